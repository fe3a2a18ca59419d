package com.valtedor.camera.football;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.provider.BaseColumns;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.valtedor.camera.define.SpriteIndex;

import gl.RecordingGL;

import java.util.Arrays;

import mb.vmg.Res;
import mb.vmg.Touch;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import zy.contentprovider.MyProvider;
import zy.contentprovider.MyProviderData;

/**
 * The host's part, for the tests and the start example: a front camera, sound that plays, the
 * settings app's provider, the preview surface's callbacks, the renderer's callbacks on the GL
 * stand-in, and NV21 camera pictures through the camera's preview callback.
 */
public class Phone {
	public final RecordingGL gpu = new RecordingGL();
	public final ActivityController<CameraHost> controller;
	public final CameraHost host;
	public final MyProvider settings;

	/** Starts the game; horizontal and vertical are the rows the settings app holds, or null. */
	public Phone(String horizontal, String vertical) {
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		// Every clip reports 500 ms, so players can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// Registered under the authority CameraHost reads its settings from.
		settings = Robolectric.setupContentProvider(MyProvider.class, MyProviderData.AUTHORITY);
		set(1, horizontal);
		set(2, vertical);
		Touch.camera = null; // one an earlier test in this JVM left open
		controller = Robolectric.buildActivity(CameraHost.class).setup();
		host = controller.get();
		surface();
		// The renderer callbacks are called directly on the recording GL, with the book's 640 x
		// 480.
		host.onSurfaceCreated(gpu.gl, null);
		host.onSurfaceChanged(gpu.gl, 640, 480);
	}

	public Phone() {
		this(null, null);
	}

	/**
	 * Row 1 holds the horizontal flag and row 2 the vertical; null leaves the row out.
	 */
	private void set(long row, String flag) {
		if (flag != null) {
			ContentValues values = new ContentValues();
			values.put(BaseColumns._ID, row);
			values.put("data", flag);
			settings.insert(MyProviderData.data.CAMERA_SCREEN_DIRECTION_URI, values);
		}
	}

	/** The preview surface comes up, as after each resume. */
	public void surface() {
		// The content view's child is the FrameLayout from onCreate, and its child 0 is the
		// preview.
		ViewGroup layout = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
		SurfaceHolder preview = ((SurfaceView) layout.getChildAt(0)).getHolder();
		host.surfaceCreated(preview);
		host.surfaceChanged(preview, ImageFormat.NV21, 640, 480);
	}

	/** One camera picture, then one drawn frame. */
	public void frame(byte[] picture) {
		// Hands the bytes to the preview callback that Touch set on the camera.
		shadowOf(Touch.camera).invokePreviewCallback(picture);
		gpu.draws.clear();
		host.onDrawFrame(gpu.gl);
	}

	/** Dark pictures until the second batch of sprites is uploaded. */
	public void loaded() throws InterruptedException {
		// Polls the last sprite of SECOND_LOAD_SP. After 120 seconds it gives up, and the test's
		// own checks then fail.
		long end = System.currentTimeMillis() + 120_000;
		while (Res.Sp.get(SpriteIndex.SECOND_LOAD_SP[SpriteIndex.SECOND_LOAD_SP.length - 1]).texture == null
				&& System.currentTimeMillis() < end) {
			frame(picture(0, 0, 0, 0));
			Thread.sleep(2);
		}
	}

	/** A dark picture with a bright w x h block at (x, y), y from the picture's top. */
	public static byte[] picture(int x, int y, int w, int h) {
		// NV21 is a 640 x 480 luma plane followed by half as many chroma bytes, 460800 bytes in
		// all. In luma, 16 is video black and 235 video white.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		Arrays.fill(nv21, (byte) 16);
		// Only luma rows are lit; x + w must not pass 640, nor y + h 480.
		for (int row = y; row < y + h; row++)
			Arrays.fill(nv21, row * 640 + x, row * 640 + x + w, (byte) 235);
		return nv21;
	}

	/** A block waving 24 pixels a picture between x0 and x1, picture n. */
	public static byte[] wave(int n, int x0, int x1, int y, int w, int h) {
		int span = x1 - x0;
		// A triangle wave: from 48 to 160, the span is 112, so x runs 160, 136, 112, and so on,
		// reaching 48 at picture 14 and then climbing back.
		return picture(x0 + Math.abs(n * 24 % (2 * span) - span), y, w, h);
	}

	/** The sprite whose texture a draw used, as id:frame. */
	public static String sprite(RecordingGL.Draw d) {
		for (int id = 0; id < Res.Sp.size(); id++) {
			Res.Sprite sp = Res.Sp.get(id);
			// A draw is matched by its texture id and crop rect; "?" is returned when nothing
			// matches.
			if (sp.texture != null && sp.texture.textureId == d.texture)
				for (int f = 0; f < sp.rect.size(); f++)
					if (Arrays.equals(sp.rect.get(f), d.crop))
						return id + ":" + f;
		}
		return "?";
	}
}
