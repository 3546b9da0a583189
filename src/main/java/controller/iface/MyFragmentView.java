package controller.iface;

import android.graphics.Bitmap;

public interface MyFragmentView {

	/**
	 * 设置图片
	 */
	public void setImage(String url);

	/**
	 * Receives the new head picture as Base64 text together with its bitmap.
	 */
	void savaHead(String head, Bitmap bitmap);


}
