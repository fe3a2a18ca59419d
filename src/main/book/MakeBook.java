// Makes the binary assets of the game: src/main/assets/data.mp3 (the book file that mb.vmg.Res
// reads), one placeholder PNG per image sprite beside it, and the silent clips of src/main/res/raw.
// Headless java.awt and nothing beyond the JDK; run from the project's top:
//   java -Djava.awt.headless=true src/main/book/MakeBook.java
//
// The book: 128 reserved bytes, then 52 little-endian ints in the order Res.Load_BookHeader reads
// them; every address counts from the end of that 336-byte header. Blocks follow: text (GBK),
// page index, pages, picture rectangles (index and data), voices (index and data), pictures (index
// and data). Page 0 holds nothing, page 1 p001Ctrl's three sprites, page 2 the game's 69.
// A sprite's anim numbers its frame rectangles and its picture; anims run over both pages.
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

public class MakeBook {
	static final Path ASSETS = Path.of("src/main/assets"), RAW = Path.of("src/main/res/raw");
	static final int NONE = Integer.MIN_VALUE, HEADER = 336;
	static final Charset GBK = Charset.forName("GBK");
	/** The clips in MusicIndex order; the voice index holds them in the same order. */
	static final String[] CLIPS = { "whistle", "ready", "go", "select", "ok", "bgm00", "plus_point",
			"minus_point", "soccer_yx", "add_life", "sub_life" };

	/**
	 * name: the image in the assets (or, for a text sprite, its text); frames side by side of w x h;
	 * (x, y): the fixed place in GL's bottom-left coordinates, a box in the book, or NONE; flag: bit
	 * 0 hides it in Res.Draw(gl), bits 4-7 the draw mode; words: one a frame, or one for all.
	 */
	record Sp(String name, int frames, int w, int h, int x, int y, int flag, float hue, String... words) {
		/**
		 * With no fixed place and flag 0, the sprite is shown and gets no box on its page.
		 */
		Sp(String name, int frames, int w, int h, float hue, String... words) {
			this(name, frames, w, h, NONE, NONE, 0, hue, words);
		}
		Sp(String name, int frames, int w, int h, int x, int y, float hue, String... words) {
			this(name, frames, w, h, x, y, 0, hue, words);
		}
	}

