/*
 * Checks AesDecryptor.decryptHex against ciphertext made here with AES/CBC and PKCS5 padding, the
 * IV below and a 16-character key. The matching key gives back the text, and another key gives
 * null rather than an exception.
 */
package org.lanbenex.qmai.helper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class AesDecryptorTest {

    @Test
    public void decryptsWhatTheServerEncryptsAndRejectsOtherKeys() throws Exception {
        assertEquals("8866", AesDecryptor.decryptHex(encryptHex("AES_KEY_16_BYTES", "8866")));
        assertNull(AesDecryptor.decryptHex(encryptHex("ANOTHER_KEY_16_B", "8866")));
    }

    private static String encryptHex(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("AES_IV_16_BYTES_".getBytes(StandardCharsets.UTF_8)));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            // Writes two uppercase hex digits per byte, so the string is twice the ciphertext
            // length: 32 characters for this single 16-byte block.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
