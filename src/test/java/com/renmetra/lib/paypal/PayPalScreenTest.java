/*
 * Starts PayPalScreen with payment extras, takes the intent it starts for result, runs
 * PaymentActivity on that intent, and feeds that activity's result back to the screen. The test
 * then checks that the screen finishes with RESULT_OK and hands back a PaymentConfirmation whose
 * id, amount and environment match the inputs.
 */
package com.renmetra.lib.paypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PayPalScreenTest {

	@Test
	public void approvedPaymentHandsBackItsConfirmation() throws Exception {
		// This is set before the screen starts, and "PAY-1" is the id the confirmation is expected
		// to carry.
		PaymentActivity.approveNextPaymentForTest("PAY-1");
		Intent extras = new Intent().putExtra("PAYPAL_ENVIRONMENT", "PayPalEnvironmentSandbox").putExtra("AMOUNT", "10.50")
				.putExtra("CURRENCY_CODE", "USD").putExtra("DESCRIPTION", "Course").putExtra("PAYPAL_CLIENT_ID", "client")
				.putExtra("PAYPAL_RECEIVER_EMAIL", "shop@example.com");
		Activity screen = Robolectric.buildActivity(PayPalScreen.class, extras).setup().get();
		// The shadow returns the intent the screen passed to startActivityForResult, and that
		// intent is then used to build PaymentActivity.
		ShadowActivity.IntentForResult checkout = shadowOf(screen).getNextStartedActivityForResult();
		Activity payment = Robolectric.buildActivity(PaymentActivity.class, checkout.intent).setup().get();
		// This delivers the payment activity's result code and data to the screen's
		// onActivityResult.
		shadowOf(screen).receiveResult(checkout.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		PaymentConfirmation confirmation = shadowOf(screen).getResultIntent()
				.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
		assertEquals("PAY-1", confirmation.getProofOfPayment().toJSONObject().getString("id"));
		// The amount string "10.50" comes through unchanged.
		assertEquals("10.50", confirmation.getPayment().toJSONObject().getString("amount"));
		// The "PayPalEnvironmentSandbox" extra shows up in the confirmation as the environment
		// "sandbox".
		assertEquals("sandbox", confirmation.toJSONObject().getJSONObject("client").getString("environment"));
	}
}
