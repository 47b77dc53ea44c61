/*
 * Checks the contact screen from drawer row 8. The social icons start view intents with the app's
 * configured page addresses. The office text opens a WhatsApp chat only once a package named
 * com.whatsapp is installed, and shows a toast otherwise. The file also holds openDrawerRow, which
 * other screen tests use to reach a drawer entry the way a user would.
 */
package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;
import com.lemon.dsexport.Util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void contactUsOpensTheSocialPagesAndTheOfficeOnWhatsApp() {
        MainActivity main = TestServer.logIn("buyer1", "buyer123");
        Fragment contact = openDrawerRow(main, 8);
        contact.getView().findViewById(R.id.imgTwitter).performClick();
        assertEquals(Constants.TWITTER_URL, shadowOf(app).getNextStartedActivity().getDataString());
        contact.getView().findViewById(R.id.imgFacebook).performClick();
        assertEquals("fb://facewebmodal/f?href=" + Constants.FACEBOOK_PAGE, shadowOf(app).getNextStartedActivity().getDataString());

        // The office tab: without WhatsApp a message, with it the chat with the office's number.
        contact.getView().findViewById(R.id.txtPara3Mumbai).performClick();
        // Without the package nothing is started, so no started activity is recorded.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering the package with the shadow package manager makes the second tap find it
        // installed.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        contact.getView().findViewById(R.id.txtPara3Mumbai).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("https://api.whatsapp.com/send?phone=12125550100", chat.getDataString());
    }

    /** Taps drawer row n as a user does and returns the screen it shows. */
    static Fragment openDrawerRow(MainActivity main, int n) {
        RecyclerView drawer = main.findViewById(R.id.kgDrawer);
        // Scrolling first makes sure the row gets a view holder, which only laid-out positions
        // have.
        drawer.scrollToPosition(n);
        TestServer.waitUntil(() -> drawer.findViewHolderForAdapterPosition(n) != null);
        drawer.findViewHolderForAdapterPosition(n).itemView.performClick();
        // A condition that holds at once skips the loop but still gets the final main-looper idle,
        // so the fragment change from the click is applied before the lookup.
        TestServer.waitUntil(() -> true);
        // Returns whatever fragment now fills nav_contentframe; callers check its type themselves.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_contentframe);
    }
}
