/*
 * Null-safe emptiness test for string arrays, in which null and zero length both count as empty.
 */
package cn.welnetor.android.util;

public class ArrayUtils {
	public static boolean isEmpty(String[] array) {
		return array == null || array.length == 0;
	}
}
