package com.example.parentsclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import utils.BundleUtils;
import utils.JSONhelper;

/**
 * The push SDK's broadcast when a notification is opened. A report push (param.type 2) opens
 * Start with its payload and the push flag set, so Start's login goes on to that report; any
 * other push opens Start as the launcher icon does.
 */
public class PushReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Intent start = new Intent(context, Start.class);
		start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String extra = intent.getStringExtra("cn.jpush.android.EXTRA");
		try
		{
			if (JSONhelper.getInt(JSONhelper.getString(extra, "param"), "type") == 2)
			{
				BundleUtils.setIsJupushIntent(true);
				start.putExtra("cn.jpush.android.EXTRA", extra);
			}
		} catch (Exception e)
		{
			// No payload it can read: a plain launch
		}
		context.startActivity(start);
	}
}
