/*
 * Plays sounds through static MediaPlayer slots, one per entry of MusicIndex.MusiciId, each
 * created from the Context stored by MusicInit. MusicInit must run before any play call. Looping
 * players stay in their slot until stopMusic or musicRelease, while one-shot players release
 * themselves when playback completes. playMusic and playMusicCreate run the same steps, and
 * musicPause releases playing players rather than pausing them.
 */
package com.valtedor.camera.control;

import android.content.Context;
import android.media.MediaPlayer;

import com.valtedor.camera.define.MusicIndex;

public class Music
{
	private static final String TAG = "Music";
	private static Context mContext;
	/**
	 * type indexes this array and MusicIndex.MusiciId together, so it must be below
	 * MusiciId.length.
	 */
	private static MediaPlayer[] mMedia =new MediaPlayer[MusicIndex.MusiciId.length];
	
	
	    public static void MusicInit(Context context) {

	        mContext = context;

	    }

	   // 播放音乐
	   public static void playMusic(int type, boolean isLoop) {
	        try {
	        	// A new player replaces the slot each call. A looping one still in the slot is
	        	// released first; a one-shot one releases itself on completion.
	        	if (isLoop) stopMusic(type);
	        	mMedia[type] = MediaPlayer.create(mContext, MusicIndex.MusiciId[type]);
	            if (!isLoop) {
	            	mMedia[type].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	                    @Override
	                    public void onCompletion(MediaPlayer mp) {
	                        if (mp != null) {
	                            // 结束时释放播放器的资源
	                        	mp.release();
	                        }
	                    }
	                });
	            }
	           
	         	// Looping follows isLoop, so a one-shot player plays once and its completion
	         	// listener then releases it.
	         	mMedia[type].setLooping(isLoop);
	         	mMedia[type].start();
	        } catch (IllegalStateException e) {
	            e.printStackTrace();
	        }
	    }
	    
	    
	   public static void playMusicCreate(int type, boolean isLoop) {
	        try {
	            
	        	if (isLoop) stopMusic(type);
	        	mMedia[type] = MediaPlayer.create(mContext, MusicIndex.MusiciId[type]);
	            if (!isLoop) {
	            	mMedia[type].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	                    @Override
	                    public void onCompletion(MediaPlayer mp) {
	                        if (mp != null) {
	                            // 结束时释放播放器的资源
	                        	mp.release();
	                        }
	                    }
	                });
	            }
	           
	         	mMedia[type].setLooping(isLoop);
	         	mMedia[type].start();
	        } catch (IllegalStateException e) {
	            e.printStackTrace();
	        }
	    }

	    
	    /**
	     * Clearing the slot after release keeps later calls from releasing the same player a
	     * second time.
	     */
	    public static void stopMusic(int type){
	    	try {
				if(mMedia[type]!=null){
					mMedia[type].release();
					mMedia[type]=null;
				}
			} catch (NullPointerException e) {
			}
	    	
	    }
	    //释放音乐播放器资源
	    public static void musicRelease(){
	    	// Only players that are currently playing are stopped and released, and a slot holding
	    	// a stopped or finished player is left as it is. Any IllegalStateException or
	    	// NullPointerException is swallowed, so the loop still reaches every slot.
	    	for(int i=0;i<MusicIndex.MusiciId.length;i++){
	    		try {
				
		    		if(mMedia[i]!=null){
		    			if(mMedia[i].isPlaying()){
			    			mMedia[i].stop();
			    			mMedia[i].release();
			    		}
		    		}
				} catch (IllegalStateException  | NullPointerException e) {
				}
	    		
	    	}
	    	
	    }
	    
	  //音乐播放暂停
	    public static void musicPause(){
	    	musicRelease();
	    	
	    }
}
