package com.SolveDex.fragments.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.SolveDex.R;
import com.SolveDex.fragments.BasePbFragment;
import com.SolveDex.listeners.BarcodeCaptureFragmentCallback;
import com.SolveDex.main.BaseActivity;
import com.SolveDex.main.BaseKtActivity;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * The in-app camera scanner. The camera is a device, so the preview is a plain stand-in view and
 * the codes it reads arrive through onBarcodeDetected. The first code read while the camera runs
 * (between onResume and onPause) goes to the host's BarcodeCaptureFragmentCallback.onBarcodeCaptured
 * on the main thread; the host then calls stopAllTasks and removes this fragment. Any later code
 * is ignored. The close button or back leaves without a code and marks the scanner inactive.
 */
public class BarcodeCaptureFragment extends BasePbFragment {

    private Unbinder unbinder;
    /**
     * Stand-in for the camera preview.
     */
    @BindView(R.id.preview)
    FrameLayout preview;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while the camera runs, from onResume to onPause.
     */
    private volatile boolean isCameraRunning = false;
    /**
     * Set by stopAllTasks; the camera does not start again after it.
     */
    private volatile boolean areAllTasksStopped = false;
    /**
     * Only one code is delivered per scanner.
     */
    private volatile boolean isBarcodeDelivered = false;

    public static BarcodeCaptureFragment newInstance() {
        return new BarcodeCaptureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barcode_capture, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        startCameraSource();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCameraSource();
    }

    /**
     * Called with each code the camera reads, on any thread. Codes without a display value, codes
     * read while the camera is not running, and every code after the first are dropped.
     */
    public void onBarcodeDetected(final Barcode barcode) {
        if (barcode == null || barcode.displayValue == null) {
            return;
        }

        // Frames may come from several threads; only one of them may claim the delivery.
        synchronized (this) {
            if (!isCameraRunning || areAllTasksStopped || isBarcodeDelivered) {
                return;
            }
            isBarcodeDelivered = true;
        }

        Runnable deliverBarcode = new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                // The host may have gone in the meantime; the code is then lost.
                if (activity instanceof BarcodeCaptureFragmentCallback && !activity.isFinishing()) {
                    ((BarcodeCaptureFragmentCallback) activity).onBarcodeCaptured(barcode);
                }
            }
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliverBarcode.run();
        } else {
            mainHandler.post(deliverBarcode);
        }
    }

    /**
     * Stops the camera for good and drops a code that is read but not yet delivered. Safe to call
     * more than once.
     */
    public void stopAllTasks() {
        areAllTasksStopped = true;
        stopCameraSource();
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void startCameraSource() {
        if (areAllTasksStopped) {
            return;
        }
        isCameraRunning = true;
        if (preview != null) {
            preview.setVisibility(View.VISIBLE);
        }
    }

    private void stopCameraSource() {
        isCameraRunning = false;
    }

    @OnClick(R.id.close_button)
    void onCloseButtonClicked() {
        leaveScanner();
        autoRemoveFragment();
    }

    /**
     * The host pops this screen after this returns.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        leaveScanner();
    }

    /**
     * Leaving without a code: the hosts only clear their scanning flags when a code arrives, so
     * they are cleared here.
     */
    private void leaveScanner() {
        stopAllTasks();
        BaseKtActivity.isScannerActive = false;
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setCurrentlyScanningFalse();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopCameraSource();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        stopAllTasks();
        super.onDestroy();
    }
}
