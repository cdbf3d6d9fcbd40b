/*
 * Shows either the privacy policy or the user agreement in the shared text layout, chosen by the
 * "type" extra, with two more extras formatted into the chosen text; the back icon closes the
 * screen.
 */
package com.brarefen.common.baseUi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brarefen.common.R;

public class UserPrivacyOrAgreementActivity extends Activity {

    public enum PRIVACY {
        privacy, agreement
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        Intent intent = getIntent();
        // Only the exact name "privacy" selects the policy; a missing or different type shows the
        // agreement.
        boolean privacy = PRIVACY.privacy.name().equals(intent.getStringExtra("type"));
        ((TextView) findViewById(R.id.tv_title)).setText(privacy ? R.string.privacy_title : R.string.agreement_title);
        ((TextView) findViewById(R.id.tv_content)).setText(getString(privacy ? R.string.privacy_text : R.string.agreement_text,
                intent.getStringExtra("replayCompanyName"), intent.getStringExtra("replayAppName")));
        findViewById(R.id.iv_left_back).setOnClickListener(v -> finish());
    }
}
