/*
 * Mutable reply holder that tests read back: an HTTP-style status code, a short message, and a
 * payload of any type, each filled through its setter.
 */
package com.alvivex.life.imageuploader.response;

public class BaseResponse {

	private int statusCode;
	private String message;
	private Object data;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

}
