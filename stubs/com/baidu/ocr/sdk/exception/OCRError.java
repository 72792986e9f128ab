// Stand-in for Baidu OCR's OCRError: a failed recognition. The stand-in OCR never fails, so none
// is made.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
}
