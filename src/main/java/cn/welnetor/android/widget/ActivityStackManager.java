/*
 * Single global list of open activities: screens add themselves, removeActivity finishes and drops
 * one, and finishUntil unwinds from the oldest. The list is a static field, shared by every
 * caller, and it prints its contents to the log on each add and remove.
 */
package cn.welnetor.android.widget;

import android.app.Activity;
import android.util.Log;

import java.util.Iterator;
import java.util.Stack;

/**
 * Process-wide record of activities in the order they were added.
 */
public class ActivityStackManager {
	/**
	 * The stack is created on the first addActivity; removeActivity and getFirstActivity assume it
	 * already exists.
	 */
	private static Stack<Activity> activityStack;

	private static final ActivityStackManager instance = new ActivityStackManager();

	private ActivityStackManager() {
	}

	public static ActivityStackManager getInstance() {
		return instance;
	}

	/**
	 * 移除Activity
	 */

	public void removeActivity(Activity act) {
		if (act != null) {
			Log.d("ActivityManager", "---#####---RemoveActivityName----->>"
					+ act.getClass().getSimpleName());
			// The activity is finished before it is dropped from the stack.
			act.finish();
			activityStack.remove(act);
		}
		// The log lists every activity still held, from oldest to newest.
		if (activityStack != null) {
			Log.d("ActivityManager", "---#####---activityStack----->>"
					+ activityStack.size());
			Iterator<Activity> it = activityStack.iterator();
			while (it.hasNext()) {
				Log.d("ActivityManager", "---#####---activityName----->>"
						+ it.next().getClass().getSimpleName());
			}
		}
	}
	
	
	/**
	 * Finishes activities from the oldest added until one of exactly clazz is reached; subclasses
	 * do not stop it.
	 */
	public void finishUntil(Class<?> clazz){
		Activity lastEle;
		// Each pass takes the current oldest activity, so the loop ends either at a matching class
		// or when the list is empty; if no activity matches, all of them are finished.
		while ( (lastEle = getFirstActivity()) != null) {
			if (lastEle.getClass().equals(clazz))
				break;
			// removeActivity removes the activity from the list as well as finishing it; the next
			// getFirstActivity then returns the next one, which is what lets the loop advance.
			removeActivity(lastEle);
		}
	}

	/**
	 * Returns the earliest added activity, not the top of the stack, or null when it is empty.
	 */
	public Activity getFirstActivity() {

		if (!activityStack.empty()) {
			Activity lastEle = activityStack.lastElement();
			Activity firstEle = activityStack.firstElement();

			Log.d("ActivityManager",
					"---#####---activityName--lastElement--->>"
							+ firstEle.getClass().getSimpleName());

			return firstEle;
		}

		return null;
	}
	/**
	 * 添加Activity
	 */
	public void addActivity(Activity act) {
		if (activityStack == null) {
			// The list is created lazily, so before the first add it stays null.
			activityStack = new Stack<Activity>();
		}
		// No duplicate check: adding the same activity twice keeps two entries, and remove drops
		// only the first.
		activityStack.add(act);
		if (activityStack != null) {
			Log.d("ActivityManager", "---#####---activityStack----->>"
					+ activityStack.size());
			Iterator<Activity> it = activityStack.iterator();
			while (it.hasNext()) {
				Log.d("ActivityManager", "---#####---activityName----->>"
						+ it.next().getClass().getSimpleName());
			}
		}
	}

}
