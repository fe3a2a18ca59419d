/*
 * Numbers every sprite sheet the game uses from 0 to 68, with no value used twice, as offsets from
 * RESULT_INDEX. It groups them into two arrays: FIRST_LOAD_SP for the PT_ sheets and RECT_INDEX,
 * and SECOND_LOAD_SP for the in-game scene. Declaration order does not follow numeric order, so
 * read each name's value from its own line.
 */
package com.valtedor.camera.define;

public interface SpriteIndex{
	/**
	 * Base of every index below; changing it shifts all of them together.
	 */
	public final int RESULT_INDEX = 0;
	public final int NUMBER_INDEX = RESULT_INDEX +1;
	public final int GAME_STAGE_INDEX = RESULT_INDEX +2;
	public final int EVALUATION_INDEX = RESULT_INDEX +3;
	public final int BG_SKY_INDEX = RESULT_INDEX +4;
	public final int LIFE_BALL_INDEX = RESULT_INDEX +5;
	public final int BG_NET_INDEX = RESULT_INDEX +6;
	public final int READY_INDEX = RESULT_INDEX +7;
	public final int GO_INDEX = RESULT_INDEX +8;
	public final int BG_GLASS_INDEX = RESULT_INDEX +9;

	/**
	 * Values 10 to 12 are skipped here and are taken further down by PLAYER_1_INDEX,
	 * PLAYER_2_INDEX and LIFE_MODE_RESULT.
	 */
	public final int BOX_INDEX = RESULT_INDEX +13;
	public final int SCORE_INDEX = RESULT_INDEX +14;

	public final int COACHER_CLAP_INDEX = RESULT_INDEX +15; //拍手
	public final int COACHER_STAND_INDEX = RESULT_INDEX +16; //呼吸
	public final int COACHER_WHISTLE_INDEX = RESULT_INDEX +17;//口哨

	public final int PLAYER_1_INDEX = RESULT_INDEX +11;
	public final int PLAYER_2_INDEX = RESULT_INDEX +12;

	/**
	 * Each teammate has a block of four in the order jump, run, shoot, walk, starting at 34 + 4 ×
	 * (n − 1), so teammate 3 starts at 42.
	 */
	public final int TEAMMATE1_JUMP_INDEX = RESULT_INDEX +34; 	//队友的踏空
	public final int TEAMMATE1_RUN_INDEX = RESULT_INDEX +35;
	public final int TEAMMATE1_SHOOT_INDEX = RESULT_INDEX +36;
	public final int TEAMMATE1_WALK_INDEX = RESULT_INDEX +37;

	public final int TEAMMATE2_JUMP_INDEX = RESULT_INDEX +38; 	//队友的踏空
	public final int TEAMMATE2_RUN_INDEX = RESULT_INDEX +39;
	public final int TEAMMATE2_SHOOT_INDEX = RESULT_INDEX +40;
	public final int TEAMMATE2_WALK_INDEX = RESULT_INDEX +41;

	public final int TEAMMATE3_JUMP_INDEX = RESULT_INDEX +42; 	//队友的踏空
	public final int TEAMMATE3_RUN_INDEX = RESULT_INDEX +43;
	public final int TEAMMATE3_SHOOT_INDEX = RESULT_INDEX +44;
	public final int TEAMMATE3_WALK_INDEX = RESULT_INDEX +45;

	/**
	 * Player 1's eight sheets occupy 26 to 33, above player 2's block at 18 to 25, and both blocks
	 * use the same layout.
	 */
	public final int PLAYER1_BREATHING_INDEX = RESULT_INDEX+26;
	public final int PLAYER1_LEFT_HEADER_INDEX = RESULT_INDEX+27;
	public final int PLAYER1_LEFT_HIT_INDEX = RESULT_INDEX+28;
	public final int PLAYER1_LEFT_RIGHT_INDEX = RESULT_INDEX +29;

	public final int PLAYER1_MIDDLE_HEADER_INDEX = RESULT_INDEX +30;
	public final int PLAYER1_MIDDLE_HIT_INDEX = RESULT_INDEX +31;
	public final int PLAYER1_RIGHT_HEADER_INDEX = RESULT_INDEX +32;
	public final int PLAYER1_RIGHT_HIT_INDEX = RESULT_INDEX +33;


	public final int PLAYER2_BREATHING_INDEX = RESULT_INDEX+18;
	public final int PLAYER2_LEFT_HEADER_INDEX = RESULT_INDEX+19;
	public final int PLAYER2_LEFT_HIT_INDEX = RESULT_INDEX+20;
	public final int PLAYER2_LEFT_RIGHT_INDEX = RESULT_INDEX +21;

	public final int PLAYER2_MIDDLE_HEADER_INDEX = RESULT_INDEX +22;
	public final int PLAYER2_MIDDLE_HIT_INDEX = RESULT_INDEX +23;
	public final int PLAYER2_RIGHT_HEADER_INDEX = RESULT_INDEX +24;
	public final int PLAYER2_RIGHT_HIT_INDEX = RESULT_INDEX +25;
	
	

