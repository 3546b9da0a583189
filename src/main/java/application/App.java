package application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import bean.newbean.Parent;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import utils.StringUtils;
import utils.UncaughtException;

/**
 * The application: holds the logged-in parent and the state the screens share, and starts
 * xUtils, the toast, the push SDK and the crash handler.
 */
public class App extends Application
{
	/** Set when the children changed, so the homework tab reloads its list. */
	public boolean upDateChilren;
	public Activity activity;
	private Parent parent;
	private String headurl;
	/** First-run tip steps this user has already seen. */
	private List<Integer> step = new ArrayList<Integer>();

	@Override
	public void onCreate()
	{
		super.onCreate();
		x.Ext.init(this);
		ToastMgr.builder.init(this);
		JPushInterface.init(this);
		new UncaughtException(this).init();
	}

	public Parent getParent()
	{
		return parent;
	}

	public void setParent(Parent parent)
	{
		this.parent = parent;
	}

	public String getHeadurl()
	{
		return headurl;
	}

	public void setHeadurl(String headurl)
	{
		this.headurl = headurl;
	}

	/**
	 * intro is the server's comma list of seen steps, such as "1,2".
	 */
	public void setStep(String intro)
	{
		step = StringUtils.getListIntegar(intro);
	}

	public List<Integer> getStep()
	{
		return step;
	}

	public static class ToastMgr
	{
		public static final ToastMgr builder = new ToastMgr();
		private Context context;

		public void init(Context context)
		{
			this.context = context;
		}

		public void display(String msg, int duration)
		{
			Toast.makeText(context, msg, duration).show();
		}
	}
}
