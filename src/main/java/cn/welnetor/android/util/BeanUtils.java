/*
 * Looks up a public method, inherited ones included, named mode plus the capitalised name; name
 * "title" with mode "set" finds "setTitle". Parameters are ignored, so among overloads the first
 * one listed by getMethods wins. Null is returned for a null class, an empty name or no match.
 */
package cn.welnetor.android.util;

import android.util.Log;

import cn.welnetor.jraf.util.StringUtils;

import java.lang.reflect.Method;
import java.util.Locale;

public class BeanUtils {
	public static Method findMethod(Class clazz, String name, String mode) {
		if (clazz != null && !StringUtils.isEmpty(name)) {
			String mName = mode.concat(name.substring(0, 1)
					.toUpperCase(Locale.US).concat(name.substring(1)));
			try {
				Method[] methods = clazz.getMethods();
				for (Method method : methods)
					if (method.getName().equals(mName))
						return method;
			} catch (Exception e) {
				Log.e(BeanUtils.class.getSimpleName(), e.getMessage(), e);
			}
		}
		return null;
	}
}
