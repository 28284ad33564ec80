/*
 * Lets a pager adapter supply page count and an icon resource per index.
 */
package com.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
