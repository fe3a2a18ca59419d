/*
 * Runs the per-frame logic and drawing for a camera-touch ball game. It covers a start page with
 * two mode buttons, a wait for registration, a READY/GO intro, the rounds themselves and a
 * bouncing result board. game_pro is called each frame to advance the state machine held in
 * game.gameState, and dis_game_sp draws the matching scene and uploads textures that LoadSpThread
 * has already read from storage. Many timed steps go through the shared static delay_type counter:
 * set_delay_time arms it, game_flow counts it down, and get_delay_type picks the next state from
 * its type code. pageInit must run before dis_game_sp, which reads loadSpThread.
 */
package com.valtedor.camera.control;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import com.valtedor.camera.define.ButtonDelay;
import com.valtedor.camera.define.Coacher;
import com.valtedor.camera.define.Delay;
import com.valtedor.camera.define.GameConfig;
import com.valtedor.camera.define.GameControl;
import com.valtedor.camera.define.Goods;
import com.valtedor.camera.define.MusicIndex;
import com.valtedor.camera.define.Player;
import com.valtedor.camera.define.Pointer;
import com.valtedor.camera.define.Result;
import com.valtedor.camera.define.Score;
import com.valtedor.camera.define.SpriteIndex;
import com.valtedor.camera.define.Teammate;
import com.valtedor.camera.define.Timer;
import com.valtedor.camera.define.Tips;
import com.valtedor.camera.define.VideoBlend;

import java.io.IOException;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

import mb.vmg.Res;
import mb.vmg.Touch;

import zy.contentprovider.Get_Provider_Data;
import zy.contentprovider.Set_CameraData;

public class p002Ctrl {
	/**
	 * Background loader for the SECOND_LOAD_SP sprites. point.y counts the sprites this thread has
	 * read and point.x counts how many of them dis_game_sp has uploaded as textures on the GL
	 * thread. Keeping both in one Point lets the render side upload only entries the thread has
	 * already finished.
	 */
	public class LoadSpThread extends Thread{
		private Point point;
		public LoadSpThread(){
			// Clears the outer flag so a new load does not report the previous load as finished.
			loadComplete = false;
			point = new Point(0,0);
		}
		public void run(){
			
			int len = SpriteIndex.SECOND_LOAD_SP.length;
			for(int ii=0;ii<len;ii++){
				try {
					Res.res.LoadSpByNum(SpriteIndex.SECOND_LOAD_SP[ii]);
					// Only incremented after a successful load, so a sprite whose load throws is
					// not counted.
					point.y = point.y + 1;
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			}
			// Set after the loop ends, whether or not every load succeeded.
			loadComplete = true;
		}
		/**
		 * Returns the live Point rather than a copy; dis_game_sp advances point.x through this
		 * reference.
		 */
		public Point getCount(){
			return point;
		}
		public void setPointX(int x){
			point.x = x;
		}
	}
	private static final String TAG = "p002Ctrl";
	private int teammate_number;
	private int temp_number;
	private int temp_varible;
	boolean loadComplete = false;
	/**
	 * Velocity values read in order by move_result. Each 0 starts a fall and each negative value
	 * starts an upward bounce, with smaller bounces each time. 0xffff is a sentinel that ends the
	 * animation.
	 */
	float result_move[] = { 0, -10, 0, -8, 0, -6, 0, -2, 0, 0xffff };
	int game_level_data[] = { 25, 50, 100 };

	// 游戏延时类型
	static Delay delay_type;

	// 音乐延时
	static ButtonDelay musicDelay;
	// 球员（我）
	Player player, player_bak;

	Teammate teammates[];

	// 教练
	Coacher coacher;
	// 提示类型

	Tips tips_type;

	// 游戏结果
	Result result;
	Result tipsAcc;

	// 篮球对象
	Goods goods[];
	/**
	 * Static, so it is shared by every instance; gameInit clears it at the start of each game.
	 */
	static LinkedList<Integer> goodsFlagList;
	static int goodsNumber;
	int goods_num;
	int loadCount;
	// 计时
	static Timer timer;

	// 积分
	Score score;

	// 按钮延时
	ButtonDelay buttonDelay;
	Pointer numberPoint;
	VideoBlend videoBlend;

	static int Sprite_time_index;
	static int Sprite_life_index;
	private boolean register_status = false;
	private boolean register_varible = false;
	// 游戏控制
	GameControl game;
	// 控制
	ScoreFun scoreFun;

