/*
 * Two process-wide static values, starting at 0 and true, not persisted.
 */
package cn.com.renrera.yuexue.util;

public class AppState {
	
	public static int  index = 0;
	public static boolean  enabled = true;

}
