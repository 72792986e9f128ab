// Stands in for com.linxiao.framework.base.BaseFragment of the linxiao framework library.
package com.linxiao.framework.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linxiao.framework.net.CancellableCalls;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * onCreateView inflates getLayoutId() and hands the view to initView.
 */
public abstract class BaseFragment extends Fragment {

    private final Set<CancellableCalls> dataManagers = new LinkedHashSet<>();

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView, inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * The calls of every data manager added here are cancelled when this fragment is destroyed.
     */
    protected void addDataManager(CancellableCalls dataManager) {
        dataManagers.add(dataManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (CancellableCalls dataManager : dataManagers) {
            dataManager.cancelAllCalls();
        }
        dataManagers.clear();
    }
}
