/*
 * Robolectric tests of TestActivity, the 35-question practice test: its draw from each category
 * range, the failure dialog at the fourth wrong answer, the final score, saving and resuming
 * through StoreDao, starting again, a second submit replacing the first, dropping a stored test
 * whose questions no longer load, and CustomAlertDialog setters acting on their own instance.
 */
package com.driver.nz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.driver.nz.R;
import com.driver.nz.component.CustomAlertDialog;
import com.driver.nz.dao.StoreDao;
import com.driver.nz.pojo.TestStore;
import com.driver.nz.pojo.UserProblem;
import com.driver.nz.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Last id of each category's range, and how many questions the test draws from it. */
    private static final int[] RANGE_END = {55, 129, 147, 162, 175, 221, 248, 292};
    /**
     * DRAWN sums to 35; category 2, for example, covers ids 56 to 129 and gives 5 questions.
     */
    private static final int[] DRAWN = {5, 5, 4, 4, 4, 5, 4, 4};

    private static List<Integer> ids(TestActivity test) {
        List<Integer> ids = new ArrayList<Integer>();
        for (UserProblem p : test.list) {
            ids.add(p.id);
        }
        int i = 0;
        // The ids must come grouped by category in range order: 5 from 1 to 55, then 5 from 56 to
        // 129, and so on.
        for (int range = 0; range < RANGE_END.length; range++) {
            for (int n = 0; n < DRAWN[range]; n++, i++) {
                int low = range == 0 ? 1 : RANGE_END[range - 1] + 1;
                // Each id is checked against its own range's bounds; a different count per range
                // shifts every later group.
                assertTrue(ids.get(i) + " in range " + (range + 1), ids.get(i) >= low && ids.get(i) <= RANGE_END[range]);
            }
        }
        assertEquals(35, ids.size());
        return ids;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void practiceTestFailsAtFourWrongScoresAndResumes() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity test = controller.get();
        List<Integer> ids = ids(test);
        assertEquals("1/35", Taps.banner(test));

        // Questions 1 to 4 are answered wrong and the other 31 right.
        for (int i = 0; i < 35; i++) {
            Taps.answer((ViewGroup) test.findViewById(R.id.test_rl), test.findViewById(R.id.test_submit),
                    test.list.get(i).right_option, i >= 4);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // No dialog shows for the first three wrong answers; from the fourth on, the latest
            // dialog is showing.
            assertEquals(i >= 3, dialog != null && dialog.isShowing());
            if (i == 3) {
                assertEquals("Test failed", text(dialog, R.id.alert_dialog_title));
                // Confirming the failure dialog lets answering go on to the end.
                dialog.findViewById(R.id.dialog_confirm).performClick();
            }
            // Next is also pressed on question 35; the counter stays 35/35.
            test.findViewById(R.id.test_next_page).performClick();
        }
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Test finished", text(result, R.id.alert_dialog_title));
        // 35 answers minus 4 wrong give 31.
        assertEquals("Right answers: 31", text(result, R.id.alert_dialog_message));
        assertEquals("35/35", Taps.banner(test));

        controller.pause().stop().destroy();
        test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The same 35 ids come back in the same order, from the "#"-joined ids the store keeps.
        assertEquals(ids, ids(test));
        assertEquals("35/35", Taps.banner(test));
        assertEquals(ids, Util.StringToIntegerList(new StoreDao(app).getTestPracticeStore().ids, "#"));

        Taps.clickText(test.getWindow().getDecorView(), "Start again");
        // Start again deletes the store and draws a new set, which must still meet the ranges.
        assertNull(new StoreDao(app).getTestPracticeStore());
        ids(test);
        assertEquals("1/35", Taps.banner(test));
        assertTrue(test.findViewById(R.id.test_submit).isEnabled());
        assertFalse(test.list.get(0).hasChecked);
    }

    @Test
    public void submittingAgainReplacesTheEarlierAnswer() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewGroup answers = (ViewGroup) test.findViewById(R.id.test_rl);
        View submit = test.findViewById(R.id.test_submit);
        Taps.answer(answers, submit, test.list.get(0).right_option, true);
        // Submitting question 1 again must replace its answer rather than add one, so the counts
        // stay 1 right and 1 wrong.
        submit.performClick();
        test.findViewById(R.id.test_next_page).performClick();
        Taps.answer(answers, submit, test.list.get(1).right_option, false);
        submit.performClick();

        TestStore store = new StoreDao(app).getTestPracticeStore();
        assertEquals(Arrays.asList(1, 1), Arrays.asList(store.right_num, store.wrong_num));
        // right_ids and wrong_ids hold list positions 0 and 1, not question ids.
        assertEquals(Arrays.asList(0), store.right_ids);
        assertEquals(Arrays.asList(1), store.wrong_ids);
    }

    @Test
    public void storedTestWhoseQuestionsNoLongerLoadIsDropped() {
        TestStore gone = new TestStore();
        gone.init();
        // 9999 lies past the last id, 292, so no question loads from this store.
        gone.ids = "9999";
        new StoreDao(app).saveTestPractice(gone);

        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // With nothing to show, the screen finishes at once, toasts and deletes the stored test.
        assertTrue(test.isFinishing());
        assertEquals("no  data", ShadowToast.getTextOfLatestToast());
        assertNull(new StoreDao(app).getTestPracticeStore());
    }

    @Test
    public void dialogSettersActOnTheDialogTheyAreCalledOn() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        CustomAlertDialog first = CustomAlertDialog.create(test, R.layout.custom_alert_dialog);
        // Creating a second dialog must not send the first one's setters to the newer dialog.
        CustomAlertDialog.create(test, R.layout.custom_alert_dialog);
        first.setTitle("first");
        first.setMessage("message", R.id.alert_dialog_message);
        assertEquals("first", text(first, R.id.alert_dialog_title));
        assertEquals("message", text(first, R.id.alert_dialog_message));
    }
}
