/*
 * Binding for the device information screen: the included title bar gets the device-info title on
 * construction, and setMobileInfoViewModel passes brand, model, Android version and the two pixel
 * sizes to showText, each with the id of its view.
 */
package com.brarefen.speedtest.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.brarefen.speedtest.R;
import com.brarefen.speedtest.ui.clear.MobileInfoViewModel;

public class ActivityMobileInfoBinding extends ViewDataBinding {
    public final LayoutTitleBarBinding inclueTitleBar;

    public ActivityMobileInfoBinding(View root) {
        super(root);
        inclueTitleBar = new LayoutTitleBarBinding(root.findViewById(R.id.inclue_title_bar));
        inclueTitleBar.setTitle(R.string.mobile_info_title);
    }

    public void setMobileInfoViewModel(MobileInfoViewModel mobileInfoViewModel) {
        showText(R.id.tv_brand, mobileInfoViewModel.brand);
        showText(R.id.tv_model, mobileInfoViewModel.model);
        showText(R.id.tv_android_version, mobileInfoViewModel.androidVersion);
        // The two pixel fields hold Integer values, not strings.
        showText(R.id.tv_width, mobileInfoViewModel.widthPixels);
        showText(R.id.tv_height, mobileInfoViewModel.heightPixels);
    }
}
