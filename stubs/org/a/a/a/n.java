// Stand-in for the billing library's Checkout: makes an activity checkout.
package org.a.a.a;

import android.app.Activity;

public class n {
    public static org.a.a.a.a_2 a(Activity activity, f billing) {
        return new org.a.a.a.a_2(activity, billing);
    }

    public interface a_2 {
        void onReady(h requests);
    }
}
