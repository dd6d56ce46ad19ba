package com.bellemex.ui.activity.backupdetail;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Builds a random password for the policy screens: flags "number", "symbol", "capital_letter" and
 * "lower_letter" set to "1" turn a character class on; each class that is on appears at least once.
 */
final class PasswordPolicyUtil {

    private static final String[] CLASSES = {"number", "symbol", "capital_letter", "lower_letter"};
    private static final String[] CHARS = {"0123456789", "!@#$%^&*()-_=+[]{};:,.<>?/",
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ", "abcdefghijklmnopqrstuvwxyz"};
    private static final SecureRandom RANDOM = new SecureRandom();

    static String generate(int length, Map<String, String> flags) {
        StringBuilder all = new StringBuilder();
        List<Character> chars = new ArrayList<Character>();
        for (int i = 0; i < CLASSES.length; i++) {
            if ("1".equals(flags.get(CLASSES[i]))) {
                all.append(CHARS[i]);
                // Each enabled class gets one guaranteed character while there is room, so with
                // length 2 and all four classes on, only number and symbol are guaranteed.
                if (chars.size() < length) {
                    chars.add(CHARS[i].charAt(RANDOM.nextInt(CHARS[i].length())));
                }
            }
        }
        // With no class enabled, the result is the empty string whatever the length; a length of 0
        // or less also gives the empty string.
        if (all.length() == 0) {
            return "";
        }
        while (chars.size() < length) {
            chars.add(all.charAt(RANDOM.nextInt(all.length())));
        }
        // Shuffling moves the guaranteed characters away from the front, where they were added in
        // class order.
        Collections.shuffle(chars, RANDOM);
        StringBuilder password = new StringBuilder();
        for (Character c : chars) {
            password.append(c);
        }
        return password.toString();
    }
}
