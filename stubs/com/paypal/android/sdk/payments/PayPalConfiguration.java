// Stand-in for the PayPal SDK's PayPalConfiguration (the PayPal service can't be had here): the
// merchant settings a payment runs with.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only the environment, client id, e-mails, phone and card flag; the SDK's class also takes
 * further settings such as merchantName, which this stub does not have.
 */
public final class PayPalConfiguration implements Parcelable {
	public static final String ENVIRONMENT_PRODUCTION = "live";
	public static final String ENVIRONMENT_SANDBOX = "sandbox";

	String environment = ENVIRONMENT_PRODUCTION;
	String clientId;
	String receiverEmail;
	String defaultUserEmail;
	String defaultUserPhone;
	boolean acceptCreditCards = true;

	public PayPalConfiguration() {
	}

	public PayPalConfiguration environment(String environment) {
		this.environment = environment;
		return this;
	}

	public PayPalConfiguration clientId(String clientId) {
		this.clientId = clientId;
		return this;
	}

	public PayPalConfiguration receiverEmail(String receiverEmail) {
		this.receiverEmail = receiverEmail;
		return this;
	}

	public PayPalConfiguration defaultUserEmail(String email) {
		this.defaultUserEmail = email;
		return this;
	}

	public PayPalConfiguration defaultUserPhone(String phone) {
		this.defaultUserPhone = phone;
		return this;
	}

	public PayPalConfiguration acceptCreditCards(boolean accept) {
		this.acceptCreditCards = accept;
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(environment);
		out.writeString(clientId);
		out.writeString(receiverEmail);
		out.writeString(defaultUserEmail);
		out.writeString(defaultUserPhone);
		out.writeInt(acceptCreditCards ? 1 : 0);
	}

	public static final Creator<PayPalConfiguration> CREATOR = new Creator<PayPalConfiguration>() {
		@Override
		public PayPalConfiguration createFromParcel(Parcel in) {
			PayPalConfiguration config = new PayPalConfiguration();
			config.environment = in.readString();
			config.clientId = in.readString();
			config.receiverEmail = in.readString();
			config.defaultUserEmail = in.readString();
			config.defaultUserPhone = in.readString();
			config.acceptCreditCards = in.readInt() == 1;
			return config;
		}

		@Override
		public PayPalConfiguration[] newArray(int size) {
			return new PayPalConfiguration[size];
		}
	};
}
