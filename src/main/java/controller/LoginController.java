/*
 * Drives the parent login and registration flow against a REST service and sends the user to the
 * next screen based on the reply. login posts the credentials. On a success flag, parserUser reads
 * the user object, registers a push alias and stores the head URL. A user with is_init 0 goes to
 * the profile-completion screen. A user with is_init 1 has the credentials saved and the full
 * parent record loaded before the main or report screen opens. postZhuce registers the user and
 * feeds the reply into the same parsing through parserUser2. Login failures lead back to Login
 * unless the host is already Login.
 */
package controller;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import application.App;

import base.BaseActivity;
import base.ClientCallBack;
import base.XPost;

import bean.newbean.Parent;
import bean.newbean.User;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.example.parentsclient.Login;
import com.example.parentsclient.MainActivity;
import com.example.parentsclient.Perfect_Information;
import com.example.parentsclient.StatisticalReports;

import java.util.Map;
import java.util.Set;

import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.BundleUtils;
import utils.JSONhelper;
import utils.LogUtil;
import utils.SPUtils;

public class LoginController {
	private BaseActivity contextActivity;
	private App app;
	private String TAG = "LoginController";
	private String pwd;
	private String login;

	/**
	 * The context must be a BaseActivity; any other Context fails this cast with a
	 * ClassCastException.
	 */
	public LoginController(Context context) {
		contextActivity = (BaseActivity) context;
		app = contextActivity.app;
	}

