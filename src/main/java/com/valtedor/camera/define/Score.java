/*
 * Display flag, position, step and number for one score readout.
 */
package com.valtedor.camera.define;

public class Score {
	public boolean is_dis; //是否属于显示类型
	public int x;
	public int y;
	public int step;  //分数递加的时间的步骤
	public int number;
	public int count;
	
}
