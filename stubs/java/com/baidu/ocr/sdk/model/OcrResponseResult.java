// Stand-in for Baidu OCR's OcrResponseResult: a general recognition answer as JSON text
// (never given here).
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
