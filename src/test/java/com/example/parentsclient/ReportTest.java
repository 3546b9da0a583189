/*
 * Checks StatisticalReports' two tables, the wrong-answer table with 14 columns and the ranking
 * table with 8. The report is reached from a tapped message or started straight away with a push
 * payload in "pushData". table() waits for both pager pages and picks the one whose header row has
 * the asked number of columns. cellViews and cells read one row through the adapter.
 */
package com.example.parentsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReportTest extends Harness {

	/** The report's table with that many columns, once both are filled. */
	private static ListView table(StatisticalReports report, int columns) {
		// The test reads the activity's pager field directly.
		ViewPager pager = report.pager;
		waitFor(() -> pager.getChildCount() == 2);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.item_list);
			// A page's adapter is null until its data arrives; the header row, row 0, tells the
			// two tables apart.
			if (list.getAdapter() != null && cells(list, 0).size() == columns) {
				return list;
			}
		}
		throw new AssertionError("no table of " + columns + " columns");
	}

	private static List<TextView> cellViews(ListView list, int row) {
		// A null convertView makes the adapter build a fresh row, so the cells don't depend on
		// what is on screen.
		ViewGroup rowView = (ViewGroup) list.getAdapter().getView(row, null, list);
		List<TextView> cells = new ArrayList<TextView>();
		for (int i = 0; i < rowView.getChildCount(); i++) {
			cells.add((TextView) rowView.getChildAt(i));
		}
		return cells;
	}

	private static List<String> cells(ListView list, int row) {
		List<String> texts = new ArrayList<String>();
		for (TextView cell : cellViews(list, row)) {
			texts.add(cell.getText().toString());
		}
		return texts;
	}

	private static StatisticalReports pushedReport(String assignment, String classId) {
		Intent intent = new Intent().putExtra("pushData",
				"{\"param\":{\"type\":2,\"assignmen_id\":\"" + assignment + "\",\"class_id\":\"" + classId + "\"}}");
		return Robolectric.buildActivity(StatisticalReports.class, intent).setup().get();
	}

	@Test
	public void wrongAnswerTableMarksTheOwnChild() {
		MainActivity main = loggedIn();
		ListView messages = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main
				.findViewById(R.id.message_listview)).getRefreshableView();
		waitFor(() -> messages.getAdapter().getCount() == 10 + 2);
		messages.performItemClick(null, 1, 0);
		StatisticalReports report = opened(main, StatisticalReports.class);

		// Row 0 is the header: name, count, then question numbers.
		ListView wrong = table(report, 14);
		assertEquals(Arrays.asList("姓名", "错题数", "1", "2", "3"), cells(wrong, 0).subList(0, 5));
		assertEquals(1 + 4, wrong.getAdapter().getCount());
		for (int row = 1; row <= 4; row++) {
			List<TextView> cells = cellViews(wrong, row);
			String name = cells.get(0).getText().toString();
			int color = cells.get(0).getCurrentTextColor();
			// The own child's name must be red and the others black; the name serves as the
			// failure message.
			assertEquals(name, name.equals("李明") ? Color.RED : Color.BLACK, color);
			int crosses = 0;
			// Only columns 2 to 4 are counted, and the count column must equal the crosses among
			// them.
			for (TextView cell : cells.subList(2, 5)) {
				crosses += cell.getText().toString().equals("x") ? 1 : 0;
			}
			assertEquals(String.valueOf(crosses), cells.get(1).getText().toString());
		}
	}

	@Test
	public void rankingTableFillsWhenTheReportIsTheFirstScreen() {
		StatisticalReports report = pushedReport("a12", "c1");
		ListView ranking = table(report, 8);
		assertEquals(Arrays.asList("姓名", "本次名次", "与上月班级比较", "与上二月班级比较", "与上学期班级比较",
				"与上月年级比较", "与上二月年级比较", "与上学期年级比较"), cells(ranking, 0));
		assertEquals(1 + 4, ranking.getAdapter().getCount());
		for (int row = 1; row <= 4; row++) {
			List<String> cells = cells(ranking, row);
			// Four students, so each rank lies between 1 and 4.
			int rank = Integer.parseInt(cells.get(1));
			assertTrue(rank >= 1 && rank <= 4);
			// A comparison cell holds an integer, signed or not, or a lone "-".
			assertTrue(cells.get(2).matches("[+-]?\\d+|-"));
			if (cells.get(0).equals("陈静")) {
				// Down one place against last month and two months back, up one against last term
				assertEquals(Arrays.asList("-1", "-1", "+1"), cells.subList(2, 5));
			}
		}
	}

	@Test
	public void backArrowClosesTheReport() {
		StatisticalReports report = pushedReport("a12", "c1");
		report.findViewById(R.id.tab_image_back).performClick();
		assertTrue(report.isFinishing());
	}
}
