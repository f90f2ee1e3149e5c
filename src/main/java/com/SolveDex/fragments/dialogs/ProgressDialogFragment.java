/*
 * Shows a cancelable progress dialog whose message, title, background, text color, layout and
 * screen position come from arguments set in newInstance. onCreateDialog reads those arguments and
 * inflates either the given layout or the default one. It binds the message view and wrapper with
 * ButterKnife and applies each style only when its value is set. It then positions the window and
 * turns off background dimming. show and onDismiss share the isShown flag, so show calls made
 * while the dialog is up are ignored.
 */
package com.SolveDex.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;
import com.SolveDex.fragments.FragmentHelper;

public class ProgressDialogFragment extends DialogFragment {
    @BindView(R.id.dialog_message_text_view) TextView dialogMessageTextView;
    @BindView(R.id.dialog_wrapper) LinearLayout wrapperLayout;

    /**
     * Guards against showing the dialog again while it is already shown.
     */
    private boolean isShown = false;

    /**
     * Creates the dialog; a layout resource id of 0 or less uses the default layout.
     */
    public static ProgressDialogFragment newInstance(String title, String message, int backgroundResourceId, int textColorResourceId, FragmentHelper.DialogPosition dialogPosition, int layoutResourceId) {
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        Bundle extras = new Bundle();
        extras.putString("extra_dialog_title", title);
        extras.putString("extra_dialog_message", message);
        // The position travels as its toString() text and is matched as a string in
        // onCreateDialog. The switch cases there must equal those strings for a position to take
        // effect, and dialogPosition must not be null here.
        extras.putString("extra_dialog_position", dialogPosition.toString());
        extras.putInt("extra_dialog_background_resource_id", backgroundResourceId);
        extras.putInt("extra_dialog_text_color_resource_id", textColorResourceId);
        extras.putInt("extra_dialog_layout_resource_id", layoutResourceId);
        dialogFragment.setArguments(extras);
        return dialogFragment;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        String dialogTitle = getArguments().getString("extra_dialog_title");
        String dialogMessage = getArguments().getString("extra_dialog_message");
        String dialogPosition = getArguments().getString("extra_dialog_position");
        // The -1 default marks an absent value; only positive ids are applied below.
        int backgroundResourceId = getArguments().getInt("extra_dialog_background_resource_id", -1);
        int textColorResourceId = getArguments().getInt("extra_dialog_text_color_resource_id", -1);
        int layoutResourceId = getArguments().getInt("extra_dialog_layout_resource_id", -1);

        // Any id of 0 or less, including the -1 default, falls back to dialog_progress. A custom
        // layout must still contain dialog_wrapper and dialog_message_text_view, or binding
        // throws.
        if (0 >= layoutResourceId) {
            layoutResourceId = R.layout.dialog_progress;
        }
        // Inflated with a null parent because the view becomes the Dialog's whole content through
        // setContentView.
        View dialogView = getActivity().getLayoutInflater().inflate(layoutResourceId, null);
        ButterKnife.bind(this, dialogView);

        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentNoTitleWithTransparentBackground);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);

        // Set Dialog Designs
        if (null != dialogMessage && !TextUtils.isEmpty(dialogMessage)) {
            dialogMessageTextView.setText(dialogMessage);
        }
        if (null != dialogTitle && !TextUtils.isEmpty(dialogTitle)) {
            dialog.setTitle(dialogTitle);
        }
        if (0 < backgroundResourceId) {
            // setBackground exists from API 16 (Jelly Bean); older devices use the earlier
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                wrapperLayout.setBackground(getResources().getDrawable(backgroundResourceId));
            } else {
                wrapperLayout.setBackgroundDrawable(getResources().getDrawable(backgroundResourceId));
            }
        }
        if (0 < textColorResourceId) {
            dialogMessageTextView.setTextColor(getResources().getColor(textColorResourceId));
        }

        // Set Dialog Position
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // A position string that matches no case keeps the window's default gravity; only a null
        // position gets TOP with y = 90.
        if (null != dialogPosition) {
            // Position the Dialog window
            switch (dialogPosition) {
                case ("Center"):
                    wlp.gravity = Gravity.CENTER;
                    break;
                case ("Top left"):
                    wlp.gravity = Gravity.TOP | Gravity.LEFT;
                    // With TOP gravity, y offsets the window 30 down from the top edge.
                    wlp.y = 30;
                    break;
                case ("Top right"):
                    wlp.gravity = Gravity.TOP | Gravity.RIGHT;
                    wlp.y = 30;
                    break;
                default:
                    break;
            }
        } else {
            wlp.gravity = Gravity.TOP;
            wlp.y = 90;
        }
        // Clearing only the FLAG_DIM_BEHIND bit keeps the screen behind the dialog at full
        // brightness and leaves the other flags unchanged.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        return dialog;
    }

    /**
     * Shows the dialog only if it is not already shown.
     * @param fragmentManager
     * @param view
     */
    @Override
    public void show(FragmentManager fragmentManager, String view) {
        // Returns early while the flag is set, so repeated calls add the fragment only once.
        if (isShown) {
            return;
        }
        super.show(fragmentManager, view);

        // Set after super.show, so the flag stays false if that call throws.
        isShown = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared on dismiss so the same instance can be shown again.
        isShown = false;
        super.onDismiss(dialog);
    }
}