	PlayerFun playerFun;
	CocherFun cocherFun;
	GoodsFun goodsFun;
	HitFun hitFun;
	TeammateFun teammateFun;
	LoadSpThread loadSpThread;
	int loadNum,currentNum;
	Context context;
	/**
	 * The helper objects depend on each other. goodsFun needs playerFun, and hitFun needs
	 * playerFun, goodsFun and scoreFun, so hitFun is built after goodsFun and then handed back
	 * through setHitFun. Static fields such as delay_type, timer and musicDelay are reassigned
	 * here, so the newest instance replaces the previous ones.
	 */
	public p002Ctrl(Context context) {
		// 帧数控制
		delay_type = new Delay();
		game = new GameControl();

		player = new Player();
		player_bak = new Player();
		// Six teammates; get_delay_type also loops over exactly six, so the two counts must stay
		// equal.
		teammates = new Teammate[6];
		for (int ii = 0; ii < 6; ii++) {
			teammates[ii] = new Teammate();
		}
		coacher = new Coacher();
		tips_type = new Tips();
		result = new Result();
		tipsAcc = new Result();
		goods = new Goods[GameConfig.GOODS_NUM_MAX];
		for (int ii = 0; ii < GameConfig.GOODS_NUM_MAX; ii++)
			goods[ii] = new Goods();
		goodsFlagList = new LinkedList<Integer>();
		goodsNumber = 0;
		timer = new Timer();
		score = new Score();
		buttonDelay = new ButtonDelay();
		musicDelay = new ButtonDelay();
		numberPoint = new Pointer();
		videoBlend = new VideoBlend();
		scoreFun = new ScoreFun();
		playerFun = new PlayerFun();
		cocherFun = new CocherFun();
		goodsFun = new GoodsFun(playerFun);
		hitFun = new HitFun(playerFun, goodsFun, scoreFun);
		teammateFun = new TeammateFun(goodsFun);
		goodsFun.setHitFun(hitFun);
		loadNum = SpriteIndex.SECOND_LOAD_SP.length;
		currentNum = 0;
		this.context = context;
	}

	/**
	 * 初始化游戏界面
	 * 
	 */
	public void pageInit(int sp_num) {
		
		// Starts on the start page in life mode and shows the looping loading animation until
		// dis_game_sp has uploaded every texture.
		game.gameState = GameConfig.GAME_PT;
		game.game_mode = GameConfig.GAME_LIFE_MODE;
		game.isLoadComplete = false;
		open_loading_tips();// 初始化提示为loading
		this.loadSpThread = new LoadSpThread();
		loadSpThread.start();
	}

	/**
	 * 初始化游戏的模式
	 */
	private void gameModeInit(int game_mode) {
		// Stage, level and background pulse are reset for both modes. Only life mode also resets
		// lives to 5 and clears the hit and shot totals.
		game.gameStage = 0;
		game.level = 0;
		game.gameBlendFlag = false;
		switch (game_mode) {
		case GameConfig.GAME_LIFE_MODE:
			game.lifeNum = 5;
			game.lifeModeCount = 0;
			game.total_hit_num = 0;
			game.total_shoot_num = 0;
			game.hit_count = 0;
			game.isLifeSuccess = false;
			game.isGameOver = false;
			break;
		case GameConfig.GAME_TIME_MODE:
			game.isGameOver = false;
			break;
		}

	}

	/**
	 * 初始化游戏
	 * 
	 */
	private void gameInit() {
		game.gameState = GameConfig.GAME_NOTHING;
		// The second assignment wins. The game waits in GAME_DELAY with type 0, so after 101
		// frames (count runs from 0 up to 100) get_delay_type switches to GAME_READY.
		game.gameState = GameConfig.GAME_DELAY;
		set_delay_time(100, 0);
		game.gameCount = 0;
		// 射击次数
		game.shoot_count = 0;
		// 进球次数
		game.hit_num = 0;
		game.lifeModeCount = 0;
		// 投篮个数
		if (game.game_mode == GameConfig.GAME_LIFE_MODE) {
			// Both modes currently give 10 shots per round.
			game.shoot_num = 10;
		} else
			game.shoot_num = 10;
		game.shoot_num_sub = game.shoot_num;
		game.shoot_total = game.shoot_num;

		game.score = 0;
		game.record = 0;
		game.caloric = 0;
		game.gamePause = 0;
		game.gamePlayer = 1;
		game.total_hit_num = 0;
		game.total_shoot_num = 0;

		timer.is_set = false;
		tips_type.dis = false;
		// 开始提示动画
		init_tips_type(4, 8, SpriteIndex.READY_INDEX, GameConfig.TIPS_POS_X, GameConfig.TIPS_POS_Y);
		player.height = 96;
		player.moveHeightWay = 0;

		playerFun.player_init(game, player);

		teammateFun.teammate_init(game, teammates);
		cocherFun.caocher_init(game, coacher);
		goodsFun.goods_init(goods, goods_num);
		goodsFlagList.clear();
		result.dis = false;
		tipsAcc.dis = false;
		ScoreFun.SCORE_MOVE_COUNT = 6;
		numberPoint.isStart = false;
		// Starts the background glass fully opaque and moving upward, matching what
		// computeViedoBlend expects when the pulse starts.
		videoBlend.blendNum = 255;
		videoBlend.blendWay = 1;
		game.isCheckLife = false;

	}

	/**
	 * 进入下一关时设置必要的参数
	 */
	private void gameLifeInit() {
		// Goes straight to GAME_NOTHING without the READY/GO delay chain. It does not clear
		// total_hit_num or total_shoot_num, so the totals keep adding up across rounds for the
		// final hit rate.
		game.gameState = GameConfig.GAME_NOTHING;
		game.gameCount = 0;
		// 射击次数
		game.shoot_count = 0;
		// 进球次数
		game.hit_num = 0;

		// 投篮个数
		game.shoot_num = 10;
		game.shoot_num_sub = game.shoot_num;
		game.shoot_total = game.shoot_num;

		game.score = 0;
		game.record = 0;
		game.caloric = 0;
		game.gamePause = 0;
		game.gamePlayer = 1;
		// lifeModeCount is the number of extra rounds played; case 5 of get_delay_type compares it
		// with 1 in time mode and 4 in life mode.
		game.lifeModeCount += 1;
		game.level += 1;
		game.gameStage += 1;
		timer.is_set = false;
		player.height = 96;
		player.moveHeightWay = 0;

		playerFun.player_init(game, player);
		teammateFun.teammate_init(game, teammates);
		cocherFun.caocher_init(game, coacher);
		goodsFun.goods_init(goods, goods_num);
	}

