package com.belrotro.vgs.client.api.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

    /**
     * Latin letters, digits and punctuation, then lower and upper case Vietnamese accented
     * letters.
     */
    public static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890\"!`?'.,;:()[]{}<>|/@\\^$-%+=#_&~*"
            + "đĐáảãạàÁẢÃẠÀâấẩẫậầÂẤẨẪẬẦăắẳẵặằĂẮẲẴẶẰ"
            + "éẻẽẹèÉẺẼÊẸÈêếểễệềẾỂỄỆỀóỏõọòÓỎÕỌÒôốổỗộồÔỐỔỖỘỒơớởỡợờƠỚỞỠỢỜ"
            + "íỉĩịìÍỈĨỊÌ"
            + "ýỷỹỵỳÝỶỸỴỲ"
            + "úủũụùÚỦŨỤÙưứửữựừƯỨỬỮỰỪ";

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Return true if the string is 0-length.
     *
     * @param str the string to be examined
     * @return true if str is zero length
     */
    public static boolean isEmpty(String str) {
        // Unlike isNullOrEmpty, str must not be null here.
        return str.length() == 0;
    }

    /**
     * Returns 32 lowercase hex digits of the MD5 of input's bytes in the platform charset.
     */
    public static String md5(String input) {
        String md5 = null;

        try {
            //Create MessageDigest object for MD5
            MessageDigest digest = MessageDigest.getInstance("MD5");

            //Update input string in message digest
            digest.update(input.getBytes());

            //Converts message digest value in base 16 (hex)
            byte[] bytes = digest.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps the leading zero:
                // 0x0a gives "10a", then "0a".
                sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            md5 = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this is not expected to happen.
            throw new RuntimeException(e);
        }

        return md5;

    }

    /**
     * Groups digits in threes with dots, e.g. 1234567 gives "1.234.567".
     */
    public static String formatMoney(long money) {
        String s = new StringBuilder(money + "").reverse().toString();
        StringBuilder sb = new StringBuilder(s.length() + s.length() / 3);

        for (int i = 0; i < s.length() - 1; i++) {
            sb.append(s.charAt(i));
            if ((i + 1) % 3 == 0) {
                sb.append(".");
            }
        }

        // The last digit is added outside the loop so no dot comes first: 123 gives "123", not
        // ".123".
        sb.append(s.charAt(s.length() - 1));
        return sb.reverse().toString();
    }
}
