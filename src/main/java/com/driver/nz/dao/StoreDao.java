/*
 * Stores progress for three kinds of practice, by category, in order and test, each in its own
 * table. Id lists are turned into '#'-joined text and option lists into ';'-joined text through
 * Util. Every method creates a fresh SQLiteHelper and closes it before returning. Each save
 * deletes the existing row or rows and inserts the new one inside one transaction, so after a save
 * the category table holds one row for that basetype and the order and test tables one row
 * overall. Each get reads back the last stored row and returns null when nothing is stored.
 */
package com.driver.nz.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.driver.nz.pojo.CategoryPracticeStore;
import com.driver.nz.pojo.OrderPracticeStore;
import com.driver.nz.pojo.TestStore;
import com.driver.nz.util.Util;

public class StoreDao {

	public static final String TAG = "StoreDao";
	/**
	 * Used only to build a new SQLiteHelper in each method.
	 */
	private Context mcontext = null ;
	public StoreDao(Context context){
		this.mcontext = context;
	}
	/**
	 * Returns the stored progress for one basetype, or null when no row matches.
	 */
	public CategoryPracticeStore getCategoryPracticeStore(int basetype){
		SQLiteHelper helper = new SQLiteHelper(mcontext);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query("driver_lesson_category_store_tb", new String[]{
		"id", "basetype", "right_ids","wrong_ids","right_num","wrong_num",
		"start_id","options","is_right"}, "basetype=?", new String[]{basetype+""}, null, null, null);
		CategoryPracticeStore items = null;
		// The first moveToNext lands on row one, moveToLast jumps to the final row, and the next
		// moveToNext then returns false. So the body runs at most once and reads only the last
		// matching row; with no rows it never runs and items stays null.
		while(cursor.moveToNext()){
			cursor.moveToLast();
			items = new CategoryPracticeStore();
			items.id = cursor.getInt(0);
			items.basetype = cursor.getInt(1);
			items.right_ids=Util.StringToIntegerList(cursor.getString(2), "#");
			items.wrong_ids=Util.StringToIntegerList(cursor.getString(3), "#");
			items.right_num=cursor.getInt(4);
			items.wrong_num=cursor.getInt(5);
			items.start_id=cursor.getInt(6);
			// Options use ';' rather than '#', matching what saveCategoryPractice writes; reader
			// and writer must keep the same separators.
			items.options=Util.stringToStringList(cursor.getString(7), ";");
			items.is_right = Util.StringToIntegerList(cursor.getString(8), "#");
		}
		cursor.close();
		db.close();
		helper.close();
		return items;
	}
	/**
	 * Replaces whatever is stored for categoryPracticeStore.basetype with this object.
	 */
	public void saveCategoryPractice(CategoryPracticeStore categoryPracticeStore){
		SQLiteHelper helper = new SQLiteHelper(mcontext);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		// Deleting first in the same transaction keeps at most one row per basetype; the delete
		// and the insert are committed together.
		db.delete("driver_lesson_category_store_tb", "basetype=?", new String[]{categoryPracticeStore.basetype+""});
		ContentValues values = new ContentValues();
		values.put("id", categoryPracticeStore.id);
		values.put("basetype", categoryPracticeStore.basetype);
		values.put("right_ids", Util.integerListToString(categoryPracticeStore.right_ids, "#"));
		values.put("wrong_ids", Util.integerListToString(categoryPracticeStore.wrong_ids, "#"));
		values.put("right_num", categoryPracticeStore.right_num);
		values.put("wrong_num", categoryPracticeStore.wrong_num);
		values.put("start_id", categoryPracticeStore.start_id);
		values.put("options", Util.stringListToString(categoryPracticeStore.options, ";"));
		values.put("is_right", Util.integerListToString(categoryPracticeStore.is_right, "#"));
		db.insert("driver_lesson_category_store_tb", null, values);
		// Without this mark, endTransaction would roll back both the delete and the insert.
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		helper.close();
	}
	/**
	 * Removes only the row for the given basetype; progress for other basetypes is kept.
	 */
	public void deleteCategoryPractice(int basetype){
		SQLiteHelper helper = new SQLiteHelper(mcontext);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		db.delete("driver_lesson_category_store_tb", "basetype=?", new String[]{basetype+""});
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		helper.close();
	}
	/**
	 * Clears the whole order-practice table, since it keeps no per-category rows.
	 */
	public void deleteOrderPractice(){
		SQLiteHelper helper = new SQLiteHelper(mcontext);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		db.delete("driver_lesson_order_practice_store_tb", null, null);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		helper.close();
	}
	/**
	 * Unfiltered query with the same loop as getCategoryPracticeStore: reads the last row only, or
	 * returns null on an empty table.
	 */
	public OrderPracticeStore getOrderPracticeStore(){
		SQLiteHelper helper = new SQLiteHelper(mcontext);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query("driver_lesson_order_practice_store_tb", new String[]{
				"id", "right_ids","wrong_ids","right_num","wrong_num",
				"start_id","options","is_right"}, null, null, null, null, null);
		OrderPracticeStore items = null;
		while(cursor.moveToNext()){
			cursor.moveToLast();
			items = new OrderPracticeStore();
			items.id = cursor.getInt(0);
			items.right_ids=Util.StringToIntegerList(cursor.getString(1), "#");
			items.wrong_ids=Util.StringToIntegerList(cursor.getString(2), "#");
			items.right_num=cursor.getInt(3);
			items.wrong_num=cursor.getInt(4);
			items.start_id=cursor.getInt(5);
			items.options=Util.stringToStringList(cursor.getString(6), ";");
			items.is_right = Util.StringToIntegerList(cursor.getString(7), "#");
			
		}
		cursor.close();
		db.close();
		helper.close();
		return items;
	}
	/**
	 * The table is emptied and refilled with this one row in a single transaction, so a reader
	 * never sees the old row and the new row together.
	 */
	public void saveOrderPractice(OrderPracticeStore orderPracticeStore){
		SQLiteHelper helper = new SQLiteHelper(mcontext);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		db.delete("driver_lesson_order_practice_store_tb", null,null);
		ContentValues values = new ContentValues();
		values.put("id", orderPracticeStore.id);
		values.put("right_ids", Util.integerListToString(orderPracticeStore.right_ids, "#"));
		values.put("wrong_ids", Util.integerListToString(orderPracticeStore.wrong_ids, "#"));
		values.put("right_num", orderPracticeStore.right_num);
		values.put("wrong_num", orderPracticeStore.wrong_num);
		values.put("start_id", orderPracticeStore.start_id);
		values.put("options", Util.stringListToString(orderPracticeStore.options, ";"));
		values.put("is_right", Util.integerListToString(orderPracticeStore.is_right, "#"));
		db.insert("driver_lesson_order_practice_store_tb", null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		helper.close();
	}
	/**
	 * Reads the saved test progress, last row only, or null when none is stored.
	 */
	public TestStore getTestPracticeStore(){
		SQLiteHelper helper = new SQLiteHelper(mcontext);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query("driver_lesson_test_store_tb", new String[]{
				"id", "ids", "right_ids","wrong_ids","right_num","wrong_num",
				"start_id","options","is_right"}, null, null, null, null, null);
		TestStore items = null;
		while(cursor.moveToNext()){
			cursor.moveToLast();
			items = new TestStore();
			items.id = cursor.getInt(0);
			// The ids column is kept as raw text, not split into a list; saveTestPractice writes
			// it back unchanged.
			items.ids=cursor.getString(1);
			items.right_ids=Util.StringToIntegerList(cursor.getString(2), "#");
			items.wrong_ids=Util.StringToIntegerList(cursor.getString(3), "#");
			items.right_num=cursor.getInt(4);
			items.wrong_num=cursor.getInt(5);
			items.start_id=cursor.getInt(6);
			items.options=Util.stringToStringList(cursor.getString(7), ";");
			items.is_right = Util.StringToIntegerList(cursor.getString(8), "#");
		}
		cursor.close();
		db.close();
		helper.close();
		return items;
	}
	/**
	 * Empties the test table, so getTestPracticeStore returns null until the next save.
	 */
	public void deleteTestPractice(){
		SQLiteHelper helper = new SQLiteHelper(mcontext);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		db.delete("driver_lesson_test_store_tb", null, null);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		helper.close();
	}
	/**
	 * Same delete-then-insert transaction as saveOrderPractice, on the test table, with ids stored
	 * as given.
	 */
	public void saveTestPractice(TestStore testStore){
		SQLiteHelper helper = new SQLiteHelper(mcontext);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		db.delete("driver_lesson_test_store_tb", null,null);
		ContentValues values = new ContentValues();
		values.put("id", testStore.id);
		values.put("ids", testStore.ids);
		values.put("right_ids", Util.integerListToString(testStore.right_ids, "#"));
		values.put("wrong_ids", Util.integerListToString(testStore.wrong_ids, "#"));
		values.put("right_num", testStore.right_num);
		values.put("wrong_num", testStore.wrong_num);
		values.put("start_id", testStore.start_id);
		values.put("options", Util.stringListToString(testStore.options, ";"));
		values.put("is_right", Util.integerListToString(testStore.is_right, "#"));
		db.insert("driver_lesson_test_store_tb", null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		helper.close();
	}
}
