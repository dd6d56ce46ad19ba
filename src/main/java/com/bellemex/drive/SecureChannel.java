/*
 * Sets up an encrypted link with the Bluetooth device, with one instance per process, by chaining
 * asynchronous callbacks through the dispatcher. connect clears the device public key and calls
 * startSecureChannel, which first fetches the key (PublicKeyCallback calls back in), then chooses
 * a channel state from the stored local and remote keys and requests a channel.
 * ChannelRequestCallback sends the session key, and SessionKeyCallback reports onPrepare, onRun or
 * onFinish to stateListener according to that state. verifyPin runs through RandomNumberCallback
 * and PinVerifyCallback, which on success makes the channel trusted.
 */
package com.bellemex.drive;

import cn.passguard.PassGuardEncrypt;

import com.bellemex.callback.DeviceCallback;
import com.bellemex.callback.TransferCallback;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.util.StringUtils;

public final class SecureChannel {

	/**
	 * Built when the class is loaded, so MyApplication.appController must exist before
	 * SecureChannel is first used, or dispatcher is null.
	 */
	private static SecureChannel instance = new SecureChannel();  
    TransferCallback stateListener = null;
    
    DeviceCallback pinListener = null;

    String devicePublicKey = null;
    public byte[] localKeyBlob = null;
    public byte[] remoteKeyBlob = null;
    /**
     * The three channel states; channelState starts at 0, which matches none of them until
     * startSecureChannel chooses one.
     */
    public final int channelNormal = 1;
	public final int channelUntrusted = 2;
	public final int channelTrusted = 3;
	public int channelState = 0;
	
	BluetoothDeviceClient dispatcher = null;

    private SecureChannel() {
    	dispatcher = MyApplication.appController;
    }
    
    public static SecureChannel getInstance() {  
          
        return instance;  
    }
    
    void requestRandomNumber(String pin) {
    	dispatcher.getRandomNumber(new RandomNumberCallback(this, pin));
    }
    
    private void requestSecurityChannel(byte[] localKey, byte[] remoteKey) {
    	dispatcher.requestSecurityChannel(localKey, remoteKey, new ChannelRequestCallback(this));
    }
    
    /**
     * Nothing else is computed until a public key is known; the key request's callback calls this
     * method again once the key is set.
     */
    final void startSecureChannel() {
        if (devicePublicKey == null || devicePublicKey.length() == 0) {
        	dispatcher.getDevicePublicKey(new PublicKeyCallback(this));
        	return;
        }
        byte[] localkey = MyApplication.getBToken();
        localKeyBlob = localkey;
        byte[] remotekey = MyApplication.getMappedToken(localkey);
        remoteKeyBlob = remotekey;
        EquipmentInfo info = MyApplication.getEquipmentInfo();
        String str = info.getDevVer();
        // Reads the last three characters of the device version as a number; e.g. a version ending
        // in "012" gives 12, which is at least 10 and selects the SM2-encrypted keys below. A
        // version shorter than three characters, or with non-digits there, throws.
        String sub = str.substring(str.length() - 3);  
        int versionCode = Integer.parseInt(sub); // 当前的版本号
        // With no local key the channel is normal and is requested without any keys.
        boolean hasLocalKey = localkey != null && localkey.length != 0;
        if (hasLocalKey == false) {
        	channelState = channelNormal;
        	requestSecurityChannel((byte[])null, (byte[])null);
        	return;            	
        }
        // A local key with no mapped remote key makes the channel untrusted, which leads
        // SessionKeyCallback to a default PIN check when the password is unchanged.
        boolean hasRemoteKey = remotekey != null && remotekey.length != 0;
        if (hasRemoteKey == false) {
        	channelState = channelUntrusted;
        	// From version 10 up, the key is SM2-encrypted under the device public key through a
        	// Base64 round trip; below that the raw bytes are sent.
        	if(versionCode >= 10) {
        		String localkeyStrBase64 = StringUtils.encodeBase64(localkey);
				String encListStrBase64 = PassGuardEncrypt.SM2Encrypt(devicePublicKey, localkeyStrBase64);
				byte[] encListBase64 = StringUtils.decodeBase64(encListStrBase64);
        		requestSecurityChannel(encListBase64, (byte[])null);
        	} else {
        		requestSecurityChannel(localkey, (byte[])null);
        	}
        	
        	return;                
        }
        
        // With both keys present the channel is trusted, and for version 10 and up each key is
        // encrypted separately.
        channelState = channelTrusted;
        if(versionCode >= 10) {
			String localkeyStrBase64 = StringUtils.encodeBase64(localkey);
			String remotekeyStrBase64 = StringUtils.encodeBase64(remotekey);
			String encListStrBase64 = PassGuardEncrypt.SM2Encrypt(devicePublicKey, localkeyStrBase64);
			byte[] encListBase64 = StringUtils.decodeBase64(encListStrBase64);
			String encListStrBase64_remote = PassGuardEncrypt.SM2Encrypt(devicePublicKey, remotekeyStrBase64);
			byte[] encListBase64_remote = StringUtils.decodeBase64(encListStrBase64_remote);
        	requestSecurityChannel(encListBase64, encListBase64_remote);
        } else {
        	requestSecurityChannel(localkey, remotekey);
        }
        return;
    }
    
    public final void connect(TransferCallback listener) {
    	stateListener = listener;
		// Clearing devicePublicKey makes every connect fetch the key again.
		devicePublicKey = null;
    	startSecureChannel();
    }
    
    public final void verifyPin(String pin, DeviceCallback listener) {
    	pinListener = listener;
    	requestRandomNumber(pin);
    }
    
    /**
     * After this the callbacks still run but skip the listener calls, since each one checks for
     * null.
     */
    public final void clearListeners() {
		pinListener = null;
		stateListener = null;
    }
}
