/*
 * Holds one backup record as plain get/set pairs with no checks, so callers fill it from a
 * database row or a cloud listing and read it back unchanged. Ordering parses TIME each time
 * compareTo runs instead of caching it, and Serializable lets a record travel whole between
 * screens.
 */
package com.bellemex.constants;

import java.io.Serializable;

/**
 * One backup: a BackUp1 row, or an entry of the cloud listing (TYPE 1). Natural order is by TIME
 * (epoch seconds as a decimal string), oldest first.
 */
public class BackUpInfo implements Serializable, Comparable<BackUpInfo> {

	/**
	 * Row key of the record; entries built from a cloud listing have no row, so this keeps
	 * whatever the caller sets, 0 by default.
	 */
	private int ID;
	private String NAME;
	private int MT;
	private int MMB;
	private String VERSION;
	private String DEVID;
	private String REMARKS;
	private String TIME;
	private String DEVMODEL;
	private String FILENAME;
	private String USER_ID;
	private int TYPE;

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public int getMT() {
		return MT;
	}

	public void setMT(int MT) {
		this.MT = MT;
	}

	public int getMMB() {
		return MMB;
	}

	public void setMMB(int MMB) {
		this.MMB = MMB;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public String getDEVID() {
		return DEVID;
	}

	public void setDEVID(String DEVID) {
		this.DEVID = DEVID;
	}

	public String getREMARKS() {
		return REMARKS;
	}

	public void setREMARKS(String REMARKS) {
		this.REMARKS = REMARKS;
	}

	public String getTIME() {
		return TIME;
	}

	public void setTIME(String TIME) {
		this.TIME = TIME;
	}

	public String getDEVMODEL() {
		return DEVMODEL;
	}

	public void setDEVMODEL(String DEVMODEL) {
		this.DEVMODEL = DEVMODEL;
	}

	public String getFILENAME() {
		return FILENAME;
	}

	public void setFILENAME(String FILENAME) {
		this.FILENAME = FILENAME;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
	}

	public int getTYPE() {
		return TYPE;
	}

	public void setTYPE(int TYPE) {
		this.TYPE = TYPE;
	}

	@Override
	public int compareTo(BackUpInfo other) {
		// Example: TIME "120" against "90" compares 120.0 with 90.0 and returns a positive value,
		// so "120" sorts after it; equal times return 0 and keep no further order.
		return Double.compare(seconds(TIME), seconds(other.TIME));
	}

	/**
	 * A null TIME counts as 0, so it sorts with time 0; a non-numeric string makes parseDouble
	 * throw NumberFormatException, which aborts any sort over the list.
	 */
	private static double seconds(String time) {
		return time == null ? 0 : Double.parseDouble(time);
	}
}
