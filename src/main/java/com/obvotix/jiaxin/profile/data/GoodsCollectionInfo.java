/*
 * Serializable record of one favorited goods item, with a BigDecimal price and an integer status;
 * Lombok @Data supplies the accessors.
 */
package com.obvotix.jiaxin.profile.data;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class GoodsCollectionInfo implements Serializable {
    private String id;
    private String itemId;
    private String itemName;
    private BigDecimal itemPrice;
    private String listPic;
    private int itemStatus;
}
