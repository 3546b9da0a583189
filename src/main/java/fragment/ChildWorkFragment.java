/*
 * Shows a parent one child's homework assignments as a pull-to-refresh list loaded from a REST
 * endpoint ten at a time, with a picker for switching between the parent's children. onStart
 * builds the popup, click handlers and adapter, schedules the first load and fills the child
 * picker. postgetChildwork does all loading: currentIndex is the page counter, isUp chooses
 * between appending and replacing, and isChange marks a child switch. click dispatches on view id
 * for the tab, each child entry and a row's statistics button, and the static childs list is
 * shared with MessageFragment.
 */
package fragment;

import adapter.WorkListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.BaseFragment;
import base.ClientCallBack;
import base.XPost;

import bean.newbean.Assignment;
import bean.newbean.Child;

import com.alibaba.fastjson.JSON;
import com.example.parentsclient.MainActivity;
import com.example.parentsclient.Preview;
import com.example.parentsclient.R;
import com.example.parentsclient.StatisticalReports;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshSetting;

import controller.PopCotroller;

import dialog.Mydialog;

import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.BundleUtils;
import utils.JSONhelper;
import utils.ResourceUtils;
import utils.ViewUtils;

//标识器 在点击弹框的时候，区分 点的的什么？
public class ChildWorkFragment extends BaseFragment {

	/**
	 * Used as the view id of every child entry built in addView, so click can tell a child pick
	 * from other views; the entry's tag carries the child's index.
	 */
	public static final int TAGID = 12;
	@ViewInject(R.id.tab_right)
	private TextView tab_right;// 右侧 tab
	@ViewInject(R.id.work_list)
	private PullToRefreshListView refreshListView;// 作业列表
	private PopupWindow popupWindow;
	private PopCotroller mScotroller;

	/**
	 * Sent as "index"; set to 0 before a first-page load and incremented after each successful
	 * response, so after the first page it is 1 and a pull-up asks for page 1, then 2.
	 */
	private int currentIndex;//翻页 标识位
	private List<Assignment> mWorks;
	private WorkListAdapter adapter;
	/**
	 * Index into childs of the shown child; it starts at 0, so the first child is loaded until
	 * another is picked.
	 */
	private int childrenNum;
	/**
	 * Static so MessageFragment can fill it before opening the statistics screen.
	 */
	public static List<Child> childs;
	/**
	 * Set by a child switch; when the response header flag is false the list is cleared only if
	 * this is set, so the previous child's works are not left under the new child's name. Success
	 * and error both reset it.
	 */
	private boolean isChange;// 添加标识位 区分翻页 和 换学生？

	private MainActivity activity;
	private View view;

