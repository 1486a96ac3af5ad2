/*
 * Opens home screens directly with hand-built intents and checks the results they hand back. The
 * zone picker is stepped through province, city and district by finding rows by their label text.
 * The time picker is driven through its month and day popups, whose wheels and buttons are found
 * by view class. tapRow with collect and confirm with collectClass are two depth-first searches of
 * the view tree, one matching text and one matching type.
 */
package com.obvotix.jiaxin.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.home.activity.MyQrCodeActivity;
import com.obvotix.jiaxin.home.data.SelectedZoneInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screens that nothing in the app starts, opened from the manifest with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void chooseZoneReturnsProvinceCityAndDistrict() {
        // Districts come from findZoneByCity; with cityOnly they come from the city's children.
        for (boolean cityOnly : new boolean[]{false, true}) {
            // Both modes must yield the same province, city and district values, although the
            // districts are loaded differently.
            ChooseZoneActivity zone = TestSupport.open(ChooseZoneActivity.class, new Intent().putExtra("cityOnly", cityOnly));
            tapRow(zone, "广东省");
            // After the province tap the title turns to the city prompt, which shows the list has
            // moved down a level.
            assertEquals(zone.getString(R.string.mika_select_city), zone.getNavigationBar().getMiddleTextView().getText().toString());
            tapRow(zone, "深圳市");
            tapRow(zone, "南山区");
            // The district tap ends the screen with result code 22 and a SelectedZoneInfo holding
            // the three chosen values.
            assertEquals(22, shadowOf(zone).getResultCode());
            SelectedZoneInfo picked = (SelectedZoneInfo) shadowOf(zone).getResultIntent().getSerializableExtra("selectedZoneInfo");
            assertEquals("440000", picked.getProvinceInfo().getValue());
            assertEquals("440300", picked.getCityInfo().getValue());
            assertEquals("440305", picked.getRegionInfo().getValue());
        }
    }

    @Test
    public void timePickerReturnsAMonthOrADayRange() {
        Calendar now = Calendar.getInstance();
        String year = "" + now.get(Calendar.YEAR);
        // Month and day are joined without zero padding, matching the strings the screen returns.
        String today = year + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);

        TimePickerActivity month = TestSupport.open(TimePickerActivity.class, new Intent().putExtra("from", "caller"));
        // Pressing confirm before a month is picked only shows the prompt toast.
        month.getRightBarButton().performClick();
        assertEquals("请选择月份!", ShadowToast.getTextOfLatestToast());
        TestSupport.click(month, R.id.et_time_picker_month);
        // The year wheel is left unchanged, so the picked month is the current one.
        confirm(month.mChangeMonthDialog, 0);
        month.getRightBarButton().performClick();
        assertEquals(TimePickerActivity.RESULT_CODE_MONTH, shadowOf(month).getResultCode());
        Intent result = shadowOf(month).getResultIntent();
        // The caller's "from" extra is echoed back in the result.
        assertEquals("caller", result.getStringExtra("from"));
        assertTrue(result.getBooleanExtra("isMonthFilter", false));
        assertEquals(year + "-" + (now.get(Calendar.MONTH) + 1), result.getStringExtra("startTime"));

        TimePickerActivity day = TestSupport.open(TimePickerActivity.class, new Intent());
        // The switch shows the day-range fields in place of the month field.
        TestSupport.click(day, R.id.tv_time_picker_switch);
        assertTrue(TestSupport.isVisible(day.findViewById(R.id.rl_time_picker_day_container)));
        TestSupport.click(day, R.id.et_start_time);
        confirm(day.mChangeDayDialog, 0);
        TestSupport.click(day, R.id.et_end_time);
        // Start and end on the same day are refused with a toast, and the screen does not finish.
        confirm(day.mChangeDayDialog, 0);
        day.getRightBarButton().performClick();
        assertEquals("结束时间必须在开始时间之后", ShadowToast.getTextOfLatestToast());
        assertFalse(day.isFinishing());
        TestSupport.click(day, R.id.et_end_time);
        // Moving the end a year forward makes the range valid. substring(4) drops the four-digit
        // year, so today "Y-M-D" gives an end of "(Y+1)-M-D".
        confirm(day.mChangeDayDialog, 1);
        day.getRightBarButton().performClick();
        assertEquals(TimePickerActivity.RESULT_CODE_DAY, shadowOf(day).getResultCode());
        result = shadowOf(day).getResultIntent();
        assertFalse(result.getBooleanExtra("isMonthFilter", true));
        assertEquals(today, result.getStringExtra("startTime"));
        assertEquals((now.get(Calendar.YEAR) + 1) + today.substring(4), result.getStringExtra("endTime"));
    }

    @Test
    public void myQrCodeOpensWithItsTitle() {
        // Its code builds the request body but sends nothing, so no code is drawn.
        MyQrCodeActivity qr = TestSupport.open(MyQrCodeActivity.class, new Intent());
        assertEquals(qr.getString(R.string.mine_qr_code), qr.getNavigationBar().getMiddleTextView().getText().toString());
        // The image view is shown even though nothing is drawn into it.
        assertTrue(TestSupport.isVisible(qr.findViewById(R.id.iv_my_code)));
    }

    /** Waits for the row with the label, then taps it as a user does. */
    private static void tapRow(Activity activity, String label) {
        // found is cleared on every check, so a retry never keeps matches from an earlier pass.
        // The parent of the first match is tapped as the row.
        List<View> found = new ArrayList<>();
        TestSupport.waitUntil(() -> {
            found.clear();
            collect(activity.getWindow().getDecorView(), label, found);
            return !found.isEmpty();
        });
        ((View) found.get(0).getParent()).performClick();
        // A short idle lets work posted by the click run before the next step.
        TestSupport.idleFor(10);
    }

    private static void collect(View view, String label, List<View> found) {
        // Searches depth first, and a matching TextView ends its branch. contentEquals compares
        // against any CharSequence, including styled text.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), label, found);
            }
        }
    }

    /** Moves the popup's year wheel on by the given years and taps its OK button. */
    private static void confirm(PopupWindow popup, int addYears) {
        // The popup must be open. The first NumberPicker found is taken as the year wheel and the
        // second Button as OK, and the popup must be closed after the tap. With addYears 1 and the
        // wheel at Y, it is set to Y+1.
        assertTrue(popup.isShowing());
        List<View> wheels = new ArrayList<>();
        List<View> ok = new ArrayList<>();
        collectClass(popup.getContentView(), NumberPicker.class, wheels);
        collectClass(popup.getContentView(), Button.class, ok);
        NumberPicker yearWheel = (NumberPicker) wheels.get(0);
        yearWheel.setValue(yearWheel.getValue() + addYears);
        ok.get(1).performClick();
        TestSupport.idleFor(10);
        assertFalse(popup.isShowing());
    }

    private static void collectClass(View view, Class<?> cls, List<View> found) {
        // Searches in pre-order and does not descend into a matching view, so matches come in
        // layout order, which is what confirm's indexes rely on.
        if (cls.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectClass(((ViewGroup) view).getChildAt(i), cls, found);
            }
        }
    }
}
