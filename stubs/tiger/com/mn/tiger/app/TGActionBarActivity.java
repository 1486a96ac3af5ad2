// Stand-in for the tiger framework (com.mn.tiger): activity base with its own navigation bar, loading dialog and request tracking.
package com.mn.tiger.app;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.SystemBarConfigs;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.TGImageButton;
import com.mn.tiger.widget.TGNavigationBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class TGActionBarActivity extends Activity {

    private static final String LOADING_DIALOG_TAG = "tg_loading_dialog";

    private TGNavigationBar navigationBar;
    private FrameLayout panelLayout;
    private SystemBarConfigs systemBarConfigs;
    private DialogFragment loadingDialog;
    private final List<Call<?>> calls = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        systemBarConfigs = new SystemBarConfigs(this);
        initSystemBarConfigs(systemBarConfigs);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        navigationBar = new TGNavigationBar(this);
        root.addView(navigationBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(this, 48)));
        panelLayout = new FrameLayout(this);
        root.addView(panelLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);

        initNavigationResource(navigationBar);
        initPanelLayout(panelLayout);
    }

    /** Puts the layout into the content panel below the navigation bar. */
    @Override
    public void setContentView(int layoutResID) {
        panelLayout.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, panelLayout, true);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        panelLayout.removeAllViews();
        panelLayout.addView(view, params);
    }

    /** Hook: style the navigation bar once it exists. */
    protected void initNavigationResource(TGNavigationBar navigationBar) {
    }

    /** Hook: configure the status bar; applied by getSystemBarConfigs().notifyConfigChanged(). */
    protected void initSystemBarConfigs(SystemBarConfigs systemBarConfigs) {
    }

    /** Hook: adjust the panel that holds the content view. */
    protected void initPanelLayout(FrameLayout panelLayout) {
    }

    public SystemBarConfigs getSystemBarConfigs() {
        return systemBarConfigs;
    }

    public TGNavigationBar getNavigationBar() {
        return navigationBar;
    }

    public void setNavigationBarVisible(boolean visible) {
        navigationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBarTitleText(String title) {
        navigationBar.setMiddleText(title);
    }

    public void showLeftBarButton(boolean show) {
        navigationBar.setLeftButtonEnabled(show);
    }

    public void showRightBarButton(boolean show) {
        navigationBar.setRightButtonEnabled(show);
    }

    public TGImageButton getRightBarButton() {
        return navigationBar.getRightNaviButton();
    }

    /** Factory for the loading dialog; the default shows a spinner. */
    protected DialogFragment initLoadingDialog() {
        return new LoadingDialogFragment();
    }

    /** Shows the loading dialog unless it is already up or the screen can no longer show it. */
    public void showLoadingDialog() {
        if (isFinishing() || isDestroyed() || getFragmentManager().isStateSaved()) {
            return;
        }
        if (loadingDialog != null && !loadingDialog.isRemoving()) {
            return;
        }
        loadingDialog = initLoadingDialog();
        loadingDialog.show(getFragmentManager(), LOADING_DIALOG_TAG);
    }

    /** Hides the loading dialog; does nothing when none is shown or the screen is destroyed. */
    public void dismissLoadingDialog() {
        DialogFragment dialog = loadingDialog;
        loadingDialog = null;
        if (dialog != null && !isDestroyed() && dialog.getFragmentManager() != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /** Runs the call asynchronously (callbacks on the main thread); it is cancelled when this screen is destroyed. */
    @SuppressWarnings("unchecked")
    public void enqueue(final Call call, final Callback callback) {
        // Retrofit on the JVM answers on OkHttp's thread; views may only be touched on the main one.
        calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call c, retrofit2.Response response) {
                main.post(() -> {
                    calls.remove(call);
                    if (c.isCanceled()) {
                        callback.onFailure(c, new java.io.IOException("Canceled"));
                    } else {
                        callback.onResponse(c, response);
                    }
                });
            }

            @Override
            public void onFailure(Call c, Throwable t) {
                main.post(() -> {
                    calls.remove(call);
                    callback.onFailure(c, t);
                });
            }
        });
    }

    public void showToast(int resId) {
        ToastUtils.showToast(this, resId);
    }

    public void showToast(String text) {
        ToastUtils.showToast(this, text);
    }

    public void showToast(String text, int duration) {
        Toast.makeText(this, text, duration).show();
    }

    /** The code last given to setResult (final in Activity, so read back by reflection), or RESULT_CANCELED. */
    public int getResultCode() {
        try {
            Object shadow = null;
            try {
                // Under Robolectric, setResult stores the code in the activity's shadow object.
                Field robo = Activity.class.getDeclaredField("__robo_data__");
                robo.setAccessible(true);
                shadow = robo.get(this);
            } catch (NoSuchFieldException e) {
                // A real device: the code is in Activity.mResultCode.
            }
            if (shadow != null) {
                return (Integer) shadow.getClass().getMethod("getResultCode").invoke(shadow);
            }
            Field field = Activity.class.getDeclaredField("mResultCode");
            field.setAccessible(true);
            return field.getInt(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onDestroy() {
        for (Call<?> call : new ArrayList<>(calls)) {
            call.cancel();
        }
        super.onDestroy();
    }

    /** The default loading dialog: a spinner. */
    public static class LoadingDialogFragment extends DialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(getActivity());
            frame.addView(new ProgressBar(getActivity()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return frame;
        }
    }
}
