/*
 * Converts parsed JSON maps into objects by reflection. fromJson parses the text with JsonUtils
 * and passes the map to getPojo, which creates the object, walks its class and superclasses and
 * sets each OrmJson field from its key. toValue converts single values, recursing into getPojo for
 * nested maps, and getPojoList converts lists of referred objects. The shared instance keeps no
 * state of its own.
 */
package cn.welnetor.jraf.orm.mapper;

import cn.welnetor.jraf.orm.annotation.OrmJson;
import cn.welnetor.jraf.orm.annotation.OrmReferList;
import cn.welnetor.jraf.pinyin.JsonUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Maps JSON objects (as maps) onto classes: each field marked {@link OrmJson} takes the value of
 * its JSON name, a list marked {@link OrmReferList} takes its items mapped onto the given class.
 */
public class PojoMapper {
	private static final PojoMapper instance = new PojoMapper();

	public static PojoMapper getInstance() {
		return instance;
	}

	public <T> T fromJson(Class<T> clazz, String json) {
		try {
			return getPojo(clazz, JsonUtils.fromJsonToMap(json));
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	public <T> T fromMap(Class<T> clazz, Map<String, Object> map) {
		return getPojo(clazz, map);
	}

	public <T> List<T> getPojoList(Class<T> clazz, List<?> list) {
		List<T> result = new ArrayList<T>();
		if (list != null) {
			for (Object item : list) {
				// Items convert like field values: a map becomes a new object, and a null stays
				// null in the list.
				result.add(toValue(clazz, item, null));
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public <T> T getPojo(Class<T> clazz, Map<String, Object> map) {
		// A null map gives null rather than an empty object.
		if (map == null) {
			return null;
		}
		try {
			T pojo = clazz.newInstance();
			// Subclass fields are read before superclass fields, and Object's own fields are never
			// touched.
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					OrmJson json = field.getAnnotation(OrmJson.class);
					if (json == null || Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					String key = json.name().length() > 0 ? json.name() : field.getName();
					// A missing key leaves the field at whatever the constructor set; a key
					// present with a null value sets null on object fields.
					if (!map.containsKey(key)) {
						continue;
					}
					OrmReferList refer = field.getAnnotation(OrmReferList.class);
					Object value = map.get(key);
					if (refer != null && value instanceof List) {
						value = getPojoList(refer.cls(), (List<Object>) value);
					} else {
						value = toValue(field.getType(), value, field);
					}
					// null cannot be set on a primitive field, so such a field keeps its default,
					// as when an empty string maps to null.
					if (value != null || !field.getType().isPrimitive()) {
						field.setAccessible(true);
						field.set(pojo, value);
					}
				}
			}
			return pojo;
		} catch (InstantiationException e) {
			throw new IllegalArgumentException(clazz + " needs a public no-argument constructor", e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	@SuppressWarnings("unchecked")
	private <T> T toValue(Class<T> type, Object value, Field field) {
		// && binds before ||: null passes through, and so does any non-map value already of the
		// target type, e.g. a String for a String field.
		if (value == null || type.isInstance(value) && !(value instanceof Map)) {
			return (T) value;
		}
		// A boxed number for a primitive field reaches this point, because int.class.isInstance is
		// false for an Integer: 5 becomes "5" and is parsed below.
		String s = String.valueOf(value);
		// For String fields, any value, a map included, becomes its string form.
		if (type == String.class) {
			return (T) s;
		}
		if (value instanceof Map) {
			return Map.class.isAssignableFrom(type) ? (T) value : getPojo(type, (Map<String, Object>) value);
		}
		if (s.length() == 0) {
			return null;
		}
		if (type == int.class || type == Integer.class) {
			// Parsed as a double and then truncated toward zero, so "12.7" gives 12 and "1e3"
			// gives 1000; text that is not a number throws NumberFormatException.
			return (T) Integer.valueOf((int) Double.parseDouble(s));
		} else if (type == long.class || type == Long.class) {
			return (T) Long.valueOf((long) Double.parseDouble(s));
		} else if (type == double.class || type == Double.class) {
			return (T) Double.valueOf(s);
		} else if (type == float.class || type == Float.class) {
			return (T) Float.valueOf(s);
		} else if (type == short.class || type == Short.class) {
			return (T) Short.valueOf((short) Double.parseDouble(s));
		} else if (type == boolean.class || type == Boolean.class) {
			// Only true or Y in any case, or exactly 1, give true; any other text, such as no or
			// 0, gives false.
			return (T) Boolean.valueOf("true".equalsIgnoreCase(s) || "1".equals(s) || "Y".equalsIgnoreCase(s));
		}
		// Reached for types without a rule, e.g. a Date field given a number.
		throw new IllegalArgumentException("Can not map " + value + " to " + (field != null ? field : type));
	}
}
