package com.bellemex.constants;

import java.io.Serializable;

/**
 * Serializable feedback entry; time is kept as a string, not parsed.
 */
public class FeedBackInfo implements Serializable {
	private String feedMessage;

	private String contact;

	private String time;

	/**
	 * @return the feedMessage
	 */
	public String getFeedMessage() {
		return feedMessage;
	}

	/**
	 * @return the contact
	 */
	public String getContact() {
		return contact;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param feedMessage
	 *            the feedMessage to set
	 */
	public void setFeedMessage(String feedMessage) {
		this.feedMessage = feedMessage;
	}

	/**
	 * @param contact
	 *            the contact to set
	 */
	public void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// The label reads FeedBack, not the class name.
		return "FeedBack [feedMessage=" + feedMessage + ", contact=" + contact
				+ ", time=" + time + "]";
	}

}
