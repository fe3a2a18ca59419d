package zy.contentprovider;

import android.net.Uri;

/**
 * Contract of the camera settings provider, which belongs to the camera's settings app: rows by
 * id with the text column "data"; row 1 holds the horizontal mirror flag and row 2 the vertical.
 */
public class MyProviderData {
	/**
	 * Must match the provider's registered authority; Phone registers its test provider under this
	 * one.
	 */
	public static final String AUTHORITY = "zy.contentprovider.MyProvider";

	public static final class data {
		public static final Uri CAMERA_SCREEN_DIRECTION_URI = Uri.parse("content://" + AUTHORITY + "/camera_screen_direction");
	}
}
