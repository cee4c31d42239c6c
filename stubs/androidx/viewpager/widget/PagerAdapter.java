// Stand-in for androidx.viewpager.widget.PagerAdapter (AndroidX, not served here): the framework's
// own copy, com.android.internal.widget.PagerAdapter, does the work.
package androidx.viewpager.widget;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
