// Stand-in for the billing library's Billing: no billing service here, so nothing is bought
// unless a test calls markBoughtForTest. The public key is kept but never read.
package org.a.a.a;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class f {
    private final Context context;
    private final c configuration;
    final Set<String> bought = new HashSet<>();
    final Map<String, String> tokens = new HashMap<>();

    public f(Context context, c configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    // Only a test's own call may use this; the app never calls it.
    public void markBoughtForTest(String sku) {
        bought.add(sku);
    }

    public interface c {
        String getPublicKey();
    }
}
