/*
 * Decrypts AES data in CBC mode with PKCS5 padding, using a key and IV built from fixed strings
 * held in the class. decryptHex turns a hex string into bytes, passes them to decrypt and reads
 * the plaintext as UTF-8. Failures are printed to the error stream and end in a null result rather
 * than an exception.
 */
package org.lanbenex.qmai.helper.util;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 128位秘钥解密码解密工具
 */
public class AesDecryptor {

	/**
	 * 这里可以是  AES/CBC/PKCS5Padding或AES/CBC/ZeroBytePadding等模式，不同的模式，加密出来的内容会有不同。
	 */
	private static String transformation="AES/CBC/PKCS5Padding";
	/**
	 * 加密秘钥
	 */
	private static String key = "AES_KEY_16_BYTES";
	
	/**
	 * Its UTF-8 bytes form the CBC IV, which AES requires to be exactly 16 bytes; it must equal
	 * the IV used when the data was encrypted.
	 */
	private static String iv = "AES_IV_16_BYTES_";
	 
	
	/**
	 * 根据字符串组成的秘钥数组生成一个  SecretKeySpec秘钥
	 * @return
	 */
	private static SecretKeySpec buildKey(){
		byte[] bytes = null;
		try {
			 // UTF-8 is a charset every Java platform must support, so this catch is not reached
			 // and bytes is not left null.
			 bytes=key.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A new key spec is built on every call; AES accepts only 16, 24 or 32 key bytes, and any
		// other length makes cipher.init in decrypt throw.
		return new SecretKeySpec(bytes, "AES");
	}
	
	private static IvParameterSpec buildIv() {
		byte[] bytes = null;
		try {
			bytes = iv.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return new IvParameterSpec(bytes);
	}
	
	/*
	 * 解密
	 */
    public static byte[] decrypt(byte[] toDecrypt) {
    	// Holds the decrypted bytes; it stays null if any step throws, for example on a bad key or
    	// IV length, a ciphertext length that isn't a multiple of 16, or wrong padding.
    	byte[] encryptedData = null;
		try {
		    SecretKeySpec keySpec = buildKey();
		    // 用 AES 的方式创建加密器
			final Cipher cipher = Cipher.getInstance(transformation);
		    // 初始化为解密模式
			cipher.init(Cipher.DECRYPT_MODE, keySpec, buildIv());
			// 解密
			encryptedData=cipher.doFinal(toDecrypt);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return encryptedData;
    }

	/**
	 * 先解密十六进制字符串
	 * @param strHex
	 * @return
	 */
	public static String decryptHex(String strHex){
		byte[] buf = null;
		String result=null;
		try {
			buf = hexToBytes(strHex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null from decrypt marks failure, and this method then returns null instead of
		// throwing.
		buf = decrypt(buf);
		if (null == buf) {
			return null;
		}
		try {
			// Decoding by charset name replaces invalid UTF-8 sequences instead of throwing.
			result=new String(buf,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
     * 转化十六进制编码为字节数组
     * @param hexString
     *            十六进制编码字符串
     * @return byte[]
     */
    private static byte[] hexToBytes(String hexString) {
        // Fewer than two characters give an empty array.
        if (hexString == null || hexString.length() < 2) {
            return new byte[0];
        } else {
            hexString = hexString.toLowerCase();
            // Two characters make one byte: "0aFF" becomes "0aff" and gives {10, -1}; an odd
            // trailing character is ignored, and a non-hex pair makes parseInt throw
            // NumberFormatException, which decryptHex catches.
            final byte[] byteArray = new byte[hexString.length() / 2];
            for (int i = 0; i < byteArray.length; i++) {
                int index = i * 2;
                byteArray[i] = (byte) (Integer.parseInt(hexString.substring(index, index + 2), 16) & 0xFF);
            }
            return byteArray;
        }
    }
	
}
