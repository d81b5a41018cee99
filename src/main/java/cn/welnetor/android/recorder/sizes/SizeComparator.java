/*
 * Orders Camera.Size objects by width alone, ascending, ignoring height; as a raw Comparator it
 * throws ClassCastException for any other argument type.
 */
package cn.welnetor.android.recorder.sizes;

import android.hardware.Camera;

import java.util.Comparator;

public class SizeComparator implements Comparator {
	public int compareWidth(Camera.Size s1, Camera.Size s2) {
		if (s1.width == s2.width) {
			return 0;
		}
		return s1.width > s2.width ? 1 : -1;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareWidth((Camera.Size) o1, (Camera.Size) o2);
	}
}
