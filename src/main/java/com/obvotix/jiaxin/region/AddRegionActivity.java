/*
 * Screen for creating a new region or editing an existing one, with the mode chosen by whether the
 * starting intent carries a "regionInfo" extra. onCreate binds the views and then calls initView,
 * which sets the texts, visibility and the mode spinner for the chosen mode. All click actions
 * arrive at onClick, which sends add or edit requests, clears inputs, opens the device-management,
 * share and transfer pages, or asks to confirm deletion. Network calls are queued with enqueue and
 * a SimpleCallback. A successful add, edit or delete sets a result code and finishes the activity.
 */
package com.obvotix.jiaxin.region;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.profile.ShareAreaMemberActivity;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.region.data.RegionWrapper;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 新增区域界面
 */
public class AddRegionActivity extends BaseActivity {

    /**
     * 区域名称输入框
     */
    EditText etRegionName;

    /**
     * 区域描述输入框
     */
    EditText etRegionDesc;

    /**
     * 确认新增按钮
     */
    Button btnAddRegion;

    /**
     * 新增提示
     */
    TextView addTipsTV;

    /**
     * 清除名称按钮
     */
    ImageView ivRegionNameClear;

    /**
     * 清除区域类型按钮
     */
    ImageView ivRegionTypeClear;

    /**
     * 区域模式
     */
    MaterialSpinner spinnerModel;

    private boolean isModify;

    /**
     * 编辑容器
     */
    LinearLayout editContainerLL;

    /**
     * Null means add mode and non-null means edit mode; it is set once in initView and decides
     * every branch that follows.
     */
    private RegionInfo regionInfo;

