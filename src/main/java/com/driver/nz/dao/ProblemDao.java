/*
 * Reads driving-test questions from the driver_lesson_list_tb table of the local SQLite database
 * and turns each row into a Problem. Every public method opens its own SQLiteHelper with the
 * stored Context and runs one or more queries that all select the same eleven columns in the same
 * order. It copies the columns by index into a Problem and closes cursor, database and helper
 * before returning. Multi-value columns are stored as '#'-separated text and split through Util.
 * getTestProblems builds a randomised test by first drawing ids in getTestIds and then looking
 * each one up by id.
 */
package com.driver.nz.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.driver.nz.Constants;
import com.driver.nz.pojo.Problem;
import com.driver.nz.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ProblemDao {
	public static final String TAG = "ProblemDao";
	/**
	 * Handed to a new SQLiteHelper on every call; no database stays open between calls.
	 */
	private Context mcontext = null;

	public ProblemDao(Context context){
		this.mcontext = context;
	}
	/**
	 * Returns every row of the question table with no filter or ordering clause, so the order is
	 * whatever SQLite yields; an empty table gives an empty list.
	 */
	public ArrayList<Problem> getAllProblem(){
		SQLiteHelper helper = new SQLiteHelper(mcontext);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		// The getInt/getString indexes in the loop depend on this column order; adding or
		// reordering a column here means shifting every index that follows it.
		Cursor cursor = db.query("driver_lesson_list_tb", new String[]{"id","basetype","zh_title","zh_option","zh_explain","right_option","en_title","title_pic","en_option","pic_option","type"}, null, null, null, null, null);
		// On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped.
		cursor.moveToFirst();
		ArrayList<Problem> items = new ArrayList<Problem>();
		while(!cursor.isAfterLast()){
			Problem item = new Problem();
			item.id=cursor.getInt(0);
			item.basetype=cursor.getInt(1);
			item.zh_title=cursor.getString(2);
			item.zh_option=Util.stringToStringList(cursor.getString(3), "#");
			item.zh_explain=cursor.getString(4);
			// Unlike the option columns, the correct answers are split on '#' into integers rather
			// than strings.
			item.right_option=Util.StringToIntegerList(cursor.getString(5), "#");
			item.en_title=cursor.getString(6);
			item.title_pic=cursor.getString(7);
			item.en_option=Util.stringToStringList(cursor.getString(8), "#");
			item.pic_option=Util.stringToStringList(cursor.getString(9), "#");
			item.type = cursor.getInt(10);
			items.add(item);
			cursor.moveToNext();
		}
		// The cursor is closed before its database, and the helper last.
		cursor.close();
		db.close();
		helper.close();
		return items;
	}
	/**
	 * Same row mapping as getAllProblem, restricted to rows whose basetype equals the argument,
	 * bound as its decimal string, e.g. 3 becomes "3".
	 */
	public ArrayList<Problem> getProblemByBaseType(int basetype){
		SQLiteHelper helper = new SQLiteHelper(mcontext);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		Cursor cursor = db.query("driver_lesson_list_tb", new String[]{"id","basetype","zh_title","zh_option","zh_explain","right_option","en_title","title_pic","en_option","pic_option","type"}
		, "basetype=?", new String[]{basetype+""}, null, null, null);
		ArrayList<Problem> items = new ArrayList<Problem>();
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			Problem item = new Problem();
			item.id=cursor.getInt(0);
			item.basetype=cursor.getInt(1);
			item.zh_title=cursor.getString(2);
			item.zh_option=Util.stringToStringList(cursor.getString(3), "#");
			item.zh_explain=cursor.getString(4);
			item.right_option=Util.StringToIntegerList(cursor.getString(5), "#");
			item.en_title=cursor.getString(6);
			item.title_pic=cursor.getString(7);
			item.en_option=Util.stringToStringList(cursor.getString(8), "#");
			item.pic_option=Util.stringToStringList(cursor.getString(9), "#");
			item.type = cursor.getInt(10);
			items.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		helper.close();
		return items;
	}
	/**
	 * Looks up the drawn ids one at a time on a single open database, so results keep the drawn
	 * order. An id drawn twice adds the same question twice, and an id with no row adds nothing,
	 * so the list can be shorter than the 35 ids drawn.
	 */
	public ArrayList<Problem> getTestProblems(){
		List<String> test_cmd_ids = getTestIds();
		
		SQLiteHelper helper = new SQLiteHelper(mcontext);
		SQLiteDatabase db = helper.getWritableDatabase();
		ArrayList<Problem> items = new ArrayList<Problem>();
		for(String test_cmd_id:test_cmd_ids){
		
		// One query and one cursor per id; each cursor is closed before the next id is queried.
		Cursor cursor = db.query("driver_lesson_list_tb", new String[]{"id","basetype","zh_title","zh_option","zh_explain","right_option","en_title","title_pic","en_option","pic_option","type"}
		, "id=?", new String[]{test_cmd_id}, null, null, null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			Problem item = new Problem();
			item.id=cursor.getInt(0);
			item.basetype=cursor.getInt(1);
			item.zh_title=cursor.getString(2);
			item.zh_option=Util.stringToStringList(cursor.getString(3), "#");
			item.zh_explain=cursor.getString(4);
			item.right_option=Util.StringToIntegerList(cursor.getString(5), "#");
			item.en_title=cursor.getString(6);
			item.title_pic=cursor.getString(7);
			item.en_option=Util.stringToStringList(cursor.getString(8), "#");
			item.pic_option=Util.stringToStringList(cursor.getString(9), "#");
			item.type = cursor.getInt(10);
			items.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		}
		db.close();
		helper.close();
		return items;
	}
	private List<String> getTestIds(){
		// picks random question ids from eight consecutive id ranges
		 List<String> mItems = new ArrayList<String>();
		// The eight passes draw 5, 5, 4, 4, 4, 5, 4 and 4 ids, 35 in all; range i starts just past
		// the sum of the count constants of the ranges before it.
		for(int i=1; i <= 8;i++){
			switch(i){
			case 1:
			for(int j=0;j< 5;j++){
				// Math.random lies in [0,1), so random*54+1 lies in [1,55) and Math.round gives 1
				// to 55, with the two ends drawn half as often; e.g. 0.5 gives 28. Draws are
				// independent, so repeats can occur.
				mItems.add((Math.round(Math.random() * 54 + 1))+"");
			}
			break;
			case 2:
				for(int j=0;j< 5;j++){
				// Same scheme shifted by CORE_NUM, giving CORE_NUM+1 to CORE_NUM+74; Math.round
				// returns a long, so the sum is a long before it becomes a string.
				mItems.add((Math.round(Math.random() * 73 + 1) + Constants.CORE_NUM)+"");
				}
				break;
			case 3:
				for(int j=0;j< 4;j++){
					mItems.add((Math.round(Math.random() * 17 + 1) + Constants.CORE_NUM
							+ Constants.BEHAVIOUR_NUM)+"");
					}
					break;
			case 4:
				for(int j=0;j< 4;j++){
					mItems.add((Math.round(Math.random() * 14 + 1) + Constants.CORE_NUM
							+ Constants.BEHAVIOUR_NUM + Constants.PARKING_NUM)+"");
					}
					break;
			case 5:
				for(int j=0;j< 4;j++){
					mItems.add((Math.round(Math.random() * 12 + 1) + Constants.CORE_NUM
							+ Constants.BEHAVIOUR_NUM + Constants.PARKING_NUM
							+ Constants.EMERGENCIES_NUM)+"");
					}
					break;
			case 6:
				for(int j=0;j< 5;j++){
					mItems.add((Math.round(Math.random() * 45 + 1) + Constants.CORE_NUM
							+ Constants.BEHAVIOUR_NUM + Constants.PARKING_NUM
							+ Constants.EMERGENCIES_NUM + Constants.POSITION_NUM)+"");
					}
					break;
			case 7:
				for(int j=0;j< 4;j++){
					mItems.add((Math.round(Math.random() * 26 + 1) + Constants.CORE_NUM
							+ Constants.BEHAVIOUR_NUM + Constants.PARKING_NUM
							+ Constants.EMERGENCIES_NUM + Constants.POSITION_NUM
							+ Constants.INTERSECTION_NUM)+"");
					}
					break;
			case 8:
				for(int j=0;j< 4;j++){
					// The last range sits above all seven preceding count constants and draws
					// offsets 1 to 44.
					mItems.add((Math.round(Math.random() * 43 + 1) + Constants.CORE_NUM
							+ Constants.BEHAVIOUR_NUM + Constants.PARKING_NUM
							+ Constants.EMERGENCIES_NUM + Constants.POSITION_NUM
							+ Constants.INTERSECTION_NUM + Constants.THEORY_NUM)+"");
					}
					break;
			}
		}
		return mItems;
		}
	   /**
	    * Same lookup as getTestProblems for a caller-supplied id list; returns null, not an empty
	    * list, when ids is null or empty, so callers must check for null.
	    */
	   public List<Problem> getTestProblemByIds(List<Integer> ids)
		{  
		   if(ids!=null&&ids.size()>0){
		    SQLiteHelper helper = new SQLiteHelper(mcontext);
			SQLiteDatabase db = helper.getWritableDatabase();
			ArrayList<Problem> items = new ArrayList<Problem>();
		    for(Integer id:ids){
			Cursor cursor = db.query("driver_lesson_list_tb", new String[]{
					"id", "basetype", "zh_title","zh_option","zh_explain","right_option",
					"en_title","title_pic","en_option","pic_option","type"}, "id=?", new String[]{id+""}, null, null, null);
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				Problem item = new Problem();
				item.id=cursor.getInt(0);
				item.basetype=cursor.getInt(1);
				item.zh_title=cursor.getString(2);
				item.zh_option=Util.stringToStringList(cursor.getString(3), "#");
				item.zh_explain=cursor.getString(4);
				item.right_option=Util.StringToIntegerList(cursor.getString(5), "#");
				item.en_title=cursor.getString(6);
				item.title_pic=cursor.getString(7);
				item.en_option=Util.stringToStringList(cursor.getString(8), "#");
				item.pic_option=Util.stringToStringList(cursor.getString(9), "#");
				item.type = cursor.getInt(10);
				items.add(item);
				cursor.moveToNext();
			}
			cursor.close();
		    }
		    db.close();
			helper.close();
			return items;
		    
		   }else
			return null;
	    }
	   

}
