package com.valtedor.camera.define;

/**
 * Countdown record: count is advanced by its caller and compared against count_num.
 */
public class Delay {
	public int type;    //类型
	public int count;   //记录已经走过的时间
	public int count_num;    //默认相差多少
}
