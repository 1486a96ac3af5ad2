/*
 * Holds one product collection entry, with the product's details and the time it was collected;
 * Lombok generates accessors, equals, hashCode and toString.
 */
package com.obvotix.jiaxin.profile.data;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ProductCollectionInfo {

    /**
     * 主键Id
     */
    private String id;
    /**
     * 商品id
     */
    private String productId;
    /**
     * 收藏该商品的时间
     */
    private Long createDate;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品价格
     */
    private BigDecimal productPrice;

    /**
     * 商品图片
     */
    private String productImgPath;
    /**
     * 商品状态
     */
    private int aliveStatus;
}
