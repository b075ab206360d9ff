/*
 * Checks what happens when a session saved as logged in is met by the stub server. The splash
 * opens HomeActivity, which must send the user back to MainActivity and leave SessionHelper
 * reporting logged out. The relaunched MainActivity must then show the LoginFragment form.
 */
package com.melmevik.centralsupercenter;

import android.app.Activity;
import android.content.Intent;

import com.melmevik.centralsupercenter.models.pojos.UserProfile;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.activities.MainActivity;
import com.melmevik.centralsupercenter.views.fragments.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import session.SessionHelper;

import static com.melmevik.centralsupercenter.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    @Test
    public void anExpiredSessionIsClearedAndTheLoginFormReturns() throws Exception {
        Screens.useStubServer();
        new SessionHelper(RuntimeEnvironment.getApplication()).saveSession(true, "unknown-to-the-server", new UserProfile());
        Activity splash = AppStart.launch();
        // getNextStartedActivity removes the splash's Intent from the queue, so HomeActivity is
        // built from exactly what the splash sent.
        Activity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();

        // peekNextStartedActivity leaves the Intent queued for the next line. assertTrue fails if
        // idleUntil gives up before HomeActivity starts anything.
        assertTrue(idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(new SessionHelper(RuntimeEnvironment.getApplication()).isLoggedIn());

        Activity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Four seconds outlasts the delay StartTest pins for the login form, which is later than
        // 1.9 s and no later than 3.9 s.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(again.getFragmentManager().findFragmentById(R.id.flFragmentContainer) instanceof LoginFragment);
    }
}
