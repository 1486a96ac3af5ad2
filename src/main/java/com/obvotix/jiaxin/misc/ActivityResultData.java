/*
 * Gathers what changed on a screen into one Serializable object: products collected or
 * uncollected, rent opened or closed, users followed or unfollowed, products applied for, edited
 * or deleted, plus conversation and login flags. Callers record changes through
 * ActivityResultData.Builder, which keeps a Toggle per id in maps. build() turns those maps into
 * the plain arrays this class exposes and passes the apply, edit and delete sets on as a map.
 * Builder.append folds an earlier result back in by replaying its arrays through the same append
 * methods, so results from several screens can be merged before isEmpty decides whether anything
 * needs handling.
 */
package com.obvotix.jiaxin.misc;

import com.mn.tiger.utility.Commons;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class ActivityResultData implements Serializable {

    /**
     * Filled only by Builder.build. An id appears here only if its collect Toggle reported
     * isChanged() with state true; it goes to unCollectedProductIdArray with state false.
     */
    private long[] collectedProductIdArray;
    private long[] unCollectedProductIdArray;
    private long[] openRentProductIdArray;

    private int[] onFollowedUserIdArray;
    private int[] unFollowedUserIdArray;

    // 对话列表是否改变
    private boolean conversationChanged = false;

    // 是否登录完成
    private boolean isLoginComplete = false;

    /**
     * Keys of changedProductIdMap. Builder's constructor puts an empty set under each of the
     * three, so every set getter below finds a set.
     */
    private final static  Integer PRODUCT_CHANGE_APPLY_RENT = 1;
    private final static Integer PRODUCT_CHANGE_EDIT = 2;
    private final static  Integer PRODUCT_CHANGE_DELETE = 3;

    private long[] closeRentProductIdArray;
    private HashMap<Integer, HashSet<Long>> changedProductIdMap;

    private HashMap<Integer, Integer> orderChangeMap;

    /**
     * Returns the field itself, so a caller writing into the array alters this object.
     */
    public long[] getUnCollectedProductIdArray() {
        return unCollectedProductIdArray;
    }

    public long[] getCollectedProductIdArray() {
        return collectedProductIdArray;
    }

    public boolean isConversationChanged() {
        return conversationChanged;
    }

    public boolean isLoginComplete() {
        return isLoginComplete;
    }

    /**
     * Requires an instance from Builder.build. An ActivityResultData made with its default
     * constructor leaves changedProductIdMap null, and this call then throws NullPointerException.
     */
    public HashSet<Long> getApplyRentProductIdSet() {
        return changedProductIdMap.get(PRODUCT_CHANGE_APPLY_RENT);
    }

    public HashSet<Long> getEditProductIdSet() {
        return changedProductIdMap.get(PRODUCT_CHANGE_EDIT);
    }

    public long[] getCloseRentProductIdArray() {
        return closeRentProductIdArray;
    }

    public long[] getOpenRentProductIdArray() {
        return openRentProductIdArray;
    }

    public HashSet<Long> getDeleteRentProductIdSet() {
        return changedProductIdMap.get(PRODUCT_CHANGE_DELETE);
    }

    public int[] getOnFollowedUserIdArray() {
        return onFollowedUserIdArray;
    }

    public int[] getUnFollowedUserIdArray() {
        return unFollowedUserIdArray;
    }

    /**
     * A null array counts as empty, and the first non-empty field returns false. For example, a
     * result where only isLoginComplete is true gives false. The three set checks assume
     * changedProductIdMap was set by Builder.build.
     */
    public boolean isEmpty() {
        if (collectedProductIdArray != null && collectedProductIdArray.length > 0) return false;
        if (unCollectedProductIdArray != null && unCollectedProductIdArray.length > 0) return false;
        if (onFollowedUserIdArray != null && onFollowedUserIdArray.length > 0) return false;
        if (unFollowedUserIdArray != null && unFollowedUserIdArray.length > 0) return false;
        if (!changedProductIdMap.get(PRODUCT_CHANGE_EDIT).isEmpty()) return false;
        if (!changedProductIdMap.get(PRODUCT_CHANGE_DELETE).isEmpty()) return false;
        if (closeRentProductIdArray != null && closeRentProductIdArray.length > 0) return false;
        if (openRentProductIdArray != null && openRentProductIdArray.length > 0) return  false;
        if (!changedProductIdMap.get(PRODUCT_CHANGE_APPLY_RENT).isEmpty()) return false;
        if (conversationChanged) return false;
        if (isLoginComplete) return false;
        return true;
    }

    /**
     * Collect, follow and open-rent changes are kept per id as a Toggle. The first append for an
     * id fixes its starting direction. Any later append for that id, in either direction, calls
     * toggle() on that same entry rather than setting a direction.
     */
    public static class Builder {

        private HashMap<Long, Toggle> productCollectToggleMap = new HashMap<>();
        private HashMap<Integer, Toggle> userFollowedToggleMap = new HashMap<>();
        private HashMap<Long, Toggle> productOpenRentToggleMap = new HashMap<>();

        private boolean conversationChanged;
        private boolean isLoginComplete = false;

        private HashMap<Integer, HashSet<Long>> changedProductIdMap = new HashMap<>();

        public Builder() {
            // Creating the three sets up front lets the append, merge and get calls index the map
            // without a null check.
            changedProductIdMap.put(PRODUCT_CHANGE_APPLY_RENT, new HashSet<Long>());
            changedProductIdMap.put(PRODUCT_CHANGE_DELETE, new HashSet<Long>());
            changedProductIdMap.put(PRODUCT_CHANGE_EDIT, new HashSet<Long>());
        }

        /**
         * 收藏一个商品
         */
        public Builder appendCollectedProductId(long productId) {
            // Example: appendCollectedProductId(5) followed by appendUnCollectedProductId(5). The
            // first call stores new Toggle(true); the second finds it and calls toggle(). Whether
            // 5 then lands in either array is left to that Toggle's isChanged and getState at
            // build time.
            Toggle toggle = productCollectToggleMap.get(productId);
            if (toggle == null) {
                toggle = new Toggle(true);
                productCollectToggleMap.put(productId, toggle);
            } else {
                toggle.toggle();
            }

            return this;
        }

        private Builder appendCollectedProductIdArray(long[] productIdArray) {
            if (productIdArray != null) {
                // Private and used only by append, to replay an already built result's array one
                // id at a time.
                for (long productId : productIdArray) {

                    appendCollectedProductId(productId);
                }
            }
            return this;
        }

        private Builder appendUnCollectedProductIdArray(long[] productIdArray) {
            if (productIdArray != null) {
                for (long productId : productIdArray) {
                    appendUnCollectedProductId(productId);
                }
            }
            return this;
        }

        /**
         * 取消收藏一个商品
         * 如果该商品已有记录则切换其状态，否则记为未收藏
         */
        public Builder appendUnCollectedProductId(long productId) {
            Toggle toggle = productCollectToggleMap.get(productId);
            if (toggle == null) {
                toggle = new Toggle(false);
                productCollectToggleMap.put(productId, toggle);
            } else {
                toggle.toggle();
            }

            return this;
        }

        public Builder appendFollowedUserId(int userId) {
            Toggle toggle = userFollowedToggleMap.get(userId);
            if (toggle == null) {
                toggle = new Toggle(true);
                userFollowedToggleMap.put(userId, toggle);
            } else {
                toggle.toggle();
            }

            return this;
        }

        private Builder appendFollowedUserIdArray(int[] userIdArray) {
            if (userIdArray != null) {
                for (int userId : userIdArray) {
                    appendFollowedUserId(userId);
                }
            }
            return this;
        }

        public Builder appendUnFollowedUserId(int userId) {
            Toggle toggle = userFollowedToggleMap.get(userId);
            if (toggle == null) {
                toggle = new Toggle(false);
                userFollowedToggleMap.put(userId, toggle);
            } else {
                toggle.toggle();
            }

            return this;
        }

        private Builder appendUnFollowedUserIdArray(int[] userIdArray) {
            if (userIdArray != null) {
                for (int userId : userIdArray) {
                    appendUnFollowedUserId(userId);
                }
            }
            return this;
        }

        public Builder setConversationChanged(boolean conversationChanged) {
            this.conversationChanged = conversationChanged;
            return this;
        }

        public Builder setIsLoginComplete(boolean isLoginComplete) {
            this.isLoginComplete = isLoginComplete;
            return this;
        }

        /**
         * These are plain set additions with no toggling. Adding an id twice leaves one entry, and
         * an apply, edit or delete cannot be reversed through the builder.
         */
        public Builder appendApplyRentProductId(long productId) {
            changedProductIdMap.get(PRODUCT_CHANGE_APPLY_RENT).add(productId);
            return this;
        }

        public Builder appendEditProductId(long productId) {
            changedProductIdMap.get(PRODUCT_CHANGE_EDIT).add(productId);
            return this;
        }

        public Builder appendDeleteProductId(long productId) {
            changedProductIdMap.get(PRODUCT_CHANGE_DELETE).add(productId);
            return this;
        }

        /**
         * 将宝贝设置为 关闭租赁
         */
        public Builder appendCloseRentProductIdArray(long[] productIdArray) {
            if (productIdArray != null) {
                for (long productId : productIdArray) {
                    appendCloseRentProductId(productId);
                }
            }

            return this;
        }

        /**
         * Follows the same rule as the collect methods, against productOpenRentToggleMap: a first
         * close stores Toggle(false), and a repeat for that id toggles it.
         */
        public Builder appendCloseRentProductId(long productId) {
            Toggle toggle = productOpenRentToggleMap.get(productId);
            if (toggle == null) {
                toggle = new Toggle(false);
                productOpenRentToggleMap.put(productId, toggle);
            } else {
                toggle.toggle();
            }

            return this;
        }

        public Builder appendOpenRentProductId(long productId) {
            Toggle toggle = productOpenRentToggleMap.get(productId);
            if (toggle == null) {
                toggle = new Toggle(true);
                productOpenRentToggleMap.put(productId, toggle);
            } else {
                toggle.toggle();
            }

            return this;
        }

        private Builder appendOpenRentProductIdArray(long[] productIdArray) {
            if (productIdArray != null) {
                for (long productId : productIdArray) {
                    appendOpenRentProductId(productId);
                }
            }

            return this;
        }

        /**
         * Precondition: param came from build(), since appendChangedProductIdMap reads all three
         * of its sets. Example: if this builder already holds a collect Toggle for id 7 and
         * param's collectedProductIdArray contains 7, appendCollectedProductId(7) toggles the
         * existing entry instead of adding a second one.
         */
        public Builder append(ActivityResultData param) {
            // 合并收藏项目
            appendCollectedProductIdArray(param.getCollectedProductIdArray());
            appendUnCollectedProductIdArray(param.getUnCollectedProductIdArray());

            // 合并开启 或者 关闭宝贝
            appendOpenRentProductIdArray(param.getOpenRentProductIdArray());
            appendCloseRentProductIdArray(param.getCloseRentProductIdArray());

            // 合并关注项目
            appendFollowedUserIdArray(param.getOnFollowedUserIdArray());
            appendUnFollowedUserIdArray(param.getUnFollowedUserIdArray());

            // 合并标记状态
            conversationChanged = conversationChanged ? true : param.conversationChanged;
            isLoginComplete = isLoginComplete ? true : param.isLoginComplete;


            appendChangedProductIdMap(param.changedProductIdMap);
            return this;
        }

        /**
         * 构建返回集合
         */
        public ActivityResultData build() {

            // Each helper writes its own pair of arrays, so the order of the three calls does not
            // matter.
            ActivityResultData result = new ActivityResultData();

            result = buildProductCollectedIDArray(result);
            result = buildProductOpenRentIDArray(result);
            result = buildFollowedUserIdArray(result);
            result.conversationChanged = conversationChanged;
            result.isLoginComplete = isLoginComplete;
            // The builder's own map is handed over, not copied, so later append calls on this
            // builder also change the sets the returned object reports.
            result.changedProductIdMap = changedProductIdMap;

            return result;
        }

        /**
         * Walks a HashMap, so ids come out in no defined order. Entries whose Toggle reports no
         * change are left out of both arrays.
         */
        private ActivityResultData buildProductCollectedIDArray(ActivityResultData result) {
            ArrayList<Long> unCollectedProductIdList = new ArrayList<>();
            ArrayList<Long> collectedProductIdList = new ArrayList<>();
            Iterator<Map.Entry<Long, Toggle>> iterator = productCollectToggleMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, Toggle> entry = iterator.next();
                Toggle toggle = entry.getValue();
                if (toggle.isChanged()) {
                    if (toggle.getState()) {
                        collectedProductIdList.add(entry.getKey());
                    } else {
                        unCollectedProductIdList.add(entry.getKey());
                    }
                }
            }

            result.collectedProductIdArray = Commons.convertLongListToLongArray(collectedProductIdList);
            result.unCollectedProductIdArray = Commons.convertLongListToLongArray(unCollectedProductIdList);

            return result;
        }

        private ActivityResultData buildFollowedUserIdArray(ActivityResultData result) {
            ArrayList<Integer> unFollowedUserIdList = new ArrayList<>();
            ArrayList<Integer> followedUserIdList = new ArrayList<>();
            Iterator<Map.Entry<Integer, Toggle>> iterator = userFollowedToggleMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Toggle> entry = iterator.next();
                Toggle toggle = entry.getValue();
                if (toggle.isChanged()) {
                    if (toggle.getState()) {
                        followedUserIdList.add(entry.getKey());
                    } else {
                        unFollowedUserIdList.add(entry.getKey());
                    }
                }
            }

            result.onFollowedUserIdArray = Commons.convertIntegerListToIntArray(followedUserIdList);
            result.unFollowedUserIdArray = Commons.convertIntegerListToIntArray(unFollowedUserIdList);

            return result;
        }

        /**
         * Same split for rent: state true goes to openRentProductIdArray and false to
         * closeRentProductIdArray.
         */
        private ActivityResultData buildProductOpenRentIDArray(ActivityResultData result) {
            ArrayList<Long> unOpenProductIdList = new ArrayList<>();
            ArrayList<Long> openProductIdList = new ArrayList<>();
            Iterator<Map.Entry<Long, Toggle>> iterator = productOpenRentToggleMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, Toggle> entry = iterator.next();
                Toggle toggle = entry.getValue();
                if (toggle.isChanged()) {
                    if (toggle.getState()) {
                        openProductIdList.add(entry.getKey());
                    } else {
                        unOpenProductIdList.add(entry.getKey());
                    }
                }
            }

            result.openRentProductIdArray = Commons.convertLongListToLongArray(openProductIdList);
            result.closeRentProductIdArray = Commons.convertLongListToLongArray(unOpenProductIdList);
            return  result;
        }

        /**
         * Takes the union for each key, and HashSet drops ids already present. Throws
         * NullPointerException if the given map lacks any of the three keys.
         */
        private void appendChangedProductIdMap(HashMap<Integer, HashSet<Long>> changedProductIdMap) {
            this.changedProductIdMap.get(PRODUCT_CHANGE_APPLY_RENT)
                    .addAll(changedProductIdMap.get(PRODUCT_CHANGE_APPLY_RENT));
            this.changedProductIdMap.get(PRODUCT_CHANGE_DELETE)
                    .addAll(changedProductIdMap.get(PRODUCT_CHANGE_DELETE));
            this.changedProductIdMap.get(PRODUCT_CHANGE_EDIT)
                    .addAll(changedProductIdMap.get(PRODUCT_CHANGE_EDIT));
        }
    }
}
