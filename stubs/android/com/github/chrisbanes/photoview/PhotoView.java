/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry here serves.
 * The project only binds it from layouts (fragments/base/*OffersOrChartFragment*.java) and uses
 * ImageView members on it, so this is a plain ImageView with no zooming.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
