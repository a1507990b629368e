/*
 * Base for fragments that inflate a layout chosen by the subclass, bind its views with
 * ButterKnife, and then run the subclass's setup hooks in a fixed order. It also offers a helper
 * that swaps child fragments in a container by showing and hiding them.
 */
package com.jn.sxg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import app.presenter.BasePresenter;

import com.trello.rxlifecycle3.components.support.RxFragment;

public abstract class BaseFragment<T extends BasePresenter> extends RxFragment {

    public FragmentManager fm; //frag管理者
    public Fragment currentFragment; //当前显示的fragemnt
    public T presenter;

    /**
     * 切换页面
     *
     * @param nextFragment 要显示的fragment
     * @param frameContent 容器id
     */
    public void switchFragment(Fragment nextFragment, int frameContent) {
        if (fm == null) {
            fm = getChildFragmentManager();
        }
        if (nextFragment == currentFragment) {
            return;
        }
        FragmentTransaction fragmentTrans = fm.beginTransaction();
        // A fragment that was added earlier is only shown again, so its view is kept. A new one is
        // first added to the container. Either way, the previous fragment is hidden rather than
        // removed.
        if (nextFragment.isAdded()) {
            if (currentFragment == null) {
                fragmentTrans.show(nextFragment);
            } else {
                fragmentTrans.show(nextFragment).hide(currentFragment);
            }
        } else {
            //没有进入过
            fragmentTrans.add(frameContent, nextFragment);
            if (currentFragment == null) {
                fragmentTrans.show(nextFragment);
            } else {
                fragmentTrans.show(nextFragment).hide(currentFragment);
            }
        }
        currentFragment = nextFragment;
        // Allowing state loss avoids an exception when the host state has already been saved, but
        // the change may then not survive a restore.
        fragmentTrans.commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Views are bound first and the presenter is created before initData, so the later hooks
        // can use both the bound fields and the presenter.
        ButterKnife.bind(this, view);

        initPresenter();
        initData();
        initListener();

        return view;
    }

    public abstract int getLayoutId();
    public abstract void initPresenter();
    public abstract void initData();
    public abstract void initListener();
}
