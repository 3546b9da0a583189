/*
 * Main screen that hosts three tab fragments in main_group: messages, child homework and "my". Tab
 * taps go through tabChange, which switches the fragment and updates the tab icons. Every switch
 * runs in one transaction that first hides all fragments and then adds the selected tab on first
 * use or shows it afterwards. The activity also lays a translucent gray overlay over the whole
 * window on request, exits the app on a second back press within two seconds, and passes
 * successful activity results to ActivityMannger, which can hand a bitmap to the "my" fragment.
 */
package com.example.parentsclient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import base.BaseActivity;

import fragment.ChildWorkFragment;
import fragment.MessageFragment;
import fragment.MyFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.ActivityMannger;
import utils.ImageUils;

public class MainActivity extends BaseActivity {
    ///消息页面
    private MessageFragment mMessage;
    ///作业详情页
    private ChildWorkFragment mChildwork;
    ///我的
    private MyFragment mMy;

    /**
     * Order matches tab indices 0 to 2; hideFragments walks this list to hide every added tab.
     */
    private List<Fragment> mFragments;
    @ViewInject(R.id.tab1)
    private ImageView tab1;
    @ViewInject(R.id.tab2)
    private ImageView tab2;
    @ViewInject(R.id.tab3)
    private ImageView tab3;
    private ImageView[] imageviews;
    //三个标签页显示下的图片
    private int[][] images;

    /**
     * Time of the last back press; starting at 0 makes the first press always show the toast.
     */
    private long exitTime = 0;