	/**
	 * 每帧游戏逻辑处理
	 */
	public void game_pro() {
		// The state machine runs first so that a state change takes effect before objects are
		// updated this frame.
		game_flow();
		// 非开始页且未暂停时更新各对象
		if (game.gameState != GameConfig.GAME_PT
				&& game.gameState != -1
				&& game.gamePause < 2) {
			// Objects are frozen on the start page, while waiting for registration (-1), and while
			// gamePause is 2 or more.
			playerFun.player_pro(game, player, player_bak);
			teammateFun.teammate_pro(game, player, teammates, coacher, goods);
			goodsFun.goods_pro(game, goods, player, player_bak, score);
			cocherFun.coacher_pro(coacher);
			// 时间控制
			time_next();
		}
		// 按钮延时
		button_delay();
		// 音乐延时
		play_delay_music();
		// Called every frame; it does nothing visible while tipsAcc is hidden because VAcceX
		// checks dis.
		move_tipsAcc();// 加时提示移动
	}

	/**
	 * 控制不同阶段游戏流程
	 * 
	 */
	void game_flow() {
		// gameState doubles as the flow state. -1 means a mode was chosen and the game is waiting
		// for registration before gameInit.
		switch (game.gameState) {
		case -1:
			if (get_register_status()) {
				Music.playMusicCreate(MusicIndex.MUSIC_BG_MP3, true);
				// gameInit moves the state to GAME_DELAY, so this branch runs only once per
				// selection.
				gameInit();
			}
			break;
		case GameConfig.GAME_READY:
			if (move_tips_type()) {
				game.gameState = GameConfig.GAME_NOTHING;
			}
			break;
		case GameConfig.GAME_GO:
			if (move_tips_type()) {
				game.gameState = GameConfig.GAME_DELAY;
				// After GO finishes, waits 61 frames and then runs delay type 2.
				set_delay_time(60, 2);
			}
			break;
		case GameConfig.GAME_COMPLETE:
			if (move_tips_type()) {
				if (game.game_mode == GameConfig.GAME_LIFE_MODE) {
					// Life mode plays stages up to 4 by restarting through gameInit. After that it
					// goes to type 5, which decides between another round and the results.
					if (game.gameStage >= 4) {
						game.gameState = GameConfig.GAME_DELAY;
						set_delay_time(120, 5);
						break;
					}
					game.gameStage += 1;
					game.level += 1;
					gameInit();
				} else {
					game.gameState = GameConfig.GAME_DELAY;
					set_delay_time(120, 5);
				}
			}
			break;
		case GameConfig.GAME_DELAY:
			// Counts from 0 to count_num, so a delay of N lasts N+1 frames before get_delay_type
			// runs; a delay of 0 fires on the next frame.
			if (delay_type.count >= delay_type.count_num) {
				get_delay_type();
			} else
				delay_type.count++;
			break;
		case GameConfig.GAME_RESULT:
			move_result();
			break;
		case GameConfig.GAME_WAIT_KEY:
			wait_key();
			break;
		case GameConfig.GAME_PT:
			if (game.isLoadComplete) {
				if(get_register_status()){	
					Rect timerRect = new Rect();
					Rect lifeRect = new Rect();
					// Touch areas for the two mode buttons, passed to the camera intersection
					// check in touchButton.
					timerRect.left = 57;timerRect.right=197;timerRect.top = 474;timerRect.bottom = 410;
					lifeRect.left = 447;lifeRect.right=581;lifeRect.top = 474;lifeRect.bottom = 410;
					Res.Sprite timerSp = SpriteCtrl.getSprite(SpriteIndex.PT_TIME_MODE_INDEX);
					Res.Sprite lifeSp = SpriteCtrl.getSprite(SpriteIndex.PT_LIFE_MODE_INDEX);
					
					// The two buttons exclude each other. The time button reacts only while the
					// life button's press frame is back at 0, and otherwise its own frame falls
					// back by one step every 11 calls.
					if(lifeSp.frame<=0){
						if (touchButton(timerSp,10,timerRect)) {
							// State -1 makes the next frame wait for registration (already true
							// here) and then call gameInit.
							game.gameState = -1;
							game.game_mode = GameConfig.GAME_TIME_MODE;
							gameModeInit(game.game_mode);
							Music.playMusic(MusicIndex.MUSIC_SELECT, false);
						}
					}else
						decSpriteFrame(timerSp,10);
					if(timerSp.frame<=0){
						if (touchButton(lifeSp,10,lifeRect)) {
							game.gameState = -1;
							game.game_mode = GameConfig.GAME_LIFE_MODE;
							gameModeInit(game.game_mode);
							Music.playMusic(MusicIndex.MUSIC_SELECT, false);
						}
					}else
						decSpriteFrame(lifeSp,10);
				}
			}else
				move_tips_type_loop();
			break;
		}
		check_game_pause();
	}

	/**
	 * 初始化显示标识
	 */
	void init_tips_type(int frame_num, int speed, int sp_index, int x, int y) {
		// Resets the frame and tick counters so move_tips_type plays the new animation from its
		// first frame.
		tips_type.count = 0;
		tips_type.frame = 0;
		tips_type.frame_num = frame_num;
		tips_type.speed = speed;
		tips_type.sp_index = sp_index;
		tips_type.x = x;
		tips_type.y = y;
	}

