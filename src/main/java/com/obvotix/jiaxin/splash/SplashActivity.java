/*
 * Runs the launch screen: onCreate starts application initialization through
 * TGApplicationInitializer and, in parallel, posts a version-check request. When initialization
 * reports its cost, afterInitialized works out how much of a two-second minimum display is left
 * and sends that delay through the handler, whose message schedules the switch to MainActivity and
 * finishes this activity. The version check stores its result as JSON in shared preferences under
 * "versionInfo", the key CommonUtils.getLastAppVersionInfo reads back, and clears the
 * application's update-later flag when a version record arrives. The two flows share no state and
 * may finish in either order.
 */
package com.obvotix.jiaxin.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.splash.data.AppVersionInfoWrapper;
import com.obvotix.jiaxin.splash.service.SplashService;
import com.obvotix.jiaxin.utils.SharedPreferencesUtils;
import com.obvotix.jiaxin.widget.DotIndicatorBannerPagerView;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.app.TGApplicationInitializer;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.fresco.TGDraweeView;
import com.mn.tiger.log.LogLevel;
import com.mn.tiger.log.Logger;
import com.mn.tiger.request.MyTGRequestBodyBuilder;
import com.mn.tiger.system.AppConfigs;
import com.mn.tiger.utility.DisplayUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * 启动页
 */
public class SplashActivity extends TGActionBarActivity implements TGApplicationInitializer.OnInitializeListener {
    private static final Logger LOG = Logger.getLogger(SplashActivity.class);
    private static final String VERSION_CODE_KEY = "versionCode";

    private static final int VIEW_TYPE_IMAGE = 0;
    private static final int VIEW_TYPE_LAST_IMAGE = 1;

    private ImageView advertisementImageView;
    private DotIndicatorBannerPagerView<Integer> bannerPagerView;

