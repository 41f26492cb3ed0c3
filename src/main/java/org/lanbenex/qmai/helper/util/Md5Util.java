/*
 * Returns the MD5 digest of a string, encoded in the default charset, as 32 lowercase hex
 * characters, or an empty string when MD5 is unavailable.
 */
package org.lanbenex.qmai.helper.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	public static String md5(String strSrc) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(strSrc.getBytes());
			byte byteArray[] = md5.digest();

			StringBuffer md5StrBuff = new StringBuffer();

			for (int nInx = 0; nInx < byteArray.length; nInx++) {
				// toHexString drops a leading zero, so single-digit bytes get a 0 prefix to keep
				// two characters each.
				if (Integer.toHexString(0xFF & byteArray[nInx]).length() == 1)
					md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[nInx]));
				else
					md5StrBuff.append(Integer.toHexString(0xFF & byteArray[nInx]));
			}

			return md5StrBuff.toString().toLowerCase(); // 转换成小写字母
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

}
