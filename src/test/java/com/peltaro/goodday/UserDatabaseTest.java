package com.peltaro.goodday;

import static com.peltaro.goodday.Fixtures.prefs;
import static org.junit.Assert.*;

import android.app.Application;
import android.net.Uri;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.ab;
import com.google.firebase.firestore.c;
import com.google.firebase.firestore.g;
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

    private static c user(String uid) {
        return g.a().a("users").a(uid).d().c();
    }

    private void assertPremium(String membership, boolean premium) {
        if (membership != null) g.a().a("users").a(membership).a(Collections.singletonMap("membership", membership));
        prefs().edit().putBoolean("premium", !premium).commit();
        new UserDatabase().getMembership(app, membership == null ? "nobody" : membership, new CircularImageView(app));
        assertEquals(membership, premium, prefs().getBoolean("premium", !premium));
    }

    @Test
    public void onlyPremiumAndEmployeeMembershipsArePremium() {
        assertPremium("premium", true);
        assertPremium("employee", true);
        assertPremium("standard", false);
        assertPremium(null, false);
    }

    @Test
    public void setUserCreatesAStandardRecordOnceAndNeverOverwritesIt() {
        FirebaseAuth.getInstance().signInLocal();
        ab me = FirebaseAuth.getInstance().a();
        new UserDatabase().setUser(me);
        c u = user(me.a());
        assertEquals("standard", u.c("membership"));
        assertEquals(false, u.b("banned"));
        assertEquals(me.f(), u.c("name"));
        assertEquals(me.h(), u.c("email"));
        g.a().a("users").a(me.a()).a("membership", "premium");
        new UserDatabase().setUser(me);
        assertEquals("premium", user(me.a()).c("membership"));
    }

    @Test
    public void setUserStoresUnavailableForAMissingNameOrEmail() throws Exception {
        Constructor<ab> k = ab.class.getDeclaredConstructor(String.class, String.class, String.class, Uri.class);
        k.setAccessible(true);
        new UserDatabase().setUser(k.newInstance("anon", null, null, null));
        assertEquals("Unavailable", user("anon").c("name"));
        assertEquals("Unavailable", user("anon").c("email"));
    }
}
