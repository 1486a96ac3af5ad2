/*
 * Wraps the area lists in a data field, matching the JSON layout.
 */
package com.obvotix.jiaxin.data;

import lombok.Data;

@Data
public class AreaDataWrapper {
    private AreaData data;
}
