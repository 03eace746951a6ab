/*
 * Shows one single-choice question as a radio group of up to six text options, A to F, each with
 * an optional picture, and grades the answer. The constructor hides every option, and setAllStr
 * and setAllPic then reveal only the options and pictures a question supplies. getChecked encodes
 * the current pick as #-joined flags. setChecked grades a live pick against per-option answer
 * flags and marks the buttons with right or wrong icons, while setPreChecked repaints the same
 * icons from a stored pick. Both grading methods disable clicks on all six buttons, so the answer
 * is locked after either call succeeds.
 */
package com.driver.nz.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.driver.nz.R;
import com.driver.nz.util.Util;

import java.util.List;

public class SingleView extends RelativeLayout {
	private final static String TAG = "SingleView";
	/**
	 * getChecked and setChecked read its checked button id to find the user's pick; that id is -1
	 * when nothing is checked.
	 */
	private RadioGroup practice_single_rg;
	private RadioButton practice_single_a, practice_single_b,
			practice_single_c, practice_single_d, practice_single_e,
			practice_single_f;
	private ImageView practice_single_a_pic, practice_single_b_pic,
			practice_single_c_pic, practice_single_d_pic, practice_single_e_pic,
			practice_single_f_pic;
	/**
	 * Kept for the resources and asset loading used in setAllPic.
	 */
	private Context mContext;

	public SingleView(Context context) {
		super(context);
		mContext = context;
		// Inflates into this view itself, so the findViewById calls below search the inflated
		// layout.
		LayoutInflater.from(context).inflate(R.layout.single_view, this);
		practice_single_a = (RadioButton) findViewById(R.id.practice_single_a);
		practice_single_b = (RadioButton) findViewById(R.id.practice_single_b);
		practice_single_c = (RadioButton) findViewById(R.id.practice_single_c);
		practice_single_d = (RadioButton) findViewById(R.id.practice_single_d);
		practice_single_e = (RadioButton) findViewById(R.id.practice_single_e);
		practice_single_f = (RadioButton) findViewById(R.id.practice_single_f);
		practice_single_rg = (RadioGroup) findViewById(R.id.practice_single_rg);
		practice_single_a_pic = (ImageView) findViewById(R.id.practice_single_a_pic);
		practice_single_b_pic = (ImageView) findViewById(R.id.practice_single_b_pic);
		practice_single_c_pic = (ImageView) findViewById(R.id.practice_single_c_pic);
		practice_single_d_pic = (ImageView) findViewById(R.id.practice_single_d_pic);
		practice_single_e_pic = (ImageView) findViewById(R.id.practice_single_e_pic);
		practice_single_f_pic = (ImageView) findViewById(R.id.practice_single_f_pic);
		// 初始化所有选项状态和图片
		practice_single_a.setChecked(false);
		practice_single_b.setChecked(false);
		practice_single_c.setChecked(false);
		practice_single_d.setChecked(false);
		practice_single_e.setChecked(false);
		practice_single_f.setChecked(false);
		// All buttons start hidden, so a question with fewer than six options shows only the ones
		// setAllStr reveals; getChecked also skips hidden buttons.
		practice_single_a.setVisibility(GONE);
		practice_single_b.setVisibility(GONE);
		practice_single_c.setVisibility(GONE);
		practice_single_d.setVisibility(GONE);
		practice_single_e.setVisibility(GONE);
		practice_single_f.setVisibility(GONE);
		practice_single_a_pic.setVisibility(GONE);
		practice_single_b_pic.setVisibility(GONE);
		practice_single_c_pic.setVisibility(GONE);
		practice_single_d_pic.setVisibility(GONE);
		practice_single_e_pic.setVisibility(GONE);
		practice_single_f_pic.setVisibility(GONE);
	}

	/**
	 * Entry i of option fills button i (0 is A, 5 is F) and makes it visible, and entries past the
	 * sixth are only logged. Buttons beyond the list's size stay hidden; for example, a list of
	 * four leaves E and F out of getChecked's result. An empty list reveals nothing.
	 */
	public void setAllStr(List<String> option) {
		for (int i = 0; i < option.size(); i++) {
			switch (i) {
			case 0:
				practice_single_a.setText(option.get(i));
				practice_single_a.setVisibility(VISIBLE);
				break;
			case 1:
				practice_single_b.setText(option.get(i));
				practice_single_b.setVisibility(VISIBLE);
				break;
			case 2:
				practice_single_c.setText(option.get(i));
				practice_single_c.setVisibility(VISIBLE);
				break;
			case 3:
				practice_single_d.setText(option.get(i));
				practice_single_d.setVisibility(VISIBLE);
				break;
			case 4:
				practice_single_e.setText(option.get(i));
				practice_single_e.setVisibility(VISIBLE);
				break;
			case 5:
				practice_single_f.setText(option.get(i));
				practice_single_f.setVisibility(VISIBLE);
				break;
			default:
				Log.e(TAG, "no multiple zh option");
			}
		}
	}

