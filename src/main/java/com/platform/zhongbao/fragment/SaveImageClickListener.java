/*
 * Saves every image of the fragment's task when its save button is clicked, after the same 500 ms
 * debounce and pass-through gate that the other listeners use. saveImages starts one
 * ImageDownloadTask per URL, and gives each an ImageSaveListener that carries this listener and
 * the total count.
 */
package com.platform.zhongbao.fragment;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.utils.ImageDownloadTask;
import com.platform.zhongbao.utils.ToastUtils2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SaveImageClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final HighOpinionFragment fragment;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory;
        clickStaticPart = (factory = new Factory("HighOpinionFragemnt.java", SaveImageClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.fragment.HighOpinionFragemnt$2", "android.view.View", "v",
                "", "void"), 102);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        debounceClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void saveImages(SaveImageClickListener listener, View view, JoinPoint joinPoint) {
        // The toast appears before any download starts, even when imageUrls is empty and no task
        // runs.
        ToastUtils2.show(listener.fragment.getActivity(), "正在保存");
        // The total is read once, so every task gets the same count; for example, 3 URLs start 3
        // tasks, and each is told the total is 3.
        int size = listener.fragment.imageUrls.size();
        for (final String url : listener.fragment.imageUrls) {
            ImageDownloadTask task = new ImageDownloadTask(listener.fragment.getContext(), new ImageSaveListener(listener, size));
            task.execute(url);
        }
    }

    //在这里进行双击检测
    private static final void debounceClick(SaveImageClickListener listener, View view, JoinPoint joinPoint,
            ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
        // A click within 500 ms of the last accepted one, for example at 1200 ms after one at 900
        // ms, returns early and keeps the old timestamp.
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
            return;
        }
        ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
        if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
            //onClick逻辑再这里
            saveImages(listener, view, proceedingJoinPoint);
            ClickThrottle.setPassThrough(throttle, false);
        }
    }

    SaveImageClickListener(HighOpinionFragment fragment) {
        this.fragment = fragment;
    }
}
