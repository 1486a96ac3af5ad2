// Stand-in for zxinglibrary's scanner screen (com.yzq.zxinglibrary.android.CaptureActivity): no camera, the code is typed in.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Returns the entered text as the "codedContent" extra with RESULT_OK, as a scan would. */
public class CaptureActivity extends Activity {
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
    public static final String CODED_CONTENT = "codedContent";

    private EditText contentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub never reads the zxingConfig extra, while the library's scanner applies those
        // settings.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        contentEt = new EditText(this);
        contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
        contentEt.setHint("Code");
        Button okBtn = new Button(this);
        okBtn.setText(android.R.string.ok);
        okBtn.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(CODED_CONTENT, contentEt.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(contentEt);
        root.addView(okBtn);
        setContentView(root);
    }
}
