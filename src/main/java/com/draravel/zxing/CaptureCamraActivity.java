/*
 * The camera is opened in onResume and released in onPause. The preview starts once both the
 * camera and a valid surface exist, whether onResume or surfaceCreated comes second. Frames arrive
 * through a one-shot callback that is registered again after each failed decode, so only one frame
 * is handled at a time.
 */
package com.draravel.zxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.draravel.utils.base.LogCat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.Hashtable;

/**
 * 相机扫一扫：预览帧逐帧交给 QRCodeReader 解码，成功后以 "STEP1RESULT" 返回二维码内容（RESULT_OK）。
 * 相机打不开时弹出提示框，确定或取消都关闭本界面。
 */
public class CaptureCamraActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Null whenever the camera is not held; onPreviewFrame and surfaceCreated check it.
	 */
	private Camera camera;
	private SurfaceHolder surfaceHolder;
	private final QRCodeReader reader = new QRCodeReader();
	private final Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView surfaceView = new SurfaceView(this);
		setContentView(surfaceView);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// 设置二维码内容的编码
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Throws RuntimeException when the camera is in use or permission is missing, and
			// returns null on a device without a back-facing camera. Both cases reach the dialog.
			camera = Camera.open();
		} catch (RuntimeException e) {
			LogCat.EChan("打开相机失败：" + e);
		}
		if (camera == null) {
			showCameraError();
			return;
		}
		// Rotates only the on-screen preview; the frame bytes passed to onPreviewFrame keep the
		// sensor's orientation.
		camera.setDisplayOrientation(90);
		// Frames arrive once the preview runs; each failed frame asks for the next one.
		camera.setOneShotPreviewCallback(this);
		// When the surface already exists, surfaceCreated will not fire again, so the preview has
		// to start here.
		if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared before release so that no frame reaches this activity
			// afterwards.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			LogCat.EChan("相机预览失败：" + e);
			showCameraError();
		}
	}

	private void showCameraError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("扫一扫");
		builder.setMessage("无法打开相机，请检查相机权限或稍后再试");
		builder.setPositiveButton("确定", new FinishOnClickListener(this));
		builder.setOnCancelListener(new FinishOnCancelListener(this));
		builder.show();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera frameCamera) {
		if (camera == null) {
			return;
		}
		Camera.Size size = frameCamera.getParameters().getPreviewSize();
		// The whole frame is used with no crop, and the luminance plane is read from its first
		// width × height bytes.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
			Intent intent = new Intent();
			intent.putExtra("STEP1RESULT", result.getText());
			setResult(RESULT_OK, intent);
			finish();
		} catch (ReaderException e) {
			// 本帧没有二维码，继续取下一帧
			reader.reset();
			// Needed because a one-shot callback fires only once.
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The preview keeps the camera's own size; a resized surface needs nothing here.
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
		}
	}
}
