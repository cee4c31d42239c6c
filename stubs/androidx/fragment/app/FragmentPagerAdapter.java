// Stand-in for androidx.fragment.app.FragmentPagerAdapter (AndroidX, not served here): each page is
// a fragment added to the pager by the framework's FragmentManager, detached (not destroyed) when it
// leaves the kept range, and reattached when it comes back.
package androidx.fragment.app;

import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final android.app.FragmentManager fm;
    private FragmentTransaction transaction;
    private android.app.Fragment primary;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fm = fm.fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null)
            transaction = fm.beginTransaction();
        // The tag uses the position itself, while AndroidX builds it from getItemId(position),
        // which a subclass may override; here such an override has no effect.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        // Only menu visibility is switched in this stub, while AndroidX also sets the user-visible
        // hint or caps the lifecycle of non-primary pages.
        if (fragment != primary) {
            fragment.setMenuVisibility(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null)
            transaction = fm.beginTransaction();
        transaction.detach((android.app.Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        android.app.Fragment fragment = (android.app.Fragment) object;
        if (fragment != primary) {
            if (primary != null)
                primary.setMenuVisibility(false);
            if (fragment != null)
                fragment.setMenuVisibility(true);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }
}
