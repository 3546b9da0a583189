/*
 * A table layout that can draw two gray one-pixel lines over its content, a vertical segment at
 * its horizontal centre and a horizontal segment below it. Both are placed from the length given
 * through setLineLength and the margin_top dimension. Lines are drawn only after
 * setIsAllowDraw(true).
 */
package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TableLayout;

import com.example.parentsclient.R;

import utils.ResourceUtils;

public class DrawTableLayout extends TableLayout {
	private boolean isAllowDraw;
	private float lineLength;
	private Context context;
	public DrawTableLayout(Context context) {
		super(context);
		this.context=context;
		// ViewGroups skip onDraw by default, so this flag must be cleared or drawLine would never
		// run.
		setWillNotDraw(false);
	}
	public DrawTableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		setWillNotDraw(false);
	}
	public void setLineLength(float lineLength){
		this.lineLength = lineLength;
	}
	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isAllowDraw){
			drawLine(canvas);
		}
	}
	public void setIsAllowDraw(boolean isAllowDraw) {
		this.isAllowDraw = isAllowDraw;
	}

	
	public void drawLine(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.GRAY);
		float widthStart = getWidth()/2;
		float margin = ResourceUtils.getDimension(context, R.dimen.margin_top);  
		Log.i("DrawTableLayout", "widthStart"+widthStart);
		float heightStart = 3*margin+lineLength;
		Log.i("DrawTableLayout", "heightStart"+heightStart);
		// Holds two segments as x/y pairs. With width 400, margin 10 and lineLength 100, the
		// vertical one runs at x=200 from y=60 to y=160, and the horizontal one runs at y=130 from
		// x=100 to x=300. getWidth()/2 is integer division, so width 401 also gives 200.
		float[] pts = { widthStart, lineLength / 2+margin, widthStart, (float) (lineLength * 1.5+margin),
				widthStart / 2, heightStart, (float) (widthStart * 1.5),heightStart };
		paint.setStrokeWidth(1f);
		canvas.drawLines(pts, paint);
	}

}
