/*
 * Decodes a QR code from a still picture rather than from a live camera preview. Each button
 * starts an external activity, and onActivityResult stores the returned picture's Uri in mPicUri,
 * shows the progress dialog and calls loadData. loadData's worker thread runs decode and posts the
 * outcome back to the UI thread. Decoded text opens CaptureResultActivity under REQ_RESULT, and
 * that activity's result code and data are passed on to this screen's caller before it finishes.
 */
package com.veltabex.appscan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import frame.utils.FileUtils;
import frame.utils.UIUtils;

import java.io.File;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR scan from a picture: a photo taken with the system camera or one picked from the gallery.
 * The decoded text goes to CaptureResultActivity, whose result is handed back to the caller.
 */
public class CaptureActivity extends MyActionBarActivity {
    /**
     * onActivityResult tells the three returns apart by these request codes, so the codes must
     * stay distinct.
     */
    private static final int REQ_CAMERA = 1;
    private static final int REQ_GALLERY = 2;
    private static final int REQ_RESULT = 3;
    /**
     * The camera writes to this cache path, which is set before the camera starts and read again
     * when it returns.
     */
    private String mPicFile;
    /**
     * Written on the UI thread in onActivityResult, then read by loadDataNewThreads on the worker
     * thread.
     */
    private Uri mPicUri;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture_scan);
        setTitle("扫一扫");
    }

    @Override
    protected void setLiser() {
        findViewById(R.id.llCamera).setOnClickListener(this);
        findViewById(R.id.llGallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivTopLeft:
            finish();
            break;
        case R.id.llCamera:
            // Each shot gets a fresh cache path, and EXTRA_OUTPUT asks the camera to write the
            // full picture there.
            mPicFile = FileUtils.getCachePicFile();
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mPicFile)));
            startActivityForResult(camera, REQ_CAMERA);
            break;
        case R.id.llGallery:
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(pick, REQ_GALLERY);
            break;
        default:
            break;
        }
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQ_CAMERA:
            if (resultCode == RESULT_OK) {
                // The camera was told where to write, so the Uri is rebuilt from the saved path
                // rather than taken from data.
                mPicUri = Uri.fromFile(new File(mPicFile));
                show();
                loadData();
            }
            break;
        case REQ_GALLERY:
            // A gallery pick that comes back without a Uri is ignored, and the screen stays as it
            // was.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                mPicUri = data.getData();
                show();
                loadData();
            }
            break;
        case REQ_RESULT:
            // Whatever CaptureResultActivity returned, a cancel included, becomes this screen's
            // own result for its caller.
            setResult(resultCode, data);
            finish();
            break;
        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void loadDataNewThreads() {
        // Runs on the worker thread that loadData starts, so reading and decoding a full-size
        // picture stays off the UI thread.
        final String text = decode(mPicUri);
        // Dismissing the dialog, showing a toast and starting the next activity all have to happen
        // on the UI thread.
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
                // A null here covers both a picture that could not be read and a picture that
                // holds no code.
                if (text == null) {
                    UIUtils.showToastSafe("图片中没有识别到二维码");
                    return;
                }
                Intent intent = new Intent(CaptureActivity.this, CaptureResultActivity.class);
                intent.putExtra("base_in_from", 0);
                intent.putExtra("base_in_data", text);
                startActivityForResult(intent, REQ_RESULT);
            }
        });
    }

    /** The QR code's text, or null when the picture can't be read or holds no code. */
    private String decode(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The array holds one int per pixel, so a 4000 by 3000 photo needs 12,000,000 ints,
            // which is 48,000,000 bytes.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // RGBLuminanceSource turns the ARGB pixels into grey levels, and HybridBinarizer turns
            // those into black and white using local thresholds, which copes with uneven lighting
            // in photos.
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            // TRY_HARDER makes the reader spend more time searching the single picture for a code.
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            return new QRCodeReader().decode(image, hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