    /**
     * Created with the no-argument constructor while the activity is constructed, so it binds to
     * that thread's Looper; whatever thread calls afterInitialized, waiting runs on the thread
     * that created the activity.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message's what field carries the delay in milliseconds, not a message kind.
            waiting(msg.what);
        }
    };

    private static Integer[] introImageIds = new Integer[] { R.drawable.intro_1, R.drawable.intro_2, R.drawable.intro_3 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getNavigationBar().setVisibility(View.GONE);
        // Must come before the findViewById calls below, which need the inflated layout to find
        // their views.
        setContentView(R.layout.splash_activity);
        advertisementImageView = (ImageView) findViewById(R.id.advertisement_image);
        bannerPagerView = (DotIndicatorBannerPagerView<Integer>) findViewById(R.id.intro_image_pager);
        // Both start here and run independently; navigation waits on initialization, not on the
        // version response.
        initialize();
        checkVersionReqeust();
    }

    public void checkVersionReqeust() {
        Map<String, Object> params = new HashMap<>();
        params.put("setId", 3);
        params.put("appId", 1);
        // Sent as a string, whereas setId and appId go as JSON numbers.
        params.put("versionCode", "" + AppConfigs.appVersionCode);

        // The map becomes a JSON object with these three keys, posted as the checkUpdate body.
        RequestBody requestBody = MyTGRequestBodyBuilder.buildApplicationJson(new JSONObject(params).toString());
        enqueue(XTRetrofit.getTargetService(SplashService.class).checkUpdate(requestBody), new SimpleCallback<AppVersionInfoWrapper>(this){
            @Override
            public void onRequestSuccess(Response<AppVersionInfoWrapper> response, AppVersionInfoWrapper appVersionInfoWrapper) {
                // Either a missing body or a missing data record takes this branch, which writes
                // null under the same key.
                if(appVersionInfoWrapper == null || appVersionInfoWrapper.getData() == null) {
                    SharedPreferencesUtils.saveCommonData("versionInfo", null);
                } else {
                    // Stored as Gson JSON of AppVersionInfo so getLastAppVersionInfo can parse it
                    // back with the same class.
                    SharedPreferencesUtils.saveCommonData("versionInfo", new Gson().toJson(appVersionInfoWrapper.getData()));
                    // Runs only when a version record was received.
                    setUpdateFlag();
                }
            }

            @Override
            public void onRequestError(int statusCode, String description, Response<AppVersionInfoWrapper> response) {
                super.onRequestError(statusCode, description, response);
            }
        });
    }

    private void showIntroductions() {
        bannerPagerView.setVisibility(View.VISIBLE);
        bannerPagerView.setOffscreenPageLimit(introImageIds.length);
        final int imageWidth = DisplayUtils.getResolution(this)[0];
        final int imageHeight = DisplayUtils.getResolution(this)[1];
        bannerPagerView.setViewPagerHolder(new DotIndicatorBannerPagerView.ViewPagerHolder<Integer>() {
            @Override
            public View initViewOfPage(Activity context, PagerAdapter adapter, int pageIndex) {
                if (pageIndex == 0) {
                    return new TGDraweeView(context);
                } else {
                    return LayoutInflater.from(SplashActivity.this).inflate(R.layout.last_intro_page, null);
                }
            }

            @Override
            public void fillData(View view, Integer drawableId, int position, int viewType) {
                if (viewType == VIEW_TYPE_IMAGE) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                    view.setLayoutParams(new ViewGroup.LayoutParams(imageWidth, imageHeight));
                    ((TGDraweeView) view).getFrescoConfigs().resourceImage(drawableId).display();
                } else {
                    TGDraweeView introImage = (TGDraweeView) view.findViewById(R.id.splash_intro_image);
                    ViewGroup.LayoutParams params = introImage.getLayoutParams();
                    params.width = imageWidth;
                    params.height = imageHeight;
                    introImage.setLayoutParams(params);
                    introImage.getFrescoConfigs().resourceImage(drawableId).display();
                    introImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    view.findViewById(R.id.enjoy_now).setOnClickListener(v -> {
                        startMainActivity();
                    });
                }
            }

            @Override
            public int getViewType(int position) {
                if (position == introImageIds.length - 1) {
                    return VIEW_TYPE_LAST_IMAGE;
                } else {
                    return VIEW_TYPE_IMAGE;
                }
            }
        });
        bannerPagerView.setCircleable(false);
        bannerPagerView.setDotViewBackground(getResources().getDrawable(R.drawable.splash_default_dot),
                getResources().getDrawable(R.drawable.splash_highlight_dot));
        bannerPagerView.setData(Arrays.asList(introImageIds));
    }

    /**
     * Called from the handler with the delay computed in afterInitialized; a delay of 0 still
     * posts rather than starting at once.
     */
    private void waiting(long delayed) {
        advertisementImageView.setVisibility(View.GONE);
        advertisementImageView.setImageResource(R.drawable.intro_1);
        advertisementImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The Runnable goes through the same handler, so startMainActivity runs on its thread
        // after delayed milliseconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMainActivity();
            }
        }, delayed);
    }

    /**
     * Finishing after the start takes the splash off the back stack, so Back from MainActivity
     * does not return to it.
     */
    private void startMainActivity() {
        LOG.d("[Method:startMainActivity]");
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, MainActivity.class);
        SplashActivity.this.startActivity(intent);
        SplashActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default handling finishes this activity, the whole application is exited
        // through the proxy as well.
        TGApplicationProxy.exit();
    }

    private void initialize() {
        TGApplicationInitializer applicationInitializer = new TGApplicationInitializer();
        applicationInitializer.setOnInitializeListener(this);
        // Runs asynchronously; the initializer calls back onInitializeInBackground and
        // afterInitialized on this listener.
        applicationInitializer.initializeAsync(getApplication());
    }

    @Override
    public void onInitializeInBackground() {
        setDebugLogLevel();
    }

    private void setDebugLogLevel(){
        Logger.setGlobalLogLevel(LogLevel.LOG_LEVEL_DEBUG);
    }

    @Override
    public void afterInitialized(long costedTime) {
        long two_seconds = 2000;
        // Pads the splash to at least two seconds: a cost of 500 ms leaves 1500 ms, while 2500 ms
        // gives 0.
        long delayedTimeForIntroduction = two_seconds > costedTime ? two_seconds - costedTime : 0;
        // The delay is packed into the message's int what field, which waiting reads back as the
        // delay.
        handler.sendEmptyMessage((int)delayedTimeForIntroduction);
    }

    /**
     * The flag is changed only when the running application is a MikaApplication; any other
     * application type is left untouched.
     */
    private void setUpdateFlag() {
        if(TGApplicationProxy.getApplication() instanceof MikaApplication) {
            ((MikaApplication)TGApplicationProxy.getApplication()).setUpdateLater(false);
        }
    }
}
