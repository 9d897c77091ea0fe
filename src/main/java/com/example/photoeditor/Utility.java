package com.example.photoeditor;

/**
 * Values shared between the app's screens.
 */
public class Utility {

	public static final String DEV_ACC_NAME = "Vancetee";
	/**
	 * These mutable statics start false on each process start, not on each screen.
	 */
	public static boolean flag_from_create_img = false;
	public static boolean opengalleryfrommainpage = false;

}
