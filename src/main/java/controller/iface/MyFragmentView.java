package controller.iface;

import android.graphics.Bitmap;

public interface MyFragmentView {

	/**
	 * 设置图片
	 */
	public void setImage(String url);

	/**
	 * Receives the URL together with a bitmap the caller has already decoded.
	 */
	void savaHead(String url, Bitmap bitmap);


}
