// Stand-in for the support library's TaskStackBuilder: wraps android.app.TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

public class ah {
    private final TaskStackBuilder stack;

    private ah(TaskStackBuilder stack) {
        this.stack = stack;
    }

    public static ah a(Context context) {
        return new ah(TaskStackBuilder.create(context));
    }

    public ah a(Intent next) {
        stack.addNextIntent(next);
        return this;
    }

    public ah a(Class<?> activity) {
        stack.addParentStack(activity);
        return this;
    }

    public PendingIntent a(int requestCode, int flags) {
        // From API 31 a PendingIntent must say whether it is mutable; default to immutable.
        if ((flags & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) == 0) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return stack.getPendingIntent(requestCode, flags);
    }
}
