/*
 * Exercises HBBaseActivity's hand-offs to maps, the barcode scanner and PayPal under Robolectric.
 * finishStarted takes the activity last started for a result, runs it and feeds its result back,
 * then waits on the main looper until a callback writes into got. For PayPal it first runs the
 * nested payment activity. The tests cover the Play services check and map markers with a tap
 * selecting one. They also cover which scanner callback runs, and the codes of an unpaid payment.
 */
package com.renmetra.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.gms.maps.model.LatLng;
import com.google.zxing.client.android.CaptureActivity;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.renmetra.lib.barcodescanner.IBarCodeScannerCallback;
import com.renmetra.lib.paypal.IPayPalCallbackListner;
import com.renmetra.lib.paypal.PayPalScreen;
import com.renmetra.lib.uicontrols.HBMapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The base activity with the stand-ins of the outside services: maps, scanner, PayPal. */
@RunWith(RobolectricTestRunner.class)
public class HBBaseActivityServicesTest {

	private HBBaseActivity activity;
	/**
	 * Shared callback slots; got[0] is the outcome and ends the wait in finishStarted, so a test
	 * that reuses it clears it first.
	 */
	private final Object[] got = new Object[3];

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(HBBaseActivity.class).setup().get();
	}

	/** Runs the started activity and gives its result back to the base activity, as Android does. */
	private void finishStarted(Class<? extends Activity> started) throws Exception {
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// Fails if the base activity started some other activity.
		assertEquals(started.getName(), request.intent.getComponent().getClassName());
		Activity other = Robolectric.buildActivity(started, request.intent).setup().get();
		// PayPalScreen starts the payment activity for a result of its own, so that inner result
		// is delivered to it before its own result is read.
		if (started == PayPalScreen.class) {
			ShadowActivity.IntentForResult checkout = shadowOf(other).getNextStartedActivityForResult();
			Activity payment = Robolectric.buildActivity(PaymentActivity.class, checkout.intent).setup().get();
			shadowOf(other).receiveResult(checkout.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		}
		// The started activity must finish by itself during setup, so its result code and intent
		// are set when they are read.
		assertTrue(other.isFinishing());
		shadowOf(activity).receiveResult(request.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
		for (int i = 0; i < 100 && got[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void playServicesCheckPassesAndAMapAddsItsMarkers() throws Exception {
		assertTrue(activity.checkPlayServices());
		assertFalse(activity.isFinishing());

		HBMapView map = new HBMapView(activity, Robolectric.buildAttributeSet().build());
		activity.setContentView(map);
		map.layout(0, 0, 480, 800);
		map.setHbLatitudeKey("lat");
		map.setHbLongitudeKey("lng");
		ArrayList<Object> rows = new ArrayList<Object>();
		for (String[] row : new String[][] { { "12.97", "77.59" }, { "13.08", "80.27" } }) {
			LinkedHashMap<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("lat", row[0]);
			data.put("lng", row[1]);
			rows.add(data);
		}
		map.setData(rows);
		// Waits, at most about two seconds, for the map's camera zoom to reach 16.
		for (int i = 0; i < 100 && map.getMap().getCameraPosition().zoom != 16f; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// the camera goes to the first marker; a tap there selects it
		Point point = map.getMap().getProjection().toScreenLocation(new LatLng(12.97, 77.59));
		long now = SystemClock.uptimeMillis();
		// A down and an up 50 ms later at the same point make a tap.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
		assertEquals(12.97, map.getSelectedMarker().getPosition().latitude, 1e-9);
		assertEquals(77.59, map.getSelectedMarker().getPosition().longitude, 1e-9);
	}

	@Test
	public void barcodeScanEndsInTheFailureCallbackWithoutAResultAndInTheSuccessCallbackWithOne() throws Exception {
		activity.setScannerListner(new IBarCodeScannerCallback() {
			@Override
			public void onBarcodeSuccessCallback(int requestCode, int resultCode, Intent data) {
				got[0] = "success";
				got[1] = data.getStringExtra("SCAN_RESULT");
			}

			@Override
			public void onBarcodeFailureCallback(int requestCode, int resultCode, Intent data) {
				got[0] = "failure";
			}
		});
		activity.startActivityForResult(new Intent(activity, CaptureActivity.class), 204);
		// With no scan result prepared, the scanner ends without one and the failure callback
		// runs.
		finishStarted(CaptureActivity.class);
		assertEquals("failure", got[0]);

		// Clears the outcome so the next wait in finishStarted does not end at once.
		got[0] = null;
		CaptureActivity.scanResultForTest("4006381333931", "EAN_13");
		activity.startActivityForResult(new Intent(activity, CaptureActivity.class), 204);
		finishStarted(CaptureActivity.class);
		assertEquals("success", got[0]);
		assertEquals("4006381333931", got[1]);
	}

	@Test
	public void unpaidPayPalPaymentReachesTheListenerCancelled() throws Exception {
		activity.setPaypalListner(new IPayPalCallbackListner() {
			@Override
			public void onPayPalCallBack(Intent data, int requestCode, int resultCode) {
				got[0] = resultCode;
				got[1] = requestCode;
			}
		});
		// The amount, currency and client id extras PayPalScreen is started with.
		Intent intent = new Intent(activity, PayPalScreen.class).putExtra("AMOUNT", "5").putExtra("CURRENCY_CODE", "USD")
				.putExtra("PAYPAL_CLIENT_ID", "client");
		activity.startActivityForResult(intent, 300);
		finishStarted(PayPalScreen.class);
		// No payment was made, so the result is RESULT_CANCELED and the request code 300 comes
		// back unchanged.
		assertEquals(Activity.RESULT_CANCELED, got[0]);
		assertEquals(300, got[1]);
	}
}
