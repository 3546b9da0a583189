/*
 * Shows the statistical reports in a three-page ViewPager under a top tab bar with two titles,
 * bound in green starting at index 0. init creates the network controller and the pages, and
 * onCreate then asks the controller to load form 0. Both back paths use the push flag from
 * BundleUtils: the toolbar back clears it and opens MainActivity only for push launches, while the
 * hardware back always does.
 */
package com.example.parentsclient;

import adapter.ReportPagerAdapter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import controller.StatisticalReportController;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.BundleUtils;
import utils.ResourceUtils;

import view.ViewPagerTopTab;

public class StatisticalReports extends BaseActivity
{
	public StatisticalReportController controller;// 报表连网控制器
	@ViewInject(R.id.sr_viewpager)
	public ViewPager pager;
	@ViewInject(R.id.tab_group)
	public ViewPagerTopTab tabGroup;
	/**
	 * Not assigned in this class; the pager uses adapter.
	 */
	public ReportPagerAdapter mAdapter;// Pager适配器
	public ReportPagerAdapter adapter;
	public final int TAGID = 12;
	public LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistical_reports);
		setTab(this, "统计报表", true);
		x.view().inject(this);
		// init has to run before postForm, since it creates the controller.
		init();
		controller.postForm(0,true);
	}

	/**
	 * Replaces the base tab setup so that back can depend on whether the screen was opened from a
	 * push.
	 */
	@Override
	public void setTab(BaseActivity context, String name, boolean back){
		TextView tabTextView = (TextView) context.findViewById(R.id.tab_text);
		ImageView tabImageView = (ImageView) context
				.findViewById(R.id.tab_image_back);
		tabTextView.setText(name);
		if (back)
		{
			tabImageView.setVisibility(View.VISIBLE);
			tabImageView.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View arg0)
				{
					// A push launch clears the flag and opens MainActivity; otherwise the screen
					// just finishes.
					if(BundleUtils.getIsJupushIntent()){
						BundleUtils.setIsJupushIntent(false);
						intent(MainActivity.class, HONRI);
					}else{
						finish();
					}
					
				}
			});
		}else tabImageView.setVisibility(View.INVISIBLE);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Hardware back always clears the push flag and opens MainActivity, and returning true
		// stops the default finish.
		if ((keyCode == KeyEvent.KEYCODE_BACK) &&event.getAction() == KeyEvent.ACTION_DOWN)
		{
			BundleUtils.setIsJupushIntent(false);
			intent(MainActivity.class, HONRI);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	public void init()
	{
		controller = new StatisticalReportController(this);
		List<View> views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		// The adapter gets three item_list pages, while the tab bar below has two titles.
		for (int i = 0; i < 3; i++)
		{
			View view = inflater.inflate(R.layout.item_list, null);
			views.add(view);
		}
		adapter = new ReportPagerAdapter(views, this);
		pager.setAdapter(adapter);
		String[] tab_title = new String[]
		{ "学生错题统计", "历次排名对比" };
		tabGroup.setDataAndBindPager(tab_title, pager, ResourceUtils.getColor(
				context, R.color.green), 0);
	}
}
