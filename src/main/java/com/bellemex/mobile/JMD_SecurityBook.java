/*
 * Describes one entry of a security book or note list as decoded by BTComm, with text and int
 * fields, each exposed through a getter and a setter. Being Serializable, an entry can be passed
 * whole between components.
 */
package com.bellemex.mobile;

import java.io.Serializable;

public class JMD_SecurityBook implements Serializable {

	/**
	 * String fields start as empty strings, so getters return "" rather than null unless a setter
	 * stores null.
	 */
	public String title = "";
	public String acctName = "";
	public String itemTitle = "";
	public String itemCataName = "";
	public String itemDesc = "";
	public String xURL = "";
	/**
	 * ProtectLevel and mtProtectLevel are separate values with their own getters and setters;
	 * setting one leaves the other unchanged.
	 */
	public int ProtectLevel;
	public int mtProtectLevel;
	public int itemCataID;
	/**
	 * lastDate is a plain int with no conversion on the Java side.
	 */
	public int lastDate;
	public int appLink;
	
	public int getItemCataID() {
		return itemCataID;
	}
	public String getItemCataName() {
		return itemCataName;
	}
	public String getItemDesc() {
		return itemDesc;
	}
	public String getItemTitle() {
		return itemTitle;
	}
	public int getLastDate() {
		return lastDate;
	}
	public int getProtectLevel() {
		return ProtectLevel;
	}
	public String getTitle() {
		return title;
	}
	public String getacctName() {
		return acctName;
	}
	public int getappLink() {
		return appLink;
	}
	public int getmtProtectLevel() {
		return mtProtectLevel;
	}
	public String getxURL() {
		return xURL;
	}
	public void setItemCataID(int ItemCataID){
		this.itemCataID = ItemCataID;
	}
	public void setItemCataName(String ItemCataName){
		this.itemCataName = ItemCataName;
	}
	public void setItemDesc(String ItemDesc){
		this.itemDesc = ItemDesc;
	}
	public void setItemTitle(String ItemTitle){
		this.itemTitle = ItemTitle;
	}
	public void setLastDate(int Paycode){
		this.lastDate = Paycode;
	}
	public void setProtectLevel(int ProtectLevel){
		this.ProtectLevel = ProtectLevel;
	}
	public void setTitle(String Title){
		this.title = Title;
	}
	public void setacctName(String acctName){
		this.acctName = acctName;
	}
	public void setappLink(int appLink){
		this.appLink = appLink;
	}
	public void setmtProtectLevel(int mtProtectLevel){
		this.mtProtectLevel = mtProtectLevel;
	}
	public void setxURL(String xURL){
		this.xURL = xURL;
	}
}
