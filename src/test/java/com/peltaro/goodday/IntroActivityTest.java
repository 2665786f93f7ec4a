/*
 * Checks the intro's sign-in round trip. letsgo starts the sign-in screen with request code 123, a
 * cancelled result changes nothing, and an OK result closes the intro and clears firstRunNew.
 */
package com.peltaro.goodday;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The intro's sign-in: a cancel leaves it open, a success completes it. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    @Test
    public void letsgoSignsInAndOnlyASuccessFinishesTheIntro() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        intro.letsgo(null);
        IntentForResult signIn = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertEquals(123, signIn.requestCode);
        // A cancel leaves the intro open with no toast and the first run still pending.
        shadowOf(intro).receiveResult(signIn.intent, RESULT_CANCELED, null);
        assertFalse(intro.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(Fixtures.prefs().getBoolean("firstRunNew", true));
        // The local account is signed in before the OK result arrives.
        FirebaseAuth.getInstance().signInLocal();
        shadowOf(intro).receiveResult(signIn.intent, RESULT_OK, new Intent());
        assertTrue(intro.isFinishing());
        assertEquals(RESULT_OK, shadowOf(intro).getResultCode());
        // With firstRunNew now false, MainActivity no longer sends the user to the intro.
        assertFalse(Fixtures.prefs().getBoolean("firstRunNew", true));
    }
}
