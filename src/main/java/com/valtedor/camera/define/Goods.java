package com.valtedor.camera.define;

/**
 * One item on screen; x and y are whole pixels while speed and acc_speed are floats.
 */
public class Goods {
	public int type; //类型(flag/dool/football/shoes)
	public int state;//状态(run/number/water/knocked)
	public int count;
	public int frame; //帧index
	public int frame_num; //帧总数
	public int sp_index; //sp下标
	public int x;
	public int y;
	public int flagNum; //哪种旗子
	public boolean is_dis;	//物品是否绘制
	public int direction;		//踢出方向
	public float acc_speed;		//踢出加速度
	public float speed; //踢出速度
	public int  good_position; 
}
