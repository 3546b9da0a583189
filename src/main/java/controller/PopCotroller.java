/*
 * Holds a popup's child container (gp_child) and the TextViews added to it, so callers can append
 * entries and separator views and later clear both together. onCreate must run first; until then
 * every addition is dropped.
 */
package controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.parentsclient.R;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtil;

public class PopCotroller {
	private View view;
	private ViewGroup container;
	private List<TextView> textViews = new ArrayList<TextView>();

	public void onCreate(View view) {
		findId(view);
	}

	/**
	 * 添加View
	 * 
	 * @param text1
	 */
	public void addView(TextView text1) {
		// Only text entries are tracked in the list; separators added through addViewLine are not.
		if (container != null) {
			container.addView(text1);
			textViews.add(text1);
		} else {
			LogUtil.log.i("container====null");
		}
	}

	/**
	 * 添加线
	 * 
	 * @param v
	 */
	public void addViewLine(View v) {
		if (container != null) {
			container.addView(v);
		}
	}

	private void findId(View view) {
		container = (ViewGroup) view.findViewById(R.id.gp_child);

	}

	public List<TextView> getList() {
		return textViews;
	}

	public void removeView() {
		if (container != null) {
			// Clears the views and the tracked list together, so getList stays in step with the
			// container.
			container.removeAllViews();
			textViews.clear();
		}
	}
}
