/*
 * Shows device information on a data-bound screen. initView binds a MobileInfoViewModel and asks
 * it to fill its own fields via initInfo. It then reads the default display's metrics and stores
 * the width and height in pixels in the view model's observable fields.
 */
package com.brarefen.speedtest.ui.clear;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.brarefen.common.base.BaseActivity;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.speedtest.R;
import com.brarefen.speedtest.databinding.ActivityMobileInfoBinding;

public class MobileInfoActivity extends BaseActivity<ActivityMobileInfoBinding, BasePresenter> {
    private MobileInfoViewModel mobileInfoViewModel;
    private ViewModelProvider viewModelProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_mobile_info);
    }

    @Override
    public void initView() {
        // The provider is created once and reused. get() returns the same view model for this
        // activity across configuration changes.
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        mobileInfoViewModel = viewModelProvider.get(MobileInfoViewModel.class);
        binding.setMobileInfoViewModel(mobileInfoViewModel);
        binding.inclueTitleBar.setOnClickListener(this::onClickCallback);


        mobileInfoViewModel.initInfo();

        // getMetrics fills this object in place with the size of the default display, which is
        // then copied into the view model.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        mobileInfoViewModel.widthPixels.set( metric.widthPixels);  // 屏幕宽度（像素）
        mobileInfoViewModel.heightPixels.set( metric.heightPixels);  // 屏幕高度（像素）


    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.iv_left_back)
            onBackPressed();
    }
}