	/**
	 * The credentials are kept in fields because saveLogin persists them only later, from the
	 * asynchronous reply.
	 */
	public void login(String phoneNum, String pwd) {
		this.login = phoneNum;
		this.pwd = pwd;
		RequestParams params = XPost
				.addHeader("http://service.example/cfs/ws/rest/rest_MobileService/login");
		Map<String, String> map = XPost.getMap();
		map.put("phone", phoneNum);
		map.put("profile_name", "parent");
		map.put("pwd", pwd);
		params.setBodyContent(XPost.getBody(map));
		// A network error and a reply whose flag is false both end in loginError.
		x.http().post(params, new ClientCallBack<String>() {
			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				super.onError(throwable, isOnCallback);
				loginError();
			}

			@Override
			public void onSuccess(String result) {
				// The reply is unwrapped with showMsg and checked with getFlag; only a true flag
				// goes on to parse the user.
				String body = JSONhelper.showMsg(result);
				if (JSONhelper.getFlag(body)) {
					parserUser(body);
				} else {
					loginError();
				}
			}
		});
	}

	/**
	 * 注册成功后直接登录
	 * 
	 * @param result
	 */
	public void parserUser2(String result) {
		// Register replies are unwrapped with getHeader instead of showMsg, then parsed exactly
		// like a login reply.
		String body = JSONhelper.getHeader(result);
		parserUser(body);
	}

	/**
	 * 解析数据
	 * 
	 * @param result
	 */
	public void parserUser(String result) {
		// The user is nested: its string is taken from the body and unwrapped once more with
		// getHeader before fastjson maps it to User.
		String user = JSONhelper.getString(result, "user");
		String userString = JSONhelper.getHeader(user);
		User prase = JSON.parseObject(userString, User.class);
		setALias(prase);
		app.setHeadurl(prase.getHead_show_url());
		// Any exception from setStep is swallowed so a bad intro value does not stop the login.
		try {
			app.setStep(prase.getIntro());
		} catch (Exception e) {

		}
		// is_init values other than 0 and 1 match neither branch, so the user stays on the current
		// screen.
		int is_init = prase.getIs_init();
		if (is_init == 0) {
			// The new Parent carries only the phone and user id into the profile-completion
			// screen.
			app.setParent(new Parent());
			app.getParent().setPhone(prase.getPhone());
			app.getParent().setUser_id(prase.getUser_id());
			contextActivity.intent(Perfect_Information.class, BaseActivity.HONRI);

		} else if (is_init == 1) {
			// Credentials are persisted only for accounts that are already initialised.
			saveLogin();
			getUserMessage(prase);
		}
	}

	/**
	 * 获取用户信息
	 * 
	 * @param user
	 */
	private void getUserMessage(final User user) {
		RequestParams params = XPost
				.addHeader("http://service.example/cfs/ws/rest/rest_MobileService/patriarch/loaduser");
		Map<String, String> map = XPost.getMap();
		map.put("user_id", user.getUser_id());
		params.setBodyContent(XPost.getBody(map));
		x.http().post(params, new ClientCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				// On a true header flag the loaded record replaces the app's Parent. A launch from
				// a push notification opens the report screen with the payload under key pushData;
				// otherwise MainActivity opens.
				if (JSONhelper.getHeaderFlag(result)) {
					String userStr = JSONhelper.getHeaderKey(result, "user");
					app.setParent(JSON.parseObject(userStr, Parent.class));
					if (BundleUtils.getIsJupushIntent()) {
						contextActivity.intentString(
								StatisticalReports.class,
								contextActivity.getIntentDataString(),
								"pushData");
					} else {
						contextActivity.intent(MainActivity.class, BaseActivity.ALPHA);

					}
				} else {
					loginError();
				}

			}
		});
	}

	/**
	 * 注册post请求
	 * 
	 * @param phoneNum
	 * @param pwd
	 */
	public void postZhuce(final String phoneNum, final String pwd) {
		RequestParams params = XPost
				.addHeader("http://service.example/cfs/ws/rest/rest_MobileService/register");
		Map<String, String> map = XPost.getMap();
		map.put("phone", phoneNum);
		map.put("profile_name", "parent");
		map.put("pwd", pwd);
		params.setBodyContent(XPost.getBody(map));
		x.http().post(params, new ClientCallBack<String>() {
			// Registration errors and false flags produce no message or navigation; the user stays
			// where they are.
			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				super.onError(throwable, isOnCallback);
			}

			@Override
			public void onSuccess(String result) {
				LogUtil.log.d(result);
				String body = JSONhelper.showMsg(result);
				if (JSONhelper.getFlag(body)) {
					parserUser2(result);
					// savePwd runs after parserUser2 has already started navigation and stores
					// only the password.
					savePwd(pwd);
				}
			}

		});
	}

	/**
	 * 登录失败
	 */
	public void loginError() {
		// This compares the exact class, so only a Login instance itself skips the redirect.
		if (contextActivity.getClass() != Login.class) {
			contextActivity.intent(Login.class, BaseActivity.ALPHA);
		}
	}

	private void setALias(User prase) {
		try {
			// The alias is the user id with every hyphen removed. A null id or any exception from
			// the push library is swallowed, so login continues without an alias.
			String alias = prase.getUser_id().replace("-", "");
			JPushInterface.setAlias(contextActivity, alias,
					new TagAliasCallback() {

						@Override
						public void gotResult(int arg0, String arg1,
								Set<String> arg2) {
							Log.i(TAG, "code" + arg0);
						}
					});
		} catch (Exception e) {

		}

	}

	/**
	 * 跳转界面
	 * 
	 * @param class1
	 */
	public void intent(Class<?> class1, int TYPE) {
		// TYPE is not read; every call uses the platform slide-in-left and slide-out-right
		// animations.
		Intent intent = new Intent();
		intent.setClass(contextActivity, class1);
		contextActivity.startActivity(intent);
		contextActivity.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	private void saveLogin() {
		// Both values come from the fields set by login, so they are null if login was never
		// called on this instance.
		SPUtils.put(contextActivity, "login", login);
		System.out.println("====contains"
				+ SPUtils.contains(contextActivity, "login"));
		SPUtils.put(contextActivity, "pwd", pwd);
	}

	private void savePwd(String pwd2) {
		SPUtils.put(contextActivity, "pwd", pwd2);
	}
}