    /**
     * Overlay view, created on first showZheZhao and reused afterwards.
     */
    private View v_zhezhao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        saveFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Stores this activity in the shared app object so code holding app can reach it.
        app.activity = this;
        x.view().inject(this);
        initImageViews();
        initFragments();
        showFirstFragment();
        ImageUils.ChangeImageSelect(imageviews, imageviews[0], images);
    }
   public void disMisszheZhao(){
       FrameLayout fl = (FrameLayout) getWindow().getDecorView().getRootView();
       fl.removeView(v_zhezhao);
   }
    /**
     * Adds the overlay to the window's root FrameLayout; it must be removed before being shown
     * again, because addView throws for a view that already has a parent.
     */
    public void showZheZhao(){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT);
        if(v_zhezhao == null){
            v_zhezhao = new View(this);
            v_zhezhao.setBackgroundResource(R.color.holo_gray);
            // The overlay is 80% opaque and removes itself when tapped.
            v_zhezhao.setAlpha(0.8f);
            v_zhezhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disMisszheZhao();
                }
            });
        }

        FrameLayout fl = (FrameLayout) getWindow().getDecorView().getRootView();
        fl.addView(v_zhezhao , params);
    }
    private void initImageViews() {
        imageviews = new ImageView[3];
        imageviews[0] = tab1;
        imageviews[1] = tab2;
        imageviews[2] = tab3;
        initImages();
    }

    private void showFirstFragment() {
        tabChange(0);
    }

    private void initImages() {
        images = new int[3][2];
        images[0][0] = R.drawable.ms;
        images[0][1] = R.drawable.ms_1;

        images[1][0] = R.drawable.zuoye;
        images[1][1] = R.drawable.zuoye_1;

        images[2][0] = R.drawable.wo;
        images[2][1] = R.drawable.wo_1;
    }

    /**每个标签的页面，添加到ArrayList*/
    private void initFragments() {
        System.out.println("====++");
        mMessage = new MessageFragment();
        mMy = new MyFragment();
        mChildwork = new ChildWorkFragment();


        mFragments = new ArrayList<Fragment>();

        mFragments.add(mMessage);
        mFragments.add(mChildwork);
        mFragments.add(mMy);
    }

    /**
     * Maps the three tab views to indices 0, 1 and 2.
     */
    public void tabClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                tabChange(0);
                break;
            case R.id.tab2:
                tabChange(1);
                break;
            case R.id.tab3:
                tabChange(2);
                break;
        }
    }

    private void tabChange(int index) {
        switchFragment(index);
        ImageUils.ChangeImageSelect(imageviews, imageviews[index], images);
    }

    /**
     * Hides the tagged extra fragments (childF, Feedback, About) when they are visible, and every
     * added tab fragment, so the only fragment visible after the transaction is the one
     * switchFragment shows next.
     */
    public void hideFragments(FragmentTransaction ft) {
        //作业详细Fragment
        Fragment ChildF = getSupportFragmentManager().findFragmentByTag("childF");
        //意见反馈Fragment
        Fragment Feedback = getSupportFragmentManager().findFragmentByTag("Feedback");
        //关于Fragment
        Fragment AboutF = getSupportFragmentManager().findFragmentByTag("About");

        hideFragment(ft, ChildF);

        hideFragment(ft, Feedback);

        hideFragment(ft, AboutF);

        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.get(i).isAdded()) {
                ft.hide(mFragments.get(i));
            }
        }
    }

    private void hideFragment(FragmentTransaction ft, Fragment fragment) {
        if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
            ft.hide(fragment);
        }
    }

    /**选择标签页面*/
    public void switchFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (mMessage == null) {
                    mMessage = new MessageFragment();
                    mFragments.add(position, mMessage);
                }
                if (!mMessage.isAdded()) {

                    // The first time the message tab is added, the "my" fragment is also attached
                    // but hidden. For example, on first launch tabChange(0) adds both, and a later
                    // tap on tab 3 takes the show branch of case 2 instead of adding it.
                    if (mMy != null && !mMy.isAdded()) {
                        transaction.add(R.id.main_group, mMy, "mMessage");
                        transaction.hide(mMy);
                    }
                    transaction.add(R.id.main_group, mMessage, "mMessage");

                } else {
                    transaction.show(mMessage);
                }
                break;
            case 1:
                if (mChildwork == null) {
                    mChildwork = new ChildWorkFragment();
                    mFragments.add(position, mChildwork);
                }
                if (!mChildwork.isAdded()) {
                    transaction.add(R.id.main_group, mChildwork, "mChildwork");
                } else {
                    transaction.show(mChildwork);
                }
                break;
            case 2:
                if (mMy == null) {
                    mMy = new MyFragment();
                    mFragments.add(position, mMy);
                }
                if (!mMy.isAdded()) {
                    transaction.add(R.id.main_group, mMy);
                } else {
                    transaction.show(mMy);
                }
                break;
        }
        // A single commit applies all hides and the add or show together.
        transaction.commit();
    }

    /**
     * Empty override without a call to super, so the framework's own saving of view and fragment
     * state is skipped for this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    public void saveFragment(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            mMessage = (MessageFragment) getSupportFragmentManager().findFragmentByTag("mMessage");
            mChildwork = (ChildWorkFragment) getSupportFragmentManager().findFragmentByTag("mChildwork");
            mMy = (MyFragment) getSupportFragmentManager().findFragmentByTag("mMy");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored.
        if (resultCode == RESULT_OK) {
            // The listener is registered before OnActivityResult runs, so it is in place for any
            // bitmap that call delivers to the "my" fragment.
            ActivityMannger.setBitmapListner(new ActivityMannger.BitmapListner() {
                @Override
                public void getBitmap(Bitmap bp) {
                    mMy.insertBase64_bitmap(bp);
                }
            });
            ActivityMannger.OnActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().getFragments().clear();
        if(getSupportFragmentManager().getFragments() == null){
            System.out.println("===="+ getSupportFragmentManager().getFragments());
        }else{
            System.out.println("===="+ getSupportFragmentManager().getFragments().size());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after the last one only shows the toast and records the
            // time. For example, presses at t and t+1500 exit the app, while presses at t and
            // t+2500 only show the toast twice.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showShortToast("再按一次就退出");
                exitTime = System.currentTimeMillis();
            } else {
                finishAffinity();
                System.exit(0);
            }
        }
        // Returns true for every back key event, up or down, so default back handling never runs;
        // other keys go to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
