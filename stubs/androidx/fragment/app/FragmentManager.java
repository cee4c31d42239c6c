// Stand-in for androidx.fragment.app.FragmentManager (AndroidX, not served here): wraps the
// framework's android.app.FragmentManager of the host activity.
package androidx.fragment.app;

public class FragmentManager {
    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }
}
