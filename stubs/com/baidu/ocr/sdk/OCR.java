// Stand-in for Baidu OCR's OCR client. No licence is held, so getLicense gives no token. A
// recognition reads no words from the photo: it answers, on the main thread, with a result whose
// fields are empty, and the user types them.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;

public class OCR {

    private static volatile OCR instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static OCR getInstance(Context context) {
        if (instance == null) {
            synchronized (OCR.class) {
                if (instance == null) {
                    instance = new OCR();
                }
            }
        }
        return instance;
    }

    /** The licence token for the camera's local quality control: none without a licence. */
    public String getLicense() {
        return null;
    }

    /**
     * Sends nothing to the recognition service; the SDK's client reads the fields from the photo.
     */
    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new IDCardResult(new Word(""), new Word("")));
            }
        });
    }

    public void recognizeBankCard(BankCardParams params, final OnResultListener<BankCardResult> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new BankCardResult("", BankCardResult.BankCardType.Unknown, ""));
            }
        });
    }
}