	public static void main(String[] args) throws IOException {
		// The text sprite has 0 frames, so it gets no PNG and no frame rectangles. Its flag 0x30
		// is draw mode 3, whose cells Texture2D builds at load.
		List<Sp> page1 = List.of(
				new Sp("p001_bg.png", 1, 640, 480, 0, 0, 0, .58f, "CAMERA FOOTBALL"),
				new Sp("CAMERA FOOTBALL", 0, 20, 32, 160, 400, 0x30, 0),
				new Sp("p001_start.png", 1, 200, 60, NONE, NONE, 1, .3f, "START"));
		List<Sp> page2 = new ArrayList<>(List.of(
				new Sp("result.png", 1, 640, 480, .12f, "RESULTS"),
				new Sp("number.png", 12, 24, 32, .15f, "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "%", "/"),
				new Sp("game_stage.png", 5, 234, 64, .08f, "ROUND 1", "ROUND 2", "ROUND 3", "ROUND 4", "ROUND 5"),
				new Sp("evaluation.png", 3, 120, 48, .75f, "OK", "GOOD", "GREAT"),
				new Sp("bg_sky.png", 1, 640, 240, 0, 240, .55f),
				new Sp("life_ball.png", 2, 32, 32, .0f),
				new Sp("bg_net.png", 1, 248, 160, 196, 232, .0f, "NET"),
				new Sp("ready.png", 4, 248, 64, 196, 213, .1f, "READY"),
				new Sp("go.png", 4, 248, 64, 196, 213, .3f, "GO"),
				new Sp("bg_glass.png", 1, 640, 248, 0, -4, .33f),
				new Sp("life_mode_result.png", 1, 64, 64, .9f, "VS"),
				new Sp("player_1.png", 1, 64, 64, .6f, "P1"),
				new Sp("player_2.png", 1, 64, 64, .7f, "P2"),
				new Sp("box.png", 1, 64, 64, .8f, "BOX"),
				new Sp("score.png", 12, 24, 32, .17f, "+", "-", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"),
				new Sp("coacher_clap.png", 13, 96, 144, 448, 96, .05f, "CLAP"),
				new Sp("coacher_stand.png", 12, 96, 144, 448, 96, .05f, "COACH"),
				new Sp("coacher_whistle.png", 20, 96, 144, 448, 96, .05f, "WHISTLE")));
		String[] moves = { "breathing", "left_header", "left_hit", "move", "middle_header", "middle_hit",
				"right_header", "right_hit" };
		int[] moveFrames = { 12, 6, 5, 13, 6, 5, 6, 5 };
		// These loops fix the anim numbers: page 2 entries 18 to 25 are player 2's eight moves and
		// 26 to 33 player 1's.
		for (int p = 2; p >= 1; p--)
			for (int i = 0; i < moves.length; i++)
				page2.add(new Sp("player" + p + "_" + moves[i] + ".png", moveFrames[i], 376, 192, p == 1 ? .62f : .95f,
						"P" + p + " " + moves[i].replace('_', ' ').toUpperCase()));
		String[] acts = { "jump", "run", "shoot", "walk" };
		int[] actFrames = { 13, 25, 21, 17 };
		for (int t = 1; t <= 3; t++)
			for (int i = 0; i < acts.length; i++)
				page2.add(new Sp("teammate" + t + "_" + acts[i] + ".png", actFrames[i], 64, 128, t / 3f, acts[i].toUpperCase()));
		for (String thing : new String[] { "football", "shoes" })
			for (String lane : new String[] { "left", "middle", "right" })
				for (int s = 0; s < 3; s++)
					page2.add(new Sp(thing + "_" + lane + (s + 1) + ".png", new int[] { 16, 1, 9 }[s], 48, 48,
							thing.equals("football") ? .45f : .02f, thing.equals("football") ? "BALL" : "SHOE"));
		page2.addAll(List.of(
				new Sp("rect.png", 6, 8, 8, .0f),
				new Sp("pt_bg.png", 1, 640, 480, 0, 0, 0, .5f, "CAMERA FOOTBALL"),
				new Sp("pt_loading.png", 9, 124, 32, 258, 98, .14f, "LOADING"),
				new Sp("pt_life_mode.png", 4, 136, 64, 464, 408, .0f, "LIFE"),
				new Sp("pt_time_mode.png", 4, 136, 64, 40, 408, .6f, "TIME")));

		// Each clip is 100 samples longer than the one before, from 800 to 1800, which is 0.1 s to
		// 0.225 s at 8 kHz.
		for (int i = 0; i < CLIPS.length; i++)
			Files.write(RAW.resolve(CLIPS[i] + ".wav"), silence(800 + 100 * i));

		List<Sp> anims = new ArrayList<>(page2);
		anims.addAll(page1);
		Out text = new Out(), rectIdx = new Out(), rectData = new Out(), picIdx = new Out(), picData = new Out();
		// Written first, so the book name starts at text address 0, the value of the header's
		// bookname field.
		String bookName = "摄像头足球";
		text.bytes(bookName.getBytes(GBK));
		for (Sp sp : anims) {
			// Each entry holds an offset into rectData, 0, and the count of ints, four a frame. A
			// text sprite's entry has count 0.
			int frames = Math.max(sp.frames, 0);
			rectIdx.ints(rectData.size(), 0, 4 * frames);
			for (int f = 0; f < frames; f++)
				rectData.ints(f * sp.w, sp.h, sp.w, -sp.h);
			byte[] png = sp.frames > 0 ? png(sp) : new byte[0];
			if (png.length > 0)
				Files.write(ASSETS.resolve(sp.name), png);
			picIdx.ints(picData.size(), 0, png.length);
			picData.bytes(png);
			// Padding makes every picture start at a multiple of 4 within picData.
			while (picData.size() % 4 != 0)
				picData.bytes(new byte[1]); // Get_File_Pic reads whole ints' worth
		}
		Out voiceIdx = new Out(), voiceData = new Out();
		for (String clip : CLIPS) {
			// The voice data is the same bytes as the raw clips just written.
			byte[] wav = Files.readAllBytes(RAW.resolve(clip + ".wav"));
			voiceIdx.ints(voiceData.size(), 0, wav.length);
			voiceData.bytes(wav);
		}

		Out pageIdx = new Out(), pages = new Out();
		List<List<Sp>> book = List.of(List.of(), page1, page2);
		for (List<Sp> page : book) {
			// Page addresses count from the start of the pages block.
			pageIdx.ints(pages.size());
			page(pages, page, text, page == page1 ? page2.size() : 0);
		}

		// This order sets at[]: each block's address is the sum of the sizes before it, counted
		// from the header's end.
		Out[] blocks = { text, pageIdx, pages, rectIdx, rectData, voiceIdx, voiceData, picIdx, picData };
		int[] at = new int[blocks.length];
		for (int i = 1; i < blocks.length; i++)
			at[i] = at[i - 1] + blocks[i - 1].size();
		int size = HEADER + at[8] + picData.size();
		Out file = new Out();
		file.bytes(new byte[128]);
		// The addresses go in the order Res.Load_BookHeader reads them, which is not the block
		// order: voice index, picture index, voice data, picture data, text, page index, pages.
		file.ints(0, 0, size, CLIPS.length, anims.size(), 0, 0, at[5], at[7], at[6], at[8], at[0], at[1], at[2],
				-1, -1, -1, -1, -1);
		// clickbookattr: start_page, pagenum, default_delay, width, height, standard_regulate,
		// clickattrdat, bookname (in the text block), then the sounds as voice numbers (-1 none),
		// in file order: name, game_start, game_end, di_do, followed_default, right, wrong, follow,
		// null, default_prompt, non_contr, non_explain, non_read, non_dictation, nongame,
		// explain_default, dictation_default, page_begin, page_choose, speed_choose; validRect.
		file.ints(1, book.size(), 0, 640, 480, 0, -1, 0,
				-1, 1, 0, 3, -1, 6, 7, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 2, 3, -1, -1);
		// The rectangle index and rectangle data addresses close the header, making 19 + 29 + 4 =
		// 52 ints.
		file.ints(-1, -1, at[3], at[4]);
		// An int added or dropped above would shift every later field Res reads, so a wrong count
		// stops the run here, before any writing.
		if (file.size() != HEADER)
			throw new IllegalStateException("header is " + file.size() + " bytes");
		for (Out block : blocks)
			file.bytes(block.toByteArray());
		Files.write(ASSETS.resolve("data.mp3"), file.toByteArray());
	}

	/** A page: its six header ints, the sprite index, the sprites, the box index and the boxes. */
	static void page(Out pages, List<Sp> sps, Out text, int firstAnim) {
		List<int[]> boxes = new ArrayList<>();
		Out sprites = new Out();
		for (int i = 0; i < sps.size(); i++) {
			Sp sp = sps.get(i);
			int box = 0;
			// Full-screen 640 x 480 sprites get no box. Box numbers count from 1, and 0 means
			// none. pt_loading at (258, 98), 124 x 32, gets {258, 350, 124, 32}.
			if (sp.x != NONE && !(sp.w == 640 && sp.h == 480)) {
				// x, y from the top of the screen, width, height; Res flips y back to GL's origin.
				boxes.add(new int[] { sp.x, 480 - sp.y - sp.h, sp.w, sp.h });
				box = boxes.size();
			}
			byte[] name = sp.name.getBytes(GBK);
			// Each sprite takes nine ints, 36 bytes. The name address is text.size() before the
			// name is added, so it counts from the start of the text block.
			sprites.ints(sp.flag, 0, 0, box, firstAnim + i, text.size(), 0, name.length, 0xffffffff);
			text.bytes(name);
		}
		// Addresses count from the page's own start: a 24-byte header, n sprite offsets, 36-byte
		// sprites, box offsets, then 16-byte boxes. Page 1 has three sprites and one box, giving
		// spAddr 36, boxIdx 144 and boxAddr 148.
		int n = sps.size(), spAddr = 24 + 4 * n, boxIdx = spAddr + 36 * n, boxAddr = boxIdx + 4 * boxes.size();
		pages.ints(n, 24, spAddr, boxes.size(), boxIdx, boxAddr);
		for (int i = 0; i < n; i++)
			pages.ints(36 * i);
		pages.bytes(sprites.toByteArray());
		for (int i = 0; i < boxes.size(); i++)
			pages.ints(16 * i);
		for (int[] box : boxes)
			pages.ints(box);
	}

	/** The sprite's frames side by side, each a plain solid shape in its own colour, with its word. */
	static byte[] png(Sp sp) throws IOException {
		BufferedImage image = new BufferedImage(sp.w * sp.frames, sp.h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		boolean round = sp.name.startsWith("football") || sp.name.startsWith("life_ball");
		for (int f = 0; f < sp.frames; f++) {
			// Across the frames, hue moves by up to half the wheel and brightness falls by up to
			// 0.4. With two frames, frame 1 is hue + 0.25 at brightness 0.75. frames is never 0
			// here, because png is only called when frames > 0.
			Color c = Color.getHSBColor(sp.hue + 0.5f * f / sp.frames, 0.65f, 0.95f - 0.4f * f / Math.max(sp.frames, 2));
			g.setColor(c);
			int x = f * sp.w;
			if (round)
				g.fillOval(x, 0, sp.w, sp.h);
			else
				g.fillRoundRect(x, 0, sp.w, sp.h, Math.min(sp.w, sp.h) / 4, Math.min(sp.w, sp.h) / 4);
			if (sp.words.length == 0)
				continue;
			// One word serves all frames, or there is one word per frame, so a longer list needs
			// at least as many entries as frames.
			String word = sp.words[sp.words.length == 1 ? 0 : f];
			// The size is two thirds of the height, kept between 6 and 64 points: a 32-pixel frame
			// starts at 21.
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(6, Math.min(sp.h * 2 / 3, 64))));
			FontMetrics m = g.getFontMetrics();
			// The font shrinks one point at a time until the word fits 2 pixels inside each side.
			// At 6 points it stops, even if the word still overflows.
			while (m.stringWidth(word) > sp.w - 4 && g.getFont().getSize() > 6) {
				g.setFont(g.getFont().deriveFont((float) g.getFont().getSize() - 1));
				m = g.getFontMetrics();
			}
			// Weighted brightness from 0 to 1: light colours get black words and dark ones white.
			float luma = (0.3f * c.getRed() + 0.59f * c.getGreen() + 0.11f * c.getBlue()) / 255;
			g.setColor(luma > 0.55f ? Color.BLACK : Color.WHITE);
			g.setStroke(new BasicStroke(1));
			// The word is centred. A baseline at (h + ascent - descent) / 2 centres the glyphs
			// vertically.
			g.drawString(word, x + (sp.w - m.stringWidth(word)) / 2, (sp.h + m.getAscent() - m.getDescent()) / 2);
		}
		g.dispose();
		File tmp = File.createTempFile("sprite", ".png");
		// ImageIO writes through a temporary file, which is removed once read.
		ImageIO.write(image, "png", tmp);
		byte[] png = Files.readAllBytes(tmp.toPath());
		tmp.delete();
		return png;
	}

	/** A silent 8 kHz mono 16-bit WAV of the given number of samples. */
	static byte[] silence(int samples) {
		Out wav = new Out();
		wav.bytes("RIFF".getBytes());
		// The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data.
		wav.ints(36 + 2 * samples);
		wav.bytes("WAVEfmt ".getBytes());
		// The fmt chunk is 16 bytes: PCM format 1 and 1 channel as two shorts, 8000 Hz, 16000
		// bytes a second, block align 2 and 16 bits. 800 samples make 1600 data bytes and a
		// 1644-byte file.
		wav.ints(16, 1 | 1 << 16, 8000, 16000, 2 | 16 << 16);
		wav.bytes("data".getBytes());
		wav.ints(2 * samples);
		wav.bytes(new byte[2 * samples]);
		return wav.toByteArray();
	}

	static class Out extends ByteArrayOutputStream {
		void ints(int... values) {
			// Every int is written little-endian, as the book header and WAV both require.
			ByteBuffer b = ByteBuffer.allocate(4 * values.length).order(ByteOrder.LITTLE_ENDIAN);
			for (int v : values)
				b.putInt(v);
			writeBytes(b.array());
		}

		void bytes(byte[] data) {
			writeBytes(data);
		}
	}
}
