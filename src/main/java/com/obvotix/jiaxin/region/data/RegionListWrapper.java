/*
 * Serializable page of regions: a total count beside a list of RegionInfo records.
 */
package com.obvotix.jiaxin.region.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class RegionListWrapper implements Serializable {

	private int total;
	private List<RegionInfo> list;
}
