package com.SolveDex.fragments.dialogs.greatScout;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SolveDex.R;
import com.SolveDex.fragments.dialogs.BaseDialogFragment;
import com.SolveDex.util.Util;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Shows the Keepa graph over the whole screen. The argument is either the graph's URL or, as the
 * offers screens pass it, the product's ASIN; for an ASIN the URL is built for the device's
 * screen size. The close button or back closes it.
 */
public class GsFullScreenKeepaGraphDialogFragment extends BaseDialogFragment {
    @BindView(R.id.keepa_graph_image_view) PhotoView keepaGraphImageView;
    @BindView(R.id.progress_bar) View progressBar;

    // Injections
    @Inject Picasso picasso;

    /**
     * @param url the graph's URL, or an ASIN to build it from
     * @param isPortrait for an ASIN, whether the graph is laid out for a portrait screen
     */
    public static GsFullScreenKeepaGraphDialogFragment newInstance(String url, boolean isPortrait) {
        GsFullScreenKeepaGraphDialogFragment gsFullScreenKeepaGraphDialogFragment = new GsFullScreenKeepaGraphDialogFragment();
        Bundle extras = new Bundle();
        extras.putString("extra_url", url);
        extras.putBoolean("extra_is_portrait", isPortrait);
        gsFullScreenKeepaGraphDialogFragment.setArguments(extras);
        return gsFullScreenKeepaGraphDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_gs_full_screen_keepa_graph, null);
        ButterKnife.bind(this, dialogView);

        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(dialogView);

        loadKeepaGraph(getKeepaGraphUrl());

        return dialog;
    }

    /**
     * The argument as is when it is a URL, otherwise the graph URL for it as an ASIN. Empty when
     * there is neither an argument nor a host.
     */
    private String getKeepaGraphUrl() {
        String urlOrAsin = getArguments().getString("extra_url");
        boolean isPortrait = getArguments().getBoolean("extra_is_portrait", false);

        if (urlOrAsin == null || TextUtils.isEmpty(urlOrAsin.trim())) {
            return "";
        }
        if (urlOrAsin.startsWith("http://") || urlOrAsin.startsWith("https://")) {
            return urlOrAsin;
        }

        FragmentActivity activity = getActivity();
        if (!(activity instanceof AppCompatActivity)) {
            return "";
        }
        // -1 for both sizes takes them from the display; the graph spans the whole screen width.
        return Util.getKeepaGraphApiUrl(new WeakReference<AppCompatActivity>((AppCompatActivity) activity),
                urlOrAsin.trim(), false, -1, -1, isPortrait, true);
    }

    private void loadKeepaGraph(String keepaGraphUrl) {
        // Picasso refuses an empty path, so there is nothing to load.
        if (TextUtils.isEmpty(keepaGraphUrl)) {
            onKeepaGraphNotLoaded();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        // fit() waits for the view to be laid out, so the image is scaled to the full screen.
        picasso.load(keepaGraphUrl)
                .fit()
                .centerInside()
                .into(keepaGraphImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        onKeepaGraphNotLoaded();
                    }
                });
    }

    /**
     * The dialog stays open on the empty screen, so the user closes it as usual.
     */
    private void onKeepaGraphNotLoaded() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.close_button)
    void onCloseButtonClicked() {
        dismissAllowingStateLoss();
    }

    /**
     * Adds this dialog to the transaction and commits it, allowing state loss.
     * @param fragmentTransaction the transaction to add this dialog to
     * @param tag of the Fragment
     * @return the identifier of the committed transaction
     */
    @Override
    public int show(final FragmentTransaction fragmentTransaction, final String tag) {
        fragmentTransaction.add(this, tag);
        // This may run after the host has saved its state. The dialog can then be absent after a
        // restore.
        return fragmentTransaction.commitAllowingStateLoss();
    }
}
