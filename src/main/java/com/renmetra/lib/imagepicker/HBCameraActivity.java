/*
 * Captures a photo, an audio recording or a video through another app and returns its MediaStore
 * details. onCreate builds an output path from the "type" extra (100 image, 101 audio, 102 video)
 * and commits it to default shared preferences so it survives recreation. It then launches the
 * matching capture intent, using the type as the request code. On a successful result the file is
 * handed to a MediaScannerConnection; after the scan, getImageProperties queries the matching
 * MediaStore table for that path, and the activity finishes with an HBImageProperties under the
 * "file" extra. No camera, a failed launch, a cancelled capture or an unknown request code end in
 * RESULT_CANCELED.
 */
package com.renmetra.lib.imagepicker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;

public class HBCameraActivity extends Activity {
	/**
	 * Absolute output path: app file dir + "/_" + current millis + an extension chosen by type.
	 * After recreation this field starts out null, so the value is read back from preferences.
	 */
	private String cameraImageFileName;
	/**
	 * Kept in a field so the client callbacks can scan through this connection and disconnect it
	 * afterwards.
	 */
	private MediaScannerConnection mediaScannerConnection;
	/**
	 * Media kind: 100 image, 101 audio, 102 video. It is also the request code, and it selects the
	 * scan MIME type, the query table and which columns are read.
	 */
	private int type = 100;

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		SharedPreferences shrdpref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Only a fresh start launches a capture. On recreation the earlier launch is not repeated;
		// the path and type are restored instead.
		if (savedInstanceState == null) {
			HBImagePickerUtils hbImagePicker = new HBImagePickerUtils(this);
			if (hbImagePicker.isCameraAvailable()) {
				// The base path gets no extension here; the switch appends one. Example: app dir
				// /x at 1700000000000 ms with type 100 gives /x/_1700000000000.jpg.
				if (getIntent().getExtras().containsKey("type")) {

					this.cameraImageFileName = hbImagePicker.getAppFileDir()
							.getAbsolutePath()
							+ "/"
							+ "_"
							+ System.currentTimeMillis();

				}
				switch (getIntent().getExtras().getInt("type")) {
				case 100:
					type = 100;
					this.cameraImageFileName += ".jpg";
					SharedPreferences.Editor editor = shrdpref.edit();
					// commit writes synchronously, so the path is already stored before the
					// capture app comes to the front and this activity may be destroyed.
					editor.putString("07K11A0585", cameraImageFileName);
					editor.commit();
					startCameraIntent();
					break;
				case 101:
					type = 101;

					this.cameraImageFileName += ".mp3";
					editor = shrdpref.edit();
					editor.putString("07K11A0585", cameraImageFileName);
					editor.commit();
					startAudioRecorderIntent();
					break;
				case 102:
					type = 102;

					this.cameraImageFileName += ".mp4";
					editor = shrdpref.edit();
					editor.putString("07K11A0585", cameraImageFileName);
					editor.commit();
					startVideoCameraIntent();
					break;

				default:
					break;
				}

			} else {
				sendResult();
			}
		} else {
			// Reads back the path committed before launch; the field value (null in a new
			// instance) is only the fallback.
			this.cameraImageFileName = shrdpref.getString("07K11A0585",
					cameraImageFileName);
			// Falls back to the field's initial 100 when the extra is missing.
			type = getIntent().getExtras().getInt("type", type);
		}

	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		SharedPreferences shrdpref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Refreshes the field from preferences before it is put into the outgoing bundle.
		cameraImageFileName = shrdpref.getString("07K11A0585",
				cameraImageFileName);
		outState.putString("07K11A0585", cameraImageFileName);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Asks a camera app to write the JPEG to the file URI. Any exception, such as no app handling
	 * the action, cancels the result.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void startCameraIntent() {
		try {
			File file = new File(cameraImageFileName);
			Uri mImageCaptureUri = Uri.fromFile(file);
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent
					.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			if (Build.VERSION.SDK_INT >= 14) {
				cameraIntent.putExtra("finishActivityOnSaveCompleted", true);
			}
			// Request code 100 equals the type, which is what onActivityResult checks for.
			startActivityForResult(cameraIntent, 100);
		} catch (Exception ex) {
			sendResult();
		}
	}

	/**
	 * Same as the photo launch, but for video capture with request code 102; only the launch call
	 * itself is inside the try.
	 */
	private void startVideoCameraIntent() {
		File file = new File(cameraImageFileName);
		Uri mVideoImageUri = Uri.fromFile(file);
		Intent intentVideo = new Intent(
				MediaStore.ACTION_VIDEO_CAPTURE);
		intentVideo.putExtra(MediaStore.EXTRA_OUTPUT, mVideoImageUri);
		try {
			startActivityForResult(intentVideo, 102);
		} catch (Exception ex) {
			sendResult();
		}
	}

