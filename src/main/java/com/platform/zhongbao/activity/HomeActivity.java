/*
 * Hosts two main tabs, a home page and a mine page, under a bottom tab bar whose center button
 * opens AccountOrderActivity, and checks for an app update on every creation. Tab taps are logged
 * through StatTracker, then switchTab hides the visible fragment and adds or shows the chosen one.
 * initFragments builds the fragment list and reuses fragments the FragmentManager already holds by
 * tag. On a fresh start onCreate builds the list and selects tab 0; after recreation
 * onRestoreInstanceState rebuilds it and restores the saved tab index. The back key ends all of
 * the app's tasks and then the process.
 */
package com.platform.zhongbao.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.base.BaseFragment;
import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.R;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.fragment.HomeFragment;
import com.platform.zhongbao.fragment.MineFragment;
import com.platform.zhongbao.net.update.UpdateDataManager;
import com.platform.zhongbao.net.update.UpdateResponse;
import com.platform.zhongbao.utils.StatTracker;
import com.platform.zhongbao.utils.ToastUtils2;
import com.platform.zhongbao.widget.BottomTabView;
import com.platform.zhongbao.widget.dialog.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

    private BottomTabView bottomTabView;
    /**
     * Index into fragments, where 0 is home and 1 is mine; it is saved across recreation under
     * extra_bottom_tab_index.
     */
    private int currentTabIndex;
    /**
     * The fragment that switchTab hides before showing the next one; it is null until the first
     * switch.
     */
    private BaseFragment currentFragment;
    private List<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        bottomTabView = findViewById(R.id.bottom_tab_view);
        bottomTabView.setListener(new BottomTabView.TabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                // Index 0 logs a home click, and any other index logs a mine click.
                if (index == 0) {
                    StatTracker.trackClick("main_bottom_home");
                } else {
                    StatTracker.trackClick("main_bottom_mine");
                }
                switchTab(index);
            }
            @Override
            public void onCenterClick() {
                StatTracker.trackClick("main_bottom_receiver");
                startActivity(new Intent(HomeActivity.this,AccountOrderActivity.class));
            }
        });

        // On recreation the FragmentManager restores the fragments and their shown or hidden state
        // by itself, so no transaction runs here, and onRestoreInstanceState reconnects the
        // fields.
        if (savedInstanceState == null) {
            initFragments();
            bottomTabView.selectTab(0);
            switchTab(0);
        }
        checkUpdate();
    }

    public void checkUpdate() {
        ApiCallback<BaseResponse<UpdateResponse>> handler = new ApiCallback<BaseResponse<UpdateResponse>>() {
            @Override
            public void onSuccess(BaseResponse<UpdateResponse> response) {
                if (response.getData() == null) {
                    return;
                }
                UpdateResponse updateResponse = response.getData();
                // The server version is stored under apkVersion whether or not the update is
                // forced.
                SharedPrefs.getInstance().putString("apkVersion", updateResponse.getVersion());

                // When isForce is 1, the update dialog opens with all APK details and update type
                // 3; any other value only shows a hint toast.
                if (updateResponse.getIsForce() == 1) {
                    UpdateDialog updateDialog = new UpdateDialog();
                    updateDialog.setVersionName(updateResponse.getVersion());
                    updateDialog.setApkSize(updateResponse.getSize());
                    updateDialog.setApkName(updateResponse.getName());
                    updateDialog.setApkUrl(updateResponse.getFileUrl());
                    updateDialog.setApkDesc(updateResponse.getDescription());
                    updateDialog.setHideWifiHint(true);
                    updateDialog.setUpdateType(3);
                    updateDialog.show(HomeActivity.this.getSupportFragmentManager(), "UpdateDialog");
                } else {
                    ToastUtils2.showUpdateHint(HomeActivity.this);
                }
            }

            @Override
            public void onTimeout() {
            }
        };
        UpdateDataManager.getInstance().update(handler);
        addDataManager(UpdateDataManager.getInstance());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the tab index is saved, because the FragmentManager saves the fragments themselves
        // under their class-name tags.
        if (outState != null) {
            outState.putInt("extra_bottom_tab_index", currentTabIndex);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs after onCreate, which skipped initFragments because the bundle was
            // non-null, so fragments has to be built here before it is indexed.
            initFragments();
            currentTabIndex = savedInstanceState.getInt("extra_bottom_tab_index");
            // No transaction is needed here, because the restored fragment's visibility came back
            // with the FragmentManager state.
            currentFragment = fragments.get(currentTabIndex);
            bottomTabView.selectTab(currentTabIndex);
        }
    }

    private void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Cleared so that repeated calls always leave exactly two entries, in tab order.
        fragments.clear();

        // The tags are the simple class names that switchTab uses when adding, which is how this
        // lookup finds restored instances.
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager()
                .findFragmentByTag(HomeFragment.class.getSimpleName());
        if (homeFragment != null) {
            fragments.add(homeFragment);
        } else {
            fragments.add(new HomeFragment());
        }

        MineFragment mineFragment = (MineFragment) getSupportFragmentManager()
                .findFragmentByTag(MineFragment.class.getSimpleName());
        if (mineFragment != null) {
            fragments.add(mineFragment);
        } else {
            fragments.add(new MineFragment());
        }
    }

    private void switchTab(int index) {
        currentTabIndex = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        currentFragment = fragments.get(index);
        // A fragment is added only on its first selection, tagged with its class name; later
        // selections just show it, so each tab's view survives switching.
        if (!currentFragment.isAdded()) {
            transaction.add(R.id.frame_container, currentFragment,
                    currentFragment.getClass().getSimpleName());
        } else {
            transaction.show(currentFragment);
        }
        // commit is asynchronous, so the change is applied on a later pass of the main thread.
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // exitApp ends in System.exit and does not return, so super.onKeyDown is not reached
            // for the back key.
            exitApp();
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void exitApp() {
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        // getAppTasks needs Android 5.0, hence the TargetApi annotation. Every task of the app is
        // finished and removed from recents before the process exits with status 0.
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            task.finishAndRemoveTask();
        }
        System.exit(0);
    }
}
