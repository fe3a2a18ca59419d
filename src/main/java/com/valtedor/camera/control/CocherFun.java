/*
 * Runs the coach sprite's animation as a small state machine over one Coacher object. set_coacher
 * loads a state's frame count, sprite index and tick delay. coacher_pro is called once per tick to
 * step frames and chain states. Clap and whistle play once and then fall back to stand, and the
 * two transition states hand over to clap or whistle when their frames run out. dis_coacher_sp
 * draws the current frame at a fixed position.
 */
package com.valtedor.camera.control;

import com.valtedor.camera.define.Coacher;
import com.valtedor.camera.define.GameConfig;
import com.valtedor.camera.define.GameControl;
import com.valtedor.camera.define.MusicIndex;
import com.valtedor.camera.define.SpriteIndex;

import javax.microedition.khronos.opengles.GL10;

public class CocherFun {
	
	int[] coacher_sp_index = {SpriteIndex.COACHER_CLAP_INDEX,SpriteIndex.COACHER_STAND_INDEX,
			SpriteIndex.COACHER_WHISTLE_INDEX};
	
	public final int[] coacher_frameNum = {13,12,20};
	
	
	
	void caocher_init(GameControl game , Coacher coacher )
	{
		if(game.lifeModeCount == 0)
		{
			set_coacher(coacher , GameConfig.STAND_STATE , 5);
		}
	}
	
	
	
	/**
	 * Resets count and frame so the new animation starts at its first frame. The state must be 0,
	 * 1 or 2, because it indexes both three-entry tables.
	 */
	void set_coacher(Coacher coacher , int state , int speed)
	{
		coacher.count = 0;
		coacher.frame = 0;
		coacher.speed = speed;
		coacher.state = state;
		coacher.frame_num = coacher_frameNum[coacher.state];
		coacher.sp_index = coacher_sp_index[state];
	}
	
	void coacher_pro(Coacher coacher)
	{
		switch(coacher.state)
		{
		case GameConfig.CLAP_STATE:
			if(move_cocher_frame(coacher,false))
			{
				set_coacher(coacher,GameConfig.STAND_STATE,5);
			}
			
			break;
		case GameConfig.STAND_STATE:
			// Stand does not loop, so once it reaches its last frame it stays there.
			move_cocher_frame(coacher,false);
			break;
		case GameConfig.WHISTLE_STATE:
			if(move_cocher_frame(coacher,false))
			{
				set_coacher(coacher,GameConfig.STAND_STATE,5);
			}
			break;
		case GameConfig.STAND_TO_CLAP:
			if(move_cocher_frame(coacher,false))
			{
				set_coacher(coacher,GameConfig.CLAP_STATE,2);
			}
			break;
		case GameConfig.STAND_TO_WHISTLE:
			if(move_cocher_frame(coacher,false))
			{
				set_coacher(coacher,GameConfig.WHISTLE_STATE,3);
				// The whistle sound is scheduled through p002Ctrl only on the tick that switches
				// into WHISTLE_STATE.
				p002Ctrl.set_music_delay(MusicIndex.MUSIC_WHISTLE, 60);
			}
			break;
			
		}
	}
	
	/**
	 * The frame advances once every speed + 1 calls. With speed 5, count climbs from 0 to 5 over
	 * five calls and the sixth call advances. The method returns true on an advancing call that
	 * finds the last frame, and without is_loop the frame stays there.
	 */
	boolean move_cocher_frame(Coacher coacher,boolean is_loop)
	{
		boolean end = false;
		
		if(coacher.count >= coacher.speed)
		{
			coacher.count = 0;
			
			if(coacher.frame >= coacher.frame_num -1)
			{
				if(is_loop)
				{
					coacher.frame = 0;
				}
				end = true;
			}
			else 
			{
				coacher.frame ++ ;
			}
		}
		else 
		{
			coacher.count ++ ;
		}
		
		return end;
	}
	
	
	void dis_coacher_sp(GL10 gl , Coacher coacher)
	{
		SpriteCtrl.setSpriteXY(coacher.sp_index, GameConfig.COCHER_POSX, GameConfig.COCHER_POSY);
		SpriteCtrl.setSpriteFrame(coacher.sp_index, coacher.frame);
		SpriteCtrl.displaySprite(gl, coacher.sp_index);
	}

}
