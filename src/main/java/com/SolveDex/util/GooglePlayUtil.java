/*
 * Checks whether Google Play services can be used on the device and returns true only when the
 * status is SUCCESS. For any other status it tells the optional callback whether the user can
 * recover from the error.
 */
package com.SolveDex.util;

import android.content.Context;

import com.SolveDex.listeners.GooglePlayServicesCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GooglePlayUtil
{
	/* ============================================================================================
	 * Utility methods
	 * ============================================================================================
	 */
	public static boolean checkGooglePlayServices(Context context, GooglePlayServicesCallback googlePlayServicesCallback) 
	{
		boolean googleServicesValid = false;
		// A null context returns false without calling the callback.
		if(context != null)
		{
			int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
			if (status != ConnectionResult.SUCCESS)
			{
	            // A failed status with no callback still returns false, silently.
	            if(googlePlayServicesCallback != null)
	            {
	            	if (GooglePlayServicesUtil.isUserRecoverableError(status))
					{
						googlePlayServicesCallback.onGooglePlayUserRecoverableError(status);
					}
					else
					{
						googlePlayServicesCallback.onGooglePlayUnavailable();
					}
	            }
	        }
			else
	        {
				googleServicesValid = true;
	        }
		}
		
		return googleServicesValid;
	}
}
