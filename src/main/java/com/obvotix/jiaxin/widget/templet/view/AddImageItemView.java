/*
 * Shows a file-upload row: a description label, an image preview and a hint text, all from an
 * inflated layout. Passing a local file path to updateView shows the image and starts uploading it
 * at once. On success the server's path replaces the local path in the item data; on failure the
 * value is cleared and the row returns to its empty look. The hosting context must be a
 * BaseActivity, because the upload casts it to show a loading dialog and enqueue the request.
 */
package com.obvotix.jiaxin.widget.templet.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.home.data.ImageUploadResult;
import com.obvotix.jiaxin.profile.FileService;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.templet.data.BaseItemData;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.ToastUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @Description 定应模板显示. 类型为文件上传显示的view
 */

public class AddImageItemView extends BaseItemView{

    /**
     * Left package-private so the view binder in this package can assign it after inflation.
     */
    TextView mDescTxt;

    SimpleDraweeView simpleDraweeView;

    TextView mHnitView;

    protected RelativeLayout mContainer;

    public AddImageItemView(Context context, BaseItemData itemData) {
        super(context, itemData);
    }

    @Override
    protected void initLeftView() {
        // Replaces the base label setup with an inflated layout. ButterKnife.bind must run right
        // after inflation, because initRightView, which the base constructor calls next, already
        // uses mDescTxt.
        View.inflate(getContext(), R.layout.template_add_image_layout, this);
        ButterKnife.bind(this);
        setOnClickListener(this);
    }

    @Override
    public void initRightView() {
        mDescTxt.setText(itemData.getRowDesc());
        // Required rows get the marker drawable. Its bounds must be set by hand, because
        // setCompoundDrawables draws nothing without them, unlike the WithIntrinsicBounds variant.
        if (itemData.isNotNull()) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.not_null_start);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mDescTxt.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void updateView(BaseItemData itemData) {
        File tempImage = null;
        String path = "";
        if (!TextUtils.isEmpty(itemData.getRowValue())) {
            path = "file://" + itemData.getRowValue();
            File file = new File(itemData.getRowValue());
            if (file.exists()) {
                tempImage = file;
            } else {
                ToastUtils.showToast(getContext(), "文件不存在");
                return;
            }
            simpleDraweeView.setImageURI(Uri.parse(path));
            mHnitView.setText(R.string.re_upload_image);
            mHnitView.setTextColor(getContext().getResources().getColor(R.color.white));
            // Text size is given in sp converted from a pixel value (40 px here, 48 px in the
            // empty state), so the result depends on screen density.
            float sp = DisplayUtils.px2sp(getContext(), 40);
            mHnitView.setTextSize(sp);
            mHnitView.setBackgroundResource(R.color.color_val_888888);

            // An upload starts on every call whose path exists, so calling updateView twice with
            // the same path uploads twice.
            uploadFile(tempImage);

        } else {
            mHnitView.setText(R.string.identity_add_txt);
            float sp = DisplayUtils.px2sp(getContext(), 48);
            mHnitView.setTextSize(sp);
            mHnitView.setBackgroundResource(R.color.color_val_transparent);
            mHnitView.setTextColor(getContext().getResources().getColor(R.color.edit_text_activated_color));

            // Resource id 0 clears the preview image.
            simpleDraweeView.setImageResource(0);
        }
        // The field is replaced only after the upload has started. The upload callbacks read this
        // field when they run, rather than capturing the argument.
        this.itemData = itemData;
    }

    public void onUploadSuccess() {
        mHnitView.setBackgroundResource(R.color.color_val_888888);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Sends the file as a multipart part named "file", with an image/png media type and a
     * URL-encoded file name; for example, "my pic.png" becomes "my+pic.png".
     */
    public void uploadFile(File file) {

        HashMap<String,RequestBody> params = new HashMap<>();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody body = null;
        try {
            String fileName = URLEncoder.encode( file.getName(), "utf-8");
            body = new MultipartBody.Builder().addFormDataPart("file", fileName, fileBody).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("file", body);
        ((BaseActivity)getContext()).showLoadingDialog();
        // The cast to BaseActivity before this line throws ClassCastException if the view was
        // created with any other kind of context.
        Call<ImageUploadResult> call = XTRetrofit.getTargetService(FileService.class).uploadFile(params);
        ((BaseActivity)getContext()).enqueue(call, new SimpleCallback<ImageUploadResult>(getContext()) {

            @Override
            public void onRequestSuccess(Response<ImageUploadResult> response, ImageUploadResult data) {
                ToastUtils.showToast(getContext(), "上传文件成功");
                if (data != null) {
                    // Backslashes in the returned path become forward slashes, so "upload\a.png"
                    // is stored as "upload/a.png", replacing the local path as the row value.
                    AddImageItemView.this.itemData.setRowValue(data.getFilePath().replace("\\", "/"));
                }
            }

            @Override
            public void onRequestError(int code, String message, Response<ImageUploadResult> response) {
                super.onRequestError(code, message, response);
                ToastUtils.showToast(getContext(), "上传文件失败");
                // Clearing the value before calling updateView sends it down the empty branch.
                // That branch resets the hint and preview without starting another upload.
                AddImageItemView.this.itemData.setRowValue(null);
                AddImageItemView.this.updateView(AddImageItemView.this.itemData);
            }
        });
    }




}
