/*
 * Builds ScannerActivity through Robolectric's full setup from an explicit intent, then checks
 * that the preview and viewfinder views exist under the ids the activity's own getters return.
 */
package com.zalvaza.barcodescanner.client.android;

import android.content.Intent;

import com.SolveDex.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

public class ScannerActivityTest extends AppTest {

    @Test
    public void opensWithItsScannerLayout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScannerActivity.class);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, intent).setup().get();
        assertNotNull(scanner.findViewById(scanner.get_R_id_preview_view()));
        assertNotNull(scanner.findViewById(scanner.get_R_id_viewfinder_view()));
    }
}
