/*
 * Fetches the image named by the "url" string extra of the launching intent on a background task
 * and shows it in the bound ImageView. The action bar is set to show a back button and an empty
 * title, with no menu or microphone button. Binding runs before the fetch starts, so the view
 * field is set by the time onPostExecute runs, and actionBarInstance is filled by the members
 * binding before onResume uses it.
 */
package com.SolveDex.main;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;
import com.SolveDex.util.instances.ActionBarInstance;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.inject.Inject;

public class EnlargeImageActivity extends BaseActivity {

    @BindView(R.id.enlarged)
    ImageView enlargedImageView;

    @Inject
    ActionBarInstance actionBarInstance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlarge_image);

        // Must follow setContentView, since the binding looks up R.id.enlarged in the inflated
        // layout and throws if it is absent.
        ButterKnife.bind(this);

        // With no extras or no "url" entry, nothing is fetched and the view keeps whatever the
        // layout gives it.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            final String url = bundle.getString("url");
            if (url != null) {
                // Opening and decoding run on a background thread, as the UI thread may not use
                // the network, and onPostExecute runs on the UI thread, where the view may be
                // touched. A null drawable (unopenable or undecodable data) leaves the view
                // unchanged.
                new AsyncTask<String, Void, Drawable>() {
                    protected Drawable doInBackground(String... urls) {
                        // Stays null when the URL is malformed or cannot be opened, since
                        // MalformedURLException is an IOException; the cast expects getContent to
                        // return a stream.
                        InputStream is = null;
                        try {
                            is = (InputStream) new URL(urls[0]).getContent();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }

                        // createFromStream returns null for bytes it cannot decode; the second
                        // argument is only a source name.
                        return is != null ? Drawable.createFromStream(is, "src name") : null;
                    }

                    protected void onPostExecute(Drawable drawable) {
                        if (drawable != null) {
                            enlargedImageView.setImageDrawable(drawable);
                        }
                    }
                }.execute(url);
            }
        }

    }

    /**
     * Left empty: this screen has no text fields to enable or disable.
     */
    @Override
    public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean enableControls, boolean isInitializing) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on each resume so whatever an earlier screen set on the action bar is
        // replaced.
        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(false);
        actionBarInstance.showHideMicrophoneButton(false);
        actionBarInstance.setTitle("");
    }
}
