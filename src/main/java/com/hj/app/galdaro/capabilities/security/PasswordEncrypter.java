package com.hj.app.galdaro.capabilities.security;

import java.security.MessageDigest;

/**
 * Passwords leave the app only as the hex MD5 of their UTF-8 text.
 */
public class PasswordEncrypter {

    public static String encrypt(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, so the result is always 32
                // characters; 0x0a gives "0a", 0xff gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A null password also ends here, because its NullPointerException is caught and
            // wrapped.
            throw new IllegalStateException(e);
        }
    }
}
