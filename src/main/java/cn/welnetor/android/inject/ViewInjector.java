/*
 * Assigns views to fields by reflection: inject scans the object's class for fields marked with
 * InjectView, looks each view id up in an Activity or a ViewGroup, and stores the found view in
 * the field. Only classes marked with Injectable are scanned, and the scan climbs the superclass
 * chain until it meets a class without that mark. Failures are logged rather than thrown, and the
 * loop goes on with the next field.
 */
package cn.welnetor.android.inject;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ViewInjector {
	
	private static final String TAG = ViewInjector.class.getSimpleName();
	
	/**
	 * privateFlag is true only for the starting class, so private fields come from the object's
	 * own class but never from its superclasses.
	 */
	private static List<Field> findInjectableFields(Class classType, boolean privateFlag) {
		List<Field> fields = new ArrayList<Field>();
		
		// An unmarked class yields nothing and ends the recursion, so a marked class whose parent
		// is unmarked contributes only its own fields.
		if (!classType.isAnnotationPresent(Injectable.class)) {
			return fields;
		}
		
		Field[] allField = classType.getDeclaredFields();
		for (Field f: allField) {
			int modifiers = f.getModifiers();
			if (f.isAnnotationPresent(InjectView.class)) {
				if (privateFlag) {
					fields.add(f);
				} else {
					if (!Modifier.isPrivate(modifiers)) {
						fields.add(f);
					}
				}
			}
		}
		Class superClass = classType.getSuperclass();
		if (superClass != null) {
			fields.addAll(findInjectableFields(superClass, false));
		}
		
		return fields;
	}
	
	private static int getViewId(Field f) {
		InjectView injectView = f.getAnnotation(InjectView.class);
		return injectView.viewId();
	}
	
	public static void inject(Object object, Activity activity) {
		List<Field> fields = findInjectableFields(object.getClass(), true);

		for (Field f: fields) {
			int viewId = getViewId(f);
			
			// The annotation's default of -1 skips the field. A view that is not found leaves the
			// field's current value in place. A view whose type does not fit the field makes
			// Field.set throw IllegalArgumentException.
			if (viewId > -1) {
				View view = null;
				try {
					f.setAccessible(true);
					view = activity.findViewById(viewId);
					if (view != null) {
						f.set(object, view);
					}
				} catch (IllegalAccessException e) {
					Log.d(TAG, "setAccessible Error", e);
				} catch (IllegalArgumentException e) {
					Log.d(TAG, f.getName() + ",value=" + view, e);
				}
			}
		}
	}
	
	public static void inject(Object object, ViewGroup viewGroup) {
		List<Field> fields = findInjectableFields(object.getClass(), true);

		for (Field f: fields) {
			int viewId = getViewId(f);
			
			if (viewId > -1) {
				View view = null;
				try {
					f.setAccessible(true);
					view = viewGroup.findViewById(viewId);
					if (view != null) {
						f.set(object, view);
					}
				} catch (IllegalAccessException e) {
					Log.d(TAG, "setAccessible Error", e);
				} catch (IllegalArgumentException e) {
					Log.d(TAG, f.getName() + ",value=" + view, e);
				}
			}
		}
	}
}