	/**
	 * 打开LOADING动画
	 */
	void open_loading_tips() {
		// 9 frames at 8 ticks each, played in a loop by move_tips_type_loop while on the start
		// page.
		init_tips_type(9, 8, SpriteIndex.PT_LOADING_INDEX, 258, 98);
		tips_type.dis = true;
	}

	/**
	 * 设置延时时间与延时类型
	 */
	static void set_delay_time(int delay_time, int type) {
		// Arms the shared counter that game_flow counts up in GAME_DELAY; type picks the branch in
		// get_delay_type.
		delay_type.count_num = delay_time;
		delay_type.count = 0;
		delay_type.type = type;

	}
	static void set_time(int time){
		// Arms the countdown used by time_next; time is in game_pro frames.
		timer.time = time;
		timer.is_set = true;
	}
	/**
	 * 时间处理控制
	 */
	void time_next() {
		// While set, the timer counts down one per frame. When it reaches 0 it fires once: if
		// shots remain the coach claps and the teammates walk, otherwise set_last_teammate runs.
		if (!timer.is_set)
			return;
		if (timer.time <= 0) {
			timer.is_set = false;
			if (game.shoot_num > 0) {
				coacher.speed = 1;
				coacher.state = GameConfig.STAND_TO_CLAP;
				teammateFun.set_teammate_walk(teammates);
			} else {
				teammateFun.set_last_teammate(teammates);
			}
		} else
			timer.time--;
	}

	/**
	 * 按钮闪烁延时处理
	 */
	void button_delay() {
		if (!buttonDelay.isOpen)
			return;
		// Every 5 frames the button sprite frame is toggled with XOR 1. The blink ends after
		// loopTime+1 toggles; for example loopTime 3 gives 4 toggles, leaving the sprite on its
		// starting frame. A pageNum of 100 or more also clears gamePause when the blink ends.
		if (buttonDelay.count >= 4) {
			buttonDelay.count = 0;
			Res.Sprite sp = SpriteCtrl.getSprite(buttonDelay.index);
			sp.frame = sp.frame ^ 1;
			if (buttonDelay.loopTime > 0) {
				buttonDelay.loopTime = buttonDelay.loopTime - 1;
			} else {
				if (buttonDelay.pageNum < 100) {

				} else
					game.gamePause = 0;
				buttonDelay.isOpen = false;
			}

		} else
			buttonDelay.count += 1;
	}

	/**
	 * 播放提示动画，播放到最后一帧时返回true
	 * 
	 * @return
	 */
	boolean move_tips_type() {
		// The frame advances once every speed+1 calls. For 4 frames at speed 8, frame 3 is reached
		// on call 27 and true is first returned on call 36, then again every 9 calls.
		if (tips_type.count >= tips_type.speed) {
			tips_type.count = 0;
			if (tips_type.frame >= (tips_type.frame_num - 1)) {
				return true;
			} else
				tips_type.frame++;
		} else
			tips_type.count++;
		return false;
	}
	/**
	 *LOADING动画循环使用播放
	 */
	boolean move_tips_type_loop() {
		if (tips_type.count >= tips_type.speed) {
			tips_type.count = 0;
			if (tips_type.frame >= (tips_type.frame_num - 1)) {
				tips_type.frame = 0;//重复播放
			} else
				tips_type.frame++;
		} else
			tips_type.count++;
		return false;
	}
	/**
	 * 阶段切换-根据设定好的延时函数
	 */
	void get_delay_type() {
		// Delay type codes: 0 READY, 1 GO, 2 end of intro, 3 start play, 5 end of round, 6 back to
		// start page, 7 failed game.
		switch (delay_type.type) {
		case 0:
			game.gameState = GameConfig.GAME_READY;
			tips_type.dis = true;
			Music.playMusic(MusicIndex.MUSIC_READY, false);
			game.gameBlendFlag = true;
			break;
		case 1:
			game.gameState = GameConfig.GAME_GO;
			init_tips_type(4, 8, SpriteIndex.GO_INDEX, GameConfig.TIPS_POS_X, GameConfig.TIPS_POS_Y);
			Music.playMusic(MusicIndex.MUSIC_GO, false);
			coacher.speed = 1;
			coacher.state = GameConfig.STAND_TO_WHISTLE;
			break;
		case 2:
			// A zero-length delay so that type 3 runs on the very next frame, after the player has
			// been enabled.
			tips_type.dis = false;
			game.gameState = GameConfig.GAME_DELAY;
			set_delay_time(0, 3);
			player.is_move = true;
			break;
		case 3:
			game.gameState = GameConfig.GAME_RUN;
			// Every teammate is put into motion with a speed set from the current game, then
			// set_rank runs over the whole team.
			for (int ii = 0; ii < 6; ii++) {
				teammates[ii].state = GameConfig.MOVE_STATE;
				teammateFun.setTeamateSpeed(game, teammates[ii]);
			}
			teammateFun.set_rank(teammates);
			coacher.speed = 1;
			coacher.state = GameConfig.STAND_TO_CLAP;
			break;
		case 5:
			if (game.game_mode == GameConfig.GAME_TIME_MODE) {

				// Time mode allows one extra round (lifeModeCount 0 to 1) and then shows the
				// results; life mode below allows up to four.
				if (game.lifeModeCount < 1) {
					set_tipsAcc_display();
					gameLifeInit();
				} else {
					tips_type.dis = false;
					game.gameState = GameConfig.GAME_RESULT;
					set_result_display();
					// Integer percentage truncated toward zero; for example 7 hits out of 10 shots
					// gives 70. It needs total_shoot_num above zero, otherwise the integer
					// division throws ArithmeticException.
					game.field_goals = 100 * game.total_hit_num
							/ game.total_shoot_num;
					get_game_evaluation();
					game.gameBlendFlag = false;
				}
			} else {
				if (game.lifeModeCount < 4) {
					set_tipsAcc_display();
					gameLifeInit();
				} else {
					game.isGameOver = true;
					tips_type.dis = false;
					game.isLifeSuccess = true;
					game.gameBlendFlag = false;
					game.gameState = GameConfig.GAME_RESULT;
					set_result_display();
					game.field_goals = 100 * game.total_hit_num
							/ game.total_shoot_num;
					get_game_evaluation();
				}
			}
			break;
		case 6:
			game.gameState = GameConfig.GAME_PT;
			// Resets the mode buttons to their unpressed frame before the start page is drawn
			// again.
			ptInit();
			Music.stopMusic(MusicIndex.MUSIC_BG_MP3);
			break;
		case 7:
			tips_type.dis = false;
			game.isLifeSuccess = false;
			game.gameBlendFlag = false;
			// Failed-game result. isLifeSuccess false makes dis_result show evaluation frame 0 in
			// life mode.
			game.gameState = GameConfig.GAME_RESULT;
			set_result_display();
			game.field_goals = 100 * game.total_hit_num
					/ game.total_shoot_num;
			get_game_evaluation();
			
			break;
		}

	}

