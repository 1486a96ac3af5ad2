/*
 * Hosts the registration screen: a navigation bar whose back button finishes the activity, a
 * register button, and a link that toggles the form in R.id.fl_form between PhoneRegisterFragment
 * and EmailRegisterFragment. currentFragment is set to each fragment as it is committed. The
 * register button delegates to that fragment's register method, so each form validates and submits
 * its own fields.
 */
package com.obvotix.jiaxin.authorise.register;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.mn.tiger.utility.ClickUtils;

public class RegisterActivity extends BaseActivity {
	public final static String TAG = RegisterActivity.class.getSimpleName();
    @BindView(R.id.btn_register)
    Button mRegisterBtn;

    @BindView(R.id.tv_change)
    TextView mChangeTV;

    private BaseRegisterFragment currentFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setBarTitleText(getResources().getString(R.string.register));
        setNavigationBarVisible(true);
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
		getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The phone form is the first one shown. commit is asynchronous, so the fragment's views
        // exist only after the transaction runs.
        ButterKnife.bind(this);
        fragmentManager = getFragmentManager();
        currentFragment = new PhoneRegisterFragment();
        fragmentManager.beginTransaction().replace(R.id.fl_form, currentFragment).commit();
    }

    @OnClick(value = { R.id.btn_register, R.id.tv_change })
    void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_register:
            // 重复点击判断
            if (ClickUtils.isReClick(view.getId())) {
                break;
            }
			// 没有current
			if (currentFragment == null) {
				break;
			}
			currentFragment.register();

            break;
        case R.id.tv_change:
            // The toggle checks the current type. From phone it swaps to email with the open
            // animations; otherwise it swaps back to phone with the close ones. In both cases the
            // link text is updated to match.
            if (currentFragment instanceof PhoneRegisterFragment) {
                // 当前手机号框
                currentFragment = new EmailRegisterFragment();
                mChangeTV.setText(R.string.register_change_phone);
				fragmentManager.beginTransaction().setCustomAnimations(R.anim.anim_open_enter, R.anim.anim_open_exit).replace(R.id.fl_form, currentFragment).commit();
            } else {
                // 当前邮箱框
                currentFragment = new PhoneRegisterFragment();
                mChangeTV.setText(R.string.register_change_email);
				fragmentManager.beginTransaction().setCustomAnimations(R.anim.anim_close_enter, R.anim.anim_close_exit).replace(R.id.fl_form, currentFragment).commit();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Returns the bound register button, which is null before ButterKnife.bind runs in onCreate.
     */
    public Button getRegisterBtn() {
        return mRegisterBtn;
    }
    @BindView(R.id.cbAgree)
    CheckBox cbAgree;

}
