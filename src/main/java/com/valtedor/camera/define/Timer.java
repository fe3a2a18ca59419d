/*
 * A flag saying whether a time value has been set.
 */
package com.valtedor.camera.define;

public class Timer {
	public boolean is_set;
	public int time;
}
