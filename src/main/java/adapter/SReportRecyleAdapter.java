/*
 * Renders a report grid in a ListView, where each row is a horizontal LinearLayout of TextViews
 * built in code, one per column, with some columns made wider. setSpansize must be called before
 * any row or header is built, because setTag and setHeadView read positions and specialWeight to
 * work out the cell count. converAddView creates the cells, dealHolder writes each ItemList's
 * strings into them, and setHeadView adds a green title row.
 */
package adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.MyBaseAdapter;

import bean.ItemList;

import com.example.parentsclient.R;

import java.util.List;

import utils.ResourceUtils;

public class SReportRecyleAdapter extends MyBaseAdapter<ItemList> {

	public static final int RED = 0;
	public static final int BLACK = 1;
	private Activity context;
	private List<ItemList> mDatas;
	private int spanSize;
	private int[] positions; //使用特殊权重的列
	private int specialWeight; //权重
	private int colorType;//0 红色字体 1 黑色字体

	public SReportRecyleAdapter(Activity context, List<ItemList> itemLists,
			int colorType) {
		this.mDatas = itemLists;
		this.context = context;
		this.colorType = colorType;
	}

	public void setSpansize(int number, int specialWeight, int[] positions) {
		this.spanSize = number;
		this.specialWeight = specialWeight;
		this.positions = positions;
	}

	@Override
	public int getCount() {

		return mDatas == null ? 0 : mDatas.size();
	}

	/**
	 * Linear scan of positions that returns true when the column index is listed as special;
	 * positions must be non-null.
	 */
	private boolean lookPositionspecial(int position) {
		boolean flag = false;
		int len = positions.length;
		for (int i = 0; i < len; i++) {
			if (position == positions[i]) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	@Override
	public void dealHolder(ViewHolder holder, int position) {
		childSetData(holder.group1, position);
	}

	/**
	 * 设置子视图 矩阵元素
	 */
	private void childSetData(ViewGroup vg, int position) {
		List<String> strs = mDatas.get(position).getList();
		int len = strs.size();
		for (int i = 0; i < len; i++) {
			String content = strs.get(i);
			// Cells are matched to strings by index, so the row needs at least as many children as
			// the item has strings.
			TextView tv = (TextView) vg.getChildAt(i);
			// A ☉ marks a value to show in red; only its first occurrence is removed before
			// display.
			if (content.contains("☉")) {
				StringBuilder sb = new StringBuilder(content);
				int index = sb.indexOf("☉");
				sb.deleteCharAt(index);
				tv.setTextColor(Color.RED);
				tv.setText(sb.toString());
			} else {
				tv.setText(content);
			}
		}
	}

	public void converAddView(int spanSize, View view, int color, int textColor,
			boolean isHead) {
		for (int i = 0; i < spanSize; i++) {
			// Width 0 with a weight makes the LinearLayout share the row width by weight rather
			// than by content.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			TextView tv = new TextView(context);
			tv.setSingleLine(true);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			lp.rightMargin = 2;
			tv.setGravity(Gravity.CENTER);
			if (lookPositionspecial(i)) {
				lp.weight = specialWeight;
			} else {
				lp.weight = 1;
			}
			if (!isHead) {
				// In data rows the first two columns stay black whatever the color type; header
				// cells all use textColor.
				if (i <= 1) {
					tv.setTextColor(Color.BLACK);
				} else {
					tv.setTextColor(textColor);
				}
			} else {
				tv.setTextColor(textColor);
			}
			tv.setBackgroundColor(color);
			((ViewGroup) view).addView(tv, lp);
		}
	}

	@Override
	public View setTag(View convertView, ViewHolder holder, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_recyle,
				parent, false);
		view.setBackgroundResource(R.color.light_gray);
		// Turns the total span into a cell count: each special column covers specialWeight of the
		// span but is one cell. With spanSize 8, specialWeight 2 and positions {1, 3}, 8 - 4 + 2 =
		// 6 cells, whose weights 1+2+1+2+1+1 add back to 8.
		int sp = spanSize - specialWeight * positions.length + positions.length;
		if (colorType == RED) {
			converAddView(sp, view, Color.WHITE, Color.RED, false);
		} else {
			converAddView(sp, view, Color.WHITE, Color.BLACK, false);
		}
		holder.group1 = (ViewGroup) view;
		return view;
	}

	public void setHeadView(ListView listView, List<String> titles) {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		int sp = spanSize - specialWeight * positions.length + positions.length;
		converAddView(sp, ll, ResourceUtils.getColor(context, R.color.holo_green),
				Color.WHITE, true);
		childSetText(titles, ll);
		listView.addHeaderView(ll);
	}

	private void childSetText(List<String> titles, ViewGroup vg) {
		int len = vg.getChildCount();
		for (int i = 0; i < len; i++) {
			TextView tv = (TextView) vg.getChildAt(i);
			// titles must have at least as many entries as the header has cells.
			tv.setText(titles.get(i));
		}
	}

	public void setData(List<ItemList> rb, int colorType) {
		this.mDatas = rb;
		this.colorType = colorType;
		notifyDataSetChanged();
	}

}
