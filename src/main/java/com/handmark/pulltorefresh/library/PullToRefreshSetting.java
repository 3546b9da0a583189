/*
 * Sets a pull-to-refresh list to be pullable at both ends and gives each end its own Chinese pull,
 * release and refreshing labels.
 */
package com.handmark.pulltorefresh.library;

import android.widget.ListView;

public class PullToRefreshSetting {
	public static void normalSetting(
			PullToRefreshAdapterViewBase<ListView> reView) {
		reView.setMode(PullToRefreshBase.Mode.BOTH);
		// The (true, false) proxy changes only the start (header) layout; the (false, true) proxy
		// at the footer changes only the end layout.
		ILoadingLayout startLabels = reView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("放开刷新");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = reView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载更多数据...");// 加载时
		endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
	}
}
