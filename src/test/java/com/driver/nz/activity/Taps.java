/*
 * Test helpers that drive question screens through their views: clickText walks a view tree for a
 * label, answer ticks options from a question's right_option flags and submits, marks reads which
 * drawable each visible option shows, and banner reads the counter. Option order comes from a
 * depth-first walk of visible CompoundButtons, so it lines up with right_option only while the
 * layout holds options in that order and hides the unused ones.
 */
package com.driver.nz.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.driver.nz.R;

import java.util.ArrayList;
import java.util.List;

/** Taps a screen as a user would and reads what it shows. */
final class Taps {

    static String banner(Activity activity) {
        return ((TextView) activity.findViewById(R.id.banner_number)).getText().toString();
    }

    /** Clicks the view that shows the text, as a finger on that label would. */
    static void clickText(View root, String text) {
        // Every matching view is clicked; the walk doesn't stop at the first match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Ticks the right options of the shown question, or wrong ones, then submits. */
    static void answer(ViewGroup answerView, View submit, List<Integer> right, boolean correct) {
        List<CompoundButton> options = options(answerView);
        for (int i = 0; i < right.size(); i++) {
            // A right answer ticks options flagged 1, a wrong one options flagged 0: [0,1,0] ticks
            // option 2 when right, option 1 when wrong.
            if ((right.get(i) == 1) == correct) {
                options.get(i).setChecked(true);
                // Radio buttons take one choice, so only the first match is ticked; checkboxes get
                // every match.
                if (!(options.get(i) instanceof CheckBox)) {
                    break;
                }
            }
        }
        submit.performClick();
    }

    /** The resource each visible option's mark was drawn from, in option order. */
    static List<Integer> marks(ViewGroup answerView) {
        List<Integer> marks = new ArrayList<Integer>();
        for (CompoundButton option : options(answerView)) {
            Drawable d = option.getButtonDrawable();
            // 0 stands for an option with no button drawable.
            marks.add(d == null ? 0 : shadowOf(d).getCreatedFromResId());
        }
        return marks;
    }

    private static List<CompoundButton> options(ViewGroup group) {
        List<CompoundButton> options = new ArrayList<CompoundButton>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Invisible buttons are skipped, so unused option slots don't shift positions.
            if (child instanceof CompoundButton && child.getVisibility() == View.VISIBLE) {
                options.add((CompoundButton) child);
            } else if (child instanceof ViewGroup) {
                options.addAll(options((ViewGroup) child));
            }
        }
        return options;
    }
}
