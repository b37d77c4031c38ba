package com.renmetra.lib.database;

import java.util.ArrayList;

/**
 * The outcome of one database operation: success "1" or "0" as text, a message, the row id or
 * count as text, and the rows read.
 */
public class DataBaseDataResponse {
	/**
	 * The texts start empty rather than null, so reading them before any set gives "".
	 */
	private String success = "";
	private String message = "";
	private String returnId = "";
	/**
	 * Null until setData is called; a response without rows keeps it null.
	 */
	private ArrayList<Object> data;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getReturnId() {
		return returnId;
	}

	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}

	public ArrayList<Object> getData() {
		return data;
	}

	public void setData(ArrayList<Object> data) {
		this.data = data;
	}
}
