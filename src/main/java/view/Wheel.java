/*
 * Callback that reports a vertical scroll amount for a view.
 */
package view;

import android.view.View;

public interface Wheel {
	void onWheel(View view, float scrollY);
}
