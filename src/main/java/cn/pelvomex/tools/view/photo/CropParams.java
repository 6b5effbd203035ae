/*
 * Holds the one external-storage file Uri that both capture and gallery crop write to and that
 * handleResult reports on success.
 */
package cn.pelvomex.tools.view.photo;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 拍照和裁剪写入的文件
 */
public class CropParams {

	public Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_cache_file.jpg"));
}
