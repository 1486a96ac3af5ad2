/*
 * Lets each implementing item report an integer type code.
 */
package com.obvotix.jiaxin.data;

public interface MultiItemEntity {
    public int getItemType();
}
