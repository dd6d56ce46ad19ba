/*
 * BaseResponse subclass holding a list of ExpandHistory records; the setter keeps the given list
 * reference.
 */
package com.bellemex.constants;

import java.util.List;

public class ExpandHistoryResponse extends BaseResponse {
	private List<ExpandHistory> expandList;

	public List<ExpandHistory> getExpandList() {
		return expandList;
	}

	public void setExpandList(List<ExpandHistory> expandList) {
		this.expandList = expandList;
	}
	
	
}
