/*
 * An Animation subclass that only stores a public view reference.
 */
package view;

import android.view.View;
import android.view.animation.Animation;

public class MyAnimation extends Animation{
	
	public View v;
	
	public MyAnimation(View v){
		this.v = v;
	}
	
}
