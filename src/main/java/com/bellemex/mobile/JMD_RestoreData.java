/*
 * Holds restore bytes and an offset for BTComm_Restore_3040S.
 */
package com.bellemex.mobile;

import java.io.Serializable;

public class JMD_RestoreData implements Serializable {
	public byte[] Data;
	public int Offset = 0;

	/**
	 * Data starts as null, so this throws NullPointerException if setData has not been called.
	 */
	public int getDataLength() {
		return Data.length;
	}
	
	public int getOffset() {
		return Offset;
	}
	
	public void setData(byte[] Data){
		this.Data = Data;
	}
	
	public void setOffset(int Offset){
		this.Offset = Offset;
	}
}
