/*
 * Checks the first-run privacy screen. Its text holds a clickable terms link that opens the web
 * content screen with a page path. Agreeing stores a flag in shared preferences, starts login and
 * finishes the screen, and a later launch with the flag set forwards to login at once. Declining
 * finishes the screen, starts nothing and leaves the flag unset.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.norvimex.todotaskapp.activity.LoginActivity;
import com.norvimex.todotaskapp.activity.PrivacyAgreementActivity;
import com.norvimex.todotaskapp.activity.WebContentActivity;

import org.junit.Test;

/** Job 1: the launcher's privacy consent. */
public class PrivacyAgreementTest extends AppTestBase {

    @Test
    public void agreeingStoresConsentAndLaterStartsSkipIt() {
        PrivacyAgreementActivity activity = launch(PrivacyAgreementActivity.class, null).get();
        TextView content = activity.findViewById(R.id.tv_content_1);
        assertTrue(content.getText().toString().contains("《服务协议》"));

        // The terms link opens the web page screen.
        Spanned text = (Spanned) content.getText();
        // The first clickable span in the text is taken as the terms link, and calling its onClick
        // directly avoids needing touch coordinates.
        ClickableSpan terms = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        terms.onClick(content);
        Intent web = nextStarted();
        assertEquals(WebContentActivity.class.getName(), web.getComponent().getClassName());
        // The web screen receives the page path as an extra, not a full address.
        assertEquals("static/html/terms-of-service.html", web.getStringExtra("extra_url_path"));

        activity.findViewById(R.id.btn_agree).performClick();
        assertTrue(context.getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE)
                .getBoolean("privacy_agreed", false));
        // Agreeing must both start login and finish this screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // On the second launch the stored flag makes the screen finish itself at once and forward
        // to login.
        PrivacyAgreementActivity again = launch(PrivacyAgreementActivity.class, null).get();
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesWithoutConsent() {
        PrivacyAgreementActivity activity = launch(PrivacyAgreementActivity.class, null).get();
        activity.findViewById(R.id.btn_disagree).performClick();
        assertTrue(activity.isFinishing());
        // Robolectric returns null here when the screen started no other activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(!context.getSharedPreferences("TodoTaskAppPrefs", Context.MODE_PRIVATE)
                .getBoolean("privacy_agreed", false));
    }
}
