/*
 * Stores task results in one SQLite table, "Tests", and reads them back as TaskObject arrays. Each
 * row holds a name, advice and clear counts, a type, a test_start text and a step. open() must be
 * called before any other method, because db stays null until then, and close() releases it. Both
 * list queries sort by test_start descending, then by step ascending. getLatestEntries keeps only
 * the rows whose test_start equals the first row's, up to 100 rows.
 */
package com.quatatra.minimath2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MTDBHelper
{
	private static final String DATABASE_NAME = "MOT2.db";
	/**
	 * Raising this number makes the next open() run onUpgrade, which drops the table and every
	 * stored row.
	 */
	private static final int DATABASE_VERSION = 6;
	private static final String DATABASE_TABLE = "Tests";
	public static final String KEY_ID = "_id";
	/**
	 * Each *_COLUMN index matches the position of its column both in the table and in the query
	 * projections below. Only getLatestEntries projects test_start, at index 5.
	 */
	public static final int TEST_ID_COLUMN = 5;
	public static final String TEST_ID_NAME = "test_start";
	public static final int STEP_COLUMN = 6;
	public static final String STEP_NAME = "test_step";
	public static final int TYPE_COLUMN = 4;
	public static final String TYPE_NAME = "type";
	public static final int CLEARS_COLUMN = 3;
	public static final String CLEARS_NAME = "clears";
	public static final int ADVICES_COLUMN = 2;
	public static final String ADVICES_NAME = "advices";
	public static final int NAME_COLUMN = 1;
	public static final String KEY_NAME = "name";
	private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE
			+ " (" + KEY_ID + " integer primary key autoincrement, " 
			+ KEY_NAME + " text not null, " 
			+ ADVICES_NAME + " integer, "
			+ CLEARS_NAME + " integer, " 
			+ TYPE_NAME + " integer, " 
			+ TEST_ID_NAME + " text,"
			+ STEP_NAME + " integer);";
	private SQLiteDatabase db;
	private final Context context;
	private myDbHelper dbHelper;

	/** Constructor - takes the context to allow the database to be
	 * opened/created
	 * @param _context the Context within which to work
	 */
	public MTDBHelper(Context _context)
	{
		this.context = _context;
		dbHelper = new myDbHelper(context, DATABASE_NAME, null,
				DATABASE_VERSION);
	}

	public MTDBHelper open() throws SQLException
	{
		// On first use this creates the file and runs myDbHelper.onCreate. If the stored version
		// differs from DATABASE_VERSION, onUpgrade runs instead.
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close()
	{
		db.close();
	}

	public long insertEntry( String name, Integer advices, Integer clears, Integer type, String id, Integer step)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_NAME, name);
		contentValues.put(ADVICES_NAME, advices);
		contentValues.put(CLEARS_NAME, clears);
		contentValues.put(TYPE_NAME, type);
		contentValues.put(TEST_ID_NAME, id);
		contentValues.put(STEP_NAME, step);
		return db.insert(DATABASE_TABLE, null, contentValues);
	}

	public boolean removeEntry(long _rowIndex)
	{
		// The row id is concatenated into the where clause. The result is true only if at least
		// one row was deleted.
		return db.delete(DATABASE_TABLE, KEY_ID + "=" + _rowIndex, null) > 0;
	}

	public boolean removeAll(  )
	{
		// A null where clause deletes every row, so on an already empty table this returns false.
		return db.delete(DATABASE_TABLE, null, null) > 0;
	}
	
	public TaskObject getLastEntry(  )
	{
		TaskObject to = new TaskObject(  );
        Cursor mtcursor = db.query(DATABASE_TABLE, new String[]
                { KEY_ID,KEY_NAME,ADVICES_NAME,CLEARS_NAME, TYPE_NAME},
                null, null, null, null, null);
        // The query has no ORDER BY, and the table must hold at least one row, otherwise
        // moveToLast returns false and the reads that follow fail.
        mtcursor.moveToLast();
        to.name = mtcursor.getString(NAME_COLUMN);
        to.advices = mtcursor.getInt(ADVICES_COLUMN);
        to.clears = mtcursor.getInt(CLEARS_COLUMN);
        to.type = mtcursor.getInt(TYPE_COLUMN);
        mtcursor.close();
        return to;
	}
	
	public TaskObject[] getLatestEntries(  )
	{
        Cursor mtcursor = db.query(DATABASE_TABLE, new String[] {
        		KEY_ID,KEY_NAME,ADVICES_NAME,CLEARS_NAME,TYPE_NAME,TEST_ID_NAME},
                null, null, null, null, TEST_ID_NAME + " DESC," + STEP_NAME  );
        // The array is sized for every row in the table; only the first i slots get filled, and
        // they are copied into s2 below.
        TaskObject[] s = new TaskObject[mtcursor.getCount()];
        // analiza
        int i = 0;
		if( mtcursor.moveToFirst() )
		{
			// The whole test_start of the first row names the latest test.
			String test_id = mtcursor.getString(TEST_ID_COLUMN);
			// The loop stops at the end of the cursor, at the first row of another test, or after
			// 100 rows.
			do{
				String test_id2 = mtcursor.getString(TEST_ID_COLUMN);
		        if (test_id2.compareTo(test_id) != 0) break;
				s[i] = new TaskObject(  );
				s[i].name = mtcursor.getString(NAME_COLUMN);
				s[i].advices = mtcursor.getInt(ADVICES_COLUMN);
				s[i].clears = mtcursor.getInt(CLEARS_COLUMN);
				s[i].type = mtcursor.getInt(TYPE_COLUMN);
		        i++;
			} while( (mtcursor.moveToNext()) && (i<100)  );
		}
		// Example: test_start values "B", "B", "A" in sorted order fill two slots before the loop
		// breaks on "A", so i is 2 and s2 has length 2. An empty table leaves i at 0 and returns
		// an empty array.
		TaskObject []s2 = new TaskObject[i];
		for( int j = 0 ; j < i ; j++ )
			s2[j] = s[j];
		mtcursor.close();
		return s2;
	}

	public TaskObject[] getAllEntries(  )
	{
        Cursor mtcursor = db.query(DATABASE_TABLE, new String[] {
        		KEY_ID,KEY_NAME,ADVICES_NAME,CLEARS_NAME,TYPE_NAME},
                null, null, null, null, TEST_ID_NAME + " DESC," + STEP_NAME );
        // Every row is copied, so the array length equals the row count and an empty table yields
        // a zero-length array.
        TaskObject[] s = new TaskObject[mtcursor.getCount()];
        int i = 0;
		if( mtcursor.moveToFirst() )
		{
			do{
				s[i] = new TaskObject(  );
				s[i].name = mtcursor.getString(NAME_COLUMN);
				s[i].advices = mtcursor.getInt(ADVICES_COLUMN);
				s[i].clears = mtcursor.getInt(CLEARS_COLUMN);
				s[i].type = mtcursor.getInt(TYPE_COLUMN);
		        i++;
			} while( (mtcursor.moveToNext())  );
		}
		mtcursor.close();
		return s;
	}

	
	public TaskObject getEntry(long _rowIndex)
	{
		TaskObject objectInstance = new TaskObject(  );
		return objectInstance;
	}

	public int updateEntry(long _rowIndex, TaskObject _myObject)
	{
		String where = KEY_ID + "=" + _rowIndex;
		ContentValues contentValues = new ContentValues();

		return db.update(DATABASE_TABLE, contentValues, where, null);
	}

	private static class myDbHelper extends SQLiteOpenHelper
	{
		public myDbHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version)
		{
			super(context, name, factory, version);
		}

		// Called when no database exists in disk and the helper
		// class needs to create a new one.
		@Override
		public void onCreate(SQLiteDatabase _db)
		{
			// Runs only when the database file does not yet exist, and again from onUpgrade after
			// the drop.
			_db.execSQL(DATABASE_CREATE);
		}

		// Called when there is a database version mismatch meaning that
		// the version of the database on disk needs to be upgraded to
		// the current version.
		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion)
		{
			// Log the version upgrade.
			Log.w("TaskDBAdapter", "Upgrading from version " + 
					_oldVersion + " to " +
					_newVersion + ", which will destroy all old data");
			// The simplest case is to drop the old table and create a new one.
			_db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			
			// Create a new one.
			onCreate(_db);
		}
	}
}
