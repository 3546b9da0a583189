/*
 * Adapts either a typed list or a string array to a list view, with type choosing the source: 0
 * means the list and any other value the array. getView reuses rows through a holder with fixed
 * view slots; subclasses supply two hooks. setTag inflates a row and fills the holder, and
 * dealHolder binds the data for a position.
 */
package base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class MyBaseAdapter<E> extends BaseAdapter
{
	public List<E> list;
	public LayoutInflater inflater;
	public Context context;
	/**
	 * Also decides getItem's source, so it must match the constructor that filled list or strs.
	 */
	public int type;// 0为集合显示
	public String[] strs;

	public MyBaseAdapter(Context context, List<E> list)
	{
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public MyBaseAdapter(Context context, String[] strs, int type)
	{
		this.strs = strs;
		this.type = type;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		// A null source in the selected mode gives a count of 0, so an empty view is shown.
		int size = 0;
		if (type != 0)
		{
			if (strs != null)
			{
				size = strs.length;
			}
		} else
		{
			if (list != null)
			{
				size = list.size();
			}
		}
		return size;
	}

	/**
	 * Leaves list, strs and inflater null and type 0, so getCount returns 0 until list is
	 * assigned.
	 */
	public MyBaseAdapter()
	{

	}

	// 外界点击事件
	public View.OnClickListener listener;

	public void setClickListner(View.OnClickListener clickListener)
	{
		this.listener = clickListener;
	}

	@Override
	public Object getItem(int position)
	{
		// Indexes the same source getCount counted, so positions stay in range while that source
		// is unchanged.
		return type != 0 ? strs[position] : list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			// setTag gets a null convertView here and must return the inflated row; the base then
			// attaches the holder so recycled rows can read it back.
			convertView = setTag(convertView, holder, parent);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		dealHolder(holder, position);
		return convertView;
	}

	// 填充布局，获得控件的实例
	public abstract View setTag(View convertView, MyBaseAdapter<E>.ViewHolder holder, ViewGroup parent);

	// 为每一项设置控件内容
	public abstract void dealHolder(MyBaseAdapter<E>.ViewHolder holder, int position);

	/**
	 * A fixed set of slots shared by all subclasses; each row layout fills only the ones it uses.
	 */
	public class ViewHolder
	{
		public TextView textView;
		public Button button;
		public EditText edit;
		public ImageView imageView;
		public TextView textView_second;
		public TextView textView_three;
		public TextView textView_four;
		public TextView textView_five;
		public TextView textView_six;
		public ImageView smallimg;
		public ImageView imageView_second;
		public CheckBox checkBox;
		
		
		public ViewGroup group1;
		public ViewGroup group2;
		public ViewGroup group3;
		public ViewGroup group4;
		
		

	}

}
