package com.bellemex.constants;

import java.io.Serializable;

/**
 * Serializable snapshot of device properties; each field is read or set on its own, with no
 * cross-checks.
 */
public class EquipmentInfo implements Serializable {
	private String devID;
	/**
	 * ProductionDate and devTime are long fields, but their setters take int, so values beyond the
	 * int range cannot be set through them.
	 */
	private long ProductionDate;
	private int MaxSecLog;
	private int MaxPwd;
	/**
	 * Nothing here checks that PwdMinLen does not exceed PwdMaxLen.
	 */
	private int PwdMinLen;
	private int PwdMaxLen;
	private int CataNum;
	private String SPARA;
	/**
	 * Nothing here keeps the Cur counters at or below their Max counterparts.
	 */
	private int CurPwd;
	private int PwdNum;
	private int CurSecLog;
	private long devTime;
	private String devVer;
	private int Battery;
	private int CSCRTO;
	private int DOWNTO;
	/**
	 * PWDLEN is a String, while PwdMinLen and PwdMaxLen are ints; both forms are kept side by
	 * side.
	 */
	private String PWDLEN;
	private int PWDERR;
	private int CurMEncKeyCnt;
	private int SecLogNum;
	private int MaxATokenCnt;
	private int MaxMEncKeyCnt;
	private String DevModel;
	private String NiceName;
	
	public int getBattery() {
		return Battery;
	}
	public void setBattery(int battery) {
		Battery = battery;
	}


	public int getCSCRTO() {
		return CSCRTO;
	}
	public void setCSCRTO(int cSCRTO) {
		CSCRTO = cSCRTO;
	}
	public int getDOWNTO() {
		return DOWNTO;
	}
	public void setDOWNTO(int dOWNTO) {
		DOWNTO = dOWNTO;
	}
	public String getPWDLEN() {
		return PWDLEN;
	}
	public void setPWDLEN(String pWDLEN) {
		PWDLEN = pWDLEN;
	}
	public int getPWDERR() {
		return PWDERR;
	}
	public void setPWDERR(int pWDERR) {
		PWDERR = pWDERR;
	}
	/**
	 * @return the cataNum
	 */
	public int getCataNum() {
		return CataNum;
	}
	/**
	 * @return the devTime
	 */
	public long getDevTime() {
		return devTime;
	}
	/**
	 * @return the curPwd
	 */
	public int getCurPwd() {
		return CurPwd;
	}
	/**
	 * @return the curSecLog
	 */
	public int getCurSecLog() {
		return CurSecLog;
	}

	/**
	 * @return the curMEncKeyCnt
	 */
	public int getCurMEncKeyCnt() {
		return CurMEncKeyCnt;
	}
	/**
	 * @return the devID
	 */
	public String getDevID() {
		return devID;
	}

	/**
	 * @return the devVer
	 */
	public String getDevVer() {
		return devVer;
	}
	/**
	 * @return the productionDate
	 */
	public long getProductionDate() {
		return ProductionDate;
	}
	/**
	 * @return the maxSecLog
	 */
	public int getMaxSecLog() {
		return MaxSecLog;
	}
	/**
	 * @return the maxPwd
	 */
	public int getMaxPwd() {
		return MaxPwd;
	}
	/**
	 * @return the pwdMinLen
	 */
	public int getPwdMinLen() {
		return PwdMinLen;
	}
	/**
	 * @return the pwdMaxLen
	 */
	public int getPwdMaxLen() {
		return PwdMaxLen;
	}
	/**
	 * @return the sPARA
	 */
	public String getSPARA() {
		return SPARA;
	}
	/**
	 * @return the pwdNum
	 */
	public int getPwdNum() {
		return PwdNum;
	}
	public int getSecLogNum() {
		return SecLogNum;
	}

	/**
	 * @return the maxATokenCnt
	 */
	public int getMaxATokenCnt() {
		return MaxATokenCnt;
	}
	/**
	 * @return the maxMEncKeyCnt
	 */
	public int getMaxMEncKeyCnt() {
		return MaxMEncKeyCnt;
	}

	
	/**
	 * @param devID the devID to set
	 */
	public void setDevID(String devID) {
		this.devID = devID;
	}
	
