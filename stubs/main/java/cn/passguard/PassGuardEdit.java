// Stand-in for the PassGuard secure-keyboard SDK, which cannot be had: only what the app calls.
package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.nio.charset.Charset;

/**
 * A plain EditText with the secure keyboard's settings stored and no encryption. The licence
 * is stored only; the SDK's own licence check is not rebuilt.
 */
public class PassGuardEdit extends EditText {

    public static final int MAPPING_VISIBLE = 0;
    public static final int MAPPING_GONE = 1;

    private static String license;

    private boolean buttonPress;
    private boolean clip;
    private boolean encrypt;
    private boolean isVisibility;
    private boolean showPassword;
    private boolean watchOutside;
    private int mappingBtn = MAPPING_GONE;
    private IsOpenMappingKey mappingKeyListener;

    public PassGuardEdit(Context context) {
        super(context);
    }

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setLicense(String value) {
        license = value;
    }

    public void setButtonPress(boolean value) {
        buttonPress = value;
    }

    public void setClip(boolean value) {
        clip = value;
    }

    public void setEncrypt(boolean value) {
        encrypt = value;
    }

    public void setIsVisibility(boolean value) {
        isVisibility = value;
    }

    public void setShowPassword(boolean value) {
        showPassword = value;
    }

    public void setWatchOutside(boolean value) {
        watchOutside = value;
    }

    public void setIsMappingBtn(int value) {
        mappingBtn = value;
    }

    public void setIsOpeningMappingkey(IsOpenMappingKey listener) {
        mappingKeyListener = listener;
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void initPassGuardKeyBoard() {
    }

    public void StartPassGuardKeyBoard() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, 0);
        }
    }

    public void StopPassGuardKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * The typed text as lowercase hex of its GBK bytes: the app reads it as hex (it checks twice
     * the PIN length and turns it into bytes with StringUtils.hexToBytes before sending).
     */
    public String getPlaintext() {
        byte[] bytes = getText().toString().getBytes(Charset.forName("GBK"));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
