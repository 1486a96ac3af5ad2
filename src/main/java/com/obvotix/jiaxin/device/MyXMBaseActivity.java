/*
 * Base activity that ties a presenter to the Android lifecycle and shares helpers for a wait
 * dialog and for opening other screens. onCreate takes the presenter from the subclass, or a
 * default one if that returns null, and stores the "devId" intent extra in it. Each later
 * lifecycle callback pushes START, STOP or DESTROY into the presenter. The wait dialog can close
 * itself through cancelHandler, and closing it any other way clears that pending timeout. Every
 * turnToActivity variant forwards the presenter's device id, so a chain of screens keeps working
 * on the same device.
 */
package com.obvotix.jiaxin.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.manager.base.BaseManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.widget.dialog.MyLoadingDialog;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.widget.TGNavigationBar;
import com.utils.XUtils;
import com.xm.activity.base.XMBasePresenter;
import com.xm.ui.widget.XTitleBar;
import com.xm.ui.widget.listener.IAnimController;
import com.xm.ui.widget.rotateloadingview.LoadingView;
import com.xm.ui.widget.rotateloadingview.animcontroller.RotateAnimController;

public abstract class MyXMBaseActivity<T extends XMBasePresenter> extends TGActionBarActivity implements XTitleBar.OnLeftClickListener {

    //获取当前Activity的P
    public abstract T getPresenter();

    public static String aRouterPath ;

    protected T presenter;
    protected boolean isModuleFunction;
    protected int screenWidth = 0;//屏幕宽度
    protected int screenHeight = 0;//屏幕高度

