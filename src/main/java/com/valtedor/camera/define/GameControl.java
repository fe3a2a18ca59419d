/*
 * Mutable holder of game progress with no methods: player and mode selection, shot and hit
 * counters, score, lives, and flags for start, end, loading and camera status. A new instance
 * starts with every int at 0 and every boolean false.
 */
package com.valtedor.camera.define;

public class GameControl {
	public int gamePlayer;   //谁在游戏中
	public int gameCount;
	public int gamePause;
	public int shoot_num;
	public int shoot_num_sub;
	/**
	 * hit_num, total_hit_num and total_shoot_num are independent ints, and nothing in this class
	 * keeps the per-round counts in step with the totals.
	 */
	public int hit_num; 			//击中人数
	public int total_hit_num;		//总共击中人数
	public int total_shoot_num;		//总共射门人数
	public int shoot_total;			//这一局射门人数
	public int gameState;       //游戏流程的状态
	public int gameStage;
	public int level;
	public int score;
	public boolean isGameStart;
	public boolean isGameOver;
	public boolean isCheckLife;		//检查生命是否还有

	public int caloric;
	public int evaluation;
	public int field_goals;		//射中球门门的个数
	public int record;

	/** 游戏变量 ****************************************************/
	public int lifeNum;
	public int game_mode;
	public int shoot_count;

	/** 顺顺风球星赛 变量*********************************************/
	public int select_game_player; //记录lifeNum这个变量时，更好区分是哪个游戏
	public int lifeModeCount;      //进入下一场，记录
	public boolean isLifeSuccess;  //生命模式是否成功结束s
	public int delayCount;
	public int hit_count;			//结果界面保存击中人数
	public int selectTimeCount;
	public boolean isLoadComplete;			//加载是否完成

	//单人或者双人对战结束后设置淡入淡出效果，本标志位为false，则共享点击按钮事件
	public boolean gameBlendFlag;

	//摄像头是否开启成功
	public boolean cameraX;
	public boolean cameraY;
}
