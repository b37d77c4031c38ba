/*
 * Lets the user pick media from the device and returns its details under the "file" extra. In
 * single selection, which is the default when image_selection is absent, it launches ACTION_PICK
 * for the MIME type of the "type" extra. When the pick returns, getImageProperties reads the
 * chosen content URI. In multiple selection it builds its own portrait screen with a grid of every
 * external image path and a button that returns the adapter's checked items. A cancelled pick or
 * an exception during launch ends in RESULT_CANCELED.
 */
package com.renmetra.lib.imagepicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class HBGalleryActivity extends Activity {

	/** All the variables of the activity. */
	private int GRIDVIEW_ID = 121;
	/**
	 * Created only in multiple selection; the select button reads the checked items from it.
	 */
	private HBImagePickerAdapter hbImagePickerAdapter;

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation in single selection the picker result is still pending, so it is not
		// launched again; the multiple selection grid is built again.
		Bundle extras = getIntent().getExtras();
		if (savedInstanceState == null || (extras != null && extras.getInt("image_selection",
				HBImagePickerUtils.IMAGE_SELECTION.SINGLE.ordinal()) != HBImagePickerUtils.IMAGE_SELECTION.SINGLE.ordinal())) {
			Bundle bundleIntent = getIntent().getExtras();
			startGalleryIntent(bundleIntent);
		}

	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Marks the saved state; onCreate only checks whether a saved bundle exists, not this
		// value.
		outState.putBoolean("activity", true);
		super.onSaveInstanceState(outState);

	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The pick was launched with the type extra as its request code; only codes 100, 101 and
		// 102 are answered.
		if (requestCode == 100 || requestCode == 102 || requestCode == 101) {

			if (resultCode == RESULT_OK) {
				// getData holds the content URI the user picked.
				HBImageProperties imagePorperties = getImageProperties(data
						.getData());
				Intent intent = new Intent();
				intent.putExtra("file",
						imagePorperties);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {

				sendResult();
			}
		}

	}

	/**
	 * Send result.
	 */
	private void sendResult() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@SuppressWarnings("unchecked")
	private void startGalleryIntent(Bundle bundleIntent) {
		try {
			int imageSelection = HBImagePickerUtils.IMAGE_SELECTION.SINGLE
					.ordinal();

			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				if (bundle.containsKey("image_selection")) {
					imageSelection = bundle
							.getInt("image_selection");
				}
			}
			if (imageSelection == HBImagePickerUtils.IMAGE_SELECTION.SINGLE
					.ordinal()) {

				Intent galleryIntnet = new Intent(Intent.ACTION_PICK);

				// Without a type key, single selection launches nothing.
				if (bundleIntent.containsKey("type")) {

					if (bundleIntent.getInt("type") == 100) {
						galleryIntnet.setType("image/*");
					} else if (bundleIntent.getInt("type") == 102) {
						galleryIntnet.setType("video/*");
					} else if (bundleIntent.getInt("type") == 101) {
						galleryIntnet.setType("audio/*");
					} else {
						galleryIntnet.setType("image/*");
					}
					startActivityForResult(galleryIntnet,
							bundleIntent.getInt("type"));
				}

			} else {
				// Multiple selection uses an in-app grid instead of an external picker.
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				setContentView(getContentView());
				// The grid is found by the id set in getContentView, so setContentView must run
				// first.
				GridView hbGridView = (GridView) findViewById(GRIDVIEW_ID);
				hbImagePickerAdapter = new HBImagePickerAdapter(this, hbGridView,
						(ArrayList<String>) getImagePaths());

				hbGridView.setAdapter(hbImagePickerAdapter);

			}

		} catch (Exception e) {
			sendResult();
		}
	}

	/**
	 * Gets the content view.
	 * 
	 * @return the content view
	 */
	private View getContentView() {
		// Builds the layout in code: a button at the bottom center and a fast-scrolling grid
		// filling the space above it.
		RelativeLayout.LayoutParams galleryLayoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams gridLayoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		RelativeLayout containerLayout = new RelativeLayout(this);
		containerLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		final Button chooseButton = new Button(this);
		galleryLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		galleryLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		chooseButton.setLayoutParams(galleryLayoutParam);
		// The grid's ABOVE rule refers to this id, so the two must change together.
		chooseButton.setId(565);
		chooseButton.setText("Select Photos");
		chooseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnChoosePhotosClick(v);
			}
		});
		GridView hbGridView = new GridView(this);
		hbGridView.setFastScrollEnabled(true);
		hbGridView.setId(GRIDVIEW_ID);
		gridLayoutParam.addRule(RelativeLayout.ABOVE, 565);
		hbGridView.setLayoutParams(gridLayoutParam);
		containerLayout.addView(chooseButton);
		containerLayout.addView(hbGridView);
		return containerLayout;
	}

	/**
	 * On click of Choose button get Selected Items from Adapter and set result
	 * 
	 * @param v
	 *            the v
	 */
	public void btnChoosePhotosClick(View v) {
		// Only the selected list is filled; the single-item fields stay at their defaults.
		HBImageProperties imagePorperties = new HBImageProperties();
		imagePorperties.setSelectedImages(hbImagePickerAdapter
				.getCheckedItems());
		Intent intent = new Intent();
		intent.putExtra("file", imagePorperties);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Gets the content uri properties.
	 * 
	 * @param uri
	 *            the content uri
	 * @return the content uri properties
	 */
	public HBImageProperties getImageProperties(Uri uri) {
		// Reads the first row of the picked URI with all columns, then takes the rotation from the
		// file's EXIF data. Exceptions are swallowed, so fields read before the failure are kept.
		HBImageProperties hbImageProperties = new HBImageProperties();

		try {
			ContentResolver cr = getContentResolver();
			Cursor cursor = cr.query(uri, null, null, null, null);
			if (cursor != null) {

				if (cursor.moveToFirst()) {

					Calendar calendar = Calendar.getInstance();
					String path = cursor.getString(cursor
							.getColumnIndex(MediaStore.MediaColumns.DATA));
					hbImageProperties.setPath(path);
					// Added and modified dates are seconds scaled to milliseconds; date taken
					// below is already in milliseconds. Zero values are skipped.
					long date = cursor.getLong(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
					if (date > 0) {
						calendar.setTimeInMillis(date * 1000L);
						// Day month year, separated by spaces, e.g. "5 3 2024".
						String dateChange = calendar.get(Calendar.DATE) + " "
								+ (calendar.get(Calendar.MONTH) + 1) + " "
								+ calendar.get(Calendar.YEAR);

						hbImageProperties.setDateAdded(dateChange);
					}
					date = cursor.getLong(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
					if (date > 0) {
						calendar.setTimeInMillis(date * 1000L);
						String dateChange = calendar.get(Calendar.DATE) + " "
								+ (calendar.get(Calendar.MONTH) + 1) + " "
								+ calendar.get(Calendar.YEAR);
						hbImageProperties.setModifiedDate(dateChange);
					}

					date = cursor.getLong(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
					if (date > 0) {
						calendar.setTimeInMillis(date);
						String dateChange = calendar.get(Calendar.DATE) + " "
								+ (calendar.get(Calendar.MONTH) + 1) + " "
								+ calendar.get(Calendar.YEAR);

						hbImageProperties.setDateTaken(dateChange);
					}

					String fileName = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
					if (fileName != null) {
						hbImageProperties.setFileName(fileName);
					}
					fileName = cursor.getString(cursor
							.getColumnIndex(MediaStore.MediaColumns.SIZE));
					if (fileName != null) {
						try {
							double sizeInBytes = Double.parseDouble(fileName);
							double sizeInMB = sizeInBytes / 1048576.0f;

							DecimalFormat twoDForm = new DecimalFormat("0.00");
							hbImageProperties.setSizeInMB(Double.parseDouble(twoDForm.format(sizeInMB)));
						} catch (Exception e) {

						}

					}
					fileName = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
					if (fileName != null) {
						hbImageProperties.setMimeType(fileName);
					}
					fileName = cursor.getString(cursor
							.getColumnIndex(MediaStore.MediaColumns.TITLE));
					if (fileName != null) {
						hbImageProperties.setTitle(fileName);
					}

					int orientation = cursor.getInt(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
					ExifInterface exif = null;

					// EXIF is read from the path taken from the DATA column. An exception here
					// leaves the orientation unset.
					exif = new ExifInterface(hbImageProperties.getPath());

					int exifOrientation = exif.getAttributeInt(
							ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL);
					int rotate = 0;
					// EXIF 90, 180 or 270 wins; any other value falls back to the MediaStore
					// orientation column.
					switch (exifOrientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						rotate = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						rotate = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						rotate = 270;
						break;
					default:
						rotate = orientation;
						break;
					}
					hbImageProperties.setOrientationInDegrees(rotate);

				}
			}

			cursor.close();

		} catch (Exception e) {

		}

		// A path starting with http or https is not a local file, so it is cleared, and the
		// content URI is used in its place below.
		if (!TextUtils.isEmpty(hbImageProperties.getPath())
				&& (URLUtil.isHttpsUrl(hbImageProperties.getPath()) || URLUtil
						.isHttpUrl(hbImageProperties.getPath())))
			hbImageProperties.setPath("");

		// An empty DATA value also ends up here, so the caller can use the URI string whenever the
		// path is empty.
		if (hbImageProperties.getPath().equalsIgnoreCase(""))
			hbImageProperties.setImageUriString(uri.toString());

		return hbImageProperties;
	}

	/**
	 * Gets the image paths.
	 * 
	 * @return the image paths
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<String> getImagePaths() {
		ArrayList<String> images = new ArrayList<String>();
		String[] proj = null;
		String selection = null;
		String[] selectionArgs = null;
		String sorOrder = null;
		try {
			ContentResolver cr = getContentResolver();
			Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
					selection, selectionArgs, sorOrder);
			if (cursor != null) {

				if (cursor.moveToFirst()) {
					do {
						String path = cursor.getString(cursor
								.getColumnIndex(MediaStore.MediaColumns.DATA));
						images.add(path);
					} while (cursor.moveToNext());

				}
				cursor.close();
			}
		} catch (Exception e) {

		}
		return images;
	}

}
