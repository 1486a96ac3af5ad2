/*
 * Screen for choosing between Chinese and English. onCreate inflates the layout, binds the views,
 * then marks the current language with a tick. Tapping a row moves the tick, and if the stored
 * language differs it applies the new locale, saves it, and restarts the task at SettingActivity.
 * The isCommit flag carries the save result from the switch to that restart step.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.obvotix.jiaxin.utils.SharedPreferencesUtils;
import com.mn.tiger.utility.ClickUtils;

import java.util.Locale;

public class SwitchLanguageActivity extends BaseActivity {

    LinearLayout llLangZh;
    ImageView ivLangZh;
    LinearLayout llLangEn;
    ImageView ivLangEn;

    /**
     * True only after saveLanguage returned true in the current click; it is reset before the
     * relaunch so a later click that saves nothing does not relaunch.
     */
    private boolean isCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_language);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout, and must precede initView, which uses the bound fields.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.mine_setting_lang));
        getNavigationBar().setRightButtonEnabled(false);
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SwitchLanguageActivity.this.finish();
            }
        });


        // Any stored value other than "EN" is shown as Chinese.
        if (LocalUtils.getLanguage().equals("EN")) {
            ivLangZh.setVisibility(View.GONE);
            ivLangEn.setVisibility(View.VISIBLE);
        } else {
            ivLangZh.setVisibility(View.VISIBLE);
            ivLangEn.setVisibility(View.GONE);
        }
    }

    public void onClick(View view) {
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_lang_zh:
                ivLangZh.setVisibility(View.VISIBLE);
                ivLangEn.setVisibility(View.GONE);
                // The locale is changed only when switching from "EN"; choosing Chinese again, or
                // any value other than "EN", moves the tick but saves nothing and does not
                // relaunch.
                if (LocalUtils.getLanguage().equals("EN")) {
                    LocalUtils.setLanguage(SwitchLanguageActivity.this, Locale.SIMPLIFIED_CHINESE);
                    isCommit = LocalUtils.saveLanguage("CN");
                }
                // Runs on every accepted tap of either row, whether or not the language changed.
                SharedPreferencesUtils.setFirstSelectLanguage("1");
                break;
            case R.id.ll_lang_en:
                ivLangZh.setVisibility(View.GONE);
                ivLangEn.setVisibility(View.VISIBLE);
                if (LocalUtils.getLanguage().equals("CN")) {
                    LocalUtils.setLanguage(SwitchLanguageActivity.this, Locale.ENGLISH);
                    isCommit = LocalUtils.saveLanguage("EN");
                }
                SharedPreferencesUtils.setFirstSelectLanguage("1");
                break;
        }

        if (isCommit) {
            isCommit = false;
            Intent intent = new Intent(this, SettingActivity.class);
            // NEW_TASK together with CLEAR_TASK finishes the activities already in the task, so
            // the back stack restarts from a fresh SettingActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }
    }
}
