/*
 * Main screen with two tabs: setDataBindingLayout runs initView, which routes both tab clicks to
 * onClickCallback and shows the clean tab first, and every tap swaps the content area to a new
 * fragment for that tab.
 */
package com.brarefen.speedtest.ui.main;

import android.os.Bundle;
import android.view.View;

import com.brarefen.common.base.BaseActivity;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.speedtest.R;
import com.brarefen.speedtest.databinding.ActivityMainBinding;
import com.brarefen.speedtest.ui.main.fragment.CentreFragment;
import com.brarefen.speedtest.ui.main.fragment.MobileClearFragment;

public class MainActivity extends BaseActivity<ActivityMainBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);
    }

    @Override
    public void initView() {
        binding.setOnClickListener(this::onClickCallback);
        showTab(R.id.tv_tab_clear);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClickCallback(View v) {
        showTab(v.getId());
    }

    private void showTab(int tabId) {
        // Any id other than the clean tab shows the centre fragment, and a new instance replaces
        // the current one even when the same tab is tapped again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, tabId == R.id.tv_tab_clear ? MobileClearFragment.newInstance() : CentreFragment.newInstance())
                .commit();
    }
}
