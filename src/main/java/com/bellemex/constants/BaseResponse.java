package com.bellemex.constants;

import java.io.Serializable;

/**
 * Common part of every server reply: the "Result" code (0 = success).
 */
public class BaseResponse implements Serializable {

	/**
	 * Capitalized to match the reply's "Result" key; a renamed field would not be filled.
	 */
	private int Result;

	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}
}
