// Stand-in for an outside library that is not served: only the flag that the app sets.
package com.lyrebirdstudio.instasquare.lib;

public class Utility {

	public static boolean opengalleryfrommainpage = false;

}
