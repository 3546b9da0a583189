package com.example.parentsclient;

import android.os.Bundle;

import base.BaseActivity;

/**
 * The "关于我们" screen.
 */
public class AboutActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTab(this, "关于我们", true);
	}
}
