/*
 * Holds one method, which always returns a zero dimension.
 */
package utils;

public class Dimen {

	public static float getDimension(){
		return 0;
	}

}
