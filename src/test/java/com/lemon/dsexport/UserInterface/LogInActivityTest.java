package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.TestServer;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {
    @Test
    public void logInOpensTheMainScreen() {
        MainActivity main = TestServer.logIn("buyer1", "buyer123");
        assertTrue(UserDataPreferences.isLoggedIn(main));
        assertEquals("buyer1", UserDataPreferences.getUserName(main));
    }
}
