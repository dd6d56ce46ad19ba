/*
 * Holds the outcome of a BTComm decoder: two error codes and a result byte array, each with a
 * getter and a setter.
 */
package com.bellemex.mobile;

public class JMD_Result {
	public int ErrorCode1;
	public int ErrorCode2;

	public byte[] ResultData;

	public int getErrorCode1() {
		return ErrorCode1;
	}
	public int getErrorCode2() {
		return ErrorCode2;
	}
	public byte[] getResultData() {
		return ResultData;
	}

	public void setErrorCode1(int ErrorCode1){
		this.ErrorCode1 = ErrorCode1;
	}
	public void setErrorCode2(int ErrorCode2){
		this.ErrorCode2 = ErrorCode2;
	}
	public void setResultData(byte[] ResultData){
		this.ResultData = ResultData;
	}
}
