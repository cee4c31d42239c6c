// Stand-in for androidx.core.content.ContextCompat (AndroidX, not served here): the called member,
// handed on to the Context.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
