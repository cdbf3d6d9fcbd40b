/*
 * Phone-cleanup tab that shows storage usage and links to the battery, device-info, picture and
 * video pages. Each onStart checks the manage-external-storage permission. With it, showDataInfo
 * loads memory, picture and video data through MainViewModel and sizes a three-segment bar.
 * Without it, a permission request runs, and only a grant triggers the same load. Clicks first
 * pass through a VTBEventMgr event, and navigation happens in that event's finish callback.
 */
package com.brarefen.speedtest.ui.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.brarefen.basecore.EventStatConstant;
import com.brarefen.basecore.VTBEventMgr;
import com.brarefen.common.base.BaseFragment;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.speedtest.R;
import com.brarefen.speedtest.databinding.FragmentMobileClearBinding;
import com.brarefen.speedtest.ui.clear.BatteryActivity;
import com.brarefen.speedtest.ui.clear.MobileInfoActivity;
import com.brarefen.speedtest.ui.clear.PictureAndVideoActivity;
import com.brarefen.speedtest.ui.main.MainViewModel;

import java.util.List;

/**
 * 手机清理
 */
public class MobileClearFragment extends BaseFragment<FragmentMobileClearBinding, BasePresenter> {

    private ViewModelProvider viewModelProvider;
    private MainViewModel mainViewModel;

    public static MobileClearFragment newInstance() {
        MobileClearFragment fragment = new MobileClearFragment();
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
        return R.layout.fragment_mobile_clear;
    }

    @Override
    public void initView() {
        // The provider is scoped to this fragment and created once, so repeated initView calls
        // reuse it.
        if (viewModelProvider==null){
            viewModelProvider = new ViewModelProvider(this);
        }
        mainViewModel = viewModelProvider.get(MainViewModel.class);
        binding.setMainViewModel(mainViewModel);
        binding.setOnclickListener(this::onClickCallback);
    }

    @Override
    public void bindEvent() {
    }


    @Override
    public void onResume() {
        super.onResume();

        //启动 STATISTICS TAB
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB3);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Checked on every onStart, and showDataInfo runs only once permission is held, either
        // here or in onGranted.
        boolean isGranted = XXPermissions.isGranted(mContext, Permission.MANAGE_EXTERNAL_STORAGE);
        if(!isGranted){
            checkPermissions();
            return;
        }
        showDataInfo();
    }
    private void showDataInfo() {
        // initProgress reads the view model's sizes right after these loads, so the loads must
        // come first.
        mainViewModel.initMemorInfo();
        mainViewModel.initPictureData();
        mainViewModel.initVideoData();

        initProgress();

    }

    /**
     * 更新进度条
     */
    private void initProgress() {
        ConstraintSet set = new ConstraintSet();
        // clone copies the layout's current constraints, so applying the set changes only the
        // three widths.
        set.clone(binding.layoutProgress);

        long totalSize = mainViewModel.totalSize.get();
        long freeSize = mainViewModel.freeSize.get();

        long usePicture = mainViewModel.picturesSize.get();
        long useVideo = mainViewModel.videosSize.get();

        // Other usage is the rest of the used space. Example: total 100, free 40, pictures 10,
        // video 20 gives other 30.
        long useOther = totalSize - freeSize - usePicture - useVideo;
        showProgress(totalSize, usePicture, useVideo, useOther, set);
    }
    /**
     * Each segment width is a fraction of total. With the example above: picture 0.10 + 0.01 =
     * 0.11, video 0.20 + 0.01 = 0.21, other 0.30 - 0.02 = 0.28. The three add up to 0.60, the used
     * share.
     */
    private void showProgress(long total, long usePicture, long useVideo, long other, ConstraintSet set) {
        //最小显示0.01
        float min = 0.01f;
        //图片显示进度
        float pictureWidth = (float) (usePicture * 1.0 / total) + min;
        //video显示的进度
        float videoWidth = (float) (useVideo * 1.0 / total) + min;
        //other显示的占比，减去前两项额外加上的部分
        float otherWidth = (float) (other * 1.0 / total) - 0.02f;

        set.constrainPercentWidth(R.id.v_picture_progress, pictureWidth);
        set.constrainPercentWidth(R.id.v_video_progress, videoWidth);
        set.constrainPercentWidth(R.id.v_other_progress, otherWidth);
        // Writes the new percent widths back onto layoutProgress.
        set.applyTo(binding.layoutProgress);
    }

    @Override
    public void onClickCallback(View v) {
        // Navigation is deferred until the stat event reports it has finished.
        VTBEventMgr.getInstance().statEventCommon(getActivity(),
                new VTBEventMgr.EventCallback() {
                    @Override
                    public void eventFinish() {
                        btnClickEvent(v);
                    }
                });
    }

    private void btnClickEvent(View v) {
        // Filled only for the picture and video cases; the other targets open without extras.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_battery:
                skipAct(BatteryActivity.class);
                break;
            case R.id.tv_mobile:
                skipAct(MobileInfoActivity.class);
                break;
            case R.id.tv_picture:
                bundle.putInt(PictureAndVideoActivity.INTENT_FILE_TYPE_KEY, PictureAndVideoActivity.FILE_TYPE_PICTURE);
                // Passes the file type and the view model's current picture list, so the opened
                // page shows pictures.
                bundle.putSerializable(PictureAndVideoActivity.INTENT_FILES_KEY, mainViewModel.pictures.get());
                skipAct(PictureAndVideoActivity.class, bundle);
                break;
            case R.id.tv_video:
                bundle.putInt(PictureAndVideoActivity.INTENT_FILE_TYPE_KEY, PictureAndVideoActivity.FILE_TYPE_VIDEO);
                // Same as the picture case, but with the video type and the video list.
                bundle.putSerializable(PictureAndVideoActivity.INTENT_FILES_KEY, mainViewModel.videos.get());
                skipAct(PictureAndVideoActivity.class, bundle);
                break;
        }
    }

    public void checkPermissions() {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        showDataInfo();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        //有权限没有通过
                        if (never) {
                            showToast("请手动授予应用文件读写权限");
                        } else {
                            showToast("APP获取文件读写权限失败");
                        }
                    }
                });
    }
}
