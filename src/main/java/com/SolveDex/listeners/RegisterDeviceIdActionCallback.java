package com.SolveDex.listeners;

/**
 * Runs the caller's next step once device registration is handled.
 */
public interface RegisterDeviceIdActionCallback {
    void onRegisterDeviceIdAction();
}
