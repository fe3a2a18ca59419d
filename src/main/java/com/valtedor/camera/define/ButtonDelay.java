package com.valtedor.camera.define;

/**
 * Plain field holder with no logic; every field starts at zero or false until the caller sets it.
 */
public class ButtonDelay {
	public int loopTime;	//viewPager 的轮播时间间隔(在播放时点击按钮有去跳转的功能)
	public int pageNum;		//当前ViewPager的page num (0~3)
	public boolean isOpen;	//触摸按钮后，轮播停止的标志
	public int index;       //前面第二次播放按钮特效时的第几项，对应按钮的序号(0~9)
	public int count;		//前面第二次播放按钮特效时间

}
