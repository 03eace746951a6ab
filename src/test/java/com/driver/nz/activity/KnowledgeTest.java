/*
 * Robolectric test of the driving-knowledge flow: MainActivity's title dialog, the detail screen a
 * row starts, and the fallback page. Each of the 16 titles must equal the h1 heading of its
 * numbered asset page, row 3 must open 3.html with its title in the banner and a working back
 * button, and a detail screen started with no extras must load loading_error.html.
 */
package com.driver.nz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.driver.nz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String asset(String name) throws Exception {
        InputStream in = app.getAssets().open(name);
        // The \A delimiter matches only at the start of input, so next() returns the whole file as
        // one token.
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return page;
    }

    private String loaded(KnowledgeDetailActivity detail) {
        // Robolectric renders no page, so the shadow's last loaded URL is what tells which asset
        // the screen chose.
        return shadowOf((WebView) detail.findViewById(R.id.knowledge_detail_webview)).getLastLoadedUrl();
    }

    @Test
    public void eachTitleOpensItsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.toKnowledgeList(null);
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_list);
        assertEquals(16, rows.getCount());
        for (int i = 0; i < 16; i++) {
            assertTrue(i + ".html", asset(i + ".html").contains("<h1>" + rows.getItemAtPosition(i) + "</h1>"));
        }

        // View null, position 3, id 3 fires the dialog's item listener as a tap on the fourth row.
        rows.performItemClick(null, 3, 3);
        // Building from the intent MainActivity actually recorded carries its extras into the
        // detail screen's onCreate.
        KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(rows.getItemAtPosition(3), ((TextView) detail.findViewById(R.id.banner_info)).getText().toString());
        assertEquals("file:///android_asset/3.html", loaded(detail));
        detail.findViewById(R.id.banner_back).performClick();
        assertTrue(detail.isFinishing());

        // A bare intent with no extras takes the error-page path.
        detail = Robolectric.buildActivity(KnowledgeDetailActivity.class,
                new Intent(app, KnowledgeDetailActivity.class)).setup().get();
        assertEquals("file:///android_asset/loading_error.html", loaded(detail));
        assertTrue(asset("loading_error.html").contains("could not be loaded"));
    }
}
