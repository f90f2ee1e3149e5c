package com.SolveDex.listeners;

/**
 * Receives the search, scan, back, menu and microphone actions of the custom action bar.
 */
public interface ActionBarListener {
    void onSearchTriggered(String searchString);

    void onScanClicked();

    void onBackClicked();

    void onMenuClicked();

    void onMicrophoneClicked();
}
