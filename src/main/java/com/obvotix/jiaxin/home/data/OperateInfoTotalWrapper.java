package com.obvotix.jiaxin.home.data;

import com.google.gson.annotations.SerializedName;
import com.obvotix.jiaxin.request.Result;

public class OperateInfoTotalWrapper extends Result {
    @SerializedName("data")
    private OperateInfoTotal OperateInfoTotal;

    public OperateInfoTotal getOperateInfoTotal() {
        return OperateInfoTotal;
    }

    public void setOperateInfoTotal(OperateInfoTotal operateInfoTotal) {
        OperateInfoTotal = operateInfoTotal;
    }
}
