/*
 * setKey builds the one piece of shared state, keySpec, which encrypt and decrypt both read, so
 * setKey must run before either is used. Encrypt wraps any failure in IllegalStateException, while
 * decrypt swallows every failure.
 */
package com.galdaro.custclothes.common.security.impl;

import android.util.Base64;

import com.galdaro.custclothes.common.security.StringCipher;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC 加解密：密钥取 key 的 SHA-256 前16字节，密文为 Base64(随机IV + 密文)；解密失败返回空字符串
 */
public class DefaultStringCipher implements StringCipher {
    /**
     * AES-128 key built by setKey and reused by every call until setKey runs again.
     */
    private SecretKeySpec keySpec;

    @Override
    public void setKey(String key) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            // Truncating the 32-byte digest to 16 bytes gives an AES-128 key. A null key throws
            // NullPointerException in getBytes, which is rethrown as IllegalStateException.
            keySpec = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String encrypt(String plain) {
        try {
            byte[] iv = new byte[16];
            // A fresh random IV on each call makes the same plaintext encrypt differently every
            // time. Decrypt reads the IV back from the first 16 bytes.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // copyOf extends the IV with zeros to the full length, then arraycopy fills bytes 16
            // onward with the ciphertext. For example, 5 plain bytes pad to one 16-byte block,
            // giving 32 bytes and 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + data.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String decrypt(String encrypted) {
        try {
            byte[] all = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Input shorter than 16 bytes makes the IV spec or doFinal throw. So do a wrong key
            // and bad padding, and all of these land in the catch.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // An empty result can mean either a failure or an encrypted empty string.
            return "";
        }
    }
}
