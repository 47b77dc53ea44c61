/*
 * Follows a report number from the main screen's report menu item through the report search to the
 * web page it opens. Each activity is built from the intent the one before started, because
 * Robolectric records started activities instead of launching them. The number is typed with
 * spaces and must reach the page address without them.
 */
package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GiaReportTest {
    @Test
    public void aReportNumberOpensTheGiaReportPage() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = TestServer.logIn("buyer1", "buyer123");
        // DiamondFragment's report item is hidden; its own handler is what a tap would run.
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.itemReport, 0);
        // The started intent is read from the application's shadow, which is where Robolectric
        // recorded it.
        Intent next = shadowOf(app).getNextStartedActivity();
        GiaReport report = Robolectric.buildActivity(GiaReport.class, next).setup().get();
        TestServer.waitUntil(() -> report.findViewById(R.id.btnSearch) != null);

        ((EditText) report.findViewById(R.id.editText)).setText("2141 438 171");
        report.findViewById(R.id.btnSearch).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        KgWebView page = Robolectric.buildActivity(KgWebView.class, web).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        // The typed number 2141 438 171 appears in the address as 2141438171, because the spaces
        // are dropped.
        assertEquals("https://www.gia.edu/cs/Satellite?reportno=2141438171&childpagename=GIA%2FPage%2FReportCheck"
                + "&pagename=GIA%2FDispatcher&c=Page&cid=1355954554547", shadowOf(webView).getLastLoadedUrl());
    }
}
