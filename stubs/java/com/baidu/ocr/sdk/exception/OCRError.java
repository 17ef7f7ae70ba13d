// Stand-in for Baidu OCR's OCRError: why a request failed (see OCR).
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}
