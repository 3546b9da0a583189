/*
 * Checks connectivity through ConnectivityManager and offers a dialog that sends the user to the
 * wireless settings screen.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetWorkHelper {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network both count as offline, and so does a network that
		// exists but is not connected.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Asks the user to turn the network on; "设置" opens the network settings. */
	public static void alertSetNetwork(final Context context) {
		new AlertDialog.Builder(context).setTitle("网络不可用")
				.setMessage("当前没有可用的网络，是否进行设置？")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the settings from the context that showed the dialog; the negative
						// button only closes it.
						context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton("取消", null).show();
	}
}
