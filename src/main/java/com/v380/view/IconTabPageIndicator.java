/*
 * Builds a horizontal row of tabs, one per page of a ViewPager, each showing the page title with
 * the page icon above it. setViewPager creates the tabs and subscribes to page changes. A tap on a
 * tab moves the pager, and each page change marks the matching tab as selected through
 * setCurrentItem.
 */
package com.v380.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a ViewPager whose adapter is an IconPagerAdapter: icon over
 * title. Tapping a tab shows its page; the tab of the page shown is selected.
 */
public class IconTabPageIndicator extends LinearLayout {

	private ViewPager mViewPager;

	public IconTabPageIndicator(Context context) {
		this(context, null);
	}

	public IconTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * The pager's adapter must already be set and must be both a PagerAdapter and an
	 * IconPagerAdapter, or the casts below throw.
	 */
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		view.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				setCurrentItem(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Old tabs are removed first, so child i is always the tab for page i.
		removeAllViews();
		PagerAdapter adapter = (PagerAdapter) view.getAdapter();
		IconPagerAdapter iconAdapter = (IconPagerAdapter) adapter;
		for (int i = 0; i < iconAdapter.getCount(); i++) {
			// A final copy of the index, so each tab's click listener keeps its own page number.
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setText(adapter.getPageTitle(i));
			tab.setCompoundDrawablesWithIntrinsicBounds(0, iconAdapter.getIconResId(i), 0, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the row.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Marks the pager's current page at once, since no page-change event arrives until the
		// page moves.
		setCurrentItem(view.getCurrentItem());
	}

	/**
	 * An item with no tab, such as -1, leaves every tab unselected.
	 */
	public void setCurrentItem(int item) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == item);
		}
	}
}
