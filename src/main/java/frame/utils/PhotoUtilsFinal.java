/*
 * Obtains a picture from the gallery or the camera, optionally passes it through the system crop
 * activity, and leaves the result in mTmpFile. Each getPhoto method stores the crop flag and size
 * in fields and starts an activity for result with its own request code. The caller's
 * onActivityResult must then pass the request code to onAResult on the same instance, which reads
 * those fields to either launch setPhotoCrop or copy the image into mTmpFile. Camera shots go to a
 * timestamped temporary file beside mTmpFile, which is removed after copying or when the crop
 * result returns.
 */
package frame.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 拍照/相册或图片裁剪 <p>
 * 使用规范： <p>
 * (1)Activity 或Fragment 实例化此类 <p>
 * (2)在 onActivityResult执行获取的方法 1、 有回调值时获取方法mPhotoUtilsFinal.onAResult 获取
 * 2、无回调时获取用 mPhotoUtilsFinal.mTmpFile <p>
 * 
 */
public class PhotoUtilsFinal {
	/** PHOTO_REQUEST_CAMERA拍照 ;PHOTO_REQUEST_GALLERY系统图库;
	 * PHOTO_PICKED裁剪 ；VIDEO_REQUEST_CAMERA录像;
	 * MEIDA_PICKED_FILE文件选择器 */
	public static final int  MEIDA_PICKED_FILE = 30004;
	/**
	 * onAResult handles the camera, gallery and crop codes; any other code, including the file and
	 * video ones, returns 3.
	 */
	public static final int PHOTO_REQUEST_CAMERA = 30001;
	public static final int PHOTO_REQUEST_GALLERY = 30002;
	public static final int PHOTO_PICKED = 30005;
	public static final int VIDEO_REQUEST_CAMERA = 30006;

	private Activity mAct;/* 当前Activity */

	/* 输出X */
	private int outputX = 1500;
	/* 输出Y */
	private int outputY = 1500;
	/* X方向上的比例 */
	private int aspectX = 1;
	/* Y方向上的比例 */
	private int aspectY = 1;
	/* 是否保留比例 */
	private boolean scale = true;

	/* 是否将数据保留在Bitmap中返回 */
	private boolean return_data = false;
	/* 人脸识别 */
	private boolean faceDetection = true;

	/** 使用相对路径 获取原图路径 ；mTmpFile 直接获取裁剪压缩的图片 */
	public File mTmpFile;
	/* 临时储存相机图片用 */
	private File mCamerTmpFile;
	/* false 不裁剪；true 裁剪图片 */
	private boolean isCropPicture=false;

	/**
	 * 构造方法
	 */
	public PhotoUtilsFinal(Activity mAct) {
		this.mAct = mAct;
		File path = new File(FileUtils.getCacheDir());
		// Default destination in the cache directory; the two-argument constructor lets the caller
		// choose it instead.
		mTmpFile=new File(path, "tmp_est_12345.pdata");
	}
	/**
	 * 构造方法
	 * 
	 * @param mTmpFile 输入tmp输出路径生成
	 */
	public PhotoUtilsFinal(Activity mAct,File mTmpFile) {
		this.mAct = mAct;
		this.mTmpFile=mTmpFile;
	}

	/**
	 * 获取图库相册图片 默认不裁剪图片
	 */
	public void getPhotoGallery() {
		getPhotoFromGallery(false, 1, 1080);
	}

	/**
	 * 获取裁剪图库相册图片 默认裁剪大小 1:1 X*Y 1080*1080尺寸
	 */
	public void getPhotoFromGallery() {
		getPhotoFromGallery(true, 1, 1080);
	}

	/**
	 * 获取裁剪图库相册图片 自定义裁剪大小 X:Y = rate:1 X*Y = rate*size :size尺寸
	 */
	public void getPhotoFromGallery(float rate, int size) {
		getPhotoFromGallery(true, rate, size);
	}

	/**
	 * 获取裁剪图库相册图片 自定义裁剪大小 X:Y = rate:1 X*Y = rate*size :size尺寸
	 */
	public void getPhotoFromGallery(boolean isCropPicture, float rate, int size) {
		this.isCropPicture = isCropPicture;
		if (isCropPicture) {
			// For example rate 1.5 and size 1000 give aspect 1500:1000 and a 1500 x 1000 output;
			// without cropping the earlier values are kept.
			aspectX = Math.round(rate * size);
			aspectY = size;
			outputX = aspectX;
			outputY = size;
		}
		Intent wrapperIntent = new Intent(Intent.ACTION_PICK, null);
		wrapperIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		mAct.startActivityForResult(wrapperIntent, PHOTO_REQUEST_GALLERY);
	}

	/**
	 * 获取相机拍照图片 默认不裁剪图片
	 */
	public void getPhotoCamera() {
		getPhotoFromCamera(false, 1, 1080);
	}

