/*
 * Pages a list of items across a small set of reusable views, with one PagerDataController per
 * view to fill it. setData must run before paging: it sets the list, the views and their count,
 * and grows the controller list to match. instantiateItem then picks the view and controller by
 * position modulo that count and adds the view to the container.
 */
package adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import controller.PagerDataController;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter<T> extends PagerAdapter {
	private Context mContext;
	private List<T> mList;
	private int size;
	private List<View> mViews;
	private List<PagerDataController<T>> controllers = new ArrayList<PagerDataController<T>>();

	public MyPagerAdapter(Context context) {
		this.mContext = context;
		mViews = new ArrayList<View>();
		// Placeholder view until setData supplies the real ones; getCount stays 0 until then
		// because mList is null.
		mViews.add(new View(mContext));
	}

	/* 获取当前数据数量 */
	@Override
	public int getCount() {

		return mList == null ? 0 : mList.size();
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

	/* 初始化position 的视图 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		System.out.println("======Controller==position" + position);
		// With 3 views, position 4 reuses view and controller 1, while the item still comes from
		// mList at position 4.
		int mPosition = position % size;
		View view = mViews.get(mPosition);
		PagerDataController<T> controller = new PagerDataController<T>(
				mContext);
		if (!controller.getFind()) {
			controllers.get(mPosition).setData(mList.get(position), view);
		}
		container.addView(view);
		return view;
	}

	public void setData(List<T> reports, List<View> views) {
		System.out.println("setData======reports" + reports.size());
		this.mList = reports;
		this.mViews = views;
		size = views.size();
		keepController(size);
		notifyDataSetChanged();
	}

	/**
	 * 根据最大控制器生成相对应个数的控制器
	 * 
	 * @param size
	 */
	private void keepController(int size) {
		if (controllers == null) {
			controllers = new ArrayList<PagerDataController<T>>();
		}
		int cSize = controllers.size();
		// Existing controllers have their find state reset, and only the missing ones are added,
		// so the list never shrinks when fewer views are passed.
		for (PagerDataController<T> sc : controllers) {
			sc.clearFind();
		}
		if (cSize < size) {
			for (int i = 0; i < size - cSize; i++) {
				controllers.add(new PagerDataController<T>(mContext));
			}
		}
	}
}
