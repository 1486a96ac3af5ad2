/*
 * Result envelope whose JSON member "data" is parsed as an OperateInfoTotal. Callers reach the
 * per-period figures through getOperateInfoTotal, which returns null when "data" is missing.
 */
package com.obvotix.jiaxin.home.data;

import com.google.gson.annotations.SerializedName;
import com.obvotix.jiaxin.request.Result;

public class OperateInfoTotalWrapper extends Result {
    @SerializedName("data")
    private OperateInfoTotal operateInfoTotal;

    public OperateInfoTotal getOperateInfoTotal() {
        return operateInfoTotal;
    }

    public void setOperateInfoTotal(OperateInfoTotal operateInfoTotal) {
        this.operateInfoTotal = operateInfoTotal;
    }
}
