/*
 * Result envelope that carries an array of MoneyCollectedInfo. Unlike the sibling wrappers it has
 * no @SerializedName, so a name-based mapper matches the key detailsInfos and not "data".
 */
package com.obvotix.jiaxin.home.data;

import com.obvotix.jiaxin.request.Result;

public class MoneyCollectedInfoWrapper extends Result {
    private MoneyCollectedInfo[] detailsInfos;

    public MoneyCollectedInfo[] getDetailsInfos() {
        return detailsInfos;
    }

    public void setDetailsInfos(MoneyCollectedInfo[] detailsInfos) {
        this.detailsInfos = detailsInfos;
    }
}
