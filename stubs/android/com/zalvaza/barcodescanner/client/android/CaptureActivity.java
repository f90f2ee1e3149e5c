/*
 * Stand-in for the CaptureActivity of the camera barcode scanner library that ScannerActivity
 * extends (package com.zalvaza.barcodescanner.client.android), which no registry here serves.
 * Written from this project's caller only (ScannerActivity): the four resource hooks a subclass
 * supplies, and an onCreate that shows the scanner layout. It opens no camera and decodes nothing.
 */
package com.zalvaza.barcodescanner.client.android;

import android.app.Activity;
import android.os.Bundle;

public abstract class CaptureActivity extends Activity {

    /** Layout of the scanner screen; 0 for none. */
    public abstract int get_R_layout_scanner();

    /** Id of the camera preview view in that layout. */
    public abstract int get_R_id_preview_view();

    /** Id of the viewfinder overlay view in that layout. */
    public abstract int get_R_id_viewfinder_view();

    /** Raw sound played on a successful scan. */
    public abstract int get_R_raw_beep();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = get_R_layout_scanner();
        if (layout != 0) {
            setContentView(layout);
        }
    }
}
