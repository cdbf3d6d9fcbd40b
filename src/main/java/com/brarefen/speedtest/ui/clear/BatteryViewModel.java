/*
 * Holds the battery screen's five display strings as observable fields; they start null and hold
 * whatever text a caller sets, as nothing here reads the battery.
 */
package com.brarefen.speedtest.ui.clear;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

public class BatteryViewModel extends ViewModel {
    public final ObservableField<String> battery_level = new ObservableField<>();
    public final ObservableField<String> battery_voltage = new ObservableField<>();
    public final ObservableField<String> battery_temperature = new ObservableField<>();
    public final ObservableField<String> battery_state = new ObservableField<>();
    public final ObservableField<String> battery_health = new ObservableField<>();
}
