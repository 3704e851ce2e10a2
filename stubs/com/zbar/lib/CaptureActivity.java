// Small stand-in for the ZBar scanner's CaptureActivity (not on Maven Central), written from the app's calls:
// no camera here, a typed code is "scanned" and broadcast within the app to the action the caller names.
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    /** The typed code: id android.R.id.edit, content description "code". */
    public EditText codeInput;
    /** Sends the code: id android.R.id.button1, content description "scan". */
    public Button scanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        codeInput = new EditText(this);
        codeInput.setId(android.R.id.edit);
        codeInput.setContentDescription("code");
        codeInput.setHint("二维码内容");
        scanButton = new Button(this);
        scanButton.setId(android.R.id.button1);
        scanButton.setContentDescription("scan");
        scanButton.setText("扫描");
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalBroadcastManager.getInstance(CaptureActivity.this).sendBroadcast(new Intent(getIntent().getStringExtra("action"))
                        .putExtra("code", codeInput.getText().toString()));
                finish();
            }
        });
        root.addView(codeInput);
        root.addView(scanButton);
        setContentView(root);
    }
}
