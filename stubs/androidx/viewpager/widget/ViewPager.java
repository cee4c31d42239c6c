// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX, not served here): the framework's own
// copy, com.android.internal.widget.ViewPager, pages, lays out and scrolls; this adds the listener
// list (addOnPageChangeListener) beside the single listener that setOnPageChangeListener sets.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends com.android.internal.widget.ViewPager {

    public interface OnPageChangeListener extends com.android.internal.widget.ViewPager.OnPageChangeListener {
    }

    private final List<com.android.internal.widget.ViewPager.OnPageChangeListener> listeners = new ArrayList<>();
    private com.android.internal.widget.ViewPager.OnPageChangeListener listener;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new com.android.internal.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                for (com.android.internal.widget.ViewPager.OnPageChangeListener l : all())
                    l.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                for (com.android.internal.widget.ViewPager.OnPageChangeListener l : all())
                    l.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (com.android.internal.widget.ViewPager.OnPageChangeListener l : all())
                    l.onPageScrollStateChanged(state);
            }
        });
    }

    private List<com.android.internal.widget.ViewPager.OnPageChangeListener> all() {
        List<com.android.internal.widget.ViewPager.OnPageChangeListener> all = new ArrayList<>(listeners);
        if (listener != null)
            all.add(0, listener);
        return all;
    }

    @Override
    public void setOnPageChangeListener(com.android.internal.widget.ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * This stub has no removeOnPageChangeListener, unlike AndroidX, so a listener added here stays
     * for the pager's life.
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }
}
