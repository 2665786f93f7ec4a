// Stand-in for the support library's TaskStackBuilder: wraps android.app.TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class TaskStackBuilder {
    private final android.app.TaskStackBuilder stack;

    private TaskStackBuilder(android.app.TaskStackBuilder stack) {
        this.stack = stack;
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(android.app.TaskStackBuilder.create(context));
    }

    public TaskStackBuilder addNextIntent(Intent next) {
        stack.addNextIntent(next);
        return this;
    }

    public TaskStackBuilder addParentStack(Class<?> activity) {
        stack.addParentStack(activity);
        return this;
    }

    public PendingIntent getPendingIntent(int requestCode, int flags) {
        // From API 31 a PendingIntent must say whether it is mutable; default to immutable.
        if ((flags & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) == 0) {
            // The support library passes flags on unchanged; this stub adds FLAG_IMMUTABLE when
            // neither mutability flag is given.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return stack.getPendingIntent(requestCode, flags);
    }
}
