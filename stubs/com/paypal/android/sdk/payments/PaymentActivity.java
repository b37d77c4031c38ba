// Stand-in for the PayPal SDK's PaymentActivity, the PayPal checkout (the PayPal service can't be
// had here). It answers unpaid: it ends RESULT_CANCELED, or RESULT_EXTRAS_INVALID when the
// payment or the configuration it is given can't be offered. Only a test's own call
// (approveNextPaymentForTest) makes the next payment end RESULT_OK with its confirmation.
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PaymentActivity extends Activity {
	public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
	public static final String EXTRA_PAYPAL_CONFIGURATION = "com.paypal.android.sdk.paypalConfiguration";
	public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
	public static final int RESULT_EXTRAS_INVALID = 2;

	private static String approvedPaymentId;

	/** For tests only: the next valid payment is approved under this payment id. */
	public static void approveNextPaymentForTest(String paymentId) {
		approvedPaymentId = paymentId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayPalPayment payment = getIntent().getParcelableExtra(EXTRA_PAYMENT);
		PayPalConfiguration config = getIntent().getParcelableExtra(EXTRA_PAYPAL_CONFIGURATION);
		if (payment == null || !payment.isProcessable() || config == null || TextUtils.isEmpty(config.clientId)) {
			setResult(RESULT_EXTRAS_INVALID);
		} else if (approvedPaymentId != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			PaymentConfirmation confirmation = new PaymentConfirmation(config.environment, payment, approvedPaymentId,
					"approved", format.format(new Date()), payment.toJSONObject().optString("intent"));
			approvedPaymentId = null;
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CONFIRMATION, confirmation));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