	/**
	 * Football and shoe sheets form two 3 × 3 grids where index = base + 3 × direction (left 0,
	 * middle 1, right 2) + frame − 1. So FOOTBALL_MIDDLE2 is 46 + 3 + 1 = 50 and SHOES_RIGHT3 is
	 * 55 + 6 + 2 = 63.
	 */
	public final int FOOTBALL_LEFT1_INDEX = RESULT_INDEX +46;
	public final int FOOTBALL_LEFT2_INDEX = RESULT_INDEX +47;
	public final int FOOTBALL_LEFT3_INDEX = RESULT_INDEX +48;
	
	public final int FOOTBALL_MIDDLE1_INDEX = RESULT_INDEX +49;
	public final int FOOTBALL_MIDDLE2_INDEX = RESULT_INDEX +50;
	public final int FOOTBALL_MIDDLE3_INDEX = RESULT_INDEX +51;
	
	public final int FOOTBALL_RIGHT1_INDEX = RESULT_INDEX +52;
	public final int FOOTBALL_RIGHT2_INDEX = RESULT_INDEX +53;
	public final int FOOTBALL_RIGHT3_INDEX = RESULT_INDEX +54;
	
	public final int SHOES_LEFT1_INDEX = RESULT_INDEX +55;
	public final int SHOES_LEFT2_INDEX = RESULT_INDEX +56;
	public final int SHOES_LEFT3_INDEX = RESULT_INDEX +57;
	
	public final int SHOES_MIDDLE1_INDEX = RESULT_INDEX +58;
	public final int SHOES_MIDDLE2_INDEX = RESULT_INDEX +59;
	public final int SHOES_MIDDLE3_INDEX = RESULT_INDEX +60;
	
	public final int SHOES_RIGHT1_INDEX = RESULT_INDEX +61;
	public final int SHOES_RIGHT2_INDEX = RESULT_INDEX +62;
	public final int SHOES_RIGHT3_INDEX = RESULT_INDEX +63;

	/**
	 * PT_TIME_MODE_INDEX, at 68, is the highest index, so a table holding every sheet needs 69
	 * slots.
	 */
	public final int RECT_INDEX = RESULT_INDEX + 64; //得分背景框
	public final int PT_BG_INDEX = RESULT_INDEX + 65; //平台指示
	public final int PT_LOADING_INDEX = RESULT_INDEX + 66;

	public final int PT_LIFE_MODE_INDEX = RESULT_INDEX + 67;  //生命模式按钮
	public final int PT_TIME_MODE_INDEX = RESULT_INDEX + 68;  //时间模式按钮
	public final int LIFE_MODE_RESULT =  RESULT_INDEX + 10;   //生命模式 VS结果
	

	/**
	 * Lists PT_BG_INDEX twice, giving six entries for five distinct sheets.
	 */
	public static final int[] FIRST_LOAD_SP = {PT_BG_INDEX,PT_BG_INDEX,PT_LOADING_INDEX,PT_LIFE_MODE_INDEX,
									    PT_TIME_MODE_INDEX,RECT_INDEX};
	
	/**
	 * Entries are in no numeric order. They mix backgrounds, the coach, teammates, ball and shoe
	 * frames, the ready and go signs, and the result and number sheets.
	 */
	public static final int[] SECOND_LOAD_SP = {GAME_STAGE_INDEX,BG_SKY_INDEX,BG_NET_INDEX,BG_GLASS_INDEX,BOX_INDEX,
												COACHER_STAND_INDEX,LIFE_MODE_RESULT,EVALUATION_INDEX,
										 		PLAYER2_BREATHING_INDEX,TEAMMATE1_JUMP_INDEX,TEAMMATE1_RUN_INDEX,
												TEAMMATE1_SHOOT_INDEX,TEAMMATE1_WALK_INDEX,
												TEAMMATE2_JUMP_INDEX,TEAMMATE2_RUN_INDEX,
												TEAMMATE2_SHOOT_INDEX,TEAMMATE2_WALK_INDEX,
												TEAMMATE3_JUMP_INDEX,TEAMMATE3_RUN_INDEX,
												TEAMMATE3_SHOOT_INDEX, TEAMMATE3_WALK_INDEX,
												LIFE_BALL_INDEX,READY_INDEX,GO_INDEX,SCORE_INDEX,FOOTBALL_LEFT1_INDEX,
												FOOTBALL_LEFT2_INDEX, FOOTBALL_LEFT3_INDEX, FOOTBALL_MIDDLE1_INDEX,
												FOOTBALL_MIDDLE2_INDEX, FOOTBALL_MIDDLE3_INDEX, FOOTBALL_RIGHT1_INDEX,
												FOOTBALL_RIGHT2_INDEX, FOOTBALL_RIGHT3_INDEX, SHOES_LEFT1_INDEX,
												SHOES_LEFT2_INDEX, SHOES_MIDDLE1_INDEX, SHOES_MIDDLE2_INDEX,
												SHOES_RIGHT1_INDEX, SHOES_RIGHT2_INDEX,COACHER_CLAP_INDEX,
												COACHER_WHISTLE_INDEX,
												PLAYER2_MIDDLE_HEADER_INDEX,PLAYER2_MIDDLE_HIT_INDEX,RESULT_INDEX,NUMBER_INDEX};
}
