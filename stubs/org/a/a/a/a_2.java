// Stand-in for the billing library's ActivityCheckout: starts, stops and runs requests at once.
package org.a.a.a;

import android.app.Activity;
import android.content.Intent;

public class a_2 {
    private final Activity activity;
    private final f billing;
    private final h requests;
    private t<ah> flow;
    private boolean started;

    a_2(Activity activity, f billing) {
        this.activity = activity;
        this.billing = billing;
        this.requests = new h(billing);
    }

    public void b() {
        started = true;
    }

    public void d() {
        started = false;
    }

    public void a(t<ah> listener) {
        flow = listener;
    }

    public t<ah> e() {
        return flow;
    }

    public y c() {
        return new y(billing);
    }

    // No purchase ever waits on an activity result here.
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void b(n.a_2 listener) {
        if (started) {
            listener.onReady(requests);
        }
    }

    public void a(String product, String sku, String payload, t<ah> listener) {
        requests.a(product, sku, payload, listener);
    }
}
