// Stand-in for the billing library's BillingRequests: buys only SKUs a test marked bought.
package org.a.a.a;

public class h {
    static final int BILLING_UNAVAILABLE = 3;
    static final int ITEM_NOT_OWNED = 8;
    private final f billing;

    h(f billing) {
        this.billing = billing;
    }

    /**
     * The library starts a purchase flow; this stub answers at once, from SKUs marked bought.
     */
    public void a(String product, String sku, String payload, t<ah> flow) {
        if (billing.bought.contains(sku)) {
            String token = "token-" + sku;
            billing.tokens.put(token, sku);
            flow.onSuccess(new ah(token));
        } else {
            flow.onError(BILLING_UNAVAILABLE, new Exception("Billing unavailable: " + sku + " not bought"));
        }
    }

    public void c(String token, t<Object> listener) {
        String sku = billing.tokens.remove(token);
        if (sku != null) {
            billing.bought.remove(sku);
            listener.onSuccess(null);
        } else {
            listener.onError(ITEM_NOT_OWNED, new Exception("Unknown purchase token"));
        }
    }
}
