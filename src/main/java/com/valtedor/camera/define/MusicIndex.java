/*
 * Gives each sound a number from 0 to 10 and keeps two parallel tables indexed by that number:
 * MusicList holds asset file names and MusiciId holds the matching Android raw resource ids from
 * R.
 */
package com.valtedor.camera.define;

import com.valtedor.camera.football.R;

public interface MusicIndex {

	/**
	 * Each index is an offset from MUSIC_WHISTLE, so the eleven values run from 0 to 10 without
	 * gaps and match positions in both arrays.
	 */
	public final int MUSIC_WHISTLE = 0;
	public final int MUSIC_READY = MUSIC_WHISTLE +1;
	public final int MUSIC_GO = MUSIC_WHISTLE +2;
	public final int MUSIC_SELECT = MUSIC_WHISTLE +3;
	public final int MUSIC_OK = MUSIC_WHISTLE +4;
	public final int MUSIC_PTBG = MUSIC_WHISTLE +5;
	public final int MUSIC_PLUS_POINT = MUSIC_WHISTLE +6;
	public final int MUSIC_MINUS_POINT = MUSIC_WHISTLE +7;
	public final int MUSIC_BG_MP3 = MUSIC_WHISTLE +8;
	public final int MUSIC_ADD_LIFE = MUSIC_WHISTLE +9;
	public final int MUSIC_SUB_LIFE = MUSIC_WHISTLE +10;

	public static final String MUSIC_WHISTLE_NAME = "SND_Whistle.wav";
	public static final String MUSIC_READY_NAME = "SND_Ready.wav";
	public static final String MUSIC_GO_NAME = "SND_Go.wav";
	public static final String MUSIC_SELECT_NAME = "SND_Select.wav";
	public static final String MUSIC_OK_NAME = "SND_Ok.wav";
	public static final String MUSIC_PTBG_NAME = "SND_BGM00.wav";
	public static final String MUSIC_PLUS_POINT_NAME = "SND_PlusPoint.wav";
	public static final String MUSIC_MINUS_POINT_NAME = "SND_MinusPoint.wav";
	public static final String MUSIC_BG_MP3_NAME = "soccer_yx.mp3";
	public static final String MUSIC_ADD_LIFE_NAME = "add_life.mp3";	//生命模式下的增加生命音效
	public static final String MUSIC_SUB_LIFE_NAME = "sub_life.mpe";	//生命模式下减少生命的音效

	/**
	 * Order must stay aligned with the indices; for example MusicList[MUSIC_GO] is "SND_Go.wav" at
	 * position 2.
	 */
	public static final String[] MusicList ={
		MUSIC_WHISTLE_NAME,
		MUSIC_READY_NAME,
		MUSIC_GO_NAME,
		MUSIC_SELECT_NAME,
		MUSIC_OK_NAME,
		MUSIC_PTBG_NAME,
		MUSIC_PLUS_POINT_NAME,
		MUSIC_MINUS_POINT_NAME,
		MUSIC_BG_MP3_NAME,
		MUSIC_ADD_LIFE_NAME,
		MUSIC_SUB_LIFE_NAME
		};
	/**
	 * Same order as MusicList, so MusiciId[MUSIC_BG_MP3], at position 8, is R.raw.soccer_yx.
	 */
	public static final int MusiciId[] ={
		R.raw.whistle,
		R.raw.ready,
		R.raw.go,
		R.raw.select,
		R.raw.ok,
		R.raw.bgm00,
		R.raw.plus_point,
		R.raw.minus_point,
		R.raw.soccer_yx,
		R.raw.add_life,
		R.raw.sub_life
		};
}
