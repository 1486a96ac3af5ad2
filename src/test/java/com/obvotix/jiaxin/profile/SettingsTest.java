/*
 * Robolectric tests of the settings screen and what it opens: transferring every device to another
 * user, switching the app language, showing the terms and privacy texts, and cancelling the
 * account. setUp starts the backend, signs in through Mine.tab and opens SettingActivity from the
 * tab, so each test begins on settings as Tester.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The settings screen opened from the Mine tab in setUp.
     */
    private SettingActivity settings;

    @Before
    public void setUp() {
        TestSupport.startServer();
        MainActivity tabs = Mine.tab().get();
        settings = Mine.open(tabs, R.id.ll_settings, SettingActivity.class);
    }

    @Test
    public void allDevicesAreTransferredWithThePasswordAndTheTargetsCode() {
        Backend.createUser("412345679", "pw123456", "Bob");
        // JX0001 is tied to the signed-in phone, and the transfer is meant to move it to Bob.
        Backend.addDevice("JX0001", "GATE_CONTROLLER", "Gate", TestSupport.PHONE);
        DeviceTransActivity trans = Mine.open(settings, R.id.ll_device_tran, DeviceTransActivity.class);
        // Opened from settings, the screen keeps the device container hidden.
        assertFalse(TestSupport.isVisible(trans.findViewById(R.id.ll_device_container)));
        TestSupport.type(trans, R.id.et_member_phone, "412345679");
        TestSupport.click(trans, R.id.ctv_get_verify_code);
        TestSupport.waitUntil(() -> ShadowToast.showedToast(Mine.string(R.string.verif_msg_has_send)));
        TestSupport.type(trans, R.id.et_member_verify_code, Backend.codeFor("412345679"));
        TestSupport.click(trans, R.id.btn_add_finish);
        // A valid target and code still need the current password before anything is sent.
        assertEquals(Mine.string(R.string.please_input_cur_password), ShadowToast.getTextOfLatestToast());

        TestSupport.type(trans, R.id.et_cur_pwd, "wrong");
        TestSupport.idleFor(700);
        TestSupport.click(trans, R.id.btn_add_finish);
        // A wrong password shows the backend's error text and keeps the screen open.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("密码错误"));
        assertFalse(trans.isFinishing());

        TestSupport.type(trans, R.id.et_cur_pwd, TestSupport.PASSWORD);
        TestSupport.idleFor(700);
        TestSupport.click(trans, R.id.btn_add_finish);
        TestSupport.waitUntil(trans::isFinishing);
        // With the right password, the screen finishes with result 100.
        assertEquals(100, shadowOf(trans).getResultCode());
        DeviceManagerActivity mine = TestSupport.open(DeviceManagerActivity.class, new Intent());
        // A new device list shows the empty placeholder because the signed-in user has no devices
        // left.
        TestSupport.waitUntil(() -> TestSupport.isVisible(mine.findViewById(R.id.rl_no_data_container)));
    }

    @Test
    public void switchingToEnglishRestartsSettingsInEnglish() {
        // The title is kept to compare against after switching to English and back.
        String chineseTitle = Mine.title(settings);
        assertEquals(Mine.string(R.string.mine_setting_lang_zh), Mine.text(settings, R.id.tv_lang));
        assertEquals("V2.4.0", Mine.text(settings, R.id.tv_version));
        SwitchLanguageActivity lang = Mine.open(settings, R.id.ll_lang, SwitchLanguageActivity.class);
        assertTrue(TestSupport.isVisible(lang.findViewById(R.id.iv_lang_zh)));
        TestSupport.click(lang, R.id.ll_lang_en);
        Intent restart = TestSupport.nextStarted(lang, SettingActivity.class);
        // The restart clears the task, so settings is reopened as the only screen in the new
        // language.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        SettingActivity english = TestSupport.open(SettingActivity.class, restart);
        assertFalse(english.isFinishing());
        // The reopened screen's resources use English as the first locale.
        assertEquals("en", english.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(Mine.string(R.string.mine_setting_lang_en), Mine.text(english, R.id.tv_lang));
        assertNotEquals(chineseTitle, Mine.title(english));
        assertEquals(Mine.string(R.string.mine_settings), Mine.title(english));
        // Idles before the language row is tapped again on the new screen.
        TestSupport.idleFor(700);
        SwitchLanguageActivity back = Mine.open(english, R.id.ll_lang, SwitchLanguageActivity.class);
        assertTrue(TestSupport.isVisible(back.findViewById(R.id.iv_lang_en)));
        TestSupport.click(back, R.id.ll_lang_zh);
        SettingActivity chinese = TestSupport.open(SettingActivity.class, TestSupport.nextStarted(back, SettingActivity.class));
        // Switching back to Chinese restores the title saved at the start.
        assertEquals(chineseTitle, Mine.title(chinese));
    }

    @Test
    public void termsAndPrivacyShowTheirTexts() {
        // Both rows open PrivacyActivity, and each sets its own title and text.
        PrivacyActivity terms = Mine.open(settings, R.id.tv_user_agreement, PrivacyActivity.class);
        assertEquals(Mine.string(R.string.terms_of_use), Mine.title(terms));
        assertEquals(Mine.string(R.string.terms_of_use_detail), Mine.text(terms, R.id.tv_text));
        PrivacyActivity privacy = Mine.open(settings, R.id.tv_privacy_policy, PrivacyActivity.class);
        assertEquals(Mine.string(R.string.privacy_policy), Mine.title(privacy));
        assertEquals(Mine.string(R.string.privacy_policy_detail), Mine.text(privacy, R.id.tv_text));
    }

    @Test
    public void cancellingTheAccountSignsOutAfterConfirming() {
        CancelAccountActivity cancel = Mine.open(settings, R.id.ll_zhuxiao_zhanghao, CancelAccountActivity.class);
        TestSupport.click(cancel, R.id.btn_cancel_account);
        // Confirming the dialog cancels the account. The login screen is started, after a delay
        // the test polls for, and the stored user is cleared.
        Mine.inDialog(R.id.tv_confirm);
        TestSupport.waitUntil(() -> shadowOf(cancel).peekNextStartedActivity() != null);
        TestSupport.nextStarted(cancel, LoginActivity.class);
        assertNull(MikaAuthorization.getUserInfo(cancel));
    }
}
