package com.valtedor.camera.define;

/**
 * Per-frame state for the coach figure; the field meanings rest wholly on the code that drives it.
 */
public class Coacher {
	public int state;			//状态标识
	public int frame;			//每一帧的数据
	public int frame_num;		//动画播放的帧数
	public int speed;			//状态切换的时间间隔
	public int count;			//记录状态切换后时间
	public int sp_index;		//绘制教练人物对应的sp下标
}
