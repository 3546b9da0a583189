/*
 * Shows the questions of one assignment as swipeable pages. Each onStart posts the current ass_id
 * from BundleUtils to the question endpoint and parses the "question" array into AnswerQuestion
 * objects. A non-empty result fills the header with title, count and page "1", inflates one
 * finishwork view per question and passes both lists to the adapter. A page listener keeps the
 * 1-based number shown and the zero-based index stored.
 */
package com.example.parentsclient;

import adapter.MyPagerAdapter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import base.ClientCallBack;
import base.XPost;

import bean.newbean.AnswerQuestion;

import com.alibaba.fastjson.JSON;

import dialog.Mydialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.BundleUtils;
import utils.JSONhelper;

public class Preview extends BaseActivity
{
	@ViewInject(R.id.preview_title)
	private TextView mTitle;
	@ViewInject(R.id.preview_count)
	private TextView mCount;
	@ViewInject(R.id.preview_num)
	private TextView mNumber;
	@ViewInject(R.id.preview_name)
	private TextView mName;
	@ViewInject(R.id.preview_viewpager)
	private ViewPager mPager;
	/**
	 * Created once in initView; each successful load replaces its data through setData.
	 */
	private MyPagerAdapter<AnswerQuestion> adapter;
	private List<AnswerQuestion> works;
	private List<View> views;
	/**
	 * Zero-based index of the selected page; the shown number is this plus one.
	 */
	private int questionNumber;
	private int FINSHWORKSTATE = 2;
	private String sectionBookId;
	private String bid;
	private int VIEWCOUNT;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		x.view().inject(this);
		setTab(this, "查看作业", true);
		initView();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Loading here instead of in onCreate refetches the questions every time the screen
		// returns to view.
		postWork();
	}

	private void set()
	{
		// Must run after works is assigned, since the count comes from its size.
		int size = works.size();
		mTitle.setText(BundleUtils.getHomeworkName());
		mCount.setText(size + "");
		// Reset to "1" to match the first page after new data is set.
		mNumber.setText("1");
	}

	private void postWork()
	{
		Mydialog.showLoadDilalog(Preview.this);
		RequestParams params = XPost
				.addHeader("http://service.example/cfs/ws/rest/rest_MobileService/patriarch/question");
		Map<String, String> map = XPost.getMap();
		map.put("ass_id", BundleUtils.getAss_id());
		params.setBodyContent(XPost.getBody(map));
		x.http().post(params, new ClientCallBack<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				super.onSuccess(result);
				Log(result);
				String header = JSONhelper.getHeaderKeyArray(result, "question");
				works = JSON.parseArray(header, AnswerQuestion.class);
				// A null or empty list leaves the header and pages from the previous load in
				// place.
				if (works != null && works.size() != 0)
				{
					set();
					// The views are inflated before setData, so the adapter gets one view per
					// question, paired by index.
					flateViewPagerChildView(works.size());
					adapter.setData(works, views);
				}
			}
		});
	}

	/**
	 * Builds a fresh list of size finishwork views with no parent; for example, size 3 gives three
	 * views.
	 */
	public void flateViewPagerChildView(int size)
	{
		views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < size; i++)
		{
			View view = inflater.inflate(R.layout.finishwork, null);
			views.add(view);
		}
	}

	private void initView()
	{
		adapter = new MyPagerAdapter<AnswerQuestion>(this);
		mPager.setAdapter(adapter);
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int arg0)
			{
				//当前页认为  arg0+1 即可
				mNumber.setText(String.valueOf(arg0 + 1));
				// Stored zero-based, unlike the text above.
				questionNumber = arg0;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels)
			{

			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}
		});
	}

}
