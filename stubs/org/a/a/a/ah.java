// Stand-in for the billing library's Purchase: only its token.
package org.a.a.a;

public class ah {
    public final String g;

    ah(String token) {
        g = token;
    }
}
