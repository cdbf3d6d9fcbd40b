/*
 * Binding for the clean tab: setMainViewModel registers four text builders, for storage, pictures,
 * videos and other data, each passed to observe with the MainViewModel fields it reads, and
 * setOnclickListener shares one listener among the battery, device, picture and video views. Byte
 * counts are formatted by ConvertUtils.byte2FitMemorySize.
 */
package com.brarefen.speedtest.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.ConvertUtils;
import com.brarefen.speedtest.R;
import com.brarefen.speedtest.ui.main.MainViewModel;

public class FragmentMobileClearBinding extends ViewDataBinding {
    public final ConstraintLayout layoutProgress;

    public FragmentMobileClearBinding(View root) {
        super(root);
        layoutProgress = root.findViewById(R.id.layout_progress);
    }

    public void setMainViewModel(MainViewModel mainViewModel) {
        TextView storage = getRoot().findViewById(R.id.tv_storage);
        TextView picture = getRoot().findViewById(R.id.tv_picture);
        TextView video = getRoot().findViewById(R.id.tv_video);
        TextView other = getRoot().findViewById(R.id.tv_other);
        // Used space is total minus free; with 1000 blocks in total and 400 free this reads 600
        // blocks used of 1000.
        observe(() -> storage.setText("已用 " + size(mainViewModel.totalSize.get() - mainViewModel.freeSize.get())
                + " / 共 " + size(mainViewModel.totalSize.get())), mainViewModel.totalSize, mainViewModel.freeSize);
        observe(() -> picture.setText("图片 " + mainViewModel.pictures.get().size() + "个 " + size(mainViewModel.picturesSize.get())),
                mainViewModel.pictures, mainViewModel.picturesSize);
        observe(() -> video.setText("视频 " + mainViewModel.videos.get().size() + "个 " + size(mainViewModel.videosSize.get())),
                mainViewModel.videos, mainViewModel.videosSize);
        // Other is the used space left after pictures and videos, so with 600 blocks used and 3000
        // plus 5000 bytes of media it shows 600 blocks less 8000 bytes; it reads all four size
        // fields, so all four are listed.
        observe(() -> other.setText("其他 " + size(mainViewModel.totalSize.get() - mainViewModel.freeSize.get()
                        - mainViewModel.picturesSize.get() - mainViewModel.videosSize.get())),
                mainViewModel.totalSize, mainViewModel.freeSize, mainViewModel.picturesSize, mainViewModel.videosSize);
    }

    public void setOnclickListener(View.OnClickListener listener) {
        listen(listener, R.id.tv_battery, R.id.tv_mobile, R.id.tv_picture, R.id.tv_video);
    }

    private static String size(long bytes) {
        return ConvertUtils.byte2FitMemorySize(bytes);
    }
}
