// Stand-in for yzq zxinglibrary's CaptureActivity (QR scanner). There is no camera: it reads the
// QR code from the image file whose path is in the String extra "scan_image_path"
// (EXTRA_IMAGE_PATH), with zxing core, and closes at once, answering as yzq's scanner does:
// RESULT_OK with the text in the String extra Constant.CODED_CONTENT ("codedContent").
// No extra, a file that is not an image, or an image with no readable code: RESULT_CANCELED
// with no data (the user backed out without a scan). The "zxingConfig" extra is ignored.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yzq.zxinglibrary.common.Constant;

public class CaptureActivity extends Activity {
    public static final String EXTRA_IMAGE_PATH = "scan_image_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
        String text = image == null ? null : CodeUtils.decode(image);
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(Constant.CODED_CONTENT, text);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
