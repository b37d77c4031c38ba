package com.renmetra.lib.paypal;

import android.content.Intent;

/**
 * Receives the result of the PayPal payment screen (request code 300).
 */
public interface IPayPalCallbackListner {

	public void onPayPalCallBack(Intent data, int requestCode, int resultCode);
}
