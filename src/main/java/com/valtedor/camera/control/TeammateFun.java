/*
 * Runs six teammates who walk in from the right to queue slots, jump in place, walk to the shot
 * position, shoot, run off to the left, and then return or leave. teammate_pro is the per-tick
 * state machine; init_frame resets the animation and sets level-scaled pacing whenever the state
 * changes. rank (0..5) picks a teammate's slot, and set_rank rotates the ranks. A shot reaches
 * into the player (lowering its height and recording start_position), into the goods via goodsFun,
 * and into counters in gameInfo and p002Ctrl.
 */
package com.valtedor.camera.control;

import com.valtedor.camera.define.Coacher;
import com.valtedor.camera.define.GameConfig;
import com.valtedor.camera.define.GameControl;
import com.valtedor.camera.define.Goods;
import com.valtedor.camera.define.Player;
import com.valtedor.camera.define.SpriteIndex;
import com.valtedor.camera.define.Teammate;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class TeammateFun {

	/**
	 * One table per colour, each indexed by state in walk, jump, run, shoot order;
	 * teammate_frameNum gives their frame counts in the same order.
	 */
	int[] teammate1_state_index = { SpriteIndex.TEAMMATE1_WALK_INDEX, SpriteIndex.TEAMMATE1_JUMP_INDEX,
			SpriteIndex.TEAMMATE1_RUN_INDEX, SpriteIndex.TEAMMATE1_SHOOT_INDEX };
	int[] teammate2_state_index = { SpriteIndex.TEAMMATE2_WALK_INDEX, SpriteIndex.TEAMMATE2_JUMP_INDEX,
			SpriteIndex.TEAMMATE2_RUN_INDEX, SpriteIndex.TEAMMATE2_SHOOT_INDEX };
	int[] teammate3_state_index = { SpriteIndex.TEAMMATE3_WALK_INDEX, SpriteIndex.TEAMMATE3_JUMP_INDEX,
			SpriteIndex.TEAMMATE3_RUN_INDEX, SpriteIndex.TEAMMATE3_SHOOT_INDEX };
	public final int[] teammate_frameNum = { 17, 13, 25, 21 };
	ArrayList<int[]> teammateSpriteIndexList = new ArrayList<int[]>();

	GoodsFun goodsFun;

	public TeammateFun(GoodsFun goodsFun) {
		teammateSpriteIndexList.add(teammate1_state_index);
		teammateSpriteIndexList.add(teammate2_state_index);
		teammateSpriteIndexList.add(teammate3_state_index);
		this.goodsFun = goodsFun;
	}

	/**
	 * Teammate i gets colour i % 3 and rank i, and starts one MEMBER_WIDTH further right per
	 * index, so they arrive in rank order.
	 */
	public void teammate_init(GameControl gameInfo, Teammate[] teammates) {
		int i;
		for (i = 0; i < 6; i++) {
			teammates[i].color_type = i % 3;
			teammates[i].x = i * GameConfig.MEMBER_WIDTH + GameConfig.OUTSIED_OF_SCREEN_RIGHT;
			teammates[i].y = GameConfig.TEAMMATE_POSY;
			teammates[i].state = GameConfig.MOVE_STATE;
			teammates[i].count = 0;
			teammates[i].frame = 0;
			teammates[i].walk_state = 0;
			teammates[i].rank = i;
			setTeamateSpeed(gameInfo, teammates[i]);
		}
	}

	void teammate_pro(GameControl gameInfo, Player player,
			Teammate[] teammates, Coacher coacher, Goods[] goods) {
		int i;
		for (i = 0; i < 6; i++) {
			switch (teammates[i].state) {
			case GameConfig.MOVE_STATE:
				move_teammate_frame(teammates[i], 2);
				teammates[i].x -= teammates[i].xStep;

				// walk_state 0: walk to this rank's slot and start jumping. Snapping to the slot
				// makes the rank-0 teammate's x equal QueueHeadPosX exactly, and while shots
				// remain that teammate's next walk goes to the shot position.
				if (teammates[i].walk_state == 0) {
					if (teammates[i].x <= (teammates[i].rank * GameConfig.MEMBER_WIDTH) + GameConfig.QueueHeadPosX) {
						teammates[i].x = (teammates[i].rank * GameConfig.MEMBER_WIDTH) + GameConfig.QueueHeadPosX;
						teammates[i].state = GameConfig.JMP_STATE;
						init_frame(gameInfo, teammates, i);
						if (teammates[i].x == GameConfig.QueueHeadPosX
								&& gameInfo.shoot_num != 0)
							teammates[i].walk_state = 1;
						// The first arrival while no game state is running starts the delay, with
						// different set_delay_time arguments when lifeModeCount is above 0.
						if (gameInfo.gameState == GameConfig.GAME_NOTHING) {
							if (gameInfo.lifeModeCount > 0) {
								gameInfo.gameState = GameConfig.GAME_DELAY;
								p002Ctrl.set_delay_time(100, 3);
							} else {
								gameInfo.gameState = GameConfig.GAME_DELAY;
								p002Ctrl.set_delay_time(0, 1);
							}
						}
					}
				} else if (teammates[i].walk_state == 1) {
					// walk_state 1: at the shot position a life-mode game over sends the teammate
					// running off. Otherwise it shoots, sets the player's height to fall
					// (moveHeightWay 1), queues the next goods number and records start_position
					// for set_player_auto_move.
					if (teammates[i].x <= get_ShotPosX()) {
						if (gameInfo.game_mode == GameConfig.GAME_LIFE_MODE && gameInfo.isGameOver) {
							teammates[i].state = GameConfig.RUN_STATE;
							init_frame(gameInfo, teammates, i);
						} else {
							teammates[i].walk_state = 0;
							teammates[i].x = get_ShotPosX();
							teammates[i].state = GameConfig.SHOOT_STATE;
							init_frame(gameInfo, teammates, i);
							player.moveHeightWay = 1;
							player.isMoveCount = 1;
							p002Ctrl.goodsNumber += 1;
							p002Ctrl.goodsFlagList
									.add(p002Ctrl.goodsNumber);
							player.start_position = player.player_position;
							gameInfo.total_shoot_num++;
						}
					}
				} else {
					// Any other walk_state: on reaching the slot, the coach whistles and the game
					// enters its delay.
					if (teammates[i].x <= (teammates[i].rank * GameConfig.MEMBER_WIDTH) + GameConfig.QueueHeadPosX) {
						teammates[i].x = (teammates[i].rank * GameConfig.MEMBER_WIDTH) + GameConfig.QueueHeadPosX;
						teammates[i].state = GameConfig.JMP_STATE;
						init_frame(gameInfo, teammates, i);
						coacher.speed = 1;
						coacher.state = GameConfig.STAND_TO_WHISTLE;
						gameInfo.gameState = GameConfig.GAME_DELAY;
						p002Ctrl.set_delay_time(120, 5);
					}
				}
				break;
			case GameConfig.JMP_STATE:
				move_teammate_frame(teammates[i], 1);
				break;
			case GameConfig.RUN_STATE:
				move_teammate_frame(teammates[i], 0);
				teammates[i].x -= teammates[i].xStep;
				if (teammates[i].x <= GameConfig.OUTSIDE_OF_SCREEN_LEFT) {// if teammate run out of the
					// screen
					if (gameInfo.game_mode == GameConfig.GAME_LIFE_MODE && gameInfo.isGameOver) {
						teammates[i].state = GameConfig.NOTHING_STATE;
					} else {
						// One shot is used up. Example: shoot_num 7 becomes 6 and the teammate is
						// sent back to the right edge; shoot_num 6 becomes 5 and it leaves, and
						// the teammate that takes shoot_num to 0 or below also triggers the
						// whistle.
						gameInfo.shoot_num--;
						if (gameInfo.shoot_num < 6) {
							teammates[i].state = GameConfig.NOTHING_STATE;
							if (gameInfo.shoot_num <= 0) {
								coacher.speed = 1;
								coacher.state = GameConfig.STAND_TO_WHISTLE;
								gameInfo.gameState = GameConfig.GAME_DELAY;
								p002Ctrl.set_delay_time(120, 5);
							}

						} else {
							teammates[i].x = GameConfig.OUTSIED_OF_SCREEN_RIGHT;
							teammates[i].state = GameConfig.MOVE_STATE;
							init_frame(gameInfo, teammates, i);
							if (gameInfo.shoot_num != 0) {
								teammates[i].walk_state = 0;
							} else {
								teammates[i].walk_state = 2;
							}

						}
					}
				}
				break;
			case GameConfig.SHOOT_STATE:
				if (move_teammate_frame(teammates[i], 1)) {
					teammates[i].state = GameConfig.RUN_STATE;
					init_frame(gameInfo, teammates, i);
				}
				// count is 0 right after a frame advance, so this matches the tick on which frame
				// 11 is reached and launches the goods once for that shot.
				if (teammates[i].frame == 11 && teammates[i].count == 0) {

					goodsFun.get_goods_data(gameInfo, goods);
					p002Ctrl.set_time(gameInfo.shoot_num + 1);

					gameInfo.shoot_num_sub--;

				}
				if (teammates[i].frame <= 2) {
					teammates[i].x -= teammates[i].xStep;
				}
				break;
			case GameConfig.WAIT_SHOOT_STATE:
				if (!gameInfo.isCheckLife) {
					teammates[i].state = GameConfig.SHOOT_STATE;
					gameInfo.isCheckLife = true;
				}

				break;
			}
		}
	}

	/**
	 * Subtracting speed and truncating to int keeps count near 0: with speed 1.6 the frame
	 * advances when count reaches 2, and count becomes (int)0.4 = 0; with speed 0 it advances on
	 * every call. The frame always wraps to 0.
	 */
	boolean move_teammate_frame(Teammate teammate, int frame) {
		boolean is_next_frame = false;
		if (teammate.count >= teammate.speed) {
			teammate.count = (int) (teammate.count - teammate.speed);
			if (teammate.frame >= teammate_frameNum[teammate.state] - 1) {
				teammate.frame = 0;
				is_next_frame = true;
			} else {
				teammate.frame++;
			}
		} else {
			teammate.count++;
		}
		return is_next_frame;
	}

	/**
	 * A teammate that starts jumping during an active game copies count and frame from another
	 * jumping teammate, the last one in array order, so the queue bounces in step. At level 4,
	 * walking gets a speed of about 0.9 and an xStep of 3.5; at level 11 running's -0.05 is
	 * clamped to 0.
	 */
	void init_frame(GameControl gameInfo, Teammate[] teammates, int number) {
		int i;
		boolean is_find = false;
		if (teammates[number].state != GameConfig.JMP_STATE || gameInfo.gameState == GameConfig.GAME_NOTHING) {
			teammates[number].count = 0;
			teammates[number].frame = 0;
		} else {
			for (i = 0; i < 6; i++) {
				if (i != number) {
					if (teammates[i].state == GameConfig.JMP_STATE) {
						teammates[number].count = teammates[i].count;
						teammates[number].frame = teammates[i].frame;
						is_find = true;
					}
				}

			}
			if (!is_find) {
				teammates[number].count = 0;
				teammates[number].frame = 0;
			}

		}

		switch (teammates[number].state) {
		case GameConfig.MOVE_STATE:
			teammates[number].speed = 1.5f - gameInfo.level * 0.15f;
			teammates[number].xStep = 1.5f + gameInfo.level * 0.5f;
			break;
		case GameConfig.JMP_STATE:
			teammates[number].speed = 2.0f - gameInfo.level * 0.02f;
			break;
		case GameConfig.RUN_STATE:
			teammates[number].speed = 0.5f - gameInfo.level * 0.05f;
			teammates[number].xStep = 3.0f + gameInfo.level * 0.3f;
			break;
		case GameConfig.SHOOT_STATE:
			teammates[number].speed = 2.0f - gameInfo.level * 0.20f;
			break;

		}
		if (teammates[number].speed < 0) {
			teammates[number].speed = 0;
		}

	}

	/**
	 * Uses the same per-state level table as init_frame but leaves count and frame untouched.
	 */
	public void setTeamateSpeed(GameControl gameInfo, Teammate teammate) {
		switch (teammate.state) {
		case GameConfig.MOVE_STATE:
			teammate.speed = 1.5f - gameInfo.level * 0.15f;
			teammate.xStep = 1.5f + gameInfo.level * 0.5f;
			break;
		case GameConfig.JMP_STATE:
			teammate.speed = 2.0f - gameInfo.level * 0.02f;
			break;
		case GameConfig.RUN_STATE:
			teammate.speed = 0.5f - gameInfo.level * 0.05f;
			teammate.xStep = 3.0f + gameInfo.level * 0.3f;
			break;
		case GameConfig.SHOOT_STATE:
			teammate.speed = 2.0f - gameInfo.level * 0.20f;
			break;

		}
		if (teammate.speed < 0) {
			teammate.speed = 0;
		}
	}

	/**
	 * Jumping teammates with ranks 0..4 start walking and rank 5 keeps jumping; set_rank then
	 * turns ranks 0,1,2,3,4,5 into 5,0,1,2,3,4.
	 */
	public void set_teammate_walk(Teammate[] teammates) {
		int i;
		for (i = 0; i < 6; i++) {
			if (teammates[i].rank < 5) {
				if (teammates[i].state == GameConfig.JMP_STATE)
					teammates[i].state = GameConfig.MOVE_STATE;
			}
		}
		set_rank(teammates);

	}

	/**
	 * Rank 6 lies outside the 0..5 that set_rank produces; the rank < 5 test in set_teammate_walk
	 * skips it, and the next set_rank lowers it to 5.
	 */
	public void set_last_teammate(Teammate[] teammate) {
		int i;
		for (i = 0; i < 6; i++) {
			if (teammate[i].rank == 0) {
				teammate[i].rank = 6;
			}
		}
	}

	void set_rank(Teammate[] teammates) {
		int i;
		for (i = 0; i < 6; i++) {
			if (teammates[i].rank <= 0) {
				teammates[i].rank = 5;
			} else {
				teammates[i].rank--;

			}
		}

	}

	int get_ShotPosX() {
		return GameConfig.SHOT_POS_X;
	}

	// ============================display============================//
	void dis_teammate_sp(GL10 gl, Teammate[] teammates) {

		int i;
		int spriteIndex;
		for (i = 0; i < 6; i++) {
			// A teammate at or beyond the right off-screen x has not entered yet, which includes
			// teammate 0 at its starting x.
			if (teammates[i].state == GameConfig.NOTHING_STATE || teammates[i].state == -1) {
				continue;
			}
			if (teammates[i].x >= GameConfig.OUTSIED_OF_SCREEN_RIGHT) {
				continue;
			}

			// The four-entry tables cover only walk, jump, run and shoot, so a waiting teammate is
			// drawn with its walk sprite.
			if (teammates[i].state == GameConfig.WAIT_SHOOT_STATE) {
				spriteIndex = getTeammateSpriteIndex(
						teammates[i].color_type, GameConfig.MOVE_STATE);
			} else {

				spriteIndex = getTeammateSpriteIndex(
						teammates[i].color_type, teammates[i].state);
			}
			SpriteCtrl.setSpriteXY(spriteIndex, (int) teammates[i].x,
					teammates[i].y + 0);
			SpriteCtrl.setSpriteFrame(spriteIndex, teammates[i].frame);
			SpriteCtrl.displaySprite(gl, spriteIndex);
		}

	}

	public int getTeammateSpriteIndex(int teammateType, int state) {
		int[] teammate_state_index = teammateSpriteIndexList.get(teammateType);
		return teammate_state_index[state];
	}
}
