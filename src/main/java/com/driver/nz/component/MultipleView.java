/*
 * Shows a multiple-answer question with up to six options, each a checkbox with optional text and
 * an optional picture, then grades or replays the answer. The constructor hides and unchecks every
 * option. setAllStr and setAllPic then reveal only the options whose entries are non-blank, so
 * they must run before the user answers. setChecked grades the live checkbox states against a list
 * of 0s and 1s, locks the boxes and swaps in right or wrong marks. setPreChecked draws the same
 * marks from a saved array without reading the boxes, and getChecked encodes the visible boxes'
 * states as 1s and 0s joined by '#'.
 */
package com.driver.nz.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.driver.nz.R;
import com.driver.nz.util.Util;

import java.util.List;

public class MultipleView extends RelativeLayout {
	private static final String TAG = "MultipleView";

	/**
	 * Kept so that setAllPic can reach resources and assets after construction.
	 */
	private Context mContext;
	/**
	 * Each picture pairs by letter with the checkbox of the same letter, and letters A to F match
	 * list positions 0 to 5 in every method below.
	 */
	private ImageView practice_multiple_A_pic;
	private ImageView practice_multiple_B_pic;
	private ImageView practice_multiple_C_pic;
	private ImageView practice_multiple_D_pic;
	private ImageView practice_multiple_E_pic;
	private ImageView practice_multiple_F_pic;


	private CheckBox practice_multiple_A;
	private CheckBox practice_multiple_B;
	private CheckBox practice_multiple_C;
	private CheckBox practice_multiple_D;
	private CheckBox practice_multiple_E;
	private CheckBox practice_multiple_F;

	public MultipleView(Context context) {
		super(context);
		mContext = context;
		LayoutInflater flater = LayoutInflater.from(context);
		// Inflating with this view as root attaches the layout's children here. Each findViewById
		// lookup below depends on this step and would find nothing if it ran earlier.
		flater.inflate(R.layout.multuple_view, this);
		practice_multiple_A = (CheckBox) findViewById(R.id.practice_multiple_A);
		practice_multiple_B = (CheckBox) findViewById(R.id.practice_multiple_B);
		practice_multiple_C = (CheckBox) findViewById(R.id.practice_multiple_C);
		practice_multiple_D = (CheckBox) findViewById(R.id.practice_multiple_D);
		practice_multiple_E = (CheckBox) findViewById(R.id.practice_multiple_E);
		practice_multiple_F = (CheckBox) findViewById(R.id.practice_multiple_F);



		practice_multiple_A_pic = (ImageView) findViewById(R.id.practice_multiple_A_pic);
		practice_multiple_B_pic = (ImageView) findViewById(R.id.practice_multiple_B_pic);
		practice_multiple_C_pic = (ImageView) findViewById(R.id.practice_multiple_C_pic);
		practice_multiple_D_pic = (ImageView) findViewById(R.id.practice_multiple_D_pic);
		practice_multiple_E_pic = (ImageView) findViewById(R.id.practice_multiple_E_pic);
		practice_multiple_F_pic = (ImageView) findViewById(R.id.practice_multiple_F_pic);

		// 每次初始化时将checkbox置为未选中
	    practice_multiple_A.setChecked(false);
	    practice_multiple_B.setChecked(false);
	    practice_multiple_C.setChecked(false);
	    practice_multiple_D.setChecked(false);
	    practice_multiple_E.setChecked(false);
	    practice_multiple_F.setChecked(false);
	    // 每次初始化设置为不可见, 在允许配置checkbox后再修改为可见
	    practice_multiple_A.setVisibility(View.GONE);
	    practice_multiple_B.setVisibility(View.GONE);
	    practice_multiple_C.setVisibility(View.GONE);
	    practice_multiple_D.setVisibility(View.GONE);
	    practice_multiple_E.setVisibility(View.GONE);
	    practice_multiple_F.setVisibility(View.GONE);
	    // 针对图片
	    practice_multiple_A_pic.setVisibility(View.GONE);
	    practice_multiple_B_pic.setVisibility(View.GONE);
	    practice_multiple_C_pic.setVisibility(View.GONE);
	    practice_multiple_D_pic.setVisibility(View.GONE);
	    practice_multiple_E_pic.setVisibility(View.GONE);
	    practice_multiple_F_pic.setVisibility(View.GONE);
	}

