/*
 * Supplies this app's scanner layout, the preview and viewfinder view ids, and the resource
 * returned for the beep hook to the capture screen through overridden getters.
 */
package com.zalvaza.barcodescanner.client.android;

import com.SolveDex.R;

public class ScannerActivity extends CaptureActivity{
    @Override
    public int get_R_layout_scanner() {
        return R.layout.scanner;
    }

    @Override
    public int get_R_id_preview_view() {
        return R.id.preview_view;
    }

    @Override
    public int get_R_id_viewfinder_view() {
        return R.id.viewfinder_view;
    }

    @Override
    public int get_R_raw_beep() {
        return R.anim.abc_fade_in;
    }
}
