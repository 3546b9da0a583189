/*
 * Follows the homework tab from its first page of works through a pull-up, a child switch in the
 * dialog, a work's questions in Preview and its statistics report. After the report opens, one
 * more pull-up must add nothing.
 */
package com.example.parentsclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import dialog.Mydialog;

import org.junit.Test;

public class HomeworkTest extends Harness {

	/**
	 * The WebView renders nothing under Robolectric, so its shadow's record of the last
	 * loadDataWithBaseURL call gives the HTML the page was handed.
	 */
	private static String loaded(View page, int webView) {
		return shadowOf((WebView) page.findViewById(webView)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void childsListPagesSwitchesChildAndOpensQuestionsAndReport() {
		MainActivity main = loggedIn();
		main.findViewById(R.id.tab2).performClick();
		idle();
		// The fragment is found by its tag, so its view exists only after the tab click and the
		// idle that follows.
		View tab = main.getSupportFragmentManager().findFragmentByTag("mChildwork").getView();
		PullToRefreshListView works = (PullToRefreshListView) tab.findViewById(R.id.work_list);
		ListView list = works.getRefreshableView();
		TextView child = (TextView) tab.findViewById(R.id.tab_right);
		// 10 a page, between the list's loading header and footer
		waitFor(() -> list.getAdapter().getCount() == 10 + 2);
		assertEquals("李明", child.getText().toString());
		// Position 1 skips the header row, so this is the first work of the list.
		TextView first = (TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.mh_listview_item_workname);
		assertEquals("第6单元:第12次数学作业", first.getText().toString());
		pullUp(works);
		// The second page adds two works, so 12 works in all.
		waitFor(() -> list.getAdapter().getCount() == 12 + 2);

		child.performClick();
		// The dialog's entries carry integer tags; tag 1 is the second child, whose list then
		// holds three works.
		Mydialog.dialog.getWindow().getDecorView().findViewWithTag(1).performClick();
		waitFor(() -> "李华".equals(child.getText().toString()));
		assertEquals(3 + 2, list.getAdapter().getCount());

		list.performItemClick(null, 1, 0);
		Preview preview = opened(main, Preview.class);
		waitFor(() -> "3".equals(((TextView) preview.findViewById(R.id.preview_count)).getText().toString()));
		assertEquals("五年级练习3", ((TextView) preview.findViewById(R.id.preview_title)).getText().toString());
		ViewPager pages = (ViewPager) preview.findViewById(R.id.preview_viewpager);
		pages.setCurrentItem(2);
		idle();
		assertEquals("3", ((TextView) preview.findViewById(R.id.preview_num)).getText().toString());
		// The test reads the third question's page as the pager's last child after item 2 is
		// selected.
		View fillIn = pages.getChildAt(pages.getChildCount() - 1);
		assertEquals("填空：1/2 + 1/4 = ___，50% × 4 = ___", loaded(fillIn, R.id.work_contenttext));
		assertEquals("(1)3/4\t\t\n(2)2\t\t\n", loaded(fillIn, R.id.work_stardanwer));

		list.getAdapter().getView(1, null, list).findViewById(R.id.tongji).performClick();
		opened(main, StatisticalReports.class);
		// With the report open, a pull-up asks for the child's next page: there is none.
		pullUp(works);
		// The pull-up is over once the list leaves its refreshing state, and the count stays at
		// three works.
		waitFor(() -> !works.isRefreshing());
		assertEquals(3 + 2, list.getAdapter().getCount());
	}
}
