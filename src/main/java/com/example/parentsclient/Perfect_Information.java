/*
 * Lets a parent complete their profile with name, gender and the phone number of the child to
 * bind, and shows their own phone number. Gender comes from a bottom popup picker: the picker
 * writes its choice into info, and the popup's confirm button copies info into the gender row.
 * Save checks the fields in order and posts them to the perfect endpoint. On a successful header
 * flag it updates the app's parent with name, children and sex, saves the phone for later
 * auto-login and opens MainActivity. The back key needs two presses within two seconds to close
 * the app.
 */
package com.example.parentsclient;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.BaseActivity;
import base.ClientCallBack;
import base.XPost;

import bean.newbean.Child;

import com.alibaba.fastjson.JSON;

import dialog.Mydialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.JSONhelper;
import utils.SPUtils;
import utils.StringUtils;

import view.PickerView;

public class Perfect_Information extends BaseActivity
{
	@ViewInject(R.id.item1)
	View view1;
	@ViewInject(R.id.item2)
	View view2;
	@ViewInject(R.id.item3)
	View view3;
	@ViewInject(R.id.item4)
	View view4;
	@ViewInject(R.id.save)
	Button saveButton;
	/**
	 * Holds the four injected rows in TITLE order, so index i in init labels and configures row i.
	 */
	private View views[];

	private final static String TITLE[] = new String[]
	{ "姓名", "性别", "绑定孩子手机号", "手机号" };

