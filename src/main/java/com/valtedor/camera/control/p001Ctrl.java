/*
 * Sets the sizes of sprites 1 and 2 (sprite 0 is left alone) when the page starts, then draws
 * sprite 2, frame 0, at (0, 950).
 */
package com.valtedor.camera.control;

import javax.microedition.khronos.opengles.GL10;

import mb.vmg.Res;

public class p001Ctrl {
	public static final int P001_SP_NUM = 3;

	public void pageInit() {
		for (int i = 1; i < P001_SP_NUM; i++){
			SpriteCtrl.setWH(Res.Sp.get(i));
		}
	}

	public void disGame(GL10 gl) {
		SpriteCtrl.displaySprite(gl, 2, 0, 950, 0);
	}
}
