/*
 * Launch screen that routes the user after a four-second animation of img from 1 to 2. It checks
 * the network and, if it is down, only prompts for settings without blocking. It uploads a saved
 * crash log if one exists and deletes it after a successful post. When the animated value reaches
 * 2, judgeLauch sends first runs to PagerActivity and later runs to stored-credential login or the
 * Login screen. On resume it reads a push extra from the intent and, when isJush allows, opens
 * MainActivity or StatisticalReports by the push's type.
 */
package com.example.parentsclient;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import base.BaseActivity;
import base.ClientCallBack;
import base.XPost;

import cn.jpush.android.api.JPushInterface;

import controller.LoginController;

import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.BundleUtils;
import utils.FileUtils;
import utils.JSONhelper;
import utils.LogUtil;
import utils.NetWorkHelper;
import utils.SPUtils;
import utils.StringUtils;
import utils.UncaughtException;

public class Start extends BaseActivity
{
	@ViewInject(R.id.start_img)
	private ImageView img;
	private boolean IsFirst = true;

	/**
	 * True when BundleUtils.getIsJupushIntent() was false at creation; it gates push routing in
	 * onResume.
	 */
	private boolean isJush;

	public String intentDataString;// 用于判断是否是极光推送

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		x.view().inject(this);

		boolean flag = NetWorkHelper.isNetworkAvailable(context);
		if (!flag)
		{
			NetWorkHelper.alertSetNetwork(context);
		}

		isJush = !BundleUtils.getIsJupushIntent();// 判断是否是极光推送

		rotateyAnimRun(img, 1f, 2f, 4000,
				new ValueAnimator.AnimatorUpdateListener()
				{
					@Override
					public void onAnimationUpdate(ValueAnimator animation)
					{
						float cVal = (Float) animation.getAnimatedValue();

						// The final frame reports 2.0, so launching happens at the end of the
						// animation.
						if (cVal >= 2.0f)
						{
							judgeLauch();
						}
					}
				});
		// The crash-log upload runs alongside the animation instead of waiting for it.
		excaption();
	}

	private void judgeLauch()
	{
		LogUtil.log.e("zxjudgeLauch");
		// The "start" key shows the intro pager has been shown once; it is written only on the
		// first-run branch.
		if (SPUtils.contains(context, "start"))
		{
			Locallogin();
		} else
		{
			intent(PagerActivity.class, HONRI);
			SPUtils.put(context, "start", true);
		}
		IsFirst = false;
	}

	private void excaption() {
		// The log file path is the app's files directory plus UncaughtException.EX.
		String filePath = getFilesDir() + UncaughtException.EX;
		if(FileUtils.isFileExist(filePath)){
			String data = FileUtils.readFile(filePath, "utf-8").toString();
			postExcaption(data,filePath);
		}
	}

	/**
	 * Sends the log as type "1", adds user_id only when a parent is loaded, and deletes the file
	 * only on success, so a failed upload is retried on the next launch.
	 */
	private void postExcaption(String data, final String filePath) {
		RequestParams params = XPost
				.addHeader("http://service.example/cfs/ws/rest/rest_MobileService/logs/add");
		Map<String, String> map = XPost.getMap();
		map.put("log_type", "1");
		map.put("log_content", data);
		if(app.getParent() != null){
			map.put("user_id", app.getParent().getUser_id());
		}
		LogUtil.log.e("zx3");
		map.put("interface_info", null);
		params.setBodyContent(XPost.getBody(map));
		x.http().post(params, new ClientCallBack<String>()
		{
			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
			
				super.onError(ex, isOnCallback);
			}
			@Override
			public void onSuccess(String result)
			{
				FileUtils.deleteFile(filePath);
				LogUtil.log.e("===="+result);
			}
		});
	}

	/**
	 * Returns the raw push extra, or null if getIntentData has not found one.
	 */
	@Override
	public String getIntentDataString()
	{
		return intentDataString;
	}

	/**
	 * 存储intent携带的数据
	 */
	private void getIntentData()
	{
		Intent iintent = getIntent();
		Bundle bundle = iintent.getExtras();
		try
		{
			System.out.println("==EXTRA==" + bundle.getString("cn.jpush.android.EXTRA"));
			// With no extras, bundle is null and the exception is caught silently, leaving
			// intentDataString unchanged.
			if (iintent.getStringExtra("cn.jpush.android.EXTRA") != null)
			{
				intentDataString = iintent.getStringExtra("cn.jpush.android.EXTRA");
			}

		} catch (Exception e)
		{
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		JPushInterface.onResume(this);
		getIntentData();
		System.out.println("app.parent==" + app.getParent());
		if (isJush)
		{
			if (!StringUtils.isEmpty(intentDataString))
			{
				try
				{
					// Example: if "param" holds {"type":2}, the full string goes to
					// StatisticalReports as "pushData". Type 1 opens MainActivity, other types do
					// nothing, and a parse exception falls back to MainActivity.
					String string = JSONhelper.getString(intentDataString,
							"param");
					int type = JSONhelper.getInt(string, "type");
					if (type == 1)
					{
						intent(MainActivity.class, HONRI);// 作业提醒
					} else if (type == 2)
					{
						intentString(StatisticalReports.class,
								intentDataString, "pushData");// 报表统计
					}
				} catch (Exception e)
				{
					intent(MainActivity.class, HONRI);
				}
			} else
			{// 原activity继续执行
				Log.i("start", "intentDataString==null");
			}
		}

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * Animates float property "zhy" of img from start to to over times milliseconds. The listener,
	 * added right after start(), gets each frame's value.
	 */
	public void rotateyAnimRun(View img, float start, float to, int times,
			ValueAnimator.AnimatorUpdateListener listener)
	{
		ObjectAnimator anim = ObjectAnimator
				.ofFloat(img, "zhy", start, to)
				.setDuration(times);
		anim.start();
		anim.addUpdateListener(listener);
	}
	
	private void Locallogin(){
			System.out.println("====contains" + SPUtils.contains(this, "login"));
			// 查询缓存中是否有登录帐号
			if (SPUtils.contains(this, "login"))
			{
				// A missing password defaults to "" and is passed to LoginController as is.
				String login = (String) SPUtils.get(this, "login", "");
				String pwd = (String) SPUtils.get(context, "pwd", "");

				System.out.println("login=====");

				LoginController c = new LoginController(context);
				c.login(login, pwd);
			} else
				intent(Login.class, HONRI);
	}
	
	/**
	 * Runs a one-second animation from 1 to 0 that sets img's alpha each frame and starts an
	 * activity of cls inside every update callback.
	 */
	private void  animatorIntent(final Class<?> cls){
		rotateyAnimRun(img, 1f, 0f, 1000,
				new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				float cVal = (Float) animation.getAnimatedValue();
				img.setAlpha(cVal);
				
				Intent intent = new Intent();
				intent.setClass(Start.this, cls);
				Start.this.startActivity(intent);
			}
		});
	}
}
