/*
 * Lets a parent bind children by phone number, list the bound children, and remove a child or quit
 * its class. Every time the screen becomes visible, postLoadUser fetches the parent from the
 * server, replaces the cached parent in app and rebuilds one row per child through tableAddView.
 * Each row carries its list index as a tag, and click stores that index in currentSeletChild
 * before opening the child dialog. postRemove and postOutClass then use that index to look up the
 * child, and a successful bind or remove calls postLoadUser again so the rows and indices match
 * the server.
 */
package com.example.parentsclient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import base.BaseActivity;
import base.ClientCallBack;
import base.XPost;

import bean.newbean.Child;
import bean.newbean.Parent;

import com.alibaba.fastjson.JSON;

import controller.mask.Child_mask;

import dialog.Mydialog;

import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.ImageUils;
import utils.JSONhelper;
import utils.StringUtils;

public class ChildActivity extends BaseActivity{
@ViewInject(R.id.gp_child)private ViewGroup gp_child;
@ViewInject(R.id.add_child)View add_child;
    private final int ID = 1234;
    /**
     * Index into app.getParent().getChild() of the row last tapped; postRemove and postOutClass
     * read it, so it must be set by a row click before the child dialog's buttons are used.
     */
    private int currentSeletChild;
    /**
     * View id given to every inflated child row, so one case in click handles taps on any row no
     * matter how many there are.
     */
    private final int child_item = 20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child);
        x.view().inject(this);
        setTab(this , "绑定孩子手机号" , true);
        setClick();
        Child_mask.postRunnable(add_child, app.getStep(), app, R.id.add_child);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart rather than onCreate refreshes the list each time the user returns
        // to this screen.
        postLoadUser();
    }

    /**设置点击事件*/
    private void setClick(){
        add_child.setOnClickListener(click);
    }

    @Override
    public void click(View v) {
        switch (v.getId()){
            case R.id.add_child://添加孩子
                // The limit is checked against the cached parent's child list, so with four
                // children already bound the dialog never opens and only the toast shows.
                if(app.getParent().getChild().size() < 4){
                // The edit dialog has its own listener, so its buttontwo_1 ("绑定") and buttontwo_2
                // ("取消") do not reach the buttontwo cases of click below.
                Mydialog.showEditDialog2(R.drawable.add_child_bounced_bg, R.layout.dialog_edit_base, context, "请输入孩子手机号", "取消", "绑定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.buttontwo_1:
                                postPutMessage();
                                break;
                            case R.id.buttontwo_2:
                                Mydialog.disMiss();
                                break;
                        }
                    }
                }, false);
                }else{
                    showShortToast("当前只能添加4个孩子");
                    }
                break;
            case child_item://选择孩子
                ///判断用户是选择哪个item
                currentSeletChild = (int) v.getTag();
                // The child dialog is given this activity's click listener, so its three buttons
                // come back into the buttontwo_1/2/3 cases below.
                Mydialog.showChildDialog(context, click);
                break;
            case R.id.buttontwo_1:
                postRemove();//移除班级
                Mydialog.disMiss();
                break;
            case R.id.buttontwo_2:
                postOutClass();//退出班级
                Mydialog.disMiss();
                break;
            case R.id.buttontwo_3:
                Mydialog.disMiss();
                break;
        }
    }
    /**退出班级 */
    private void postOutClass(){
        RequestParams params = XPost.addHeader("http://api.example/cfs/ws/rest/rest_MobileService/patriarch/quit" );
        // Looks up the child by the stored index before sending; the server is told which child
        // account quits.
        String childId = app.getParent().getChild().get(currentSeletChild).getUser_id();
        Map<String , String> map = XPost.getMap();
        map.put("user_id" , childId);
        params.setBodyContent(XPost.getBody(map));
        x.http().post(params, new ClientCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                result = JSONhelper.showMsg(result);
                if(JSONhelper.getFlag(result)){///请求成功
                    // On success only the shared app flag is raised; the child list here is not
                    // reloaded.
                    app.upDateChilren = true;
                }
            }
        });
    }
    ///重新加载用户
    private void postLoadUser(){
        // The loading dialog is dismissed in onSuccess.
        Mydialog.showLoadDilalog(context);
        RequestParams params = XPost.addHeader("http://api.example/cfs/ws/rest/rest_MobileService/patriarch/loaduser");
      Map<String , String> map = XPost.getMap();
        map.put("user_id" , app.getParent().getUser_id());
        params.setBodyContent(XPost.getBody(map));
        x.http().post(params, new ClientCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Mydialog.disMiss();
                // Only when the response header reports success is the cached parent replaced;
                // otherwise the old rows stay on screen.
                if(JSONhelper.getHeaderFlag(result)){
                    String user = JSONhelper.getHeaderKey(result , "user");
                    app.setParent(JSON.parseObject(user , Parent.class));
                    // Rebuilding from the freshly parsed parent keeps row tags aligned with the
                    // new child list.
                    tableAddView(app.getParent().getChild() , 2);
                }
            }
        });
    }
    /**移除班级*/
    private void postRemove(){
        Mydialog.showLoadDilalog(context);
        // The child id is read before the request, while the index still matches the list the user
        // tapped.
        String childId = app.getParent().getChild().get(currentSeletChild).getUser_id();
        RequestParams params = XPost.addHeader("http://api.example/cfs/ws/rest/rest_MobileService/patriarch/remove");
        Map<String , String> map = XPost.getMap();
        map.put("user_id" , app.getParent().getUser_id());
        map.put("child_id" , childId);
        params.setBodyContent(XPost.getBody(map));
        x.http().post(params, new ClientCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Mydialog.disMiss();
                result = JSONhelper.showMsg(result);
                // After a removal the list shrinks, so reloading is what keeps the stored indices
                // valid for later taps.
                if(JSONhelper.getFlag(result)){
                    ///移除成功 重新加载用户
                    postLoadUser();
                }
            }
        });
    }
    /**
     * Clears the group and inflates one row per child in list order, tagging each with its
     * position; an empty list leaves the group empty.
     */
    public void tableAddView(List<Child> list , int comun){
        gp_child.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        int i = 0;
        // One params object with a 40px top margin is shared by every row added below.
        LinearLayout.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 40;
        for(Child c : list){
        View view = inflater.inflate(R.layout.item_childactivity , null);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            TextView tv = (TextView) view.findViewById(R.id.name_child);
            String url = c.getHead_picture();
            // The avatar is loaded as a rounded image only when a URL is present; otherwise the
            // layout's own image stays.
            if(!StringUtils.isEmpty(url)){
                x.image().bind(img , url , ImageUils.getRoundImageOptions(100));
            }
            tv.setText(c.getUname());
            view.setId(child_item);
            view.setTag(i);//设置childActivity中孩子的位置信息
            view.setOnClickListener(click);
            gp_child.addView(view, params);
            i++;
        }
    }
    private void postPutMessage(){
        RequestParams params = XPost.addHeader("http://api.example/cfs/ws/rest/rest_MobileService/patriarch/perfect");
        String user_id = app.getParent().getUser_id();
        // Reads the number typed into the static edit field of the dialog opened in click.
        String child_id = Mydialog.editText.getText().toString();
        // On an invalid number the method returns before dismissing, so the dialog stays open for
        // correction.
        if(!StringUtils.isMobileNum(child_id)){
            showShortToast("请输入孩子正确的手机号");
            return;
        }
        Mydialog.disMiss();
        Map<String , String> map = XPost.getMap();
        map.put("user_id" , user_id);
        map.put("uname" , app.getParent().getUname());
        // Appending an empty string turns the parent's sex value into the string the request map
        // needs.
        map.put("sex" , app.getParent().getSex()+"");
        map.put("child_phone" , child_id);
        params.setBodyContent(XPost.getBody(map));
        x.http().post(params, new ClientCallBack<String>() {
            @Override
            public void onSuccess(String result) {

                String head = JSONhelper.showMsg(result);
                System.out.println(result);
                // The success flag is read from the value showMsg returns, not from the raw
                // result.
                if(JSONhelper.getFlag(head)){
                    ////如果成功，那么重新加载用户
                    postLoadUser();
                }
            }
        });
    }
}