	/**
	 * 游戏结果显示初始化化
	 */
	void set_result_display() {
		result.dis = true;
		result.x = GameConfig.RESULT_BOX_INIT_POSX;
		result.y = GameConfig.RESULT_BOX_INIT_POSY;
		result.accYAddIndex = 0;
		result.way = 0;
		// Starts with velocity result_move[0] (0) and leaves the index at 1 for the first bounce.
		result.accYAdd = result_move[result.accYAddIndex++];
		result.nowAddY = result.y;
		result.acceleration = 0.56f;
		result.sp_index = SpriteIndex.RESULT_INDEX;
		result.frame = 0;
		result.count = 0;
		result.speed = 0;
	}

	/**
	 * 加时显示初始化化
	 */
	void set_tipsAcc_display() {
		tipsAcc.dis = true;
		// Starts off-screen to the left and slides in through move_tipsAcc.
		tipsAcc.x = -313;
		tipsAcc.y = 278;
		tipsAcc.accYAdd = 0f;
		tipsAcc.acceleration = 0.002f;
		tipsAcc.way = 0;
		tipsAcc.nowAddY = 0;
		tipsAcc.sp_index = SpriteIndex.GAME_STAGE_INDEX;
		result.frame = 0;
		result.count = 0;
		result.speed = 0;
	}

	void get_game_evaluation() {
		// 85 or more gives 2, 60 to 84 gives 1 and below 60 gives 0; for example a 70 percent hit
		// rate gives 1.
		if (game.field_goals == 100)
			game.evaluation = 2;
		else if (game.field_goals >= 85)
			game.evaluation = 2;
		else if (game.field_goals >= 75)
			game.evaluation = 1;
		else if (game.field_goals >= 60)
			game.evaluation = 1;
		else
			game.evaluation = 0;
	}

	void move_tipsAcc() {
		// Phase 0 slides right until x reaches 203 and then holds for 31 frames. Phase 1 keeps
		// sliding until SCREEN_MAX_X and then hides the banner.
		if (tipsAcc.way == 0) {
			if (tipsAcc.x < 203) {
				VAcceX(tipsAcc);
			} else {
				if (tipsAcc.count > 30) {
					tipsAcc.way = 1;
					tipsAcc.count = 0;
				} else
					tipsAcc.count++;
			}
		} else {
			if (tipsAcc.x < GameConfig.SCREEN_MAX_X) {
				VAcceX(tipsAcc);
			} else {
				tipsAcc.dis = false;
			}
		}
	}

	/**
	 * 游戏结果版显示的上下移动
	 */
	void move_result() {
		// Way 0 falls while y is above 0. Way 1 rises while the negative velocity decays toward 0.
		// Each turn reads the next result_move value, so the board bounces four times. After the
		// 0xffff sentinel, a 241-frame delay of type 6 takes the game back to the start page, and
		// because the state leaves GAME_RESULT the array is not read again.
		if (result.way == 0) {
			if (result.y > 0) {
				VAcceY(result);
			} else {
				result.accYAdd = result_move[result.accYAddIndex++];
				result.way = result.way ^ 1;
				if (result.accYAdd == 0xffff) {
					game.gameState = GameConfig.GAME_DELAY;
					set_delay_time(240, 6);
				}

			}
		} else {
			if (result.accYAdd < 0) {
				VAcceY(result);
			} else {
				result.accYAdd = result_move[result.accYAddIndex++];
				result.way = result.way ^ 1;
				if (result.accYAdd == 0xffff) {
					game.gameState = GameConfig.GAME_DELAY;
					set_delay_time(240, 6);
				}

			}
		}
	}

