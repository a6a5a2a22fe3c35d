/*
 * A ViewPager that only adds a package-visible Integer field and the two-argument constructor that
 * layout inflation calls.
 */
package com.mivorio.dev684329.app720609;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewers' pager, inflated from their layout.
 */
public class PhotoViewPager extends ViewPager {
    /** A page waiting to be shown; the viewers clear it once a page is selected. */
    Integer pendingItem;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
