package com.SolveDex.listeners;

/**
 * Signals that the device id has been registered.
 */
public interface RegisterDeviceIdCallback {
    void onRegisterDeviceIdDone();
}
