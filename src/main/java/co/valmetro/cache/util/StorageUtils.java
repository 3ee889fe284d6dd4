package co.valmetro.cache.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StorageUtils {

	/**
	 * The app's external cache folder when external storage is mounted, else its internal one.
	 */
	public static File getCacheDirectory(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File dir = context.getExternalCacheDir();
			// getExternalCacheDir can be null even while storage is mounted, so fall back to the
			// internal folder.
			if (dir != null) {
				return dir;
			}
		}
		return context.getCacheDir();
	}
}
