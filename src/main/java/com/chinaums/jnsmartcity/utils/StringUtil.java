/*
 * Stateless static helpers for strings. They cover null and blank tests, URL scheme tests and
 * percent-unescaping, and trimming paths at their last "/" or ".". They also read and remove JSON
 * fields, convert between hex text and bytes, and insert group separators. Two validators check
 * digits for codes of length 24/25 and 30/34. hexString2ByteArray relies on hexChar2Byte returning
 * -1 for a non-hex char, and hasValue is built from isNotEmpty and isBlank.
 */
package com.chinaums.jnsmartcity.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.chinaums.jnsmartcity.R;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.dorsaza.opensdk.util.UmsStringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * String util
 */
public class StringUtil {
    /**
     * 将字符数组中的有效字符转换为字符串
     */
    public static String changeCharArraytoString(char[] newData, int len) {
        // Copies only the first len chars. A len greater than the array length throws
        // ArrayIndexOutOfBoundsException.
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < len; i++) {
            result.append(newData[i]);
        }
        return result.toString();
    }

    /********************************* js交互相关 ********************************/
    /**
     * 是否是Object 协议的URL
     *
     * @param url
     * @return
     */
    public static boolean isObjectUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("objc:");
    }

    /**
     * 删除末尾的/
     *
     * @return deleteLastSlash
     */
    public static String deleteLastSlash(String bundleName) {
        StringBuffer sb = new StringBuffer();
        int len = bundleName.length();
        if (len <= 0) {
            return bundleName;
        }
        if (len == 1 && "/".equals(bundleName)) {
            return "";
        }
        // Removes only one trailing slash, so "a//" becomes "a/". A null bundleName throws at
        // length().
        if (bundleName.lastIndexOf("/") == (len - 1)) {
            sb.append(bundleName.substring(0, len - 1));
        } else {
            sb.append(bundleName.substring(0, len));
        }
        return sb.toString();
    }

    /**
     * 比较两个字符串是否相等
     *
     * @param stringA
     * @param stringB
     * @return
     */
    public static boolean isEqual(String stringA, String stringB) {
        if (stringA == stringB) { // 包括都为null和都相等的情况
            return true;
        } else if (stringA == null && stringB != null) {
            return false;
        }
        // Reached only when stringA is non-null, because the branches above cover both-null and a
        // null A with a non-null B. A null B makes equals return false.
        return stringA.equals(stringB);
    }


    /**
     * 截前不截后
     *
     * @param path
     * @param start
     * @return
     */
    public static String subString(String path, String start) {
        // lastIndexOf(start)+1 skips a single character, so this assumes start is one char long.
        // Example: ("a/b/c.txt", "/") gives "c.txt". If start is absent the index is -1+1=0 and
        // the whole path comes back.
        return path.substring(path.lastIndexOf(start) + 1);
    }

    /**
     * 截前又截后
     *
     * @param path
     * @param start
     * @param end
     * @return
     */
    public static String subString(String path, String start, String end) {
        // Example: ("a/b/c.txt", "/", ".") gives "c". Throws StringIndexOutOfBoundsException if
        // end is absent or its last occurrence comes before the char after start.
        return path.substring(path.lastIndexOf(start) + 1, path.lastIndexOf(end));
    }

    /**
     * 过滤url
     *
     * @param url
     * @return
     */
    public static String filterToUrl(String url) {
        // "%25" is replaced last, so its output is not decoded again: "%2523" ends as "%23". Only
        // uppercase hex escapes are matched.
        return url.replace("%23", "#")
                .replace("%3F", "?")
                .replace("%2F", "/")
                .replace("%3D", "=")
                .replace("%2C", ",")
                .replace("%3B", ";")
                .replace("%26", "&")
                .replace("%20", " ")
                .replace("%3C", "<")
                .replace("%3E", ">")
                .replace("%27", "\'")
                .replace("%22", "\"")
                .replace("%25", "%");
    }

    public static String utf8tostring(String content) {
        if (content == null || content.equals(""))
            return null;
        String balance = null;
        try {
            // URLDecoder also turns "+" into a space. Malformed escapes such as "%G1" throw
            // IllegalArgumentException, which is not caught here.
            balance = URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            balance = null;
        }
        return balance;
    }
    /**
     * 删除字符串中的后缀
     *
     * @param str
     * @return
     */
    public static String deleteSuffix(String str) {
        // "a.b.txt" gives "a.b". Input with no "." makes lastIndexOf return -1, and substring(0,
        // -1) throws.
        return str.substring(0, str.lastIndexOf("."));
    }

    /**
     * 将字符串最末端的数据截去
     *
     * @param str
     * @return
     */
    public static String deleteLastData(String str) {
        StringBuffer sb = new StringBuffer();
        // "a/b/c" gives "a/b", a trailing slash is simply dropped ("a/b/" gives "a/b"), and text
        // with no slash gives "".
        int lastIndex = str.lastIndexOf("/");
        if (lastIndex == -1) {
            return "";
        }
        sb.append(str.substring(0, lastIndex));
        return sb.toString();
    }

    /**
     * 将字符串最末端的数据截去，保留末尾的/
     *
     * @param str
     * @return
     */
    public static String deleteRight(String str) {
        StringBuffer sb = new StringBuffer();
        // Like deleteLastData but keeps the slash: "a/b/c" gives "a/b/".
        int lastIndex = str.lastIndexOf("/");
        if (lastIndex == -1) {
            return "";
        }
        sb.append(str.substring(0, lastIndex));
        sb.append("/");
        return sb.toString();
    }

    /**
     * 校验Http URL
     *
     * @param value
     * @return
     */
    public static boolean isHttpUrl(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String source = value.toLowerCase(Locale.getDefault());
        return source.startsWith("http");
    }

    /**
     * 校验ABOUT URL
     *
     * @param value
     * @return
     */
    public static boolean isBlankUrl(String value) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        String source = value.toLowerCase(Locale.getDefault());
        // Empty or null counts as blank too, not just "about:blank" in any letter case.
        return source.equals("about:blank");
    }

    /**
     * 校验URI
     *
     * @param value
     * @return
     */
    public static boolean isURI(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String source = value.toLowerCase(Locale.getDefault());
        return source.startsWith("file:///");
    }


    /**
     * null字符串
     *
     * @param value
     * @return
     */
    public static boolean isNull(String value) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        String source = value.toLowerCase(Locale.getDefault());
        // True for null, for "", or for the literal text "null" in any case such as "NULL".
        return source.equals("null");
    }


    /**
     * 判断一个字符串是否非空，非EMPTY
     *
     * @param str String
     * @return boolean
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * 判断字符为空
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    /**
     * 判断目标字符串是否为空字符或全部由空白字符([\r\n\f\t])组成
     *
     * @param str String
     * @return boolean 若字符串均为空白字符，true<br />否则，false
     */
    public static boolean isBlank(CharSequence str) {
        // Null, empty and all-whitespace input all fall through to true. Character.isWhitespace
        // also covers spaces and other Unicode whitespace, not only the escapes listed above.
        if (str != null) {
            int size = str.length();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    if (!Character.isWhitespace(str.charAt(i))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 判断目标字符串是否不为空字符
     *
     * @param str String
     * @return boolean
     *         否则，false
     */
    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * 判断字符串是否有值，内部调用isBlank()
     *
     * @param str String
     * @return boolean true 若字符串不为空，且不全由空白字符组成;否则，false
     */
    public static boolean hasValue(String str) {
        // The null and empty checks are already implied by isNotBlank, so the result equals
        // isNotBlank(str).
        return str != null && StringUtil.isNotEmpty(str) && StringUtil.isNotBlank(str);
    }

    public static Integer convertStr2Integer(String str) {
        try {
            // Returns null for any parse failure, such as "12a", an empty string or a value
            // outside the int range.
            return Integer.valueOf(str);
        } catch (Exception e) {
            LogUtils.d(e.getMessage().toString());
            return null;
        }
    }

    /**
     * 校验IP地址是否合法
     *
     * @param ip
     * @return
     */
    public static boolean checkIpAddress(String ip) {
        String regex = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";

        // matches() requires the whole string to be the address, so surrounding text fails. A null
        // ip throws.
        return Pattern.compile(regex).matcher(ip).matches();
    }

    /**
     * 检验文本是否是JSON格式文本
     *
     * @param jsonText
     * @return
     */
    public static boolean isGoodJson(String jsonText) {
        try {
            new JsonParser().parse(jsonText);
            return true;
        } catch (JsonParseException ex) {
            return false;
        }
    }

    /**
     * 根据指定字段名获取JSON内的字段值
     *
     * @param jsonText
     * @param fieldName
     * @return
     */
    public static String getFieldValue(String jsonText, String fieldName) {
        // Returns null when the input is empty, the text is not a JSON object, the field is
        // missing, or its value is an empty string. optString yields "" in the missing case, so
        // that case and the empty-string case cannot be told apart.
        if (isEmpty(jsonText) || isEmpty(fieldName)) {
            return null;
        }
        JSONObject jo = null;
        try {
            jo = new JSONObject(jsonText);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        if (isNotEmpty(jo.optString(fieldName))) {
            return jo.optString(fieldName);
        }
        return null;
    }

    /**
     * 根据指定字段名移除JSON内字段信息
     *
     * @param str
     * @param name
     * @return
     */
    public static String removeFieldValue(String str, String name) {
        JSONObject jo;
        try {
            jo = new JSONObject(str);
        } catch (JSONException ex) {
            ex.printStackTrace();
            return str;
        }
        // The field is removed only when its string form is non-empty. Otherwise the original str
        // is returned as it was, without being re-serialized.
        if (isNotEmpty(jo.optString(name))) {
            jo.remove(name);
            str = jo.toString();
        }
        return str;
    }

    public static byte[] hexString2ByteArray(String hexStr) {
        if (hexStr == null) {
            return null;
        }
        // Needs two hex chars per byte, so odd-length input gives null. Any non-hex char also
        // gives null, through the -1 from hexChar2Byte.
        if (hexStr.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            char c_high = hexStr.charAt(i * 2);
            char c_low = hexStr.charAt(i * 2 + 1);
            byte b_high = hexChar2Byte(c_high);
            byte b_low = hexChar2Byte(c_low);
            if (b_high < 0 || b_low < 0)
                return null;
            // High nibble shifted by four plus low nibble: "fF" gives 15<<4 + 15 = 255, which is
            // stored as byte -1.
            bytes[i] = (byte) ((b_high << 4) + b_low);
        }
        return bytes;
    }

    public static String byteArray2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
            // "ffffffff". Single digits are padded: 10 gives "a", then "0a". Output is lowercase.
            String s = Integer.toHexString(b & 0xFF);
            s = s.length() < 2 ? ("0" + s) : s;
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 该字符用给定的分隔符进行分割，并放在一个新的字符串中返回
     *
     * @param str
     * @param start_index
     * @param step_size
     * @param card_mark
     * @return
     */
    public static String separateString(String str, int start_index,
                                        int step_size, char card_mark) {
        StringBuilder card = new StringBuilder(str);

        int mark_count = 0;
        for (int i = 0; i < card.length(); i++) {
            // Separators belong at start_index + k*(step_size+1). Example: ("12345678", 4, 4, ' ')
            // inserts at 4, giving "1234 5678". The next slot, 9, equals the new length, so no
            // separator is added at the end.
            if (i == start_index + mark_count + mark_count * step_size) {
                if (card_mark != card.charAt(i)) {
                    card.insert(i, card_mark);
                }
                mark_count++;
            } else {
                if (card_mark == card.charAt(i)) {
                    // 删除多余的分隔符后从头重新处理
                    card.deleteCharAt(i);
                    // After a separator is deleted from a non-slot position, every later position
                    // shifts, so the scan restarts from index 0 with the count reset.
                    i = -1;
                    mark_count = 0;
                }
            }
        }

        return card.toString();
    }

    /**
     * 保留给定位数的浮点数的字符串
     *
     * @param bits
     * @param digit
     * @return
     */
    public static String formatFloat(int bits, float digit) {
        // Uses the default locale, so the decimal mark may be a comma. Example: (2, 3.14159f)
        // gives "3.14" where a dot is used. A negative bits value makes an invalid format and
        // throws.
        return String.format("%." + bits + "f", digit);
    }

    /**
     * 校验非标准编码是否正确
     *
     * @param data
     * @param code_len
     * @return
     */
    public static boolean isShortCode(char[] data, int code_len) {
        int oddPositionSum = 0;
        int evenPositionSum = 0;
        int tmpa, tmpb, result, expectedResult;
        // The last char is the check digit and is not summed. Positions are 0-based. A non-digit
        // throws NumberFormatException.
        for (int i = 1; i < code_len; i++) {
            // data[i-1] is read, so an odd i adds an even-indexed char to evenPositionSum and an
            // even i adds an odd-indexed char to oddPositionSum.
            if (i % 2 == 0) {
                int tmp = Integer.valueOf(String.valueOf(data[i - 1]));
                oddPositionSum += tmp;
            } else {
                int tmp = Integer.valueOf(String.valueOf(data[i - 1]));
                evenPositionSum += tmp;

            }
        }

        // Length 24 weights even-indexed digits by 3 and length 25 weights odd-indexed digits by
        // 3. The check digit is 10 minus the weighted sum mod 10: a sum of 47 expects 3, and a sum
        // of 50 gives 10, which is turned into 0 below. Any other length expects 0.
        if (code_len == 24) {
            tmpa = evenPositionSum * 3;
            tmpb = oddPositionSum;
            result = (tmpa + tmpb) % 10;
            expectedResult = 10 - result;
        } else if (code_len == 25) {
            tmpa = evenPositionSum;
            tmpb = oddPositionSum * 3;
            result = (tmpa + tmpb) % 10;
            expectedResult = 10 - result;
        } else {
            expectedResult = 0;
        }
        if (expectedResult == 10) {
            expectedResult = 0;
        }
        return String.valueOf(expectedResult).equals(
                String.valueOf(data[code_len - 1]));
    }

    /**
     * 校验标准30,34位编码是否正确
     *
     * @param resources
     * @param data
     * @param codeValue
     * @param code_len
     * @return
     */
    public static boolean isLongCode(Resources resources, char[] data, String codeValue,
                                     int code_len) {
        if (code_len == 30) {
            int totalValue = 0;
            // Sums the first 28 digits, at most 252. The last two digits of that sum must equal
            // the last two chars of codeValue; data supplies the digits and codeValue the check
            // pair.
            for (int i = 0; i < code_len - 2; i++) {
                int tmp = Integer.valueOf(String.valueOf(data[i]));
                totalValue += tmp;
            }
            String tv = String.valueOf(totalValue);
            int tvLen = tv.length();
            // Pads to two chars: a sum of 7 gives "07", and 123 gives "23". A two-digit sum is
            // used as it is.
            if (tvLen == 1) {

                tv = "0" + tv;
            } else if (tvLen == 3) {
                tv = tv.substring(tvLen - 2, tvLen);
            }
            if (!tv.equals(codeValue.substring(code_len - 2, code_len))) {
                return false;
            }
            return true;
        } else if (code_len == 34) {
            // The resource array must hold at least 32 numeric weights, one for each of the first
            // 32 digits.
            String[] ponderings = resources
                    .getStringArray(R.array.chinaums_verify_weighting_factors);
            int code = 0;
            for (int i = 0; i < 32; i++) {
                code += Integer.valueOf(String.valueOf(data[i])) * Integer.valueOf(ponderings[i]);
            }
            // The check value is 98 minus the weighted sum mod 97, from 2 to 98, written as two
            // digits: a remainder of 5 gives "93", and 90 gives "08".
            int yu = code % 97;
            int jiao = 98 - yu;
            String jiaoyan = jiao > 9 ? String.valueOf(jiao) : "0" + String.valueOf(jiao);
            if (!jiaoyan.equals(codeValue.substring(code_len - 2, code_len))) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 修改手机号码显示格式
     *
     * @param phoneNumber 11位手机号码
     * @return 格式化的手机号码
     */
    public static String formatPhoneNumber(String phoneNumber) {
        String result = "";
        // Only exactly 11 chars are grouped 3-4-4, so "12345678901" gives "123 4567 8901". Any
        // other length is returned unchanged, and null throws.
        if (phoneNumber.length() == 11) {
            result = phoneNumber.substring(0, 3) + " "
                    + phoneNumber.substring(3, 7) + " "
                    + phoneNumber.substring(7, phoneNumber.length());
        } else {
            return phoneNumber;
        }

        return result;
    }

    /**
     * 过滤emoji 或者 其他非文字类型的字符
     */
    public static String filterEmoji(String source) {
        if (UmsStringUtils.isNotBlank(source)) {
            // Java regex matches whole code points, so the first range covers every supplementary
            // character (U+10000–U+10FFFF) and the second covers lone surrogates. Each match
            // becomes one "*". Emoji inside the Basic Multilingual Plane are left as they are.
            return source.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "*");
        } else {
            return source;
        }

    }

    /**
     * 将16进制char转换为byte
     *
     * @param c
     * @return
     */
    public static byte hexChar2Byte(char c) {
        // Returns -1 for any char outside 0-9, a-f and A-F, which hexString2ByteArray uses as its
        // failure signal.
        byte result = -1;
        if (c >= '0' && c <= '9') {
            result = (byte) (c - '0');
        } else if (c >= 'a' && c <= 'f') {
            result = (byte) (c - 'a' + 10);
        } else if (c >= 'A' && c <= 'F') {
            result = (byte) (c - 'A' + 10);
        }

        return result;
    }

}
