// Stand-in for the PassGuard secure-keyboard SDK, which cannot be had: only what the app calls.
package cn.passguard;

/**
 * Told whether the mapping key (input on the device instead of the phone) is being opened.
 */
public interface IsOpenMappingKey {
    void isOpenMappingKey(boolean open);
}
