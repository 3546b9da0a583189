/*
 * A tab strip bound to a ViewPager. setDataAndBindPager builds a row of equal-width text tabs
 * split by thin dividers. On the first pre-draw, once the width is known, it adds a coloured
 * indicator line beneath them, hooks the pager and moves it to the initial page. Tapping a tab
 * recolours it and moves the pager. Pager scrolling slides the line, and page selection recolours
 * the matching tab. setDataAndBindPager must be called before the view is first drawn.
 */
package view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.parentsclient.R;

import java.util.ArrayList;
import java.util.List;

import utils.ResourceUtils;

public class ViewPagerTopTab extends LinearLayout{
	/**
	 * Text colours of a fresh TextView, captured once and restored on whichever tab loses the
	 * highlight.
	 */
	private ColorStateList defaultColor;
	private int linecolor=Color.RED;
	private ViewPager bindVp;
	public String[] tabNames;
	private TextView tv_current;
	private List<TextView> textViews;
	/**
	 * Last selected page, used as the base position when sliding the line.
	 */
	int currentIndex = 0;
	int screenWidth ;
	int initIndexItem;
	View line;
	public ViewPagerTopTab(Context context) {
		super(context);
	}
	
	public ViewPagerTopTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ViewPagerTopTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public void setDataAndBindPager(String[] tabNames,ViewPager vp,int color,int initIndexItem){
		bindVp = vp;
		this.tabNames = tabNames;
		linecolor = color;
		this.initIndexItem = initIndexItem;
		init();
	}
	private void init(){
		loadTopView();
	}
	private void loadTopView(){
		setOrientation(LinearLayout.VERTICAL);
		LinearLayout ll_tab = new LinearLayout(getContext());
		ll_tab.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The tab row gets weight 20 against the indicator line's weight 1 in this vertical
		// layout.
		lp.weight=20;
		addView(ll_tab,lp);
		
		LinearLayout.LayoutParams tab_lp =new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		ll_tab.setGravity(Gravity.CENTER);
		tab_lp.weight=1;
		int length = tabNames.length;
		// Divider is 2 px wide and 24 dp tall. Its weight is set to 0 on the next line, so only
		// tabs, each with weight 1, share the leftover width.
		LinearLayout.LayoutParams jg_lp=new LinearLayout.LayoutParams(2, ResourceUtils.dp2px(24, getContext()),16f);
		jg_lp.weight=0;
		textViews = new ArrayList<>();
		for(int i=0;i<length;i++){
			final int j=i;
			final TextView tv = new TextView(getContext());
			tv.setTextSize(15);
			if(defaultColor==null){
				defaultColor=tv.getTextColors();
			}
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					changeTabColor((TextView)view);
					bindVp.setCurrentItem(j);
				}
			});
			tv.setText(tabNames[i]);
			tv.setGravity(Gravity.CENTER);
			ll_tab.addView(tv,tab_lp);
			textViews.add(tv);
			// Highlights the first tab at build time; the initIndexItem page is applied later by
			// changeItem.
			if(i==0){
				changeTabColor(tv);
			}
			// Dividers go only between tabs, so n tabs get n-1 dividers.
			if(i!=length-1){
				View view = new View(getContext());
				view.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.light_gray));
				view.setLayoutParams(jg_lp);
				ll_tab.addView(view);
			}
		}
		ViewTreeObserver viewTreeObserver = getViewTreeObserver(); 
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// Removed at once so this runs only on the first pre-draw, when getWidth is
				// already measured. The page listener is registered before changeItem, so the jump
				// to initIndexItem goes through it.
				getViewTreeObserver().removeOnPreDrawListener(this); 
				addBottomLine();
				handleLineScroll();
				changeItem(initIndexItem);
				return true;
			}
		});
		
	}
	
	/**
	 * Keeps exactly one tab in the line colour by resetting the previous one first.
	 */
	public void changeTabColor(TextView textView){
		if(tv_current!=null){
			tv_current.setTextColor(defaultColor);
		}
		tv_current = textView;
		tv_current.setTextColor(linecolor);
	}
	
	private void addBottomLine(){
		line = new View(getContext());
		line.setBackgroundColor(linecolor);
		screenWidth = getWidth();
		// The line is one tab wide: a 600 px strip with 3 tabs gives a 200 px line.
		LinearLayout.LayoutParams lp_line =new LinearLayout.LayoutParams(getWidth()/(tabNames.length), 5);
		lp_line.weight=1;
		addView(line, lp_line);
	}
	
	public void changeItem(int index){
		bindVp.setCurrentItem(index);
	}
	private void handleLineScroll(){
		bindVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int NowPosition, float offset, int offsetPixels) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
			    int length = tabNames.length;
				// Dragging toward the next page reports NowPosition equal to currentIndex. With
				// 600 px, 3 tabs, currentIndex 0 and offset 0.5, the margin is 100. Dragging back
				// reports currentIndex-1 with offset falling from 1: currentIndex 1 and offset
				// 0.75 give 200-50=150. The base term uses integer division.
				if(currentIndex==NowPosition){
					lp.leftMargin= (int) (offset*(screenWidth*1.0/length)+currentIndex*(screenWidth/length));
				}else if(currentIndex>NowPosition){
					lp.leftMargin= (int) (-(1-offset)*(screenWidth*1.0/length)+currentIndex*(screenWidth/length));
				}
				line.setLayoutParams(lp);
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageSelected(int NowPosition) {
				currentIndex = NowPosition;
				changeTabColor(textViews.get(currentIndex));
			}
			
		});
		
	}
	
}