	private TextView nameEd;
	private TextView currentTextView;
	public PickerView pickerView; 
	private TextView childEd;
	/**
	 * Last text chosen in the picker. It is null until the picker reports a selection and reaches
	 * the gender row only through the confirm button.
	 */
	private String info;
	/**
	 * Time of the last back press that showed the exit hint; starting at 0 means the first press
	 * always shows the hint.
	 */
	private long exitTime = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect__information);
		setTab(Perfect_Information.this, "完善信息",false);// 新建activity 需要调用的方法
		// Injection has to run before init, because init reads view1 to view4 and saveButton.
		x.view().inject(this);
		init();
		setClick();
	}

	private void init()
	{
		// Rows get fixed roles by index: 0 is name entry, 1 opens the gender picker, 2 is the
		// digits-only child phone, and 3 shows the stored parent phone.
		views = new View[4];
		views[0] = view1;
		views[1] = view2;
		views[2] = view3;
		views[3] = view4;
		for (int i = 0, length = views.length; i < length; i++)
		{
			View view = views[i];
			TextView textView = (TextView) view
					.findViewById(R.id.pi_information_type);
			textView.setText(TITLE[i]);
			TextView textView2 = (TextView) view
					.findViewById(R.id.pi_information_showtext);
			if (i == 0)
			{
				nameEd = textView2;
				nameEd.setHint("请输入您的真实姓名");
			} else if (i == 1)
			{
				currentTextView = textView2;
				// A click anywhere on the gender row (id item2) reaches click(), which shows the
				// popup.
				view.setOnClickListener(click);
			} else if (i == 2)
			{
				childEd = textView2;
				childEd.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
				// The key listener limits typed characters to 0-9, which overrides the input type
				// set just above.
				childEd.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
				childEd.setHint("请输入要绑定孩子的手机号");
			} else if (i == 3)
			{
				// Needs app.getParent() to be non-null when the screen is created.
				textView2.setText(app.getParent().getPhone());
			}
		}
		// The popup must exist before click() can handle item2, pop_true or pop_close.
		initpopupWindow();
	}

	private void setClick()
	{
		saveButton.setOnClickListener(click);
	}

	/**
	 * One handler serves the gender row, the save button and both popup buttons, and dispatches on
	 * view id; any other id is ignored.
	 */
	@Override
	public void click(View v)
	{
		switch (v.getId())
		{
		case R.id.item2:
			// saveButton only supplies a window token; with Gravity.BOTTOM and offsets 0,0 the
			// popup sits at the bottom edge.
			popupWindow.showAtLocation(saveButton, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.save:
			postPutMessage();
			break;
		case R.id.pop_close:
			popupWindow.dismiss();
			break;
		case R.id.pop_true:
			// If nothing was picked, info is null and TextView shows empty text, so the gender
			// check in save fails again.
			currentTextView.setText(info);

			popupWindow.dismiss();
			break;
		}
	}

	private void postPutMessage()
	{
		RequestParams params = XPost
				.addHeader("http://service.example/cfs/ws/rest/rest_MobileService/patriarch/perfect");
		String myName = nameEd.getText().toString();
		String childId = childEd.getText().toString();
		String user_id = app.getParent().getUser_id();
		// Example: "男" gives "0", "女" gives "1", and an empty row gives null, which triggers the
		// gender toast below.
		String sex = getSex(currentTextView.getText().toString());
		// Only the first missing field gets a toast, and nothing is sent until all three are
		// filled.
		if (StringUtils.isEmpty(myName))
		{
			showShortToast("请输入姓名");
		} else if (StringUtils.isEmpty(sex))
		{
			showShortToast("请输入性别");
		} else if (StringUtils.isEmpty(childId))
		{
			showShortToast("请绑定孩子的手机号");
		} else
		{
			Map<String, String> map = XPost.getMap();
			map.put("user_id", user_id);
			map.put("uname", myName);
			map.put("sex", sex);
			map.put("child_phone", childId);
			// The loading dialog is closed in onSuccess.
			Mydialog.showLoadDilalog(Perfect_Information.this);
			params.setBodyContent(XPost.getBody(map));
			x.http().post(params, new ClientCallBack<String>()
			{
				@Override
				public void onSuccess(String result)
				{
					Mydialog.disMiss();
					System.out.println("===" + result);
					String data = JSONhelper.showMsg(result);
					// When the header flag is false, the response changes nothing and the user
					// stays on this screen.
					if (JSONhelper.getHeaderFlag(result))
					{
						// Children come from the header's "child" array, while name and sex come
						// from the message data.
						String keyArray = JSONhelper.getHeaderKeyArray(result, "child");
						List<Child> childs = JSON.parseArray(keyArray,
								Child.class);
						String name = JSONhelper.getString(data, "parent_name");
						int sex = JSONhelper.getInt(data, "sex");
						app.getParent().setUname(name);
						app.getParent().setChild(childs);
						app.getParent().setSex(sex);

						if (app.getParent() != null)
							saveLogin(app.getParent().getPhone());
						intent(MainActivity.class, ALPHA);
						app.upDateChilren = true;
					}
				}
			});
		}
	}

	/**
	 * Stores the account under key "login"; Start reads it together with "pwd" to log in without
	 * this screen.
	 */
	private void saveLogin(String login)
	{
		// 存储帐号
		SPUtils.put(Perfect_Information.this, "login", login);
		System.out.println("====contains"
				+ SPUtils.contains(Perfect_Information.this, "login"));

	}

	private String getSex(String info)
	{
		return info.equals("男") ? "0" : info.equals("女") ? "1" : null;
	}

	/**
	 * Builds a full-width, wrap-height popup from pop_xml with a picker holding the two gender
	 * options; confirm and close both route to click().
	 */
	public void initpopupWindow()
	{
		View contentView = LayoutInflater
				.from(context)
				.inflate(
						R.layout.pop_xml,null);
		 popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		pickerView = (PickerView) contentView.findViewById(R.id.pop_pickview);

		List<String> data = new ArrayList<String>();
		data.add("男");
		data.add("女");
		 pickerView.setOnSelectListener(new PickerView.onSelectListener() {  
			   
             @Override  
             public void onSelect(View view, String text, int pos) {  
                   
            	 // Only records the selection; the gender row stays unchanged until confirm.
            	 info = text;
             }  
         });  
		 pickerView.setData(data);
		TextView textView = (TextView) contentView
				.findViewById(R.id.pop_true);
		textView.setOnClickListener(click);
		TextView textView2 = (TextView) contentView
				.findViewById(R.id.pop_close);
		textView2.setOnClickListener(click);
	}

	@Override
	@SuppressLint("NewApi")
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// Example: a press at t shows the hint and sets exitTime to t. A second press at
			// t+1500 ends all tasks and the process, while one at t+2500 shows the hint again.
			if ((System.currentTimeMillis() - exitTime) > 2000)
			{
				showShortToast("再按一次就退出");
				exitTime = System.currentTimeMillis();
			} else
			{
				finishAffinity();
				System.exit(0);
			}
		}
		// Returning true for back stops the default finish; other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
