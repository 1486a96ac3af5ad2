/*
 * Shows the devices in the app-wide cached device list with a switch for each, marking the ones a
 * given family member may use, and lets the user rename or delete that member. onCreate reads the
 * member's name, account and userId from the launching intent, sets up the navigation bar and the
 * pull-to-refresh list, then requests the member's device ids. The success callback flags the
 * matching cached devices and hands that list to updateView. Flipping a switch sends
 * setDeviceForMember for one device. A confirmed delete sends deleteMember and finishes with
 * result 100, and back also returns 100 once the name has been changed.
 */
package com.obvotix.jiaxin.profile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.profile.adapter.MemberDeviceRecyclerViewAdapter;
import com.obvotix.jiaxin.profile.data.MemberDeviceListWrapper;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class MemberDeviceListActivity extends BaseActivity implements IPullToRefreshView.OnRefreshListener, TGRecyclerView.OnItemClickListener, MemberDeviceRecyclerViewAdapter.DeviceSwitchListener {
    /**
     * Sent as the "rows" count with an offset that is always 0, so every request, refresh or
     * pull-up, asks for the same first 100 device ids.
     */
    public static final int PAGE_SIZE = 100;

    /**
     * Holds the list shown after the last refresh; a load-more result is appended into its list.
     */
    private RegionDeviceListWrapper deviceListWrapper;
    private MemberDeviceRecyclerViewAdapter adapter;
    @BindView(R.id.rl_no_data_container)
    RelativeLayout mNoDataContainer;
    @BindView(R.id.member_device_list)
    PullToRefreshRecyclerView refreshRecyclerView;
    /**
     * Chooses in updateView whether a result replaces the adapter data (refresh) or is appended to
     * it (load more).
     */
    private int UPDATE_TYPE_REFRESH = 1;
    private int UPDATE_TYPE_LOAD_MORE = 2;
    private int currentPage = 1;

    private String name;
    private String account;
    private String userId;
    /**
     * Set only when ModifyUserNameActivity hands back a new name; onBackPressed then returns
     * result 100 so the caller reloads its member list.
     */
    private boolean modifyNameSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        // Binding must come before initView, which configures refreshRecyclerView. loadData comes
        // last because its callback needs the adapter that initView creates.
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void initView() {
        // These extras are put by MemberManagerActivity.openDeviceList; getStringExtra yields null
        // for any that are missing.
        name = getIntent().getStringExtra("name");
        account = getIntent().getStringExtra("account");
        userId = getIntent().getStringExtra("userId");
        getNavigationBar().setMiddleText(name);

        getNavigationBar().setRightButtonEnabled(true);
        getNavigationBar().getRightNaviButton().setText(getString(R.string.mine_member_more));
        getNavigationBar().getRightNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomDialog();
            }
        });

        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starts with no data until the first response. The switch listener routes each row toggle
        // to onSwitch.
        adapter = new MemberDeviceRecyclerViewAdapter(this, null);
        adapter.setDeviceSwitchListener(this);
        // BOTH allows pull-up at first; after a non-empty result or an error the mode is narrowed
        // to pull-down only.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnItemClickListener(this);

    }

    public void loadData() {
        this.requestData(UPDATE_TYPE_REFRESH);
    }

    /**
     * A null or empty list on refresh swaps the list for the no-data container, while on load-more
     * it leaves the screen as it is. Otherwise the list is shown and either replaces or extends
     * the adapter data. Example: refresh with devices A,B,C shows three rows; a later load-more
     * with D appends D, giving four rows.
     */
    private void updateView(int updateType, RegionDeviceListWrapper deviceListWrapper) {
        if (deviceListWrapper == null || deviceListWrapper.getList() == null || deviceListWrapper.getList().size() == 0) {
            if (updateType == UPDATE_TYPE_REFRESH) {
                mNoDataContainer.setVisibility(View.VISIBLE);
                refreshRecyclerView.setVisibility(View.GONE);
            }
            return;
        } else {
            // All of the member's devices arrive in one request, so only pull-down refresh stays
            // available once data is shown.
            refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);

        }

        mNoDataContainer.setVisibility(View.GONE);
        refreshRecyclerView.setVisibility(View.VISIBLE);
        if (updateType == UPDATE_TYPE_REFRESH) {
            adapter.updateData(deviceListWrapper.getList());
            this.deviceListWrapper = deviceListWrapper;
        } else {
            adapter.appendData(deviceListWrapper.getList());
            // A load-more before any successful refresh has no stored wrapper to extend, so only
            // the adapter receives the rows.
            if (this.deviceListWrapper != null) {
                this.deviceListWrapper.getList().addAll(deviceListWrapper.getList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void requestData(final int requestType) {
        // Without cached user info no request is sent and no loading dialog appears.
        if (MikaApplication.getUserInfo(this) == null) {
            return;
        }
        if (requestType == UPDATE_TYPE_REFRESH) {
            currentPage = 1;
        }

        // Each callback below dismisses this dialog, on success and on error alike.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", PAGE_SIZE);
        // The member's account selects whose device ids the server returns.
        params.put("account", account);

        enqueue(XTRetrofit.getTargetService(MemberService.class).getDeviceForMember(params), new SimpleCallback<Result<MemberDeviceListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<MemberDeviceListWrapper>> response, Result<MemberDeviceListWrapper> result) {
                // The member's device ids are matched against the cached list filled by
                // MemberManagerActivity.requestDeviceList. The check flag on those shared
                // objects is cleared first and then set for each device the member can use.
                List<RegionDeviceInfo> list = ((MikaApplication) MikaApplication.getContext()).getDeviceList();
                // If the cached list is null or empty, the wrapper carries it unchanged and
                // updateView shows the no-data view on refresh.
                RegionDeviceListWrapper wrapper = new RegionDeviceListWrapper();
                if (list != null && !list.isEmpty()) {
                    // A null or empty id list leaves every cached device unchecked. Example: cache
                    // A,B,C and ids [B] gives A off, B on, C off, and all three rows are still
                    // shown.
                    List<String> memberList = result.result.getList();
                    for (RegionDeviceInfo info : list) {
                        info.setCheck(false);
                        if (memberList != null && !memberList.isEmpty()) {
                            for (String memberDevice : memberList) {
                                // Blank ids are skipped. Calling equals on the member id keeps a
                                // null device id from throwing, and break stops at the first
                                // match.
                                if (!TextUtils.isEmpty(memberDevice) && memberDevice.equals(info.getId())) {
                                    info.setCheck(true);
                                    break;
                                }
                            }
                        }
                    }
                }
                wrapper.setList(list);
                dismissLoadingDialog();
                updateView(requestType, wrapper);
                // Ends the pull gesture's refreshing state after the new rows are in place.
                refreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestError(int errorCode, String msg, Response<Result<MemberDeviceListWrapper>> response) {
                super.onRequestError(errorCode, msg, response);
                dismissLoadingDialog();
                // After a failure only pull-down stays enabled, so the user retries with a full
                // refresh.
                refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
                refreshRecyclerView.onRefreshComplete();

            }
        });
    }


    @Override
    public void onPullDownToRefresh() {
        this.requestData(UPDATE_TYPE_REFRESH);
    }

    @Override
    public void onPullUpToRefresh() {
        this.requestData(UPDATE_TYPE_LOAD_MORE);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {

    }

    @Override
    public void onDestroy() {
        // Unregisters this activity from the application event bus before the normal teardown.
        TGApplicationProxy.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only result code 100 is acted on, whatever the request code. The list is reloaded, and a
        // returned "name" extra also updates the title and marks the rename for onBackPressed.
        if (resultCode == 100) {
            loadData();
            if (intent != null && intent.hasExtra("name")) {
                modifyNameSuccess = true;
                name = intent.getStringExtra("name");
                getNavigationBar().setMiddleText(name);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (modifyNameSuccess) {
            setResult(100);
        }
        super.onBackPressed();
    }

    /**
     * Ceiling division by PAGE_SIZE. Example: 250 gives 2 remainder 50, so 3 pages; 200 gives
     * exactly 2; 0 gives 0.
     */
    public int getTotalPage(int total) {
        if (total % PAGE_SIZE == 0) {
            return total / PAGE_SIZE;
        } else {
            return total / PAGE_SIZE + 1;
        }
    }

    @Override
    public void onSwitch(Switch button, boolean isOpen, RegionDeviceInfo info) {
        showLoadingDialog();
        Map<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("devId", info.getId());
        arrayMap.put("account", account);
        arrayMap.put("onoff", isOpen ? "1" : "0");

        enqueue(XTRetrofit.getTargetService(MemberService.class).setDeviceForMember(arrayMap), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), getString(R.string.mine_set_device_success));
            }

            @Override
            public void onRequestError(int errorCode, String msg, Response<Result> response) {
                super.onRequestError(errorCode, msg, response);
                dismissLoadingDialog();
                // The server's message is preferred; the generic failure text is used only when it
                // is empty.
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(msg) ? getString(R.string.mine_set_device_failed) : msg);
            }
        });
    }

    private void showBottomDialog() {
        // Builds a full-width sheet anchored to the bottom of the screen with three actions:
        // rename, delete and cancel.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.layout_more_member_popup, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.main_menu_animStyle); // 添加动画

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        dialog.findViewById(R.id.tv_device_detail)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The account is passed under "memberAccount", not "account". The request
                        // code 0 does not matter because onActivityResult checks only the result
                        // code.
                        Intent intent = new Intent(MemberDeviceListActivity.this, ModifyUserNameActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("memberAccount", account);
                        startActivityForResult(intent, 0);
                        dialog.dismiss();
                    }
                });

        dialog.findViewById(R.id.tv_device_delete)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion goes through a confirmation dialog first; the sheet closes
                        // either way.
                        showDeleteDialog();
                        dialog.dismiss();
                    }
                });

        dialog.findViewById(R.id.tv_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }

    private void showDeleteDialog() {
        // Both cancel paths only dismiss. Confirm dismisses first and then starts the delete
        // request.
        final ConfirmDialog dialog = new ConfirmDialog(MemberDeviceListActivity.this, getResources().getString(R.string.mine_delete_member_tips));
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setConfirmText(getResources().getString(R.string.confirm));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });
        dialog.OnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                requestDeleteMember();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * On success it returns result 100 and closes, so MemberManagerActivity reloads its member
     * list. On failure the screen stays open with an error toast.
     */
    private void requestDeleteMember() {
        Map<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("account", account);
        showLoadingDialog();

        enqueue(XTRetrofit.getTargetService(MemberService.class).deleteMember(arrayMap), new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), getString(R.string.mine_delete_member_success));
                MemberDeviceListActivity.this.setResult(100);
                MemberDeviceListActivity.this.finish();
            }

            @Override
            public void onRequestError(int errorCode, String msg, Response<Result> response) {
                super.onRequestError(errorCode, msg, response);
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(msg) ? getString(R.string.mine_delete_member_failed) : msg);
            }
        });
    }


}
