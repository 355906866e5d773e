/*
 * Holds a request's outcome: a success flag plus either the parsed data or, on failure, the error
 * text.
 */
package com.obvovo.cpsdk.http;

public class CpNetResult {
	public boolean isSuccess;
	public Object data;

	public CpNetResult(boolean isSuccess, Object data) {
		super();
		this.isSuccess = isSuccess;
		this.data = data;
	}


	public Object getData() {
		return data;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	@Override
	public String toString() {
		return "CpNetResult{" +
				"isSuccess=" + isSuccess +
				", data=" + data +
				'}';
	}
}
