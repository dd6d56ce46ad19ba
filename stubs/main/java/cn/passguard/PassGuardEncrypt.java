// Stand-in for the PassGuard secure-keyboard SDK, which cannot be had: only what the app calls.
package cn.passguard;

public final class PassGuardEncrypt {

    /**
     * No SM2 here: the Base64 input comes back unchanged, and the app sends those bytes as they
     * are (the device stand-in takes them plain).
     */
    public static String SM2Encrypt(String publicKey, String base64Plain) {
        return base64Plain;
    }
}
