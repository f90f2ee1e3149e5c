package com.SolveDex.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;

/**
 * Indeterminate progress dialog with the app's own progress layout (a spinner and a message, the
 * same layout as ProgressDialogFragment's) on a transparent window. It cannot be cancelled by the
 * user; the screen that shows it dismisses it.
 */
public class CustomProgressDialog extends ProgressDialog {

    @BindView(R.id.dialog_wrapper)
    LinearLayout wrapperLayout;
    @BindView(R.id.dialog_message_text_view)
    TextView dialogMessageTextView;

    public static CustomProgressDialog newInstance(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

    public CustomProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the framework's progress layout; ButterKnife.bind must follow setContentView.
        setContentView(R.layout.dialog_progress);
        ButterKnife.bind(this);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