	/**
	 * 游戏结果垂直移动
	 * 
	 * @param result
	 */
	void VAcceY(Result result) {
		// Adds 0.56 per frame to the velocity and moves y by it. Starting from -10, the board
		// rises for 18 frames until the velocity is no longer negative.
		result.accYAdd += result.acceleration;
		result.nowAddY -= result.accYAdd;
		result.y = (int) result.nowAddY;
	}

	/**
	 * 游戏加时水平移动
	 * 
	 * @param result
	 */
	void VAcceX(Result result) {
		// accYAdd serves as a growing increment and nowAddY as the speed, so motion accelerates.
		// With acceleration 0.002 the speed first reaches 1 after 32 frames; before that the int
		// cast adds nothing to x.
		if (result.dis) {
			result.accYAdd += result.acceleration;
			result.nowAddY += result.accYAdd;
			result.x += (int) result.nowAddY;
		}
	}

	void wait_key() {
	}

	void check_game_pause() {
	}

	/**
	 * 显示加时提示
	 */
	void dis_tipsAcc(GL10 gl) {
		if (tipsAcc.dis) {
			SpriteCtrl.setSpriteXY(tipsAcc.sp_index, tipsAcc.x, tipsAcc.y);
			SpriteCtrl.setSpriteFrame(tipsAcc.sp_index, tipsAcc.frame);
			SpriteCtrl.displaySprite(gl, tipsAcc.sp_index);
		}
	}

	/**
	 * 显示游戏结果：进球数/投篮数、命中率和评价
	 */
	void dis_result(GL10 gl) {
		if (!result.dis)
			return;
		SpriteCtrl.setSpriteXY(result.sp_index, result.x, result.y);
		SpriteCtrl.displaySprite(gl, result.sp_index);
		int num;
		if (game.game_mode == GameConfig.GAME_LIFE_MODE)
			num = game.total_hit_num;
		else
			num = game.total_hit_num;
		int bit_num = scoreFun.get_number_bit(num);
		// Digits are drawn from the units digit leftward at 24-pixel steps, so the starting x is
		// pushed right by half the digit block to center the number.
		int x = result.x + 357 + bit_num * 48 / 2;
		int y = result.y + 187;
		int xBak = x;
		// 进球数，从个位开始向左绘制
		for (; bit_num > 0; bit_num--) {
			SpriteCtrl.setSpriteXY(SpriteIndex.NUMBER_INDEX, x, y);
			SpriteCtrl.setSpriteFrame(SpriteIndex.NUMBER_INDEX, num % 10);
			SpriteCtrl.displaySprite(gl, SpriteIndex.NUMBER_INDEX);
			num /= 10;
			x -= 24;
		}
		x = xBak;
		// Frame 11 is the separator sprite. The shot count then starts bit_num steps to the right
		// of it and is drawn leftward the same way.
		x += 18;
		// 分隔符
		SpriteCtrl.setSpriteXY(SpriteIndex.NUMBER_INDEX, x, y);
		SpriteCtrl.setSpriteFrame(SpriteIndex.NUMBER_INDEX, 11);
		SpriteCtrl.displaySprite(gl, SpriteIndex.NUMBER_INDEX);
		x -= 11;
		if (game.game_mode == GameConfig.GAME_LIFE_MODE)
			num = game.total_shoot_num;
		else
			num = game.total_shoot_num;
		bit_num = scoreFun.get_number_bit(num);
		x += bit_num * 24;
		// 投篮数
		for (; bit_num > 0; bit_num--) {
			SpriteCtrl.setSpriteXY(SpriteIndex.NUMBER_INDEX, x, y);
			SpriteCtrl.setSpriteFrame(SpriteIndex.NUMBER_INDEX, num % 10);
			SpriteCtrl.displaySprite(gl, SpriteIndex.NUMBER_INDEX);
			num /= 10;
			x -= 24;
		}
		// 命中率
		num = game.field_goals;
		bit_num = scoreFun.get_number_bit(num);
		// Centers the percentage around result.x + 357 using 26-pixel digits; the percent sign
		// (frame 10) goes one step right of the units digit.
		x = result.x + (bit_num * 52 + 714) / 2;
		y = result.y + 247;
		xBak = x;
		for (; bit_num > 0; bit_num--) {
			SpriteCtrl.setSpriteXY(SpriteIndex.NUMBER_INDEX, x, y);
			SpriteCtrl.setSpriteFrame(SpriteIndex.NUMBER_INDEX, num % 10);
			SpriteCtrl.displaySprite(gl, SpriteIndex.NUMBER_INDEX);
			num /= 10;
			x -= 26;
		}
		x = xBak;
		// 百分号
		SpriteCtrl.setSpriteXY(SpriteIndex.NUMBER_INDEX, x + 26, y);
		SpriteCtrl.setSpriteFrame(SpriteIndex.NUMBER_INDEX, 10);
		SpriteCtrl.displaySprite(gl, SpriteIndex.NUMBER_INDEX);
		x = result.x + 381 - 20;
		y = result.y + 97;
		// 评价
		if (game.game_mode == GameConfig.GAME_TIME_MODE) {
			SpriteCtrl.setSpriteXY(SpriteIndex.EVALUATION_INDEX, x, y);
			SpriteCtrl.setSpriteFrame(SpriteIndex.EVALUATION_INDEX, game.evaluation);
			SpriteCtrl.displaySprite(gl, SpriteIndex.EVALUATION_INDEX);
			return;
		}
		SpriteCtrl.setSpriteXY(SpriteIndex.EVALUATION_INDEX, x, y);
		// A successful life-mode run shows at least evaluation 1, and any failed life-mode run
		// shows frame 0 whatever the hit rate.
		if (game.isLifeSuccess) {
			if (game.evaluation == 0)
				game.evaluation = 1;
			SpriteCtrl.setSpriteFrame(SpriteIndex.EVALUATION_INDEX, game.evaluation);
		} else
			SpriteCtrl.setSpriteFrame(SpriteIndex.EVALUATION_INDEX, 0);
		SpriteCtrl.displaySprite(gl, SpriteIndex.EVALUATION_INDEX);
	}

