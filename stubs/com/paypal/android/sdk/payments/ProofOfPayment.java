// Stand-in for the PayPal SDK's ProofOfPayment (the PayPal service can't be had here): the id and
// state of an approved payment.
package com.paypal.android.sdk.payments;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProofOfPayment {
	private final String paymentId;
	private final String state;
	private final String createTime;
	private final String intent;

	ProofOfPayment(String paymentId, String state, String createTime, String intent) {
		this.paymentId = paymentId;
		this.state = state;
		this.createTime = createTime;
		this.intent = intent;
	}

	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", paymentId);
			json.put("state", state);
			json.put("create_time", createTime);
			json.put("intent", intent);
		} catch (JSONException e) {
			return null;
		}
		return json;
	}
}
