/*
 * Gson fills these fields from the server's MessageRevision, Error and Message JSON keys. A
 * missing key leaves 0 or null.
 */
package com.SolveDex.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PbSyncServerResponse implements Serializable {

	@SerializedName("MessageRevision")
	public int messageRevision;
	@SerializedName("Error")
	public String error;
	@SerializedName("Message")
	public String message;
	
	public String getError() {
		return error;
	}
	
	public String getMessage() {
		return message;
	}
	
	public int getMessageRevision() {
		return messageRevision;
	}

}
