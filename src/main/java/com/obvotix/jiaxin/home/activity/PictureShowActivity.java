/*
 * Shows one image file in a round image view, with the file's name as the title. Both come from
 * the fileName and filePath extras, which VideoPictureListActivity sets when a picture item is
 * tapped. The back area is the only click handled, and it closes the screen.
 */
package com.obvotix.jiaxin.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.utils.BitmapUtils;
import com.mn.tiger.utility.ClickUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class PictureShowActivity extends Activity implements View.OnClickListener {

    RelativeLayout rlBack;
    TextView tvImageTitle;
    CircleImageView ivIcon;
    String fileName = "";
    String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_show);
        initView();
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rlBack);
        tvImageTitle = (TextView) findViewById(R.id.tvImageTitle);
        ivIcon = (CircleImageView) findViewById(R.id.ivIcon);
        rlBack.setOnClickListener(this);
        fileName = getIntent().getStringExtra("fileName");
        filePath = getIntent().getStringExtra("filePath");
        // BitmapUtils.getBitmap loads the image straight from the path given by the caller.
        ivIcon.setImageBitmap(BitmapUtils.getBitmap(filePath));
        // The concatenation turns a missing fileName extra into the text "null" instead of
        // throwing.
        tvImageTitle.setText("" + fileName);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isReClick flags for this id are ignored before the switch.
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;

        }
    }
}
