/*
 * BaseResponse subclass pairing an ExeMap with a SyncConfig; each stays null until its setter
 * runs.
 */
package com.bellemex.constants;

public class UpdateResponse extends BaseResponse {

	ExeMap exeMap;
	SyncConfig syncConfig;
	public ExeMap getExeMap() {
		return exeMap;
	}
	public SyncConfig getSyncConfig() {
		return syncConfig;
	}
	public void setExeMap(ExeMap exeMap) {
		this.exeMap = exeMap;
	}
	public void setSyncConfig(SyncConfig syncConfig) {
		this.syncConfig = syncConfig;
	}
	
	
}
