/*
 * Opens one shared, writable SQLite database for the app and builds its schema from the bundled
 * SQL asset. The single instance is created eagerly in a static field. Its constructor takes the
 * application context, parses the asset into statements, then asks the helper for a writable
 * database. That call runs onCreate or onUpgrade, which execute those statements, so the statement
 * list must be filled before the helper is used.
 */
package cn.welnetor.android.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.welnetor.android.BCApplication;
import cn.welnetor.android.exception.BaseException;
import cn.welnetor.android.util.Config;
import cn.welnetor.jraf.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DbConnection {

	
	/**
	 * 数据库名字
	 */
	public static final String DB_NAME = Config.getDbName();
	/**
	 * 数据库版本号
	 * 
	 * <pre>用于指定数据库version，从而使得SQLiteOpenHelper可通过比对version来识别是否要升级数据库。</pre>
	 */
	public static final int DB_VERSION = Config.getDbVersion();

	/**
	 * Built during class initialization, so an exception thrown by the constructor surfaces at
	 * first use of the class as an initialization error.
	 */
	private static final DbConnection INSTANCE = new DbConnection();

	private final DbHelper helper;

	private final SQLiteDatabase database;
	
	private Context context;
	
	private List<String> sqlScripts;

	private DbConnection() {
		context = BCApplication.getInstance().getApplicationContext();
		// Must run before getWritableDatabase, because that call may fire onCreate or onUpgrade,
		// which iterate sqlScripts.
		loadScripts();
		helper = new DbHelper(this.context);
		database = helper.getWritableDatabase();
		if (database != null && database.isOpen()) {
			// nothing to do here
		} else {
			throw new BaseException("The database can't opened!");
		}
	}

	public static DbConnection getInstance() {
		return INSTANCE;
	}

	/**
	 * Lines are trimmed and joined with no separator until one ends with ";". For example, "CREATE
	 * TABLE a (" then "id INTEGER);" becomes "CREATE TABLE a (id INTEGER)". A "--" comment is
	 * skipped only when it starts at column zero. Text after the last semicolon is never added.
	 */
	private void loadScripts() {

		// 载入数据库脚本
		sqlScripts = new ArrayList<String>();
		
		// 用于分号分割脚本时进行拼接.
		StringBuffer content = new StringBuffer();
		
		BufferedReader reader = null; 
		try {
			InputStream sqlInputStream = BCApplication.getInstance().getAssets()
					.open("db/welnetor.sql");
			reader = new BufferedReader(new InputStreamReader(sqlInputStream));

			String line = "";
			
			while ((line = reader.readLine()) != null) {
				if (!line.startsWith("--")) {// 忽略--开头的sql注释
					line = line.trim();
					if (line.endsWith(";")) {// 分号分割不同的sql
						line = line.substring(0, line.length()-1).trim();
						if (StringUtils.isNotEmpty(line)) {
							content.append(line);
							sqlScripts.add(content.toString());
							content.delete(0, content.length());// clear data
							continue;
						}
					}
					content.append(line);
				}
			}
		} catch (Exception e) {
			// Any read failure aborts construction of the singleton.
			throw new BaseException("database script error：" + e.getMessage(), e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e("DBConnection", e.getMessage());
				}
			}
		}
		// An empty list is only logged, so the database still opens with no tables.
		if (sqlScripts == null || sqlScripts.size() == 0) {
			Log.d("DBConnection", "no database scripts!");
		}
	}

    private class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.d("DBConnection", "start creating tables ...");

            try {
                // The first failing statement ends the loop with only a log entry, and the helper
                // still records the new version.
                for (String sql : sqlScripts) {
                    db.execSQL(sql);
                    Log.d("DBConnection", sql);
                }
            } catch (SQLException e) {
                Log.e("DBConnection", e.getMessage(), e);
            }
            Log.d("DBConnection", "end creating tables ...");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Reruns every creation statement on the existing database without dropping anything.
            // A statement that fails, for example on a table that already exists, stops the
            // remaining ones.
            loadScripts();
            onCreate(db);
        }

    }

	public SQLiteDatabase getDatabase() {
		if (database == null) {
			throw new BaseException("The database is null!");
		}
		return this.database;
	}
}
