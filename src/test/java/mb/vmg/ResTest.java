/*
 * Tests of Res, the engine's reader for the book shipped in the package, under Robolectric with
 * RecordingGL in place of the GPU. Res is one shared instance, so each test first reloads the
 * book, empties the shared sprite list and fixes the screen at 1280 x 960. A test picks a page
 * with Get_Page_Tbl, builds sprites with initSpList and LoadSpByNum or LoadSp, then checks the
 * glDrawTexiOES calls RecordingGL recorded. Sound is checked through ShadowMediaPlayer, and the
 * motion grid is fed by Touch before DisplayBox draws it.
 */
package mb.vmg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valtedor.camera.control.CocherFun;
import com.valtedor.camera.control.GoodsFun;
import com.valtedor.camera.control.PlayerFun;
import com.valtedor.camera.control.TeammateFun;
import com.valtedor.camera.define.SpriteIndex;
import com.valtedor.camera.football.Phone;

import gl.RecordingGL;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The engine's calls on the shipped book. */
@RunWith(RobolectricTestRunner.class)
public class ResTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final RecordingGL gpu = new RecordingGL();
	/**
	 * Shared by every test, so sprites and players left by one test stay unless load clears them.
	 */
	private final Res res = Res.res;

	@Before
	public void load() {
		res.Load(context);
		// Sprites append to Res.Sp, so without this a test's indices would shift by what earlier
		// tests loaded.
		Res.Sp.clear();
		// Twice 640 x 480, so each drawn size and place below is the book's value doubled: a 20 x
		// 32 glyph draws as 40 x 64.
		Res.scr_width = 1280;
		Res.scr_height = 960;
	}

	@Test
	public void everyLoadedSpriteHasItsImageAndTheFramesItsControllerStepsThrough() throws Exception {
		// One entry per sprite of page 2, which has 69; every sprite needs at least one frame.
		int[] frames = new int[69];
		Arrays.fill(frames, 1);
		int[] coach = new CocherFun().coacher_frameNum, player = new PlayerFun().player_frameNum;
		int[] teammate = new TeammateFun(null).teammate_frameNum;
		// Sprites 15..17 take the coach's counts, and goods fill 46..63 in six lanes of three.
		for (int i = 0; i < 3; i++) {
			frames[15 + i] = coach[i];
			for (int lane = 0; lane < 6; lane++)
				frames[46 + 3 * lane + i] = GoodsFun.goods_frameNum[i];
			for (int colour = 0; colour < 3; colour++) {
				// Each colour uses four sprites, such as 34..37: the first three take
				// teammate[1..3] and the fourth takes teammate[0].
				frames[34 + 4 * colour + i] = teammate[i + 1];
				frames[37 + 4 * colour] = teammate[0];
			}
		}
		frames[18] = player[0];
		frames[22] = player[2];
		frames[23] = player[3];
		// Pairs of sprite id and frame count for sprites no controller covers here.
		int[][] others = { { 1, 12 }, { 2, 5 }, { 3, 3 }, { 5, 2 }, { 7, 4 }, { 8, 4 }, { 14, 12 }, { 64, 6 }, { 66, 9 },
				{ 67, 4 }, { 68, 4 } };
		for (int[] o : others)
			frames[o[0]] = o[1];

		assertEquals(69, res.Get_Page_Tbl(2));
		res.initSpList();
		for (int[] batch : new int[][] { SpriteIndex.FIRST_LOAD_SP, SpriteIndex.SECOND_LOAD_SP })
			for (int id : batch) {
				res.LoadSpByNum(id);
				Res.Sprite sp = Res.Sp.get(id);
				assertNotNull("image of sprite " + id, sp.mBitmap);
				// A controller stepping to its last frame must not run past the frames the sprite
				// has.
				assertTrue("frames of sprite " + id, sp.anim_size >= frames[id]);
			}
	}

	@Test
	public void bookReading() throws Exception {
		// The header's order: game_end before di_do, page_begin before page_choose.
		assertEquals(0, res.bookheader.clickbookattr.game_end_sound_addr);
		assertEquals(3, res.bookheader.clickbookattr.di_do_sound_addr);
		assertEquals(2, res.bookheader.clickbookattr.page_begin_sound_addr);
		assertEquals(3, res.bookheader.clickbookattr.page_choose_sound_addr);
		Res.ST_DATAATTR name = res.new ST_DATAATTR();
		name.addr = res.bookheader.clickbookattr.bookname_addr;
		name.size = 10;
		assertEquals("摄像头足球", res.Get_Dir_Text(name));

		assertEquals(3, res.Get_Page_Tbl(1));
		assertEquals(69, res.Get_Page_Tbl(2));
		// Box 9, the loading animation's: x, y from the top, width, height.
		Rect box = res.GetBox(8);
		assertEquals(new Rect(258, 124, 350, 32), box);
		res.initSpList();
		res.LoadSpByNum(66);
		Res.Sprite loading = Res.Sp.get(66);
		assertEquals(258, loading.x);
		// The sprite's y counts from the bottom of a 480-high page, unlike the box's.
		assertEquals(480 - 350 - 32, loading.y);
		assertEquals("pt_loading.png", loading.str.toString());
	}

	@Test
	public void spriteLoadingInItsForms() throws Exception {
		res.Get_Page_Tbl(2);
		assertTrue(res.LoadSp(gpu.gl, 67));
		assertTrue(res.LoadSp1(gpu.gl, 68));
		// Page 2's ids run 0..68, so 69 is refused.
		assertFalse(res.LoadSp(gpu.gl, 69));
		// Res.Sp was emptied, so sprite 67 sits at index 0 and 68 at index 1; 67 has four frames.
		assertEquals(4, Res.Sp.get(0).rect.size());
		assertArrayEquals(new int[] { 136, 64, 136, -64 }, Res.Sp.get(1).rect.get(1));
		List<Integer> page2 = Arrays.asList(Res.Sp.get(0).texture.textureId, Res.Sp.get(1).texture.textureId);

		res.Get_Page_Tbl(1);
		res.LoadSp(gpu.gl);
		// The page change deletes the last page's textures.
		assertEquals(page2, gpu.deleted);
		assertEquals(3, Res.Sp.size());
		Res.Sprite title = Res.Sp.get(1);
		assertEquals(3, title.flag >> 4);
		assertEquals("CAMERA FOOTBALL", title.str.toString());
		// One glyph frame per character from space, 0x20, up to 0x7e: 95 frames.
		assertEquals(0x7f - 0x20, title.rect.size());

		Res.Sprite background = Res.Sp.get(0);
		int texture = background.texture.textureId;
		// Reloading uploads anew under a fresh texture name.
		res.ReLoadSp(gpu.gl, 0);
		assertNotEquals(texture, background.texture.textureId);
		assertEquals(2, background.rect.size());
		assertEquals(640, res.Get_File_Pic(background.anim).getWidth());
	}

	@Test
	public void glyphLayoutOfATextSprite() throws Exception {
		res.Get_Page_Tbl(1);
		res.LoadSp(gpu.gl);
		// 20 x 32 cells, 16 a row: 'A' is cell 0x21, row 2, column 1.
		assertArrayEquals(new int[] { 20, 2 * 32 + 32, 20, -32 }, Res.Sp.get(1).rect.get('A' - 0x20));
	}

	@Test
	public void drawingByMode() throws Exception {
		res.Get_Page_Tbl(1);
		res.LoadSp(gpu.gl);
		Res.Sprite background = Res.Sp.get(0), title = Res.Sp.get(1), hidden = Res.Sp.get(2);
		Res.Draw(gpu.gl);
		// The background, then one draw per character of "CAMERA FOOTBALL", the space included;
		// sprite 2 draws nothing.
		assertEquals(1 + 15, gpu.draws.size());
		assertDraw(0, background, 0, 0, 0, 1280, 960);
		assertDraw(1, title, 'C' - 0x20, 320, 800, 40, 64);
		assertDraw(2, title, 'A' - 0x20, 360, 800, 40, 64);

		// Mode 0x10 shows the frame number in decimal and 0x20 in hex, each digit as its glyph;
		// 0x40 draws glyph 0 alone.
		title.flag = 0x10;
		title.frame = 42;
		draw(title, "42");
		title.flag = 0x20;
		title.frame = 0xAF;
		draw(title, "AF");
		title.flag = 0x40;
		gpu.draws.clear();
		Res.Draw(gpu.gl);
		assertDraw(1, title, 0, 320, 800, 40, 64);

		gpu.draws.clear();
		// The hidden sprite stays undrawn on its own, but DrawSingle draws it over the full
		// screen.
		Res.Draw(gpu.gl, 2);
		assertTrue(gpu.draws.isEmpty());
		Res.DrawSingle(gpu.gl, 2);
		Res.Draw(gpu.gl, 0, 0, 320, 240);
		// Place and size are doubled too: 10, 20, 100, 50 draws at 20, 40, 200, 100.
		Res.Draw(gpu.gl, 2, 0, 10, 20, 100, 50);
		assertDraw(0, hidden, 0, 0, 0, 1280, 960);
		assertDraw(1, background, 0, 640, 480, 1280, 960);
		assertDraw(2, hidden, 0, 20, 40, 200, 100);
	}

	private void draw(Res.Sprite title, String text) {
		gpu.draws.clear();
		Res.Draw(gpu.gl);
		for (int i = 0; i < text.length(); i++)
			assertDraw(1 + i, title, text.charAt(i) - 0x20, 320 + 40 * i, 800, 40, 64);
	}

	/**
	 * Checks the nth recorded draw: the sprite's texture, its frame's crop and the place and size
	 * on the screen.
	 */
	private void assertDraw(int n, Res.Sprite sp, int frame, int x, int y, int w, int h) {
		RecordingGL.Draw d = gpu.draws.get(n);
		assertEquals(sp.texture.textureId, d.texture);
		assertArrayEquals(sp.rect.get(frame), d.crop);
		assertArrayEquals(new int[] { x, y, w, h }, new int[] { d.x, d.y, d.width, d.height });
	}

	@Test
	public void playMusicPlaysTheBooksVoiceAndReleasesTheLastOnItsChannel() throws Exception {
		// Every clip reports 500 ms, so one idle second lets a clip finish.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		res.Play_Music(0, 3);
		MediaPlayer first = res.mediaPlayer[0];
		// The voice is select.wav; find it inside the book in the package file.
		byte[] apk = Files.readAllBytes(Path.of("target/resources.ap_"));
		byte[] wav = Files.readAllBytes(Path.of("src/main/res/raw/select.wav"));
		// Scans the package file from the book's start for the clip's bytes; the match must fall
		// inside the book.
		long start = Res.randomAccessStream.getStartOffset();
		int at = (int) start;
		while (!Arrays.equals(apk, at, at + wav.length, wav, 0, wav.length))
			at++;
		assertTrue(at < start + Res.randomAccessStream.getLength());
		// The player reads straight from the book's file descriptor, at the clip's offset and
		// length.
		assertEquals(DataSource.toDataSource(Res.randomAccessStream.getFileDescriptor(), at, wav.length),
				shadowOf(first).getDataSource());
		assertTrue(first.isPlaying());

		res.Play_Music(0, 4);
		// Starting another clip on channel 0 releases the one playing there.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		MediaPlayer second = res.mediaPlayer[0];
		assertTrue(second.isPlaying());
		// A finished clip is released and leaves its channel free.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
		assertNull(res.mediaPlayer[0]);
	}

	@Test
	public void displayBoxDrawsTheRankedMotionBlocks() throws Exception {
		res.Get_Page_Tbl(2);
		res.initSpList();
		res.LoadSpByNum(64);
		res.loadTexture2D(gpu.gl, 64);
		// Sign is on while a blank picture and then one with a bright block are seen.
		Touch.sign = true;
		Touch.state = false;
		Touch.decodeYUV420SP(Phone.picture(0, 0, 0, 0), 640, 480);
		Touch.decodeYUV420SP(Phone.picture(160, 80, 48, 40), 640, 480);
		Touch.sign = false;
		Res.DisplayBox(gpu.gl);
		// One block of rank 1; a cell is 16 x 16 on 1280 x 960, drawn one cell to the right.
		int cells = 0, first = -1;
		for (int k = 0; k < Touch.BlockKey[3].length; k++)
			if (Touch.BlockKey[3][k] != 0) {
				cells++;
				first = first < 0 ? k : first;
			}
		assertTrue(cells > 30);
		// Each changed cell of rank 1 gives exactly one draw, with frame 1 of sprite 64.
		assertEquals(cells, gpu.draws.size());
		RecordingGL.Draw d = gpu.draws.get(0);
		assertArrayEquals(Res.Sp.get(64).rect.get(1), d.crop);
		// 80 cells a row; y is flipped from the top, so cell 0 lands at 16, 944.
		assertArrayEquals(new int[] { first % 80 * 16 + 16, 944 - first / 80 * 16, 16, 16 },
				new int[] { d.x, d.y, d.width, d.height });
	}

	@Test
	public void spCrashAndDeviceId() {
		// Rectangles sharing only the corner 10, 10 count as touching; a gap of one pixel does
		// not.
		assertTrue(Res.SpCrash(new Rect(0, 0, 10, 10), new Rect(10, 10, 20, 20)));
		assertFalse(Res.SpCrash(new Rect(0, 0, 10, 10), new Rect(11, 0, 20, 10)));

		shadowOf(context.getSystemService(TelephonyManager.class)).setDeviceId("866001");
		shadowOf(context.getSystemService(TelephonyManager.class)).setSimSerialNumber("8986");
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		// The id hashes ANDROID_ID into the high half, and the device id and SIM serial hashes
		// into the low half's upper and lower 32 bits.
		assertEquals(new UUID("a1b2".hashCode(), ((long) "866001".hashCode() << 32) | "8986".hashCode()).toString(),
				res.getUUID(context));
	}
}
