/*
 * Shows the user's QR code screen. onCreate binds the views, sets up the navigation bar and back
 * button, then calls requestLinks. updateCode turns a link string into a QR bitmap and puts it in
 * the image view.
 */
package com.obvotix.jiaxin.home.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.utils.QRCode;
import com.mn.tiger.request.MyTGRequestBodyBuilder;

import java.util.HashMap;

import org.json.JSONObject;

public class MyQrCodeActivity extends BaseActivity {

    ImageView mQrCodeIV;

    private String requestUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        // Runs before any code below that reads mQrCodeIV.
        ButterKnife.bind(this);
        setNavigationBarVisible(true);
        getNavigationBar().setMiddleText(getString(R.string.mine_qr_code));
        getNavigationBar().getMiddleTextView().setTextColor(getResources().getColor(R.color.color_val_333333));
        initView();

        requestLinks();
    }

    /**
     * 请求二维码链接
     */
    private void requestLinks() {
        // Shows the loading dialog, then builds a JSON body from an empty map, which serializes to
        // "{}".
        showLoadingDialog();
        HashMap<String,String> params = new HashMap<String,String>();

        JSONObject object = new JSONObject(params);
        MyTGRequestBodyBuilder.buildApplicationJson(object.toString());
    }

    /**
     * 更新ui
     */
    private void updateCode(String url) {
        // A null or empty link leaves the current image as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Builds the QR bitmap at size 300 for this link; it replaces whatever image was shown
        // before.
        Bitmap qrCode = QRCode.createQRCode(this, 300, url);
        mQrCodeIV.setImageBitmap(qrCode);
    }

    private void initView() {
        getNavigationBar().getLeftNaviButton().setVisibility(View.VISIBLE);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.icon_profile_center_back_pressed);
    }
}
