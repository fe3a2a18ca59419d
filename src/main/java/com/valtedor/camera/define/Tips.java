package com.valtedor.camera.define;

/**
 * On-screen tip: index picks the frame inside the sprite that sp_index names.
 */
public class Tips {
	public int x;		 //坐标
	public int y;
	public int index;   //sp里面的帧index
	public int way;     //移动
	public int sp_index; //sp index
	public boolean dis; //显示
	public int speed;   //速度
	public int count;   //显示时间
	public int frame_num;//帧数
	public int frame;

}
