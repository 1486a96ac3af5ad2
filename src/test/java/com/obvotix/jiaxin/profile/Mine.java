/*
 * Shared steps for the profile tests: signing in and opening the Mine tab, tapping rows that start
 * screens, reading texts and navigation titles, counting and fetching list rows, tapping views in
 * the latest dialog, and adding a family member through the same service calls that
 * AddMemberActivity makes. The list helpers take the id of a wrapper view whose first child is the
 * RecyclerView. Started screens are only recorded by Robolectric, so open takes the recorded
 * intent and builds the target activity from it.
 */
package com.obvotix.jiaxin.profile;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mn.tiger.app.TGActionBarActivity;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.request.XTRetrofit;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Steps shared by the Mine tab tests: the signed-in Mine tab, rows of a list, dialogs. */
final class Mine {

    private Mine() {
    }

    /** Signs in, starts the tabs and taps the Mine tab; waits for the user's name. */
    static ActivityController<MainActivity> tab() {
        // Signs in before MainActivity is built, so the tab can load the signed-in user.
        TestSupport.signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Tapping child 2 of the tab view selects the Mine tab.
        MainActivity tabs = controller.get();
        ((ViewGroup) tabs.getTabView()).getChildAt(2).performClick();
        // The name Tester appears only once the user's profile has loaded.
        TestSupport.waitUntil(() -> "Tester".equals(text(tabs, R.id.tv_user_name)));
        TestSupport.settle(tabs);
        return controller;
    }

    /** Taps a row of the Mine tab and opens the screen it started. */
    static <T extends Activity> T open(Activity from, int rowId, Class<T> cls) {
        TestSupport.click(from, rowId);
        // The start is only recorded, so the recorded intent is opened as the requested class.
        return TestSupport.open(cls, TestSupport.nextStarted(from, cls));
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null when the screen has no view with this id.
        return view == null ? null : view.getText().toString();
    }

    static String title(Activity activity) {
        // This works only for screens extending TGActionBarActivity; any other screen fails the
        // cast.
        return ((TGActionBarActivity) activity).getNavigationBar().getMiddleTextView().getText().toString();
    }

    static void navRight(Activity activity) {
        ((TGActionBarActivity) activity).getNavigationBar().getRightNaviButton().performClick();
        // A short idle lets the button's effect, such as a dialog or a started screen, take place
        // before the caller looks.
        TestSupport.idleFor(10);
    }

    /** Number of rows in the list with this id, once the screen has loaded it. */
    static int rows(Activity activity, int listId) {
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(listId)).getChildAt(0);
        // The count comes from the adapter, so rows that are not laid out are counted too.
        return list.getAdapter().getItemCount();
    }

    /** The view of one row, laid out. */
    static View row(Activity activity, int listId, int position) {
        return TestSupport.row((RecyclerView) ((ViewGroup) activity.findViewById(listId)).getChildAt(0), position);
    }

    static void waitForRows(Activity activity, int listId, int count) {
        TestSupport.waitUntil(() -> rows(activity, listId) == count);
        // Asserting after the wait makes a wrong count fail with the expected and actual numbers.
        assertEquals(count, rows(activity, listId));
    }

    /** Taps a view of the latest dialog (e.g. R.id.tv_confirm of a ConfirmDialog). */
    static void inDialog(int id) {
        // Uses the most recently shown dialog, so this must follow the tap that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        TestSupport.idleFor(10);
    }

    /** Registers a user and adds them as a family member of the signed-in user (as AddMemberActivity does). */
    static void member(String phone, String name) {
        Backend.createUser(phone, "pw123456", name);
        Map<String, Object> params = new HashMap<>();
        params.put("factId", string(R.string.factId));
        params.put("type", 0);
        params.put("phone", phone);
        params.put("phoneArea", "61");
        try {
            // Asks for a code with type 0 and area 61 first, because Backend.codeFor has a code
            // only after that request.
            XTRetrofit.getTargetService(MemberService.class).getVerification(params).execute();
            params.put("code", Backend.codeFor(phone));
            params.put("name", name);
            // The add request must answer with code 1.
            assertEquals(1, XTRetrofit.getTargetService(MemberService.class).addMember(params).execute().body().code);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