	/**
	 * @param devVer the devVer to set
	 */
	public void setDevVer(String devVer) {
		this.devVer = devVer;
	}
	/**
	 * @param productionDate the productionDate to set
	 */
	public void setProductionDate(int productionDate) {
		ProductionDate = productionDate;
	}
	/**
	 * @param maxSecLog the maxSecLog to set
	 */
	public void setMaxSecLog(int maxSecLog) {
		MaxSecLog = maxSecLog;
	}
	/**
	 * @param maxPwd the maxPwd to set
	 */
	public void setMaxPwd(int maxPwd) {
		MaxPwd = maxPwd;
	}
	/**
	 * @param pwdMinLen the pwdMinLen to set
	 */
	public void setPwdMinLen(int pwdMinLen) {
		PwdMinLen = pwdMinLen;
	}
	/**
	 * @param pwdMaxLen the pwdMaxLen to set
	 */
	public void setPwdMaxLen(int pwdMaxLen) {
		PwdMaxLen = pwdMaxLen;
	}
	/**
	 * @param cataNum the cataNum to set
	 */
	public void setCataNum(int cataNum) {
		CataNum = cataNum;
	}
	/**
	 * @param curPwd the curPwd to set
	 */
	public void setCurPwd(int curPwd) {
		CurPwd = curPwd;
	}
	/**
	 * @param curSecLog the curSecLog to set
	 */
	public void setCurSecLog(int curSecLog) {
		CurSecLog = curSecLog;
	}
	/**
	 * @param curMEncKeyCnt the curMEncKeyCnt to set
	 */
	public void setCurMEncKeyCnt(int curMEncKeyCnt) {
		CurMEncKeyCnt = curMEncKeyCnt;
	}

	/**
	 * @param sPARA the sPARA to set
	 */
	public void setSPARA(String sPARA) {
		SPARA = sPARA;
	}
	/**
	 * @param pwdNum the pwdNum to set
	 */
	public void setPwdNum(int pwdNum) {
		PwdNum = pwdNum;
	}
	public void setSecLogNum(int secLogNum) {
		SecLogNum = secLogNum;
	}
	/**
	 * @param devTime the devTime to set
	 */
	public void setDevTime(int devTime) {
		this.devTime = devTime;
	}

	/**
	 * @param maxATokenCnt the maxATokenCnt to set
	 */
	public void setMaxATokenCnt(int maxATokenCnt) {
		MaxATokenCnt = maxATokenCnt;
	}
	/**
	 * @param maxMEncKeyCnt the maxMEncKeyCnt to set
	 */
	public void setMaxMEncKeyCnt(int maxMEncKeyCnt) {
		MaxMEncKeyCnt = maxMEncKeyCnt;
	}
	
	/**
	 * @return the devModel
	 */
	public String getDevModel() {
		return DevModel;
	}

	/**
	 * @param devModel the devModel to set
	 */
	public void setDevModel(String devModel) {
		DevModel = devModel;
	}

	/**
	 * @return the niceName
	 */
	public String getNiceName() {
		return NiceName;
	}

	/**
	 * @param niceName the niceName to set
	 */
	public void setNiceName(String niceName) {
		NiceName = niceName;
	}

	@Override
	public String toString() {
		// Omits CurSecLog order quirks; NiceName is left out of this text.
		return "EquipmentInfo [devID=" + devID + ", ProductionDate="
				+ ProductionDate + ", PWDLEN=" + PWDLEN + ", PWDERR=" + PWDERR
				+ ", SPARA=" + SPARA + ", CSCRTO=" + CSCRTO + ", DOWNTO="
				+ DOWNTO + ", DevModel=" + DevModel + ", devVer=" + devVer
				+ ", MaxSecLog=" + MaxSecLog + ", SecLogNum=" + SecLogNum
				+ ", MaxPwd=" + MaxPwd + ", PwdNum=" + PwdNum + ", CataNum="
				+ CataNum + ", Battery=" + Battery + ", devTime=" + devTime
				+ ", PwdMinLen=" + PwdMinLen + ", PwdMaxLen=" + PwdMaxLen
				+ ", MaxATokenCnt=" + MaxATokenCnt + ", MaxMEncKeyCnt="
				+ MaxMEncKeyCnt + ", CurSecLog=" + CurSecLog + ", CurPwd="
				+ CurPwd + ", CurMEncKeyCnt=" + CurMEncKeyCnt + "]";
	}
		
}