    /**
     * Model code sent as "model" when adding; the default 3 matches spinner index 0, which
     * initView selects first.
     */
    private int model = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_add_region);
        // Must run before initView, which reads the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        regionInfo = (RegionInfo) getIntent().getSerializableExtra("regionInfo");
        if (regionInfo == null) {
            getNavigationBar().setMiddleText(getString(R.string.add_region));
            btnAddRegion.setText(getResources().getString(R.string.add_region_new));
            editContainerLL.setVisibility(View.GONE);
            // The spinner can be changed only when adding, because requestEditRegion sends no
            // model.
            spinnerModel.setEnabled(true);
            addTipsTV.setVisibility(View.VISIBLE);
        } else {
            getNavigationBar().setMiddleText(getString(R.string.edit_region));
            etRegionName.setText(regionInfo.getName());
            etRegionDesc.setText(regionInfo.getDescr());
            btnAddRegion.setText(getResources().getString(R.string.confirm_save));
            editContainerLL.setVisibility(View.VISIBLE);
            addTipsTV.setVisibility(View.GONE);
            spinnerModel.setEnabled(false);
        }
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back returns RESULT_CANCELED (0). Add and delete return 100, and a saved edit returns 0.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // The order of these items is significant: the listener below maps each index to a model
        // code, and the edit-mode switch maps codes back to indexes.
        List<String> dataset = new ArrayList<>();
        dataset.add(getString(R.string.region_model_single));
        dataset.add(getString(R.string.region_model_normal));
        dataset.add(getString(R.string.region_model_control));
        dataset.add(getString(R.string.region_model_monitor));
        spinnerModel.setItems(dataset);
        spinnerModel.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Index to code: 0 gives 3, 1 gives 0, 2 gives 1 and 3 gives 2; for example,
                // picking the third item (index 2) sets model to 1.
                switch (position) {
                    case 1:
                        model = 0;
                        break;
                    case 2:
                        model = 1;
                        break;
                    case 3:
                        model = 2;
                        break;
                    default:
                        model = 3;
                        break;

                }
            }
        });
        spinnerModel.setSelectedIndex(0);

        if (regionInfo != null) {
            // Reverse of the listener's mapping: model 1 selects index 2, which the listener maps
            // back to 1; code 0 and any unlisted code select index 1.
            switch (regionInfo.getModel()) {
                case 1:
                    spinnerModel.setSelectedIndex(2);
                    break;
                case 2:
                    spinnerModel.setSelectedIndex(3);
                    break;
                case 3:
                    spinnerModel.setSelectedIndex(0);
                    break;
                default:
                    spinnerModel.setSelectedIndex(1);
                    break;
            }
            etRegionDesc.setText(regionInfo.getDescr());
        }

    }

    /**
     * Called by the binder's watcher on every change, including setText from initView and the
     * clear button, so the clear icon is shown only while the name has text.
     */
    public void onNameTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s))
            ivRegionNameClear.setVisibility(View.GONE);
        else
            ivRegionNameClear.setVisibility(View.VISIBLE);
    }

    /**
     * Same rule as onNameTextChanged, applied to the description field and its clear icon.
     */
    public void onTypeTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s))
            ivRegionTypeClear.setVisibility(View.GONE);
        else
            ivRegionTypeClear.setVisibility(View.VISIBLE);
    }

    public void onClick(View view) {
        // Returns early when ClickUtils.isReClick flags the id as a repeated tap, on top of the
        // binder's own debouncing.
        if (ClickUtils.isReClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.btn_add_region://没有传入区域时新增区域，否则保存编辑
                if (regionInfo == null) {
                    requestAddRegion();
                } else {
                    requestEditRegion();
                }
                break;
            case R.id.iv_region_name_clear:
                // Setting empty text fires the watcher, which hides the clear icon.
                etRegionName.setText("");
                break;
            case R.id.iv_region_type_clear:
                etRegionDesc.setText("");
                break;
            case R.id.rl_manage_device:
                openManageDevicePage();
                break;
            case R.id.rl_share:
                openSharePage();
                break;
            case R.id.rl_transfer:
                // Transfer needs the region's devices, so this fetches them first and opens the
                // page from the callback.
                requestDeviceList();
                break;
            case R.id.rl_delete:
                showDeleteDialog(regionInfo);
                break;
        }
    }

    /**
     * Asks for up to 1000 devices of this region starting at offset 0, all in one page.
     */
    private void requestDeviceList() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", regionInfo.getId());
        params.put("offset", 0);
        params.put("rows", 1000);
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getRegionDeviceList(params),
                new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> body) {
                        dismissLoadingDialog();
                        // The list goes as-is to the transfer page.
                        List<RegionDeviceInfo> mList = body.result.getList();
                        openTransfer(mList);
                    }

                    @Override
                    public void onRequestError(int code, String msg, Response<Result<RegionDeviceListWrapper>> response) {
                        super.onRequestError(code, msg, response);
                        dismissLoadingDialog();
                    }
                });
    }

    private void openManageDevicePage() {
        Intent intent = new Intent(this, ManageDeviceListActivity.class);
        intent.putExtra("regionInfo", regionInfo);
        // Starts the child page with request code 0, the same code used for the share and transfer
        // pages.
        startActivityForResult(intent, 0);
    }

    private void openSharePage() {
        Intent intent = new Intent(this, ShareAreaMemberActivity.class);
        intent.putExtra("regionInfo", regionInfo);
        startActivityForResult(intent, 0);
    }

    private void openTransfer(List<RegionDeviceInfo> mList) {
        Intent intent = new Intent(this, RegionTransActivity.class);
        intent.putExtra("regionInfo", regionInfo);
        // The cast succeeds only if the returned list object implements Serializable, which
        // ArrayList does.
        intent.putExtra("deviceList", (Serializable) mList);
        startActivityForResult(intent, 0);
    }

    /**
     * The parameter shadows the field; it is final so the dialog listener can capture it.
     */
    private void showDeleteDialog(final RegionInfo regionInfo) {
        final ConfirmDialog dialog = new ConfirmDialog(this,
                getResources().getString(R.string.delete_region_tips));
        dialog.setConfirmText(getResources().getString(R.string.confirm));
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.OnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                // The dialog is closed before the request is sent, so it is not left open while
                // the request runs.
                dialog.dismiss();
                requestDelete(regionInfo);
            }
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void requestDelete(final RegionInfo info) {
        enqueue(XTRetrofit.getTargetService(RegionService.class).deleteRegion(info.getId()),
                new SimpleCallback<Result>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result> response, Result body) {
                        dismissLoadingDialog();
                        // On success the caller gets code 100 with no data intent.
                        setResult(100);
                        finish();
                    }
                    @Override
                    public void onRequestError(int code, String msg, Response<Result> response) {
                        super.onRequestError(code, msg, response);
                        dismissLoadingDialog();
                    }
                });
    }


    /**
     * 发送新增区域请求
     */
    private void requestAddRegion() {
        // Only the name is required, and an empty description is accepted.
        if (TextUtils.isEmpty(etRegionName.getText())) {
            Toast.makeText(this, getString(R.string.add_region_name_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog appears only after validation passes, so the early return never
        // leaves it open.
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("name", etRegionName.getText().toString());
        params.put("descr", etRegionDesc.getText().toString());
        // Sends the code chosen through the spinner's position mapping, or 3 if no item was
        // picked.
        params.put("model", model);

        enqueue(XTRetrofit.getTargetService(RegionService.class).addRegion(params),
                new SimpleCallback<Result<RegionWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<RegionWrapper>> response, Result<RegionWrapper> body) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getContext(), R.string.add_success);

                        Intent intent = new Intent();
                        // This local variable shadows the field and holds the area returned by the
                        // server.
                        RegionInfo regionInfo = body.result.getArea();
                        if (regionInfo != null) {
                            intent.putExtra("regionInfo", regionInfo);
                        }
                        // The data intent has "regionInfo" only when the server returned an area.
                        setResult(100, intent);
                        finish();
                    }

                    @Override
                    public void onRequestError(int code, String msg, Response<Result<RegionWrapper>> response) {
                        super.onRequestError(code, msg, response);
                        dismissLoadingDialog();
                        // After the base error handling, shows a toast with the HTTP status
                        // message of the response.
                        ToastUtils.showToast(getContext(), "2131689538 " + response.message());
                    }
                });
    }

    /**
     * 发送编辑区域请求
     */
    private void requestEditRegion() {
        // The same name check as for adding.
        if (TextUtils.isEmpty(etRegionName.getText())) {
            Toast.makeText(this, getString(R.string.add_region_name_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The id of the region being edited selects the record to update; only the name and
        // description are changed.
        params.put("id", regionInfo.getId());
        params.put("name", etRegionName.getText().toString());
        params.put("descr", etRegionDesc.getText().toString());

        enqueue(XTRetrofit.getTargetService(RegionService.class).updateRegion(params),
                new SimpleCallback<Result>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result> response, Result body) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getContext(), R.string.update_success);
                        // Finishes with no data intent, so the caller gets no updated RegionInfo
                        // back.
                        setResult(0);
                        finish();
                    }

                    @Override
                    public void onRequestError(int code, String msg, Response<Result> response) {
                        super.onRequestError(code, msg, response);
                        dismissLoadingDialog();
                        ToastUtils.showToast(getContext(), "2131690100 " + response.message());
                    }
                });
    }
}