	// 初始化 获取tab，在这进行处理
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_childwork, container, false);
		x.view().inject(this, view);
		setTab(view, "作业", false);
		return view;
	}

	@Override
	public void onStart() {
		init();
		// 自动刷新
		reflesh();
		// The host must be a MainActivity or this cast throws ClassCastException.
		activity = (MainActivity) context;
		// Must run after init, because initpopupWindow creates mScotroller.
		addView();
		super.onStart();
	}

	/**
	 * Starts a refresh only while no works are loaded. Posting with a 500 ms delay lets the list
	 * finish layout before the refreshing state is set. setRefreshing only shows the refreshing
	 * state and calls no listener, so the first page is loaded here.
	 */
	private void reflesh() {
		if (mWorks == null || mWorks.size() == 0) {
			tab_right.postDelayed(new Runnable() {

				@Override
				public void run() {
					refreshListView.setRefreshing();
					currentIndex = 0;
					postgetChildwork(childrenNum, false);
				}
			}, 500);
		}
	}

	/**
	 * Unlike reflesh, it ignores mWorks and starts no request; it only shows the refreshing state.
	 */
	private void reflesh2() {

		tab_right.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshListView.setRefreshing();
			}
		}, 500);
	}

	// 初始化 对象，处理点击事件，
	private void init() {
		// Without a parent, childs keeps whatever value it already had.
		if (app.getParent() != null) {
			childs = app.getParent().getChild();
		}
		initpopupWindow();
		setClick();
		initAdapter();

	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// The flag is cleared before reloading, so each time it is set the first page is
			// reloaded and the picker rebuilt once.
			if (app.upDateChilren) {
				app.upDateChilren = false;
				currentIndex = 0;
				postgetChildwork(childrenNum, false);
				addView();
			}
		}
	}
	

	// 初始化 列表适配器和刷新监听
	private void initAdapter() {
		// mWorks may still be null here; the loaded list is handed over later through setData.
		adapter = new WorkListAdapter(getActivity(), mWorks);
		adapter.setClickListner(click);
		ListView listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		View v_empty = LayoutInflater.from(getActivity()).inflate(
				R.layout.empty, null);
		ViewGroup gp = (ViewGroup) view;
		// A restart builds the adapter again; the empty view of the last start goes.
		gp.removeView(listView.getEmptyView());
		gp.addView(v_empty);
		// 待测试 空界面何时出现
		listView.setEmptyView(v_empty);

		// 处理 ListView 上下滑动事件，
		PullToRefreshSetting.normalSetting(refreshListView);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 重置翻页标志位
						currentIndex = 0;
						// 重新加载第一页数据
						postgetChildwork(childrenNum, false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// currentIndex is not reset, so this asks for the next page and the result
						// is appended.
						postgetChildwork(childrenNum, true);
					};
				});

		// listview 的点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 of the refreshable list is the pull-to-refresh header, so position 1
				// maps to mWorks index 0.
				position = position - 1;
				Assignment assignment = mWorks.get(position);
				String workId = assignment.getAss_id();
				String class_id = assignment.getClass_id();
				// The selection is passed to Preview through BundleUtils' static setters, not
				// through intent extras.
				BundleUtils.setAss_id(workId);
				BundleUtils.sethomeworkName(assignment.getHomework_name());
				BundleUtils.setClassId(class_id);
				intent(Preview.class);
			}
		});
	}

	// 在弹框中添加孩子列表
	private void addView() {
		// Clears earlier entries so repeated calls from onStart and onHiddenChanged do not
		// duplicate children.
		mScotroller.removeView();
		if (app.getParent().getChild() != null) {
			LayoutInflater inflater = LayoutInflater.from(context);

			List<Child> childs = app.getParent().getChild();
			int size = childs.size();
			for (int i = 0; i < size; i++) {
				// A divider goes before every entry but the first, so three children give two
				// dividers.
				if (i > 0) {
					View view = inflater.inflate(R.layout.line, null);
					mScotroller.addViewLine(view);
				}
				Child children = childs.get(i);
				TextView textView = ViewUtils.createTextView(context,
						children.getUname(), 0);
				textView.setId(TAGID);
				textView.setTag(i);
				textView.setOnClickListener(click);
				mScotroller.addView(textView);

			}
		}
	}

	// 联网获取孩子的作业列表
	private void postgetChildwork(final int index, final boolean isUp) {
		// Nothing is sent when the parent has no child list.
		if (app.getParent().getChild() != null) {
			RequestParams params = XPost
					.addHeader(
							"http://api.example/cfs/ws/rest/rest_MobileService/patriarch/work",
							50 * 1000);
			Map<String, String> map = XPost.getMap();
			map.put("index", currentIndex + "");
			map.put("size", "10");
			map.put("parent_id", app.getParent().getUser_id());
			// Reads the static childs list, so index must lie within its size.
			final Child child = childs.get(index);
			if (child == null) {
				return;
			}
			map.put("user_id", child.getUser_id());
			params.setBodyContent(XPost.getBody(map));
			x.http().post(params, new ClientCallBack<String>() {

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					isChange = false;
					showToast("当前网络繁忙,请稍候重试");
					refreshListView.onRefreshComplete();

				}

				@Override
				public void onSuccess(String arg0) {
					super.onSuccess(arg0);
					// Incremented on every successful response, whether or not the header flag is
					// set.
					currentIndex++;
					refreshListView.onRefreshComplete();
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					if (JSONhelper.getHeaderFlag(arg0)) {
						System.out.println("===arg0" + arg0);
						String str = JSONhelper.getHeaderKeyArray(arg0,
								"homework");
						if (isUp) {
							List<Assignment> ats = JSON.parseArray(str,
									Assignment.class);
							// An empty next page only shows a toast; returning here skips the tab
							// text update and the isChange reset.
							if (ats == null || ats.size() == 0) {
								showToast("已经没有更多作业");
								return;
							} else {
								mWorks.addAll(ats);
							}
						} else {
							// A first page replaces the list reference, which setData then passes
							// to the adapter.
							mWorks = JSON.parseArray(str, Assignment.class);
						}
						adapter.setData(mWorks);
					} else {
						if (isChange) {
							mWorks.clear();
							adapter.notifyDataSetChanged();
						}
					}
					// 更新界面tab 右侧的child 的name
					tab_right.setText(childs.get(index).getUname());
					isChange = false;

				}
			});

		}
	}

	private void setClick() {

		tab_right.setOnClickListener(click);

	}

	/**
	 * The popup wraps its content; mScotroller adds and removes the child entries inside it.
	 */
	public void initpopupWindow() {

		View converView = LayoutInflater.from(context).inflate(
				R.layout.pop_childwork, null);
		popupWindow = new PopupWindow(converView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mScotroller = new PopCotroller();
		mScotroller.onCreate(converView);

	}

	@Override
	public void click(View v) {

		switch (v.getId()) {

		case TAGID:// 切换学生
			currentIndex = 0;
			isChange = true;
			// The tag was set in addView to the child's position in the list.
			childrenNum = (Integer) v.getTag();
			postgetChildwork(childrenNum, false);
			// Closes the open dialog before the loading dialog is shown.
			Mydialog.disMiss();
			Mydialog.showLoadDilalog(activity);
			break;

		case R.id.tab_right:// 弹出孩子选择框
			int size = childs.size();
			int width = ResourceUtils.dp2px(48, activity);
			// With two children, width is 48 dp and height is dp2px(60) plus 80 px.
			int height = ResourceUtils.dp2px(size * 30, activity) + size * 40;
			Mydialog.showChilworkDialog(activity,click, childs,
					width ,
					height);
			break;

		case R.id.tongji:// 数据统计
			// The tag is read as the row's index into mWorks.
			int postion = (Integer) v.getTag();
			// This uses getAssignmen_id, while the row click passes getAss_id to Preview.
			String workId = mWorks.get(postion).getAssignmen_id();
			String class_id = mWorks.get(postion).getClass_id();
			BundleUtils.setClassId(class_id);
			BundleUtils.setAssignment_id(workId);
			intent(StatisticalReports.class);
			break;

		default:
			break;
		}
	}

}