	/**
	 * Launches a sound recorder with request code 101, pointing its output at the .mp3 path.
	 */
	private void startAudioRecorderIntent() {
		File file = new File(cameraImageFileName);
		Uri mAudioRecordingUri = Uri.fromFile(file);
		Intent intentVideo = new Intent(
				MediaStore.Audio.Media.RECORD_SOUND_ACTION);
		intentVideo.putExtra(MediaStore.EXTRA_OUTPUT, mAudioRecordingUri);
		try {
			startActivityForResult(intentVideo, 101);
		} catch (Exception ex) {
			sendResult();
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the three capture request codes are handled; any other code cancels.
		if (requestCode == 100 || requestCode == 102 || requestCode == 101) {
			if (resultCode == RESULT_OK) {
				SharedPreferences shrdpref = PreferenceManager
						.getDefaultSharedPreferences(this);
				// The path is taken from preferences, because the field may have been lost if the
				// activity was recreated while the capture app ran.
				cameraImageFileName = shrdpref.getString("07K11A0585",
						cameraImageFileName);
				// The result is not set here: the scan runs asynchronously, and
				// mediaScannerConnectionClient finishes the activity once it completes.
				mediaScannerConnection = new MediaScannerConnection(this,
						mediaScannerConnectionClient);
				mediaScannerConnection.connect();
			} else {
				// On cancel or failure the reserved file is deleted if it exists, and errors from
				// the delete are ignored.
				try {
					File f = new File(cameraImageFileName);
					f.delete();
				} catch (Exception ex) {

				}
				sendResult();
			}
		} else {
			sendResult();
		}

	}

	/**
	 * MediaScannerConnectionClient interface implimentation
	 */
	private MediaScannerConnection.MediaScannerConnectionClient mediaScannerConnectionClient = new MediaScannerConnection.MediaScannerConnectionClient() {

		// The scan is done, so the connection is disconnected at once. Result building and finish
		// are posted to the UI thread because this callback may arrive on another thread.
		public void onScanCompleted(String path, final Uri uri) {
			mediaScannerConnection.disconnect();
			runOnUiThread(new Runnable() {
				public void run() {
					Intent intent = null;
					// Each known type returns RESULT_OK with an intent holding the file extra.
					switch (type) {
					case 100:
						// qryUri has to be set before getImageProperties, which queries it. For
						// images the initial column names are used unchanged.
						qryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						HBImageProperties imageProp = getImageProperties();
						intent = new Intent();

						intent.putExtra("file",
								imageProp);
						break;
					case 101:
						qryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
						// Switches to the audio column names. takenDate keeps its earlier value,
						// but getImageProperties does not read it when type is 101.
						initColumeForVideo(false);
						imageProp = getImageProperties();
						intent = new Intent();

						intent.putExtra("file",
								imageProp);
						break;
					case 102:
						qryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
						// Switches to the video column names before querying the video table.
						initColumeForVideo(true);
						imageProp = getImageProperties();
						intent = new Intent();

						intent.putExtra("file",
								imageProp);
						break;
					default:

						break;
					}

					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			});

		}

		// Called after connect() succeeds. It scans the capture path with a MIME wildcard that
		// matches the type, and this leads to onScanCompleted.
		public void onMediaScannerConnected() {
			switch (type) {
			case 100:
				mediaScannerConnection.scanFile(cameraImageFileName,
						"image/*");
				break;
			case 101:
				mediaScannerConnection.scanFile(cameraImageFileName,
						"audio/*");
				break;
			case 102:
				mediaScannerConnection.scanFile(cameraImageFileName,
						"video/*");
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Send result.
	 */
	private void sendResult() {

		// Failure paths end here with RESULT_CANCELED and no data intent.
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Image properties
	 */
	private Uri qryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	/**
	 * Column names read by getImageProperties. They start as image columns, and initColumeForVideo
	 * swaps them before an audio or video query.
	 */
	private String addedDate = MediaStore.MediaColumns.DATE_ADDED;
	private String modifiedDate = MediaStore.MediaColumns.DATE_MODIFIED;
	private String takenDate = MediaStore.Images.ImageColumns.DATE_TAKEN;
	private String displayName = MediaStore.MediaColumns.DISPLAY_NAME;
	private String size = MediaStore.MediaColumns.SIZE;
	private String mimeType = MediaStore.MediaColumns.MIME_TYPE;
	private String title = MediaStore.MediaColumns.TITLE;
	/**
	 * Read only when type is 100.
	 */
	private String orientation = MediaStore.Images.ImageColumns.ORIENTATION;
	private String data = MediaStore.Video.VideoColumns.DATA;

	/**
	 * Sets the column names used for video or audio.
	 * 
	 * @param DATE
	 *            true for the video columns, false for the audio columns
	 */
	private void initColumeForVideo(boolean DATE) {
		// Added and modified dates use the same shared column in both branches. Only the video
		// branch sets takenDate; the audio branch leaves it unchanged.
		if (DATE) {
			addedDate = MediaStore.MediaColumns.DATE_ADDED;
			modifiedDate = MediaStore.MediaColumns.DATE_MODIFIED;
			takenDate = MediaStore.Images.ImageColumns.DATE_TAKEN;
			displayName = MediaStore.Video.VideoColumns.DISPLAY_NAME;
			size = MediaStore.Video.VideoColumns.SIZE;
			mimeType = MediaStore.Video.VideoColumns.MIME_TYPE;
			title = MediaStore.Video.VideoColumns.TITLE;
			data = MediaStore.Video.VideoColumns.DATA;

		} else {
			addedDate = MediaStore.MediaColumns.DATE_ADDED;
			modifiedDate = MediaStore.MediaColumns.DATE_MODIFIED;
			displayName = MediaStore.Audio.AudioColumns.DISPLAY_NAME;
			size = MediaStore.Audio.AudioColumns.SIZE;
			mimeType = MediaStore.Audio.AudioColumns.MIME_TYPE;
			title = MediaStore.Audio.AudioColumns.TITLE;
			data = MediaStore.Audio.AudioColumns.DATA;

		}

	}

	/**
	 * Looks up the row in qryUri whose data column equals the capture path and copies its fields
	 * into the result. The path is set first, so an empty result or an exception still returns it
	 * along with any fields read before the failure.
	 */
	private HBImageProperties getImageProperties() {
		HBImageProperties imageProperties = new HBImageProperties();
		imageProperties.setPath(cameraImageFileName);
		try {
			String[] proj = null;
			// DATA is the same column name in the image, audio and video tables, so this selection
			// works whichever table qryUri names.
			String selection = MediaStore.Images.ImageColumns.DATA + "=?";
			String[] selectionArgs = new String[] { cameraImageFileName };
			String sorOrder = null;
			ContentResolver cr = getContentResolver();
			Cursor cursor = cr.query(qryUri, proj, selection, selectionArgs,
					sorOrder);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					Calendar calendar = Calendar.getInstance();
					long date = cursor.getLong(cursor
							.getColumnIndex(addedDate));
					// Added and modified dates are stored in seconds, hence the * 1000; zero is
					// skipped.
					if (date > 0) {
						calendar.setTimeInMillis(date * 1000L);
						// Gives day-month-year, e.g. "5-3-2024" for 5 March 2024.
						String dateChange = calendar.get(Calendar.DATE) + "-"
								+ (calendar.get(Calendar.MONTH) + 1) + "-"
								+ calendar.get(Calendar.YEAR);

						imageProperties.setDateAdded(dateChange);
					}
					date = cursor.getLong(cursor.getColumnIndex(modifiedDate));
					if (date > 0) {
						calendar.setTimeInMillis(date * 1000L);
						String dateChange = calendar.get(Calendar.DATE) + "-"
								+ (calendar.get(Calendar.MONTH) + 1) + "-"
								+ calendar.get(Calendar.YEAR);

						imageProperties.setModifiedDate(dateChange);
					}

					// Date taken is already in milliseconds, so it is not scaled; it is skipped
					// for audio.
					if (type != 101) {
						date = cursor.getLong(cursor.getColumnIndex(takenDate));
						if (date > 0) {
							calendar.setTimeInMillis(date);
							String dateChange = calendar.get(Calendar.DATE)
									+ "-" + (calendar.get(Calendar.MONTH) + 1)
									+ "-" + calendar.get(Calendar.YEAR);

							imageProperties.setDateTaken(dateChange);
						}

					}

					String fileName = cursor.getString(cursor
							.getColumnIndex(displayName));
					if (fileName != null) {
						imageProperties.setFileName(fileName);
					}
					fileName = cursor.getString(cursor.getColumnIndex(size));
					if (fileName != null) {
						try {
							// The size is parsed from its string form and rounded to two decimals.
							// For example, 3145728 bytes / 1048576 = 3.00 MB. If parsing fails,
							// the size stays unset.
							double sizeInBytes = Double.parseDouble(fileName);
							double sizeInMB = sizeInBytes / 1048576.0f;

							DecimalFormat twoDForm = new DecimalFormat("0.00");
							imageProperties.setSizeInMB(Double
									.parseDouble(twoDForm.format(sizeInMB)));
						} catch (Exception e) {

						}

					}
					fileName = cursor
							.getString(cursor.getColumnIndex(mimeType));
					if (fileName != null) {
						imageProperties.setMimeType(fileName);
					}
					fileName = cursor.getString(cursor.getColumnIndex(title));
					if (fileName != null) {
						imageProperties.setTitle(fileName);
					}

					if (type == 100) {
						int orientation = cursor.getInt(cursor
								.getColumnIndex(this.orientation));

						ExifInterface exif = new ExifInterface(
								cameraImageFileName);
						int exifOrientation = exif.getAttributeInt(
								ExifInterface.TAG_ORIENTATION,
								ExifInterface.ORIENTATION_NORMAL);
						int rotate = 0;

						// EXIF 90, 180 or 270 wins. Any other EXIF value, including the normal
						// default, falls back to the MediaStore orientation column.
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
						imageProperties.setOrientationInDegrees(rotate);

					}
					fileName = cursor.getString(cursor
							.getColumnIndex(data));
					// Prefers the path stored by MediaStore and falls back to the capture path
					// when that path is empty.
					if (TextUtils.isEmpty(fileName)) {
						fileName = cameraImageFileName;
					}

					imageProperties.setPath(fileName);
				}
			}

			cursor.close();

		} catch (Exception e) {

		}

		return imageProperties;
	}
}
