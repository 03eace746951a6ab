/*
 * Runs a quiz practice screen in one of two modes chosen by the launching intent: a run through
 * every problem, or a run through the problems of one base type. onCreate reads the intent and
 * calls initOrderData or initCategoryData, which build a list of UserProblem wrappers and restore
 * earlier answers and the resume position from a saved store. It then wires the page buttons and
 * calls refreshOrderData or refreshData. Each refresh draws the problem at practicePosition with a
 * judge, multiple or single choice view and installs a submit listener that grades the choice,
 * records it in the store and saves it. The list, practicePosition, num and the store object are
 * shared by all of these, so an init method must run before any refresh.
 */
package com.driver.nz.activity;

import android.content.Intent;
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
import com.driver.nz.component.JudgeView;
import com.driver.nz.component.MultipleView;
import com.driver.nz.component.SingleView;
import com.driver.nz.dao.ProblemDao;
import com.driver.nz.dao.StoreDao;
import com.driver.nz.pojo.CategoryPracticeStore;
import com.driver.nz.pojo.OrderPracticeStore;
import com.driver.nz.pojo.Problem;
import com.driver.nz.pojo.UserProblem;
import com.driver.nz.util.SharepreferenceUtil;
import com.driver.nz.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Activity whose page buttons, submit button and clearData all move or change the same
 * practicePosition cursor over list.
 */
public class PracticeActivity extends BaseActivity {

	protected static final String TAG = "PracticeActivity";
	private TextView practice_title;
	private TextView practice_submit;
	private TextView practice_explain;
	private ImageView practice_next_page;
	private ImageView practice_pre_page;
	private RelativeLayout practice_rl;
	private ImageView practice_title_pic;
	/**
	 * Answer view for the current problem; a new one replaces the old on each refresh, and the
	 * submit listener reads this field at click time.
	 */
	private JudgeView jv;
	private SingleView sv;
	private MultipleView mv;
	private TextView banner_number;
	public StoreDao storeDao;
	public ProblemDao problemDao;
	/**
	 * Read once from the intent in onCreate, defaulting to -1, and checked again by clearData to
	 * pick which saved store to delete.
	 */
	int type; // 1 顺序练习 2 专项练习
	/**
	 * One wrapper per loaded problem, in DAO order; its index is the same index used for the
	 * store's is_right and options lists.
	 */
	List<UserProblem> list;
	/**
	 * Zero-based cursor into list; the banner shows it plus one.
	 */
	int practicePosition = 0; // 练习的题的位置
	/**
	 * Number of loaded problems, set by the init methods; navigation keeps practicePosition within
	 * 0 to num - 1.
	 */
	int num = 0;
	/**
	 * Language preference compared against Constants.LANGUAGE_SIMPLE_CHINESE and
	 * Constants.LANGUAGE_LOCAL to choose Chinese or English text.
	 */
	int language;
	/**
	 * Each store keeps parallel per-position lists (is_right, options) plus right and wrong id
	 * lists and counters; only the one matching type is used.
	 */
	OrderPracticeStore orderPracticeStore;// 顺序练习题目使用情况保存类
	CategoryPracticeStore categoryPracticeStore; // 专项练习题目使用情况保存类
	/**
	 * Stays -1 unless the intent supplies it; category mode rejects any value below 1.
	 */
	int position = -1; // 顶上传过来的专项练习的专项数值

