// Small replacement for the QR library's capture fragment (com.uuzuche.lib_zxing): shows the
// camera's preview and decodes its frames with ZXing core.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.uuzuche.lib_zxing.R;

/**
 * Decodes camera preview frames for QR codes only, right in the preview callback, and reports the
 * first code found or a camera failure through the callback. The library's own fragment does more:
 * it hands frames to a separate decode thread and can read other barcode formats too.
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/** The open camera, which CodeUtils.isLightEnable switches the torch of. */
	static Camera camera;
	private Camera.Size previewSize;
	private CodeUtils.AnalyzeCallback callback;
	private boolean delivered;

	public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
		this.callback = callback;
	}

	/** Inflates the layout that CodeUtils.setFragmentArgs set, else the library's own. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int layout = getArguments() == null ? R.layout.camera : getArguments().getInt(CodeUtils.LAYOUT_ID, R.layout.camera);
		View view = inflater.inflate(layout, container, false);
		((SurfaceView) view.findViewById(R.id.preview_view)).getHolder().addCallback(this);
		return view;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			previewSize = nearestToScreen(parameters);
			parameters.setPreviewSize(previewSize.width, previewSize.height);
			camera.setParameters(parameters);
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			release();
			if (callback != null)
				callback.onAnalyzeFailed();
		}
	}

	/** The supported preview size nearest the screen's, both taken in landscape. */
	private static Camera.Size nearestToScreen(Camera.Parameters parameters) {
		int width = Math.max(ZXingLibrary.screenWidth, ZXingLibrary.screenHeight);
		int height = Math.min(ZXingLibrary.screenWidth, ZXingLibrary.screenHeight);
		Camera.Size best = null;
		for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
			if (best == null || Math.abs(size.width - width) + Math.abs(size.height - height)
					< Math.abs(best.width - width) + Math.abs(best.height - height))
				best = size;
		}
		return best;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		release();
	}

	/** Decodes an NV21 preview frame; the first one that holds a code is delivered, once. */
	@Override
	public void onPreviewFrame(byte[] data, Camera frameCamera) {
		if (delivered)
			return;
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
				0, 0, previewSize.width, previewSize.height, false);
		String text = CodeUtils.decode(source);
		if (text == null)
			return;
		delivered = true;
		Bitmap bitmap = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
				source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
		if (callback != null)
			callback.onAnalyzeSuccess(bitmap, text);
	}

	@Override
	public void onPause() {
		super.onPause();
		release();
	}

	private static void release() {
		if (camera == null)
			return;
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}
}