	/**
	 * 设置按钮闪烁延时
	 */
	void set_button_delay(int index, int loopTime, int pageNum) {
		// Ignored while a blink is running, so a second request cannot restart it.
		if (buttonDelay.isOpen)
			return;
		buttonDelay.count = 0;
		buttonDelay.index = index;
		buttonDelay.loopTime = loopTime;
		buttonDelay.pageNum = pageNum;
		buttonDelay.isOpen = true;
	}

	/**
	 * 设置延时播放的音乐
	 */
	static void set_music_delay(int musicIndex, int loopTime) {
		// Only one delayed sound can be pending; later requests are dropped until it plays.
		if (musicDelay.isOpen)
			return;
		musicDelay.count = 0;
		musicDelay.index = musicIndex;
		musicDelay.loopTime = loopTime;
		musicDelay.isOpen = true;
	}

	/**
	 * 延时到达后播放音乐
	 */
	static void play_delay_music() {
		if (!musicDelay.isOpen)
			return;
		// Plays the sound after loopTime+1 calls and then closes.
		if (musicDelay.count >= musicDelay.loopTime) {
			Music.playMusic(musicDelay.index, false);
			musicDelay.isOpen = false;
		} else
			musicDelay.count++;
	}

	/**
	 * 绘制游戏画面
	 * 
	 * @param gl
	 */
	public void dis_game_sp(GL10 gl) {
		// 每帧上传一张已在后台线程加载的图片
		Point point = loadSpThread.getCount();
		// Uploads at most one texture per frame, and only one the loader thread has already read
		// (x below y). isLoadComplete turns true when every SECOND_LOAD_SP entry has been
		// uploaded, and this ends the loading animation on the start page.
		if(point.x < point.y){
			Res.res.loadTexture2D(gl, SpriteIndex.SECOND_LOAD_SP[point.x]);
			point.x += 1;
			if(point.x == SpriteIndex.SECOND_LOAD_SP.length)
				game.isLoadComplete = true;
		}
		if (game.gameState == GameConfig.GAME_PT) {
			SpriteCtrl.displaySprite(gl, SpriteIndex.PT_BG_INDEX);
			SpriteCtrl.displaySprite(gl, SpriteIndex.PT_TIME_MODE_INDEX,40,408);
			SpriteCtrl.displaySprite(gl, SpriteIndex.PT_LIFE_MODE_INDEX,464,408);
			if (!game.isLoadComplete)
				dis_tips_type(gl, tips_type);
			else
				tips_type.dis = false;
		} else if (game.gameState == -1) {
			SpriteCtrl.displaySprite(gl, SpriteIndex.PT_BG_INDEX);
			SpriteCtrl.displaySprite(gl, SpriteIndex.PT_TIME_MODE_INDEX,80,817);
			SpriteCtrl.displaySprite(gl, SpriteIndex.PT_LIFE_MODE_INDEX,929,817);
			dis_tips_type(gl, tips_type);
		} else if (game.gamePause < 2) {
			dis_bg(gl);
			teammateFun.dis_teammate_sp(gl, teammates);
			cocherFun.dis_coacher_sp(gl, coacher);
			if (!game.isGameOver)
				goodsFun.dis_goods_sp(gl, goods);
			playerFun.dis_player_sp(gl, player);
			dis_tips_type(gl, tips_type);
			scoreFun.dis_total_sp(gl, game, numberPoint);
			scoreFun.dis_life_sp(gl, game);
			dis_result(gl);
			dis_tipsAcc(gl);
		} else
			dis_pause_menu(gl);
	}

	/**
	 * 显示标识TIPS
	 * 
	 * @param tips_type
	 */
	void dis_tips_type(GL10 gl, Tips tips_type) {

		if (tips_type.dis) {
			SpriteCtrl.setSpriteXY(tips_type.sp_index, tips_type.x, tips_type.y);
			SpriteCtrl.setSpriteFrame(tips_type.sp_index, tips_type.frame);
			// The loading animation is drawn through displayMxbSprite; every other tip goes
			// through displaySprite.
			if (tips_type.sp_index == SpriteIndex.PT_LOADING_INDEX)
				SpriteCtrl.displayMxbSprite(gl, tips_type.sp_index);
			else
				SpriteCtrl.displaySprite(gl, tips_type.sp_index);
		}
	}

	/**
	 * 显示当前关卡
	 * 
	 * @param game
	 */
	void dis_stage_sp(GL10 gl, GameControl game) {
		// Shows the stage sprite only after more than 30 counted frames in GAME_NOTHING; gameCount
		// increments in every other case.
		if (game.gameState == GameConfig.GAME_NOTHING && game.gameCount > 30) {
			SpriteCtrl.displaySprite(gl, SpriteIndex.GAME_STAGE_INDEX, 324, 356, game.gameStage);
		} else
			game.gameCount++;
	}

