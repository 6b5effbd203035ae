/*
 * Callback a screen implements to receive the outcome of a capture or a gallery crop and to supply
 * the file they write to.
 */
package cn.pelvomex.tools.view.photo;

import android.net.Uri;

/**
 * 选图、裁剪结果回调
 */
public interface CropHandler {

	void onPhotoCropped(Uri uri);

	void onCropCancel();

	void onCropFailed(String message);

	CropParams getCropParams();
}
