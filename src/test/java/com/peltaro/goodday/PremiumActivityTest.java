/*
 * Checks PremiumActivity's two paths. In the first, only a purchase that the billing object
 * reports as bought turns the users/{uid} record and the local flags to premium. In the second,
 * redeeming a promo code leaves the app through a Play view intent.
 */
package com.peltaro.goodday;

import static com.peltaro.goodday.Fixtures.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    private String membership(String uid) {
        return FirebaseFirestore.getInstance().collection("users").document(uid).get().getResult().getString("membership");
    }

    @Test
    public void onlyAPaidPurchaseMakesTheUserPremium() {
        String uid = Fixtures.signedIn();
        FirebaseFirestore.getInstance().collection("users").document(uid).set(Collections.singletonMap("membership", "standard"));
        PremiumActivity a = Robolectric.setupActivity(PremiumActivity.class);
        // Without a purchase the tap changes nothing: membership stays standard, the premium flag
        // (read with default true) comes back false, and the screen stays open.
        a.findViewById(R.id.btnAdfree).performClick();
        assertEquals("standard", membership(uid));
        assertFalse(prefs().getBoolean("premium", true));
        assertFalse(a.isFinishing());
        CheckoutApplication.get(a).getBilling().markBoughtForTest("premium");
        // getPremium is called directly with a null view, after the test purchase has been marked
        // in the application's billing object.
        a.getPremium(null);
        assertEquals("premium", membership(uid));
        // A purchase sets both premium and adfree and stores no premiumToken.
        assertTrue(prefs().getBoolean("premium", false) && prefs().getBoolean("adfree", false));
        assertNull(prefs().getString("premiumToken", null));
        assertTrue(a.isFinishing());
    }

    @Test
    public void promoCodeOpensPlayRedeemWithTheCodeEncoded() {
        Fixtures.signedIn();
        PremiumActivity a = Robolectric.setupActivity(PremiumActivity.class);
        a.findViewById(R.id.lblPromocode).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0)).setText("A B&C");
        assertEquals("Use", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The space becomes %20 and the ampersand %26, so the whole code stays one query value.
        assertEquals("https://play.google.com/redeem?code=A%20B%26C", i.getDataString());
    }
}
