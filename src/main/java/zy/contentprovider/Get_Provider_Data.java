/*
 * Reads two camera screen direction flags from a content provider, row 1 as horizontal and row 2
 * as vertical, and keeps them for callers. The constructor clears both flags, so GetDBData must
 * run before the getters report stored settings.
 */
package zy.contentprovider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class Get_Provider_Data {
	
	
	private ContentResolver contentResolver = null;
	private boolean horizontal = true;
	private boolean vertical = true;
	public Get_Provider_Data(Context context)
	{
		contentResolver = context.getContentResolver();
		horizontal = false;
		vertical = false;
	}
	public boolean GetHorizontal()
	{
		return horizontal;
	}
	public boolean GetVertical()
	{
		return vertical;
	}
	
	public void GetDBData()
	{
		// Any exception ends the reads silently, and flags not yet read keep their earlier values.
		try{
		
			Uri uri = ContentUris.withAppendedId(MyProviderData.data.CAMERA_SCREEN_DIRECTION_URI, 1);
	    	Cursor cursor = contentResolver.query(uri, null, null, null, null);
	        
	        cursor.moveToFirst();        	
	        // Boolean.valueOf yields true only for the text true in any letter case, so any other
	        // stored value, or null, sets the flag false.
	        if(cursor.getCount() > 0 ) horizontal = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("data")));
	        cursor.close();
			
	        uri = ContentUris.withAppendedId(MyProviderData.data.CAMERA_SCREEN_DIRECTION_URI, 2);
	    	cursor = contentResolver.query(uri, null, null, null, null);
	        
	        cursor.moveToFirst();        	
	        if(cursor.getCount() > 0 ) vertical = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("data")));
	        cursor.close();
	        
		}catch (Exception e){
		}
	}
    
}
