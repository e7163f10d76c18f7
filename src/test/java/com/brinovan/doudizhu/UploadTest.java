/*
 * Runs the app's downloads, photo upload, album saving and in-app browser against a local HTTP
 * server that is started before each test and stopped after it. Camera, crop and pick steps are
 * answered through the activity-result shadow, and a content provider is registered under the
 * media store's authority. Work done on worker threads is awaited by polling files, the upload
 * list or the broadcasts.
 */
package com.brinovan.doudizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadTest extends GameTest {
	HttpServer server;
	String base;
	/**
	 * Each entry holds a request URI plus body length. The server's thread writes the list and the
	 * test's thread reads it, hence the concurrent list.
	 */
	final List<String> uploads = new CopyOnWriteArrayList<String>();

	// serves "PIC" at /pic and takes uploads anywhere; any other GET is 404
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "PIC".getBytes();
			if (exchange.getRequestMethod().equals("POST")) {
				// A POST is recorded and still answered with PIC and status 200.
				uploads.add(exchange.getRequestURI() + " " + exchange.getRequestBody().readAllBytes().length);
			} else if (!exchange.getRequestURI().getPath().equals("/pic")) {
				body = new byte[0];
			}
			// A length of -1 means no body, so the 404 goes out empty, and writing the empty array
			// adds nothing.
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	// Android's media provider: on SDK 30+ it turns the camera's file output into a content Uri
	public static class MediaProvider extends ContentProvider {
		final List<String> scanned = new CopyOnWriteArrayList<String>();

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Records the path the camera will write to and answers with a fixed content Uri under
			// EXTRA_STREAM.
			scanned.add(arg);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Only call is used here, so the other operations answer empty.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void downloadsArriveAndAFailedOneLeavesNoFile() throws Exception {
		AppActivity activity = launch().get();
		File file = new File(activity.getFilesDir(), "dl/pic.png");
		// downloadFile returns success before the worker finishes, so the test waits for all three
		// bytes.
		assertEquals("success", AppActivity.downloadFile(file.getPath(), base + "/pic"));
		await(() -> file.length() == 3);
		assertEquals("PIC", new String(Files.readAllBytes(file.toPath())));

		File missing = new File(activity.getFilesDir(), "missing.png");
		// The 404 makes getInputStream throw before the output file is opened, so nothing is left
		// on disk.
		UploadUtils.downloadFile(missing.getPath(), base + "/missing");
		assertFalse(missing.exists());
	}

	@Test
	public void aTakenPhotoIsCroppedUploadedSavedAndReported() throws Exception {
		mountCard(100000);
		AppActivity activity = launch().get();
		ShadowActivity shadow = shadowOf(activity);
		MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		File saved = new File(activity.getFilesDir(), "me.png");
		AppActivity.takephoto("u1", saved.getPath(), base + "/upload");
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		String output = new File(Environment.getExternalStorageDirectory(), "self_photo.jpg").getAbsolutePath();
		// The camera's output file on the card was passed to the media provider, which answered
		// with the content Uri.
		assertEquals(Arrays.asList(output), media.scanned);
		// A null result is enough, because the camera wrote to the file, and the app moves on to
		// cropping.
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());

		shadow.receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		// The cropped bitmap is saved to the given path and the game is told ONDOMYPHOTO(). The
		// PNG is then POSTed on a worker thread with the user id as filename.
		assertEquals(Arrays.asList("ONDOMYPHOTO();"), scripts());
		assertTrue(saved.length() > 0);
		await(() -> !uploads.isEmpty());
		assertTrue(uploads.get(0).startsWith("/upload?filename=u1 "));
	}

	@Test
	public void theGalleryAnswerIsCroppedAndMissingStepsShowToasts() {
		AppActivity activity = launch().get();
		// Code 3 answered with no prior photo flow shows the upload-failed toast, and code 1 with
		// no card mounted shows the no-storage toast.
		activity.onActivityResult(3, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		assertEquals("头像上传失败", ShadowToast.getTextOfLatestToast());
		activity.onActivityResult(1, Activity.RESULT_OK, null);
		assertEquals("未找到存储卡，无法存储照片！", ShadowToast.getTextOfLatestToast());

		AppActivity.chooseAlbu("u2", "me.png", base + "/upload");
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/1");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// The picked image's Uri is handed to the next activity started for a result.
		assertEquals(picked, shadowOf(activity).getNextStartedActivityForResult().intent.getData());
	}

	@Test
	public void picturesLandInTheAlbumFromTheFileOrTheUrl() throws Exception {
		AppActivity activity = launch().get();
		File local = new File(activity.getFilesDir(), "local.png");
		Files.write(local.toPath(), "LOCAL".getBytes());
		// a.png exists, so it is copied as is; b.png does not, so it is first downloaded from
		// /pic.
		assertEquals("ok", AppActivity.saveImageToAlbum("a.png", local.getPath(), base + "/pic"));
		AppActivity.saveImageToAlbum("b.png", new File(activity.getFilesDir(), "b.png").getPath(), base + "/pic");

		File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Each save ends with one media-scanner broadcast, so two broadcasts mean both workers are
		// done.
		await(() -> broadcasts.size() == 2);
		assertEquals("LOCAL", new String(Files.readAllBytes(new File(album, "a.png").toPath())));
		assertEquals("PIC", new String(Files.readAllBytes(new File(album, "b.png").toPath())));
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
	}

	@Test
	public void theBrowserViewLoadsTheUrl() {
		AppActivity activity = launch().get();
		// The call returns 0 and starts MyBrowserView. Building that activity from the same Intent
		// shows which url it loads.
		assertEquals(0, AppActivity.OpenUrlByBrowserView(base + "/page", 7));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		MyBrowserView browser = Robolectric.buildActivity(MyBrowserView.class, intent).setup().get();
		WebView web = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(base + "/page", shadowOf(web).getLastLoadedUrl());
	}
}
