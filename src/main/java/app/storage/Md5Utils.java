/*
 * A single static helper that turns text into a fixed-width hex digest. Both checked exceptions
 * map to an empty string instead of being thrown.
 */
package app.storage;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Utils {
    /**
     * 计算字符串UTF-8字节的MD5摘要，返回小写十六进制字符串；失败时返回空字符串
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null str throws NullPointerException here, and that exception is not among the
            // ones caught.
            digest.update(str.getBytes("UTF-8"));
            byte[] result = digest.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < result.length; i++) {
                // 取得MD5摘要算法中固定长度（16）的字节数组，并取得该数组的每1个字节与0xff（255）的位与运算结果
                int number = result[i] & 0xff;
                // The mask keeps a negative byte positive. For example, -1 becomes 255 and gives
                // "ff" instead of "ffffffff".
                String hex = Integer.toHexString(number);
                // A byte below 16, such as 0x0A, gives the single digit "a". Padding it to "0a"
                // keeps each byte at two characters, so the result is 32 characters long.
                if (hex.length() == 1) {
                    sb.append("0").append(Integer.toHexString(result[i] & 0xff));
                } else {
                    sb.append(Integer.toHexString(result[i] & 0xff));
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
