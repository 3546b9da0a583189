/*
 * Sends user feedback: it reads the feedback text and contact field, posts them with the parent's
 * user id to the feedback endpoint, and closes the screen once the response header reports
 * success.
 */
package com.example.parentsclient;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import base.BaseActivity;
import base.ClientCallBack;
import base.XPost;

import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.JSONhelper;
import utils.StringUtils;

public class FeedBackActivity extends BaseActivity {
    @ViewInject(R.id.edit)private EditText contentEdit;
    @ViewInject(R.id.number)private EditText numberEdit;
    @ViewInject(R.id.put)private Button putButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        x.view().inject(this);
        setTab(this , "意见反馈" , true);
        setClick();
    }

    private void setClick(){
        putButton.setOnClickListener(click);
    }
    @Override
    public void click(View v) {
        switch (v.getId()){
            case R.id.put:
                postFeeback();
                break;
        }
    }

    /**提交意见*/
    private void postFeeback(){
        String content = contentEdit.getText().toString();
        String number = numberEdit.getText().toString();
        // Only the feedback text is required; the contact field is sent as typed, even when empty.
        if(StringUtils.isEmpty(content)){
            showShortToast("请输入您的意见");
            return;
        }
        RequestParams params = XPost.addHeader("http://api.example/cfs/ws/rest/rest_MobileService/user/feedback");
        Map<String , String> map = XPost.getMap();
        map.put("user_id" , app.getParent().getUser_id());
        map.put("feedback_content" , content);
        map.put("contact_way" , number);
        params.setBodyContent(XPost.getBody(map));
        x.http().post(params, new ClientCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The screen closes on success, but showMsg still runs after finish() in both
                // cases so the server's message is shown either way.
                if(JSONhelper.getHeaderFlag(result)){
                    finish();
                }
                JSONhelper.showMsg(result);
            }
        });
    }
}
