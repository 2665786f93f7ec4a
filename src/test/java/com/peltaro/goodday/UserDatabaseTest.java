/*
 * Checks UserDatabase against the users collection. getMembership turns a user's membership into
 * the local premium flag. setUser creates a user record only when there is none, filling in a
 * missing name or email. Test users are either signed in locally or built through FirebaseUser's
 * private constructor.
 */
package com.peltaro.goodday;

import static com.peltaro.goodday.Fixtures.prefs;
import static org.junit.Assert.*;

import android.app.Application;
import android.net.Uri;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mikhaellopez.circularimageview.CircularImageView;
import java.lang.reflect.Constructor;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static DocumentSnapshot user(String uid) {
        return FirebaseFirestore.getInstance().collection("users").document(uid).get().getResult();
    }

    private void assertPremium(String membership, boolean premium) {
        // The membership string also serves as the document id, so each case has its own record;
        // null means the uid 'nobody', which has no record.
        if (membership != null) FirebaseFirestore.getInstance().collection("users").document(membership).set(Collections.singletonMap("membership", membership));
        // Starts the flag at the opposite value, so the assertion passes only if getMembership
        // writes it.
        prefs().edit().putBoolean("premium", !premium).commit();
        // getMembership also needs a view, given here as a bare CircularImageView.
        new UserDatabase().getMembership(app, membership == null ? "nobody" : membership, new CircularImageView(app));
        // The membership is used as the failure message, naming the case that failed.
        assertEquals(membership, premium, prefs().getBoolean("premium", !premium));
    }

    @Test
    public void onlyPremiumAndEmployeeMembershipsArePremium() {
        assertPremium("premium", true);
        assertPremium("employee", true);
        assertPremium("standard", false);
        // A user without a record counts as not premium.
        assertPremium(null, false);
    }

    @Test
    public void setUserCreatesAStandardRecordOnceAndNeverOverwritesIt() {
        FirebaseAuth.getInstance().signInLocal();
        FirebaseUser me = FirebaseAuth.getInstance().getCurrentUser();
        new UserDatabase().setUser(me);
        DocumentSnapshot u = user(me.getUid());
        assertEquals("standard", u.getString("membership"));
        // A new record is also marked as not banned.
        assertEquals(false, u.get("banned"));
        assertEquals(me.getDisplayName(), u.getString("name"));
        assertEquals(me.getEmail(), u.getString("email"));
        FirebaseFirestore.getInstance().collection("users").document(me.getUid()).update("membership", "premium");
        new UserDatabase().setUser(me);
        // The second setUser keeps the premium membership, so an existing record is left as it is.
        assertEquals("premium", user(me.getUid()).getString("membership"));
    }

    @Test
    public void setUserStoresUnavailableForAMissingNameOrEmail() throws Exception {
        // The private constructor takes three strings and a photo Uri; the first string is the
        // uid, since the record is read back under 'anon'.
        Constructor<FirebaseUser> k = FirebaseUser.class.getDeclaredConstructor(String.class, String.class, String.class, Uri.class);
        k.setAccessible(true);
        new UserDatabase().setUser(k.newInstance("anon", null, null, null));
        assertEquals("Unavailable", user("anon").getString("name"));
        // Both a null name and a null email are stored as Unavailable.
        assertEquals("Unavailable", user("anon").getString("email"));
    }
}
