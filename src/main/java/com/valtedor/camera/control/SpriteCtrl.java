/*
 * Static helpers that position, frame and draw sprites from the shared Res.Sp list by id. Callers
 * set the frame before displaySprite, because it recomputes width and height from the current
 * frame's rect before drawing.
 */
package com.valtedor.camera.control;

import javax.microedition.khronos.opengles.GL10;

import mb.vmg.Res;

public class SpriteCtrl {
	/**
	 * Width and height come from entries 2 and 3 of the current frame's rect with the sign
	 * dropped; a sprite without a texture is left unchanged.
	 */
	public static void setWH(Res.Sprite sprite) {
		if (sprite.texture != null) {
			int w, h;
			w = sprite.rect.get(sprite.frame)[2];
			h = sprite.rect.get(sprite.frame)[3];
			w = w < 0 ? -w : w;
			h = h < 0 ? -h : h;
			sprite.height = h;
			sprite.width = w;
		}
	}

	/**
	 * Unlike setWH, it replaces a size only while it still equals the screen width or height, so a
	 * size set elsewhere is kept.
	 */
	public static void GetWH(Res.Sprite sprite) {
		if (sprite.texture != null) {
			int w, h;
			w = sprite.rect.get(sprite.frame)[2];
			h = sprite.rect.get(sprite.frame)[3];
			w = w < 0 ? -w : w;
			h = h < 0 ? -h : h;
			if (sprite.width == Res.SCR_WIDTH)
				sprite.width = w;
			if (sprite.height == Res.SCR_HEIGHT)
				sprite.height = h;
		}
	}

	public static void setSpriteXY(int spriteID, int x, int y) {
		Res.Sprite sprite = Res.Sp.get(spriteID);
		sprite.x = x;
		sprite.y = y;

	}

	public static void setSpriteFrame(int spriteID, int frameNum) {
		Res.Sprite sprite = Res.Sp.get(spriteID);
		sprite.frame = frameNum;
	}

	public static void setSpriteBlend(int spriteID, int blendNum) {
		Res.Sprite sprite = Res.Sp.get(spriteID);
		sprite.alpha = blendNum;
	}

	public static void displaySprite(GL10 gl, int spriteID) {
		Res.Sprite sprite = Res.Sp.get(spriteID);
		setWH(sprite);
		Res.DrawSingle(gl, spriteID);

	}

	public static void displayMxbSprite(GL10 gl, int spriteID) {
		Res.Sprite sprite = Res.Sp.get(spriteID);
		GetWH(sprite);
		Res.DrawSingle(gl, spriteID);

	}

	public static void displaySprite(GL10 gl, int spriteID, int x, int y) {
		setSpriteXY(spriteID, x, y);
		displaySprite(gl, spriteID);
	}

	public static void displaySprite(GL10 gl, int spriteID, int x, int y,
			int frame) {
		setSpriteXY(spriteID, x, y);
		setSpriteFrame(spriteID, frame);
		displaySprite(gl, spriteID);
	}

	public static Res.Sprite getSprite(int spriteID) {
		return Res.Sp.get(spriteID);
	}
}
