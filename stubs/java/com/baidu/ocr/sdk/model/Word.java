// Stand-in for Baidu OCR's Word: one recognized field of a result.
package com.baidu.ocr.sdk.model;

public class Word {
    private String words;

    public String getWords() {
        return words;
    }
}
