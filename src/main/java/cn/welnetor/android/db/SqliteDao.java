/*
 * Maps entity objects to rows of the shared database by reflection. Table and key names come from
 * EntityMetaManager. Each column name is matched to a getter or setter found by BeanUtils. Reads
 * mostly go through queryWithLimit and buildEntity, which turn cursor rows into new instances.
 * Writes turn an entity into ContentValues through toContentValues, based on the table's live
 * column list, and saveOrUpdate combines exists, pkWhereClause and save to choose between update
 * and insert. Query errors are logged and rethrown as BaseException, and cursors are closed in
 * finally blocks.
 */
package cn.welnetor.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.welnetor.android.exception.BaseException;
import cn.welnetor.android.model.Entity;
import cn.welnetor.android.util.ArrayUtils;
import cn.welnetor.android.util.BeanUtils;
import cn.welnetor.jraf.orm.meta.EntityMetaManager;
import cn.welnetor.jraf.util.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SqliteDao {

	/**
	 * Resolved during class initialization, which opens the database through DbConnection.
	 */
	protected static final SQLiteDatabase database = DbConnection.getInstance().getDatabase();
	
	/**
	 * Calling it forces the class, and so the database connection, to initialize early.
	 */
	public static void init() {
		// do nothing
	}
	
	/**
	 * 根据主键取得一个数据对象
	 */
	public static <T> T findById(Class<T> clazz, Object primaryKey) {
	    Cursor cursor = null;
	    try {
            // Matches only the first primary key column. The key is passed through String.valueOf,
            // so a null key is searched as the text "null". No row yields null.
            cursor = database.query(getTableName(clazz), null, getPrimaryKeys(clazz)[0] + " = ? ", new String[] { String.valueOf(primaryKey) }, null, null, null);
            if (cursor.moveToNext()) {
                return buildEntity(cursor, clazz);
            }
        } catch (Exception e) {
            Log.e("SQLiteDao", e.getMessage(), e);
            throw new BaseException(e.getMessage(), e);
        } finally {
            closeCursor(cursor);
        }
        return null;
	}

    public static <T> List<T> findAll(Class<T> clazz) {
        return queryWithLimit(clazz, null, null, null, null);
    }
    
    /**
     * SQLite reads " 0,10 " as offset 0, count 10, so at most the first ten rows come back.
     */
    public static <T> List<T> findList(Class<T> clazz, String sqlWhere, String[] sqlValues, String sortField) {
        // 默认取10条
    	return queryWithLimit(clazz, sqlWhere, sqlValues, sortField, " 0,10 ");
    }
    
	public static <T> List<T> findSorted(Class<T> clazz, String sqlWhere, String[] sqlValues, String sortField) {
	    return queryWithLimit(clazz, sqlWhere, sqlValues, sortField, null);
	}

	public static <T> T findFirst(Class<T> clazz, String sqlWhere, String[] sqlValues) {
		// Reads up to ten rows but returns only the first. With no ordering, which row is first is
		// whatever SQLite yields.
		List<T> list = queryWithLimit(clazz, sqlWhere, sqlValues, null, " 0,10 ");
		return (list == null || list.size() == 0) ? null : list.get(0);
	}
	
    /**
     * Empty where, argument and order values become null so the query omits those clauses. A null
     * limit returns every matching row.
     */
    public static <T> List<T> queryWithLimit(Class<T> clazz, String sqlWhere, String[] sqlValues, String sqlOrder, String limit) {
        Cursor cursor = null;
        
        // 处理空值
        sqlWhere = StringUtils.isNotEmpty(sqlWhere) ? sqlWhere : null;
        sqlValues = ArrayUtils.isEmpty(sqlValues) ? null : sqlValues;
        sqlOrder = StringUtils.isNotEmpty(sqlOrder) ? sqlOrder : null;
        
        try {
            cursor = database.query(getTableName(clazz), null, sqlWhere, sqlValues, null, null, sqlOrder, limit);
            return buildList(cursor, clazz);
        } catch (Exception e) {
            Log.e("SQLiteDao", e.getMessage(), e);
            throw new BaseException(e.getMessage(), e);
        } finally {
            closeCursor(cursor);
        }
    }
	
	public static <T> void save(T entity) {
		if (entity == null) {
			return;
		}
		ContentValues contentValues = toContentValues(entity);
		String tableName = getTableName(entity.getClass());
		// The result of insert is ignored. On a failed insert it returns -1, and the log line
		// below is still written.
		database.insert(tableName, null, contentValues);
		Log.d("SQLiteDao", "table ["+ tableName+"] saved data : " + contentValues.toString());
	}
	
	public static <T> void saveOrUpdate(T entity) {
		if (entity == null) {
			return;
		}
        Class<?> clazz = entity.getClass();
		ContentValues contentValues = toContentValues(entity);
        String tableName = getTableName(clazz);
        // Key values are read back from the ContentValues. For example, key {"id"} with id 5 gives
        // args {"5"}. A key column without a supported getter yields a null argument.
        String[] pks = getPrimaryKeys(clazz);
        String[] args = new String[pks.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = contentValues.getAsString(pks[i]);
        }
        
		// The existence check and the write are separate statements outside any transaction.
		if (exists(clazz, pkWhereClause(entity.getClass()), args)) {
			database.update(tableName, contentValues,//@formatter:off
					pkWhereClause(entity.getClass()),
					args);//@formatter:on
			Log.d("SQLiteDao", "table ["+ tableName+"] modified data : " + contentValues.toString());
		} else {
			save(entity);
		}
	}
	
	/**
	 * Returns true for a null entity, and otherwise only when at least one row was removed.
	 * Matching uses the first primary key column and getId.
	 */
	public static boolean delete(Entity entity) {
	    if (entity == null) {
            return true;
        }
        
        Class<?> clazz = entity.getClass();
        Object pk = entity.getId();
        Log.d("SQLiteDao", "table ["+ getTableName(clazz) +"] removed data's id : " + pk);
        return database.delete(getTableName(clazz), 
                getPrimaryKeys(clazz)[0] + " = ?", 
                new String[] { String.valueOf(pk) }) > 0;
	}
	
	/**
	 * Unlike the other methods, a failure here is only logged and not rethrown.
	 */
	public static void deleteAll(Class<?> clazz) {
	    try {
            database.delete(getTableName(clazz), null, null);
            Log.d("SQLiteDao", "table ["+ getTableName(clazz) +"] deleted all.");
        } catch (Exception e) {
            Log.e("SQLiteDao", e.getMessage(), e);
        }
	}
	
	/**
	 * A null where clause removes every row of the table.
	 */
	public static boolean deleteWhere(Class<?> clazz, String where, String[] args) {
        return database.delete(getTableName(clazz), 
                where, 
                args) > 0;
    }
	
	public static SQLiteDatabase getDatabase() {
		return database;
	}
	
	/**
	 * Only current table columns that have a "get" getter, or failing that an "is" getter, are
	 * written. The conversion is chosen by the simple name of the return type, so boxed types such
	 * as Integer fall to the unsupported branch and are skipped.
	 */
	public static ContentValues toContentValues(Object entity) {
	    if (entity == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        Class<?> clazz = entity.getClass();
        String[] columns = getColumnNames(clazz);
        
        Method method;
        Class<?> returnType;
        try {
            for (String column : columns) {
                method = BeanUtils.findMethod(clazz, column, "get");
                method = method == null ? BeanUtils.findMethod(clazz, column, "is") : method;
                if (method != null) {
                    returnType = method.getReturnType();
                    String rType = returnType.getSimpleName();
                    if(rType.equals("String")){
                        values.put(column, StringUtils.asString(method.invoke(entity)));
                    } else if (rType.equals("int")) {
                        values.put(column, (Integer) method.invoke(entity));
                    } else if (rType.equals("boolean")) {
                        // Booleans are stored as 1 or 0, matching the 1 check in buildEntity.
                        values.put(column, (Boolean) method.invoke(entity) ? 1 : 0 );
                    } else if (rType.equals("long")) {
                        values.put(column, (Long) method.invoke(entity));
                    } else if (rType.equals("double")) {
                        values.put(column, (Double) method.invoke(entity));
                    } else if (rType.equals("float")) {
                        values.put(column, (Float) method.invoke(entity));
                    } else if (rType.equals("short")) {
                        values.put(column, (Short) method.invoke(entity));
                    } else if (rType.equals("byte[]")) {
                        values.put(column, (byte[]) method.invoke(entity));
                    } else {
                        Log.i("SQLiteDao", "The field type [" + rType + "] not supported!");
                    }
                }
            }
        } catch (Exception e) {
            Log.e("SQLiteDao", e.getMessage(), e);
            throw new BaseException(e.getMessage(), e);
        }
        
        return values;
	}

	/**
	 * For keys {"a","b"} it builds "a = ?  and b = ?  and ", then cuts the trailing " and ",
	 * giving "a = ?  and b = ? ". The column order matches the args built in saveOrUpdate.
	 */
	public static String pkWhereClause(Class<?> clazz) {
        String[] pks = getPrimaryKeys(clazz);
        StringBuffer pkWhereClause = new StringBuffer();
        for (String pk : pks) {
            pkWhereClause.append(pk).append(" = ? ").append(" and ");
        }
        return pkWhereClause.substring(0, pkWhereClause.length() - " and ".length());
    }
	
	public static boolean exists(Class<?> clazz, String sqlWhere, String[] sqlValues) {
		Cursor cursor = null;
		try {
			cursor = database.query(getTableName(clazz), null, sqlWhere, sqlValues, null, null, null);
			// getCount makes the cursor count every matching row, not just the first one.
			return cursor.getCount() > 0 ? true : false;
		} catch (Exception e) {
			Log.e("SQLiteDao", e.getMessage(), e);
			throw new BaseException(e.getMessage(), e);
		} finally {
			closeCursor(cursor);
		}
	}
	
	private static <T> List<T> buildList(Cursor cursor, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		T entity;
		while (cursor.moveToNext()) {
			entity = buildEntity(cursor, clazz);
			if (entity != null) {
				list.add(entity);
			}
		}
		return list;
	}
	
	private static <T> T buildEntity(Cursor cursor, Class<T> clazz) {
	    // The query projection was null, so this holds every column of the table.
	    String[] columns = cursor.getColumnNames();
	    Method method;
        String rType;
        T entity;
        
		try {
			// Requires an accessible no-argument constructor. Otherwise the reflective call throws
			// and is rewrapped as BaseException.
			entity = clazz.newInstance();
			for (String column : columns) {
				method = BeanUtils.findMethod(clazz, column, "set");
				if (method != null) {
                    // The setter's parameter type, not the column's stored type, picks the cursor
                    // getter.
                    rType = method.getParameterTypes()[0].getSimpleName();
                    if(rType.equals("String")){
                    	method.invoke(entity, cursor.getString(cursor.getColumnIndex(column)));
                    } else if (rType.equals("int")) {
                    	method.invoke(entity, cursor.getInt(cursor.getColumnIndex(column)));
                    } else if (rType.equals("boolean")) {
                    	// Only a stored 1 maps to true. Any other value maps to false.
                    	method.invoke(entity, cursor.getInt(cursor.getColumnIndex(column)) == 1 ? true : false );
                    } else if (rType.equals("long")) {
                    	method.invoke(entity, cursor.getLong(cursor.getColumnIndex(column)));
                    } else if (rType.equals("double")) {
                    	method.invoke(entity, cursor.getDouble(cursor.getColumnIndex(column)));
                    } else if (rType.equals("float")) {
                    	method.invoke(entity, cursor.getFloat(cursor.getColumnIndex(column)));
                    } else if (rType.equals("short")) {
                    	method.invoke(entity, cursor.getShort(cursor.getColumnIndex(column)));
                    } else if (rType.equals("byte[]")) {
                    	method.invoke(entity, cursor.getBlob(cursor.getColumnIndex(column)));
                    } else {
                        Log.i("SQLiteDao", "The field type [" + rType + "] not supported!");
                    }
                }
			}
		} catch (Exception e) {
			Log.e("SQLiteDao", e.getMessage(), e);
			throw new BaseException(e.getMessage(), e);
		}
		return entity;
	}
	
	
	private static void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
	
	public static String[] getColumnNames(Class<?> clazz) {
        Cursor cursor = null;
        try {
            // Runs a full select only to read the column names, and the cursor is closed without
            // reading any rows.
            cursor = database.query(getTableName(clazz), null, null, null, null, null, null);
            String[] oldColumns = cursor.getColumnNames();
            String[] columns = new String[oldColumns.length];
            System.arraycopy(oldColumns, 0, columns, 0, columns.length);
            return columns;
        } catch (Exception e) {
            Log.e("SQLiteDao", e.getMessage(), e);
            throw new BaseException("Get table's columns failed!", e);
        } finally {
            closeCursor(cursor);
        }
    }
	
	public static String getTableName(Class<?> clazz) {
        // Throws when the class has no table mapping, so every query method fails early for
        // unmapped classes.
        String tableName = EntityMetaManager.getInstance().getTableName(clazz);
        if (StringUtils.isEmpty(tableName)) {
            throw new BaseException("Entity["+clazz+"] table name not defined.");
        }
        return tableName;
    }
	
	public static String[] getPrimaryKeys(Class<?> clazz) {
        // A class without declared keys is rejected here. This covers findById, delete and
        // saveOrUpdate.
        String[] pks = EntityMetaManager.getInstance().getPrimaryKeys(clazz);
        if (pks == null || pks.length == 0) {
            throw new BaseException("Entity["+clazz+"] pk field not defiend.");
        }
        return pks;
    }
	
}
