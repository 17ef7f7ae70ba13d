/*
 * Lets the user photograph a document and send the picture to an OCR SDK. The readCode, readMoney
 * and readStore buttons each check camera and storage permission, create a fresh photoFile and
 * start the system camera with their own request code. onActivityResult then picks the matching
 * recognizer for that same file: ID card for 1002, bank card for 1003, business license for 1004.
 * photoFile is the state shared between the launch and the result, so it is saved and restored
 * across recreation. Results and errors go to resultText or to the log, and the initBt button
 * requests the SDK access token.
 */
package com.prinorex.myclock.view.student.activity;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

import java.io.File;
import java.util.UUID;

public class MyDataActivity extends AbsActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleText;

    /**
     * Shows the header's back image and title, and routes back-image clicks to onClick, which
     * finishes the activity. It must run after setContentView because it looks the views up in the
     * inflated layout.
     */
    private void initViews() {
        backImage = (ImageView) this.findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) this.findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("");
    }


    /**
     * Every incoming message dismisses the progress dialog first. Only a TUserRecommendedResponse
     * is acted on, and its server message is toasted whatever code it carries.
     */
    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof TUserRecommendedResponse) {
            TUserRecommendedResponse userRecommendedResponse = (TUserRecommendedResponse) msg.obj;
            "200".equals(userRecommendedResponse.getServerCode());
            ToastUtil.showShortToast(this, userRecommendedResponse.getMessage());
        }
    }


    /**
     * Dispatches on the request code set by the button that launched the camera. The three blocks
     * are separate ifs, and their codes differ, so at most one matches. Each recognizer reads
     * photoFile, the file the camera wrote to through EXTRA_OUTPUT, so it relies on that field
     * still pointing at the latest capture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 身份证识别
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            IDCardParams param = new IDCardParams();
            param.setImageFile(photoFile);
            // 设置身份证正反面
            param.setIdCardSide("front");
            // 设置方向检测
            param.setDetectDirection(true);
            // 设置图像参数压缩质量0-100
            param.setImageQuality(20);

            OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                @Override
                public void onResult(IDCardResult result) {
                    resultText.setText("身份证识别成功:\n  " + result.toString());
                }

                @Override
                public void onError(OCRError error) {
                    // 调用失败
                    resultText.setText("" + error.getMessage());
                }
            });
        }
        // 银行卡识别
        if (requestCode == 1003) {
            Log.i("", "1");
            if (resultCode == Activity.RESULT_OK) {
                BankCardParams param = new BankCardParams();
                param.setImageFile(photoFile);
                OCR.getInstance(this).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                    @Override
                    public void onResult(BankCardResult result) {
                        Log.i("", result.toString());
                    }

                    @Override
                    public void onError(OCRError error) {
                        // 调用失败
                        Log.i("", "" + error.getMessage());
                    }
                });
            }
        }
        // 营业执照识别
        if (requestCode == 1004) {
            Log.i("", "1");
            if (resultCode == Activity.RESULT_OK) {
                OcrRequestParams param = new OcrRequestParams();
                param.setImageFile(photoFile);
                OCR.getInstance(this).recognizeBusinessLicense(param, new OnResultListener<OcrResponseResult>() {
                    @Override
                    public void onResult(OcrResponseResult result) {
                        String s = result.getJsonRes();
                        resultText.setText("营业执照识别成功:\n  " + s);
                    }

                    @Override
                    public void onError(OCRError error) {
                        // 调用失败
                        resultText.setText("营业执照识别成功:\n  " + error.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_left_img) {
            finish();
        }
    }

    /**
     * Output area shared by the three recognizers and the token request; each button clears it
     * before starting its work.
     */
    private TextView resultText;
    /**
     * Target file of the latest camera capture. Each capture button writes it just before
     * launching the camera, and onActivityResult reads it back.
     */
    private File photoFile;

    /**
     * The camera app runs on top, so this activity can be destroyed and recreated while it is
     * open. Saving photoFile here lets onCreate restore it before onActivityResult needs it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a fresh start; on recreation the file saved in onSaveInstanceState is put back.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }
        // Lays the content out under the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_mydata);
        initViews();
        // Bound after initViews and before any listener is set, since every button handler and OCR
        // callback writes to it.
        resultText = (TextView) findViewById(R.id.textView);
        findViewById(R.id.initBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultText.setText("");
                // Requests an access token from the OCR SDK, passing the activity context and the
                // two credential strings. Success clears resultText, and failure shows the error
                // message. The token is read into a local only and is not kept in a field.
                OCR.getInstance(MyDataActivity.this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                    @Override
                    public void onResult(AccessToken result) {
                        String token = result.getAccessToken();
                        resultText.setText("");
                    }

                    @Override
                    public void onError(OCRError error) {
                        resultText.setText("" + error.getMessage());
                    }
                }, MyDataActivity.this, "", "");
            }
        });
        findViewById(R.id.readCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultText.setText("");
                // Needs both the camera permission and external-storage write permission, since
                // the photo is written to external storage. If either is missing, both are
                // requested with code 1, and this handler returns without launching the camera.
                if (ContextCompat.checkSelfPermission(MyDataActivity.this, Manifest.permission.CAMERA) != PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(MyDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MyDataActivity.this, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 1);
                    return;
                }
                // A random UUID prefix gives each capture its own file in the external storage
                // root, named like <uuid>goods.jpg. A new shot therefore never reuses the name of
                // an earlier one.
                photoFile = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID() + "goods.jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(MyDataActivity.this, "com.prinorex.myclock.provider", photoFile);
                    //给目标应用一个临时授权
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(photoFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Request code 1002 routes the result to the ID-card branch of onActivityResult.
                startActivityForResult(intent, 1002);
            }
        });
        // Same capture flow as readCode: permission check, a fresh photoFile, and a URI chosen by
        // API level.
        findViewById(R.id.readMoney).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultText.setText("");
                Intent intent = new Intent(MyDataActivity.this, CameraActivity.class);
                if (ContextCompat.checkSelfPermission(MyDataActivity.this, Manifest.permission.CAMERA) != PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(MyDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MyDataActivity.this, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 1);
                    return;
                }
                photoFile = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID() + "goods.jpg");
                Intent intents = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(MyDataActivity.this, "com.prinorex.myclock.provider", photoFile);
                    //给目标应用一个临时授权
                    intents.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(photoFile);
                }
                intents.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Request code 1003 routes the result to the bank-card branch of onActivityResult.
                startActivityForResult(intents, 1003);
            }
        });
        // Third capture flow; its result comes back with request code 1004 and goes to
        // business-license recognition.
        findViewById(R.id.readStore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultText.setText("");
                Intent intent = new Intent(MyDataActivity.this, CameraActivity.class);
                if (ContextCompat.checkSelfPermission(MyDataActivity.this, Manifest.permission.CAMERA) != PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(MyDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MyDataActivity.this, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 1);
                    return;
                }
                photoFile = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID() + "goods.jpg");
                Intent intents = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intents.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intents, 1004);
            }
        });
    }
}