	/**
	 * Builds one flag per visible button in A-to-F order, 1 for the checked one and 0 otherwise,
	 * joined by #. With four visible options and C checked the result is 0#0#1#0, and with nothing
	 * checked the id is -1 and every flag is 0. The separator is written before every flag except
	 * A's, so the result starts with # when A is hidden.
	 */
	public String getChecked() {
		StringBuffer sb = new StringBuffer();// A#B#...
		int checkid = practice_single_rg.getCheckedRadioButtonId();
		if (practice_single_a.getVisibility() == VISIBLE)
			if (checkid == R.id.practice_single_a)
				sb.append("1");
			else
				sb.append("0");
		if (practice_single_b.getVisibility() == VISIBLE)
			if (checkid == R.id.practice_single_b)
				sb.append("#1");
			else
				sb.append("#0");
		if (practice_single_c.getVisibility() == VISIBLE)
			if (checkid == R.id.practice_single_c)
				sb.append("#1");
			else
				sb.append("#0");
		if (practice_single_d.getVisibility() == VISIBLE)
			if (checkid == R.id.practice_single_d)
				sb.append("#1");
			else
				sb.append("#0");
		if (practice_single_e.getVisibility() == VISIBLE)
			if (checkid == R.id.practice_single_e)
				sb.append("#1");
			else
				sb.append("#0");
		if (practice_single_f.getVisibility() == VISIBLE)
			if (checkid == R.id.practice_single_f)
				sb.append("#1");
			else
				sb.append("#0");
		return sb.toString();
	}

	/**
	 * Shows the result of an earlier answer without reading the radio group: check_option[j] is
	 * the stored pick flag and right_option.get(j) the answer flag for option j. check_option
	 * needs at least right_option.size() entries, or the array index throws. Clicks are disabled
	 * first so the shown result cannot be changed.
	 */
	public void setPreChecked(int[] check_option, List<Integer> right_option) {
		practice_single_a.setClickable(false);
		practice_single_b.setClickable(false);
		practice_single_c.setClickable(false);
		practice_single_d.setClickable(false);
		practice_single_e.setClickable(false);
		practice_single_f.setClickable(false);
		for (int j = 0; j < right_option.size(); j++) {
			switch (j) {
			case 0:
				// On a mismatch, a picked but wrong option gets the wrong icon, and a correct
				// option the user did not pick gets the right icon. On a match, only correct
				// options get the right icon, and unpicked wrong ones keep their default look.
				if (!right_option.get(j).equals(check_option[j])) {
					if (check_option[j] == 1)
						practice_single_a
								.setButtonDrawable(R.drawable.wrong);
					else// 置为正确，标准正确答案
						practice_single_a
								.setButtonDrawable(R.drawable.right);
				} else {
					if (right_option.get(j).equals(1))
						practice_single_a.setButtonDrawable(R.drawable.right);
				}
				break;
			case 1:
				if (!right_option.get(j).equals(check_option[j])) {
					if (check_option[j] == 1)
						practice_single_b
								.setButtonDrawable(R.drawable.wrong);
					else
						practice_single_b
								.setButtonDrawable(R.drawable.right);
				} else {
					if (right_option.get(j).equals(1))
						practice_single_b.setButtonDrawable(R.drawable.right);
				}
				break;
			case 2:
				if (!right_option.get(j).equals(check_option[j])) {
					if (check_option[j] == 1)
						practice_single_c
								.setButtonDrawable(R.drawable.wrong);
					else
						practice_single_c
								.setButtonDrawable(R.drawable.right);
				} else {
					if (right_option.get(j).equals(1))
						practice_single_c.setButtonDrawable(R.drawable.right);
				}
				break;
			case 3:
				if (!right_option.get(j).equals(check_option[j])) {
					if (check_option[j] == 1)
						practice_single_d
								.setButtonDrawable(R.drawable.wrong);
					else
						practice_single_d
								.setButtonDrawable(R.drawable.right);
				} else {
					if (right_option.get(j).equals(1))
						practice_single_d.setButtonDrawable(R.drawable.right);
				}
				break;
			case 4:
				if (!right_option.get(j).equals(check_option[j])) {
					if (check_option[j] == 1)
						practice_single_e
								.setButtonDrawable(R.drawable.wrong);
					else
						practice_single_e
								.setButtonDrawable(R.drawable.right);
				} else {
					if (right_option.get(j).equals(1))
						practice_single_e.setButtonDrawable(R.drawable.right);
				}
				break;
			case 5:
				if (!right_option.get(j).equals(check_option[j])) {
					if (check_option[j] == 1)
						practice_single_f
								.setButtonDrawable(R.drawable.wrong);
					else
						practice_single_f
								.setButtonDrawable(R.drawable.right);
				} else {
					if (right_option.get(j).equals(1))
						practice_single_f.setButtonDrawable(R.drawable.right);
				}
				break;
			default:
				// Only six buttons exist, so answer flags past index 5 are just logged.
				Log.e(TAG, "no single option error");
			}
		}
	}

