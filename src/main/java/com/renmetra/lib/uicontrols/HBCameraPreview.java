package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.renmetra.lib.config.exception.LOGHB;

import java.util.List;

/**
 * The live camera preview that HBCameraView holds: the surface opens the back camera when it is
 * created, starts the preview at the size nearest the surface's, and releases the camera when it
 * is destroyed. HBCameraView and the events take pictures through cameraManager's camera.
 */
@SuppressWarnings("deprecation")
public class HBCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private static final String LOG = HBCameraPreview.class.getName();

	public SurfaceHolder mHolder;
	public CameraManager cameraManager = new CameraManager();

	public HBCameraPreview(Context context) {
		super(context);
		mHolder = getHolder();
		mHolder.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// If the open or the display fails, the camera is released so none stays held.
			cameraManager.open().setPreviewDisplay(holder);
		} catch (Exception e) {
			LOGHB.e(LOG + " surfaceCreated ", e.getMessage());
			cameraManager.release();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Camera camera = cameraManager.getCamera();
		if (camera == null || holder.getSurface() == null)
			return;
		try {
			// The preview is stopped before its size changes and started again afterwards.
			camera.stopPreview();
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = nearestSize(parameters.getSupportedPreviewSizes(), width, height);
			if (size != null) {
				parameters.setPreviewSize(size.width, size.height);
				camera.setParameters(parameters);
			}
			camera.startPreview();
		} catch (Exception e) {
			LOGHB.e(LOG + " surfaceChanged ", e.getMessage());
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// After this the camera is null until surfaceCreated or resetPreview opens it again.
		stopPreview();
		cameraManager.release();
	}

	/** Starts the preview again on the holder, after a picture or a stop. */
	public void resetPreview(SurfaceHolder holder) throws Exception {
		Camera camera = cameraManager.getCamera();
		// After a release, the camera is opened again here.
		if (camera == null)
			camera = cameraManager.open();
		camera.stopPreview();
		camera.setPreviewDisplay(holder);
		camera.startPreview();
	}

	public void stopPreview() {
		if (cameraManager.getCamera() != null)
			cameraManager.getCamera().stopPreview();
	}

	private static Camera.Size nearestSize(List<Camera.Size> sizes, int width, int height) {
		Camera.Size nearest = null;
		if (sizes != null)
			for (Camera.Size size : sizes)
				if (nearest == null || Math.abs(size.width * size.height - width * height) < Math.abs(nearest.width
						* nearest.height - width * height))
					nearest = size;
		return nearest;
	}

	/** Holds the camera the preview opened. */
	public static class CameraManager {
		private Camera camera;

		public Camera getCamera() {
			return camera;
		}

		Camera open() {
			// The camera is opened only once; later calls return the same one.
			if (camera == null)
				camera = Camera.open();
			return camera;
		}

		void release() {
			if (camera != null) {
				camera.release();
				// The field is cleared so open can reopen the camera and a second release does
				// nothing.
				camera = null;
			}
		}
	}
}
