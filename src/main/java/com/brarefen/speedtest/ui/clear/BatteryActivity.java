/*
 * Shows live battery information on a data-bound screen. A receiver created in onCreate is
 * registered for battery-change broadcasts in onResume and unregistered in onPause, so updates
 * arrive only while the screen is in the foreground. Each broadcast is decoded into level,
 * voltage, temperature, status and health. These are written as display strings into the
 * observable fields of the BatteryViewModel that initView binds to the layout. The receiver reads
 * batteryViewModel, so that field must be set before the first broadcast arrives.
 */
package com.brarefen.speedtest.ui.clear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.brarefen.common.base.BaseActivity;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.speedtest.R;
import com.brarefen.speedtest.databinding.ActivityBatteryBinding;

public class BatteryActivity extends BaseActivity<ActivityBatteryBinding, BasePresenter> {

    private BatteryViewModel batteryViewModel;
    private ViewModelProvider viewModelProvider;
    /**
     * Created once in onCreate and kept, so the same instance can be registered and unregistered
     * across each resume and pause cycle.
     */
    private BatteryBroadcastReceiver batteryBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_battery);
        batteryBroadcastReceiver = new BatteryBroadcastReceiver();
    }

    @Override
    public void initView() {
        // The provider is created once and reused. get() returns the same BatteryViewModel for
        // this activity, so values written by the receiver survive a configuration change.
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        batteryViewModel = viewModelProvider.get(BatteryViewModel.class);
        binding.setBatteryViewModel(batteryViewModel);
        binding.inclueTitleBar.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void bindEvent() {

    }

    /**
     * Only the back arrow's id is acted on. Any other clicked view is ignored.
     */
    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.iv_left_back)
            onBackPressed();
    }

    /**
     * An inner, non-static class, so it can call the activity's getResources() and write into its
     * batteryViewModel field.
     */
    class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                //BatteryManager.EXTRA_STATUS 充电状态 BatteryManager.BATTERY_STATUS_FULL 电池是满的，
                // BatteryManager.BATTERY_STATUS_CHARGING 电池正在充电，
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

                //BatteryManager.EXTRA_HEALTH 1 health未知 2 电池好 3 电池过热 4 电池没有电，死亡了
                // 5电池超压 6 未定义失效
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);

                //BatteryManager.EXTRA_LEVEL 电池级别比例= level/scale
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

                //BatteryManager.EXTRA_SCALE最大的比值
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

                ///充电类型
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

                //电池电压
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

                ///电池温度
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

                ///电池类型
                String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

                // The level is shown as-is with a percent sign, for example 87 becomes "87%".
                batteryViewModel.battery_level.set(level + "%");//电池电量
                batteryViewModel.battery_voltage.set(voltage + "mV");//电压
                // The extra is in tenths of a degree, so dividing by 10.0f gives one decimal
                // place, for example 325 becomes "32.5℃".
                batteryViewModel.battery_temperature.set( temperature / 10.0f + "℃");//温度

                //电池状态
                switch (status) {
                    // A status outside these five cases leaves the previous text in place. This
                    // includes the 0 default used when the extra is missing.
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        batteryViewModel.battery_state.set(getResources().getString(R.string.BatteryInfo_status_UNKNOWN));
                        break;
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        batteryViewModel.battery_state.set(getResources().getString(R.string.BatteryInfo_status_CHARGING));
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        batteryViewModel.battery_state.set(getResources().getString(R.string.BatteryInfo_status_DISCHARGING));
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        batteryViewModel.battery_state.set(getResources().getString(R.string.BatteryInfo_status_NOT_CHARGING));
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        batteryViewModel.battery_state.set(getResources().getString(R.string.BatteryInfo_status_FULL));
                        break;
                }

                //电池健康
                switch (health) {

                    // As with status, an unlisted health value or the 0 default leaves
                    // battery_health unchanged.
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        batteryViewModel.battery_health.set(getResources().getString(R.string.BatteryInfo_health_UNKOWN));
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        batteryViewModel.battery_health.set(getResources().getString(R.string.BatteryInfo_health_GOOD));
                        break;

                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        batteryViewModel.battery_health.set(getResources().getString(R.string.BatteryInfo_health_OVERHEAT));
                        break;

                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        batteryViewModel.battery_health.set(getResources().getString(R.string.BatteryInfo_health_DEAD));
                        break;

                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        batteryViewModel.battery_health.set(getResources().getString(R.string.BatteryInfo_health_VOLTAGE));
                        break;

                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        batteryViewModel.battery_health.set(getResources().getString(R.string.BatteryInfo_health_UNSPECIFIED_FAILURE));
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once, without waiting for the next change.
        registerReceiver(batteryBroadcastReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(batteryBroadcastReceiver);
    }
}
