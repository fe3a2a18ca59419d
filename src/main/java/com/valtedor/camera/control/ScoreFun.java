/*
 * Draws the score and life HUD: numbers are split into digits that dis_num_sp draws right to left
 * from a start x, and set_score_add fills a Score record for a pop-up placed 32 pixels left of the
 * player.
 */
package com.valtedor.camera.control;

import com.valtedor.camera.define.GameConfig;
import com.valtedor.camera.define.GameControl;
import com.valtedor.camera.define.Player;
import com.valtedor.camera.define.Pointer;
import com.valtedor.camera.define.Score;
import com.valtedor.camera.define.SpriteIndex;

import javax.microedition.khronos.opengles.GL10;

public class ScoreFun {
	public static int SCORE_MOVE_COUNT;
	public static int score_move_postition[] = { 0, 0, 0, 10, -10, 0, 0, -10, 8,
			0, 0, -10, 0, 0 };

	public void set_score_add(Player player, Score score,
			int add_score_number, int frame) {
		score.number = add_score_number;
		score.x = player.player_position - 32;
		score.y = 224;
		score.step = 2;
		score.count = 0;
		score.is_dis = true;
	}

	/**
	 * Counts decimal digits: 1234 gives 4, and 0 or any negative number gives 1.
	 */
	public int get_number_bit(int number) {
		int bit = 1;
		while (number >= 10) {
			number /= 10;
			bit++;
		}
		return bit;
	}

	/**
	 * Draws the lowest digit at start_x and moves left by step for each further digit. Type 16
	 * uses each 4-bit nibble as the frame; otherwise decimal digit d uses frame d+2.
	 */
	void dis_num_sp(GL10 gl, int sp_index, int start_x, int start_y, int step,
			int bit, int number, int type) {
		if (type == 16) {
			for (int i = 0; i < bit; i++) {
				SpriteCtrl.setSpriteXY(sp_index, start_x, start_y);
				SpriteCtrl.setSpriteFrame(sp_index, number & 0xF);
				SpriteCtrl.displaySprite(gl, sp_index);
				number >>= 4;

				start_x -= step;
			}

		} else {
			for (int i = 0; i < bit; i++) {
				SpriteCtrl.setSpriteXY(sp_index, start_x, start_y);
				SpriteCtrl.setSpriteFrame(sp_index, number % 10 + 2);
				SpriteCtrl.displaySprite(gl, sp_index);
				number /= 10;
				start_x -= step;
			}

		}

	}

	/**
	 * Five balls from x 439 in 40-pixel steps. With lifeNum 3, the two left balls (i 5 and 4) get
	 * frame 1 and the three right ones get frame 0.
	 */
	void dis_life_sp(GL10 gl, GameControl gameInfo) {
		if (gameInfo.game_mode == GameConfig.GAME_LIFE_MODE) {
			int start_x = 478 - 39, start_y = 431, step = 40, number;
			for (int i = 5; i > 0; i--) {
				number = 0;
				if ((gameInfo.lifeNum - i) < 0) {
					number = 1;
				}
				SpriteCtrl.displaySprite(gl, SpriteIndex.LIFE_BALL_INDEX, start_x, start_y, number);
				start_x += step;
			}
		}
	}

	void dis_total_sp(GL10 gl, GameControl gameInfo, Pointer total_score) {
		// The running total in the top-left corner, its last digit drawn first.
		int bit = get_number_bit(gameInfo.score);
		// Starting at 16+(bit-1)*24 puts the leading digit at x 16: score 345 draws 5 at 64, 4 at
		// 40 and 3 at 16.
		dis_num_sp(gl, SpriteIndex.SCORE_INDEX, 16 + (bit - 1) * 24, 431, 24, bit, gameInfo.score, 10);
	}

}
