/*
 * Screen for renaming one device. initView reads the device from the deviceInfo intent extra and
 * pre-fills the field with its current name. The clear icon is visible only while the field has
 * text. The submit button sends the device id and the new name to the rename request. On success,
 * the new name goes back to the caller under the key name with result code 100 and the screen
 * closes; the back button returns RESULT_CANCELED.
 */
package com.obvotix.jiaxin.region;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ModifyDeviceNameActivity extends BaseActivity {

    EditText etDeviceName;

    ImageView ivRegionTypeClear;
    /**
     * Stays null when the intent has no deviceInfo; submitting then does nothing.
     */
    private RegionDeviceInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_modify_device_name);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.update_device_name));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);

        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModifyDeviceNameActivity.this.setResult(RESULT_CANCELED);
                ModifyDeviceNameActivity.this.finish();
            }
        });

        deviceInfo = (RegionDeviceInfo) getIntent().getSerializableExtra("deviceInfo");

        // With no device, or a device with no current name, the field is left empty.
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getPrdName())) {
            return;
        }

        etDeviceName.setText(deviceInfo.getPrdName());
        // Places the cursor after the pre-filled name.
        etDeviceName.setSelection(deviceInfo.getPrdName().length());

    }

    public void onTypeTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            ivRegionTypeClear.setVisibility(View.GONE);
        } else {
            ivRegionTypeClear.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View v) {
        // Repeated clicks on the same id, as ClickUtils.isReClick judges them, are dropped in
        // addition to the binder's debouncing.
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_add_region:
                requestModifyDevice();
                break;
            case R.id.iv_region_name_clear:
                // Clearing the text triggers onTypeTextChanged, which hides the clear icon.
                etDeviceName.setText("");
                break;
        }
    }

    private void requestModifyDevice() {
        if (deviceInfo == null) {
            return;
        }
        // An empty name is rejected locally with a hint toast, and no request is sent.
        if (TextUtils.isEmpty(etDeviceName.getText())) {
            Toast.makeText(ModifyDeviceNameActivity.this, getString(R.string.update_device_name_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", deviceInfo.getId());
        params.put("prdName", etDeviceName.getText().toString());
        Call<Result> call = XTRetrofit.getTargetService(RegionService.class).modifyDeviceName(params);
        enqueue(call, new SimpleCallback<Result>(this) {

            @Override
            public void onRequestSuccess(Response<Result> response, Result data) {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), R.string.mine_modify_username_success);
                // The launching intent is reused as the result data, so the caller gets back its
                // own extras plus the new name.
                Intent intent = getIntent();
                intent.putExtra("name", etDeviceName.getText().toString());
                setResult(100, intent);
                finish();
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage, Response<Result> error) {
                super.onRequestError(errorCode, errorMessage, error);
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), "2131689802 " + error.message());
            }
        });
    }
}
