/*
 * Forwards the fragment's lifecycle and visibility callbacks to an ImmersionHelper so status bar
 * handling follows the fragment as it is shown, hidden, reconfigured or destroyed. Each override
 * calls super first and then the helper, and subclasses can turn immersion off through
 * isImmersionEnabled.
 */
package com.lantavo.intlapp.modules.base.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

import immersion.ImmersionHelper;
import immersion.ImmersionOwner;

/**
 * 只解决 沉浸式 相关 fragment 基类
 * 这个fragment负责沉浸式的处理
 */
public abstract class BaseImmersionFragment extends Fragment implements ImmersionOwner {

    /**
     * Built with this fragment as its owner at construction, so it exists before any forwarded
     * callback arrives.
     */
    private ImmersionHelper immersionHelper = new ImmersionHelper(this);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionHelper.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        immersionHelper.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionHelper.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionHelper.onConfigurationChanged(newConfig);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ImmersionBar bound to this fragment is released only when immersion is enabled; the
        // helper is torn down in every case.
        if (isImmersionEnabled()) {
            ImmersionBar.destroy(this);
        }
        immersionHelper.onDestroy();
    }


    @Override
    public boolean isImmersionEnabled() {
        return true;
    }


}
