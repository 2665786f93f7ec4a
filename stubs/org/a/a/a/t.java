// Stand-in for the billing library's RequestListener.
package org.a.a.a;

public abstract class t<R> {
    public abstract void onSuccess(R result);

    public void onError(int response, Exception e) {
    }
}