	void dis_pause_menu(GL10 gl) {
	}

	/**
	 * 绘制游戏背景
	 */
	void dis_bg(GL10 gl) {

		// During play the glass layer pulses. Otherwise it fades back up by 2 per frame and is
		// clamped at 255.
		if (game.gameBlendFlag) {
			computeViedoBlend();
		} else {
			if (videoBlend.blendNum < 255)
				videoBlend.blendNum += 2;
			else
				videoBlend.blendNum = 255;
		}
		SpriteCtrl.setSpriteBlend(SpriteIndex.BG_GLASS_INDEX, videoBlend.blendNum);
		SpriteCtrl.displaySprite(gl, SpriteIndex.BG_SKY_INDEX, 0, 240);
		SpriteCtrl.displaySprite(gl, SpriteIndex.BG_GLASS_INDEX, 0, -4);
		SpriteCtrl.displaySprite(gl, SpriteIndex.BG_NET_INDEX, 196, 232);

	}

	/**
	 * 设置渐变参数
	 */
	void computeViedoBlend() {
		// Cycles the glass alpha: up by 2 until it reaches at least 255, a one-frame hold, then
		// down by 2 until it reaches 176 or less, and up again. count is reset to 0 each call, so
		// every call takes a step.
		if (1 == videoBlend.blendWay) {
			if (videoBlend.count >= 0) {
				videoBlend.count = 0;
				videoBlend.blendNum += 2;
				if (videoBlend.blendNum >= 255)
					videoBlend.blendWay = 2;
			} else
				videoBlend.count++;
		} else if (2 == videoBlend.blendWay) {
			if (videoBlend.count >= 0) {
				videoBlend.count = 0;
				videoBlend.blendWay = 0;

			} else
				videoBlend.count++;
		} else {
			if (videoBlend.count >= 0) {
				videoBlend.count = 0;
				videoBlend.blendNum -= 2;
				if (videoBlend.blendNum <= 176)
					videoBlend.blendWay = 1;
			} else
				videoBlend.count++;
		}
	}
	
	public void touchModeButton(Res.Sprite sp,int speed){
		
		// Left or right input flips game_mode between 0 and 1, then waits 40 calls before
		// accepting the next flip.
		if(game.delayCount==0){
			if(Touch.keyContinue == Touch.KEY_LEFT ||  Touch.keyContinue == Touch.KEY_RIGHT){
				game.game_mode = game.game_mode^1;//切换模式0-1
				game.delayCount = 40;
			}
		}else if(game.delayCount > 0){
			game.delayCount--;
		}
	}
	
	public void decSpriteFrame(Res.Sprite sp,int speed){
		// sp.nmi is a tick counter; the frame drops by one every speed+1 calls and stops at 0.
		if(sp.nmi<speed){
			sp.nmi++;
			return ;
		}else
			sp.nmi = 0;
		if(sp.frame>0)
			sp.frame--;
	}
	public boolean touchButton(Res.Sprite sp,int speed,Rect rect){
		boolean isCheck = false;
		// A touch inside the rect is stored in bit 2 of sp.flag on every call, so a touch between
		// ticks is not lost.
		if(Touch.HandFlag){
			if(Set_CameraData.CheckIntersection(rect)>0){
				sp.flag |= 2;
			}
		}
		if(sp.nmi<speed){
			sp.nmi++;
			return isCheck;
		}else
			sp.nmi = 0;
		// On each tick a held press moves the frame toward anim_size-1, and only at the last frame
		// does the method return true. With anim_size 4 and speed 10, that is the fourth tick,
		// about 44 calls of steady touching. Without a press the frame steps back toward 0.
		if((sp.flag & 2)!=0){
			if(sp.frame < sp.anim_size-1){//按下时帧数增加
				sp.frame++;
			}else{
				isCheck = true;
			}
			sp.flag = sp.flag^2;
		}else if(sp.frame!=0){//下次恢复
			sp.frame--;
		}
		return isCheck;
	}

	public int getGameState() {
		return game.gameState;
	}

	public void setGameState(int state) {
		game.gameState = state;
	}

	/**
	 * 复位按钮位置，每次进入页的时候
	 */
	public static void ptInit() {
		// Static, so game_flow case 6 can reset the button sprites without extra state.
		Res.Sprite timerSp = SpriteCtrl.getSprite(SpriteIndex.PT_TIME_MODE_INDEX);
		Res.Sprite lifeSp = SpriteCtrl.getSprite(SpriteIndex.PT_LIFE_MODE_INDEX);
		
		timerSp.frame = 0;
		lifeSp.frame = 0;
	}
	/**
	 * 设置相机的坐标XY
	 * @param getdata
	 */
	public void setcameraXY(Get_Provider_Data getdata){
		// Copies the camera position from the provider into the shared game state.
		game.cameraX = getdata.GetHorizontal();
		game.cameraY = getdata.GetVertical();
	}
	/**
	 * 设置是否被注册了
	 * @param status
	 */
	public void set_register_status(boolean status){
		
		// Registration gates the move from state -1 to gameInit and whether the start-page buttons
		// respond to touch.
		register_status = status;
		set_time_life_index(status);
	}
	/**
	 * 获得是否被注册了
	 */
	public boolean get_register_status(){
		return register_status;
	}
	private void set_time_life_index(boolean status){
	}
	private  int get_gameinit_ball_number(){
		return temp_number;
	}
}
