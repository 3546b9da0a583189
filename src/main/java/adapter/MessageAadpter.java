/*
 * Binds a list of Assignment messages to rows that show each message's content and add time, and
 * marks each row by its is_click_parent flag. setTag inflates the row and stores its two text
 * views in the holder, dealHolder reads them back to fill a position, and setData swaps the list
 * and redraws.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.MyBaseAdapter;

import bean.newbean.Assignment;

import com.example.parentsclient.R;

import java.util.List;

import utils.ImageUils;

public class MessageAadpter extends MyBaseAdapter<Assignment> {

	public MessageAadpter(List<Assignment> list, Context context) {
		super(context, list);
	}

	@Override
	public void dealHolder(ViewHolder holder, int position) {
		Assignment mBean = list.get(position);
		holder.textView.setText(mBean.getContent());
		holder.textView_second.setText(mBean.getAdd_time());
		// A flag of "2" clears the right-hand drawable and "1" shows the not-viewed icon; any
		// other value leaves whatever drawable the row already had.
		if (mBean.getIs_click_parent().equals("2")) {
			ImageUils.drawTextView(holder.textView, 0, ImageUils.RIGHT);
		} else if (mBean.getIs_click_parent().equals("1")) {
			ImageUils.drawTextView(holder.textView, R.drawable.message_not_to_view, ImageUils.RIGHT);
		}
	}

	@Override
	public View setTag(View convertView, ViewHolder holder, ViewGroup parent) {

		View view = inflater.inflate(R.layout.item_item_list, parent, false);
		holder.textView = (TextView) view.findViewById(R.id.tv_title);
		holder.textView_second = (TextView) view.findViewById(R.id.tv_time);
		return view;
	}
	public void setData(List<Assignment> list) {
		this.list = list;
		notifyDataSetChanged();
	}

}
