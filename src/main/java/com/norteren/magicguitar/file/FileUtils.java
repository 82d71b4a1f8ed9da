/*
 * Builds a "guitar" directory under external storage and caches it in a static field after the
 * first success. It also copies a named asset into that directory once. copyAssetToStorage
 * resolves the directory first and returns the destination's absolute path, or null when the
 * directory can't be made or the copy fails.
 */
package com.norteren.magicguitar.file;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

	/**
	 * Stays null until a directory exists or is created, so a failed attempt is retried on the
	 * next call.
	 */
	static File storageDir;

	public static File getStorageDir() {
		if (storageDir != null) {
			return storageDir;
		}
		File root = Environment.getExternalStorageDirectory();
		File dir = new File(root.getAbsolutePath() + File.separator
				+ "guitar");
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		storageDir = dir;
		return storageDir;
	}

	public static String copyAssetToStorage(Context context, String destAudio,
			String srcAudio) {
		File dir = getStorageDir();
		if (dir == null) {
			Log.d("FileUtils", "存储卡不可写");
			return null;
		}

		File dstAudio = new File(dir, destAudio);
		// Any existing file with this name counts as already copied; its size and contents are not
		// checked.
		if (dstAudio.exists()) {
			return dstAudio.getAbsolutePath();
		}
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			dstAudio.createNewFile();
			is = context.getAssets().open(srcAudio);
			fos = new FileOutputStream(dstAudio);
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
				fos.flush();
			}
			fos.close();
			return dstAudio.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("FileUtils", "拷贝文件错误");
			// a partial copy would be taken as complete next time
			dstAudio.delete();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}
		return null;
	}
}
