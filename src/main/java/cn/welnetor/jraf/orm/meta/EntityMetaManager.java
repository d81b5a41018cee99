/*
 * Reads mapping metadata from annotations through one shared instance. getTableName walks from the
 * class up through its superclasses and returns the table of the nearest OrmEntity, or null when
 * no class has one. getPrimaryKeys gathers the names of fields whose OrmField has ispk set, the
 * class's own fields first, then those of each superclass in turn.
 */
package cn.welnetor.jraf.orm.meta;

import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the table name and primary key columns of an entity class from its annotations.
 */
public class EntityMetaManager {
	private static final EntityMetaManager instance = new EntityMetaManager();

	public static EntityMetaManager getInstance() {
		return instance;
	}

	public String getTableName(Class<?> clazz) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			OrmEntity entity = c.getAnnotation(OrmEntity.class);
			if (entity != null) {
				return entity.table();
			}
		}
		return null;
	}

	public String[] getPrimaryKeys(Class<?> clazz) {
		List<String> keys = new ArrayList<String>();
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				OrmField f = field.getAnnotation(OrmField.class);
				if (f != null && f.ispk()) {
					keys.add(field.getName());
				}
			}
		}
		return keys.toArray(new String[keys.size()]);
	}
}
