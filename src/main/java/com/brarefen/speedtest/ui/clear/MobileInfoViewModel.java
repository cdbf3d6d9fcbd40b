/*
 * Observable device details for the information screen; initInfo fills brand, model and Android
 * release from Build, while the width and height fields stay null until a caller sets them.
 */
package com.brarefen.speedtest.ui.clear;

import android.os.Build;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

public class MobileInfoViewModel extends ViewModel {
    public final ObservableField<String> brand = new ObservableField<>();
    public final ObservableField<String> model = new ObservableField<>();
    public final ObservableField<String> androidVersion = new ObservableField<>();
    public final ObservableField<Integer> widthPixels = new ObservableField<>();
    public final ObservableField<Integer> heightPixels = new ObservableField<>();

    public void initInfo() {
        brand.set(Build.BRAND);
        model.set(Build.MODEL);
        androidVersion.set(Build.VERSION.RELEASE);
    }
}