	/**
	 * 获取图片相机拍照图片 默认裁剪大小 1:1 X*Y 1080*1080尺寸
	 */
	public void getPhotoFromCamera() {
		getPhotoFromCamera(true, 1, 1080);
	}

	/**
	 * 获取图片相机拍照图片 自定义裁剪大小 X:Y = rate:1 X*Y = rate*size :size尺寸
	 */
	public void getPhotoFromCamera(float rate, int size) {
		getPhotoFromCamera(true, rate, size);
	}

	/**
	 * 获取图片相机拍照图片 自定义裁剪大小 X:Y = rate:1 X*Y = rate*size :size尺寸
	 */
	public void getPhotoFromCamera(boolean isCropPicture, float rate, int size) {
		this.isCropPicture = isCropPicture;
		// For mTmpFile "/cache/tmp_est_12345.pdata" this keeps "/cache/" and appends "tmpRename_"
		// plus the current milliseconds and ".dat".
		mCamerTmpFile = new File(mTmpFile.toString().substring(0,
				mTmpFile.toString().lastIndexOf("/") + 1)
				+ "tmpRename_" + System.currentTimeMillis() + ".dat");
		if (isCropPicture) {
			aspectX = Math.round(rate * size);
			aspectY = size;
			outputX = aspectX;
			outputY = size;
		}
		Intent wrapperIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		wrapperIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(mCamerTmpFile));
		mAct.startActivityForResult(wrapperIntent, PHOTO_REQUEST_CAMERA);
	}

	/**
	 * 处理选择器返回的结果 0 无结果 1 拍照或图库选择了图片 2 裁剪完成 3 其他请求码
	 */
	public int onAResult(int requestCode, Intent data) {
		int ret = 0;
		if (mTmpFile != null) {
			switch (requestCode) {
			case PHOTO_REQUEST_CAMERA:
				// File.length returns 0 for a missing file, so a cancelled capture fails this
				// check and ret stays 0.
				if (mCamerTmpFile != null && mCamerTmpFile.length() > 10) {
					if (isCropPicture)
						setPhotoCrop(Uri.fromFile(mCamerTmpFile));
					else if (!save2TmpFile(mCamerTmpFile, true))
						break;
					// When cropping, 1 only means the crop activity was started; the final image
					// arrives later under PHOTO_PICKED.
					ret = 1;
				}
				break;
			case PHOTO_REQUEST_GALLERY:
				if (data != null) {
					Uri originalUri = data.getData();
					if (isCropPicture)
						setPhotoCrop(originalUri);
					else {
						// 获取照片的绝对路径
						String tmp = FileUtils.getRealPath(mAct, originalUri);
						// The gallery original is copied but not deleted; a failed copy breaks out
						// with ret still 0.
						if (!save2TmpFile(new File(tmp), false))
							break;
					}
					ret = 1;
				}
				break;
			case PHOTO_PICKED:
				/** 删除拍照中间临时文件 */
				if (mCamerTmpFile != null && mCamerTmpFile.exists()) {
					mCamerTmpFile.delete();
				}
				// The crop activity writes straight to mTmpFile through EXTRA_OUTPUT, so this case
				// only removes the camera file and reports 2 without reading data.
				ret = 2;
				break;
			default:
				ret = 3;
				break;
			}
		}
		return ret;
	}

	/**
	 * Copies tmp over mTmpFile in 1204-byte chunks and optionally deletes the source; returns
	 * false on any exception so onAResult reports 0.
	 */
	private boolean save2TmpFile(File tmp, boolean isDel) {
		FileOutputStream fos = null;
		FileInputStream fis = null;
		try {
			fos = new FileOutputStream(mTmpFile);
			fis = new FileInputStream(tmp);
			byte[] by = new byte[1204];
			int l;
			while (true) {
				l = fis.read(by);
				if (l == -1) {
					fis.close();
					fos.close();
					break;
				}
				fos.write(by, 0, l);
				fos.flush();
			}

			if (isDel)
				tmp.delete();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Closes whichever stream was opened before the failure, ignoring errors from closing.
			try {
				if (fis != null) fis.close();
				if (fos != null) fos.close();
			} catch (Exception ex) {
			}
			return false;
		}
	}

	/**
	 * 裁剪图片方法实现(自定义裁剪)
	 */
	public void setPhotoCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", scale);
		intent.putExtra("scaleUpIfNeeded", scale);
		// With return-data false the cropped image is written to the mTmpFile URI rather than
		// returned as a bitmap extra.
		intent.putExtra("return-data", return_data);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// The extra is the inverse of faceDetection, so the default true sends false.
		intent.putExtra("noFaceDetection", !faceDetection);
		mAct.startActivityForResult(intent, PHOTO_PICKED);
	}

}
