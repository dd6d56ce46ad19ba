package com.bellemex.constants;

import java.io.Serializable;

/**
 * Serializable sync settings; the interval defaults to 0 when not set.
 */
public class SyncConfig implements Serializable{
	
	private int HeartBeat_Interval;

	/**
	 * @return the heartBeat_Interval
	 */
	public int getHeartBeat_Interval() {
		return HeartBeat_Interval;
	}

	/**
	 * @param heartBeat_Interval the heartBeat_Interval to set
	 */
	public void setHeartBeat_Interval(int heartBeat_Interval) {
		HeartBeat_Interval = heartBeat_Interval;
	}
	
	
}
