package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items, the selected one in the middle. Dragging turns the wheel; when the finger
 * lifts, the listener hears the item in the middle.
 */
public class PickerView extends View {
	private static final int VISIBLE_ROWS = 5;

	public interface onSelectListener {
		void onSelect(View view, String text, int pos);
	}

	private List<String> data = new ArrayList<String>();
	private int selected;
	/** How far the drag has moved the wheel off the selected row, in pixels. */
	private float offset;
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private onSelectListener listener;

	public PickerView(Context context) {
		super(context);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the items with the middle one selected. */
	public void setData(List<String> data) {
		this.data = data;
		selected = data.size() / 2;
		offset = 0;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	private float rowHeight() {
		return Math.max(getHeight() / (float) VISIBLE_ROWS, 1f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float row = rowHeight();
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < data.size(); i++) {
			boolean isSelected = i == selected;
			paint.setTextSize(row * (isSelected ? 0.6f : 0.45f));
			paint.setColor(isSelected ? Color.BLACK : Color.GRAY);
			float centreY = getHeight() / 2f + (i - selected) * row + offset;
			float baseline = centreY - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(data.get(i), getWidth() / 2f, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float row = rowHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			while (offset > row / 2 && selected > 0) {
				selected--;
				offset -= row;
			}
			while (offset < -row / 2 && selected < data.size() - 1) {
				selected++;
				offset += row;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			offset = 0;
			invalidate();
			if (listener != null && !data.isEmpty()) {
				listener.onSelect(this, data.get(selected), selected);
			}
			break;
		}
		return true;
	}
}
