package mb.vmg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture made from a bitmap, or for the text draw modes 1-4 from the sprite itself. GLES 1.x
 * needs power-of-two sides, so the image is placed at the top-left of a padded bitmap and the
 * book's crop rectangles stay in image pixels.
 */
public class Texture2D {

	public int textureId;

	public Texture2D(GL10 gl, Bitmap bitmap) {
		upload(gl, bitmap);
	}

	/**
	 * Draw modes 1-3 take rect (character - 0x20): every printable ASCII character from 0x20 on is
	 * drawn in sp.color into a cell of sp.width x sp.height, 16 cells a row, and each cell's crop
	 * rectangle is added to sp.rect in that order. Mode 4 draws sp.str whole into rect 0.
	 */
	public Texture2D(GL10 gl, Res.Sprite sp) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(sp.color);
		// Glyphs are three quarters of the cell height, with the baseline at that same height.
		paint.setTextSize(sp.height * 3 / 4);
		Bitmap bitmap;
		// The draw mode is bits 4-7 of flag, so MakeBook's 0x30 is mode 3.
		if ((sp.flag >> 4 & 0x0f) == 4) {
			bitmap = Bitmap.createBitmap(sp.width, sp.height, Bitmap.Config.ARGB_8888);
			new Canvas(bitmap).drawText(sp.str.toString(), 0, sp.height * 3 / 4, paint);
			sp.rect.add(new int[] { 0, sp.height, sp.width, -sp.height });
		} else {
			// 16 x 6 cells hold the 95 characters 0x20 to 0x7e.
			bitmap = Bitmap.createBitmap(sp.width * 16, sp.height * 6, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			for (int i = 0; i < 0x7f - 0x20; i++) {
				// 'A' (0x41) is cell 33, at column 1, row 2. With 20 x 32 cells its rect is {20,
				// 96, 20, -32}.
				int x = i % 16 * sp.width, y = i / 16 * sp.height;
				canvas.drawText(String.valueOf((char) (i + 0x20)), x, y + sp.height * 3 / 4, paint);
				sp.rect.add(new int[] { x, y + sp.height, sp.width, -sp.height });
			}
		}
		upload(gl, bitmap);
	}

	private void upload(GL10 gl, Bitmap bitmap) {
		int[] names = new int[1];
		gl.glGenTextures(1, names, 0);
		textureId = names[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		// No mipmaps are made, so the min filter must not be a mipmap one.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// A 640 x 480 image is padded to 1024 x 512.
		Bitmap padded = Bitmap.createBitmap(powerOfTwo(bitmap.getWidth()), powerOfTwo(bitmap.getHeight()),
				Bitmap.Config.ARGB_8888);
		new Canvas(padded).drawBitmap(bitmap, 0, 0, null);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, padded, 0);
		// texImage2D has copied the pixels, so the padded bitmap is recycled. The caller's bitmap
		// is not recycled here.
		padded.recycle();
	}

	private static int powerOfTwo(int n) {
		// Gives 1 for n up to 1; an exact power of two stays as it is.
		int p = 1;
		while (p < n)
			p <<= 1;
		return p;
	}

	public void delete(GL10 gl) {
		gl.glDeleteTextures(1, new int[] { textureId }, 0);
	}
}
