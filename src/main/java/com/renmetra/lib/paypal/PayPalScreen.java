package com.renmetra.lib.paypal;

import java.math.BigDecimal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

/**
 * Runs one PayPal payment with the extras that ActionHelper.initPayPal puts in (environment, client
 * id, receiver, amount, currency, description, the payer's default email and phone, the card
 * option: initPayPal writes the inverse of the app config's flag, so true leaves cards out) and
 * hands PayPal's answer back unchanged: RESULT_OK with the payment confirmation,
 * RESULT_CANCELED, or PaymentActivity.RESULT_EXTRAS_INVALID.
 */
public class PayPalScreen extends Activity {

	private static final int REQUEST_CODE_PAYMENT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Intent extras = getIntent();
			PayPalConfiguration config = new PayPalConfiguration()
					.environment("PayPalEnvironmentSandbox".equals(extras.getStringExtra("PAYPAL_ENVIRONMENT"))
							? PayPalConfiguration.ENVIRONMENT_SANDBOX : PayPalConfiguration.ENVIRONMENT_PRODUCTION)
					.clientId(extras.getStringExtra("PAYPAL_CLIENT_ID"))
					.receiverEmail(extras.getStringExtra("PAYPAL_RECEIVER_EMAIL"))
					.defaultUserEmail(extras.getStringExtra("DEFAULT_EMAIL_ID"))
					.defaultUserPhone(extras.getStringExtra("DEFAULT_PHONE_NUMBER"))
					.acceptCreditCards(!extras.getBooleanExtra("PAYPAL_CREDIT_CARD_OPTION_SHOW", false));
			BigDecimal amount = null;
			try {
				amount = new BigDecimal(extras.getStringExtra("AMOUNT").trim());
			} catch (Exception e) {
				// PayPal refuses a payment without a valid amount
			}
			PayPalPayment payment = new PayPalPayment(amount, extras.getStringExtra("CURRENCY_CODE"),
					extras.getStringExtra("DESCRIPTION"), PayPalPayment.PAYMENT_INTENT_SALE);
			Intent intent = new Intent(this, PaymentActivity.class);
			intent.putExtra(PaymentActivity.EXTRA_PAYPAL_CONFIGURATION, config);
			intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
			startActivityForResult(intent, REQUEST_CODE_PAYMENT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_PAYMENT) {
			setResult(resultCode, data);
			finish();
		}
	}
}
