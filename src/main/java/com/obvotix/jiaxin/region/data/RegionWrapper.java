/*
 * Serializable holder pairing a total count with a single RegionInfo stored in area.
 */
package com.obvotix.jiaxin.region.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class RegionWrapper implements Serializable {

	private int total;
	private RegionInfo area;
}
