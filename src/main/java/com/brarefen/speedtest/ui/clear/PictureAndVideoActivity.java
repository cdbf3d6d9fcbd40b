/*
 * Lists picture or video files passed in through the intent in a three-column grid, and deletes
 * the ones the user has checked. Each time the activity starts, initData reloads the list from the
 * current intent, but only once storage-management permission is granted; otherwise it asks for
 * that permission. The back, check-all and clear buttons all go through onClickCallback. Clearing
 * deletes each checked file, removes it from the adapter and tells the media scanner about the
 * deletion.
 */
package com.brarefen.speedtest.ui.clear;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.brarefen.common.base.BaseActivity;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.speedtest.R;
import com.brarefen.speedtest.adapter.FIlesClearRecyclerAdapter;
import com.brarefen.speedtest.databinding.ActivityPictureBinding;
import com.brarefen.speedtest.entitys.FileEntity;

import java.io.File;
import java.util.List;

public class PictureAndVideoActivity extends BaseActivity<ActivityPictureBinding, BasePresenter> {
    /**
     * Extra key for the file type, read as an int. It falls back to FILE_TYPE_PICTURE when absent.
     */
    public final static String INTENT_FILE_TYPE_KEY = "INTENT_FILE_TYPE_KEY";
    /**
     * Extra key for the file list, which is read back as a Serializable List of FileEntity.
     */
    public final static String INTENT_FILES_KEY = "INTENT_FILES_KEY";
    public final static int FILE_TYPE_PICTURE = 1;
    public final static int FILE_TYPE_VIDEO = 2;
    private ViewModelProvider viewModelProvider;
    private PictureVideoViewModel pictureVideoViewModel;
    private FIlesClearRecyclerAdapter fIlesClearRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_picture);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the following onStart, via initData, read the new
        // extras rather than the ones from the first launch.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so returning to the screen reloads the list
        // from the intent.
        initData();
    }

    @Override
    public void initView() {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        pictureVideoViewModel = viewModelProvider.get(PictureVideoViewModel.class);
        binding.rvFiles.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        binding.rvFiles.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 5dp on every side of each cell, so neighbouring cells end up 10dp apart and the
                // grid edges get 5dp.
                int padding = ConvertUtils.dp2px(5.f);
                outRect.left = padding;
                outRect.right = padding;
                outRect.top = padding;
                outRect.bottom = padding;
            }
        });
        fIlesClearRecyclerAdapter = new FIlesClearRecyclerAdapter(mContext);
        binding.rvFiles.setAdapter(fIlesClearRecyclerAdapter);
        binding.setOnClickListener(this::onClickCallback);
    }

    public void initData() {
        if (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
            int fileType = getIntent().getIntExtra(INTENT_FILE_TYPE_KEY, FILE_TYPE_PICTURE);
            List<FileEntity> fileEntityList = (List<FileEntity>) getIntent().getSerializableExtra(INTENT_FILES_KEY);
            // The list comes straight from the intent extra and is handed to addAllAndClear on
            // each start.
            fIlesClearRecyclerAdapter.addAllAndClear(fileEntityList);
            binding.setFileType(fileType);
        } else {
            checkPermissions();
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                onBackPressed();
                break;
            case R.id.tv_check_all:
                checkAll();
                break;
            case R.id.tv_clear:
                clearFile();
                break;
        }
    }

    private void clearFile() {
        // The loop bound re-reads the adapter size on each pass, because items are removed while
        // iterating.
        for (int i = 0; i < fIlesClearRecyclerAdapter.getAllDatas().size(); i++) {
            FileEntity fileEntity = fIlesClearRecyclerAdapter.getItem(i);
            if (fileEntity.checked.get()) {
                String filePath = fileEntity.getPath();
                File fileToDel = new File(filePath);
                // A failed delete keeps the item in the list and moves on to the next index.
                if (FileUtils.delete(fileToDel)) {
                    fIlesClearRecyclerAdapter.reMoveItem(i);
                    // After removal the next item shifts into slot i, so i is stepped back to
                    // avoid skipping it. For example, with A and B checked: A is deleted at i=0, i
                    // becomes 0 again, and B, now at 0, is checked next.
                    i--;
                    // Tells the media scanner about the removed file so that gallery indexes stop
                    // listing it.
                    Intent intent_imagescan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent_imagescan.setData(Uri.fromFile(fileToDel));
                    sendBroadcast(intent_imagescan);
                }
            }
        }
    }

    private void checkAll() {
        // Only sets items to checked. It never unchecks them, so it is not a toggle.
        for (int i = 0; i < fIlesClearRecyclerAdapter.getAllDatas().size(); i++) {
            FileEntity fileEntity = fIlesClearRecyclerAdapter.getItem(i);
            fileEntity.checked.set(true);

        }
    }

    public void checkPermissions() {
        XXPermissions.with(PictureAndVideoActivity.this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        clearFile();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        // When the user has chosen never to be asked again, the system settings
                        // page is opened so the permission can be granted by hand.
                        if (never) {
                            XXPermissions.startPermissionActivity(mContext, permissions);
                            showToast("请手动授予应用文件读写权限");
                        } else {
                            showToast("APP获取文件读写权限失败");
                        }
                    }
                });
    }
}
