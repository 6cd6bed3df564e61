/*
 * Keyed string cipher; setKey is called before encrypt and decrypt.
 */
package com.galdaro.custclothes.common.security;

/**
 * 字符串加解密
 */
public interface StringCipher {
    void setKey(String key);

    String encrypt(String plain);

    String decrypt(String encrypted);
}
