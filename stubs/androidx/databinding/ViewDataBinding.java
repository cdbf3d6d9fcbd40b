package androidx.databinding;

import android.view.View;
import android.widget.TextView;

/** Stand-in for the data binding runtime (not served); the app's bindings are written by hand. */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** Runs update now and on each change of the fields, once all of them hold a value. */
    protected static void observe(Runnable update, ObservableField<?>... fields) {
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                for (ObservableField<?> field : fields) {
                    if (field.get() == null) {
                        return;
                    }
                }
                update.run();
            }
        };
        for (ObservableField<?> field : fields) {
            field.addOnPropertyChangedCallback(callback);
        }
        callback.onPropertyChanged(null, 0);
    }

    /**
     * showText, listen and observe are not in the library's ViewDataBinding.
     */
    protected void showText(int id, ObservableField<?> field) {
        TextView view = mRoot.findViewById(id);
        observe(() -> view.setText(String.valueOf(field.get())), field);
    }

    protected void listen(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            mRoot.findViewById(id).setOnClickListener(listener);
        }
    }
}
