/*
 * Binding for the launcher screen that only exposes the FrameLayout with id container, looked up
 * once from the root.
 */
package com.brarefen.speedtest.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.brarefen.speedtest.R;

public class ActivityLauncherBinding extends ViewDataBinding {
    public final FrameLayout container;

    public ActivityLauncherBinding(View root) {
        super(root);
        container = root.findViewById(R.id.container);
    }
}
