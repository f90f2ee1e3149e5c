/*
 * Connects MWSSetupActivity to its layout with ButterKnife. The constructor fills
 * amazonComRadioButton and attaches a debounced click listener that calls
 * onSwitchToNonProButtonClick. unbind() clears both, and a second call throws.
 */
package com.SolveDex.main;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;

/**
 * A binding for {@link MWSSetupActivity}.
 */
public class MWSSetupActivity_ViewBinding implements Unbinder {
    private MWSSetupActivity target;
    private View switchToNonProButtonView;

    public MWSSetupActivity_ViewBinding(MWSSetupActivity target, View source) {
        this.target = target;
        // Throws if the view with this id is missing or is not a RadioButton. The string names the
        // field in that error.
        target.amazonComRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_amazon_com, "field 'amazonComRadioButton'", RadioButton.class);
        View view = Utils.findRequiredView(source, R.id.switch_to_non_pro_button, "method 'onSwitchToNonProButtonClick'");
        switchToNonProButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The debouncing listener drops rapid repeat taps, so the mode switch is not
                // launched twice.
                target.onSwitchToNonProButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        MWSSetupActivity target = this.target;
        // target is set to null on the first unbind, so a second call fails here instead of
        // clearing bindings that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.amazonComRadioButton = null;

        switchToNonProButtonView.setOnClickListener(null);
        switchToNonProButtonView = null;
    }
}
