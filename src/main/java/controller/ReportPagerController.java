/*
 * Shows one page of a statistical report as a list. Type 0 lists students' wrong questions and
 * type 1 the ranking comparison, both converted to ItemList rows by Model_StatisticalReports. The
 * first setData on a list builds the adapter, adds the header and span setup when there are rows,
 * and attaches an empty-state view. Later calls push new rows into the same adapter. Any other
 * type yields no rows.
 */
package controller;

import adapter.SReportRecyleAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bean.ItemList;
import bean.newbean.report.Sports;

import com.example.parentsclient.R;

import java.util.List;

import model.Model_StatisticalReports;

public class ReportPagerController {
	private ListView mListView;
	private Sports froms;
	private Activity mContext;
	private TextView textView;

	public ReportPagerController(Activity mContext) {
		this.mContext = mContext;
	}

	/**
	 * 设置adapter数据
	 * 
	 * @param froms
	 * @param view
	 * @param type
	 */
	public void setData(Sports froms, View view, int type) {
		this.froms = froms;

		mListView = (ListView) view.findViewById(R.id.item_list);
		List<ItemList> itemListData = getItemListData(froms, type);
		// A missing adapter marks the first load for this ListView.
		if (mListView.getAdapter() == null) {
			SReportRecyleAdapter adapter2 = new SReportRecyleAdapter(mContext,
					itemListData, type);
			// The header and span setup are added only when there are rows to show.
			if (itemListData != null && itemListData.size() != 0) {
				setAdapterData(adapter2, type);
			}
			mListView.setAdapter(adapter2);
			// The empty view is added to the ListView's parent so it can appear in the list's
			// place; the parent must be a ViewGroup that accepts another child.
			View inflate = LayoutInflater.from(mContext).inflate(R.layout.empty,
					null);
			ViewGroup parent = (ViewGroup) mListView.getParent();
			parent.addView(inflate);
			mListView.setEmptyView(inflate);

		} else {
			// Null or empty data leaves the previously shown rows untouched.
			if (itemListData != null && itemListData.size() != 0) {
				SReportRecyleAdapter adapter2;
				// When the list holds a HeaderViewListAdapter, as ListView does once a header is
				// added, the report adapter is unwrapped from it.
				if (mListView.getAdapter() instanceof HeaderViewListAdapter) {
					HeaderViewListAdapter adapter1 = (HeaderViewListAdapter) mListView
							.getAdapter();
					adapter2 = (SReportRecyleAdapter) adapter1.getWrappedAdapter();
				} else {
					// An empty first load added no header; add it now that rows come.
					adapter2 = (SReportRecyleAdapter) mListView.getAdapter();
					setAdapterData(adapter2, type);
				}
				adapter2.setData(itemListData, type);
			}
		}
	}

	/**
	 * 设置adapter布局
	 * 
	 * @param adapter2
	 * @param type
	 */
	private void setAdapterData(SReportRecyleAdapter adapter2, int type) {
		// Types other than 0 and 1 get neither span setup nor a header.
		if (type == 0) {
			int[] SPANSIZE_STUDENT_ERROR = new int[] { 0, 1 };
			adapter2.setSpansize(16, 2, SPANSIZE_STUDENT_ERROR);
			adapter2.setHeadView(mListView, Model_StatisticalReports
					.getHeadData(Model_StatisticalReports.MISTAKE_STUDENTFAUT));
		} else if (type == 1) {
			int[] SPANSIZE_STUDENT_AVERAGE = new int[] { 2, 3, 4, 5, 6, 7 };
			adapter2.setSpansize(14, 2, SPANSIZE_STUDENT_AVERAGE);
			adapter2.setHeadView(mListView, Model_StatisticalReports
					.getHeadData(Model_StatisticalReports.RANKING_CONTRAST));
		}
	}

	private List<ItemList> getItemListData(Sports froms, int type) {
		List<ItemList> itemListData = null;
		// A null report or an unknown type returns null, which setData treats like an empty list.
		if (froms != null) {
			if (type == 0) {
				itemListData = Model_StatisticalReports
						.getStudentErrorQuestion(froms.getUserQuestions());
			} else if (type == 1) {
				itemListData = Model_StatisticalReports
						.getStudentAverage(froms.getRank());
			}
		}
		return itemListData;
	}

}
