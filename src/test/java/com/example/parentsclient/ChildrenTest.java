/*
 * Drives the children screen from a logged-in main activity: the list, adding, quitting a class,
 * unbinding, the refusals and the one-time tip. Helpers open the screen from the me tab and wait
 * out the loading dialog, read names from the gp_child rows, and work the shared Mydialog by
 * tapping its buttons. The stored server records and the App flags are checked as well as the
 * visible text.
 */
package com.example.parentsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import dialog.Mydialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ChildrenTest extends Harness {
	private static final String TIP = "点击这里绑定孩子的手机号";

	private static ChildActivity children(MainActivity main) {
		tap(meTab(main), R.id.item1);
		ChildActivity screen = opened(main, ChildActivity.class);
		// Waits for the loading dialog to close, so the list holds its loaded data before the
		// tests read it.
		waitFor(() -> !Mydialog.dialog.isShowing());
		return screen;
	}

	private static List<String> names(ChildActivity screen) {
		ViewGroup list = (ViewGroup) screen.findViewById(R.id.gp_child);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.name_child)).getText().toString());
		}
		return names;
	}

	private static List<String> texts(ChildActivity screen) {
		List<String> texts = new ArrayList<String>();
		StartApp.collectTexts(screen.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void add(ChildActivity screen, String phone) {
		tap(screen.getWindow().getDecorView(), R.id.add_child);
		Mydialog.editText.setText(phone);
		// buttontwo_1 confirms the add dialog, after the phone is typed into it through the static
		// Mydialog field.
		tap(Mydialog.dialog.getWindow().getDecorView(), R.id.buttontwo_1);
	}

	/** Taps the child in the list, then the dialog's button. */
	private static void choose(ChildActivity screen, int child, int button) {
		((ViewGroup) screen.findViewById(R.id.gp_child)).getChildAt(child).performClick();
		tap(Mydialog.dialog.getWindow().getDecorView(), button);
	}

	@Test
	public void listAddRemoveAndQuitClass() {
		MainActivity main = loggedIn();
		ChildActivity screen = children(main);
		assertEquals(Arrays.asList("李明", "李华"), names(screen));

		add(screen, "13900000009");
		waitFor(() -> names(screen).size() == 3);
		assertEquals("吴晨", names(screen).get(2));

		// Button 2 on the second child quits the class: the App's upDateChilren flag is raised and
		// s5's stored record loses its class_id.
		choose(screen, 1, R.id.buttontwo_2);
		waitFor(() -> main.app.upDateChilren);
		assertFalse(stored("users", "user_id", "s5").containsKey("class_id"));

		// Button 1 on the added third child removes it, leaving the two original children.
		choose(screen, 2, R.id.buttontwo_1);
		waitFor(() -> names(screen).size() == 2);
		assertEquals(Arrays.asList("李明", "李华"), names(screen));

		// Button 3 only closes the dialog and changes nothing.
		choose(screen, 0, R.id.buttontwo_3);
		assertFalse(Mydialog.dialog.isShowing());
		assertEquals(2, names(screen).size());
	}

	@Test
	public void worksShownAgainAfterAClassIsQuitReloadTheirFirstPageOnce() {
		MainActivity main = loggedIn();
		main.findViewById(R.id.tab2).performClick();
		idle();
		View tab = main.getSupportFragmentManager().findFragmentByTag("mChildwork").getView();
		ListView works = ((PullToRefreshListView) tab.findViewById(R.id.work_list)).getRefreshableView();
		TextView child = (TextView) tab.findViewById(R.id.tab_right);
		// Waits for the first page; the same count is expected after the reload, showing the page
		// was replaced rather than appended to.
		waitFor(() -> works.getAdapter().getCount() == 10 + 2);
		choose(children(main), 1, R.id.buttontwo_2);
		waitFor(() -> main.app.upDateChilren);
		// The reload writes the child's name here again when it is done.
		child.setText("");
		main.findViewById(R.id.tab2).performClick();
		waitFor(() -> "李明".equals(child.getText().toString()));
		assertEquals(10 + 2, works.getAdapter().getCount());
		// The tab clears the flag once it has reloaded, so a later visit does not reload again.
		assertFalse(main.app.upDateChilren);
	}

	@Test
	public void malformedPhoneAndAFifthChildAreRefused() {
		ChildActivity screen = children(loggedIn());
		// A five-digit number is refused with a toast, and the dialog is closed by hand before the
		// next add.
		add(screen, "12345");
		assertEquals("请输入孩子正确的手机号", toast());
		Mydialog.disMiss();
		add(screen, "13900000009");
		waitFor(() -> names(screen).size() == 3);
		add(screen, "13900000002");
		waitFor(() -> names(screen).size() == 4);
		// With four children, tapping add only shows the limit toast.
		tap(screen.getWindow().getDecorView(), R.id.add_child);
		assertEquals("当前只能添加4个孩子", toast());
	}

	@Test
	public void firstVisitShowsTheTipOnce() {
		MainActivity main = loggedIn();
		ChildActivity first = children(main);
		assertTrue(texts(first).contains(TIP));
		// The visit records step 1 in the stored intro field and in App's step list, which is why
		// the second visit hides the tip.
		waitFor(() -> "1".equals(stored("users", "user_id", "p1").getString("intro")));
		waitFor(() -> main.app.getStep().contains(1));

		first.finish();
		ChildActivity later = children(main);
		assertFalse(texts(later).contains(TIP));
	}
}
