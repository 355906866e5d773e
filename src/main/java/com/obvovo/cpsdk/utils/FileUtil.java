/*
 * Helpers for storage paths and for reading and writing bytes and bitmaps. Paths resolve to the
 * app's external files directory when storage is mounted and to internal storage otherwise. Image
 * caching uses an imgcache folder under that root.
 */
package com.obvovo.cpsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	public static final String TAG = "FileUtil";

	/**
	 * 获取Sdcard/Android/data/包名/files
	 */
	public static String getRootDirectory(Context c) {
		File file;
		// Example: with storage mounted the root is getExternalFilesDir(null); otherwise it is
		// getFilesDir.
		if (isExistSDcard()) {
			file = c.getExternalFilesDir(null);
		} else {
			file = c.getFilesDir();
		}
		return file.getAbsolutePath();
	}

	/**
	 * Sdcard/Android/data/包名/files/imgcache
	 */
	public static String getCacheDirectory(Context c) {
		return getRootDirectory(c) + "/imgcache/";
	}

	/**
	 * sdFile = Sdcard/Android/data/包名/files/imgcache/文件名
	 *
	 * @param fileName
	 *            文件名
	 */
	public static String getCachePath(Context c, String fileName) {
		File file = new File(getCacheDirectory(c));
		// Creates the cache folder on demand so callers can write to the returned path directly.
		if (!file.exists() || !file.isDirectory()) {
			file.mkdirs();
		}
		return getCacheDirectory(c) + fileName;
	}

	public static boolean isExistSDcard() {
		String SDstate = Environment.getExternalStorageState();
		if (SDstate.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public static byte[] getFileByte(String fileName) throws IOException {
		File file = new File(fileName);
		// A missing file throws, but a read failure after opening is only logged and returns null,
		// so callers must handle both outcomes.
		if (!file.exists()) {
			throw new FileNotFoundException(fileName);
		}
		// The buffer is sized to the file length up front, so copying in 1024-byte chunks does not
		// need to grow it.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(
				(int) file.length());
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			byte[] b = new byte[1024];
			int n;
			while ((n = bis.read(b, 0, b.length)) != -1) {
				baos.write(b, 0, n);
			}
			return baos.toByteArray();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (bis != null)
				try {
					bis.close();
				} catch (Exception e) {
				}
			baos.close();
		}
		return null;
	}
	public static boolean isExsitFile(String path) {
		File sdFile = new File(path);
		if (sdFile.exists()) {
			long fileSize=sdFile.length();
			// An empty file is deleted and reported as absent.
			if(fileSize==0){
				sdFile.delete();
				return false;
			}
			return true;

		}
		return false;
	}
	/**
	 * 读取InputStream中的数据 保存为byte数组
	 *
	 * @param inStream
	 *            输入流
	 * @return byte[]
	 * @throws IOException
	 */
	public static byte[] readStream(InputStream inStream) throws IOException {

		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		// Reads until the end of the stream. The input stream passed in is closed here, so callers
		// must not reuse it.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();

	}
	public static void saveBitmap(String saveDir, Bitmap bitmap,
			Bitmap.CompressFormat format) throws IOException {
		if (bitmap == null)
			return;
		if (!isExistSDcard()) {
			return;
		}
		File file = new File(saveDir.trim());
		// Any existing file at the path is replaced, and each failing step throws IOException. A
		// null bitmap or unmounted storage returns without writing.
		if (file.exists() && !file.delete()) {
			throw new IOException("delete dir fail.");
		}
		if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
			throw new IOException("make parent dir fail.");
		}
		if (!file.createNewFile()) {
			throw new IOException("make new dir fail.");
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			Log.e(TAG, e.toString());
		}
		// Compresses at quality 75 in the given format.
		bitmap.compress(format, 75, out);
		if (out != null) {
			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}
	}
	public static void saveByte(String dir, byte[] data) {
		FileOutputStream fos = null;
		try {
			File file = new File(dir);
			// Overwrites the file. Errors are printed and swallowed, so callers get no sign of
			// failure.
			fos = new FileOutputStream(file);
			fos.write(data);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

		}
	}
}
