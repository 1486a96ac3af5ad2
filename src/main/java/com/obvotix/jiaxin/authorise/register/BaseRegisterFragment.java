/*
 * Base for registration form fragments. onCreate casts the host to RegisterActivity and keeps its
 * register button; each subclass supplies its own register() step.
 */
package com.obvotix.jiaxin.authorise.register;

import android.os.Bundle;
import android.widget.Button;

import com.obvotix.jiaxin.app.BaseFragment;

abstract class BaseRegisterFragment extends BaseFragment {
    public static final String TAG = BaseRegisterFragment.class.getSimpleName();

    protected Button mBtnRegister;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBtnRegister = ((RegisterActivity) getActivity()).getRegisterBtn();
    }

    abstract void register();

}
