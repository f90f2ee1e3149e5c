/*
 * A screen that shows activity_plugins, configures the action bar on every resume, and opens a
 * shop page in the browser when its one button is tapped. It also closes itself when an info
 * dialog it listens to is dismissed.
 */
package com.SolveDex.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SolveDex.R;
import com.SolveDex.listeners.SimpleAlertInfoDialogListener;
import com.SolveDex.util.instances.ActionBarInstance;

import javax.inject.Inject;

public class PluginsActivity extends BaseActivity implements SimpleAlertInfoDialogListener
{
    /**
     * Filled by PluginsActivity$$InjectAdapter, which must run before onResume reads this field.
     */
    @Inject
    ActionBarInstance actionBarInstance;

    @BindView(R.id.go_to_seller_engine_button)
    Button goToSellerEngineButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugins);
        // Binding must come after setContentView, because the button is looked up in the layout
        // that was just set.
        ButterKnife.bind(this);
    }

    // Lifecycle methods

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume rather than once in onCreate, so returning from another screen
        // restores this screen's action bar: back button and title shown, menu and microphone
        // buttons hidden.
        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(false);
        actionBarInstance.showHideMicrophoneButton(false);
        actionBarInstance.setTitle(getString(R.string.bluetooth_scanners));
    }

    @OnClick(R.id.go_to_seller_engine_button)
    void onGoToShop() {
        // Open the shop page in a browser
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                          Uri.parse("http://shop.example/shop/?utm_source=pbPuzzlePage&utm_medium=appButton&utm_campaign=pbBluetooth"));
        // ACTION_VIEW with an http Uri asks the system for an app that can show web pages, so the
        // page opens outside this app.
        startActivity(browserIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // SimpleAlertInfoDialogListener

    @Override
    public void onDialogDismissed() {
        // Dismissing the info dialog ends this screen.
        finish();
    }

    @Override
    public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean plugInTurnedOn, boolean showInfoAlert) {
    }
}
