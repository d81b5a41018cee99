/*
 * Gives two names for the same badge lookup, one for counts and one for sequence numbers, both
 * mapped by PaperCountIcon.fromCount.
 */
package cn.com.renrera.yuexue.view;

/**
 * Picks the number badge for a count of unfinished papers or for a task's sequence number.
 */
public class ProgressIconResolver {

	public static PaperCountIcon of(int count) {
		return PaperCountIcon.fromCount(count);
	}

	public static PaperCountIcon fromSequence(int sequence) {
		// A sequence of 7 gives the MORE badge, just as a count of 7 would.
		return PaperCountIcon.fromCount(sequence);
	}
}
