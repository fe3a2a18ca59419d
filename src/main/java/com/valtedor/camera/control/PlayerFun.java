/*
 * Drives the controlled player each tick: player_pro takes the touch position (mirrored per camera
 * flag, filtered and clamped), applies any armed auto-move, eases the height, then steps the
 * animation for the current state, and dis_player_sp draws the result. Sprites come from four
 * per-state tables indexed by player number and direction, and player_frameNum gives each state's
 * frame count, so state must stay in 0..3 in the order the constructor adds the tables. After a
 * shot, set_player_auto_move compares the position with start_position, which the teammate logic
 * records, and may arm a 16-pixel-per-tick slide.
 */
package com.valtedor.camera.control;

import android.util.Log;

import com.valtedor.camera.define.GameConfig;
import com.valtedor.camera.define.GameControl;
import com.valtedor.camera.define.Goods;
import com.valtedor.camera.define.Player;
import com.valtedor.camera.define.SpriteIndex;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import mb.vmg.Touch;

public class PlayerFun {
	private static final String TAG = "PlayerFun";
	/**
	 * Each table holds three entries for player 0 and then three for player 1, one per direction;
	 * breathing and move repeat one sprite for all three directions, while header and hit have one
	 * per direction.
	 */
	int[] breathing_sp_index = {
			SpriteIndex.PLAYER1_BREATHING_INDEX, SpriteIndex.PLAYER1_BREATHING_INDEX,
			SpriteIndex.PLAYER1_BREATHING_INDEX, SpriteIndex.PLAYER2_BREATHING_INDEX,
			SpriteIndex.PLAYER2_BREATHING_INDEX, SpriteIndex.PLAYER2_BREATHING_INDEX };
	int[] move_sp_index = {
			SpriteIndex.PLAYER1_LEFT_RIGHT_INDEX, SpriteIndex.PLAYER1_LEFT_RIGHT_INDEX,
			SpriteIndex.PLAYER1_LEFT_RIGHT_INDEX, SpriteIndex.PLAYER2_LEFT_RIGHT_INDEX,
			SpriteIndex.PLAYER2_LEFT_RIGHT_INDEX, SpriteIndex.PLAYER2_LEFT_RIGHT_INDEX };
	int[] hit_sp_index = {
			SpriteIndex.PLAYER1_LEFT_HEADER_INDEX, SpriteIndex.PLAYER1_MIDDLE_HEADER_INDEX,
			SpriteIndex.PLAYER1_RIGHT_HEADER_INDEX, SpriteIndex.PLAYER2_LEFT_HEADER_INDEX,
			SpriteIndex.PLAYER2_MIDDLE_HEADER_INDEX, SpriteIndex.PLAYER2_RIGHT_HEADER_INDEX };
	int[] stun_sp_index = {
			SpriteIndex.PLAYER1_LEFT_HIT_INDEX, SpriteIndex.PLAYER1_MIDDLE_HIT_INDEX,
			SpriteIndex.PLAYER1_RIGHT_HIT_INDEX, SpriteIndex.PLAYER2_LEFT_HIT_INDEX,
			SpriteIndex.PLAYER2_MIDDLE_HIT_INDEX, SpriteIndex.PLAYER2_RIGHT_HIT_INDEX };
	public final int[] player_frameNum = { 12, 13, 6, 5 };
	ArrayList<int[]> playerSpriteIndexList = new ArrayList<int[]>();

	public PlayerFun() {

		playerSpriteIndexList.add(breathing_sp_index);
		playerSpriteIndexList.add(move_sp_index);
		playerSpriteIndexList.add(hit_sp_index);
		playerSpriteIndexList.add(stun_sp_index);
	}

	/**
	 * set_player reads the old direction before it is reset to middle, which does not change the
	 * result because every breathing entry for a player is the same sprite. The position is
	 * re-centred to 320 only when lifeModeCount is 0.
	 */
	void player_init(GameControl gameInfo, Player player) {
		set_player(gameInfo, player, GameConfig.BREATHING_STATE, 2);
		player.is_move = false;
		player.deriction = GameConfig.MIDDLE_DIRCTION;
		if (gameInfo.lifeModeCount == 0) {
			player.player_position = 320;
		}
	}

