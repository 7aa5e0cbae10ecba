/*
 * Stand-in for the maker's REST library (not part of this project): the JSON answer of the login
 * service: the store, a result code and message, and data where there is any.
 */
package com.pelbeno.rest.service;

import com.google.gson.GsonBuilder;

public class PosResponse {
	private String storeId;
	private String storeName;
	private int responseCode;
	private String message;
	private Object data;

	public static PosResponse buildResponse(String storeId, Object data, int responseCode, String message) {
		PosResponse response = new PosResponse();
		response.storeId = storeId;
		response.data = data;
		response.responseCode = responseCode;
		response.message = message;
		return response;
	}

	public static String build(String storeId, Object data, int responseCode, String message) {
		return new GsonBuilder().create().toJson(buildResponse(storeId, data, responseCode, message));
	}

	public String getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
