/*
 * Checks ActivityResultData.Builder, where an entry that meets its opposite for the same id
 * removes both instead of keeping two. Appending another built result applies its entries by the
 * same rule.
 */
package com.obvotix.jiaxin.misc;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActivityResultDataTest {

    @Test
    public void firstAppendIsAChangeAndASecondOneUndoesIt() {
        // Id 8 is collected and then uncollected, so neither array keeps it. User 3 is followed,
        // unfollowed and followed again, leaving a single follow.
        ActivityResultData data = new ActivityResultData.Builder()
                .appendCollectedProductId(7)
                .appendCollectedProductId(8).appendUnCollectedProductId(8)
                .appendUnCollectedProductId(9)
                .appendFollowedUserId(3).appendUnFollowedUserId(3).appendFollowedUserId(3)
                .build();

        assertArrayEquals(new long[]{7}, data.getCollectedProductIdArray());
        assertArrayEquals(new long[]{9}, data.getUnCollectedProductIdArray());
        assertArrayEquals(new int[]{3}, data.getOnFollowedUserIdArray());
        assertFalse(data.isEmpty());
    }

    @Test
    public void appendingAResultTogglesWhatIsAlreadyRecorded() {
        ActivityResultData child = new ActivityResultData.Builder()
                .appendCloseRentProductId(5).appendEditProductId(6).build();
        ActivityResultData merged = new ActivityResultData.Builder()
                .appendOpenRentProductId(5).append(child).build();

        // The child's close-rent 5 cancels the parent's open-rent 5, emptying both arrays, while
        // edit 6 has no opposite and is kept.
        assertArrayEquals(new long[0], merged.getOpenRentProductIdArray());
        assertArrayEquals(new long[0], merged.getCloseRentProductIdArray());
        assertTrue(merged.getEditProductIdSet().contains(6L));
        // A builder with nothing appended builds an empty result.
        assertTrue(new ActivityResultData.Builder().build().isEmpty());
    }
}
