/*
 * Uses Triple-DES in ECB mode with PKCS5 padding under a fixed key; each call builds a new key
 * spec, key factory and cipher, so calls share no mutable state. A null input throws inside the
 * try and so also yields null after the stack trace is printed.
 */
package com.teldevan.checkpoint.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DES3Utils {

    /* 24 字节密钥 */
    private static final String SECRET_KEY = "ckpt2016learnEnglishKey!";
    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    /**
     * Triple-DES encrypts the UTF-8 bytes of the text and returns them Base64 encoded, or null on
     * error.
     */
    public static String encode(String plainText) {
        try {
            DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8));
            SecretKeyFactory factory = SecretKeyFactory.getInstance(ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(spec));
            // Padding fills whole 8-byte blocks: 5 input bytes become 8, i.e. 12 Base64
            // characters; 16 bytes gain a full block to 24, i.e. 32 characters.
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