    private MyLoadingDialog waitDialog = null;
    /**
     * Any message here closes the wait dialog; showWaitDialog(long) schedules one as a timeout,
     * and dismissal or onDestroy removes pending ones.
     */
    private Handler cancelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideWaitDialog();
        }
    };

    /**
     * 即使自己的activity实现不了基类的Activity，也至少要有一个默认的实现,所以这里加了用匿名内部类
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = XUtils.getScreenWidth(this);
        screenHeight = XUtils.getScreenHeight(this);
        // Read before the presenter is resolved so it can be stored in it below; null when the
        // intent carries no such extra.
        String devId = getIntent().getStringExtra("devId");
        // The fallback keeps presenter non-null for the rest of the class, which hideWaitDialog
        // relies on when it reads the lifecycle.
        if ((presenter = getPresenter()) == null) {
            presenter = (T) new XMBasePresenter() {
                @Override
                protected BaseManager getManager() {
                    return null;
                }
            };
        }
        presenter.setDevId(devId);
        presenter.setLifeCycle(XMBasePresenter.LIFE_CYCLE.CREATE);


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != presenter) {
            presenter.setLifeCycle(XMBasePresenter.LIFE_CYCLE.START);
        }


    }

    @Override
    protected void initNavigationResource(TGNavigationBar navigationBar) {
        navigationBar.setBackgroundColor(getResources().getColor(R.color.color_val_1989fa));
        // getDimensionPixelSize returns pixels while setTextSize(float) expects sp, hence the
        // px2sp conversion.
        navigationBar.getMiddleTextView().setTextSize(DisplayUtils.px2sp(this, getResources().getDimensionPixelSize(R.dimen.text_size_34pt)));
        navigationBar.getMiddleTextView().setTextColor(getResources().getColor(R.color.white));

        navigationBar.getRightNaviButton().setTextColor(getResources().getColor(R.color.color_val_4a4a4a));
        navigationBar.getRightNaviButton().setTextSize(15);
        navigationBar.getRightNaviButton().setTextColor(getResources().getColor(R.color.white));

        navigationBar.getLeftNaviButton().setImageResource(R.drawable.ic_go_back);
        // The back arrow goes through onBackPressed, so subclass back handling also sees these
        // taps; onLeftclick below finishes directly instead.
        navigationBar.getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != presenter) {
            // STOP is set here as well as in onStop, so the presenter counts as stopped as soon as
            // the activity leaves the foreground.
            presenter.setLifeCycle(XMBasePresenter.LIFE_CYCLE.STOP);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != presenter) {
            presenter.setLifeCycle(XMBasePresenter.LIFE_CYCLE.STOP);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != presenter) {
            presenter.setLifeCycle(XMBasePresenter.LIFE_CYCLE.DESTROY);
        }
        if (cancelHandler != null) {
            // Drops any pending auto-hide timeout so it cannot reach hideWaitDialog after
            // destruction.
            cancelHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onLeftclick() {
        finish();
    }


    protected String translation(String text) {
        return FunSDK.TS(text);
    }

    public void showWaitDialog(long after) {
        if (cancelHandler != null) {
            // after is in seconds: after = 5 posts the hide message 5000 ms from now.
            cancelHandler.sendEmptyMessageDelayed(0, after * 1000);
        }

        showWaitDialog(getString(R.string.waiting));
    }

    public void showWaitDialog(String message) {
        showWaitDialog(message, true);
    }

    public void showWaitDialog(String message, boolean cancel) {

        // While a dialog is visible only its text changes; the cancel flag passed here is not
        // applied.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.show(message );
        } else {
            try {
                IAnimController<LoadingView> animController = new RotateAnimController();
                animController.createAnim(new LoadingView(this));
                waitDialog = MyLoadingDialog.getInstance(this);
                waitDialog.setPromptTextColor(getResources().getColor(R.color.color_val_333333));
                waitDialog.embedAnimation(animController);
                waitDialog.setCancelable(cancel);
                // Closing the dialog by any path clears the timeout from showWaitDialog(long), so
                // it cannot later close a dialog opened afterwards.
                waitDialog.setDismissListener(new MyLoadingDialog.OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (cancelHandler != null) {
                            cancelHandler.removeCallbacksAndMessages(null);
                        }
                    }
                });
                waitDialog.show( message );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭等待对话框
     */
    public void hideWaitDialog() {
        if (waitDialog != null) {
            // Once the presenter is in DESTROY the dismiss is skipped, so a late call after
            // onDestroy does nothing.
            if (presenter.getLifeCycle() != XMBasePresenter.LIFE_CYCLE.DESTROY) {
                waitDialog.dismiss();
            }
        }
    }

    public void turnToActivity(Class clz) {
        Intent intent = new Intent(this, clz);
        if (null != presenter && !StringUtils.isStringNULL(presenter.getDevId())) {
            intent.putExtra("devId", presenter.getDevId());
        }
        startActivity(intent);
    }

    public void turnToActivity(Class clz, String key, Bundle b) {
        Intent intent = new Intent(this, clz);
        // The Bundle travels as a single extra under key; the receiver reads it with
        // getBundleExtra(key).
        intent.putExtra(key, b);
        if (null != presenter && !StringUtils.isStringNULL(presenter.getDevId())) {
            intent.putExtra("devId", presenter.getDevId());
        }
        startActivity(intent);
    }

    /**
     * Each row of params is a pair {key, value}; values of any type other than Integer, String,
     * Boolean, Double or Float are skipped without error.
     */
    public void turnToActivity(Class clz, Object[][] params) {
        Intent intent = new Intent(this, clz);
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (params[i][1] instanceof Integer) {
                    intent.putExtra((String) params[i][0], (Integer) params[i][1]);
                } else if (params[i][1] instanceof String) {
                    intent.putExtra((String) params[i][0], (String) params[i][1]);
                } else if (params[i][1] instanceof Boolean) {
                    intent.putExtra((String) params[i][0], (Boolean) params[i][1]);
                } else if (params[i][1] instanceof Double) {
                    intent.putExtra((String) params[i][0], (Double) params[i][1]);
                } else if (params[i][1] instanceof Float) {
                    intent.putExtra((String) params[i][0], (Float) params[i][1]);
                }
            }
        }
        // Added after the params, so it replaces any "devId" row: params {{"devId", "a"}} with
        // presenter id "b" sends "b".
        if (null != presenter && !StringUtils.isStringNULL(presenter.getDevId())) {
            intent.putExtra("devId", presenter.getDevId());
        }
        startActivity(intent);
    }

}