	/**
	 * Move starts at frame 6, the centre of its 13 frames (0..12), so the pose can lean either way
	 * from there.
	 */
	void set_player(GameControl gameInfo, Player player, int state, int speed) {
		player.count = 0;
		player.speed = speed;
		player.state = state;
		player.sp_index = getPlayerSpriteIndex(state, gameInfo.gamePlayer,
				player.deriction);
		if (state == GameConfig.MOVE_DIRECTION_STATE) {
			player.frame = 6;
		} else {
			player.frame = 0;
		}
	}

	/**
	 * Example: player 1 facing direction 2 in state 2 reads entry 1*3+2 = 5 of the third table; a
	 * player outside 0..1 or a direction outside 0..2 runs off the six-entry array.
	 */
	public int getPlayerSpriteIndex(int state, int playerNum, int deriction) {
		int[] playerState = playerSpriteIndexList.get(state);
		return playerState[playerNum * 3 + deriction];
	}

	/**
	 * Hit and stun are one-shot: once their last frame is reached, the player's fields are
	 * overwritten from playerBackup (the player is the destination), then is_move is set and
	 * moveHeightWay 0 makes the height climb back toward 96.
	 */
	void player_pro(GameControl gameInfo, Player player, Player playerBackup) {

		get_player_position(gameInfo, player);
		auto_move_player(player);
		move_player_height(player);
		switch (player.state) {
		case GameConfig.BREATHING_STATE:
			move_player_frame(player, true);
			break;
		case GameConfig.MOVE_DIRECTION_STATE:
			move_player_direction(gameInfo, player);
			break;
		case GameConfig.HIT_STATE:
			if (move_player_frame(player, false)) {
				backup_player_state(player, playerBackup);
				player.is_move = true;
				player.moveHeightWay = 0;
			}
			break;
		case GameConfig.STUN_STATE:
			if (move_player_frame(player, false)) {
				backup_player_state(player, playerBackup);
				player.is_move = true;
				player.moveHeightWay = 0;
			}
			break;
		}

	}

	/**
	 * The bound is tested before the 16-pixel step, so the position can pass it: going right from
	 * 350 it becomes 366, 382, 398, 414 and then stops.
	 */
	void auto_move_player(Player player) {
		if (player.isMoveCount == 2) {
			if (player.autoMoveDercition == GameConfig.RIGHT_DIRCTION) {
				if (player.player_position < 400) {
					player.player_position += 16;
				}
			} else if (player.autoMoveDercition == GameConfig.LEFT_DIRCTION) {
				if (player.player_position > 240) {
					player.player_position -= 16;
				}
			}
		}
	}

	/**
	 * The clamp is tested before the 3-pixel step, so a height that is not a multiple of 3
	 * overshoots once: 95 becomes 98, then 96 on the next call.
	 */
	void move_player_height(Player player) {
		if (player.moveHeightWay > 0) {
			if (player.height <= 0) {
				player.height = 0;
			} else {
				player.height -= 3;
			}
		} else {
			if (player.height >= 96) {
				player.height = 96;
			} else {
				player.height += 3;
			}
		}
	}

	/**
	 * The frame advances every speed+1 calls: with speed 2, count goes 0, 1, 2 and the third call
	 * moves the frame. Returns true on an advancing tick that finds the last frame; with is_loop
	 * false the frame holds there and later advancing ticks keep returning true.
	 */
	boolean move_player_frame(Player player, boolean is_loop) {
		boolean is_ok = false;
		if (player.count >= player.speed) {
			player.count = 0;
			if (player.frame >= player_frameNum[player.state] - 1) {
				if (is_loop) {
					player.frame = 0;
				}
				is_ok = true;
			} else {
				player.frame++;
			}
		} else {
			player.count++;
		}
		return is_ok;
	}

	/**
	 * Paced like move_player_frame: left walks the frame down to 0, right walks it up to 12, and
	 * middle eases it back to 6.
	 */
	void move_player_direction(GameControl gameInfo, Player player) {
		if (player.deriction == GameConfig.LEFT_DIRCTION) {
			if (player.count >= player.speed) {
				player.count = 0;
				if (player.frame <= 0) {
					player.frame = 0;
				} else {
					player.frame -= 1;
				}
			} else {
				player.count++;
			}
		} else if (player.deriction == GameConfig.RIGHT_DIRCTION) {
			if (player.count >= player.speed) {
				player.count = 0;
				if (player.frame >= 12) {
					player.frame = 12;
				} else {
					player.frame += 1;
				}
			} else {
				player.count++;
			}
		} else {
			if (player.count >= player.speed) {
				player.count = 0;
				if (player.frame < 6) {
					player.frame += 1;
				} else if (player.frame > 6) {
					player.frame -= 1;
				}
			} else {
				player.count++;
			}
		}
		player.sp_index = getPlayerSpriteIndex(player.state,
				gameInfo.gamePlayer, player.deriction);
	}

