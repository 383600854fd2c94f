package com.dorvodex.kids_education.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvodex.a.ImageListReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's database: one table per category, filled on creation from assets/categories.txt,
 * whose lines read "table|name|file".
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATA_FILE = "categories.txt";
	private final Context context;

	public DatabaseHelper(Context context) {
		// Version 1 with an empty onUpgrade: raising the version leaves existing tables as they
		// are.
		super(context, "kids_education.db", null, 1);
		this.context = context;
		// Creates the database now, so it exists before any category opens.
		getWritableDatabase().close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Tracks the tables made so far, so each table is created only on its first line.
		Set<String> tables = new HashSet<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				// Every line needs three '|' fields; an empty or shorter line throws
				// ArrayIndexOutOfBoundsException and creation fails.
				String[] fields = line.split("\\|");
				if (tables.add(fields[0])) {
					// The table name goes into the SQL as is, so it must be a plain identifier.
					db.execSQL("CREATE TABLE " + fields[0] + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, file TEXT)");
				}
				ContentValues values = new ContentValues();
				values.put("name", fields[1]);
				values.put("file", fields[2]);
				db.insert(fields[0], null, values);
			}
			reader.close();
		} catch (IOException e) {
			// Throwing rolls back onCreate's transaction, so the next open tries to create the
			// database again.
			throw new RuntimeException("Cannot read " + DATA_FILE, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Reads the category's table, rows in order, into the reader; no table name reads nothing. */
	public void loadTable(ImageListReader reader, String tableName) {
		if (tableName == null) {
			return;
		}
		// Ordering by _id gives the file's line order. A name with no table makes query throw.
		Cursor cursor = getReadableDatabase().query(tableName, new String[] {"name", "file"}, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			reader.getImageNames().add(cursor.getString(0));
			reader.getImageFiles().add(cursor.getString(1));
		}
		cursor.close();
		// Closes the helper after each read; the next getReadableDatabase reopens it.
		close();
	}
}
