// Stands in for com.linxiao.framework.activity.BaseActivity of the linxiao framework library.
package com.linxiao.framework.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.linxiao.framework.net.CancellableCalls;

import java.util.LinkedHashSet;
import java.util.Set;

public class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    private final Set<CancellableCalls> dataManagers = new LinkedHashSet<>();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * The calls of every data manager added here are cancelled when this activity is destroyed.
     */
    protected void addDataManager(CancellableCalls dataManager) {
        dataManagers.add(dataManager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (CancellableCalls dataManager : dataManagers) {
            dataManager.cancelAllCalls();
        }
        dataManagers.clear();
    }
}
