package com.bellemex.constants;

/**
 * Pairs a result code with raw bytes; the array is held by reference, so later changes by the
 * caller show through.
 */
public class Result {
	private int resultCode;
	private byte[] data;
	
	/**
	 * Leaves resultCode 0 and data null.
	 */
	public Result(){
		
	}
	
	public Result(int resultCode,byte[] data){
		this.resultCode = resultCode;
		this.data = data;
	}
	/**
	 * @return the data
	 */
	public byte[] getData() {
		return data;
	}
	/**
	 * @return the resultCode
	 */
	public int getResultCode() {
		return resultCode;
	}
	/**
	 * @param data the data to set
	 */
	public void setData(byte[] data) {
		this.data = data;
	}
	/**
	 * @param resultCode the resultCode to set
	 */
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	
}
