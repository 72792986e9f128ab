/*
 * Runs Baidu OCR bank card recognition on an image file and passes the recognized fields to a
 * callback supplied by the caller.
 */
package com.platform.zhongbao.utils;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;

import java.io.File;

public class BankCardOcr {
    public static  void recognizeBankCard(Context context,final String imagePath, final BankCardCallback callback){
        // 银行卡识别
        BankCardParams params = new BankCardParams();
        params.setImageFile(new File(imagePath));
        // The result arrives through this listener rather than as a return value, so the callback
        // is the only way the caller sees it.
        OCR.getInstance(context).recognizeBankCard(params, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                handleResult(result);
            }
            @Override
            public void onError(OCRError error) {
            }
            public void handleResult(BankCardResult result) {
                // The card type is passed as its enum constant's name, and the original imagePath
                // is passed back so the caller can match the result to the image it sent.
                callback.onBankCardRecognized(result.getBankName(),result.getBankCardNumber(),result.getBankCardType().name(),imagePath);
            }
        });
    }
    public interface BankCardCallback {
        void onBankCardRecognized(String bankName,String bankCardNumber, String bankCardType, String imagePath);
    }
}
