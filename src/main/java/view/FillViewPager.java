/*
 * A looping image banner: a ViewPager of ImageViews built from resource ids, with a row of dots
 * drawn over its bottom edge. initViews pads the list with a copy of the last image in front and a
 * copy of the first at the end, and jumps back to the matching real page when a scroll settles on
 * a copy. With setTimer(true), a Timer posts an advance every two seconds to the UI thread. A
 * finger down pauses advancing until it lifts. The timer is cancelled on detach and recreated on
 * attach when auto-advance is on.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FillViewPager extends FrameLayout{
	private ViewPager mViewPager;
	private DotsView dotsView;
	private List<ImageView> views;
	/**
	 * Adapter position of the shown page: 1..imgLength for real images, 0 and imgLength+1 for the
	 * padding copies. Read by the runnable, the page listener and DotsView.
	 */
	private int currentNumber = 1;
	private int imgLength;
	private boolean isStop;
	private Context mContext;
	/**
	 * Remembers the requested auto-advance mode so onAttachedToWindow can rebuild a timer that
	 * detach cancelled.
	 */
	private boolean isZidong;
	private Timer timer;
	/**
	 * Runs on the UI thread through post(); touch pauses it via isStop, and setTimer(false) or a
	 * detach from the window cancels the timer.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if(!isStop&&isZidong){
				// From the last real page this moves onto the trailing copy, which the idle-state
				// check in the page listener then swaps for page 1.
				currentNumber++;
				mViewPager.setCurrentItem(currentNumber);
			}
		}
	};
	public FillViewPager(Context context) {
		super(context);
		mContext = context;
		mViewPager = new ViewPager(context);
		addView(mViewPager,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)) ;
	}
	
	public FillViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mViewPager = new ViewPager(context);
		addView(mViewPager,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)) ;
	}
	
	private void setAdapter(List<ImageView> list){
		ViewPagerAdapter adapter = new ViewPagerAdapter(list);
		mViewPager.setAdapter(adapter);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// UP and CANCEL resume advancing and DOWN pauses it. The event is passed on in every case,
		// so paging by hand still works.
		if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
			startImageTimerTask();
		}else if(ev.getAction() == MotionEvent.ACTION_DOWN){
			stopImageTimerTask();
		}
		return super.dispatchTouchEvent(ev);
	}
	
	private  void stopImageTimerTask(){
		isStop=true;
	}
	
	private  void startImageTimerTask(){
		isStop=false;
	}
	
	public void setTimer(boolean isZidong){
		this.isZidong = isZidong;
		if(isZidong){
			// Creates at most one timer, so repeated setTimer(true) calls do not stack schedules.
			if(timer==null){
				initTimer();
			}
		}else if(timer!=null){
			timer.cancel();
			timer = null;
		}
		
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setTimer(isZidong);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
	}
	
	private  void initTimer(){
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on a background thread, so the page change is handed to the UI
				// thread through post.
				post(runnable);      
			}
		};
		// First tick after 100 ms, then one every 2000 ms.
		timer.schedule(task, 100, 2000);      
	}
	
	public void initViews(int[] widgets,Context context){
		if(widgets==null){
			return;
		}
		if(views==null){
			views = new ArrayList<>();
		}
		imgLength = widgets.length;
		
		// extra copies of the last and first image at both ends allow endless scrolling
		ImageView imageheader = createImageView(context,widgets[imgLength-1]);
		views.add(imageheader);
		for (int i = 0; i < imgLength; i++) {
			ImageView imageView = createImageView(context,widgets[i]);
			views.add(imageView);
		}
		ImageView imageBoot = createImageView(context,widgets[0]);
		views.add(imageBoot);
		setAdapter(views);
		// Opens on the first real image, page 1, which the dots and currentNumber start from.
		mViewPager.setCurrentItem(1, false);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				currentNumber = arg0;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				// State 0 is idle. Settling on position 4 in the three-image case jumps without
				// animation to 1, and settling on 0 jumps to 3, so the copies are never left
				// showing.
				if(arg0==0){
					if(currentNumber>imgLength){
						mViewPager.setCurrentItem(1,false);
					}else if(currentNumber<1){
						mViewPager.setCurrentItem(imgLength,false);
					}
				}
				// Dot view exists by now because createDots runs before any scroll can happen.
				dotsView.invalidate();
			}
		});
		createDots();
	}
	
	private void createDots(){
		dotsView = new DotsView(mContext);
		LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		// Added after the pager inside a FrameLayout, so the dots lie on top of the images along
		// the bottom.
		layoutParams.gravity = Gravity.BOTTOM;
		addView(dotsView, layoutParams);
	}
	
	/**
	 * The page objects are the ImageViews themselves, so isViewFromObject compares identity.
	 * instantiateItem attaches the stored view, and destroyItem detaches it again before it can be
	 * reused.
	 */
	public class ViewPagerAdapter extends PagerAdapter{
		private List<ImageView> list;
		public ViewPagerAdapter(List<ImageView>list){
			this.list = list;
		}
		@Override
		public int getCount() {
			return list==null?0:list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ImageView view = list.get(position);
			container.addView(view);
			return view;
		}
		
	}
	
	private ImageView createImageView(Context context, int resource) {
		ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
		layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(layoutParams);
		// FIT_XY stretches each image to the full page, ignoring its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(resource);
		return imageView;
	}
	/**
	 * Draws one dot per real image and highlights the one for currentNumber, reading both values
	 * from the outer banner.
	 */
	public class DotsView extends View{
		private Paint paint = new Paint();

		public DotsView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		public DotsView(Context context) {
			super(context);
		}
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			drawDots(canvas);
		}
		private void drawDots(Canvas canvas) {
			canvas.save();
            // Offsets the canvas by the view's scroll so the dots stay in place if the view is
            // scrolled.
            canvas.translate(this.getScrollX(), this.getScrollY());
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            float density = getContext().getResources().getDisplayMetrics().density;
            
            int count = imgLength;
            // Maps a pager position to a dot index. The trailing copy imgLength+1 maps to dot 0
            // and the leading copy 0 maps to the last dot.
            int select = currentNumber-1;
            if(currentNumber>imgLength){
            	select = 0;
			}else if(currentNumber<1){
				select = count - 1;
			}
            // At density 2 each dot cell is 22 px and the dot radius is (int)(11*0.8)=8. With 3
            // dots in a 300 px view, startX is (300-66)/2=117, so the centres fall at x 128, 150
            // and 172 on y = height-22.
            int width = (int) (11 * density);
            int radius = width / 2;
            int startX = (getWidth() - count * width) / 2;
            int startY = this.getHeight() - width;
            
            for (int i = 0; i < count; i++) {
                if (select == i){
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(startX + width * i + width / 2, startY, (int) (radius * 0.80f), paint);
                }else{
                    paint.setColor(Color.GRAY);
                    canvas.drawCircle(startX + width * i + width / 2, startY, (int) (radius * 0.80f), paint);
                }
            }
            canvas.restore();
		}
		
	}

}
