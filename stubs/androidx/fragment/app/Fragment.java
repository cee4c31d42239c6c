// Stand-in for androidx.fragment.app.Fragment (AndroidX, not served here): the framework's
// android.app.Fragment does the work (views, lifecycle, results), and getLifecycleActivity()
// gives the host as the FragmentActivity that the code expects.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {

    public FragmentActivity getLifecycleActivity() {
        return (FragmentActivity) getActivity();
    }
}
