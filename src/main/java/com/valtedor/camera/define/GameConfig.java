/*
 * Collects the game's integer constants: three directions, animation and item state codes, ten
 * game-flow phases, sprite positions on a 640 by 480 screen, and mode settings. Many values are
 * written as offsets from a base constant, so different names can share one number.
 */
package com.valtedor.camera.define;

public interface GameConfig {

	public final int LEFT_DIRCTION = 0;
	public final int MIDDLE_DIRCTION = 1;
	public final int RIGHT_DIRCTION = 2;

	//运动的状态标识
	public final int MOVE_STATE = 0;
	/**
	 * JMP_STATE, STAND_STATE, MOVE_DIRECTION_STATE and MISS_STATE all evaluate to 1, and
	 * SHOOT_STATE, STUN_STATE and NULL_STATE all evaluate to 3, so a stored state value means
	 * something only together with the group that set it.
	 */
	public final int JMP_STATE = MOVE_STATE + 1;
	public final int RUN_STATE = MOVE_STATE + 2;
	public final int STAND_STATE = MOVE_STATE + 1;
	public final int SHOOT_STATE = MOVE_STATE +3;
	public final int WAIT_SHOOT_STATE = MOVE_STATE +4;

	public final int MOVE_DIRECTION_STATE = MOVE_STATE + 1; //选择跑动方向
	public final int MISS_STATE = MOVE_STATE + 1;
	public final int STUN_STATE = MOVE_STATE +3;
	public final int NULL_STATE = MOVE_STATE +3;
	public final int NOTHING_STATE = MOVE_STATE +5;

	public final int SHOES_STATE = 1;
	public final int FOOTBALL_STATE = 0;
	public final int DOLL_STATE = 2;
	public final int FREE_STATE = 3;

	public final int WALK_STATE = 0;
	public final int STAND_TO_CLAP = WALK_STATE + 3; //跑动到拍手状态
	public final int STAND_TO_WHISTLE = WALK_STATE + 4; //跑动到口哨状态
	/**
	 * CLAP_STATE has the same value as WALK_STATE, 0, while the two STAND_TO states above take 3
	 * and 4.
	 */
	public final int CLAP_STATE = WALK_STATE;
	public final int WHISTLE_STATE = WALK_STATE + 2;

	public final int BREATHING_STATE = 0;		  //人物的呼吸状态
	public final int HIT_BALL_STATE = BREATHING_STATE + 2;

	public final int HIT_STATE = BREATHING_STATE+ 2;  //人物的射门状态

	public final int GAME_READY = 0;
	public final int GAME_GO = 1;
	public final int GAME_RUN = 2;  	//跑动状态
	public final int GAME_COMPLETE = 3;
	public final int GAME_FAIL = 4;
	public final int GAME_NOTHING = 5;
	public final int GAME_DELAY = 6;
	public final int GAME_RESULT = 7;
	public final int GAME_WAIT_KEY = 8;
	public final int GAME_PT = 9;

	public final int SHOT_POS_X = 284;

	public final int PLAYER_BASE_POSX = -188;
	public final int PLAYER_POSY = -32;

	public final int COCHER_POSX = 448;
	public final int COCHER_POSY = 96;

	public final int QueueHeadPosX = 384;		//队头的X坐标
	public final int TEAMMATE_POSY = 192;			//队友的Y坐标
	public final int MEMBER_LIMIT = 4;
	public final int GOODS_NUM_MAX = 4;

	public final int MEMBER_WIDTH = 35;

	public final int TIPS_POS_X = 196;
	/**
	 * Evaluates to 213.
	 */
	public final int TIPS_POS_Y = (480 - 267);

	public final int OUTSIDE_OF_SCREEN_LEFT = -30;
	/**
	 * Evaluates to 655, which is 15 pixels past SCREEN_MAX_X.
	 */
	public final int OUTSIED_OF_SCREEN_RIGHT = 640 +15;

	public final int RESULT_BOX_INIT_POSX = 0;
	public final int RESULT_BOX_INIT_POSY = 480;  //结果框初始的Y坐标

	public final int ztY = 0; //状态栏高度
	public final int RES_LOADING = -1;

	public final int SCREEN_Y = 0 -ztY;
	public final int SCREEN_MAX_Y = 480;
	public final int SCREEN_MAX_X = 640;

	/**
	 * Interface fields are implicitly public static final, so these and the mode values below are
	 * constants even without final.
	 */
	public boolean CamenaX = false;
	public boolean CamenaY = false;

	public int STEP_NUM = 40;

	//game mode
	public int GAME_TIME_MODE = 1;
	public int GAME_LIFE_MODE = 0;
	public int GAME_TIME_MODE_STAGE_NUM = 2;
	public int GAME_LIFE_MODE_STAGE_NUM = 5;

}
