/*
 * Encrypts text and key taken as UTF-8. DESKeySpec throws if the key has fewer than 8 bytes, and
 * any failure returns as IllegalStateException. A null text gives null. Padding rounds up to whole
 * 8-byte blocks, so 5 bytes of text give 8 bytes before Base64, and 8 bytes give 16.
 */
package com.dalvebex.game.util.security;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES (CBC, PKCS5 padding, the key as IV) of the login credentials, written in Base64.
 */
public class DES {
    /** The key that the client and the game server share; its first 8 bytes are used. */
    public static String deskey = "cnmeach1";

    public static String encryptDES(String plain, String key) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] keyBytes = key.getBytes("UTF-8");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                    new IvParameterSpec(keyBytes, 0, 8));
            return Base64.encode(cipher.doFinal(plain.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
