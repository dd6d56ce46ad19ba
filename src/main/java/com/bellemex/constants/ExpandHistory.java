package com.bellemex.constants;

import java.io.Serializable;

/**
 * Raw Comparable, so compareTo casts and throws ClassCastException for any other type.
 */
public class ExpandHistory implements Serializable,Comparable{

	private int expand_num;
	private long use_time;
	private String serial;
	/**
	 * @return the expand_num
	 */
	public int getExpand_num() {
		return expand_num;
	}
	/**
	 * @return the use_time
	 */
	public long getUse_time() {
		return use_time;
	}
	/**
	 * @param expand_num the expand_num to set
	 */
	public void setExpand_num(int expand_num) {
		this.expand_num = expand_num;
	}
	/**
	 * @param use_time the use_time to set
	 */
	public void setUse_time(long use_time) {
		this.use_time = use_time;
	}
	/**
	 * @return the serial
	 */
	public String getSerial() {
		return serial;
	}
	/**
	 * @param serial the serial to set
	 */
	public void setSerial(String serial) {
		this.serial = serial;
	}
	@Override
	public int compareTo(Object another) {
		long ano_time = ((ExpandHistory)another).getUse_time();
		if(this.use_time>ano_time){
			return -1;
		}else if(this.use_time<ano_time){
			return 1;
		}
		return 0;
	}

	
	
}
