/*
 * Manages football and shoe objects in a fixed array of Goods slots. get_goods_data fills free
 * slots in MOVE_STATE, and goods_pro steps every slot once per tick through move_goods_frame. When
 * a move ends, goods_pro hands the slot to HitFun.hit_pro, which moves it to a hit or miss
 * animation or frees it. Those animations free the slot when they finish. dis_goods_sp draws each
 * slot from per-frame coordinate tables, which it picks through the lists built in the
 * constructor. setHitFun must be called before any move ends.
 */
package com.valtedor.camera.control;

import com.valtedor.camera.define.GameConfig;
import com.valtedor.camera.define.GameControl;
import com.valtedor.camera.define.Goods;
import com.valtedor.camera.define.Player;
import com.valtedor.camera.define.Score;
import com.valtedor.camera.define.SpriteIndex;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GoodsFun {

	// 足球的长矛在左侧位置
	int[] football_left1_pos = new int[]{
			620, 291,
			616, 315,
			611, 342,
			604, 368,
			598, 394,
			589, 418,
			580, 441,
			568, 458,
			554, 471,
			536, 476,
			516, 476,
			490, 467,
			454, 449,
			404, 413,
			334, 353,
			219, 247
	};
	int[] football_left2_pos = new int[]{
			2, 23
	};
	
	int[] football_left3_pos=new int[]{
			260, 447, 
			270, 535,
			280, 612,
			288, 682,
			296, 745,
			302, 799,
			308, 848,
			314, 890,
			324, 927
	};
	
	
	// 足球的长矛在中间位置
	int[] football_middle1_pos = new int[]{
			620, 290,
			620, 315,
			618, 341,
			618, 368,
			616, 394,
			614, 419,
			612, 441,
			610, 459,
			606, 471,
			602, 477,
			597, 474,
			592, 467,
			585, 447,
			573, 413,
			558, 351,
			532, 244
	};
	
	int[] football_middle2_pos = new int[]{
			484, 13
	};
	
	int[] football_middle3_pos=new int[]{
			563, 447,
			568, 535,
			572, 614,
			576, 683,
			578, 745,
			583, 801,
			584, 849,
			586, 891,
			593, 927
	};
	
	
	// 足球的长矛在右边的位置
	int[] football_right1_pos = new int[]{
			619, 291,
			623, 314,
			625, 340,
			629, 368,
			634, 394,
			638, 418,
			644, 440,
			650, 458,
			658, 470,
			667, 476,
			680, 476,
			694, 466,
			714, 449,
			742, 412,
			781, 352,
			844, 246
	};
	
	int[] football_right2_pos = new int[]{
			960, 22
	};
	
	int[] football_right3_pos=new int[]{
			861, 447, 
			859, 534,
			858, 612,
			858, 682,
			856, 745,
			855, 798,
			856, 848,
			853, 890,
			859, 926
	};
	
	
	
	// 鞋子的长矛在左侧位置
    int[] shoes_left1_pos = new int[]{
			620, 291,
			616, 315,
			611, 342,
			604, 368,
			598, 394,
			589, 418,
			580, 441,
			568, 458,
			554, 471,
			536, 476,
			516, 476,
			490, 467,
			454, 449,
			404, 413,
			334, 353,
			219, 247
	};
    int[] shoes_left2_pos = new int[]{
			2, 23
	};
	
    int[] shoes_left3_pos=new int[]{
			260, 447, 
			270, 535,
			280, 612,
			288, 682,
			296, 745,
			302, 799,
			308, 848,
			314, 890,
			324, 927
	};
	
	
	// 鞋子的长矛在中间位置
    int[] shoes_middle1_pos = new int[]{
			620, 290,
			620, 315,
			618, 341,
			618, 368,
			616, 394,
			614, 419,
			612, 441,
			610, 459,
			606, 471,
			602, 477,
			597, 475,
			592, 467,
			585, 447,
			573, 413,
			558, 351,
			532, 244
	};
    int[] shoes_middle2_pos = new int[]{
			484, 13
	};
	
    int[] shoes_middle3_pos=new int[]{
			563, 447,
			568, 535,
			572, 614,
			576, 683,
			578, 745,
			583, 801,
			584, 849,
			586, 891,
			593, 927
	};
	
	
	// 鞋子的长矛在右边的位置
    int[] shoes_right1_pos = new int[]{
    		619, 291,
			623, 314,
			625, 340,
			629, 368,
			634, 394,
			638, 418,
			644, 440,
			650, 458,
			658, 470,
			667, 476,
			680, 476,
			694, 466,
			714, 449,
			742, 412,
			781, 352,
			844, 246
	};
    int[] shoes_right2_pos = new int[]{
			960, 22
	};
	
    int[] shoes_right3_pos=new int[]{
			861, 447, 
			859, 534,
			858, 612,
			858, 682,
			856, 745,
			855, 798,
			856, 848,
			853, 890,
			859, 926
	};
	
	
	
	
	/**
	 * Frame counts by goods state. Each group of three position tables holds exactly this many x,y
	 * pairs in the same order (16, 1, 9), so a state's last frame stays inside its table.
	 */
	public static int[] goods_frameNum = {16,1,9};
	/**
	 * Each array maps a goods state to a sprite index. getGoodsSpriteIndex picks the array by type
	 * * 3 + direction.
	 */
	int[] football_left_sp_index = {SpriteIndex.FOOTBALL_LEFT1_INDEX,
			SpriteIndex.FOOTBALL_LEFT2_INDEX, SpriteIndex.FOOTBALL_LEFT3_INDEX};
	int [] football_middle_sp_index = {SpriteIndex.FOOTBALL_MIDDLE1_INDEX,
			SpriteIndex.FOOTBALL_MIDDLE2_INDEX, SpriteIndex.FOOTBALL_MIDDLE3_INDEX};
	int [] football_right_sp_index = {SpriteIndex.FOOTBALL_RIGHT1_INDEX,
			SpriteIndex.FOOTBALL_RIGHT2_INDEX, SpriteIndex.FOOTBALL_RIGHT3_INDEX};
	
	int [] shoes_left_sp_index = {SpriteIndex.SHOES_LEFT1_INDEX,
			SpriteIndex.SHOES_LEFT2_INDEX, SpriteIndex.SHOES_LEFT3_INDEX};
	int [] shoes_middle_sp_index = {SpriteIndex.SHOES_MIDDLE1_INDEX,
			SpriteIndex.SHOES_MIDDLE2_INDEX, SpriteIndex.SHOES_MIDDLE3_INDEX};
	int [] shoes_right_sp_index = {SpriteIndex.SHOES_RIGHT1_INDEX,
			SpriteIndex.SHOES_RIGHT2_INDEX, SpriteIndex.SHOES_RIGHT3_INDEX};

    int []doll_left_sp_index = {};
    int []doll_middle_sp_index = {};
    int []doll_right_sp_index = {};


	/**
	 * Ten entries, matching the range 0 to 9 returned by get_init_speed_index.
	 */
	float [] goods_init_speed = {
			8 , 8,
			7.2f , 7.2f,
			6.5f , 6.5f,
			5.9f , 5.9f,
			5.4f , 5.4f
	};
	
	
	/**
	 * Starting frame delay per game.level. It has five entries, so level must be within 0 to 4
	 * when an object is spawned.
	 */
	float [] goods_init_speed1 = {8 , 7 , 6.2f , 5.5f , 5f};
	
	/**
	 * Subtracted from a moving object's delay on every waiting tick in move_goods_frame.
	 */
	float[] goods_acc_speed = {
			0.05f , 0.05f,
			0.05f , 0.05f,
			0.05f , 0.05f,
			0.05f , 0.05f,
			0.05f , 0.05f,			
	};
	 
	/**
	 * Lower bound for the delay. move_goods_frame sets speed to this value once speed falls to it
	 * or below.
	 */
	float[] goods_max_speed = {
			0,0,
			0,0,
			0,0,
			0,0,
			0,0
	};
	
	
	PlayerFun playerFun ;
	HitFun hitFun;
	
	/**
	 * goodsSpriteIndexList is created by its field initializer, which runs before this body, while
	 * goodsPosList is created here. Both lists therefore exist once construction ends. Entries 6
	 * to 8 of the sprite list and 18 to 26 of the position list reuse the shoe arrays.
	 */
	public GoodsFun(PlayerFun playerFun) {
		goodsSpriteIndexList.add(football_left_sp_index);
		goodsSpriteIndexList.add(football_middle_sp_index);
		goodsSpriteIndexList.add(football_right_sp_index);
		goodsSpriteIndexList.add(shoes_left_sp_index);
		goodsSpriteIndexList.add(shoes_middle_sp_index);
		goodsSpriteIndexList.add(shoes_right_sp_index);
        goodsSpriteIndexList.add(shoes_left_sp_index);
        goodsSpriteIndexList.add(shoes_middle_sp_index);
		goodsSpriteIndexList.add(shoes_right_sp_index);

        goodsPosList = new ArrayList<int[]>();
        goodsPosList.add(football_left1_pos);
        goodsPosList.add(football_left2_pos);
        goodsPosList.add(football_left3_pos);

        goodsPosList.add(football_middle1_pos);
        goodsPosList.add(football_middle2_pos);
        goodsPosList.add(football_middle3_pos);
        
        goodsPosList.add(football_right1_pos);
        goodsPosList.add(football_right2_pos);
        goodsPosList.add(football_right3_pos);

        goodsPosList.add(shoes_left1_pos);
        goodsPosList.add(shoes_left2_pos);
        goodsPosList.add(shoes_left3_pos);

        goodsPosList.add(shoes_middle1_pos);
        goodsPosList.add(shoes_middle2_pos);
        goodsPosList.add(shoes_middle3_pos);

        goodsPosList.add(shoes_right1_pos);
        goodsPosList.add(shoes_right2_pos);
        goodsPosList.add(shoes_right3_pos);

        goodsPosList.add(shoes_left1_pos);
        goodsPosList.add(shoes_left2_pos);
        goodsPosList.add(shoes_left3_pos);

        goodsPosList.add(shoes_middle1_pos);
        goodsPosList.add(shoes_middle2_pos);
        goodsPosList.add(shoes_middle3_pos);

        goodsPosList.add(shoes_right1_pos);
        goodsPosList.add(shoes_right2_pos);
        goodsPosList.add(shoes_right3_pos);
        
		this.playerFun = playerFun;
	
	}
	
	/**
	 * Must be called before goods_pro resolves a finished move, because hit_pro is reached through
	 * this field.
	 */
	public void setHitFun(HitFun hitFun) {
		this.hitFun = hitFun;
	}
	
	/**
	 * Marks every slot up to GOODS_NUM_MAX as free and returns that count. The array needs at
	 * least that many non-null entries.
	 */
	int goods_init(Goods[] goods , int goods_num)
	{
		int i = 0;
		for(i = 0 ; i < GameConfig.GOODS_NUM_MAX ; i ++)
		{
			goods[i].state = GameConfig.FREE_STATE;
		}
		
		return i;
	}
	
	
	
	void get_goods_data(GameControl game, Goods[] goods)
	{
		// Values 0 to 9 taken mod 3 give directions 0, 1 and 2. Direction 0 comes up four times in
		// ten (from 0, 3, 6 and 9) and the other two three times each.
		int random = (int)(Math.random() * 10) % 3;
		
		int index = 0;
		
		index = get_free_index(goods);
		
		goods[index].type = GameConfig.FOOTBALL_STATE;		
		goods[index].direction = random;
		goods[index].count = 0;
		goods[index].acc_speed = goods_acc_speed[game.level];
		goods[index].speed = goods_init_speed1[game.level];
		goods[index].frame = 0;
		goods[index].sp_index = getGoodsSpriteIndex(goods[index].type, goods[index].direction, GameConfig.MOVE_STATE);
		goods[index].state = GameConfig.MOVE_STATE;
		goods[index].frame_num = goods_frameNum[goods[index].state];
		goods[index].is_dis = true;
		
		goods[index].x = 0;
        goods[index].y = 0;

		// The football and any extra shoe from the same shot carry the same flagNum, which HitFun
		// compares against the head of p002Ctrl.goodsFlagList.
		goods[index].flagNum = p002Ctrl.goodsNumber;


		// 每第四次发射额外创建一个鞋子，方向与第一个不同
		if(game.shoot_count % 4 == 3)
		{
			int index2 = 0;
			
			// index already has state 0, so this picks a different free slot unless all are busy.
			index2 = get_free_index(goods);
			
			int random2 = (int)(Math.random() * 10);
			
			goods[index2].type = GameConfig.SHOES_STATE;
			
			// Rerolls until the shoe's direction differs from the football's, so the two never
			// share a lane. The value given to random2 at its declaration is always replaced.
			do
			{
				random2 = (int)(Math.random() * 10) % 3;
			}while(goods[index].direction == random2);
			
			goods[index2].direction = random2;
			goods[index2].count = 0;
			goods[index2].acc_speed = goods_acc_speed[game.level];
			goods[index2].speed = goods_init_speed1[game.level];
			goods[index2].frame = 0;
			goods[index2].sp_index = getGoodsSpriteIndex(goods[index2].type, goods[index2].direction, GameConfig.MOVE_STATE);
			goods[index2].state = GameConfig.MOVE_STATE;
			goods[index2].frame_num = goods_frameNum[goods[index2].state];
			goods[index2].is_dis = true;
			
			
			goods[index2].x = 0;
	        goods[index2].y = 0;

			goods[index2].flagNum = p002Ctrl.goodsNumber;

		}
		
		// Incremented after the check, so with a count starting at 0 the shoe comes with the 4th,
		// 8th and 12th shots.
		game.shoot_count ++ ;
		
	}
	
	
	int get_free_index(Goods [] goods)
	{
		// Returns the first free slot. When none is free it returns 3, and the caller overwrites
		// that slot.
		int index = 3;
		
		
		for(int i = 0 ; i < GameConfig.GOODS_NUM_MAX ; i ++)
		{
			if(goods[i].state == GameConfig.FREE_STATE)
			{
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	
	
	ArrayList<int[]> goodsSpriteIndexList = new ArrayList<int[]>();
 	ArrayList<int[]> goodsPosList ;

 	
 	int getGoodsSpriteIndex(int goodsType ,int direction , int goodsState)
	{
		int index = 0;
		int[] spriteIndex;

		// Example: type 1 with direction 2 selects entry 5, and goodsState then picks the sprite
		// within that triple. goodsState must be 0 to 2.
		spriteIndex = goodsSpriteIndexList.get(goodsType * 3 +direction);

		index = spriteIndex[goodsState];

		return index;
		
	}
	
	
	/**
	 * Maps the shot count to an index into goods_init_speed in steps of five. For example, 33
	 * shots gives 3, more than 45 gives 0, and 5 or fewer gives 9.
	 */
	int get_init_speed_index(GameControl game)
	{
		int index = 0;
		
		if(game.shoot_num > 45)
		{
			index = 0;
		}	
		else if(game.shoot_num > 40)
		{
			index = 1;
		}
		else if(game.shoot_num > 35)
		{
			index = 2;
		}
		else if(game.shoot_num > 30)
		{
			index = 3;
		}
		else if(game.shoot_num > 25)
		{
			index = 4;
		}
		else if(game.shoot_num > 20)
		{
			index = 5;
		}
		else if(game.shoot_num > 15)
		{
			index = 6;
		}
		else if(game.shoot_num > 10)
		{
			index = 7;
		}
		else if(game.shoot_num > 5)
		{
			index = 8;
		}
		else
		{
			index = 9;
		}
		
		return index;
	}
	
	
	
	void goods_pro(GameControl game, Goods[] goods , Player player, Player player_bak , Score score)
	{
	    for(int i = 0 ; i < GameConfig.GOODS_NUM_MAX ; i++)
		{
				// Slots in FREE_STATE match no case and are left untouched.
				switch(goods[i].state)
				{
					case GameConfig.MOVE_STATE:
						if(move_goods_frame(game,goods,i))
						{
							// hit_pro always moves the slot out of MOVE_STATE, so it runs once per
							// finished move.
							hitFun.hit_pro(game, player, player_bak, goods, score, i);
						}
						else
						{
							// Only slot 0 triggers the automatic player move, and only from frame
							// 13 on. The call repeats on every tick while isMoveCount stays 1.
							if(player.isMoveCount == 1 && i==0 && goods[i].frame>=13)
							{
								playerFun.set_player_auto_move(player,goods, i);
								
							}
								
						}
						
						break;
					case GameConfig.MISS_STATE:
						if(move_goods_frame(game,goods,i))
						{
							goods[i].is_dis = false;
							goods[i].state = GameConfig.FREE_STATE;
						}
						break;
					case GameConfig.HIT_BALL_STATE:
						if(move_goods_frame(game,goods,i))
						{
							goods[i].is_dis = false;
							goods[i].state = GameConfig.FREE_STATE;
							
							// An isMoveCount of 2 is cleared here when a hit animation ends.
							if(player.isMoveCount == 2)
							{
								player.isMoveCount = 0;
							}
						}
						break;
				}	
		}
	}


	/**
	 * Works like the coach timer, but the delay is a float that shrinks by goods_acc_speed on
	 * every waiting tick and is compared after truncation to int. With speed 8 and step 0.05, the
	 * first tick compares against 8, speed then drops to 7.95 so the threshold becomes 7, and the
	 * eighth tick advances the frame. Later frames come faster.
	 */
	boolean move_goods_frame(GameControl game,Goods[] goods , int i)
	{
		boolean is_move_end = false;
		
		if(goods[i].count >= (int)goods[i].speed)
		{
			goods[i].count = 0;
			
			if(goods[i].frame >= goods[i].frame_num - 1)
			{
				is_move_end = true;
			}
			else 
			{
				goods[i].frame ++ ;
				if(goods[i].state == GameConfig.MOVE_STATE)
				{
					// Each moving frame also adds 2 to y, which dis_goods_sp adds to the table's
					// y.
					goods[i].y += 2 ;
				}
			}
		}
		else
		{
			goods[i].count ++ ;
			
			// Speed changes only on waiting ticks, not on a tick that advances a frame.
			goods[i].speed -= goods_acc_speed[game.level];
			
			if(goods[i].speed <= goods_max_speed[game.level])
			{
				goods[i].speed = goods_max_speed[game.level];
			}
			
		}
		
		return is_move_end;
	}
	
	
	
	
	void dis_goods_sp(GL10 gl ,Goods[] goods)
	{
		int sp_index;
		int posx,posy;
		int[] pos;
		// Draws slots 3 down to 0 only, so slot 0 is drawn last. Table coordinates and offsets are
		// halved by integer division.
		for(int i=3;i>=0;i--)
		{
			if(goods[i].is_dis&&goods[i].state != GameConfig.FREE_STATE)
			{
				// This offset into goodsPosList lines up only if the goods sprite indices run
				// consecutively from FOOTBALL_LEFT1_INDEX in the order the constructor adds the
				// tables.
				sp_index = goods[i].sp_index - SpriteIndex.FOOTBALL_LEFT1_INDEX;
				pos = goodsPosList.get(sp_index);
				posx = pos[goods[i].frame*2];
				posy = pos[goods[i].frame*2 +1];
				if(goods[i].state == GameConfig.HIT_BALL_STATE)
				{
					// The hit animation ignores goods.y. For the one-frame table at (2, 23) with x
					// 0, the sprite lands at (1, 11).
					SpriteCtrl.setSpriteXY(goods[i].sp_index,(goods[i].x + posx)/2,(0 + posy + 0)/2);
					SpriteCtrl.setSpriteFrame(goods[i].sp_index,goods[i].frame);
					SpriteCtrl.displaySprite(gl, goods[i].sp_index);
				}
				else
				{
					// Example: frame 0 of the left football table, (620, 291), with x and y both 0
					// gives (310, 217), since (144 + 0 + 291) / 2 truncates 435 / 2.
					SpriteCtrl.setSpriteXY(goods[i].sp_index,(goods[i].x + posx)/2,(160-16 + goods[i].y + posy + 0)/2);
					SpriteCtrl.setSpriteFrame(goods[i].sp_index,goods[i].frame);
					SpriteCtrl.displaySprite(gl, goods[i].sp_index);
				}
			}
		}

	}
	
	
	
	
	
	
}
