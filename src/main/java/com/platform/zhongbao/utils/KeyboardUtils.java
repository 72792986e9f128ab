/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager. The show and hide calls
 * pass a ResultReceiver. If the reported state is the opposite of the one requested, they fall
 * back to toggleKeyboard to flip it.
 */
package com.platform.zhongbao.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Show the soft keyboard on the given view.
     *
     * @param view The view.
     * @param flags Provides additional operating flags.
     */
    public static void showKeyboard(final View view, final int flags) {
        final InputMethodManager imm = (InputMethodManager) view.getContext()
                .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // The view is made focusable and given focus first, because the input method serves the
        // focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // The receiver's Handler is bound to the calling thread's Looper, so this must be called
        // on a thread that has one, normally the main thread.
        imm.showSoftInput(view, flags, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN ||
                        resultCode == InputMethodManager.RESULT_HIDDEN) {
                    KeyboardUtils.toggleKeyboard(view.getContext().getApplicationContext());
                }
            }
        });
    }


    /**
     * 切换系统键盘的显示状态
     *
     * @param mContext 上下文
     */
    public static void toggleKeyboard(final Context mContext) {
        InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flips the current state, showing the keyboard if it is hidden and hiding it if it is
        // shown.
        mInputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
    }

    /**
     * 隐藏键盘界面
     */
    public static void hideKeyboard(final Activity mActivity) {
        /**
         * 得到的view可能为 null
         */
        View view = mActivity.getCurrentFocus();
        // With no focused view a new View is made so the call never receives null; that view is
        // not attached, so its window token is null.
        hideKeyboard((view == null ? new View(mActivity) : view));
    }


    /**
     * hide the keybord
     *
     * @param view 视图
     */
    public static void hideKeyboard(final View view) {
        final InputMethodManager imm = (InputMethodManager) view.getContext()
                .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // If the keyboard is reported as still shown or newly shown, toggleKeyboard is used to
        // hide it.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN ||
                        resultCode == InputMethodManager.RESULT_SHOWN) {
                    KeyboardUtils.toggleKeyboard(view.getContext().getApplicationContext());
                }
            }
        });
    }
}