	/**
	 * Copies the listed fields from src into dst and returns dst; player_pro uses it with the live
	 * player as dst.
	 */
	static Player backup_player_state(Player dst, Player src) {

		dst.autoMoveDercition = src.autoMoveDercition;
		dst.count = src.count;
		dst.deriction = src.deriction;
		dst.end_position = src.end_position;

		dst.frame = src.frame;

		dst.height = src.height;
		dst.is_move = src.is_move;
		dst.isMoveCount = src.isMoveCount;
		dst.move_dirction = src.move_dirction;

		dst.move_left_time = src.move_left_time;
		dst.move_right_time = src.move_right_time;
		dst.moveHeightWay = src.moveHeightWay;
		dst.player_position = src.player_position;
		dst.player_position_bak = src.player_position_bak;
		dst.sp_index = src.sp_index;
		dst.speed = src.speed;
		dst.start_position = src.start_position;
		dst.state = src.state;
		dst.state_bak = src.state_bak;

		return dst;

	}

	/**
	 * Example: start 300 and end 350 give a distance of 50, which is over 16, and 350 lies inside
	 * (320, 400); if the goods also move right, isMoveCount becomes 2 and auto_move_player slides
	 * right. A distance of 16 or less, an end outside the window, or equal positions arm nothing.
	 */
	void set_player_auto_move(Player player, Goods[] goods, int number) {
		player.end_position = player.player_position;
		if (player.start_position < player.end_position) {
			int distance = player.end_position - player.start_position;
			if (distance > 16 && player.end_position > 320
					&& player.end_position < 400
					&& goods[number].direction == GameConfig.RIGHT_DIRCTION)
			{
				player.isMoveCount = 2;
				player.autoMoveDercition = GameConfig.RIGHT_DIRCTION;
				Log.d(TAG, "automove right");

			}

			Log.d(TAG, "distance = " + distance);
			Log.d(TAG, "player.end_position = " + player.end_position);

		} else if (player.start_position > player.end_position) {

			int distance = player.start_position - player.end_position;
			if (distance > 16 && player.end_position < 320
					&& player.end_position > 240
					&& goods[number].direction == GameConfig.LEFT_DIRCTION)
			{
				player.isMoveCount = 2;
				player.autoMoveDercition = GameConfig.LEFT_DIRCTION;
				Log.d(TAG, "automove left");
			}
			Log.d(TAG, "distance = " + distance);
			Log.d(TAG, "player.end_position = " + player.end_position);
		}

	}

	/**
	 * Skipped while auto-move (isMoveCount 2) owns the position. A new touch x is taken only when
	 * it differs from the stored backup by more than 10, which suppresses jitter. The backup is
	 * stored before the 128..512 clamp, so a touch at 600 leaves the backup at 600 and the
	 * position at 512.
	 */
	void get_player_position(GameControl gameInfo, Player player) {
		int wx, wy;
		if (player.isMoveCount != 2) {
			if (gameInfo.cameraX) {
				wx = (GameConfig.SCREEN_MAX_X - Touch.PersonX);
			} else {
				wx = Touch.PersonX;
			}
			if (gameInfo.cameraY) {
				wy = (GameConfig.SCREEN_MAX_Y - Touch.PersonY);
			} else {
				wy = Touch.PersonY;
			}
			if (Math.abs(player.player_position_bak - wx) > 10) {
				player.player_position = wx;
			}

			player.player_position_bak = player.player_position;
			if (player.player_position < 128) {
				player.player_position = 128;
			} else if (player.player_position > 512) {
				player.player_position = 512;
			}

		}
	}

	void dis_player_sp(GL10 gl, Player player) {
		SpriteCtrl.setSpriteXY(player.sp_index, player.player_position + GameConfig.PLAYER_BASE_POSX,
				GameConfig.PLAYER_POSY);
		SpriteCtrl.setSpriteFrame(player.sp_index, player.frame);
		SpriteCtrl.displaySprite(gl, player.sp_index);
	}

}
