package com.SolveDex.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the offers / sales rank chart / Keepa graph pages on the product screens (Pro and
 * non-Pro). The screens use it as a plain ViewPager: they set the adapter and listen for page
 * changes to move the page indicators.
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
