/*
 * A media file path together with an observable checked flag that starts false and that list rows
 * follow.
 */
package com.brarefen.speedtest.entitys;

import androidx.databinding.ObservableField;

import java.io.Serializable;

public class FileEntity implements Serializable {
    private final String path;
    public final ObservableField<Boolean> checked = new ObservableField<>(false);

    public FileEntity(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
