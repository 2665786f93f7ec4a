// Stand-in for the billing library's Inventory: loads at once from the billing's bought SKUs.
package org.a.a.a;

public class y {
    private final f billing;

    y(f billing) {
        this.billing = billing;
    }

    /**
     * Ignores the request and calls back at once; the library loads asynchronously from the
     * billing service.
     */
    public y a(d request, a_2 callback) {
        callback.onLoaded(new c());
        return this;
    }

    public interface a_2 {
        void onLoaded(c products);
    }

    public class c {
        public b_2 a(String product) {
            return new b_2("inapp".equals(product));
        }
    }

    public class b_2 {
        public final boolean b;

        b_2(boolean supported) {
            b = supported;
        }

        public boolean a(String sku) {
            return b && billing.bought.contains(sku);
        }
    }

    public static class d {
        public static d b() {
            return new d();
        }

        public d c() {
            return this;
        }

        public d a(String product, String sku) {
            return this;
        }
    }
}
