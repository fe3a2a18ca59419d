/*
 * Per-player animation, facing and movement state that can be copied as a whole through clone.
 */
package com.valtedor.camera.define;

public class Player implements Cloneable{

	public int state;                  //状态
	public int sp_index;               //记录用哪个帧集
	public int frame;                  //当前帧
	public int speed;                  //当前帧切换的时间
	public int count;                  //当前帧显示时间
	public int deriction;              //记录面对哪个方向
	public boolean is_move;            //记录是否自动走动过  -2/6号键控制
	public int player_position;        //记录现在处于屏幕上哪个位置
	public int player_position_bak;    //记录现在处于屏幕上哪个位置防止数字键连续按住
	public int start_position;
	public int end_position;
	public int state_bak;              //记录播放3号敌动画前的动画

	public int isMoveCount;			   //记录踩跳停的6号键按下的次数
	public int height;				   //高度

	public int move_dirction;		   //移动的方向
	public int autoMoveDercition;	   //自动行走的方向
	public int moveHeightWay;			//控制方向
	public int move_distance;           //移动距离
	public int move_right_time;        //用来控制按键持续移动的右移动时间
	public int move_left_time;         //用来控制按键持续移动的左移动时间

	@Override
	public Player clone() throws CloneNotSupportedException {
		return (Player)super.clone();
	}
}
