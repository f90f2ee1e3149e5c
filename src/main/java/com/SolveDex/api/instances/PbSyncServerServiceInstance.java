/*
 * Sends a form-encoded sync request through the injected Retrofit service and passes the result to
 * a caller-supplied listener. launchPbSyncService first sets a fixed base URL on the endpoint
 * object. It then turns the message revision and the app's version code into strings and fills a
 * field map with them, the log data and constant entries. Finally it issues the asynchronous
 * syncServer call. The endpoint is changed in place, so the base URL stays set on that object
 * after the call returns.
 */
package com.SolveDex.api.instances;

import android.content.Context;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.PbSyncServerService;
import com.SolveDex.listeners.PbSyncServerListener;
import com.SolveDex.models.PbSyncServerResponse;
import com.SolveDex.util.Util;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PbSyncServerServiceInstance {

	public CustomEndpoint customEndpoint;
	public PbSyncServerService pbSyncServerService;
	
	/**
	 * Keeps both collaborators. Each launch call mutates the endpoint given here.
	 */
	public PbSyncServerServiceInstance(PbSyncServerService pbSyncServerService, CustomEndpoint customEndpoint) {
		this.pbSyncServerService = pbSyncServerService;
		this.customEndpoint = customEndpoint;
	}
	
	public void launchPbSyncService(Context context, int messageRevision, String logData, final PbSyncServerListener pbSyncServerListener) {
		String messageRevisionString = "";
		
		customEndpoint.setBaseUrl("https://secure.sync-host.example");
		
		try {
            messageRevisionString = Integer.toString(messageRevision);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
		
		int versionCode = Util.getAppVersionCode(context);
		String versionCodeString = "";
		
        try {
        	versionCodeString = Integer.toString(versionCode);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
		
		// Each key becomes a form field name in the POST body, for example version=<app version
		// code>.
		Map<String, String> map = new HashMap<>();
		
		map.put("userAWSRevision", "99999");
		
		map.put("userMWSRevision", "99999");
		
		map.put("userMessageRevision", messageRevisionString);
		map.put("logData", logData);

		map.put("os", "Android");

		map.put("version", versionCodeString);

		// Returns at once, and the response arrives later through this callback. A null listener
		// means the success or failure result is dropped without notice.
		pbSyncServerService.syncServer(map, new Callback<PbSyncServerResponse>() {
			@Override
			public void success(PbSyncServerResponse pbSyncServerResponse, Response response) {
				if(pbSyncServerListener != null) {
					pbSyncServerListener.onPbSyncServerSuccess(pbSyncServerResponse);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if(pbSyncServerListener != null) {
					pbSyncServerListener.onPbSyncServerError(error);
				}
			}
		});
	}

}
