package com.bellemex.constants;

import java.util.ArrayList;

/**
 * Both lists may be null; the toString method prints them as null.
 */
public class VersionListResponse extends BaseResponse {

	private ArrayList<ArmInfo> ArmList;
	private ArrayList<AppVersionInfo> AppList;
	/**
	 * @return the armList
	 */
	public ArrayList<ArmInfo> getArmList() {
		return ArmList;
	}
	/**
	 * @return the appList
	 */
	public ArrayList<AppVersionInfo> getAppList() {
		return AppList;
	}
	/**
	 * @param armList the armList to set
	 */
	public void setArmList(ArrayList<ArmInfo> armList) {
		ArmList = armList;
	}
	/**
	 * @param appList the appList to set
	 */
	public void setAppList(ArrayList<AppVersionInfo> appList) {
		AppList = appList;
	}
	@Override
	public String toString() {
		return "VersionListResponse [ArmList=" + ArmList + ", AppList="
				+ AppList + "]";
	}
	
	
}
