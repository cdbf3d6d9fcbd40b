/*
 * Non-cancelable consent dialog: its two links report taps through onYinsi and onXieyi and leave
 * the dialog open, while the yes and no buttons dismiss it and then call onYes or onNo.
 */
package com.brarefen.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.brarefen.common.R;

public class PermissionsDialog extends Dialog {
    public interface Callback {
        void onYes();

        void onNo();

        void onYinsi();

        void onXieyi();
    }

    public PermissionsDialog(Activity activity, Callback callback) {
        super(activity);
        setContentView(R.layout.dialog_permissions);
        // Back presses and outside taps cannot close it, so the two buttons are the only way out.
        setCancelable(false);
        findViewById(R.id.tv_privacy).setOnClickListener(v -> callback.onYinsi());
        findViewById(R.id.tv_agreement).setOnClickListener(v -> callback.onXieyi());
        findViewById(R.id.btn_no).setOnClickListener(v -> {
            dismiss();
            callback.onNo();
        });
        findViewById(R.id.btn_yes).setOnClickListener(v -> {
            dismiss();
            callback.onYes();
        });
    }
}
