/*
 * Binding for the main screen whose one method hands a single click listener to both tab views,
 * clear and centre.
 */
package com.brarefen.speedtest.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.brarefen.speedtest.R;

public class ActivityMainBinding extends ViewDataBinding {

    public ActivityMainBinding(View root) {
        super(root);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        listen(listener, R.id.tv_tab_clear, R.id.tv_tab_centre);
    }
}
