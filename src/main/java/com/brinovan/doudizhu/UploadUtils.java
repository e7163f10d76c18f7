/*
 * Static helpers that move files over HTTP and into the shared Pictures album. downloadFile runs
 * on the caller's thread and streams the response into a file. uploadFile turns the bitmap into
 * PNG bytes on the caller's thread, then POSTs them from a new thread. saveImageToAlbum, on a new
 * thread, downloads the file only if it is missing, copies it into the album with
 * AppActivity.copyFile and asks the media scanner to index the copy. Failures are printed and
 * swallowed, so no caller learns of them.
 */
package com.brinovan.doudizhu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadUtils {

	// 下载文件到path; 失败时只打印
	public static void downloadFile(String path, String RequestURL) {
		try {
			// For an error status such as 404, getInputStream throws before the output file is
			// opened, so a failed download leaves no file behind.
			HttpURLConnection conn = (HttpURLConnection) new URL(RequestURL).openConnection();
			InputStream in = conn.getInputStream();
			File file = new File(path);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			// Copies in 8 KiB chunks until read returns -1 at the end of the stream.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			System.out.println("下载文件出错: " + RequestURL);
			e.printStackTrace();
		}
	}

	// 上传头像: the caller recycles the bitmap on return, so its PNG bytes are taken at once
	public static void uploadFile(Bitmap photo, final String RequestURL) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect.
		photo.compress(CompressFormat.PNG, 100, os);
		final byte[] data = os.toByteArray();
		// Android forbids network calls on the main thread, so the POST runs on its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(RequestURL).openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "image/png");
					OutputStream out = conn.getOutputStream();
					out.write(data);
					out.close();
					// Reading the response code is what sends the request and waits for the
					// answer.
					System.out.println("upload response: " + conn.getResponseCode());
				} catch (Exception e) {
					System.out.println("上传头像出错: " + RequestURL);
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 保存图片到相册: downloads it to filePath first when it is not there yet
	public static void saveImageToAlbum(final Context context, final String fileName, final String filePath,
			final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!new File(filePath).exists()) {
					downloadFile(filePath, url);
				}
				File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				album.mkdirs();
				File picture = new File(album, fileName);
				AppActivity.copyFile(filePath, picture.getPath());
				// The broadcast asks the media scanner to index the copy so that galleries list
				// it.
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(picture)));
			}
		}).start();
	}
}
