package com.melmevik.centralsupercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melmevik.centralsupercenter.views.fragments.ContactUsFragment;
import com.melmevik.centralsupercenter.views.fragments.SendMessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.melmevik.centralsupercenter.AccountTest.myAccount;
import static com.melmevik.centralsupercenter.AccountTest.open;
import static com.melmevik.centralsupercenter.AccountTest.top;
import static com.melmevik.centralsupercenter.AccountTest.type;
import static com.melmevik.centralsupercenter.Screens.homeScreen;
import static com.melmevik.centralsupercenter.Screens.idleUntil;
import static com.melmevik.centralsupercenter.Screens.showsMessage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @Test
    public void contactUsDialsMailsAndSendsACheckedMessage() throws Exception {
        Activity home = homeScreen();
        View contact = open(myAccount(home).findViewById(R.id.tvContactUs), home, ContactUsFragment.class);
        contact.findViewById(R.id.tvContactNo).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + home.getString(R.string.contact_no), dial.getDataString());
        ShadowLooper.idleMainLooper();
        contact.findViewById(R.id.tvMail).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{home.getString(R.string.mail_id)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        ShadowLooper.idleMainLooper();
        View form = open(contact.findViewById(R.id.btSendMessage), home, SendMessageFragment.class);
        form.findViewById(R.id.btnSend).performClick();
        assertTrue(showsMessage(home, home.getString(R.string.empty_subject)));
        type(form, R.id.etSubject, "Late delivery");
        form.findViewById(R.id.btnSend).performClick();
        assertTrue(showsMessage(home, home.getString(R.string.empty_message_body)));
        type(form, R.id.etMessage, "My order came a day late.");
        form.findViewById(R.id.btnSend).performClick();
        assertTrue(idleUntil(() -> "Thank you, Jane. We have received your message \"Late delivery\".".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(idleUntil(() -> top(home) instanceof ContactUsFragment));
    }
}
