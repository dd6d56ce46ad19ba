/*
 * Serializable holder for one map from string keys to JMD_SecurityBook entries.
 */
package com.bellemex.constants;

import com.bellemex.mobile.JMD_SecurityBook;

import java.io.Serializable;
import java.util.Map;

public class BatchImportMap implements Serializable{
	private Map<String, JMD_SecurityBook> map;

	/**
	 * @return the map
	 */
	public Map<String, JMD_SecurityBook> getMap() {
		return map;
	}

	/**
	 * Stores the caller's map reference as is, so later changes through that reference show here
	 * too.
	 */
	public void setMap(Map<String, JMD_SecurityBook> map) {
		this.map = map;
	}
	
	
}
