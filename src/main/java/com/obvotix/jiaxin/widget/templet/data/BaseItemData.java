/*
 * Holds one row of a form template as plain fields that Gson can fill from JSON and that Java
 * serialization can carry. The view classes read its description, hint, length, input type and
 * required flag to build a row, and they write the user's entry back into the value.
 */
package com.obvotix.jiaxin.widget.templet.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseItemData implements Serializable {
    protected String rowName;
    protected String rowType;
    protected String rowOptions;
    /**
     * Zero means unset; InputItemView only applies a width limit when this is non-zero.
     */
    protected int rowLength;
    protected String rowInputType;
    protected String rowHint;
    protected String rowDesc;
    /**
     * The JSON key for this field is "value", not the field name, so JSON carrying a "rowValue"
     * key leaves it unset.
     */
    @SerializedName("value")
    protected String rowValue;
    /**
     * When true, the label views draw a marker drawable to the right of the description text.
     */
    protected boolean notNull;


    /**
     * The rowShow accessors are aliases that read and write rowDesc, the same field as getRowDesc
     * and setRowDesc; this is why TempletConstants maps its show key to "rowDesc".
     */
    public String getRowShow() {
        return rowDesc;
    }

    public void setRowShow(String rowShow) {
        this.rowDesc = rowShow;
    }

    public String getRowType() {
        return rowType;
    }

    public void setRowType(String rowType) {
        this.rowType = rowType;
    }

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public String getRowOptions() {
        return rowOptions;
    }

    public void setRowOptions(String rowOptions) {
        this.rowOptions = rowOptions;
    }

    public int getRowLength() {
        return rowLength;
    }

    public void setRowLength(int rowLength) {
        this.rowLength = rowLength;
    }

    public String getRowInputType() {
        return rowInputType;
    }

    public void setRowInputType(String rowInputType) {
        this.rowInputType = rowInputType;
    }

    public String getRowHint() {
        return rowHint;
    }

    public void setRowHint(String rowHint) {
        this.rowHint = rowHint;
    }

    public String getRowDesc() {
        return rowDesc;
    }

    public void setRowDesc(String rowDesc) {
        this.rowDesc = rowDesc;
    }

    public String getRowValue() {
        return rowValue;
    }

    public void setRowValue(String rowValue) {
        this.rowValue = rowValue;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }


}
