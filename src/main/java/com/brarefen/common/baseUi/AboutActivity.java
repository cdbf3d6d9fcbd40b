/*
 * Shows an About page in the shared text layout: the title bar's back icon closes it, and the
 * content is the app label, a newline and a version line built from the package's versionName.
 */
package com.brarefen.common.baseUi;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.brarefen.common.R;

public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.about_title);
        findViewById(R.id.iv_left_back).setOnClickListener(v -> finish());
        try {
            ((TextView) findViewById(R.id.tv_content)).setText(getApplicationInfo().loadLabel(getPackageManager())
                    + "\n版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup throws, the trace is printed and the content keeps whatever the layout
            // set.
            e.printStackTrace();
        }
    }
}