	/**
	 * A null or empty list returns at once and leaves every picture hidden. Position i in the list
	 * feeds option letter i. A null, empty or whitespace-only entry is skipped and its picture
	 * stays hidden, so ["", "b.png"] shows only B's picture.
	 */
	public void setAllPic(List<String> pic_option) {
		if(pic_option == null || pic_option.size() <= 0)
			return;

		for(int i=0; i<pic_option.size(); i++)
			{
			switch (i) {
			case 0:
				if (pic_option.get(i) != null && !pic_option.get(i).trim().equals("")) {
					// The name and context go to Util.getImageFromAssetsFile, and the resulting
					// bitmap becomes the background. Passing the context's resources lets
					// BitmapDrawable scale it to the screen density.
					practice_multiple_A_pic.setBackground(new BitmapDrawable(mContext.getResources(), Util
							.getImageFromAssetsFile(pic_option.get(i), mContext)));
					practice_multiple_A_pic.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				if (pic_option.get(i) != null && !pic_option.get(i).trim().equals("")) {
					practice_multiple_B_pic.setBackground(new BitmapDrawable(mContext.getResources(), Util
							.getImageFromAssetsFile(pic_option.get(i), mContext)));
					practice_multiple_B_pic.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				if (pic_option.get(i) != null && !pic_option.get(i).trim().equals("")) {
					practice_multiple_C_pic.setBackground(new BitmapDrawable(mContext.getResources(), Util
							.getImageFromAssetsFile(pic_option.get(i), mContext)));
					practice_multiple_C_pic.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				if (pic_option.get(i) != null && !pic_option.get(i).trim().equals("")) {
					practice_multiple_D_pic.setBackground(new BitmapDrawable(mContext.getResources(), Util
							.getImageFromAssetsFile(pic_option.get(i), mContext)));
					practice_multiple_D_pic.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				if (pic_option.get(i) != null && !pic_option.get(i).trim().equals("")) {
					practice_multiple_E_pic.setBackground(new BitmapDrawable(mContext.getResources(), Util
							.getImageFromAssetsFile(pic_option.get(i), mContext)));
					practice_multiple_E_pic.setVisibility(View.VISIBLE);
				}
				break;
			case 5:
				if (pic_option.get(i) != null && !pic_option.get(i).trim().equals("")) {
					practice_multiple_F_pic.setBackground(new BitmapDrawable(mContext.getResources(), Util
							.getImageFromAssetsFile(pic_option.get(i), mContext)));
					practice_multiple_F_pic.setVisibility(View.VISIBLE);
				}
				break;
			// Reached for list positions 6 and up, which have no view and are only logged.
			default:
				Log.e(TAG, "no multiple pic_option");
				break;
			}
		}
	}

	/**
	 * Works like setAllPic but on the checkbox text. The visibility set here decides which options
	 * getChecked later reports, and an option with whitespace-only text stays hidden.
	 */
	public void setAllStr(List<String> option) {

		if(option == null || option.size() <= 0)
			return;
		for(int i=0; i<option.size(); i++)
		{
			switch (i) {
			case 0:
				// A选项非空的时候才进行设置
				if (option.get(i) != null && !option.get(i).trim().equals("")) {
					practice_multiple_A.setText(option.get(i));
					practice_multiple_A.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				// B选项非空的时候才进行设置
				if (option.get(i) != null && !option.get(i).trim().equals("")) {
					practice_multiple_B.setText(option.get(i));
					practice_multiple_B.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				// C选项非空的时候才进行设置
				if (option.get(i) != null && !option.get(i).trim().equals("")) {
					practice_multiple_C.setText(option.get(i));
					practice_multiple_C.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				// D选项非空的时候才进行设置
				if (option.get(i) != null && !option.get(i).trim().equals("")) {
					practice_multiple_D.setText(option.get(i));
					practice_multiple_D.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				// E选项非空的时候才进行设置
				if (option.get(i) != null && !option.get(i).trim().equals("")) {
					practice_multiple_E.setText(option.get(i));
					practice_multiple_E.setVisibility(View.VISIBLE);
				}
				break;
			case 5:
				// F选项非空的时候才进行设置
				if (option.get(i) != null && !option.get(i).trim().equals("")) {
					practice_multiple_F.setText(option.get(i));
					practice_multiple_F.setVisibility(View.VISIBLE);
				}
				break;
			default:
				Log.e(TAG, "no multiple zh option");
				break;
			}
		}
	}

	/**
	 * Returns -1 if no box is checked, and then nothing is locked or marked, so the user can keep
	 * answering. Otherwise it returns 1 when every position matches and 0 on any mismatch. In
	 * right_option, 1 marks a correct option and 0 an incorrect one. Options past the end of the
	 * list get no mark.
	 */
	public int setChecked(List<Integer> right_option) {
		int isCorrect = -1;
		if (practice_multiple_A.isChecked() || practice_multiple_B.isChecked()
				|| practice_multiple_C.isChecked() || practice_multiple_D.isChecked()
				|| practice_multiple_E.isChecked() || practice_multiple_F.isChecked()) {

			// 将所有的checkbox修改为不可操作
			practice_multiple_A.setClickable(false);
			practice_multiple_B.setClickable(false);
			practice_multiple_C.setClickable(false);
			practice_multiple_D.setClickable(false);
			practice_multiple_E.setClickable(false);
			practice_multiple_F.setClickable(false);

			// Java fills a new int array with zeros, so only checked boxes need setting, and 1
			// then means checked.
			int[] checkedid = new int[right_option.size()];
			// Assumed correct until some position mismatches.
			isCorrect = 1;
			for (int i = 0; i < right_option.size(); i++) {
				// 进行选择
				switch (i) {
				case 0:
					if (practice_multiple_A.isChecked())
						checkedid[i] = 1;
					// The comparison unboxes the Integer, so a null element throws
					// NullPointerException. Example: right_option [1,0,1] with A and B checked
					// gives A a right mark, B a wrong mark, and C a right mark as a missed correct
					// option, and the method returns 0.
					if (checkedid[i] == right_option.get(i)) {
						// 选择正确
						if (right_option.get(i) == 1)
							practice_multiple_A.setButtonDrawable(R.drawable.right);

					} else {
						// 选择错误
						isCorrect = 0;
						// A tests the expected value while B to F test the checked state. For
						// values of only 0 and 1, a mismatch makes the two tests pick the same
						// mark.
						if (right_option.get(i) == 0)
							practice_multiple_A.setButtonDrawable(R.drawable.wrong);
						else {
							practice_multiple_A.setButtonDrawable(R.drawable.right);
						}
					}
					break;
				case 1:
					if (practice_multiple_B.isChecked())
						checkedid[i] = 1;
					if (checkedid[i] == right_option.get(i)) {
						if (right_option.get(i) == 1)
							practice_multiple_B.setButtonDrawable(R.drawable.right);
					} else {
						isCorrect = 0;
						if (checkedid[i] == 1)
							practice_multiple_B.setButtonDrawable(R.drawable.wrong);
						else
							practice_multiple_B.setButtonDrawable(R.drawable.right);
					}
					break;
				case 2:
					if (practice_multiple_C.isChecked())
						checkedid[i] = 1;
					if (checkedid[i] == right_option.get(i)) {
						if (right_option.get(i) == 1) {
							practice_multiple_C.setButtonDrawable(R.drawable.right);
						}
					} else {
						isCorrect = 0;
						if (checkedid[i] == 1) {
							practice_multiple_C.setButtonDrawable(R.drawable.wrong);
						} else {
							practice_multiple_C.setButtonDrawable(R.drawable.right);
						}
					}
					break;
				case 3:
					if (practice_multiple_D.isChecked())
						checkedid[i] = 1;
					if (checkedid[i] == right_option.get(i)) {
						if (right_option.get(i) == 1) {
							practice_multiple_D.setButtonDrawable(R.drawable.right);
						}
					} else {
						isCorrect = 0;
						if (checkedid[i] == 1)
							practice_multiple_D.setButtonDrawable(R.drawable.wrong);
						else
							practice_multiple_D.setButtonDrawable(R.drawable.right);
					}
					break;
				case 4:
					if (practice_multiple_E.isChecked())
						checkedid[i] = 1;
					if (checkedid[i] == right_option.get(i)) {
						if (right_option.get(i) == 1) {
							practice_multiple_E.setButtonDrawable(R.drawable.right);
						}
					} else {
						isCorrect = 0;
						if (checkedid[i] == 1)
							practice_multiple_E.setButtonDrawable(R.drawable.wrong);
						else
							practice_multiple_E.setButtonDrawable(R.drawable.right);
					}
					break;

				case 5:
					if (practice_multiple_F.isChecked())
						checkedid[i] = 1;
					if (checkedid[i] == right_option.get(i)) {
						if (right_option.get(i) == 1) {
							practice_multiple_F.setButtonDrawable(R.drawable.right);
						}
					} else {
						isCorrect = 0;
						if (checkedid[i] == 1)
							practice_multiple_F.setButtonDrawable(R.drawable.wrong);
						else {
							practice_multiple_F.setButtonDrawable(R.drawable.right);
						}
					}
					break;
				default:
					// Runs only when right_option has more than six entries. Every later position
					// also lands here, so the method then returns -1 even after grading A to F.
					isCorrect = -1;
					Log.e(TAG, "no multiple checked option");
					break;
				}
			}
		}
		return isCorrect;
	}

	/**
	 * Redraws marks for an answer saved earlier, where check_option[i] is 1 if option i was
	 * chosen. It locks all six boxes but never changes their checked state, only their button
	 * images. check_option needs at least as many entries as right_option, or indexing it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setPreChecked(int[] check_option, int isRight, List<Integer> right_option) {

		practice_multiple_A.setClickable(false);
		practice_multiple_B.setClickable(false);
		practice_multiple_C.setClickable(false);
		practice_multiple_D.setClickable(false);
		practice_multiple_E.setClickable(false);
		practice_multiple_F.setClickable(false);

		for (int i = 0; i < right_option.size(); i++) {
			switch (i) {
			case 0:
				// Integer.equals boxes the int and compares values, and a null element throws
				// NullPointerException. Example: right_option [0,1] with check_option [1,0] marks
				// A wrong and B right.
				if (!right_option.get(i).equals(check_option[i])) {
					if (right_option.get(i).equals(0))
						practice_multiple_A.setButtonDrawable(R.drawable.wrong);
					else
						practice_multiple_A.setButtonDrawable(R.drawable.right);
				} else {
					if (right_option.get(i).equals(1))
						practice_multiple_A.setButtonDrawable(R.drawable.right);
				}

				break;
			case 1:
				// From B onward a mismatch is marked by the chosen state, where a chosen option is
				// wrong and a missed one right. With 0/1 values this agrees with A's test on the
				// expected value.
				if (!right_option.get(i).equals(check_option[i])) {
					if (check_option[i] == 1)
						practice_multiple_B.setButtonDrawable(R.drawable.wrong);
					else
						practice_multiple_B.setButtonDrawable(R.drawable.right);

				} else {
					if (right_option.get(i).equals(1))
						practice_multiple_B.setButtonDrawable(R.drawable.right);
				}

				break;
			case 2:
				if (!right_option.get(i).equals(check_option[i])) {
					if (check_option[i] == 1)
						practice_multiple_C.setButtonDrawable(R.drawable.wrong);
					else
						practice_multiple_C.setButtonDrawable(R.drawable.right);
				} else {
					if (right_option.get(i).equals(1))
						practice_multiple_C.setButtonDrawable(R.drawable.right);
				}

				break;
			case 3:
				if (!right_option.get(i).equals(check_option[i])) {
					if (check_option[i] == 1)
						practice_multiple_D.setButtonDrawable(R.drawable.wrong);
					else
						practice_multiple_D.setButtonDrawable(R.drawable.right);
				} else {
					if (right_option.get(i).equals(1))
						practice_multiple_D.setButtonDrawable(R.drawable.right);
				}
				break;
			case 4:
				if (!right_option.get(i).equals(check_option[i])) {
					if (check_option[i] == 1)
						practice_multiple_E.setButtonDrawable(R.drawable.wrong);
					else
						practice_multiple_E.setButtonDrawable(R.drawable.right);
				} else {
					if (right_option.get(i).equals(1))
						practice_multiple_E.setButtonDrawable(R.drawable.right);
				}
				break;
			case 5:
				if (!right_option.get(i).equals(check_option[i])) {
					if (check_option[i] == 1)
						practice_multiple_F.setButtonDrawable(R.drawable.wrong);
					else
						practice_multiple_F.setButtonDrawable(R.drawable.right);
				} else {
					if (right_option.get(i).equals(1))
						practice_multiple_F.setButtonDrawable(R.drawable.right);
				}
				break;
			// Positions past F only log, and nothing is marked for them.
			default:
				Log.e(TAG, "no multiple checked option");
				break;
			}
		}

	}

	/**
	 * Skips hidden options and writes one digit per visible option, 1 if checked and 0 if not.
	 * Only B to F get a leading '#', so with A, B and C visible and A and C checked the result is
	 * "1#0#1". With A hidden and B visible and checked it starts with a separator, as "#1", and
	 * with every option hidden it is empty.
	 */
	public String getChecked() {
		StringBuffer sb = new StringBuffer();

		if(practice_multiple_A.getVisibility() == View.VISIBLE){
			// 输出A选项
			if (practice_multiple_A.isChecked())
				sb.append("1");
			else
				sb.append("0");
		}

		// The separator is attached to B's own digit and not added between digits, which keeps A's
		// digit first without a prefix.
		if(practice_multiple_B.getVisibility() == View.VISIBLE){
			// 输出B选项
			if (practice_multiple_B.isChecked())
				sb.append("#1");
			else
				sb.append("#0");
		}

		if(practice_multiple_C.getVisibility() == View.VISIBLE){
			// 输出C选项
			if (practice_multiple_C.isChecked())
				sb.append("#1");
			else
				sb.append("#0");
		}

		if(practice_multiple_D.getVisibility() == View.VISIBLE){
			// 输出D选项
			if (practice_multiple_D.isChecked())
				sb.append("#1");
			else
				sb.append("#0");
		}

		if(practice_multiple_E.getVisibility() == View.VISIBLE){

			// 输出E选项
			if (practice_multiple_E.isChecked())
				sb.append("#1");
			else
				sb.append("#0");
		}

		if(practice_multiple_F.getVisibility() == View.VISIBLE){
			// 输出F选项
			if (practice_multiple_F.isChecked())
				sb.append("#1");
			else
				sb.append("#0");
		}

		return sb.toString();
	}

}
