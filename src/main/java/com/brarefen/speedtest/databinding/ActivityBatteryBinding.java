/*
 * Binding for the battery screen: it wraps the included title bar in a LayoutTitleBarBinding and
 * sets its title on construction, and setBatteryViewModel passes each of the view model's five
 * fields to showText with the id of the view it fills.
 */
package com.brarefen.speedtest.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.brarefen.speedtest.R;
import com.brarefen.speedtest.ui.clear.BatteryViewModel;

public class ActivityBatteryBinding extends ViewDataBinding {
    public final LayoutTitleBarBinding inclueTitleBar;

    public ActivityBatteryBinding(View root) {
        super(root);
        inclueTitleBar = new LayoutTitleBarBinding(root.findViewById(R.id.inclue_title_bar));
        inclueTitleBar.setTitle(R.string.battery_title);
    }

    public void setBatteryViewModel(BatteryViewModel batteryViewModel) {
        showText(R.id.tv_level, batteryViewModel.battery_level);
        showText(R.id.tv_voltage, batteryViewModel.battery_voltage);
        showText(R.id.tv_temperature, batteryViewModel.battery_temperature);
        showText(R.id.tv_state, batteryViewModel.battery_state);
        showText(R.id.tv_health, batteryViewModel.battery_health);
    }
}
