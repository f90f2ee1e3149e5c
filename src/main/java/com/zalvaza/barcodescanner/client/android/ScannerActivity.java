package com.zalvaza.barcodescanner.client.android;

import com.SolveDex.R;

public class ScannerActivity extends CaptureActivity{
    @Override
    public int get_R_layout_scanner() {
        return R.layout.abc_action_bar_title_item;
    }

    @Override
    public int get_R_id_preview_view() {
        return R.xml.conditions_key_value_pairs;
    }

    @Override
    public int get_R_id_viewfinder_view() {
        return R.xml.searchable;
    }

    @Override
    public int get_R_raw_beep() {
        return R.anim.abc_fade_in;
    }
}
