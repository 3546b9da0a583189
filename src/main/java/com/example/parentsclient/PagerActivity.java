/*
 * Shows a swipeable guide of two full-screen images. The enter button, which leads to Login,
 * appears only on the last page, and a double back press exits.
 */
package com.example.parentsclient;

import adapter.ViewPagerAdapter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PagerActivity extends BaseActivity {
    private Button button;
    /**
     * Page count, set in initPager and read by the page listener to detect the last page.
     */
    private int count;
    private ViewPager viewPager;
    private long exitTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        initButton();
        initPager();
    }
    /**进入按钮*/
    private void initButton(){
        button = (Button) findViewById(R.id.pager_button);
        // Hidden at first because the pager opens on page 0 and the listener only reacts to page
        // changes.
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(Login.class , HONRI);
            }
        });
    }
    /**初始化viewPager*/
    private void initPager(){
        List<View> list = new ArrayList<>();
        viewPager = (ViewPager) findViewById(R.id.pager_viewpager);
        int[] images = {R.drawable.parents_guide_page_a , R.drawable.parents_guide_page_b};
        count = images.length;
        for(int i = 0 ; i < count ; i++){
            ImageView img = new ImageView(context);
            img.setImageResource(images[i]);
            // FIT_XY stretches each image to fill the page regardless of its aspect ratio.
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            list.add(img);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // With two pages, count - 1 is 1, so the button shows on the second page and hides
                // again when the user swipes back.
                if(position == count - 1){
                    button.setVisibility(View.VISIBLE);
                }else{
                    button.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same double-press rule as the main screen: a second back press within 2000 ms closes
        // every activity in the task and ends the process.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showShortToast("再按一次就退出");
                exitTime = System.currentTimeMillis();
            } else {
                finishAffinity();
                System.exit(0);
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