	/**
	 * Setup order matters: views are looked up first, then intent extras and DAOs, and only after
	 * a successful init are navigation listeners attached and the first problem drawn. On any
	 * failure a toast is shown and the switch breaks, leaving the buttons without listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice);
		showBack();
		setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		practice_title = (TextView) findViewById(R.id.practice_title);
		practice_submit = (TextView) findViewById(R.id.practice_submit);
		practice_explain = (TextView) findViewById(R.id.practice_explain);
		practice_pre_page = (ImageView) findViewById(R.id.practice_pre_page);
		practice_next_page = (ImageView) findViewById(R.id.practice_next_page);
		practice_rl = (RelativeLayout) findViewById(R.id.practice_rl);
		practice_title_pic = (ImageView) findViewById(R.id.practice_title_pic);
		banner_number = (TextView) findViewById(R.id.banner_number);
		// Example: an intent with type = Constants.PRACTICE_TYPE_CATEGORY, position = 3 and a
		// title loads base type 3 and shows that title; a missing type falls to the default
		// branch.
		Intent intent = this.getIntent();
		position = intent.getIntExtra("position", -1); // position 专项练习分类位置
		String title = intent.getStringExtra("title");
		type = intent.getIntExtra("type", -1);
		language = SharepreferenceUtil
				.readLanguageInfo(getApplicationContext());
		storeDao = new StoreDao(getApplicationContext());
		problemDao = new ProblemDao(getApplicationContext());

		switch (type) {
		case Constants.PRACTICE_TYPE_ORDER: // 系统顺序练习
			setTitle(getString(R.string.main_in_order_practice));
			// initOrderData returns false when the DAO gives null or no problems; the page is then
			// left without a drawn problem.
			if (!initOrderData()) { // 说明没有初始化成功
				Toast.makeText(getApplicationContext(), "no  data ",
						Toast.LENGTH_LONG).show();
				break;
			}
			practice_next_page.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Moving forward is blocked until the current problem has been submitted, so
					// answers are recorded in position order.
					if (list.get(practicePosition).hasChecked == false) {
						Toast.makeText(
								getApplicationContext(),
								"please check one then i go next ",
								Toast.LENGTH_LONG).show();
					} else {
						// Already on the last problem: with num = 20 and practicePosition = 19, 20
						// <= 20 holds, so the cursor is pinned at 19 instead of advancing.
						if (num <= practicePosition + 1) {
							Toast.makeText(getApplicationContext(),
									"no more data ", Toast.LENGTH_LONG).show();
							practicePosition = num - 1;
						} else {
							practicePosition++;
							refreshOrderData();
						}
					}
				}
			});
			practice_pre_page.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// At the first problem the cursor is pinned at 0 instead of going negative.
					if (practicePosition <= 0) {
						Toast.makeText(getApplicationContext(),
								"no more data", Toast.LENGTH_LONG).show();
						practicePosition = 0;
					} else {
						practicePosition--;
						refreshOrderData();
					}
				}
			});
			// Draws the restored or starting problem; without this call the page would stay blank
			// until a button is pressed.
			refreshOrderData();
			break;
		case Constants.PRACTICE_TYPE_CATEGORY: // 专项练习
			if (title != null) {
				setTitle(title);
			}
			// Base types below 1 are rejected, which also covers the -1 default when the extra is
			// absent.
			if (position < 1) {
				Toast.makeText(getApplicationContext(), "posotion = -1 error",
						Toast.LENGTH_LONG).show();
				break;
			}
			if (!initCategoryData()) { // 说明没有初始化成功
				Toast.makeText(getApplicationContext(), "no  data ",
						Toast.LENGTH_LONG).show();
				break;
			}
			// Same navigation rules as order mode, but redrawing goes through refreshData, whose
			// submit listener writes to categoryPracticeStore.
			practice_next_page.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (list.get(practicePosition).hasChecked == false) {
						Toast.makeText(
								getApplicationContext(),
								"please check one then i go next ",
								Toast.LENGTH_LONG).show();
					} else {
						if (num <= practicePosition + 1) {
							Toast.makeText(getApplicationContext(),
									"no more data ", Toast.LENGTH_LONG).show();
							practicePosition = num - 1;
						} else {
							practicePosition++;
							refreshData();
						}
					}
				}
			});
			practice_pre_page.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (practicePosition <= 0) {
						Toast.makeText(getApplicationContext(),
								"no more data", Toast.LENGTH_LONG).show();
						practicePosition = 0;
					} else {
						practicePosition--;
						refreshData();
					}
				}
			});
			refreshData();
			break;
		// Any type other than the two practice constants, including the -1 default.
		default:
			Toast.makeText(getApplicationContext(), "no type error",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 初始化顺序练习
	 * 
	 * @return 是否成功
	 */
	private boolean initOrderData() {
		// 将数据全部放入到list中
		list = new ArrayList<UserProblem>();
		// Rebuilds list from scratch each call, so calling it again after clearData drops all
		// in-memory answers before the saved store is read.
		List<Problem> listp = problemDao.getAllProblem();
		if (listp != null && listp.size() > 0) {
			for (Problem problem : listp) {
				UserProblem userp = new UserProblem();
				userp.setProblem(problem);
				list.add(userp);
			}
			// A null result is treated as no saved progress for the order run.
			orderPracticeStore = storeDao.getOrderPracticeStore();
			if (orderPracticeStore != null) { // 还是要回显的
				// Resumes at the last submitted position saved in the store.
				practicePosition = orderPracticeStore.start_id;
				// Replays saved answers onto the first options.size() problems; this indexes list
				// by i, so the store must not hold more entries than there are problems, and
				// is_right must be at least as long as options.
				for (int i = 0; i < orderPracticeStore.options.size(); i++) {
					UserProblem up = list.get(i);
					// The stored answer is a "#"-separated string converted back to an int array
					// of chosen options.
					up.check_option = Util.StringToInt( // 将string转换为int数组
							orderPracticeStore.options.get(i), "#");
					up.isRight = orderPracticeStore.is_right.get(i);

					// Only a non-null converted answer marks the problem as submitted, which
					// disables submit and shows the earlier choice on refresh.
					if (up.check_option != null) {
						up.hasChecked = true;
					}
					list.set(i, up);
				}
			} else {
				// Fresh store for a first run; start_id takes the current cursor, which is 0 on
				// first load and after clearData.
				orderPracticeStore = new OrderPracticeStore();
				orderPracticeStore.init();
				orderPracticeStore.start_id = practicePosition; // 当前的位置为开始位置
			}
			// num is set only on success, so on failure it keeps its previous value.
			num = listp.size();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 初始化专项练习
	 * 
	 * @return 是否成功
	 */
	private boolean initCategoryData() {
		// 将数据全部放入到list中
		list = new ArrayList<UserProblem>();
		// Loads only the problems whose base type equals position; the restore that follows
		// mirrors initOrderData against the per-category store.
		List<Problem> listp = problemDao.getProblemByBaseType(position);
		if (listp != null && listp.size() > 0) { // 不为空的话
			for (Problem problem : listp) {
				UserProblem userp = new UserProblem();
				userp.setProblem(problem);
				list.add(userp);
			}
			// The store is looked up per base type, so each category keeps its own progress.
			categoryPracticeStore = storeDao
					.getCategoryPracticeStore(position);
			if (categoryPracticeStore != null) { // 还是要回显的
				practicePosition = categoryPracticeStore.start_id;
				for (int i = 0; i < categoryPracticeStore.options.size(); i++) {
					UserProblem up = list.get(i);
					up.check_option = Util.StringToInt( // 将string转换为int数组
							categoryPracticeStore.options.get(i), "#");
					up.isRight = categoryPracticeStore.is_right.get(i);

					if (up.check_option != null) {
						up.hasChecked = true;
					}
					list.set(i, up);
				}
			} else {
				categoryPracticeStore = new CategoryPracticeStore();
				categoryPracticeStore.init();
				// A new store is tagged with the base type so that saving it later files it under
				// this category.
				categoryPracticeStore.basetype = position;
				categoryPracticeStore.start_id = practicePosition; // 当前的位置为开始位置
			}
			num = listp.size();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 将专项练习UserProblem实体类数据填充到界面上
	 */
	private void refreshData() {
		// Example: practicePosition 4 with num 30 shows "5/30".
		banner_number.setText((practicePosition + 1) + "/" + num);
		// Chinese text is used when the preference is simplified Chinese, or when it is the local
		// setting and the device locale language is "zh"; every other case uses English.
		if ((language == Constants.LANGUAGE_SIMPLE_CHINESE)
				|| ("zh".equals(Locale.getDefault().getLanguage()) && language == Constants.LANGUAGE_LOCAL)) {
			practice_title.setText(list.get(practicePosition).zh_title);
		} else {
			practice_title.setText(list.get(practicePosition).en_title);
		}
		// Clears the previous problem's explanation; it is filled again only after a submit in the
		// Chinese branch.
		practice_explain.setText("");

		// A null or whitespace-only picture name hides the image; otherwise the name is loaded as
		// a bitmap from the app's assets.
		if (list.get(practicePosition).title_pic == null
				|| list.get(practicePosition).title_pic.trim().equals("")) {
			practice_title_pic.setVisibility(View.GONE);
		} else {
			practice_title_pic.setVisibility(View.VISIBLE);
			practice_title_pic.setImageBitmap(Util.getImageFromAssetsFile(
					list.get(practicePosition).title_pic, this));
		}
		// The problem type picks one of three answer views; any other value only shows a toast,
		// leaving the previous answer area and submit listener in place.
		if (list.get(practicePosition).type == Constants.TYPE_JUDGE) { // 判断题
			jv = new JudgeView(this);
			// Removing all children before adding at index 0 leaves only the new view in the
			// answer area.
			practice_rl.removeAllViews();
			// A submitted problem is redrawn with its saved choice and result, and submit is
			// disabled so the answer cannot be given again from this screen.
			if (list.get(practicePosition).hasChecked) { // 回显
				jv.setPreChecked(list.get(practicePosition).check_option,
						list.get(practicePosition).isRight);
				practice_submit.setEnabled(false);
			} else {
				practice_submit.setEnabled(true);
			}
			practice_rl.addView(jv, 0);
			if ((language == Constants.LANGUAGE_SIMPLE_CHINESE)
					|| ("zh".equals(Locale.getDefault().getLanguage()) && language == Constants.LANGUAGE_LOCAL)) {
				// A judge problem reads the first two option strings, so its option lists need at
				// least two entries.
				jv.setAllStr(list.get(practicePosition).zh_option.get(0),
						list.get(practicePosition).zh_option.get(1));
			} else {
				jv.setAllStr(list.get(practicePosition).en_option.get(0),
						list.get(practicePosition).en_option.get(1));
			}
			jv.setAllPic(list.get(practicePosition).pic_option);

			// The listener is replaced on each refresh and reads practicePosition at click time,
			// which matches the drawn problem because every navigation step redraws.
			practice_submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// setchecked grades against right_option; -1 means nothing was chosen,
					// otherwise the value is stored in isRight, where 1 counts as correct.
					int right = jv
							.setchecked(list.get(practicePosition).right_option);
					if (right == -1) {
						Toast.makeText(getApplicationContext(),
								"please check one", Toast.LENGTH_LONG).show();
					} else {
						list.get(practicePosition).isRight = right; // 设置成正确或者错误状态

						// The explanation is shown only in the Chinese branch; in English mode it
						// stays empty.
						if ((language == Constants.LANGUAGE_SIMPLE_CHINESE)
								|| ("zh".equals(Locale.getDefault()
										.getLanguage()) && language == Constants.LANGUAGE_LOCAL)) { // 目前是现实中文解析
							practice_explain
									.setText(list.get(practicePosition).zh_explain);
						}

						// is_right grows by one entry per newly answered position. Example: with
						// results stored for positions 0 to 2 its size is 3, so a submit at
						// position 3 appends and the size becomes 4.
						if (categoryPracticeStore.is_right.size() == practicePosition) { // 答案没有累加，需要了解累加到practicePosition+1
							categoryPracticeStore.is_right
									.add(list.get(practicePosition).isRight);
							// The answer string is stored only when the view returns one; a null
							// choice appends to is_right but not to options.
							String option = jv.getChecked(); // 存上答案
							if (option != null) {
								list.get(practicePosition).check_option = Util
										.StringToInt(option, "#");
								categoryPracticeStore.options.add(option);
							}
							// 累加是正确还是错误
							if (list.get(practicePosition).isRight == 1) {
								categoryPracticeStore.right_ids
										.add(practicePosition);
								categoryPracticeStore.right_num++;
							} else {
								categoryPracticeStore.wrong_ids
										.add(practicePosition);
								categoryPracticeStore.wrong_num++;
							}
						} else { // 不应该小于
							// A size larger than the position means this position already has a
							// result, which is replaced in place rather than appended before the
							// new result is counted into the right or wrong ids and counters.
							if (categoryPracticeStore.is_right.size() > practicePosition) { // 之前已经选过了
								// set hands back the earlier result, which is taken back first.
								categoryPracticeStore.takeBack(practicePosition, categoryPracticeStore.is_right.set(
										practicePosition,
										list.get(practicePosition).isRight));
								// Replaces the stored answer string at the same index rather than
								// appending.
								String option = jv.getChecked(); // 存上答案
								if (option != null) {
									list.get(practicePosition).check_option = Util
											.StringToInt(option, "#");
									categoryPracticeStore.options.set(
											practicePosition, option);
								}
								if (list.get(practicePosition).isRight == 1) {
									categoryPracticeStore.right_ids.add(practicePosition);
									categoryPracticeStore.right_num++;
								} else {
									categoryPracticeStore.wrong_ids.add(practicePosition);
									categoryPracticeStore.wrong_num++;
								}
							} else {
								// A size smaller than the position means fewer results exist than
								// the position needs; nothing is recorded and the store is not
								// saved, so the problem stays unsubmitted.
								Log.e(TAG, "categoryPracticeStore.is_right set error");
								return;
							}
						}
						// Marking after recording lets the forward button proceed and makes the
						// next redraw of this problem show the saved result.
						list.get(practicePosition).hasChecked = true; // 已经检查过
						// Saving the current position as start_id is what lets initCategoryData
						// resume here next time.
						categoryPracticeStore.start_id = practicePosition;
						// The whole store is written after every successful submit, so progress
						// survives leaving the screen.
						storeDao.saveCategoryPractice(categoryPracticeStore);// 保存到数据库
					}
				}
			});
		} else if (list.get(practicePosition).type == Constants.TYPE_MULTIPLE) { // 多选题
			mv = new MultipleView(this);
			practice_rl.removeAllViews();
			// The multiple-choice redraw also passes right_option so the view can show the correct
			// set beside the saved one.
			if (list.get(practicePosition).hasChecked) { // 回显
				mv.setPreChecked(list.get(practicePosition).check_option,
						list.get(practicePosition).isRight,
						list.get(practicePosition).right_option);
				practice_submit.setEnabled(false);
			} else {
				practice_submit.setEnabled(true);
			}
			practice_rl.addView(mv, 0);
			if ((language == Constants.LANGUAGE_SIMPLE_CHINESE)
					|| ("zh".equals(Locale.getDefault().getLanguage()) && language == Constants.LANGUAGE_LOCAL)) {
				mv.setAllStr(list.get(practicePosition).zh_option);
			} else {
				mv.setAllStr(list.get(practicePosition).en_option);
			}
			mv.setAllPic(list.get(practicePosition).pic_option);
			practice_submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int right = mv
							.setChecked(list.get(practicePosition).right_option);
					// Any negative result is treated as no choice made.
					if (right < 0) {
						Toast.makeText(getApplicationContext(),
								"please check one", Toast.LENGTH_LONG).show();
					} else {
						list.get(practicePosition).isRight = right; // 设置成正确或者错误状态

						if ((language == Constants.LANGUAGE_SIMPLE_CHINESE)
								|| ("zh".equals(Locale.getDefault()
										.getLanguage()) && language == Constants.LANGUAGE_LOCAL)) { // 目前是现实中文解析
							practice_explain
									.setText(list.get(practicePosition).zh_explain);
						}

						if (categoryPracticeStore.is_right.size() == practicePosition) { // 答案没有累加，需要了解累加到practicePosition+1
							categoryPracticeStore.is_right
									.add(list.get(practicePosition).isRight);
							String option = mv.getChecked(); // 存上答案
							if (option != null) {
								list.get(practicePosition).check_option = Util
										.StringToInt(option, "#");
								categoryPracticeStore.options.add(option);
							}
							// 累加是正确还是错误
							if (list.get(practicePosition).isRight == 1) {
								categoryPracticeStore.right_ids
										.add(practicePosition);
								categoryPracticeStore.right_num++;
							} else {
								categoryPracticeStore.wrong_ids
										.add(practicePosition);
								categoryPracticeStore.wrong_num++;
							}
						} else { // 不应该小于
							if (categoryPracticeStore.is_right.size() > practicePosition) { // 之前已经选过了
								// set hands back the earlier result, which is taken back first.
								categoryPracticeStore.takeBack(practicePosition, categoryPracticeStore.is_right.set(
										practicePosition,
										list.get(practicePosition).isRight));
								String option = mv.getChecked(); // 存上答案
								if (option != null) {
									list.get(practicePosition).check_option = Util
											.StringToInt(option, "#");
									categoryPracticeStore.options.set(
											practicePosition, option);
								}
								if (list.get(practicePosition).isRight == 1) {
									categoryPracticeStore.right_ids.add(practicePosition);
									categoryPracticeStore.right_num++;
								} else {
									categoryPracticeStore.wrong_ids.add(practicePosition);
									categoryPracticeStore.wrong_num++;
								}
							} else {
								Log.e(TAG, "categoryPracticeStore.is_right set error");
								return;
							}
						}
						list.get(practicePosition).hasChecked = true; // 已经检查过
						categoryPracticeStore.start_id = practicePosition;
						storeDao.saveCategoryPractice(categoryPracticeStore);// 保存到数据库
					}
				}
			});
		} else if (list.get(practicePosition).type == Constants.TYPE_SINGLE) { // 单选题
			// Single-choice problems follow the same record-and-save steps; only the view and its
			// redraw arguments differ.
			sv = new SingleView(this);
			practice_rl.removeAllViews();
			if (list.get(practicePosition).hasChecked) { // 回显
				sv.setPreChecked(list.get(practicePosition).check_option,
						list.get(practicePosition).right_option);
				practice_submit.setEnabled(false);
			} else {
				practice_submit.setEnabled(true);
			}
			practice_rl.addView(sv, 0);
			if ((language == Constants.LANGUAGE_SIMPLE_CHINESE)
					|| ("zh".equals(Locale.getDefault().getLanguage()) && language == Constants.LANGUAGE_LOCAL)) {
				sv.setAllStr(list.get(practicePosition).zh_option);
			} else {
				sv.setAllStr(list.get(practicePosition).en_option);
			}
			sv.setAllPic(list.get(practicePosition).pic_option);
			practice_submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int right = sv
							.setChecked(list.get(practicePosition).right_option);
					// Only -1 is treated as no choice here.
					if (right == -1) {
						Toast.makeText(getApplicationContext(),
								"check one please", Toast.LENGTH_LONG).show();
					} else {
						list.get(practicePosition).isRight = right; // 设置成正确或者错误状态

						if ((language == Constants.LANGUAGE_SIMPLE_CHINESE)
								|| ("zh".equals(Locale.getDefault()
										.getLanguage()) && language == Constants.LANGUAGE_LOCAL)) { // 目前是现实中文解析
							practice_explain
									.setText(list.get(practicePosition).zh_explain);
						}

						if (categoryPracticeStore.is_right.size() == practicePosition) { // 答案没有累加，需要了解累加到practicePosition+1
							categoryPracticeStore.is_right
									.add(list.get(practicePosition).isRight);
							String option = sv.getChecked(); // 存上答案
							if (option != null) {
								list.get(practicePosition).check_option = Util
										.StringToInt(option, "#");
								categoryPracticeStore.options.add(option);
							}
							// 累加是正确还是错误
							if (list.get(practicePosition).isRight == 1) {
								categoryPracticeStore.right_ids
										.add(practicePosition);
								categoryPracticeStore.right_num++;
							} else {
								categoryPracticeStore.wrong_ids
										.add(practicePosition);
								categoryPracticeStore.wrong_num++;
							}
						} else { // 不应该小于
							if (categoryPracticeStore.is_right.size() > practicePosition) { // 之前已经选过了
								// set hands back the earlier result, which is taken back first.
								categoryPracticeStore.takeBack(practicePosition, categoryPracticeStore.is_right.set(
										practicePosition,
										list.get(practicePosition).isRight));
								String option = sv.getChecked(); // 存上答案
								if (option != null) {
									list.get(practicePosition).check_option = Util
											.StringToInt(option, "#");
									categoryPracticeStore.options.set(
											practicePosition, option);
								}
								if (list.get(practicePosition).isRight == 1) {
									categoryPracticeStore.right_ids.add(practicePosition);
									categoryPracticeStore.right_num++;
								} else {
									categoryPracticeStore.wrong_ids.add(practicePosition);
									categoryPracticeStore.wrong_num++;
								}
							} else {
								Log.e(TAG, "categoryPracticeStore.is_right set error");
								return;
							}
						}
						list.get(practicePosition).hasChecked = true; // 已经检查过
						categoryPracticeStore.start_id = practicePosition;
						storeDao.saveCategoryPractice(categoryPracticeStore);// 保存到数据库
					}
				}
			});
		} else {
			Toast.makeText(getApplicationContext(), "no type error",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Takes a View so it can serve as a click handler; it wipes the saved progress for the current
	 * mode and restarts from the first problem.
	 */
	public void clearData(View v) {
		switch (type) {
		case Constants.PRACTICE_TYPE_ORDER: // 清除顺序练习
			// The saved order store is deleted before re-init, so initOrderData finds none and
			// creates a fresh store starting at 0.
			storeDao.deleteOrderPractice();
			// Reset before init because a fresh store copies practicePosition into start_id.
			practicePosition = 0;
			initOrderData();
			refreshOrderData();
			break;
		case Constants.PRACTICE_TYPE_CATEGORY: // 回炉专项练习
			// Only the -1 default is checked here; onCreate has already rejected other values
			// below 1 for category mode.
			if (position == -1) {
				Toast.makeText(getApplicationContext(), "get position==-1",
						Toast.LENGTH_LONG).show();
				break;
			}
			// Deletes only this base type's saved progress; other categories keep theirs.
			storeDao.deleteCategoryPractice(position);
			practicePosition = 0;
			initCategoryData();
			refreshData();
			break;
		default:
			Toast.makeText(getApplicationContext(), "no type error",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 将顺序练习UserProblem实体类数据填充到界面上
	 */
	private void refreshOrderData() {
		// Same drawing steps as refreshData, but every submit listener here records into
		// orderPracticeStore and saves it with saveOrderPractice.
		banner_number.setText((practicePosition + 1) + "/" + num);
		if ((language == Constants.LANGUAGE_SIMPLE_CHINESE)
				|| ("zh".equals(Locale.getDefault().getLanguage()) && language == Constants.LANGUAGE_LOCAL)) {
			practice_title.setText(list.get(practicePosition).zh_title);
		} else {
			practice_title.setText(list.get(practicePosition).en_title);
		}
		practice_explain.setText("");

		if (list.get(practicePosition).title_pic == null
				|| list.get(practicePosition).title_pic.trim().equals("")) {
			practice_title_pic.setVisibility(View.GONE);
		} else {
			practice_title_pic.setVisibility(View.VISIBLE);
			practice_title_pic.setImageBitmap(Util.getImageFromAssetsFile(
					list.get(practicePosition).title_pic, this));
		}
		// Unknown problem types fall to the final toast, as in refreshData.
		if (list.get(practicePosition).type == Constants.TYPE_JUDGE) { // 判断题
			jv = new JudgeView(this);
			practice_rl.removeAllViews();
			if (list.get(practicePosition).hasChecked) { // 回显
				jv.setPreChecked(list.get(practicePosition).check_option,
						list.get(practicePosition).isRight);
				practice_submit.setEnabled(false);
			} else {
				practice_submit.setEnabled(true);
			}
			practice_rl.addView(jv, 0);
			if ((language == Constants.LANGUAGE_SIMPLE_CHINESE)
					|| ("zh".equals(Locale.getDefault().getLanguage()) && language == Constants.LANGUAGE_LOCAL)) {
				jv.setAllStr(list.get(practicePosition).zh_option.get(0),
						list.get(practicePosition).zh_option.get(1));
			} else {
				jv.setAllStr(list.get(practicePosition).en_option.get(0),
						list.get(practicePosition).en_option.get(1));
			}
			jv.setAllPic(list.get(practicePosition).pic_option);

			// Recording follows the same three cases as in refreshData: append when
			// is_right.size() equals the position, replace when it is larger, and log and stop
			// when it is smaller.
			practice_submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int right = jv
							.setchecked(list.get(practicePosition).right_option);
					if (right == -1) {
						Toast.makeText(getApplicationContext(),
								"please check one", Toast.LENGTH_LONG).show();
					} else {
						list.get(practicePosition).isRight = right; // 设置成正确或者错误状态
						if ((language == Constants.LANGUAGE_SIMPLE_CHINESE)
								|| ("zh".equals(Locale.getDefault()
										.getLanguage()) && language == Constants.LANGUAGE_LOCAL)) { // 中文
							practice_explain
									.setText(list.get(practicePosition).zh_explain);
						}
						if (orderPracticeStore.is_right.size() == practicePosition) { // 答案没有累加，需要了解累加到practicePosition+1
							orderPracticeStore.is_right
									.add(list.get(practicePosition).isRight);
							String option = jv.getChecked(); // 存上答案
							if (option != null) {
								list.get(practicePosition).check_option = Util
										.StringToInt(option, "#");
								orderPracticeStore.options.add(option);
							}
							// 累加是正确还是错误
							if (list.get(practicePosition).isRight == 1) {
								orderPracticeStore.right_ids
										.add(practicePosition);
								orderPracticeStore.right_num++;
							} else {
								orderPracticeStore.wrong_ids
										.add(practicePosition);
								orderPracticeStore.wrong_num++;
							}
						} else { // 不应该小于
							if (orderPracticeStore.is_right.size() > practicePosition) { // 之前已经选过了
								// set hands back the earlier result, which is taken back first.
								orderPracticeStore.takeBack(practicePosition, orderPracticeStore.is_right.set(practicePosition,
										list.get(practicePosition).isRight));
								String option = jv.getChecked(); // 存上答案
								if (option != null) {
									list.get(practicePosition).check_option = Util
											.StringToInt(option, "#");
									orderPracticeStore.options.set(
											practicePosition, option);
								}
								if (list.get(practicePosition).isRight == 1) {
									orderPracticeStore.right_ids.add(practicePosition);
									orderPracticeStore.right_num++;
								} else {
									orderPracticeStore.wrong_ids.add(practicePosition);
									orderPracticeStore.wrong_num++;
								}
							} else {
								Log.e(TAG, "orderPracticeStore.is_right set error");
								return;
							}
						}
						list.get(practicePosition).hasChecked = true; // 已经检查过
						orderPracticeStore.start_id = practicePosition;
						storeDao.saveOrderPractice(orderPracticeStore);// 保存到数据库
					}
				}
			});
		} else if (list.get(practicePosition).type == Constants.TYPE_MULTIPLE) { // 多选题
			mv = new MultipleView(this);
			practice_rl.removeAllViews();
			if (list.get(practicePosition).hasChecked) { // 回显
				mv.setPreChecked(list.get(practicePosition).check_option,
						list.get(practicePosition).isRight,
						list.get(practicePosition).right_option);
				practice_submit.setEnabled(false);
			} else {
				practice_submit.setEnabled(true);
			}
			// Here pictures are set before the view is added and before the option strings, unlike
			// refreshData.
			mv.setAllPic(list.get(practicePosition).pic_option);
			practice_rl.addView(mv, 0);
			if ((language == Constants.LANGUAGE_SIMPLE_CHINESE)
					|| ("zh".equals(Locale.getDefault().getLanguage()) && language == Constants.LANGUAGE_LOCAL)) {
				mv.setAllStr(list.get(practicePosition).zh_option);
			} else {
				mv.setAllStr(list.get(practicePosition).en_option);
			}
			practice_submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int right = mv
							.setChecked(list.get(practicePosition).right_option);
					// -1 is rejected before the result is stored in isRight.
					if (right == -1) {
						Toast.makeText(getApplicationContext(),
								"please check one", Toast.LENGTH_LONG).show();
					} else {
						list.get(practicePosition).isRight = right; // 设置成正确或者错误状态
						// Other negative results reach this check after isRight has been assigned;
						// nothing else is recorded or saved for them.
						if (right < 0) {
							Toast.makeText(getApplicationContext(),
									"please check one", Toast.LENGTH_LONG)
									.show();
						} else {
							if ((language == Constants.LANGUAGE_SIMPLE_CHINESE)
									|| ("zh".equals(Locale.getDefault()
											.getLanguage()) && language == Constants.LANGUAGE_LOCAL)) { // 中文
								practice_explain
										.setText(list.get(practicePosition).zh_explain);
							}
							if (orderPracticeStore.is_right.size() == practicePosition) { // 答案没有累加，需要了解累加到practicePosition+1
								orderPracticeStore.is_right
										.add(list.get(practicePosition).isRight);
								String option = mv.getChecked(); // 存上答案
								if (option != null) {
									list.get(practicePosition).check_option = Util
											.StringToInt(option, "#");
									orderPracticeStore.options.add(option);
								}
								// 累加是正确还是错误
								if (list.get(practicePosition).isRight == 1) {
									orderPracticeStore.right_ids
											.add(practicePosition);
									orderPracticeStore.right_num++;
								} else {
									orderPracticeStore.wrong_ids
											.add(practicePosition);
									orderPracticeStore.wrong_num++;
								}
							} else { // 不应该小于
								// A resubmit at an already answered position, for example position
								// 1 while is_right holds 5 entries, replaces entry 1 in place
								// instead of appending.
								if (orderPracticeStore.is_right.size() > practicePosition) { // 之前已经选过了
									// set hands back the earlier result, which is taken back first.
									orderPracticeStore.takeBack(practicePosition, orderPracticeStore.is_right.set(
											practicePosition,
											list.get(practicePosition).isRight));
									String option = mv.getChecked(); // 存上答案
									if (option != null) {
										list.get(practicePosition).check_option = Util
												.StringToInt(option, "#");
										orderPracticeStore.options.set(
												practicePosition, option);
									}
									if (list.get(practicePosition).isRight == 1) {
										orderPracticeStore.right_ids.add(practicePosition);
										orderPracticeStore.right_num++;
									} else {
										orderPracticeStore.wrong_ids.add(practicePosition);
										orderPracticeStore.wrong_num++;
									}
								} else {
									Log.e(TAG, "orderPracticeStore.is_right set error");
									return;
								}
							}

							// Only this inner success path marks the problem and saves the order
							// store.
							list.get(practicePosition).hasChecked = true; // 已经检查过
							orderPracticeStore.start_id = practicePosition;
							storeDao.saveOrderPractice(orderPracticeStore);// 保存到数据库
						}
					}
				}
			});
		} else if (list.get(practicePosition).type == Constants.TYPE_SINGLE) { // 单选题
			sv = new SingleView(this);
			practice_rl.removeAllViews();
			if (list.get(practicePosition).hasChecked) { // 回显
				sv.setPreChecked(list.get(practicePosition).check_option,
						list.get(practicePosition).right_option);
				practice_submit.setEnabled(false);
			} else {
				practice_submit.setEnabled(true);
			}
			sv.setAllPic(list.get(practicePosition).pic_option);
			practice_rl.addView(sv, 0);
			if ((language == Constants.LANGUAGE_SIMPLE_CHINESE)
					|| ("zh".equals(Locale.getDefault().getLanguage()) && language == Constants.LANGUAGE_LOCAL)) {
				sv.setAllStr(list.get(practicePosition).zh_option);
			} else {
				sv.setAllStr(list.get(practicePosition).en_option);
			}

			practice_submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int right = sv
							.setChecked(list.get(practicePosition).right_option);
					// Single choice again treats only -1 as no choice.
					if (right == -1) {
						Toast.makeText(getApplicationContext(),
								"check one please", Toast.LENGTH_LONG).show();
					} else {
						list.get(practicePosition).isRight = right; // 设置成正确或者错误状态
						if ((language == Constants.LANGUAGE_SIMPLE_CHINESE)
								|| ("zh".equals(Locale.getDefault()
										.getLanguage()) && language == Constants.LANGUAGE_LOCAL)) { // 中文
							practice_explain
									.setText(list.get(practicePosition).zh_explain);
						}
						// Example: a first answer at position 0 on an empty store appends entry 0
						// to is_right and adds 0 to right_ids or wrong_ids.
						if (orderPracticeStore.is_right.size() == practicePosition) { // 答案没有累加，需要了解累加到practicePosition+1
							orderPracticeStore.is_right
									.add(list.get(practicePosition).isRight);
							String option = sv.getChecked(); // 存上答案
							if (option != null) {
								list.get(practicePosition).check_option = Util
										.StringToInt(option, "#");
								orderPracticeStore.options.add(option);
							}
							// 累加是正确还是错误
							if (list.get(practicePosition).isRight == 1) {
								orderPracticeStore.right_ids
										.add(practicePosition);
								orderPracticeStore.right_num++;
							} else {
								orderPracticeStore.wrong_ids
										.add(practicePosition);
								orderPracticeStore.wrong_num++;
							}
						} else { // 不应该小于
							if (orderPracticeStore.is_right.size() > practicePosition) { // 之前已经选过了
								// set hands back the earlier result, which is taken back first.
								orderPracticeStore.takeBack(practicePosition, orderPracticeStore.is_right.set(practicePosition,
										list.get(practicePosition).isRight));
								String option = sv.getChecked(); // 存上答案
								if (option != null) {
									list.get(practicePosition).check_option = Util
											.StringToInt(option, "#");
									orderPracticeStore.options.set(
											practicePosition, option);
								}
								if (list.get(practicePosition).isRight == 1) {
									orderPracticeStore.right_ids.add(practicePosition);
									orderPracticeStore.right_num++;
								} else {
									orderPracticeStore.wrong_ids.add(practicePosition);
									orderPracticeStore.wrong_num++;
								}
							} else {
								Log.e(TAG, "orderPracticeStore.is_right set error");
								return;
							}
						}
						list.get(practicePosition).hasChecked = true; // 已经检查过
						orderPracticeStore.start_id = practicePosition;
						// The start_id saved here is read back by initOrderData as the resume
						// position.
						storeDao.saveOrderPractice(orderPracticeStore);// 保存到数据库
					}
				}
			});
		} else {
			Toast.makeText(getApplicationContext(), "no type error",
					Toast.LENGTH_LONG).show();
		}
	}

}
