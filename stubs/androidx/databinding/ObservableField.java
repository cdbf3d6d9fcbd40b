package androidx.databinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the data binding runtime (not served): a value that tells its callbacks of changes. */
public class ObservableField<T> implements Observable, Serializable {
    private T mValue;
    private transient List<OnPropertyChangedCallback> mCallbacks;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            if (mCallbacks != null) {
                for (OnPropertyChangedCallback callback : mCallbacks) {
                    callback.onPropertyChanged(this, 0);
                }
            }
        }
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (mCallbacks == null) {
            mCallbacks = new ArrayList<>();
        }
        // Adding the same callback twice registers it twice here, so it fires twice; the data
        // binding registry keeps one.
        mCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (mCallbacks != null) {
            mCallbacks.remove(callback);
        }
    }
}
