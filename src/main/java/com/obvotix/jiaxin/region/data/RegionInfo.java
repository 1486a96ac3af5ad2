/*
 * Serializable region record with name, owner id, description, type and model codes, device count,
 * firstArea and creation time.
 */
package com.obvotix.jiaxin.region.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class RegionInfo implements Serializable {

	private String id;
	private String name;
	private String userId;
	private String descr;
	private int type;
	private int model;
	private int devCnt;
	private int firstArea;
	private Long gmtCreate;

}
