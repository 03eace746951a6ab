/*
 * Builds the database on first open: onCreate creates the question table and three progress
 * tables, then fills the question table from the bundled asset in the same call. SQLiteOpenHelper
 * runs onCreate in a transaction, so an IOException, rethrown unchecked, rolls the tables back.
 * onUpgrade is empty, so raising DB_VERSION alone changes no table.
 */
package com.driver.nz.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Creates the question table, filled from the asset driver_lesson_list.txt (one question a line,
 * tab-separated in the column order below), and the three progress tables. Every save writes id 0,
 * so the progress tables put no key on id.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "driver_lesson.db";
	private static final int DB_VERSION = 1;
	private static final String LIST_ASSET = "driver_lesson_list.txt";
	/**
	 * Field i of each asset line goes into LIST_COLUMNS[i]; a line with fewer than 11 fields
	 * throws ArrayIndexOutOfBoundsException, and extra fields are ignored.
	 */
	private static final String[] LIST_COLUMNS = new String[]{"id","basetype","zh_title","zh_option","zh_explain","right_option","en_title","title_pic","en_option","pic_option","type"};

	/**
	 * Kept so onCreate, which gets only the database, can open the asset.
	 */
	private Context mcontext;

	public SQLiteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.mcontext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE driver_lesson_list_tb (id INTEGER PRIMARY KEY, basetype INTEGER, zh_title TEXT, zh_option TEXT, zh_explain TEXT, right_option TEXT, en_title TEXT, title_pic TEXT, en_option TEXT, pic_option TEXT, type INTEGER)");
		db.execSQL("CREATE TABLE driver_lesson_category_store_tb (id INTEGER, basetype INTEGER, right_ids TEXT, wrong_ids TEXT, right_num INTEGER, wrong_num INTEGER, start_id INTEGER, options TEXT, is_right TEXT)");
		db.execSQL("CREATE TABLE driver_lesson_order_practice_store_tb (id INTEGER, right_ids TEXT, wrong_ids TEXT, right_num INTEGER, wrong_num INTEGER, start_id INTEGER, options TEXT, is_right TEXT)");
		db.execSQL("CREATE TABLE driver_lesson_test_store_tb (id INTEGER, ids TEXT, right_ids TEXT, wrong_ids TEXT, right_num INTEGER, wrong_num INTEGER, start_id INTEGER, options TEXT, is_right TEXT)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(mcontext.getAssets().open(LIST_ASSET), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Limit -1 keeps trailing empty fields: "a\tb\t\t" gives 4 fields, where the
				// default split would give 2 and break the column count.
				String[] fields = line.split("\t", -1);
				ContentValues values = new ContentValues();
				for (int i = 0; i < LIST_COLUMNS.length; i++) {
					// Every value is put as a string; SQLite's column affinity stores numeric text
					// in the INTEGER columns as integers.
					values.put(LIST_COLUMNS[i], fields[i]);
				}
				db.insert("driver_lesson_list_tb", null, values);
			}
			reader.close();
		} catch (IOException e) {
			// onCreate can't declare IOException, so it is wrapped unchecked.
			throw new RuntimeException("can't read " + LIST_ASSET, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
