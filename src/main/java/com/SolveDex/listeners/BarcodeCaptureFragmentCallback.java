package com.SolveDex.listeners;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Receives the barcode read by the camera capture screen.
 */
public interface BarcodeCaptureFragmentCallback {
    void onBarcodeCaptured(Barcode barcode);
}
