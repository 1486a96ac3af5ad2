/*
 * Shared helpers for the region tests, in two halves. The data half calls the app's Retrofit
 * services synchronously through call and params, so areas and memberships exist on the test
 * server before any screen opens. The screen half finds the Regions grid and the pull-to-refresh
 * lists, taps and drags views, and passes child results back. Robolectric only records started
 * activities and results, so the tests have to deliver them. Every helper acts for whatever
 * account TestSupport signed in.
 */
package com.obvotix.jiaxin.region;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.XTRetrofit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the region tests: data set up through the app's own services, and finger work on the screens. */
final class RegionSteps {

    private RegionSteps() {
    }

    /**
     * Runs the request on the calling thread and returns only the body, so a non-2xx reply yields
     * null instead of an exception. A network failure comes out as an unchecked RuntimeException,
     * so tests need no throws clause.
     */
    static <T> T call(Call<T> call) {
        try {
            return call.execute().body();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Arguments alternate key and value, so params("areaId", 7) maps areaId to 7. An odd count
     * throws ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a
     * repeated key keeps its last value.
     */
    static Map<String, Object> params(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** Creates an area for the signed-in user. */
    static RegionInfo addArea(String name, String descr, int model) {
        return call(XTRetrofit.getTargetService(RegionService.class).addRegion(params("name", name, "descr", descr, "model", model))).result.getArea();
    }

    /** Binds the seed devices to the signed-in user and puts them in the area; returns their ids. */
    static List<String> putDevices(RegionInfo area, String... sns) {
        List<String> ids = new ArrayList<>();
        for (String sn : sns) {
            // Backend.addDevice returns the device's id, and the area call below takes ids, not
            // serials.
            ids.add(Backend.addDevice(sn, null, null, TestSupport.PHONE));
        }
        // The ids go as one comma-separated string: ids a and b become "a,b".
        call(XTRetrofit.getTargetService(DeviceService.class).addRegionDevices(params("areaId", area.getId(), "list", String.join(",", ids))));
        return ids;
    }

    /** The SNs of the area's devices, as the backend lists them. */
    static List<String> snsIn(RegionInfo area) {
        List<String> sns = new ArrayList<>();
        // The list keeps the backend's order, and the tests compare it with list equality, so that
        // order matters.
        for (RegionDeviceInfo d : call(XTRetrofit.getTargetService(DeviceService.class).getRegionDeviceList(params("areaId", area.getId()))).result.getList()) {
            sns.add(d.getPrdSn());
        }
        return sns;
    }

    static void grantAreaPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.VIBRATE",
                "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO");
    }

    /** Starts the tabs and waits until the Regions tab shows its list or its empty view. */
    static MainActivity openTabs() {
        // setup() takes MainActivity through create, start, resume and visible, so the Regions tab
        // is on screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Either outcome means the first load has finished; an account with no areas never fills
        // the grid, so waiting on the grid alone would hang.
        TestSupport.waitUntil(() -> grid(main).getAdapter().getItemCount() > 0 || main.findViewById(R.id.rl_no_data_container).isShown());
        return main;
    }

    static RecyclerView grid(MainActivity main) {
        // Tab 0 is the Regions tab, and its region_list is a pull-to-refresh view whose list is
        // its first child.
        return rows(main.getTabModels()[0].getFragment().getView().findViewById(R.id.region_list));
    }

    /** The list inside a pull-to-refresh view. */
    static RecyclerView rows(View pullToRefresh) {
        // The RecyclerView must be child 0 of the container; any other layout throws
        // ClassCastException.
        return (RecyclerView) ((ViewGroup) pullToRefresh).getChildAt(0);
    }

    static RecyclerView rows(Activity activity, int listId) {
        return rows(activity.findViewById(listId));
    }

    static View card(MainActivity main, int position) {
        return TestSupport.row(grid(main), position);
    }

    /** Taps the area's card and returns the screen it opens (after the permission check). */
    static Intent tapCard(MainActivity main, int position, Class<? extends Activity> expected) {
        card(main, position).performClick();
        // The card starts its screen only after the permission check, so the Intent is awaited
        // before nextStarted takes it.
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return TestSupport.nextStarted(main, expected);
    }

    /** Long-presses the area's card and picks "edit" in its menu. */
    static AddRegionActivity editPage(MainActivity main, int position) {
        card(main, position).performLongClick();
        // The long press shows the card's menu as a dialog, and its edit entry starts
        // AddRegionActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_region_edit).performClick();
        return TestSupport.open(AddRegionActivity.class, TestSupport.nextStarted(main, AddRegionActivity.class));
    }

    /** Drags the list down, as a user pulls to refresh. */
    static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        // The gesture presses at y 10 and drags 390 pixels down in two moves, lifting at 100 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** Taps "confirm" in the dialog on screen, once it is drawn. */
    static void confirm() {
        // The condition is always true, so the wait serves only for the idling that waitUntil does
        // before it checks.
        TestSupport.waitUntil(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /** Hands the result of a finished child screen back to the screen that started it. */
    static void returnResult(Activity parent, Intent started, Activity child) {
        // receiveResult calls the parent's onActivityResult with the child's result code and data,
        // and the trailing wait lets the parent's follow-up work run.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestSupport.waitUntil(() -> true);
    }
}
