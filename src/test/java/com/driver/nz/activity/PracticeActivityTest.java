/*
 * Robolectric tests of PracticeActivity in its in-order and category modes, driven through Taps as
 * a user would. They check the counter banner, refused moves, right and wrong marks, explanations,
 * what StoreDao holds after the screen is destroyed and what reopening restores, "Start again"
 * clearing that store, refusal of bad category intents, category names under another locale, and
 * the sixth single-choice slot. open, inOrder, submit and marks wrap the steps every test repeats.
 */
package com.driver.nz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.driver.nz.R;
import com.driver.nz.component.SingleView;
import com.driver.nz.dao.ProblemDao;
import com.driver.nz.dao.StoreDao;
import com.driver.nz.pojo.OrderPracticeStore;
import com.driver.nz.pojo.Problem;
import com.driver.nz.pojo.UserProblem;
import com.driver.nz.util.SharepreferenceUtil;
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
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PracticeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<PracticeActivity> open(Intent intent) {
        // setup() runs create through resume and makes the window visible, so the first question
        // is already drawn when this returns.
        return Robolectric.buildActivity(PracticeActivity.class, intent).setup();
    }

    private Intent inOrder() {
        // Type 1 is the extra StartTest sees the main screen send for in-order practice.
        return new Intent(app, PracticeActivity.class).putExtra("type", 1);
    }

    private void submit(PracticeActivity practice, boolean correct) {
        // Uses right_option of the question now on screen, list[practicePosition], so the submit
        // is right or wrong by construction.
        Taps.answer((ViewGroup) practice.findViewById(R.id.practice_rl), practice.findViewById(R.id.practice_submit),
                practice.list.get(practice.practicePosition).right_option, correct);
    }

    private List<Integer> marks(PracticeActivity practice) {
        return Taps.marks((ViewGroup) practice.findViewById(R.id.practice_rl));
    }

    @Test
    public void inOrderPracticeMarksAnswersResumesAndStartsAgain() {
        // Language 1 is what the settings dialog stores for Chinese, so the title and explanation
        // show zh_title and zh_explain, which the loop compares against.
        SharepreferenceUtil.writeLanguageInfo(app, 1);
        ActivityController<PracticeActivity> controller = open(inOrder());
        PracticeActivity practice = controller.get();
        // The counter is 1-based position over all 292 questions.
        assertEquals("1/292", Taps.banner(practice));
        // Previous on the first question and Next before answering are both refused with a toast,
        // and the counter stays at 1.
        practice.findViewById(R.id.practice_pre_page).performClick();
        assertEquals("no more data", ShadowToast.getTextOfLatestToast());
        practice.findViewById(R.id.practice_next_page).performClick();
        assertEquals("please check one then i go next ", ShadowToast.getTextOfLatestToast());
        assertEquals("1/292", Taps.banner(practice));

        // Questions 1 (single), 8 (true/false) and 14 (multiple) wrong, the others right.
        List<Integer> wrong = Arrays.asList(0, 7, 13);
        List<Integer> types = new ArrayList<Integer>();
        for (int i = 0; i <= 13; i++) {
            UserProblem shown = practice.list.get(i);
            assertEquals(shown.zh_title, ((TextView) practice.findViewById(R.id.practice_title)).getText().toString());
            submit(practice, !wrong.contains(i));
            // isRight is 0 after a wrong submit and 1 after a right one.
            assertEquals(wrong.contains(i) ? 0 : 1, shown.isRight);
            // A wrong answer adds a wrong mark on the ticked option; the right option gets the
            // right mark either way.
            assertEquals(wrong.contains(i), marks(practice).contains(R.drawable.wrong));
            assertTrue(marks(practice).contains(R.drawable.right));
            assertEquals(shown.zh_explain, ((TextView) practice.findViewById(R.id.practice_explain)).getText().toString());
            types.add(shown.type);
            // Next isn't pressed after question 14, so the session ends there and its start
            // position is 13.
            if (i < 13) {
                practice.findViewById(R.id.practice_next_page).performClick();
            }
        }
        // Indices 0, 13 and 7 must have types 1, 2 and 3, so the three wrong answers cover single,
        // multiple and true/false questions.
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(types.get(0), types.get(13), types.get(7)));
        // Submitting the answered question again must not be counted twice: 14 answers must still
        // give 11 right and 3 wrong below.
        practice.findViewById(R.id.practice_submit).performClick();

        // Running pause, stop and destroy lets the activity save at whichever of these steps it
        // does.
        controller.pause().stop().destroy();
        OrderPracticeStore stored = new StoreDao(app).getOrderPracticeStore();
        assertEquals(Arrays.asList(11, 3), Arrays.asList(stored.right_num, stored.wrong_num));
        // wrong_ids holds list positions 0, 7 and 13, not the question numbers 1, 8 and 14.
        assertEquals(wrong, stored.wrong_ids);
        practice = open(inOrder()).get();
        // Reopening resumes at the saved position 13, shown as 14, with submit disabled and the
        // wrong mark redrawn.
        assertEquals("14/292", Taps.banner(practice));
        assertFalse(practice.findViewById(R.id.practice_submit).isEnabled());
        assertTrue(marks(practice).contains(R.drawable.wrong));

        Taps.clickText(practice.getWindow().getDecorView(), "Start again");
        assertEquals("1/292", Taps.banner(practice));
        assertTrue(practice.findViewById(R.id.practice_submit).isEnabled());
        for (UserProblem p : practice.list) {
            assertFalse(p.hasChecked);
        }
        // Start again deletes the stored row, so the store reads back as null.
        assertNull(new StoreDao(app).getOrderPracticeStore());
    }

    @Test
    public void nextIsRefusedPastTheLastQuestion() {
        OrderPracticeStore store = new OrderPracticeStore();
        // Builds a store that has every question but the last answered right, so the screen opens
        // on the last one.
        store.init();
        List<Problem> all = new ProblemDao(app).getAllProblem();
        for (int i = 0; i < all.size() - 1; i++) {
            // right_option is one 0/1 flag per option, joined as in "0#1#0", the form options
            // stores.
            store.options.add(Util.integerListToString(all.get(i).right_option, "#"));
            store.is_right.add(1);
        }
        // start_id is 0-based: 291 shows as 292/292.
        store.start_id = all.size() - 1;
        new StoreDao(app).saveOrderPractice(store);

        PracticeActivity practice = open(inOrder()).get();
        assertEquals("292/292", Taps.banner(practice));
        submit(practice, true);
        practice.findViewById(R.id.practice_next_page).performClick();
        // Next past the last question gives a toast whose text differs from the one on the first
        // question, and the counter stays.
        assertEquals("no more data ", ShadowToast.getTextOfLatestToast());
        assertEquals("292/292", Taps.banner(practice));
    }

    @Test
    public void categoryPracticeShowsOnlyThatCategoryAndKeepsItsOwnAnswers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.toCategoryPractice(null);
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_list);
        // Eight categories, listed from the first, "Core".
        assertEquals(8, rows.getCount());
        assertEquals("Core", rows.getItemAtPosition(0));
        rows.performItemClick(null, 1, 1);
        Intent behaviour = shadowOf(main).getNextStartedActivity();

        PracticeActivity practice = open(behaviour).get();
        // The chosen row gives 74 questions, all of basetype 2; with Core covering ids 1 to 55,
        // these are 56 to 129, as TestActivityTest's ranges have it.
        assertEquals("1/74", Taps.banner(practice));
        assertEquals("Behaviour", ((TextView) practice.findViewById(R.id.banner_info)).getText().toString());
        for (UserProblem p : practice.list) {
            assertEquals(2, p.basetype);
        }
        submit(practice, true);
        practice.findViewById(R.id.practice_submit).performClick();
        // The category store is kept per basetype, here 2.
        assertEquals(1, new StoreDao(app).getCategoryPracticeStore(2).right_num);
        // This test writes no language, unlike the first one, and the explanation view is empty
        // after submitting.
        assertEquals("", ((TextView) practice.findViewById(R.id.practice_explain)).getText().toString());

        // new Intent(behaviour) copies component and extras; only position and title change, and
        // position 1 gives Core with 55 questions.
        Intent core = new Intent(behaviour).putExtra("position", 1).putExtra("title", "Core");
        practice = open(core).get();
        assertEquals("1/55", Taps.banner(practice));
        // Core's first question is unanswered while reopening Behaviour shows its answered
        // question with submit disabled, so each category keeps separate answers.
        assertTrue(practice.findViewById(R.id.practice_submit).isEnabled());
        practice = open(behaviour).get();
        assertFalse(practice.findViewById(R.id.practice_submit).isEnabled());

        // Position 0 and an intent with no position are both refused with the same toast; the
        // reset makes the assertion see only this open's toast.
        for (Intent refused : new Intent[] {new Intent(behaviour).putExtra("position", 0),
                new Intent(app, PracticeActivity.class).putExtra("type", 2)}) {
            ShadowToast.reset();
            open(refused);
            assertEquals("posotion = -1 error", ShadowToast.getTextOfLatestToast());
        }

        Locale locale = Locale.getDefault();
        try {
            // The dialog's names follow the default locale; the finally restores it so the change
            // can't leak into other tests.
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            main.toCategoryPractice(null);
            rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_list);
            assertEquals("基本规则", rows.getItemAtPosition(0));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void returningQuestionRedrawsTheMarksOfItsSubmit() {
        PracticeActivity practice = open(inOrder()).get();
        List<List<Integer>> drawn = new ArrayList<List<Integer>>();
        // Question 1 is single choice, 4 true/false and 9 multiple choice; each is answered wrong.
        for (int i = 0; i <= 8; i++) {
            // Positions 0, 3 and 8 are answered wrong, the rest right.
            submit(practice, i != 0 && i != 3 && i != 8);
            drawn.add(marks(practice));
            if (i < 8) {
                practice.findViewById(R.id.practice_next_page).performClick();
            }
        }
        View previous = practice.findViewById(R.id.practice_pre_page);
        View next = practice.findViewById(R.id.practice_next_page);
        // Going back then forward must redraw question 9 from its stored answer with the same
        // marks as right after submitting.
        previous.performClick();
        next.performClick();
        assertEquals(2, practice.list.get(8).type);
        assertEquals(drawn.get(8), marks(practice));
        // Five steps back from position 8 reach position 3.
        for (int i = 8; i > 3; i--) {
            previous.performClick();
        }
        assertEquals(3, practice.list.get(3).type);
        assertEquals(drawn.get(3), marks(practice));
        for (int i = 3; i > 0; i--) {
            previous.performClick();
        }
        assertEquals(1, practice.list.get(0).type);
        assertEquals(drawn.get(0), marks(practice));
    }

    @Test
    public void sixthSingleChoiceOptionKeepsItsSlot() {
        // The running activity serves only as the view's context.
        SingleView single = new SingleView(open(inOrder()).get());
        single.setAllStr(Arrays.asList("A", "B", "C", "D", "E", "F"));
        ((RadioButton) single.findViewById(R.id.practice_single_f)).setChecked(true);
        // getChecked gives one flag per option joined with "#", so ticking F sets the sixth flag
        // and the five before it stay 0.
        assertEquals("0#0#0#0#0#1", single.getChecked());
    }
}
