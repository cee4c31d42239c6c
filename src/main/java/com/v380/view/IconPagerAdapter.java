package com.v380.view;

/**
 * A pager adapter whose pages have an icon, for IconTabPageIndicator.
 */
public interface IconPagerAdapter {

	int getIconResId(int index);

	int getCount();
}
