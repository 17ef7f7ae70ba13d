// Stand-in for Baidu OCR's OCR client, offline: it cannot reach the recognition service, so
// every call (token init and each recognition) answers the listener's onError with an OCRError,
// on the main looper, and never onResult.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        fail(listener, "cannot get an access token: OCR service unreachable");
    }

    /**
     * ak and sk are ignored here; the real SDK trades them for an access token.
     */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context,
            String ak, String sk) {
        fail(listener, "cannot get an access token: OCR service unreachable");
    }

    /**
     * params goes unread here, while the real SDK uploads its image for recognition; the same
     * holds for the bank card and licence calls.
     */
    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        fail(listener, "ID card recognition failed: OCR service unreachable");
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        fail(listener, "bank card recognition failed: OCR service unreachable");
    }

    public void recognizeBusinessLicense(OcrRequestParams params,
            OnResultListener<OcrResponseResult> listener) {
        fail(listener, "business licence recognition failed: OCR service unreachable");
    }

    private static void fail(final OnResultListener<?> listener, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new OCRError(message));
                }
            }
        });
    }
}
