/*
 * Five integers describing a fade's direction, counter and blend range.
 */
package com.valtedor.camera.define;

public class VideoBlend {
	public int blendWay;  //淡入/淡出
	public int count;
	public int blendNum;
	public int blendMin;
	public int blendMax;

}
