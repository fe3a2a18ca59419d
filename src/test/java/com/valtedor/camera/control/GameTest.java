/*
 * Drives the game page through Phone. start builds the host with optional settings rows and waits
 * for the second sprite batch. wave and playUntil then feed synthetic camera pictures, one per
 * drawn frame, and the tests read p002Ctrl's state: gameState, game_mode, lives, scores and sprite
 * frames. Other tests call the hit, score, evaluation, result and player-position code directly,
 * setting fields first. player() reads Music's private player array to check which clip plays or
 * whether it was released.
 */
package com.valtedor.camera.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.media.MediaPlayer;

import com.valtedor.camera.football.Phone;
import com.valtedor.camera.football.R;

import gl.RecordingGL;

import mb.vmg.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import zy.contentprovider.Set_CameraData;

/** The game, played from CameraHost by camera pictures, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private Phone phone;
	private p002Ctrl game;
	private int picture;

	private void start(String horizontal, String vertical) throws Exception {
		phone = new Phone(horizontal, vertical);
		phone.loaded();
		game = phone.host.page2;
	}

	/** A hand waving near the picture's top, over the TIME (x 48..160) or LIFE (450..560) button. */
	private void wave(int x0, int x1, int pictures) {
		// Stops as soon as the state leaves 9, so the count is only a cap. With x0 48 and x1 160,
		// span is 112: picture 0 puts the block at 160 and picture 1 at 136.
		for (int i = 0; i < pictures && game.game.gameState == 9; i++)
			phone.frame(Phone.wave(picture++, x0, x1, 32, 96, 80));
	}

	/** The player moves about the left lane until the game reaches the state. */
	private boolean playUntil(int state) {
		// A tall block swinging over x 0..100, capped at 8000 pictures. The result says whether
		// the state was reached.
		for (int i = 0; i < 8000 && game.game.gameState != state; i++) {
			phone.frame(Phone.wave(picture++, 0, 100, 80, 160, 320));
			// ORed every frame because the banner may be shown only for a short while.
			sawBanner |= game.tipsAcc.dis;
		}
		return game.game.gameState == state;
	}

	private boolean sawBanner;

	private static MediaPlayer player(int type) throws Exception {
		// mMedia is indexed by clip number, so player(3) is the select clip and player(8) the
		// looping one. A released slot reads as null.
		java.lang.reflect.Field media = Music.class.getDeclaredField("mMedia");
		media.setAccessible(true);
		return ((MediaPlayer[]) media.get(null))[type];
	}

	@Test
	public void aHandHeldOverAModeButtonStartsItsGameOnlyOnceRegistered() throws Exception {
		start(null, null);
		// Without registration, waving over TIME leaves the mode page (state 9) and sprite 68, the
		// TIME button, at frame 0.
		wave(48, 160, 120);
		assertEquals(9, game.getGameState());
		assertEquals(0, SpriteCtrl.getSprite(68).frame);

		game.set_register_status(true);
		wave(48, 160, 200);
		assertEquals(-1, game.getGameState());
		assertEquals(1, game.game.game_mode);
		assertEquals(3, SpriteCtrl.getSprite(68).frame);
		assertEquals(0, SpriteCtrl.getSprite(67).frame);
		assertEquals(R.raw.select, shadowOf(player(3)).getSourceResId());
		// One more dark picture moves the game on to state 6 and starts clip 8 looping.
		phone.frame(Phone.picture(0, 0, 0, 0));
		assertEquals(6, game.getGameState());
		assertTrue(player(8).isLooping());
		assertTrue(player(8).isPlaying());
	}

	@Test
	public void aLifeGameLostToNoLivesShowsTheResultsThenTheModePage() throws Exception {
		start(null, null);
		game.set_register_status(true);
		wave(450, 560, 200);
		assertEquals(0, game.game.game_mode);
		assertTrue(playUntil(7));
		assertEquals(0, game.game.lifeNum);
		assertFalse(game.game.isLifeSuccess);
		// An integer percentage: for example, 7 hits in 20 shots gives 35.
		assertEquals(100 * game.game.total_hit_num / game.game.total_shoot_num, game.game.field_goals);
		// After the results the game returns to the mode page, resets the LIFE button and releases
		// the looping clip.
		assertTrue(playUntil(9));
		assertEquals(0, SpriteCtrl.getSprite(67).frame);
		assertNull(player(8));
	}

	@Test
	public void aTimeGamePlaysTwoRoundsThenTheResults() throws Exception {
		start(null, null);
		game.set_register_status(true);
		wave(48, 160, 200);
		assertTrue(playUntil(7));
		assertEquals(1, game.game.lifeModeCount);
		assertEquals(20, game.game.total_shoot_num);
		assertTrue(sawBanner);
		assertTrue(playUntil(9));
		assertEquals(0, SpriteCtrl.getSprite(68).frame);
	}

	@Test
	public void theSettingsFlagsMirrorTheHandAndThePlayer() throws Exception {
		start("true", "true");
		// A hand low at the camera picture's left presses LIFE, high at the right.
		Touch.HandFlag = true;
		Touch.hr.set(60, 70, 190, 10);
		// Rectangles are given as left, top, right, bottom with top above bottom, as the hand
		// rectangle is too.
		assertTrue(Set_CameraData.CheckIntersection(new Rect(447, 474, 581, 410)) > 0);
		assertEquals(0, Set_CameraData.CheckIntersection(new Rect(57, 474, 197, 410)));
		Touch.PersonX = 200;
		game.playerFun.get_player_position(game.game, game.player);
		// Mirrored, PersonX 200 becomes 440, which equals 640 − 200. Unmirrored, 300 stays 300 in
		// the jitter test.
		assertEquals(440, game.player.player_position);
	}

	@Test
	public void theHandRectangleOverlapsOnlyWhereItCrosses() throws Exception {
		start(null, null);
		Touch.HandFlag = true;
		Touch.hr.set(200, 300, 400, 100);
		// The overlap is x 200..300 by y 100..200, so 100 × 100. The second rectangle only touches
		// x 400, and with HandFlag off nothing overlaps.
		assertEquals(100 * 100, Set_CameraData.CheckIntersection(new Rect(100, 200, 300, 50)));
		assertEquals(0, Set_CameraData.CheckIntersection(new Rect(400, 200, 500, 50)));
		Touch.HandFlag = false;
		assertEquals(0, Set_CameraData.CheckIntersection(new Rect(100, 200, 300, 50)));
	}

	@Test
	public void theRunningScoreShowsItsDigits() throws Exception {
		start(null, null);
		game.game.score = 300;
		phone.gpu.draws.clear();
		// Score 300 is drawn with sprite 14, whose frames are +, -, 0..9, so frame 5 is "3" and
		// frame 2 is "0". Digits sit 24 apart, the frame width.
		game.scoreFun.dis_total_sp(phone.gpu.gl, game.game, game.numberPoint);
		StringBuilder drawn = new StringBuilder();
		for (RecordingGL.Draw d : phone.gpu.draws)
			drawn.insert(0, Phone.sprite(d) + "@" + d.x + " ");
		assertEquals("14:5@16 14:2@40 14:2@64 ", drawn.toString());
	}

	@Test
	public void lanesAndTheFlagQueue() throws Exception {
		start(null, null);
		game.game.game_mode = 0;
		game.game.lifeNum = 4;
		// goodsFlagList is static on p002Ctrl, and each catch or miss is matched against its head.
		p002Ctrl.goodsFlagList.add(1);
		// Left lane 128..240: a catch at 240 scores and takes flag 1.
		assertEquals(2, throwAt(0, 240, 1));
		assertEquals(100, game.game.score);
		assertTrue(p002Ctrl.goodsFlagList.isEmpty());
		// Middle lane, strictly between 240 and 400: 240 misses, without a flag costs nothing.
		assertEquals(1, throwAt(1, 240, 2));
		assertEquals(4, game.game.lifeNum);
		// Right lane 400..512: 399 misses and flag 3 at the head costs a life.
		p002Ctrl.goodsFlagList.add(3);
		assertEquals(1, throwAt(2, 399, 3));
		assertEquals(3, game.game.lifeNum);
		// Five flagged catches give one life back.
		for (int flag = 10; flag < 15; flag++) {
			p002Ctrl.goodsFlagList.add(flag);
			assertEquals(2, throwAt(2, 400, flag));
		}
		assertEquals(4, game.game.lifeNum);
		// A shoe caught costs 100 and the flagged life.
		p002Ctrl.goodsFlagList.add(20);
		game.goods[0].type = 1;
		game.goods[0].flagNum = 20;
		game.player.player_position = 300;
		game.goods[0].direction = 1;
		game.hitFun.hit_pro(game.game, game.player, game.player_bak, game.goods, game.score, 0);
		// Six catches of 100 (one, then five) make 600, and the shoe takes 100 back.
		assertEquals(600 - 100, game.game.score);
		assertEquals(3, game.game.lifeNum);
	}

	/** A ball down the lane to a player at the position; the goods' state after: 1 missed, 2 caught. */
	private int throwAt(int lane, int position, int flag) {
		// Always uses goods[0] as a ball; state is read after hit_pro has judged it.
		game.goods[0].type = 0;
		game.goods[0].direction = lane;
		game.goods[0].flagNum = flag;
		game.player.player_position = position;
		game.hitFun.hit_pro(game.game, game.player, game.player_bak, game.goods, game.score, 0);
		return game.goods[0].state;
	}

	@Test
	public void theEvaluationThresholds() throws Exception {
		start(null, null);
		// 85 and above give 2, 60..84 give 1 and below 60 give 0.
		int[][] cases = { { 85, 2 }, { 84, 1 }, { 60, 1 }, { 59, 0 } };
		for (int[] c : cases) {
			game.game.field_goals = c[0];
			game.get_game_evaluation();
			assertEquals("rate " + c[0], c[1], game.game.evaluation);
		}
	}

	@Test
	public void theResultBoardBouncesToItsEndThenWaits240Frames() throws Exception {
		start(null, null);
		game.game.gameState = 7;
		game.set_result_display();
		int frames = 0;
		// Capped at 1000 frames so a board that never settles fails instead of hanging.
		while (game.game.gameState == 7 && frames++ < 1000)
			game.move_result();
		assertEquals(6, game.game.gameState);
		assertEquals(6, p002Ctrl.delay_type.type);
		assertEquals(240, p002Ctrl.delay_type.count_num);
		assertTrue(game.result.y <= 0);
	}

	@Test
	public void thePlayerIgnoresJitterAndStaysOnTheField() throws Exception {
		start(null, null);
		// Order matters because each step is judged against the last. 308 is within the jitter and
		// stays 300, 320 moves, and 40 and 600 are clamped to 128 and 512.
		int[][] steps = { { 300, 300 }, { 308, 300 }, { 320, 320 }, { 40, 128 }, { 600, 512 } };
		for (int[] s : steps) {
			Touch.PersonX = s[0];
			game.playerFun.get_player_position(game.game, game.player);
			assertEquals("PersonX " + s[0], s[1], game.player.player_position);
		}
	}

	@Test
	public void musicPlaysLoopsAndReleases() throws Exception {
		start(null, null);
		Music.playMusic(3, false);
		MediaPlayer select = player(3);
		assertTrue(select.isPlaying());
		assertFalse(select.isLooping());
		// A one-shot clip is released when it completes.
		shadowOf(select).invokeCompletionListener();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(select).getState());

		Music.playMusicCreate(8, true);
		MediaPlayer music = player(8);
		assertTrue(music.isLooping());
		// Pausing releases the looping player, and stopMusic empties its slot.
		Music.musicPause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		Music.playMusicCreate(8, true);
		Music.stopMusic(8);
		assertNull(player(8));
	}
}
