/*
 * Stand-in for the LAME binding com.uraroji.garage.android.lame (no registry serves it): a small
 * working replacement that hands the encoding on to de.sciss:jump3r, a Java MP3 encoder.
 */
package com.uraroji.garage.android.lame;

/** Switches the encoder's log output. */
public class Lame {

	static boolean logEnabled = false;

	public static void log(boolean enabled) {
		logEnabled = enabled;
	}
}
