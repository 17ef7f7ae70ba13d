// Stand-in for Baidu OCR's AccessToken: the token initAccessToken would give (never given here).
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
