/*
 * Grid adapter for media files with a checkbox per item: each bound holder follows its
 * FileEntity's observable checked flag both ways, so ticking a box updates the entity and changing
 * the entity, for example through a select-all, updates a visible box. Rows show an image
 * thumbnail, else a video thumbnail, else a placeholder. The list is replaced through
 * addAllAndClear and shrunk through reMoveItem, each sending the matching change notice.
 */
package com.brarefen.speedtest.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.speedtest.R;
import com.brarefen.speedtest.entitys.FileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FIlesClearRecyclerAdapter extends RecyclerView.Adapter<FIlesClearRecyclerAdapter.ViewHolder> {
    private final Context context;
    private final List<FileEntity> datas = new ArrayList<>();

    public FIlesClearRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the backing list itself, so edits made through it reach the adapter without any
     * change notice.
     */
    public List<FileEntity> getAllDatas() {
        return datas;
    }

    public FileEntity getItem(int position) {
        return datas.get(position);
    }

    public void addAllAndClear(List<FileEntity> list) {
        datas.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void reMoveItem(int position) {
        datas.remove(position);
        // The list shrinks first, so later positions shift down by one in both list and grid.
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled; dropping the callback from the entity shown before stops that
        // entity's changes from ticking this row's box.
        if (holder.fileEntity != null) {
            holder.fileEntity.checked.removeOnPropertyChangedCallback(holder.followChecked);
        }
        holder.fileEntity = datas.get(position);
        holder.fileEntity.checked.addOnPropertyChangedCallback(holder.followChecked);
        // fileEntity already points at the new entity, so the checkbox listener writes this same
        // value back to it and not to the previous one.
        holder.cbCheck.setChecked(holder.fileEntity.checked.get());
        File file = new File(holder.fileEntity.getPath());
        Size size = new Size(256, 256);
        try {
            holder.ivThumb.setImageBitmap(ThumbnailUtils.createImageThumbnail(file, size, null));
        } catch (Exception notPicture) {
            try {
                holder.ivThumb.setImageBitmap(ThumbnailUtils.createVideoThumbnail(file, size, null));
            } catch (Exception notVideo) {
                holder.ivThumb.setImageResource(R.drawable.ic_file_placeholder);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumb;
        final CheckBox cbCheck;
        FileEntity fileEntity;
        final Observable.OnPropertyChangedCallback followChecked = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                cbCheck.setChecked(fileEntity.checked.get());
            }
        };

        ViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            cbCheck = itemView.findViewById(R.id.cb_check);
            cbCheck.setOnCheckedChangeListener((button, isChecked) -> fileEntity.checked.set(isChecked));
        }
    }
}
