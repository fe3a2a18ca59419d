package mb.vmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.valtedor.camera.football.Phone;

import java.util.List;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touch's rules, picture by picture: 640 x 480, a grid cell is 8 x 8 pixels. */
@RunWith(RobolectricTestRunner.class)
public class TouchTest {

	@Before
	public void fresh() {
		// Touch keeps its state in static fields, so each test resets them. The two blank pictures
		// give it a reference and a previous picture.
		Touch.camera_data = 0;
		Touch.differ = 25;
		Touch.TotalBlock0.clear();
		Touch.TotalBlock1.clear();
		Touch.TotalBlock2.clear();
		Touch.state = false;
		see(Phone.picture(0, 0, 0, 0));
		see(Phone.picture(0, 0, 0, 0));
	}

	private static void see(byte[] picture) {
		Touch.decodeYUV420SP(picture, 640, 480);
	}

	/** Moves a w x h block 3 cells a picture from cell column from to cell column to; the last key. */
	private static int sweep(int from, int to, int y, int w, int h) {
		int keys = 0;
		// x steps by 3 cells toward to and stops before passing it: 50 down to 28 ends at 29.
		for (int x = from; from < to ? x <= to : x >= to; x += from < to ? 3 : -3) {
			see(Phone.picture(x * 8, y, w, h));
			keys |= Touch.key;
		}
		return keys;
	}

	@Test
	public void aMovingBlockGivesLeftOrRight() {
		// Keys are ORed over every picture, so a single stray LEFT would fail this.
		assertEquals(Touch.KEY_RIGHT, sweep(20, 50, 80, 48, 80));
		fresh();
		assertEquals(Touch.KEY_LEFT, sweep(50, 28, 80, 48, 80));
	}

	@Test
	public void twoBlocksMovingApartOpenAndTogetherClose() {
		// The left block starts at 30 and moves left, the right one starts at 44 and moves right,
		// so the gap widens.
		assertEquals(Touch.KEY_OPEN, twoBlocks(30, -3, 44, 3));
		fresh();
		assertEquals(Touch.KEY_CLOSE, twoBlocks(6, 3, 68, -3));
	}

	/** Two blocks, their cell columns stepping apart or together for 8 pictures; the keys seen. */
	private static int twoBlocks(int left, int leftStep, int right, int rightStep) {
		int keys = 0;
		for (int i = 0; i < 8; i++) {
			see(or(Phone.picture((left + leftStep * i) * 8, 80, 48, 80),
					Phone.picture((right + rightStep * i) * 8, 80, 48, 80)));
			keys |= Touch.key;
		}
		return keys;
	}

	/** The picture with the other's bright blocks added. */
	private static byte[] or(byte[] picture, byte[] other) {
		// Only the first 640 x 480 bytes, the luma plane of YUV420SP, are combined.
		for (int k = 0; k < 640 * 480; k++)
			picture[k] |= other[k];
		return picture;
	}

	@Test
	public void aBlockThatSkipsAPictureKeepsItsAge() {
		// Still on the second picture, so nothing changes; gone on the third, at the same place.
		see(Phone.picture(160, 160, 48, 80));
		see(Phone.picture(160, 160, 48, 80));
		see(Phone.picture(0, 0, 0, 0));
		assertEquals(1, Stream.of(Touch.TotalBlock0, Touch.TotalBlock1, Touch.TotalBlock2)
				.flatMap(List::stream).mapToInt(b -> b.time).max().getAsInt());
	}

	@Test
	public void specksOfSixteenCellsOrFewerAreNoise() {
		// A 3 x 3 change grows by the neighbour filter to 13 cells; 4 x 3 grows to 18.
		see(Phone.picture(160, 160, 24, 24));
		assertFalse(Touch.HandFlag);
		// 13 cells, no more than 16, count as noise rather than a hand.
		assertEquals(13, Touch.noise);
		fresh();
		see(Phone.picture(160, 160, 32, 24));
		assertTrue(Touch.HandFlag);
		assertEquals(0, Touch.noise);
	}

	@Test
	public void theThresholdFallsWhenQuietAndRisesWithNoise() {
		assertEquals(24, Touch.differ);
		for (int i = 0; i < 30; i++)
			see(Phone.picture(0, 0, 0, 0));
		// Thirty quiet pictures take the threshold from 24 down to 8 and leave it there.
		assertEquals(8, Touch.differ);
		// Twelve specks of 13 cells, at new places on every picture.
		for (int i = 0; i < 6; i++) {
			byte[] specks = Phone.picture(0, 0, 0, 0);
			for (int s = 0; s < 12; s++)
				or(specks, Phone.picture(16 + i % 2 * 48 + s % 6 * 96, 64 + s / 6 * 160, 24, 24));
			see(specks);
		}
		assertEquals(14, Touch.differ);
	}

	@Test
	public void personAndHandFollowTheOldestBlock() {
		// A body 20 cells wide and 40 tall, 3 cells a picture to the right. A cell that changes on
		// two pictures running is dropped, so the edge it enters (cells 39..41 at the end, grown
		// a ring by the neighbour filter) is the oldest block.
		for (int x = 10; x <= 22; x += 3)
			see(Phone.picture(x * 8, 80, 160, 320));
		assertTrue(Touch.PersonFlag);
		assertEquals(40 * 8, Touch.PersonX);
		assertTrue(Touch.HandFlag);
		// y is 480 minus the row times 8, so top is greater than bottom: rows 9 and 50 give 408
		// and 80.
		assertEquals(new Rect(38 * 8, 480 - 9 * 8, 42 * 8, 480 - 50 * 8), Touch.hr);
		assertEquals(480 - 9 * 8, Touch.HandY);
	}

	@Test
	public void theFourScanOrdersMirrorThePicture() {
		// A 6 x 5 change at cells (10..15, 6..10) grows a ring: columns 9..16, rows 5..11.
		int[][] expected = { { 9, 16, 5, 11 }, { 63, 70, 5, 11 }, { 9, 16, 48, 54 }, { 63, 70, 48, 54 } };
		for (int order = 0; order < 4; order++) {
			fresh();
			Touch.camera_data = order;
			see(Phone.picture(0, 0, 0, 0));
			see(Phone.picture(80, 48, 48, 40));
			int[] e = expected[order];
			assertEquals("order " + order, new Rect(e[0] * 8, 480 - e[2] * 8, e[1] * 8, 480 - e[3] * 8), Touch.hr);
		}
	}
}
