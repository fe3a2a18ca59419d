/*
 * Converts hand and person positions and the hand rectangle from Touch into a 640 by 480 frame,
 * mirroring each axis when the matching flag from Get_Provider_Data is set. The constructor loads
 * those flags into a static reader, so it must run before the static gethr and CheckIntersection
 * are used. The static hr rectangle is shared by all instances and rewritten on each gethr call.
 */
package zy.contentprovider;

import android.content.Context;
import android.graphics.Rect;

import mb.vmg.Touch;

public class Set_CameraData {

	
	private static Get_Provider_Data getData = null;
	private static final int SCREEN_WIDTH = 640;
	private static final int SCREEN_HEIGHT = 480;
	
	private boolean HandFlag;
	private int HandX;
	private int HandY;
	private boolean PersonFlag;
	private int PersonX;
	private int PersonY;
	//轉換鏡頭
	private static Rect hr;
	
	
	
	public Set_CameraData(Context context)
	{
		getData = new Get_Provider_Data(context);
		getData.GetDBData();
		hr= new Rect(0,0,0,0);
		PrivateDataInit();
	}
	
	private void PrivateDataInit()
	{
		HandFlag = false;
		HandX = 0;
		HandY = 0;
		PersonFlag = false;
		PersonX = 0;
		PersonY = 0;
		hr.left = 0;
		hr.right = 0;
		hr.bottom = 0;
		hr.top = 0;
	}
	 
	 // Overlap area of r with the hand rectangle, 0 if there is none
	   public static int CheckIntersection(Rect r)
	    {
		   	
		   	int s = 0;	
	    	int testwith = 0;
	    	int testheight = 0;
	    	int left = 0 ;
	    	int right = 0;
	    	int top = 0 ;
	    	int bottom = 0;
	    	// Refreshes hr from Touch first, so the test uses the current mirrored hand rectangle.
	    	gethr();
	        // Treats bottom as the smaller vertical value, so an overlap needs each rectangle's
	        // bottom to lie below the other's top.
	        if(		(Touch.HandFlag) && 
	        		(r.left <  hr.right) && 
	        		(r.right > hr.left) &&
	        		(r.bottom < hr.top) &&
	        		(r.top > hr.bottom))
	        {
	        	if(r.left > hr.left )		left = r.left;
	        	else	left = hr.left;	        	
	        	if(r.right < hr.right)	right = r.right; 
	        	else right = hr.right;        	
	        	if(r.bottom > hr.bottom)	bottom = r.bottom; 
	        	else bottom = hr.bottom;        	
	        	if(r.top < hr.top) top = r.top; 
	        	else top = hr.top;        	
	          	// For r spanning 100 to 300 across and 50 to 150 up, against hr spanning 200 to
	          	// 400 and 100 to 200, the overlap is 100 wide by 50 high, giving 5000.
	          	testwith = right - left;
	        	testheight =  top - bottom;
	   
	            s = testwith* testheight;
	        }
	        return s;
	    }
	public boolean getHandFlag()
	{
		HandFlag = Touch.HandFlag;		
		return HandFlag;
	}
	public int getHandX()
	{
		
		HandX = ChangeX(Touch.HandX);
		return HandX;
	}
	public int getHandY()
	{
		
		HandY = ChangeY(Touch.HandY);	
		return HandY;
	}
	/**
	 * When mirroring, the edges swap so that left stays below right and bottom below top. For
	 * example, Touch left 100 and right 200 become 440 and 540.
	 */
	public static Rect gethr()
	{
		if (getData.GetHorizontal() )
		{
			hr.left = SCREEN_WIDTH - Touch.hr.right;
			hr.right = SCREEN_WIDTH - Touch.hr.left;
		}
		else
		{
			hr.left = Touch.hr.left;
			hr.right = Touch.hr.right;
	
		}
		
		if (getData.GetVertical() )
		{
			hr.top = SCREEN_HEIGHT - Touch.hr.bottom;
			hr.bottom = SCREEN_HEIGHT - Touch.hr.top;
		}
		else
		{
			hr.top = Touch.hr.top;
			hr.bottom = Touch.hr.bottom;
	
		}
		
		
		return hr;
	}
	
	public boolean getPersonFlag()
	{
		PersonFlag = Touch.PersonFlag;		
		return PersonFlag;
	}
	public int getPersonX()
	{
		PersonX = ChangeX(Touch.PersonX);	
		return PersonX;
	}
	public int getPersonY()
	{
		PersonY = ChangeY(Touch.PersonY);		
		return PersonY;
	}
	private int ChangeX(int x)
	{
		int xx;
		// With mirroring on, x 100 becomes 540; with it off, x passes through unchanged.
		if (getData.GetHorizontal() ) xx = SCREEN_WIDTH - x;
		else xx = x;
		return xx ;
	}
	private int ChangeY(int y)
	{
		int yy;
		// With mirroring on, y 100 becomes 380.
		if (getData.GetVertical() ) yy = SCREEN_HEIGHT - y;
		else yy = y;
		return yy ;
	}
	
}
