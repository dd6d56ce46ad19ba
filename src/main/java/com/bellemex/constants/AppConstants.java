package com.bellemex.constants;

/**
 * Reply codes, preference keys and device input codes shared across the app.
 */
public final class AppConstants {

	// Reply codes of JMD_Result/JMD_Status ErrorCode1/ErrorCode2; the device stand-in (stubs/) answers with these same values.
	public static final int CODE_SUCCESS = 0;
	/**
	 * Not a failure: more data follows. The backup chunk loop keeps reading while it sees this
	 * code.
	 */
	public static final int CODE_UNFINISH = 1;
	public static final int CODE_CANCEL = 2;
	/**
	 * The backup callbacks turn only this cancel code into the canceled toast; every other failure
	 * gets the generic error.
	 */
	public static final int CODE_CANCEL_JM2A = 3;
	public static final int CODE_TIMEOUT_JM2A = 4;
	/** Compared with ErrorCode2 & 0xFF; bits 8-15 carry the tries left. */
	public static final int CODE_PIN_ERROR = 5;
	public static final int CODE_BACKUP_MAINKEY_FULL = 6;
	public static final int CODE_BACKUP_NOTE_FULL = 7;
	public static final int CODE_BACKUP_SBOOK_FULL = 8;
	public static final int CODE_BACKUP_KEYONE = 9;
	public static final int CODE_BACKUP_KEYTWO = 10;
	public static final int CODE_BOOK_NO_EXIST_JM2A = 11;
	public static final int CODE_NOTE_NO_EXIST_JM2A = 12;
	public static final int CODE_BOOK_CATA_MAXED_JM2A = 13;
	public static final int CODE_EMPTY = 14;
	public static final int CODE_EXCLUSIVE_MODE = 15;
	public static final int CODE_INPUT_ERROR = 16;
	public static final int CODE_NO_LOGIN = 17;
	public static final int CODE_ATOKEN_TIMEOUT = 18;

	// Input codes sent to the device through sendInput; the device stand-in reads the same values.
	public static final int SHOW_INPUT = 1;
	public static final int DETAIL_UP = 3;
	public static final int DETAIL_DOWN = 4;

	/**
	 * These are preference keys. Renaming one leaves values already stored under the old key
	 * unread.
	 */
	public static String KEY_USER_ID() {
		return "user_id";
	}

	public static String KEY_USER_NAME() {
		return "user_name";
	}

	public static String KEY_BTOKEN() {
		return "btoken";
	}

	public static String KEY_CLOUD_BACKUP() {
		return "cloud_backup";
	}

	/** The BOS bucket; the server's STS credentials must allow it. */
	public static String CLOUD_BUCKET_NAME() {
		return "bellemex-backup";
	}
}
