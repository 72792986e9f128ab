/*
 * Launch screen that starts background initialization and moves on to the login screen after a
 * permission check. onCreate starts InitService, calls a_2.a with the SDK app id and channel, then
 * either schedules the jump or asks for the phone-state and storage permissions. Once those
 * permissions are present or the user has answered the request, the login screen opens one second
 * later. onDestroy drops any pending jump.
 */
package com.platform.zhongbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.a.a.a.a_2;
import com.platform.zhongbao.R;
import com.platform.zhongbao.service.InitService;
import com.platform.zhongbao.utils.AppInfoUtils;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动页
 */
public class StartActivity extends AppCompatActivity {
    /**
     * Created with the activity on the main thread, so the delayed task runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Opens the login screen and closes this one. It is posted with a one-second delay once the permission question is
     * settled.
     */
    private Runnable delayedLoginTask = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(StartActivity.this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.animation_in, R.anim.animation_out);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        //初始化后台服务
        InitService.start(this);
        a_2.a(this, AppInfoUtils.getSdkAppId(this), AppInfoUtils.getSdkChannel(this));
        // Both permissions must already be held to skip the request.
        if (EasyPermissions.hasPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            scheduleLoginJump();
        } else {
            // The result arrives in onRequestPermissionsResult; the request code 0 is not checked
            // there.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    private void scheduleLoginJump() {
        handler.postDelayed(delayedLoginTask, 1000);
    }

    @Override
    protected void onDestroy() {
        if (handler!=null){
            // Passing null removes every pending callback, so the delayed login jump cannot start
            // after this activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The jump is scheduled whatever grantResults holds, so a denial still leads to the login
        // screen.
        scheduleLoginJump();
    }
}
