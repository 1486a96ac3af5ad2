/*
 * Lists family members 20 per page, with pull-down refresh and pull-up paging. Tapping a member
 * first fetches the user's bound devices into the application-wide cache, then opens
 * MemberDeviceListActivity for that member. The add button opens AddMemberActivity. Any screen
 * returning result 100 causes a reload from page 1.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.profile.adapter.MemberRecyclerViewAdapter;
import com.obvotix.jiaxin.profile.data.MemberInfo;
import com.obvotix.jiaxin.profile.data.MemberListWrapper;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class MemberManagerActivity extends BaseActivity implements IPullToRefreshView.OnRefreshListener, TGRecyclerView.OnItemClickListener {

    /**
     * Drives both the request offset and the total-page count that decides whether pull-up stays
     * enabled.
     */
    public static final int PAGE_SIZE = 20;

    private MemberListWrapper memberListWrapper;
    private MemberRecyclerViewAdapter adapter;
    @BindView(R.id.rl_no_data_container)
    RelativeLayout mNoDataContainer;
    @BindView(R.id.member_list)
    PullToRefreshRecyclerView refreshRecyclerView;
    private int UPDATE_TYPE_REFRESH = 1;
    private int UPDATE_TYPE_LOAD_MORE = 2;
    /**
     * Page number of the next request. It is reset to 1 on refresh and advanced by updateView
     * after each non-empty page, so a refresh asks from offset 0 and the following pull-up from
     * offset 20.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_manager);
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.mine_home));

        getNavigationBar().setRightButtonEnabled(true);
        getNavigationBar().getRightNaviButton().setImageResource(R.drawable.ic_action_add_white);
        getNavigationBar().getRightNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberManagerActivity.this, AddMemberActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new MemberRecyclerViewAdapter(this, null);
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnItemClickListener(this);

    }

    /**
     * Fetches up to 1000 bound devices. On error it only dismisses the dialog, so the member
     * screen is not opened.
     */
    private void requestDeviceList(final MemberInfo info) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", 1000);
        params.put("isBind", 1);

        enqueue(XTRetrofit.getTargetService(DeviceService.class).getUserDeviceList(params), new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> result) {
                dismissLoadingDialog();
                ((MikaApplication)MikaApplication.getContext()).setDeviceList(result.result.getList());
                openDeviceList(info);
            }

            @Override
            public void onRequestError(int errorCode, String msg, Response<Result<RegionDeviceListWrapper>> response) {
                super.onRequestError(errorCode, msg, response);
                dismissLoadingDialog();
            }
        });
    }

    private void openDeviceList(MemberInfo info) {
        Intent intent = new Intent(this, MemberDeviceListActivity.class);
        intent.putExtra("name", info.getName());
        intent.putExtra("account", info.getAccount());
        intent.putExtra("userId", info.getUserId());
        // The request code is not checked; onActivityResult reacts only to result code 100.
        startActivityForResult(intent, 1000);
    }

    public void loadData() {
        this.requestData(UPDATE_TYPE_REFRESH);
    }

    /**
     * Pull-up stays enabled while pages remain. Example: total 45 gives 3 pages. Page 1 arrives
     * with currentPage 1 < 3, so the mode is BOTH and currentPage becomes 2. Page 3 arrives with 3
     * not < 3, so the mode is pull-down only.
     */
    private void updateView(int updateType, MemberListWrapper memberListWrapper) {
        if (memberListWrapper == null || memberListWrapper.getList() == null || memberListWrapper.getList().size() == 0) {
            if (updateType == UPDATE_TYPE_REFRESH) {
                mNoDataContainer.setVisibility(View.VISIBLE);
                refreshRecyclerView.setVisibility(View.GONE);
            }
            return;
        } else {
            if (currentPage < getTotalPage(memberListWrapper.getTotal())) {
                refreshRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
            }else {
                refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
            }

            // Incremented after the mode check so that check compares the page just received.
            currentPage++;

        }

        mNoDataContainer.setVisibility(View.GONE);
        refreshRecyclerView.setVisibility(View.VISIBLE);
        if (updateType == UPDATE_TYPE_REFRESH) {
            adapter.updateData(memberListWrapper.getList());
            this.memberListWrapper = memberListWrapper;
        } else {
            adapter.appendData(memberListWrapper.getList());
            // A load-more before any successful refresh has no stored wrapper to extend, so only
            // the adapter gets the rows.
            if (this.memberListWrapper != null) {
                this.memberListWrapper.getList().addAll(memberListWrapper.getList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void requestData(final int requestType) {
        if (MikaApplication.getUserInfo(this) == null) {
            return;
        }
        if (requestType == UPDATE_TYPE_REFRESH) {
            currentPage = 1;
        }

        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // Example: currentPage 3 gives offset (3 - 1) * 20 = 40.
        params.put("offset", (currentPage - 1) * PAGE_SIZE);
        params.put("rows", PAGE_SIZE);

        enqueue(XTRetrofit.getTargetService(MemberService.class).getMemberList(params), new SimpleCallback<Result<MemberListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<MemberListWrapper>> response, Result<MemberListWrapper> result) {
                dismissLoadingDialog();
                updateView(requestType, result.result);
                refreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestError(int errorCode, String msg, Response<Result<MemberListWrapper>> response) {
                super.onRequestError(errorCode, msg, response);
                dismissLoadingDialog();
                // Failure disables pull-up and leaves currentPage unchanged; the next pull-down
                // restarts from page 1.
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
        // The tapped member's info drives both the device fetch and the extras of the member
        // screen.
        requestDeviceList(adapter.getItem(position));

    }

    @Override
    public void onDestroy() {
        TGApplicationProxy.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // MemberDeviceListActivity returns 100 after deleting the member or after a rename
        // followed by back; reloading from page 1 reflects either change.
        if (resultCode == 100) {
            loadData();
        }
    }

    /**
     * Ceiling division. Example: 45 gives 2 remainder 5, so 3 pages; 40 gives exactly 2; 0 gives
     * 0.
     */
    public int getTotalPage(int total) {
        if (total % PAGE_SIZE == 0) {
            return total / PAGE_SIZE;
        } else {
            return total / PAGE_SIZE + 1;
        }
    }

}
