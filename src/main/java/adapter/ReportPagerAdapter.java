/*
 * Fills a score-report ViewPager from one Sports object over a supplied list of views.
 * setData(Sports, int) sets the page count, and instantiateItem maps each position to a view by
 * modulo. Pages 0 and 1 are filled by one shared ReportPagerController, while page 2 is replaced
 * by a WebView showing the error-ratio page for the assignment and class given through
 * setParameter. setData(Sports) keeps the count and passes the new data to the controller for
 * every index below it.
 */
package adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import bean.newbean.report.Sports;

import controller.ReportPagerController;

import java.util.List;

/**
 * 处理成绩报告单ViewPager 数据
 * 
 */
public class ReportPagerAdapter extends PagerAdapter {
	private Activity mContext;
	private List<View> mViews;
	private ReportPagerController controller; //控制器
	private Sports sd;
	private int size;
	private String classId;
	private String ass_id;

	public ReportPagerAdapter(List<View> views, Activity context) {
		this.mContext = context;
		this.mViews = views;
		controller = new ReportPagerController(mContext);
	}

	/* 获取当前数据数量 */
	@Override
	public int getCount() {

		// Zero until setData(Sports, int) runs, so the pager shows no pages before then.
		return size;
	}

	/*
	 * 判断是否由对象生成界面
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/* 销毁position位置的界面 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// With size 3, position 3 reuses view 0 and gets the same filling as page 0.
		int index = position % size;
		System.out.println("zx===" + index);
		View view = mViews.get(index);
		initData(sd, view, index);
		container.addView(view);
		return view;
	}

	public void setData(Sports froms, int size) {
		System.out.println("setData======");
		sd = froms;
		this.size = size;
		notifyDataSetChanged();
	}

	public void setData(Sports froms) {
		System.out.println("setData======");
		this.sd = froms;
		notifiData();
	}

	private void notifiData() {
		for (int i = 0; i < size; i++) {
			View view = mViews.get(i);
			System.out.println("iiiii" + i);
			controller.setData(sd, view, i);
		}
	}

	/**
	 * 第0、1个View交给控制器填充数据，第2个View加载错误率网页
	 */
	private void initData(Sports sports, View view, int index) {
		switch (index) {
		case 0:
		case 1:
			controller.setData(sd, view, index);
			break;
		case 2:
			ViewGroup vp3 = (ViewGroup) view;
			// Clearing the page first means instantiating page 2 again never stacks WebViews;
			// ass_id and classId are read at this moment, so setParameter must be called before.
			vp3.removeAllViews();
			WebView webView = new WebView(mContext);
			String errorUrl = "http://reports.example/cfs/work/hw/qryErrorRatio.ac?id="
					+ ass_id + "&class_id=" + classId;
			webView.loadUrl(errorUrl);
			initSet(webView);
			vp3.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			break;
		}
	}

	/**
	 * 设置作业ID和班级ID
	 * 
	 * @param assignment_id
	 * @param class_id
	 */
	public void setParameter(String assignment_id, String class_id) {
		this.ass_id = assignment_id;
		this.classId = class_id;
	}

	/**
	 * 传入ASSID
	 */
	public void setAss_id(String ass_id) {
		this.ass_id = ass_id;
	}

	/**
	 * 初始化设置WEBVIEW
	 * 
	 * @param webView
	 *            WEBVIEW
	 */
	private void initSet(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Cached content is used when present; the network is used only otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}
}
