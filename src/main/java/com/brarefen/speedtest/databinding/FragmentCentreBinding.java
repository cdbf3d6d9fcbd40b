/*
 * Binding for the centre tab: its four rows share one click listener, and setTotalCacheSize writes
 * the given text straight into the cache-size view each time it is called.
 */
package com.brarefen.speedtest.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brarefen.speedtest.R;

public class FragmentCentreBinding extends ViewDataBinding {

    public FragmentCentreBinding(View root) {
        super(root);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        listen(listener, R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4);
    }

    public void setTotalCacheSize(String totalCacheSize) {
        ((TextView) getRoot().findViewById(R.id.tv_cache_size)).setText(totalCacheSize);
    }
}
