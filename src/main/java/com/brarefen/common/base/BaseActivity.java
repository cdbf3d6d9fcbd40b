/*
 * Base for data-bound activities: setDataBindingLayout, called from a subclass's onCreate after
 * super.onCreate, inflates and shows the layout, then runs initView and bindEvent, so binding is
 * already set in both hooks. presenter stays null until createPresenter is called.
 */
package com.brarefen.common.base;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity<B extends ViewDataBinding, P extends BasePresenter> extends FragmentActivity {
    protected B binding;
    protected P presenter;
    /**
     * Assigned when the object is built, so it is never null, unlike binding before
     * setDataBindingLayout runs.
     */
    protected Context mContext = this;

    protected void setDataBindingLayout(int layoutId) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), layoutId, null, false);
        setContentView(binding.getRoot());
        initView();
        bindEvent();
    }

    protected void createPresenter(P presenter) {
        this.presenter = presenter;
    }

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View v);

    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void hideLoadingDialog() {
    }
}
