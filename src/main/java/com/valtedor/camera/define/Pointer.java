/*
 * Position, target and per-frame step values for one moving pointer; no methods.
 */
package com.valtedor.camera.define;

public class Pointer {
	/** 2人对战的两个指针 */
	public int desX;        	//移动的目的地X坐标
	public int desY;
	public int stepX;       	//每帧移动的X坐标距离
	public int stepY;
	public int stepXLow;
	public int stepYLow;
	public int x;				//当前坐标
	public int y;
	public boolean isStart;		//决定进入对战效果的标志位
}
