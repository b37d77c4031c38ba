// Stand-in for the PayPal SDK's PaymentConfirmation (the PayPal service can't be had here): what a
// payment screen hands back once a payment is approved: the payment, its proof and the client
// block (environment, SDK, platform).
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentConfirmation implements Parcelable {
	private final String environment;
	private final PayPalPayment payment;
	private final ProofOfPayment proofOfPayment;
	private final String[] proof;

	PaymentConfirmation(String environment, PayPalPayment payment, String paymentId, String state, String createTime,
			String intent) {
		this.environment = environment;
		this.payment = payment;
		this.proof = new String[] { paymentId, state, createTime, intent };
		this.proofOfPayment = new ProofOfPayment(paymentId, state, createTime, intent);
	}

	public PayPalPayment getPayment() {
		return payment;
	}

	public ProofOfPayment getProofOfPayment() {
		return proofOfPayment;
	}

	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			// This client block carries environment, platform and a fixed product name only, while
			// the SDK's confirmation JSON also includes a paypal_sdk_version entry.
			JSONObject client = new JSONObject();
			client.put("environment", environment);
			client.put("platform", "Android");
			client.put("product_name", "PayPal SDK stand-in");
			json.put("client", client);
			json.put("response", proofOfPayment.toJSONObject());
			json.put("response_type", "payment");
		} catch (JSONException e) {
			return null;
		}
		return json;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(environment);
		out.writeParcelable(payment, flags);
		out.writeStringArray(proof);
	}

	public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
		@Override
		public PaymentConfirmation createFromParcel(Parcel in) {
			String environment = in.readString();
			PayPalPayment payment = in.readParcelable(PayPalPayment.class.getClassLoader());
			String[] proof = in.createStringArray();
			return new PaymentConfirmation(environment, payment, proof[0], proof[1], proof[2], proof[3]);
		}

		@Override
		public PaymentConfirmation[] newArray(int size) {
			return new PaymentConfirmation[size];
		}
	};
}
