/*
 * Provides a base for fragments hosted by a BaseActivity: onCreate casts the host and caches the
 * application object, and onCreateView leaves building the layout to the inflateView hook. Header
 * setup wires the back image to a shared listener that runs the click hook and then pops the back
 * stack. sendToFragment switches screens within one transaction: it hides each visible fragment,
 * then adds or shows the target in main_group and records the step on the back stack.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import application.App;

import com.example.parentsclient.R;

import java.util.ArrayList;
import java.util.List;

import utils.BundleUtils;

public class BaseFragment extends Fragment
{
	protected View baseView;
	private Intent intent;
	public App app;
	/**
	 * The host activity, cast in onCreate; a host that is not a BaseActivity throws
	 * ClassCastException.
	 */
	public BaseActivity context;

	public Onclick click = new Onclick();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		context = (BaseActivity) getActivity();
		System.out.println("create===" + getClass().getName() + "fragment的内存地址" + BaseFragment.this);
		loadApp();
	}

	public void initClick()
	{
		click = new Onclick();
	}

	public void listClear(List<String> urls)
	{
		urls.clear();
	}

	public void listStringAdd(List<String> list, String str)
	{
		if (list == null)
		{
			list = new ArrayList<>();
		}
		list.add(str);
	}

	public void loadApp()
	{
		app = (App) getActivity().getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A fresh Intent is made on each view creation.
		intent = new Intent();
		Log.i("=======", getClass().getName() + " onCreateView()");
		return inflateView(inflater, container);
	}

	/**
	 * Subclasses return their layout here; the default null gives the fragment no view.
	 */
	public View inflateView(LayoutInflater inflater, ViewGroup container)
	{
		return null;
	}

	private void onCreate()
	{
		Log.i("=======", getClass().getName() + " onCreate");
	}

	public void setTab(View view, String str, boolean isback)
	{
		TextView textView = (TextView) view.findViewById(R.id.tab_text);
		ImageView imageView = (ImageView) view.findViewById(R.id.tab_image_back);
		textView.setText(str);
		if (isback)
		{
			imageView.setVisibility(View.VISIBLE);
			// Only a visible back arrow gets the listener, so a hidden one never pops the stack.
			viewgetBack(view, imageView);
		} else
		{
			imageView.setVisibility(View.INVISIBLE);
		}
	}

	public void viewgetBack(View view, ImageView imageView)
	{

		imageView.setOnClickListener(click);

	}

	// 返回方法
	public void popBackStack()
	{
		getFragmentManager().popBackStack();
	}

	public void ToastShow(Context context, String tvString)
	{
		View layout = LayoutInflater.from(context).inflate(R.layout.toast, null);
		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setText(tvString);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	public void popBack()
	{
		popBackStack();
	}

	public class Onclick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The subclass hook runs first and then the back arrow pops the back stack, so a
			// subclass can react to the back tap but cannot stop it.
			click(v);
			if (v.getId() == R.id.tab_image_back)
			{
				popBack();
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.i("=======", getClass().getName() + " onDestroy()");
	}

	public void click(View v)
	{
		switch (v.getId())
		{
		default:
			break;
		}
	}

	public void sendToFragment(Fragment fragment, Class<?> cs, String tag)
	{
		FragmentManager manager = getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		// The class is handed to BundleUtils before the transaction is built.
		BundleUtils.setClass(cs);
		// The four animations cover enter, exit, pop-enter and pop-exit, so going back plays the
		// last two.
		transaction.setCustomAnimations(R.anim.right_out, R.anim.left, R.anim.accordion_right, R.anim.left_out);
		List<Fragment> fs = manager.getFragments();
		showHide(fs, transaction, fragment, tag);
		// Without a back-stack entry, popBackStack() would have nothing to undo for this switch.
		transaction.addToBackStack(null);
		transaction.commit();

	}

	private void showHide(List<Fragment> fs, FragmentTransaction transaction, Fragment fragment, String tag)
	{
		int size = fs.size();
		if (size != 0)
		{
			for (int i = 0; i < size; i++)
			{
				Fragment fragment2 = fs.get(i);
				// The list from getFragments can hold null slots, hence the null check.
				if (null != fragment2 && fragment2.isVisible())
				{
					transaction.hide(fragment2);
				}
			}
		}

		// An existing instance is re-shown instead of added twice; a new one is added under the
		// tag so it can be found again.
		if (!fragment.isAdded())
		{
			transaction.add(R.id.main_group, fragment, tag);
		} else
		{
			transaction.show(fragment);
		}
	}

	public void intent(Class<?> cs)
	{
		Activity activity = getActivity();
		Intent intent = new Intent();
		intent.setClass(getActivity(), cs);
		startActivity(intent);
		// The activity is read before startActivity so the transition can be applied after it.
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	public void showToast(String str)
	{
		App.ToastMgr.builder.display(str, 0);
	}

}
