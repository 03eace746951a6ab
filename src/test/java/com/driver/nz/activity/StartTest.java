/*
 * Robolectric tests that start the app as the launcher does and check the main screen's entries:
 * in-order practice starts PracticeActivity with type 1, practice test starts TestActivity,
 * knowledge and category practice each open their own dialog, and the banner's more button opens
 * settings. The second test only drives the main and settings screens through pause, resume, stop
 * and destroy and checks that both end destroyed.
 */
package com.driver.nz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.driver.nz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app from the launcher intent, as Android does. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherStartsMainScreenWithItsEntriesAndSettings() {
        // The package manager's launch intent names the manifest's launcher activity, the same
        // intent Util.restartApplication uses.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertEquals("NZ Driver Theory", ((TextView) main.findViewById(R.id.banner_info)).getText().toString());
        View screen = main.getWindow().getDecorView();
        // Entries are found by the label text shown on screen, so a renamed label breaks this
        // test.
        Taps.clickText(screen, "In-order practice");
        Intent practice = shadowOf(main).getNextStartedActivity();
        assertEquals(PracticeActivity.class.getName(), practice.getComponent().getClassName());
        // -1 as default tells a missing extra apart from the expected 1.
        assertEquals(1, practice.getIntExtra("type", -1));
        Taps.clickText(screen, "Practice test");
        assertEquals(TestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Taps.clickText(screen, "Driving knowledge");
        Dialog knowledge = ShadowDialog.getLatestDialog();
        assertTrue(knowledge.isShowing());
        Taps.clickText(screen, "Category practice");
        // Category practice must open a dialog of its own, not reuse the knowledge one.
        assertTrue(ShadowDialog.getLatestDialog() != knowledge && ShadowDialog.getLatestDialog().isShowing());
        View more = main.findViewById(R.id.banner_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adBannersFollowTheScreensLifecycle() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Resuming after a pause covers a screen coming back, before the final stop and destroy.
        main.pause().resume().pause().stop().destroy();
        settings.pause().resume().pause().stop().destroy();
        assertTrue(main.get().isDestroyed() && settings.get().isDestroyed());
    }
}
