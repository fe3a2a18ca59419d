package com.valtedor.camera.define;

/**
 * x is a float so that fractional xStep and speed values build up over frames.
 */
public class Teammate {
	public int color_type; //运动员的颜色类型(鞋和球门的颜色)
	public float x;	 				//X坐标
	public int y;					//Y坐标
	public float speed;         //移动速度
	public int frame;			//帧数
	public int count;			//切换下一帧的时间
	public int state;			//具体动作
	public int rank;			//排名
	public int walk_state;      //在什么阶段(走到那个点)
	public float xStep;
}
