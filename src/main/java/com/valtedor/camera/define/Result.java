package com.valtedor.camera.define;

/**
 * Result box motion: nowAddY grows by accYAdd, with way giving the direction.
 */
public class Result {
	public boolean dis;    //是否属于显示中
	public int x;		   //绘制的位置x
	public int y;          //绘制的位置y
	public float acceleration;   //加速度
	public int sp_index;
	public int count;	    //结果显示时间
	public int frame;	   //绘制的帧index
	public int frame_num;	//总的帧数
	public int speed;
	public int way;		    //加速方向
	public float accYAdd;       //每像素的加速度递加
	public int accYAddIndex; 	//加速索引
	public float nowAddY;       //目前的加速度递加

}
