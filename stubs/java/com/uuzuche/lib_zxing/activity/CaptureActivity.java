// Stand-in for lib_zxing's CaptureActivity (QR scanner). There is no camera: it reads the QR code
// from the image file whose path is in the String extra "scan_image_path" (EXTRA_IMAGE_PATH),
// with zxing core, and closes at once, answering as lib_zxing does:
//   RESULT_OK, extras Bundle {CodeUtils.RESULT_TYPE ("result_type") = RESULT_SUCCESS (1),
//   CodeUtils.RESULT_STRING ("result_string") = the text}; RESULT_TYPE = RESULT_FAILED (2) and an
//   empty string when the image holds no readable code.
// No extra, or a file that is not an image: RESULT_CANCELED with no data.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final String EXTRA_IMAGE_PATH = "scan_image_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
        if (image == null) {
            setResult(RESULT_CANCELED);
        } else {
            String text = CodeUtils.decode(image);
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, text != null ? CodeUtils.RESULT_SUCCESS : CodeUtils.RESULT_FAILED);
            bundle.putString(CodeUtils.RESULT_STRING, text != null ? text : "");
            Intent data = new Intent();
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
