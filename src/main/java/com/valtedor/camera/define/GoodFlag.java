/*
 * One package-private count; only code in this package can read it.
 */
package com.valtedor.camera.define;

public class GoodFlag {
	int flagNumber; //一共出现多少种物品
}