	/**
	 * Grades the current pick against right_option, which holds one 0/1 flag per option in A-to-F
	 * order. It returns 1 when every flag matches, 0 on any mismatch, and -1 when nothing is
	 * picked or the list has more than six entries. Example: right_option [0,1,0,0] with A picked
	 * gives checkedid [1,0,0,0]; A gets the wrong icon, B the right icon, C and D stay plain, and
	 * the result is 0.
	 */
	public int setChecked(List<Integer> right_option) {
		int correct = -1;// 0 : wrong; 1 : right
		int checkid = practice_single_rg.getCheckedRadioButtonId();
		// Returning here leaves every button clickable, so the user can still pick and this can be
		// called again.
		if (checkid == -1)// 未选中答案，直接返回
			return correct;
		else {
			// 选中后，将所有的RB设置不可用
			practice_single_a.setClickable(false);
			practice_single_b.setClickable(false);
			practice_single_c.setClickable(false);
			practice_single_d.setClickable(false);
			practice_single_e.setClickable(false);
			practice_single_f.setClickable(false);
			// Sized to right_option, so a pick whose index is not below that size throws. Entries
			// start at 0, so exactly one flag ends up as 1.
			int[] checkedid = new int[right_option.size()];
			if (checkid == R.id.practice_single_a) {// 选A，则在下标0置为1
				checkedid[0] = 1;
			} else if (checkid == R.id.practice_single_b) {
				checkedid[1] = 1;
			} else if (checkid == R.id.practice_single_c) {
				checkedid[2] = 1;
			} else if (checkid == R.id.practice_single_d) {
				checkedid[3] = 1;
			} else if (checkid == R.id.practice_single_e) {
				checkedid[4] = 1;
			} else if (checkid == R.id.practice_single_f) {
				checkedid[5] = 1;
			} else {
				Log.e(TAG, "no single checked id error");
				// The id matched no known button, so -1 is returned with clicks already disabled.
				return correct;
			}
			// checkedid:flag in [A#B#C#D...], 1 : 选中; 0 : 未选中
			correct = 1;
			for (int j = 0; j < right_option.size(); j++) {
				switch (j) {
				case 0:
					if (!right_option.get(j).equals(checkedid[j])) {// 选错
						correct = 0;
						if (checkedid[j] == 1)// 选中A，如果A错误，显示“错误的选项”，即wrong图标
							practice_single_a
									.setButtonDrawable(R.drawable.wrong);
						else
							// 选中B、C、D...，即A此时为正确答案，为A置为“正确的选项”图标
							practice_single_a
									.setButtonDrawable(R.drawable.right);
					} else {// 正确的选项
						if (right_option.get(j).equals(1))// 正确，则置为“正确的选项”图标
							practice_single_a
									.setButtonDrawable(R.drawable.right);
					}
					break;
				case 1:
					if (!right_option.get(j).equals(checkedid[j])) {
						correct = 0;
						if (checkedid[j] == 1)
							practice_single_b
									.setButtonDrawable(R.drawable.wrong);
						else
							practice_single_b
									.setButtonDrawable(R.drawable.right);
					} else {
						if (right_option.get(j).equals(1))
							practice_single_b
									.setButtonDrawable(R.drawable.right);
					}
					break;
				case 2:
					if (!right_option.get(j).equals(checkedid[j])) {
						correct = 0;
						if (checkedid[j] == 1)
							practice_single_c
									.setButtonDrawable(R.drawable.wrong);
						else
							practice_single_c
									.setButtonDrawable(R.drawable.right);
					} else {
						if (right_option.get(j).equals(1))
							practice_single_c
									.setButtonDrawable(R.drawable.right);
					}
					break;
				case 3:
					if (!right_option.get(j).equals(checkedid[j])) {
						correct = 0;
						if (checkedid[j] == 1)
							practice_single_d
									.setButtonDrawable(R.drawable.wrong);
						else
							practice_single_d
									.setButtonDrawable(R.drawable.right);
					} else {
						if (right_option.get(j).equals(1))
							practice_single_d
									.setButtonDrawable(R.drawable.right);
					}
					break;
				case 4:
					if (!right_option.get(j).equals(checkedid[j])) {
						correct = 0;
						if (checkedid[j] == 1)
							practice_single_e
									.setButtonDrawable(R.drawable.wrong);
						else
							practice_single_e
									.setButtonDrawable(R.drawable.right);
					} else {
						if (right_option.get(j).equals(1))
							practice_single_e
									.setButtonDrawable(R.drawable.right);
					}
					break;
				case 5:
					if (!right_option.get(j).equals(checkedid[j])) {
						correct = 0;
						if (checkedid[j] == 1)
							practice_single_f
									.setButtonDrawable(R.drawable.wrong);
						else
							practice_single_f
									.setButtonDrawable(R.drawable.right);
					} else {
						if (right_option.get(j).equals(1))
							practice_single_f
									.setButtonDrawable(R.drawable.right);
					}
					break;
				default:
					// Once j reaches 6, every later j also lands here, so a list longer than six
					// always ends with -1, overriding a 0 or 1 set earlier.
					correct = -1;
					Log.e(TAG, "no single option error");
				}
			}
		}
		return correct;
	}

