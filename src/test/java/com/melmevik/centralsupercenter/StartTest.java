/*
 * Checks where the splash MainActivity leads. With no session it must show LoginFragment after a
 * delay between 1.9 and 3.9 seconds, without starting another activity. Leaving during that delay
 * must keep the form from ever appearing. A saved session must send the user straight to
 * HomeActivity.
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import session.SessionHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutSessionTheLoginFormAppearsAfterTheSplash() throws Exception {
        Activity splash = AppStart.launch();
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(splash.getFragmentManager().findFragmentById(R.id.flFragmentContainer));

        // By 3.9 seconds in all, the login form must be in place with its email field visible, and
        // no other activity may have started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.getFragmentManager().findFragmentById(R.id.flFragmentContainer) instanceof LoginFragment);
        assertTrue(splash.findViewById(R.id.etEmail).isShown());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void leavingTheSplashWithinTwoSecondsOpensNoLoginForm() {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Back is pressed at 1 second and the activity is torn down. The idle that follows runs
        // the clock to 3 seconds, past the form's due time, yet the destroyed activity must still
        // hold no fragment.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(splash.get().getFragmentManager().findFragmentById(R.id.flFragmentContainer));
    }

    @Test
    public void withSavedSessionHomeOpens() throws Exception {
        new SessionHelper(RuntimeEnvironment.getApplication()).saveSession(true, "saved", new UserProfile());
        Activity splash = AppStart.launch();

        // This test does no idling after launch, so HomeActivity must already be queued and the
        // splash already finishing.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
