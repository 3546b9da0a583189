/*
 * Loads the animation resource Style, attaches the listener and starts the animation on v in a
 * single call.
 */
package utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class MyAnimationUtils {

	public static void StartAnimation(View v,int Style, Context activity, Animation.AnimationListener listener) {
		Animation loadAnimation = AnimationUtils.loadAnimation(activity, Style);
		loadAnimation.setAnimationListener(listener);
		v.startAnimation(loadAnimation);

	}

	


}