	/**
	 * Loads each named asset image as the background of picture i and shows it. A null or empty
	 * list does nothing, and null or blank names leave that picture hidden. No path here hides a
	 * picture again, so pictures shown by an earlier call stay visible.
	 */
	public void setAllPic(List<String> pic_option) {
		if (pic_option != null && pic_option.size() > 0) {
			for (int i = 0; i < pic_option.size(); i++) {
				switch (i) {
				case 0:
					if (pic_option.get(i) != null
							&& !pic_option.get(i).trim().equals("")) {
						// The bitmap from Util.getImageFromAssetsFile is wrapped with this view's
						// resources, so it is scaled for the screen density.
						practice_single_a_pic.setBackground(new BitmapDrawable(
								mContext.getResources(), Util
										.getImageFromAssetsFile(
												pic_option.get(i), mContext)));
						practice_single_a_pic.setVisibility(VISIBLE);
					}
					break;
				case 1:
					if (pic_option.get(i) != null
							&& !pic_option.get(i).trim().equals("")) {
						practice_single_b_pic.setBackground(new BitmapDrawable(
								mContext.getResources(), Util
										.getImageFromAssetsFile(
												pic_option.get(i), mContext)));
						practice_single_b_pic.setVisibility(VISIBLE);
					}
					break;
				case 2:
					if (pic_option.get(i) != null
							&& !pic_option.get(i).trim().equals("")) {
						practice_single_c_pic.setBackground(new BitmapDrawable(
								mContext.getResources(), Util
										.getImageFromAssetsFile(
												pic_option.get(i), mContext)));
						practice_single_c_pic.setVisibility(VISIBLE);
					}
					break;
				case 3:
					if (pic_option.get(i) != null
							&& !pic_option.get(i).trim().equals("")) {
						practice_single_d_pic.setBackground(new BitmapDrawable(
								mContext.getResources(), Util
										.getImageFromAssetsFile(
												pic_option.get(i), mContext)));
						practice_single_d_pic.setVisibility(VISIBLE);
					}
					break;
				case 4:
					if (pic_option.get(i) != null
							&& !pic_option.get(i).trim().equals("")) {
						practice_single_e_pic.setBackground(new BitmapDrawable(
								mContext.getResources(), Util
										.getImageFromAssetsFile(
												pic_option.get(i), mContext)));
						practice_single_e_pic.setVisibility(VISIBLE);
					}
					break;
				case 5:
					if (pic_option.get(i) != null
							&& !pic_option.get(i).trim().equals("")) {
						practice_single_f_pic.setBackground(new BitmapDrawable(
								mContext.getResources(), Util
										.getImageFromAssetsFile(
												pic_option.get(i), mContext)));
						practice_single_f_pic.setVisibility(VISIBLE);
					}
					break;
				default:
					// Pictures past the sixth have no view and are only logged.
					Log.e(TAG, "no single pic_option");
				}
			}
		}
	}
}
