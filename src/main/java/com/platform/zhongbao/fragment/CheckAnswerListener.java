/*
 * Checks the answer typed into the fragment's check field against the expected answer and records
 * the outcome in the fragment's verified flag, which its submit step requires. An empty field only
 * shows a prompt and leaves the flag as it was.
 */
package com.platform.zhongbao.fragment;

import android.text.TextUtils;
import android.view.View;

import com.platform.zhongbao.utils.ToastUtils2;

class CheckAnswerListener implements View.OnClickListener {
    final SubmitTaskFragment fragment;
    final String expectedAnswer;

    CheckAnswerListener(SubmitTaskFragment fragment, String expectedAnswer) {
        this.fragment = fragment;
        this.expectedAnswer = expectedAnswer;
    }

    @Override
    public void onClick(View v) {
        String answer = fragment.checkText.getText().toString();
        if (TextUtils.isEmpty(answer)) {
            ToastUtils2.show(fragment.getActivity(), "请填写答案");
            return;
        }
        // The match is exact and case-sensitive with no trimming, so "abc " fails against "abc"; a
        // wrong answer also clears an earlier success.
        if (answer.equals(expectedAnswer)) {
            fragment.verified = true;
            ToastUtils2.show(fragment.getActivity(), "验证成功");
        } else {
            fragment.verified = false;
            ToastUtils2.show(fragment.getActivity(), "验证失败");
        }
    }
}
