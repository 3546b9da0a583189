/*
 * Lists homework Assignment entries with end time, name and release time, and makes each row's
 * statistics area clickable. setTag inflates the row and stores its views in the holder,
 * dealHolder fills them for one position, and setData replaces the list and refreshes.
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

import utils.StringUtils;

public class WorkListAdapter extends MyBaseAdapter<Assignment> {

	public WorkListAdapter(Context context, List<Assignment> list) {
		super(context, list);
	}

	@Override
	public View setTag(View convertView, ViewHolder holder, ViewGroup parent) {
		View convertView2 = inflater.inflate(R.layout.item_list_childwork,
				parent, false);
		holder.textView = (TextView) convertView2
				.findViewById(R.id.mh_listview_item_sentime);
		holder.textView_second = (TextView) convertView2
				.findViewById(R.id.mh_listview_item_workname);
		holder.textView_three = (TextView) convertView2
				.findViewById(R.id.mh_listview_item_datetime);
		holder.group1 = (ViewGroup) convertView2.findViewById(R.id.tongji);
		return convertView2;
	}

	@Override
	public void dealHolder(ViewHolder holder, int position) {
		Assignment myHomeWork = list.get(position);
		holder.group1.setOnClickListener(listener);
		// The position is stored as the tag so the shared listener can tell which row was clicked.
		holder.group1.setTag(position);
		holder.textView.setText(myHomeWork.getEnd_time());
		// With a section name the title reads "section:homework"; otherwise it is just the
		// homework name.
		if (!StringUtils.isEmpty(myHomeWork.getSection_name())) {
			holder.textView_second.setText(myHomeWork.getSection_name() + ":"
					+ myHomeWork.getHomework_name());
		} else {
			holder.textView_second.setText(myHomeWork.getHomework_name());
		}
		holder.textView_three.setText(myHomeWork.getRelease_time());

	}

	public void setData(List<Assignment> rbArrayList) {
		this.list = rbArrayList;
		notifyDataSetChanged();
	}

	public float getDimen() {
		// getDimension gives the size already converted to pixels for the current display, as a
		// float.
		return context.getResources().getDimension(R.dimen.textSize_10);
	}
}
