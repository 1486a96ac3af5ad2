/*
 * Lists picture or video files from one of two fixed app folders and opens the one the user taps.
 * strDataType picks the folder, and the two tabs, the first load and pull-down refresh all set the
 * mode and call requestData. requestData reads the folder on the calling thread through
 * getFilesAllName, switches between the empty view and the list, and hands the new list to the
 * adapter. Tapping an item opens pictures in PictureShowActivity and videos in an outside viewer.
 */
package com.obvotix.jiaxin.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.home.adapter.VideoPictureRecyclerViewAdapter;
import com.obvotix.jiaxin.home.data.VideoPictureInfo;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPictureListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * "1" selects pictures from PATH_PHOTO and "2" videos from PATH_VIDEO; the same codes appear
     * in each item's fileType.
     */
    private String strDataType = "1";

    RelativeLayout rlPicture;
    RelativeLayout rlVideo;
    RelativeLayout rl_no_data_container;
    PullToRefreshRecyclerView video_list;

    private VideoPictureRecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_picture_list);
        initView();
    }

    private void initView() {
        getNavigationBar().setMiddleText(getResources().getString(R.string.photo_album));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports RESULT_CANCELED; this screen sets no other result.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        getNavigationBar().setRightButtonEnabled(false);

        rlPicture = (RelativeLayout) findViewById(R.id.rlPicture);
        rlVideo = (RelativeLayout) findViewById(R.id.rlVideo);
        rl_no_data_container = (RelativeLayout)findViewById(R.id.rl_no_data_container);
        video_list = (PullToRefreshRecyclerView) findViewById(R.id.video_list);

        rlPicture.setOnClickListener(this);
        rlVideo.setOnClickListener(this);

        // The adapter starts with no data, and requestData fills it through updateData.
        adapter = new VideoPictureRecyclerViewAdapter(this, null);
        video_list.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        video_list.setLayoutManager(layoutManager);
        video_list.setRefreshProgressStyle(22);
        // Only pull from the start is set, so the list refreshes by pulling down; the pull-up
        // callback is left empty.
        video_list.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        video_list.setOnRefreshListener(new IPullToRefreshView.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                requestData(true);
            }

            @Override
            public void onPullUpToRefresh() {
            }
        });

        adapter.setListener(new VideoPictureRecyclerViewAdapter.Listener(){
            @Override
            public void onItemClick(VideoPictureInfo item) {
                // fileType comes from getFilesAllName: "1" for image suffixes and "2" for mp4.
                if ("1".equals(item.fileType)) {
                    Intent intent=new Intent(VideoPictureListActivity.this,PictureShowActivity.class);
                    intent.putExtra("fileName", item.fileName);
                    intent.putExtra("filePath", item.filePath);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    File file = new File(item.filePath);
                    Uri uri = Uri.fromFile(file);
                    intent.setDataAndType(uri, "video/*");
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(VideoPictureInfo item) {

            }
        });

        // Picture mode is set and loaded once at start, matching the field's default.
        strDataType = "1";
        requestData(true);

    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlPicture:
                // Swaps the two tab backgrounds so the tapped tab shows as selected, then reloads
                // with the new type.
                rlVideo.setBackgroundResource(R.drawable.common_xiangce_unselector);
                rlPicture.setBackgroundResource(R.drawable.common_xiangce_selector);
                strDataType = "1";
                requestData(true);
                break;
            case R.id.rlVideo:
                rlVideo.setBackgroundResource(R.drawable.common_xiangce_selector);
                rlPicture.setBackgroundResource(R.drawable.common_xiangce_unselector);
                strDataType = "2";
                requestData(true);
                break;
        }
    }

    /**
     * Rebuilds the whole list from the folder on each call, so a refresh simply reads the folder
     * again. Each caller passes true, so the adapter gets the new list before
     * notifyDataSetChanged.
     */
    private void requestData(final boolean isRefresh) {
        String path = "1".equals(strDataType) ? MikaApplication.PATH_PHOTO : MikaApplication.PATH_VIDEO;
        List<VideoPictureInfo> oList = getFilesAllName(path);
        if (oList == null || oList.isEmpty()) {
            rl_no_data_container.setVisibility(View.VISIBLE);
            video_list.setVisibility(View.GONE);
        } else {
            rl_no_data_container.setVisibility(View.GONE);
            video_list.setVisibility(View.VISIBLE);
        }
        // Ends any running pull-to-refresh animation and restores pull-down mode whether or not
        // files were found.
        video_list.onRefreshComplete();
        video_list.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        if (isRefresh) {
            adapter.updateData(oList);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Returns an empty list, never null, when the folder is missing, unreadable or empty, since
     * listFiles returns null in the first two cases. Files are taken in listFiles order, which has
     * no fixed order.
     */
    public List<VideoPictureInfo> getFilesAllName(String path) {

        File file = new File(path);

        File[] files = file.listFiles();

        List<VideoPictureInfo> oList = new ArrayList<VideoPictureInfo>();

        if (files == null || files.length == 0) {
            return oList;
        }

        for (int i = 0; i < files.length; i++) {

            String absolutePath = files[i].getAbsolutePath();

            // Suffix matching is case-sensitive and does not check for a dot, so "a.JPG" is
            // skipped while any name ending in "png" is kept.
            if (absolutePath.endsWith("mp4") || absolutePath.endsWith("jpg") || absolutePath.endsWith("jpg") || absolutePath.endsWith("gif") || absolutePath.endsWith("bmp") || absolutePath.endsWith("png")) {
                VideoPictureInfo info = new VideoPictureInfo();
                info.filePath=files[i].getPath();
                // For example, "/dir/b.mp4" becomes type "2" with fileName "/dir/b.mp4", while
                // "/dir/a.png" becomes type "1" with fileName "a.png".
                if (absolutePath.endsWith("mp4")) {
                    info.fileName=files[i].getPath();
                    info.fileType = "2";
                }else {
                    info.fileName=files[i].getName();
                    info.fileType = "1";
                }
                oList.add(info);
            }
        }
        return oList;
    }

}
