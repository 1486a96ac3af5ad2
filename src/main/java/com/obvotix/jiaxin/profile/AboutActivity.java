/*
 * Shows the about screen: app version name and code read from the package manager, build-time and
 * branch rows, and a container that starts an update check when tapped. The views come from the
 * ButterKnife binder, which must run in onCreate before any field is used, and clicks on the bound
 * containers reach onClick(View). A five-tap sliding window of uptime stamps can reveal the
 * build-time row.
 */
package com.obvotix.jiaxin.profile;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.widget.dialog.CommonProgressDialog;

/**
 * 关于我们
 */

public class AboutActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate and nulled on unbind, so they are only valid between
     * those calls.
     */
    TextView versionTv;
    TextView checkVersionTv;
    TextView versionCodeTv;
    TextView serviceEmailTv;
    LinearLayout checkContainerLL;
    LinearLayout mContainer;
    LinearLayout mBuildContainerLL;
    LinearLayout mBranchContainerLL;
    TextView mTimeTV;
    TextView mBranchTV;
    /**
     * Holds the uptime of the last COUNTS taps, oldest first; its length follows COUNTS.
     */
    long[] mHits = new long[COUNTS];
    static final int COUNTS = 5;//点击次数
    static final long DURATION = 3 * 1000;//规定有效时长

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        ButterKnife.bind(this);
        setNavigationBarVisible(true);
        setBarTitleText(getString(R.string.setting_about_us_txt));
        // If the package lookup fails, the exception is printed and all three version texts keep
        // their layout values.
        try {
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            int versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            // The check row shows the version name with a leading "v", so a name of 1.2.0 reads
            // v1.2.0.
            checkVersionTv.setText("v" + versionName);
            versionCodeTv.setText("" + versionCode);
            versionTv.setText(getResources().getString(R.string.version_text, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A row with a non-empty literal is shown with that text; an empty one hides the row.
        if (!TextUtils.isEmpty("20221031_145517")) {
            mBuildContainerLL.setVisibility(View.VISIBLE);
            mTimeTV.setText("20221031_145517");
        } else {
            mBuildContainerLL.setVisibility(View.GONE);
        }
        // The branch row tries the first literal, then the second, and hides only when both are
        // empty.
        if (!TextUtils.isEmpty("master")) {
            mBranchContainerLL.setVisibility(View.VISIBLE);
            mBranchTV.setText("master");
        }else if (!TextUtils.isEmpty("dev")) {
            mBranchContainerLL.setVisibility(View.VISIBLE);
            mBranchTV.setText("dev");
        } else {
            mBranchContainerLL.setVisibility(View.GONE);
        }
    }


    /**
     * The email and logo containers also call this, but only the check container's id starts an
     * action.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.ll_check_container) {
            checkUpdate(this);
        }
    }

    private CommonProgressDialog pBar;

    /**
     * Reveals the build-time row when COUNTS taps land within DURATION milliseconds.
     */
    private void showTime() {
        // Shifts all stamps one slot left, dropping the oldest, so the newest tap goes into the
        // last slot.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于DURATION，即连续5次点击
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // Taps at 1000, 1500, 2000, 2500 and 3000 ms leave mHits[0] at 1000, and 1000 >= 3000 -
        // 3000 holds, so the row appears; a first tap at 0 with the fifth at 3500 would fail.
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            mBuildContainerLL.setVisibility(View.VISIBLE);
        }
    }
}
