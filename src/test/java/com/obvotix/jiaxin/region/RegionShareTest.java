/*
 * Shares an area with a second account through the edit page's share screen and checks the outcome
 * on the backend. setUp creates Bob and makes him the signed-in user's family member through
 * MemberService, so the share list has exactly one row.
 */
package com.obvotix.jiaxin.region;

import android.widget.Switch;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.profile.MemberService;
import com.obvotix.jiaxin.profile.ShareAreaMemberActivity;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.XTRetrofit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Sharing an area with a family member, from its edit page. */
@RunWith(RobolectricTestRunner.class)
public class RegionShareTest {

    /**
     * Bob's phone number, used both for his account and as the member's phone.
     */
    private static final String BOB = "498765432";

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn();
        Backend.createUser(BOB, "bobpass1", "Bob");
        MemberService members = XTRetrofit.getTargetService(MemberService.class);
        // The verification request comes first, so that the backend holds the code that codeFor
        // reads for addMember.
        RegionSteps.call(members.getVerification(RegionSteps.params("type", 0, "phone", BOB)));
        RegionSteps.call(members.addMember(RegionSteps.params("type", 0, "phone", BOB, "name", "Bob", "code", Backend.codeFor(BOB))));
    }

    @Test
    public void sharesTheAreaWithAFamilyMember() {
        RegionInfo area = RegionSteps.addArea("Home", "front", 0);
        AddRegionActivity edit = RegionSteps.editPage(RegionSteps.openTabs(), 0);
        TestSupport.click(edit, R.id.rl_share);
        ShareAreaMemberActivity share = TestSupport.open(ShareAreaMemberActivity.class,
                TestSupport.nextStarted(edit, ShareAreaMemberActivity.class));
        TestSupport.waitUntil(() -> RegionSteps.rows(share, R.id.member_list).getAdapter().getItemCount() == 1);
        Switch bob = TestSupport.row(RegionSteps.rows(share, R.id.member_list), 0).findViewById(R.id.switch_member_device);
        assertFalse(bob.isChecked());
        bob.performClick();
        // The switch tap sends the share to the backend, and the toast marks when it has finished.
        TestSupport.waitUntil(() -> "success!".equals(ShadowToast.getTextOfLatestToast()));

        // The backend reports state 1 after the first tap and 0 after the second.
        assertEquals(1, bobState(area));
        bob.performClick();
        TestSupport.waitUntil(() -> bobState(area) == 0);
    }

    /** Bob's switch for the area, as the backend reports it. */
    private static int bobState(RegionInfo area) {
        // Reads the first entry of the area's member list, which is Bob as the only member; a
        // non-2xx reply gives a null body and a NullPointerException here.
        return RegionSteps.call(XTRetrofit.getTargetService(MemberService.class).getAreaMemberList(RegionSteps.params("areaId", area.getId())))
                .result.getList().get(0).getState();
    }
}
