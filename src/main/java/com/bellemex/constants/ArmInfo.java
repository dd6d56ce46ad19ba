package com.bellemex.constants;

import java.io.Serializable;

/**
 * A firmware (arm) version the server lists as compatible.
 */
public class ArmInfo implements Serializable {

	/**
	 * Named as the server's JSON key, so renaming the field leaves it empty.
	 */
	private String arm_version;

	public String getArm_version() {
		return arm_version;
	}
}
