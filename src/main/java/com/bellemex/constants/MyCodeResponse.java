/*
 * BaseResponse subclass adding one mCode string through getmCode and setmCode.
 */
package com.bellemex.constants;

public class MyCodeResponse extends BaseResponse {

	private String mCode;

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}
	
	
}
