/*
 * Plays one video file with a MediaController attached, titled by the file's name. The fileName
 * and filePath extras supply both, the same extras PictureShowActivity reads. The back area is the
 * only click handled, and it closes the screen.
 */
package com.obvotix.jiaxin.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.obvotix.jiaxin.R;
import com.mn.tiger.utility.ClickUtils;

public class VideoShowActivity extends Activity implements View.OnClickListener {

    RelativeLayout rlBack;
    TextView tvImageTitle;
    VideoView videoView;
    String fileName = "";
    String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_show);
        initView();
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rlBack);
        tvImageTitle = (TextView) findViewById(R.id.tvImageTitle);
        videoView = (VideoView) findViewById(R.id.videoView);
        rlBack.setOnClickListener(this);
        fileName = getIntent().getStringExtra("fileName");
        filePath = getIntent().getStringExtra("filePath");
        // A missing fileName extra shows as the text "null" because of the concatenation.
        tvImageTitle.setText("" + fileName);

        // The controller is linked both ways: it drives the VideoView as its player, and the
        // VideoView is given it as its controller.
        MediaController controller = new MediaController(this);
        videoView.setVideoPath(filePath);
        controller.setMediaPlayer(videoView);
        videoView.setMediaController(controller);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that ClickUtils.isReClick flags for this id are dropped.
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
