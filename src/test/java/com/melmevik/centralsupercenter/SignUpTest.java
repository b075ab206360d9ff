/*
 * Drives the sign-up form through the Screens helpers. Picking a country code and signing up must
 * log in and open HomeActivity. Each empty or malformed field must raise its own message in a
 * fixed order, and a taken email must be refused. The terms and privacy links must open their
 * pages, and the eye icon must toggle the password.
 */
package com.melmevik.centralsupercenter;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.centralsupercenter.views.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.SessionHelper;

import static com.melmevik.centralsupercenter.Screens.assertPage;
import static com.melmevik.centralsupercenter.Screens.dialog;
import static com.melmevik.centralsupercenter.Screens.idleUntil;
import static com.melmevik.centralsupercenter.Screens.loginScreen;
import static com.melmevik.centralsupercenter.Screens.showsMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Opens the login screen, taps the sign-up link and waits for the form's button to exist. It
     * returns the same Activity, which now hosts the form.
     */
    private static Activity signUpScreen() throws Exception {
        Activity screen = loginScreen();
        screen.findViewById(R.id.tvSignUp).performClick();
        idleUntil(() -> screen.findViewById(R.id.btnSignUp) != null);
        return screen;
    }

    /**
     * The last name is always "Smith", so no check can stop on it. Every call ends by submitting,
     * so each call is one attempt.
     */
    private static void fill(Activity screen, String firstName, String email, String phone, String password) {
        ((EditText) screen.findViewById(R.id.etFirstName)).setText(firstName);
        ((EditText) screen.findViewById(R.id.etLastName)).setText("Smith");
        ((EditText) screen.findViewById(R.id.etEmail)).setText(email);
        ((EditText) screen.findViewById(R.id.etPhoneNumber)).setText(phone);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        screen.findViewById(R.id.btnSignUp).performClick();
    }

    @Test
    public void signUpWithAPickedCountryCodeSignsInAndOpensHome() throws Exception {
        Activity screen = signUpScreen();
        // Tapping tvCode opens the picker. Typing "Canad" without submitting must leave exactly
        // one row, which is then tapped.
        screen.findViewById(R.id.tvCode).performClick();
        DialogFragment picker = dialog(screen);
        ((SearchView) picker.getDialog().findViewById(R.id.searchView)).setQuery("Canad", false);
        RecyclerView countries = picker.getDialog().findViewById(R.id.recyclerView);
        idleUntil(() -> countries.getChildCount() == 1);
        countries.getChildAt(0).performClick();
        // Waits for the picker to close after the tap. The code it wrote back must then read "+1".
        idleUntil(() -> !picker.isAdded());
        assertEquals("+1", ((TextView) screen.findViewById(R.id.tvCode)).getText().toString());

        fill(screen, "Sam", "sam@example.com", "5550111", "secret123");
        assertTrue(idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        SessionHelper session = new SessionHelper(RuntimeEnvironment.getApplication());
        assertTrue(session.isLoggedIn());
        // The saved profile must carry the code picked in the dialog.
        assertEquals("+1", session.getProfile().getCountryCode());
    }

    @Test
    public void signUpChecksRunInOrderAndATakenEmailIsRefused() throws Exception {
        Activity screen = signUpScreen();
        // Each step fills in the field the last message named. The messages must therefore come in
        // this order: first name, empty email, malformed email ("sam@"), country code, phone,
        // empty password, refused password ("12345").
        fill(screen, "", "", "", "");
        assertTrue(showsMessage(screen, screen.getString(R.string.enter_firstname)));
        fill(screen, "Sam", "", "", "");
        assertTrue(showsMessage(screen, screen.getString(R.string.empty_email)));
        fill(screen, "Sam", "sam@", "", "");
        assertTrue(showsMessage(screen, screen.getString(R.string.enter_valid_email)));
        fill(screen, "Sam", "sam@example.com", "", "");
        assertTrue(showsMessage(screen, screen.getString(R.string.select_country_code)));

        ((TextView) screen.findViewById(R.id.tvCode)).setText("+1");
        // The code is set in tvCode directly, as the picker would, because the country-code check
        // comes before the phone check.
        fill(screen, "Sam", "sam@example.com", "", "");
        assertTrue(showsMessage(screen, screen.getString(R.string.enter_phone_number)));
        fill(screen, "Sam", "sam@example.com", "5550111", "");
        assertTrue(showsMessage(screen, screen.getString(R.string.empty_password)));
        fill(screen, "Sam", "sam@example.com", "5550111", "12345");
        assertTrue(showsMessage(screen, screen.getString(R.string.invalid_password)));

        // Every local check now passes, so the expected refusal comes after them. No activity may
        // start.
        fill(screen, "Sam", "jane@example.com", "5550111", "secret123");
        assertTrue(showsMessage(screen, "An account with jane@example.com already exists."));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void termsAndPrivacyOpenTheServersPagesAndTheEyeShowsThePassword() throws Exception {
        Activity screen = signUpScreen();
        TextView terms = screen.findViewById(R.id.tvTermsAndConditions);
        // The loop clicks the two clickable spans in the terms text in turn. The first must open a
        // dialog showing the terms page, the second the privacy page, as assertPage checks by
        // name.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        String[] pages = {"terms-&-condition", "privacy-policy"};
        for (int i = 0; i < pages.length; i++) {
            links[i].onClick(terms);
            assertPage(dialog(screen), pages[i]);
        }

        EditText password = screen.findViewById(R.id.etPassword);
        // A lifting touch one pixel from the field's right end, where the eye sits. The same event
        // is dispatched twice.
        MotionEvent tapOnEye = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, password.getRight() - 1, 1, 0);
        password.dispatchTouchEvent(tapOnEye);
        // The first tap reveals the password, and the second hides it again.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        password.dispatchTouchEvent(tapOnEye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
