/*
 * Settings tab that shows the app's cache size and lets the user clear it, send feedback, read the
 * privacy policy or open the about page. The cache size is recomputed in onStart and again after a
 * clear, and the result is pushed into the layout binding.
 */
package com.brarefen.speedtest.ui.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.killua.ui.utils.CacheDataManager;
import com.brarefen.common.base.BaseFragment;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.common.baseUi.AboutActivity;
import com.brarefen.common.baseUi.FeedbackActivity;
import com.brarefen.common.baseUi.UserPrivacyOrAgreementActivity;
import com.brarefen.speedtest.R;
import com.brarefen.speedtest.databinding.FragmentCentreBinding;

public class CentreFragment extends BaseFragment<FragmentCentreBinding, BasePresenter> {

    private String totalCacheSize;

    /**
     * The arguments bundle is empty; it only exists so the fragment has one.
     */
    public static CentreFragment newInstance() {
        CentreFragment fragment = new CentreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_centre;
    }

    @Override
    public void initView() {
        // The binding sends every clickable row to onClickCallback.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Recomputed in onStart so the size refreshes whenever the tab becomes visible again, for
        // example after returning from another page.
        initCacheSize();
    }

    /**
     * 初始化缓存大小
     */
    private void initCacheSize() {
        try {
            // Any exception while measuring falls back to "0.0M", so the binding always gets a
            // string to display.
            totalCacheSize = CacheDataManager.getTotalCacheSize(getContext());
        } catch (Exception e) {
            totalCacheSize = "0.0M";
            e.printStackTrace();
        }
        binding.setTotalCacheSize(totalCacheSize);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()){
            case R.id.layout_1:
                CacheDataManager.clearAllCache(getContext());
                // Measuring again right after clearing updates the displayed size to the
                // post-clear state.
                initCacheSize();
                break;
            case R.id.layout_2:
                skipAct(FeedbackActivity.class);
                break;
            case R.id.layout_3:
                Bundle bundle = new Bundle();
                // Same keys and privacy type as the launcher's privacy link, passed as a bundle
                // through skipAct.
                bundle.putString("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                bundle.putString("replayCompanyName", "李明德");
                bundle.putString("replayAppName", "网络引擎测速");
                skipAct(UserPrivacyOrAgreementActivity.class, bundle);
                break;
            case R.id.layout_4:
                skipAct(AboutActivity.class);
                break;
        }
    }
}
