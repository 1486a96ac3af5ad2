/*
 * Empty serializable type with no fields, so its instances carry no data of their own.
 */
package com.obvotix.jiaxin.home.data;

import java.io.Serializable;

public class MultiPhotoPageCameraItemInfo implements Serializable {
}
