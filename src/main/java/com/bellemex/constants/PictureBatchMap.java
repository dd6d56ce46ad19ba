package com.bellemex.constants;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable holder for a map passed between the batch import screens; stored by reference.
 */
public class PictureBatchMap implements Serializable {
	/**
	 * Serialization fails at runtime if the map or any value in it is not Serializable.
	 */
	private Map<String, Object> map;

	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}
}
