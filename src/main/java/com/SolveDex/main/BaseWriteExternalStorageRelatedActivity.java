/*
 * Gives activities that write to external storage a shared permission flow.
 * requestWriteExternalStoragePermissionOrContinueWithUsualLogic runs
 * continueWithLogicAfterRequestingWriteExternalStorage at once if the permission is held.
 * Otherwise it asks for it, first showing an explanation dialog when the system advises one, and
 * the subclass hook runs from onRequestPermissionsResult once the user grants it.
 */
package com.SolveDex.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.SolveDex.R;
import com.SolveDex.listeners.SimpleAlertInfoDialogListener;

public abstract class BaseWriteExternalStorageRelatedActivity extends BasePbActivity {
	/**
	 * This request code identifies the result in onRequestPermissionsResult, so subclasses must
	 * not reuse 103 for other requests.
	 */
	private final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 103;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	protected void requestWriteExternalStoragePermissionOrContinueWithUsualLogic() {
		if (isActivityActive()) {
			if (ContextCompat.checkSelfPermission(BaseWriteExternalStorageRelatedActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					displayWriteExternalStorageExplanationDialog();
				} else {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
				}
			} else {
				continueWithLogicAfterRequestingWriteExternalStorage();
			}
		}	
	}
	
	private void displayWriteExternalStorageExplanationDialog() {
		if (isActivityActive()) {
			// The title is empty, and the permission is requested only after the user dismisses
			// the dialog.
			displaySimpleAlertInfoDialogFragment("", getString(R.string.write_external_storage_permission_explanationn), false, new SimpleAlertInfoDialogListener() {
				@Override
				public void onDialogDismissed() {
					ActivityCompat.requestPermissions(BaseWriteExternalStorageRelatedActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
				}
			});
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
				// If the request is refused or cancelled (which gives an empty grantResults),
				// nothing happens and the subclass hook is not called.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					continueWithLogicAfterRequestingWriteExternalStorage();
				}
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * Subclasses put the work that needs storage access here.
	 */
	protected abstract void continueWithLogicAfterRequestingWriteExternalStorage();
}
