/*
 * Reads the phone, password and code from the form and handles three buttons. Login goes straight
 * to LoginController, but registering takes two steps. The send-code button has Model_sendCode
 * send an SMS. The register button first has the model check the code, and only the codeSuccess
 * callback then passes the saved phone and password to the controller. The model reports back
 * through the SecuritycodeView callbacks.
 */
package com.example.parentsclient;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import base.BaseActivity;

import controller.LoginController;

import iface.SecuritycodeView;

import model.Model_sendCode;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.StringUtils;

/**
 * Logs a parent in with phone and password, or registers a new one: the phone gets a code by
 * SMS, and a checked code registers the phone with the password.
 */
public class Login extends BaseActivity implements SecuritycodeView
{
	@ViewInject(R.id.login_phone)
	private EditText phoneEdit;
	@ViewInject(R.id.login_pwd)
	private EditText pwdEdit;
	@ViewInject(R.id.login_code)
	private EditText codeEdit;
	@ViewInject(R.id.login)
	private Button loginButton;
	@ViewInject(R.id.send_code)
	private Button sendCodeButton;
	@ViewInject(R.id.register)
	private Button registerButton;
	private LoginController controller;
	private Model_sendCode model;
	/** The phone and password being registered, kept until the code is checked. */
	private String registerPhone, registerPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Injection must run after setContentView and before the listeners are set, or the
		// annotated fields are still null.
		x.view().inject(this);
		setTab(this, "登录", false);
		controller = new LoginController(this);
		model = new Model_sendCode(this);
		loginButton.setOnClickListener(click);
		sendCodeButton.setOnClickListener(click);
		registerButton.setOnClickListener(click);
	}

	@Override
	public void click(View v)
	{
		// Both fields are read for every button, though send_code only uses the phone.
		String phone = phoneEdit.getText().toString();
		String pwd = pwdEdit.getText().toString();
		switch (v.getId())
		{
		case R.id.login:
			if (StringUtils.isEmpty(phone))
			{
				showShortToast("请输入手机号");
			} else if (StringUtils.isEmpty(pwd))
			{
				showShortToast("请输入密码");
			} else
			{
				controller.login(phone, pwd);
			}
			break;
		case R.id.send_code:
			if (isMobile(phone))
			{
				model.sendCode(phone);
			}
			break;
		case R.id.register:
			String code = codeEdit.getText().toString();
			if (StringUtils.isEmpty(code))
			{
				showShortToast("请输入验证码");
			} else if (StringUtils.isEmpty(pwd))
			{
				showShortToast("请输入密码");
			} else if (isMobile(phone))
			{
				// Saved here because codeSuccess arrives later without these values; editing the
				// fields meanwhile does not change what gets registered.
				registerPhone = phone;
				registerPwd = pwd;
				model.verificationCode(phone, code);
			}
			break;
		}
	}

	/**
	 * Shows the error toast itself, so callers only need to skip their action on false.
	 */
	private boolean isMobile(String phone)
	{
		boolean mobile = StringUtils.isMobileNum(phone);
		if (!mobile)
		{
			showShortToast("请输入正确的手机号");
		}
		return mobile;
	}

	@Override
	public void sendcodeSuccess()
	{
		codeEdit.requestFocus();
	}

	@Override
	public void codeSuccess()
	{
		controller.postZhuce(registerPhone, registerPwd);
	}
}
