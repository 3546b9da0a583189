/*
 * Base network callback: success and error both dismiss the shared loading dialog and the error is
 * logged; a cancel does neither.
 */
package base;

import android.util.Log;

import dialog.Mydialog;

import org.xutils.common.Callback;

public class ClientCallBack<T> implements Callback.CommonCallback<T>
{

	@Override
	public void onCancelled(Callback.CancelledException cex)
	{
		
	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback)
	{
		Mydialog.disMiss();
		Log.e("网络错误====", throwable.toString());

	}

	@Override
	public void onFinished()
	{
		Log.e("网络操作已完成====", "");
	}

	@Override
	public void onSuccess(T result)
	{
		// Subclasses that override onSuccess must call super, or the dialog stays open.
		Mydialog.disMiss();
	}

}
