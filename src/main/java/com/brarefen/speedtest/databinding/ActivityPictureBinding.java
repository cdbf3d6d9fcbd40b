/*
 * Binding for the picture or video cleaning screen, exposing the title bar and the file grid.
 */
package com.brarefen.speedtest.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.speedtest.R;
import com.brarefen.speedtest.ui.clear.PictureAndVideoActivity;

public class ActivityPictureBinding extends ViewDataBinding {
    public final LayoutTitleBarBinding inclueTitleBar;
    public final RecyclerView rvFiles;

    public ActivityPictureBinding(View root) {
        super(root);
        inclueTitleBar = new LayoutTitleBarBinding(root.findViewById(R.id.inclue_title_bar));
        rvFiles = root.findViewById(R.id.rv_files);
    }

    public void setFileType(int fileType) {
        // Only FILE_TYPE_VIDEO picks the video title; any other file type shows the picture title.
        inclueTitleBar.setTitle(fileType == PictureAndVideoActivity.FILE_TYPE_VIDEO ? R.string.video_title : R.string.picture_title);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // One listener serves the back icon, check-all and clear, so it must tell them apart by
        // view id.
        inclueTitleBar.setOnClickListener(listener);
        listen(listener, R.id.tv_check_all, R.id.tv_clear);
    }
}
