/*
 * Builds intents that capture a photo or pick and crop a gallery image into a file Uri, and routes
 * the result back. The caller starts an intent with REQUEST_CAMERA or REQUEST_CROP, then passes
 * onActivityResult's arguments to handleResult, which reports success with the handler's params
 * Uri, not with anything in the returned data. decodeUriAsBitmap can then read that file.
 */
package cn.pelvomex.tools.view.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照、相册选择并裁剪
 */
public class CropHelper {

	public static final int REQUEST_CROP = 127;// 相册选择并裁剪
	public static final int REQUEST_CAMERA = 128;// 拍照

	/**
	 * 拍照，写入uri
	 */
	public static Intent buildCaptureIntent(Uri uri) {
		// The camera app writes the full photo to uri instead of returning a thumbnail.
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
	}

	/**
	 * 相册选图并裁剪为正方形，写入params.uri
	 */
	public static Intent buildCropFromGalleryIntent(CropParams params) {
		// The crop extras ask for a 1:1, 300x300 JPEG written to params.uri rather than returned
		// inline.
		return new Intent(Intent.ACTION_GET_CONTENT, null)
				.setType("image/*")
				.putExtra("crop", "true")
				.putExtra("aspectX", 1)
				.putExtra("aspectY", 1)
				.putExtra("outputX", 300)
				.putExtra("outputY", 300)
				.putExtra("scale", true)
				.putExtra("return-data", false)
				.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
				.putExtra("noFaceDetection", true)
				.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
	}

	/**
	 * 读取图片，失败返回null
	 */
	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				// decodeStream returns null for data it cannot decode, so null means either a
				// failed read or an undecodable image.
				return BitmapFactory.decodeStream(in);
			} finally {
				// Closed in finally so the stream is released even when decoding throws.
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 在onActivityResult中调用
	 */
	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored, so this can be called for every activity result.
		if (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA)
			return;
		// Any other result code is reported as a failure, with the code in the message.
		if (resultCode == Activity.RESULT_OK)
			handler.onPhotoCropped(handler.getCropParams().uri);
		else if (resultCode == Activity.RESULT_CANCELED)
			handler.onCropCancel();
		else
			handler.onCropFailed("结果码 " + resultCode);
	}
}
