package com.valtedor.camera.football;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;

import com.valtedor.camera.control.Music;
import com.valtedor.camera.define.SpriteIndex;

import gl.RecordingGL;

import java.util.ArrayList;
import java.util.List;

import mb.vmg.Res;
import mb.vmg.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The start: CameraHost from its launch, as the phone runs it. */
@RunWith(RobolectricTestRunner.class)
public class CameraHostTest {

	private static List<String> drawn(Phone phone) {
		List<String> sprites = new ArrayList<>();
		for (RecordingGL.Draw d : phone.gpu.draws)
			sprites.add(Phone.sprite(d) + "@" + d.x + "," + d.y);
		return sprites;
	}

	@Test
	public void theStartLoadsTheBookAndDrawsTheModePageWhileTheRestLoads() throws Exception {
		Phone phone = new Phone();
		phone.frame(Phone.picture(0, 0, 0, 0));
		// Before loading ends, the mode page draws its background (65), TIME (68), LIFE (67) and
		// then a frame of the loading sprite (66).
		assertEquals(List.of("65:0@0,0", "68:0@40,408", "67:0@464,408"), drawn(phone).subList(0, 3));
		assertTrue(drawn(phone).get(3).matches("66:\\d@258,98"));
		phone.loaded();
		for (int id : SpriteIndex.SECOND_LOAD_SP)
			assertNotNull("sprite " + id, Res.Sp.get(id).texture);
		phone.frame(Phone.picture(0, 0, 0, 0));
		// Once loaded, the loading sprite is gone, leaving three draws, and the game waits on the
		// mode page.
		assertEquals(3, phone.gpu.draws.size());
		assertEquals(9, phone.host.page2.getGameState());
	}

	@Test
	public void noFrontCameraIsTold() {
		// Without Phone no front camera is registered, so Touch reports code 0.
		Touch.camera = null;
		Robolectric.buildActivity(CameraHost.class).setup();
		// The error toast only shows once the main looper has run the queued message.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("No front camera was found.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pauseReleasesCameraAndSoundAndResumeRestartsThePreview() throws Exception {
		Phone phone = new Phone();
		phone.loaded();
		Camera first = Touch.camera;
		List<MediaPlayer> players = new ArrayList<>();
		// Registered just before playMusicCreate, so players.get(0) is that call's player.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Music.playMusicCreate(8, true);
		phone.controller.pause();
		assertTrue(shadowOf(first).isReleased());
		assertEquals(null, Touch.camera);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

		phone.controller.resume();
		// Replays the surface callbacks, as a real resume would, so the preview restarts on the
		// new camera.
		phone.surface();
		assertNotSame(first, Touch.camera);
		assertTrue(shadowOf(Touch.camera).isPreviewing());
		for (int i = 0; i < 5; i++)
			phone.frame(Phone.wave(i, 48, 160, 32, 96, 80));
		assertTrue(Touch.HandFlag);
	}

	@Test
	public void pageOneLoadsItsSpritesAndDrawsSpriteTwo() throws Exception {
		Phone phone = new Phone();
		phone.loaded();
		try {
			// Res.page is static, so the finally block restores it for later tests in the same
			// JVM.
			Res.page = 1;
			phone.host.onSurfaceCreated(phone.gpu.gl, null);
			assertEquals(3, Res.Sp.size());
			assertArrayEquals(new int[] { 20, 32, 200, 60 },
					new int[] { Res.Sp.get(1).width, Res.Sp.get(1).height, Res.Sp.get(2).width, Res.Sp.get(2).height });
			phone.gpu.draws.clear();
			phone.host.onDrawFrame(phone.gpu.gl);
			// Page 1 draws just one sprite: sprite 2, frame 0, at (0, 950).
			assertEquals(List.of("2:0@0,950"), drawn(phone));
		} finally {
			Res.page = 2;
		}
	}
}
