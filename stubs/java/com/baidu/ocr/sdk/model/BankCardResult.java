// Stand-in for Baidu OCR's BankCardResult: a bank card read (never given here).
package com.baidu.ocr.sdk.model;

public class BankCardResult {
}
