/*
 * Shows a banner pager and a parent's messages as a pull-to-refresh list loaded ten at a time.
 * Tapping a message reports it as viewed and, on success, opens the statistics screen; the
 * all-read button asks for confirmation, marks everything read and then reloads. currentIndex is
 * the page counter: it is reset by pull-down, after all-read and in onStop, so every onStart
 * reloads the first page.
 */
package fragment;

import adapter.MessageAadpter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import base.BaseFragment;
import base.ClientCallBack;
import base.XPost;

import bean.newbean.Assignment;

import com.alibaba.fastjson.JSON;
import com.example.parentsclient.R;
import com.example.parentsclient.StatisticalReports;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshSetting;

import dialog.Mydialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.BundleUtils;
import utils.JSONhelper;

import view.FillViewPager;

public class MessageFragment extends BaseFragment {

	@ViewInject(R.id.message_listview)
	private PullToRefreshListView mPullRefreshListView;
	@ViewInject(R.id.pager)
	private FillViewPager viewPager;
	@ViewInject(R.id.all_look)
	private View v_allook;
	/**
	 * Starts empty so the adapter has a list before the first response arrives; a refresh replaces
	 * it.
	 */
	private List<Assignment> mMessage = new ArrayList<Assignment>();
	private MessageAadpter mAdpter;

	private int currentIndex = 0;// 页面的标识
	
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_message, container, false);
		x.view().inject(this, view);
		setTab(view, "消息", false);
		// Runs in onCreateView because the injected views exist from this point; loading is left
		// to onStart.
		init();
		return view;

	}

	@Override
	public void onStart() {
		super.onStart();
		// currentIndex is 0 here because onStop reset it, so the list is replaced with the first
		// page.
		postMessage(false);
	}

	private void init() {
		// 广告栏
		int[] imgs = { R.drawable.banner, R.drawable.banner2 };
		viewPager.initViews(imgs, context);
		viewPager.setTimer(true);

		// 消息条目
		mAdpter = new MessageAadpter(mMessage, context);
		ListView listview = mPullRefreshListView.getRefreshableView();
		listview.setAdapter(mAdpter);
		// 待测试，空列表何时出现
		listview.setEmptyView(LayoutInflater.from(getActivity()).inflate(
				R.layout.empty, null));

		// 翻页，对ListView下拉刷新操作进行设置
		PullToRefreshSetting.normalSetting(mPullRefreshListView);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						currentIndex = 0;
						postMessage(false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						postMessage(true);

					}
				});
		//条目点击
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts the pull-to-refresh header at position 0 to get the message index.
				postMessage_click(position - 1);
			}

		});

		v_allook.setOnClickListener(click);

	}

	// 条目点击，上报查看消息，成功后跳到统计界面
	private void postMessage_click(final int position) {

		RequestParams params = XPost
				.addHeader("http://api.example/cfs/ws/rest/rest_MobileService/view/news");
		Map<String, String> map = XPost.getMap();
		//这个type 与其他的接口要求targer 不一样，记忆好这点
		map.put("type", "parent");
		// The message's id is reported as viewed.
		map.put("id", mMessage.get(position).getId());
		params.setBodyContent(XPost.getBody(map));
		x.http().post(params, new ClientCallBack<String>() {

			@Override
			public void onSuccess(String arg0) {
				String header = JSONhelper.getHeader(arg0);
				if (JSONhelper.getFlag(header)) {
					// 接口请求成功则 跳转统计界面
					if (ChildWorkFragment.childs == null
							&& app.getParent() != null) {
						ChildWorkFragment.childs = app.getParent()
								.getChild();
					}
					// mMessage is read again when the response arrives, so the position must still
					// be valid then.
					Assignment bean = mMessage.get(position);
					BundleUtils.setClassId(bean.getClass_id());
					BundleUtils.setAssignment_id(bean.getAssignmen_id());
					intent(StatisticalReports.class);
				}
			}
		});

	}

	@Override
	public void click(View v) {

		switch (v.getId()) {
		// These ids belong to the two-button confirmation dialog opened by the all_look case,
		// which uses click as its listener.
		case R.id.buttontwo_1:// 一键已读
			Mydialog.disMiss();
			postAllLook();
			break;
		case R.id.buttontwo_2:// 取消
			Mydialog.disMiss();
			break;
		case R.id.all_look:// 一键已读
			Mydialog.showNormalDialog(R.layout.dialog_twobutton_base, context,
					"确定全部标为已读吗？", click, false);
			break;
		}

	}

	// 一键以读功能
	private void postAllLook() {

		RequestParams params = XPost
				.addHeader("http://api.example/cfs/ws/rest/rest_MobileService/view/allnews");
		Map<String, String> map = XPost.getMap();
		map.put("user_id", app.getParent().getUser_id());
		map.put("type", "parent");
		// The loading dialog is dismissed in onSuccess.
		Mydialog.showLoadDilalog(context);
		params.setBodyContent(XPost.getBody(map));
		x.http().post(params, new ClientCallBack<String>() {

			@Override
			public void onSuccess(String arg0) {
				Mydialog.disMiss();
				String head = JSONhelper.showMsg(arg0);
				// 成功时刷新
				if (JSONhelper.getFlag(head)) {
					currentIndex = 0;
					postMessage(false);
				}

			}
		});

	}

	private void postMessage(final boolean isUp) {
		// 条目消息
		RequestParams params = XPost
				.addHeader("http://api.example/cfs/ws/rest/rest_MobileService/message/history");
		Map<String, String> map = XPost.getMap();
		map.put("send_target", "03");
		map.put("index", currentIndex + "");
		map.put("size", "10");
		map.put("user_id", app.getParent().getUser_id());
		params.setBodyContent(XPost.getBody(map));
		x.http().post(params, new ClientCallBack<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				super.onCancelled(cex);
				mPullRefreshListView.onRefreshComplete();
			}

			@Override
			public void onSuccess(String arg0) {
				// Incremented on every success, so the next pull-up asks for the following page.
				currentIndex++;
				System.out.println("==arg0==" + arg0);
				String str = JSONhelper.getHeaderKeyArray(arg0, "messages");
				if (isUp) {
					// A pull-up appends the parsed page to the current list.
					mMessage.addAll(JSON.parseArray(str, Assignment.class));
				} else {
					// 每次刷新时 重写 list 的初始化
					mMessage = JSON.parseArray(str, Assignment.class);
				}
				mAdpter.setData(mMessage);
				mPullRefreshListView.onRefreshComplete();

			}
		});

	}
	
	@Override
	public void onStop() {
		// Resetting here makes the postMessage(false) in the next onStart fetch the first page.
		currentIndex=0;
		super.onStop();
	}
	

}
