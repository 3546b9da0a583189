package utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Measures and empties the app's caches. The saved login, in shared_prefs, is kept.
 */
public class DataCleanManager {

	public static long getFolderSize(File file) {
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? getFolderSize(f) : f.length();
			}
		}
		return size;
	}

	/** 1536 bytes give "1.5K"; likewise M and G. */
	public static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1024) {
			return String.format(Locale.US, "%.1fK", kiloByte);
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1024) {
			return String.format(Locale.US, "%.1fM", megaByte);
		}
		return String.format(Locale.US, "%.1fG", megaByte / 1024);
	}

	/** Empties the cache folders and the image cache in files/imgs. */
	public static void cleanTApplicationData(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
		deleteContents(new File(context.getFilesDir(), "imgs"));
	}

	private static void deleteContents(File dir) {
		if (dir == null) {
			return;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					deleteContents(f);
				}
				f.delete();
			}
		}
	}
}
