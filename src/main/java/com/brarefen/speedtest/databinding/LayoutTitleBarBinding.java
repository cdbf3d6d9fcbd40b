/*
 * Binding for the shared title bar: setOnClickListener hooks only the back icon, and setTitle
 * shows a string resource in the title view.
 */
package com.brarefen.speedtest.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brarefen.speedtest.R;

public class LayoutTitleBarBinding extends ViewDataBinding {

    public LayoutTitleBarBinding(View root) {
        super(root);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        listen(listener, R.id.iv_left_back);
    }

    public void setTitle(int title) {
        ((TextView) getRoot().findViewById(R.id.tv_title)).setText(title);
    }
}
