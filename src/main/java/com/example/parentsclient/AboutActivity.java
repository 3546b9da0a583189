/*
 * Shows the about screen with its title bar, and fills the version label from the installed
 * package's versionName.
 */
package com.example.parentsclient;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

/**
 * The "关于我们" screen: the app's icon, name and version.
 */
public class AboutActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTab(this, "关于我们", true);
		// If the lookup throws, the label keeps whatever text the layout gave it and only a stack
		// trace is printed.
		try
		{
			((TextView) findViewById(R.id.version)).setText("版本 "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}
}
