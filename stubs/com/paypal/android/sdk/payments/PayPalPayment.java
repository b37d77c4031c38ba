// Stand-in for the PayPal SDK's PayPalPayment (the PayPal service can't be had here): the amount,
// currency and description of one payment.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

public final class PayPalPayment implements Parcelable {
	/**
	 * Only the sale intent is defined here, while the SDK's class also offers
	 * PAYMENT_INTENT_AUTHORIZE.
	 */
	public static final String PAYMENT_INTENT_SALE = "sale";

	private final BigDecimal amount;
	private final String currencyCode;
	private final String shortDescription;
	private final String paymentIntent;

	public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
		this.amount = amount;
		this.currencyCode = currencyCode;
		this.shortDescription = shortDescription;
		this.paymentIntent = paymentIntent;
	}

	/** A payment can be offered only with a positive amount and a three-letter currency code. */
	public boolean isProcessable() {
		return amount != null && amount.signum() > 0 && currencyCode != null && currencyCode.matches("[A-Za-z]{3}");
	}

	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("amount", amount == null ? null : amount.toPlainString());
			json.put("currency_code", currencyCode);
			json.put("short_description", shortDescription);
			json.put("intent", paymentIntent);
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
		out.writeString(amount == null ? null : amount.toPlainString());
		out.writeString(currencyCode);
		out.writeString(shortDescription);
		out.writeString(paymentIntent);
	}

	public static final Creator<PayPalPayment> CREATOR = new Creator<PayPalPayment>() {
		@Override
		public PayPalPayment createFromParcel(Parcel in) {
			String amount = in.readString();
			return new PayPalPayment(amount == null ? null : new BigDecimal(amount), in.readString(), in.readString(),
					in.readString());
		}

		@Override
		public PayPalPayment[] newArray(int size) {
			return new PayPalPayment[size];
		}
	};
}
