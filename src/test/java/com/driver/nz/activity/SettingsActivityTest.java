/*
 * Robolectric tests of SettingsActivity: the rating notice and its five stars, the store link
 * through Util.startGooglePlayOrByBrowser with and without a store app, sharing, the version
 * screen, and the language dialog. Confirming a new language stores it, finishes every screen and
 * restarts at MainActivity; confirming the language already stored closes the dialog and does
 * nothing else.
 */
package com.driver.nz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.driver.nz.Constants;
import com.driver.nz.R;
import com.driver.nz.util.SharepreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void starsFillAndEachEntryOpensItsScreen() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View notice = settings.findViewById(R.id.tv_notice2);
        // The notice appears later than setup; the loop idles the main looper in 100 ms steps, at
        // most 100 times, and the short sleep gives real time to work the looper doesn't drive.
        for (int i = 0; i < 100 && notice.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, notice.getVisibility());
        for (int id : new int[] {R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5}) {
            // Every star must have been switched to star_full by the time the notice shows.
            assertEquals(R.drawable.star_full, shadowOf(settings.findViewById(id).getBackground()).getCreatedFromResId());
        }

        // No activity resolves the market intent yet, so the first click must fall back to the web
        // address built as in Util.
        String web = Constants.GET_GOOGLEPLAY_APK_SERVER_URL + "com.driver.nz" + Constants.GET_GOOGLEPLAY_APK_SERVER_URL_SUFFIX;
        settings.findViewById(R.id.rl_notice1).performClick();
        // Util starts the activity on the context it is given, recorded here on the application
        // rather than on the settings screen.
        assertEquals(Uri.parse(web), shadowOf(app).getNextStartedActivity().getData());
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.driver.nz"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store.app";
        storeApp.activityInfo.name = "StoreActivity";
        // Registering a resolver for the market URI makes resolveActivity non-null, so the second
        // click opens the market URI itself.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        settings.findViewById(R.id.rl_notice1).performClick();
        assertEquals(store.getData(), shadowOf(app).getNextStartedActivity().getData());

        settings.findViewById(R.id.settings_rl2).performClick();
        // Sharing wraps ACTION_SEND in a chooser, and after this click the notice is invisible.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(View.INVISIBLE, notice.getVisibility());

        settings.findViewById(R.id.settings_rl3).performClick();
        Intent version = shadowOf(settings).getNextStartedActivity();
        VersionInfoActivity info = Robolectric.buildActivity(VersionInfoActivity.class, version).setup().get();
        // The version text comes from the manifest's versionName.
        assertEquals("1.0", ((TextView) info.findViewById(R.id.versioninfo_version)).getText().toString());
        assertEquals("Version info", ((TextView) info.findViewById(R.id.banner_info)).getText().toString());
    }

    @Test
    public void languageChoiceIsStoredClosesEveryScreenAndRestarts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The dialog first shows radio_auto checked; English is picked instead.
        Dialog dialog = chooseLanguage(settings, R.id.radio_en, R.id.radio_auto);
        // Idling runs work posted by the confirm before the restart and finishing are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // English is stored as 2, both open screens finish, and the launch intent brings up
        // MainActivity.
        assertEquals(2, SharepreferenceUtil.readLanguageInfo(app));
        assertTrue(main.isFinishing() && settings.isFinishing());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // English is already stored, so confirming it closes the dialog, finishes nothing and
        // starts nothing.
        dialog = chooseLanguage(again, R.id.radio_en, R.id.radio_en);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing() || again.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        chooseLanguage(again, R.id.radio_zh, R.id.radio_en);
        // Chinese is stored as 1, and app strings resolve in Chinese at once.
        assertEquals(1, SharepreferenceUtil.readLanguageInfo(app));
        assertEquals("新西兰驾照理论", app.getString(R.string.app_name));
    }

    /** Opens the language dialog, checks which choice it shows, picks another and confirms. */
    private Dialog chooseLanguage(SettingsActivity settings, int choice, int shown) {
        settings.findViewById(R.id.settings_rl1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(shown)).isChecked());
        ((RadioButton) dialog.findViewById(choice)).setChecked(true);
        dialog.findViewById(R.id.dialog_confirm).performClick();
        return dialog;
    }
}
