/*
 * Hosts the game. onCreate sets up sound, loads the book, builds both page controllers and hands
 * them the camera settings read from the provider. It then stacks a GLSurfaceView over a
 * camera-preview SurfaceView. The preview's surface callbacks go to Touch. As renderer,
 * onSurfaceCreated loads the current page's sprites, onSurfaceChanged records the screen size, and
 * onDrawFrame runs one step of the page each frame. Res.page is set to 2 before the views exist,
 * so the GL callbacks take the game branch unless it is changed.
 */
package com.valtedor.camera.football;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.valtedor.camera.control.Music;
import com.valtedor.camera.control.p001Ctrl;
import com.valtedor.camera.control.p002Ctrl;
import com.valtedor.camera.define.SpriteIndex;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mb.vmg.Res;
import mb.vmg.Touch;

import zy.contentprovider.Get_Provider_Data;
import zy.contentprovider.Set_CameraData;

/**
 * The launcher activity: the camera preview under a GL view whose renderer runs the page
 * controllers, one frame each time it draws.
 */
public class CameraHost extends Activity implements SurfaceHolder.Callback, GLSurfaceView.Renderer {

	/**
	 * Indexed by msg.what, so the only values handled are 0, 1 and 2, in that order.
	 */
	private static final int[] CAMERA_ERRORS = { R.string.no_front_camera, R.string.camera_open_failed,
			R.string.camera_settings_refused };

	/** Touch.onResume sends 0 (no front camera), 1 (opening failed) or 2 (settings refused). */
	public final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The handler is bound to the main looper, so this runs on the UI thread whichever
			// thread sends the message.
			Toast.makeText(CameraHost.this, CAMERA_ERRORS[msg.what], Toast.LENGTH_LONG).show();
		}
	};

	public p001Ctrl page1;
	public p002Ctrl page2;
	private GLSurfaceView glView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Music.MusicInit(this);
		// The book is loaded before either controller is built.
		Res.res.Load(this);
		new Set_CameraData(this);
		page1 = new p001Ctrl();
		page2 = new p002Ctrl(this);
		// The provider's rows are read once here, and page2 takes the mirror settings from them
		// before any frame runs.
		Get_Provider_Data settings = new Get_Provider_Data(this);
		settings.GetDBData();
		page2.setcameraXY(settings);
		Res.page = 2;

		FrameLayout layout = new FrameLayout(this);
		SurfaceView preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		layout.addView(preview);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		// Added after the preview, so the FrameLayout draws the GL view on top of it.
		layout.addView(glView);
		setContentView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Touch may send a camera error here, which mHandler turns into a toast.
		Touch.onResume(this);
		glView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Touch.onPause();
		Music.musicPause();
		glView.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Touch.surfaceCreated(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The preview restarts on every surface change, including the one that follows a resume.
		Touch.StartPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Touch.surfaceDestroyed(holder);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Sprites are blended by their source alpha.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		try {
			int spNum = Res.res.Get_Page_Tbl(Res.page);
			if (Res.page == 2) {
				// Page 2 rebuilds the sprite list and uploads only the first batch now; the rest
				// get textures later, while frames are already being drawn.
				Res.Sp.clear();
				Res.res.initSpList();
				for (int i : SpriteIndex.FIRST_LOAD_SP) {
					Res.res.LoadSpByNum(i);
					Res.res.loadTexture2D(gl, i);
				}
				page2.pageInit(spNum);
			} else {
				Res.res.LoadSp(gl);
				page1.pageInit();
			}
		} catch (IOException e) {
			// Rethrown unchecked because this renderer callback cannot declare IOException.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		Res.scr_width = width;
		Res.scr_height = height;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (Res.page == 2) {
			// The game steps before it draws, so each frame shows the state just computed.
			page2.game_pro();
			page2.dis_game_sp(gl);
		} else
			page1.disGame(gl);
		// The hand box is drawn last, over the page, and only while Touch.sign is set.
		if (Touch.sign)
			Res.DisplayBox(gl);
	}
}
