/*
 * Runs a practice test screen that shows one question at a time and records each answer. initData
 * builds the question list, either fresh from ProblemDao or from a saved TestStore read through
 * StoreDao, restoring earlier answers and the resume position. refreshData then draws the current
 * question with a JudgeView, MultipleView or SingleView chosen by type, and wires the submit
 * button to grade the pick, update testStore and save it. The previous and next buttons move
 * practicePosition, and the next button refuses to advance past an unanswered question. initData
 * must run before refreshData, because refreshData reads list, num and testStore.
 */
package com.driver.nz.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.driver.nz.Constants;
import com.driver.nz.R;
import com.driver.nz.component.CustomAlertDialog;
import com.driver.nz.component.JudgeView;
import com.driver.nz.component.MultipleView;
import com.driver.nz.component.SingleView;
import com.driver.nz.dao.ProblemDao;
import com.driver.nz.dao.StoreDao;
import com.driver.nz.pojo.Problem;
import com.driver.nz.pojo.TestStore;
import com.driver.nz.pojo.UserProblem;
import com.driver.nz.util.SharepreferenceUtil;
import com.driver.nz.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TestActivity extends BaseActivity {
	private TextView test_title;
	private TextView test_submit;
	private ImageView test_pre_page;
	private ImageView test_next_page;
	private RelativeLayout test_rl;
	private ImageView test_title_pic;
	private TextView banner_number;
	/**
	 * Questions in display order; an index here is the same index used by practicePosition and by
	 * the positional lists testStore.is_right and testStore.options.
	 */
	List<UserProblem> list;
	/**
	 * Zero-based index of the question on screen; it is also stored as testStore.start_id, so a
	 * restored test resumes at the last answered question.
	 */
	int practicePosition = 0;
	/**
	 * Question count, assigned only when initData reaches its end; the early-return paths leave
	 * the previous value in place.
	 */
	int num = 0;
	/**
	 * Language setting from SharepreferenceUtil, compared against
	 * Constants.LANGUAGE_SIMPLE_CHINESE and Constants.LANGUAGE_LOCAL to pick the zh or en texts.
	 */
	int language;
	private SingleView sv;
	private MultipleView mv;
	private JudgeView jv;
	/**
	 * One dialog reference shared by the success and failure dialogs; a visible one is dismissed
	 * before a new one replaces it.
	 */
	private CustomAlertDialog mAlertDialog;
	public StoreDao storeDao;
	public ProblemDao problemDao;
	/**
	 * Persisted progress: the joined question ids, the resume index, per-position results and
	 * options, and the right and wrong positions and their counts.
	 */
	TestStore testStore;
	protected static final String TAG = "TestActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		setTitle(getString(R.string.main_practice_test));
		showBack();
		setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		test_title = (TextView) findViewById(R.id.test_title);
		test_submit = (TextView) findViewById(R.id.test_submit);
		test_pre_page = (ImageView) findViewById(R.id.test_pre_page);
		test_next_page = (ImageView) findViewById(R.id.test_next_page);
		test_rl = (RelativeLayout) findViewById(R.id.test_rl);
		test_title_pic = (ImageView) findViewById(R.id.test_title_pic);
		banner_number = (TextView) findViewById(R.id.banner_number);
		// Read before refreshData runs, since every text choice in refreshData depends on it.
		language = SharepreferenceUtil
				.readLanguageInfo(getApplicationContext());

		// Both DAOs must exist before initData, which reads from them immediately.
		storeDao = new StoreDao(getApplicationContext());
		problemDao = new ProblemDao(getApplicationContext());
		initData();
		test_next_page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// hasChecked is set either by a submit or by restoring a saved option, so a
				// question must be answered before the user can move forward.
				if (!list.get(practicePosition).hasChecked) {
					Toast.makeText(getApplicationContext(),
							"please check one then i go next ",
							Toast.LENGTH_LONG).show();
				} else {
					// With num 10 and practicePosition 9, the test 10 <= 10 holds and the success
					// dialog shows; the position is pinned to 9. At position 8, 10 <= 9 fails, so
					// the position moves to 9 instead.
					if (num <= practicePosition + 1) {
						showSuccessDialog();
						practicePosition = num - 1;
					} else {
						practicePosition++;
						refreshData();
					}
				}
			}
		});
		test_pre_page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Already at the first question; the position is clamped to 0 and nothing is
				// redrawn.
				if (practicePosition <= 0) {
					Toast.makeText(getApplicationContext(), "no more data",
							Toast.LENGTH_LONG).show();
					practicePosition = 0;
				} else {
					practicePosition--;
					refreshData();
				}
			}
		});

		// First render. If initData found no questions, list is empty and refreshData closes the
		// activity.
		refreshData();
	}

	private void initData() {
		// A new list on each call, so clearData reloads rather than appends to the old questions.
		list = new ArrayList<UserProblem>();
		// init
		testStore = storeDao.getTestPracticeStore();
		// No saved progress, so a new test is started from the problems ProblemDao returns.
		if (testStore == null) {
			// clear data
			testStore = new TestStore();
			testStore.init();
			// The new store takes the current position, which is 0 on first creation and after
			// clearData.
			testStore.start_id = practicePosition;
			// deal data
			List<Problem> listp = problemDao.getTestProblems();
			// With no questions the method returns with list empty; refreshData then finishes the
			// screen.
			if (listp == null || listp.isEmpty()) {
				Toast.makeText(getApplicationContext(), "no  data",
						Toast.LENGTH_LONG).show();
				return;
			}
			// Problem ids are joined with '#': ids 3, 7 and 12 give "3#7#12#", and the trailing
			// '#' is cut below to give "3#7#12".
			StringBuffer ids = new StringBuffer();
			// make buffer list problem id
			for (Problem problem : listp) {
				UserProblem userp = new UserProblem();
				userp.setProblem(problem);
				list.add(userp);
				ids.append(problem.id).append("#");
			}
			// Fewer than two characters means no id text was appended, so there is nothing to
			// store.
			if (ids.length() < 2) {
				Toast.makeText(getApplicationContext(), "no  data",
						Toast.LENGTH_LONG).show();
				return;
			}
			ids = ids.deleteCharAt(ids.length() - 1);
			// The new store is not saved here; it is first written by saveTestPractice after a
			// submit.
			testStore.ids = ids.toString();
		} else {
			// Resume from the saved position.
			practicePosition = testStore.start_id;
			// Splits the saved "3#7#12" form back into integer ids for the lookup.
			List<Integer> ids = Util.StringToIntegerList(testStore.ids, "#");
			List<Problem> listp = problemDao.getTestProblemByIds(ids);
			if (listp == null || listp.isEmpty()) {
				// The saved ids no longer load any problem, so the stale progress is deleted
				// before returning with an empty list.
				storeDao.deleteTestPractice();
				Toast.makeText(getApplicationContext(), "no  data",
						Toast.LENGTH_LONG).show();
				return;
			}
			// get data from listp
			for (Problem problem : listp) {
				UserProblem userp = new UserProblem();
				userp.setProblem(problem);
				list.add(userp);
			}
			// Saved option i is paired with list entry i, so the order in which
			// getTestProblemByIds returns problems must match the saved id order.
			for (int i = 0; i < testStore.options.size(); i++) {
				UserProblem up = list.get(i);
				// Parses the saved '#'-separated option text; only a non-null result marks the
				// question as answered.
				up.check_option = Util.StringToInt(testStore.options.get(i),
						"#");
				up.isRight = testStore.is_right.get(i);
				if (up.check_option != null) {
					up.hasChecked = true;
				}
				list.set(i, up);
			}

		}
		// Reached only when questions were loaded.
		num = list.size();
	}

	private void showFailedDialog() {
		// Shown only after at least 4 wrong answers; because every submit calls this, it appears
		// again on each later submission once the limit is reached.
		if (testStore.wrong_num >= 4) {
			if (mAlertDialog != null && mAlertDialog.isShowing()) {
				mAlertDialog.dismiss();
			}
			// Both buttons only dismiss the dialog; the test state is left unchanged.
			mAlertDialog = CustomAlertDialog.create(this,
					R.layout.custom_alert_dialog);
			mAlertDialog.setTitle(getString(R.string.test_failed));
			mAlertDialog.setMessage(getString(R.string.test_failed_message),
					R.id.alert_dialog_message);
			mAlertDialog.setOnCancelClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mAlertDialog.dismiss();
				}
			}, R.id.dialog_cancel);
			mAlertDialog.setOnConfirmClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mAlertDialog.dismiss();
				}
			});

			mAlertDialog.show();
		}
	}

	protected void showSuccessDialog() {
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
		}
		mAlertDialog = CustomAlertDialog.create(this,
				R.layout.custom_alert_dialog);
		mAlertDialog.setTitle(getString(R.string.test_success));
		// The message ends with the count of correct answers kept in testStore.right_num.
		mAlertDialog.setMessage(
				getString(R.string.test_success_message) + testStore.right_num,
				R.id.alert_dialog_message);
		mAlertDialog.setOnCancelClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		}, R.id.dialog_cancel);
		mAlertDialog.setOnConfirmClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		});

		mAlertDialog.show();
	}

	protected void refreshData() {
		// With no questions loaded there is nothing to show, so the screen closes.
		if (list.isEmpty()) {
			finish();
			return;
		}
		// Shows a one-based progress label: position 2 of 10 reads "3/10".
		banner_number.setText((practicePosition + 1) + "/" + num);
		// language 1 is Chinese, 0 follows the system locale
		if (language == Constants.LANGUAGE_SIMPLE_CHINESE
				|| ("zh".equals(Locale.getDefault().getLanguage()) && language == Constants.LANGUAGE_LOCAL)) {
			test_title.setText(list.get(practicePosition).zh_title);
		} else {
			test_title.setText(list.get(practicePosition).en_title);
		}
		// A missing or blank picture name hides the image; otherwise the picture is loaded from
		// the app's assets.
		if (list.get(practicePosition).title_pic == null
				|| list.get(practicePosition).title_pic.trim().equals("")) {
			test_title_pic.setVisibility(View.GONE);
		} else {
			test_title_pic.setVisibility(View.VISIBLE);
			test_title_pic.setImageBitmap(Util.getImageFromAssetsFile(
					list.get(practicePosition).title_pic, this));
		}
		// type 3: judgment, 2: multiple choice, 1: single choice
		if (list.get(practicePosition).type == Constants.TYPE_JUDGE) {
			// A new option view is built on every refresh and the old one removed. An answered
			// question has its stored pick replayed through setPreChecked and submit disabled, so
			// it cannot be answered twice from this screen.
			jv = new JudgeView(this);
			test_rl.removeAllViews();
			if (list.get(practicePosition).hasChecked) {
				jv.setPreChecked(list.get(practicePosition).check_option,
						list.get(practicePosition).isRight);
				test_submit.setEnabled(false);
			} else {
				test_submit.setEnabled(true);
			}
			test_rl.addView(jv, 0);

			if (language == Constants.LANGUAGE_SIMPLE_CHINESE
					|| ("zh".equals(Locale.getDefault().getLanguage()) && language == Constants.LANGUAGE_LOCAL)) {
				// A judgment question uses only the first two option texts.
				jv.setAllStr(list.get(practicePosition).zh_option.get(0),
						list.get(practicePosition).zh_option.get(1));
			} else {
				jv.setAllStr(list.get(practicePosition).en_option.get(0),
						list.get(practicePosition).en_option.get(1));
			}
			jv.setAllPic(list.get(practicePosition).pic_option);
			test_submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Grades the current pick against right_option; -1 means nothing is selected,
					// and otherwise the result is stored as isRight, where 1 counts as correct.
					int right = jv
							.setchecked(list.get(practicePosition).right_option);
					if (right == -1) {
						Toast.makeText(getApplicationContext(),
								"please check one", Toast.LENGTH_LONG).show();
					} else {
						list.get(practicePosition).isRight = right;
						// is_right is indexed by position, so equal size means this is the next
						// question in order and its result is appended. For example, after
						// positions 0 to 2 are answered the size is 3, and submitting position 3
						// appends.
						if (testStore.is_right.size() == practicePosition) {
							testStore.is_right.add(list.get(practicePosition).isRight);
							String option = jv.getChecked();
							if (option != null) {
								list.get(practicePosition).check_option = Util
										.StringToInt(option, "#");
								testStore.options.add(option);
							}
							if (list.get(practicePosition).isRight == 1) {
								testStore.right_ids
										.add(practicePosition);
								testStore.right_num++;
							} else {
								testStore.wrong_ids
										.add(practicePosition);
								testStore.wrong_num++;
							}
						} else if (testStore.is_right.size() > practicePosition) {
							// set hands back the earlier result, which is taken back first.
							testStore.takeBack(practicePosition, testStore.is_right.set(
									practicePosition, list.get(practicePosition).isRight));
							// On a re-answer the option text replaces the earlier one at the same
							// index instead of being appended.
							String option = jv.getChecked();
							if (option != null) {
								list.get(practicePosition).check_option = Util
										.StringToInt(option, "#");
								testStore.options.set(practicePosition, option);
							}
							if (list.get(practicePosition).isRight == 1) {
								testStore.right_ids.add(practicePosition);
								testStore.right_num++;
							} else {
								testStore.wrong_ids.add(practicePosition);
								testStore.wrong_num++;
							}
						} else
							{
							// The position is ahead of the recorded results, so nothing is
							// recorded, saved or marked as answered.
							Log.e(TAG, "testStore.is_right set error");
							return;
						}
						// Marks the question answered, records it as the resume point, saves the
						// whole store, and then checks the failure threshold.
						list.get(practicePosition).hasChecked = true;
						testStore.start_id = practicePosition;
						storeDao.saveTestPractice(testStore);
						showFailedDialog();
					}
				}

			});
		} else if (list.get(practicePosition).type == Constants.TYPE_MULTIPLE) {
			// Same flow as the judgment branch; setPreChecked here also receives the correct
			// option so the view can display it.
			mv = new MultipleView(this);
			test_rl.removeAllViews();
			if (list.get(practicePosition).hasChecked) {
				mv.setPreChecked(list.get(practicePosition).check_option,
						list.get(practicePosition).isRight,
						list.get(practicePosition).right_option);
				test_submit.setEnabled(false);
			} else {
				test_submit.setEnabled(true);
			}
			test_rl.addView(mv, 0);

			if (language == Constants.LANGUAGE_SIMPLE_CHINESE
					|| ("zh".equals(Locale.getDefault().getLanguage()) && language == Constants.LANGUAGE_LOCAL)) {
				mv.setAllStr(list.get(practicePosition).zh_option);
			} else {
				mv.setAllStr(list.get(practicePosition).en_option);
			}
			mv.setAllPic(list.get(practicePosition).pic_option);
			test_submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int right = mv
							.setChecked(list.get(practicePosition).right_option);
					if (right == -1) {
						Toast.makeText(getApplicationContext(),
								"please check one", Toast.LENGTH_LONG).show();
					} else {
						list.get(practicePosition).isRight = right;
						// The same positional rule applies: equal size appends a result, and
						// greater size replaces an earlier one.
						if (testStore.is_right.size() == practicePosition) {
							testStore.is_right.add(list.get(practicePosition).isRight);
							String option = mv.getChecked();
							if (option != null) {
								list.get(practicePosition).check_option = Util
										.StringToInt(option,"#");
								testStore.options.add(option);
							}
							if (list.get(practicePosition).isRight == 1) {
								testStore.right_ids
										.add(practicePosition);
								testStore.right_num++;
							} else {
								testStore.wrong_ids
										.add(practicePosition);
								testStore.wrong_num++;
							}
						} else if (testStore.is_right.size() > practicePosition) {
							// set hands back the earlier result, which is taken back first.
							testStore.takeBack(practicePosition, testStore.is_right.set(
									practicePosition, list.get(practicePosition).isRight));
							String option = mv.getChecked();
							if (option != null) {
								list.get(practicePosition).check_option = Util
										.StringToInt(option,"#");
								testStore.options.set(practicePosition, option);
							}
							if (list.get(practicePosition).isRight == 1) {
								testStore.right_ids.add(practicePosition);
								testStore.right_num++;
							} else {
								testStore.wrong_ids.add(practicePosition);
								testStore.wrong_num++;
							}
						} else {
							Log.e(TAG, "testStore.is_right set error");
							return;
						}
						// Answer marked, resume point saved and failure threshold checked, in the
						// same order as the other two branches.
						list.get(practicePosition).hasChecked = true;
						testStore.start_id = practicePosition;
						storeDao.saveTestPractice(testStore);
						showFailedDialog();
					}
				}

			});
		} else if (list.get(practicePosition).type == Constants.TYPE_SINGLE) {
			// Single-choice questions follow the same flow, with setPreChecked given the stored
			// pick and the correct option.
			sv = new SingleView(this);
			test_rl.removeAllViews();
			if (list.get(practicePosition).hasChecked) {
				sv.setPreChecked(list.get(practicePosition).check_option,
						list.get(practicePosition).right_option);
				test_submit.setEnabled(false);
			} else {
				test_submit.setEnabled(true);
			}
			test_rl.addView(sv, 0);

			if (language == Constants.LANGUAGE_SIMPLE_CHINESE
					|| ("zh".equals(Locale.getDefault().getLanguage()) && language == Constants.LANGUAGE_LOCAL)) {
				sv.setAllStr(list.get(practicePosition).zh_option);
			} else {
				sv.setAllStr(list.get(practicePosition).en_option);
			}
			sv.setAllPic(list.get(practicePosition).pic_option);
			test_submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int right = sv
							.setChecked(list.get(practicePosition).right_option);
					if (right == -1) {
						Toast.makeText(getApplicationContext(),
								"check one please",Toast.LENGTH_LONG)
								.show();
					} else {
						list.get(practicePosition).isRight = right;
						// The positional append-or-replace rule is shared with the other two
						// question types.
						if (testStore.is_right.size() == practicePosition) {
							testStore.is_right.add(list.get(practicePosition).isRight);
							String option = sv.getChecked();
							if (option != null) {
								list.get(practicePosition).check_option = Util
										.StringToInt(option,"#");
								testStore.options.add(option);
							}
							if (list.get(practicePosition).isRight == 1) {
								testStore.right_ids
										.add(practicePosition);
								testStore.right_num++;
							} else {
								testStore.wrong_ids
										.add(practicePosition);
								testStore.wrong_num++;
							}
						} else if (testStore.is_right.size() > practicePosition) {
							// set hands back the earlier result, which is taken back first.
							testStore.takeBack(practicePosition, testStore.is_right.set(
									practicePosition, list.get(practicePosition).isRight));
							String option = sv.getChecked();
							if (option != null) {
								list.get(practicePosition).check_option = Util
										.StringToInt(option,"#");
								testStore.options.set(practicePosition, option);
							}
							if (list.get(practicePosition).isRight == 1) {
								testStore.right_ids.add(practicePosition);
								testStore.right_num++;
							} else {
								testStore.wrong_ids.add(practicePosition);
								testStore.wrong_num++;
							}
						} else
							{
							Log.e(TAG, "testStore.is_right set error");
							return;
						}
						// Finishes the submit in the same way as the other two branches.
						list.get(practicePosition).hasChecked = true;
						testStore.start_id = practicePosition;
						storeDao.saveTestPractice(testStore);
						showFailedDialog();
					}
				}

			});
		} else {
			// An unrecognised type builds no new option view and sets no new submit handler for
			// this question.
			Toast.makeText(getApplicationContext(),
					"no type error",Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The saved progress is deleted before initData, so the reload starts a new test at position 0
	 * instead of restoring the old answers.
	 */
	public void clearData(View v) {
		storeDao.deleteTestPractice();
		practicePosition = 0;
		initData();
		refreshData();
	}
}
