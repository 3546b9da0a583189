/*
 * Covers the main screen's messages list: paging, unread markers, the banner's pages, opening a
 * message's report, a pull-up after a failed first load, and marking all messages read. Rows are
 * read through the adapter, and every server check goes to the records in its messages list.
 */
package com.example.parentsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import dialog.Mydialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import utils.BundleUtils;

import view.FillViewPager;

public class MessagesTest extends Harness {

	private static PullToRefreshListView list(MainActivity main) {
		return (PullToRefreshListView) main.findViewById(R.id.message_listview);
	}

	/** Row i's title as the list shows it. */
	private static TextView row(ListView list, int i) {
		// Position 0 of the adapter is the pull-to-refresh header, hence i + 1.
		return (TextView) list.getAdapter().getView(i + 1, null, list).findViewById(R.id.tv_title);
	}

	private static boolean unread(ListView list, int i) {
		// Index 2 of getCompoundDrawables is the right-hand drawable, which the list sets only on
		// unread rows.
		return row(list, i).getCompoundDrawables()[2] != null;
	}

	@Test
	public void listPagesAndATappedMessageIsReadAndOpensItsReport() {
		MainActivity main = loggedIn();
		ListView list = list(main).getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() == 10 + 2);
		// The two banner images with a copy of each at the far ends
		FillViewPager banner = (FillViewPager) main.findViewById(R.id.pager);
		assertEquals(4, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
		// A new banner opens on the first image, not on the copy of the last
		FillViewPager fresh = new FillViewPager(main);
		fresh.initViews(new int[] { R.drawable.banner, R.drawable.banner2 }, main);
		assertEquals(1, ((ViewPager) fresh.getChildAt(0)).getCurrentItem());
		assertEquals("李明的《第12次数学作业》已批改，点击查看统计", row(list, 0).getText().toString());
		assertTrue(unread(list, 0));
		assertFalse(unread(list, 9));

		pullUp(list(main));
		waitFor(() -> list.getAdapter().getCount() == 12 + 2);

		list.performItemClick(null, 1, 0);
		opened(main, StatisticalReports.class);
		// Tapping a message marks it "2" on the server and leaves its assignment and class ids in
		// BundleUtils' statics for the report.
		assertEquals("2", stored("messages", "id", "m12").getString("is_click_parent"));
		assertEquals("a12", BundleUtils.getAssignment_id());
		assertEquals("c1", BundleUtils.getClassId());
	}

	@Test
	public void pullUpAfterAFailedFirstLoadShowsTheFirstPage() throws Exception {
		Login login = login("13800000001", "123456");
		// The start of MainActivity is awaited but not built yet, so the server can be stopped
		// first and the first list request fails.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		server.stop();
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		// A log entry under that tag shows the failed load has been handled.
		waitFor(() -> !ShadowLog.getLogsForTag("网络错误====").isEmpty());
		// Starting again gives a new server and points the proxy at its port; Harness's static
		// resets run again too.
		startServer();
		// With nothing loaded before, the pull-up must fetch page one, not page two.
		pullUp(list(main));
		ListView list = list(main).getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() == 10 + 2);
	}

	@Test
	public void allReadAfterConfirmingMarksEveryMessageRead() {
		MainActivity main = loggedIn();
		ListView list = list(main).getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() == 10 + 2);
		tap(main.getWindow().getDecorView(), R.id.all_look);
		tap(Mydialog.dialog.getWindow().getDecorView(), R.id.buttontwo_1);
		waitFor(() -> "已全部标为已读".equals(toast()));
		waitFor(() -> !unread(list, 0));
		// Every stored message must be marked read, not only the ten shown.
		for (Object m : server.data().getJSONArray("messages")) {
			assertEquals("2", ((JSONObject) m).getString("is_click_parent"));
		}
	}
}
