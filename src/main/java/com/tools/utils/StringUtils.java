/*
 * Stateless string helpers for URLs, query parameters, lenient parsing, trimming and display
 * formatting. Most methods check null or empty input with TextUtils.isEmpty and return a neutral
 * value instead of throwing. splitEscaped requires a non-null string, and isValidUrl throws an
 * Error instead of returning false when LogUtils2 reports debug mode.
 */
package com.tools.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.Character.UnicodeBlock;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringUtils {
	/**
	 * 针对utf-8编码的URL判断
	 */
	public static boolean isUrlEncoded(String url) {
		// Decodes once and compares. Any %XX sequence or '+' changes the text, so "a%20b" and
		// "a+b" count as encoded and "a b" does not. A '%' without two hex digits after it makes
		// decode throw IllegalArgumentException, which is not caught here.
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String decoder = "";
		try {
			decoder = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
		return !decoder.equals(url);
	}

	public static String removeControlChars(String str){
		String result = "";
		if(TextUtils.isEmpty(str)){
			return result;
		}
		result = str.replaceAll("\r", "");
		result = result.replaceAll("\t", "");
		// Java turns \b into the backspace character before the regex is compiled, so this removes
		// backspaces, not word boundaries.
		result = result.replaceAll("\b", "");
		result = result.replaceAll("\n", "");
		result.replaceAll(" ", "");
		return result;
	}

	/**
	 * 验证字符串是否是合法的数字形式
	 */
	public static boolean isNumeric(String str) {
		if (str == null || str.length() <= 0)
			return false;
		// An optional sign is dropped first, so a lone "+" or "-" leaves an empty string, the loop
		// does not run and the result is false. "12.5" and "1e3" fail, and Character.isDigit also
		// accepts non-ASCII digits.
		char sign = str.charAt(0);
		if (sign == '-' || sign == '+') {
			str = str.substring(1);
		}

		for (int i = str.length() - 1; i >= 0; --i) {
			if (!Character.isDigit(str.charAt(i)))
				return false;
			if (i == 0)
				return true;
		}
		return false;
	}

	/**
	 * ret is the fallback. It comes back unchanged for null, empty, non-numeric or out-of-range
	 * input, e.g. "2147483648".
	 */
	public static int parseIntOr(String str, int ret) {
        try {
            ret = Integer.parseInt(str);
        } catch (NumberFormatException e) {
        }
        return ret;
	}

	public static long parseLongOr(String str, long ret) {
		try {
			ret = Long.parseLong(str);
		} catch (NumberFormatException e) {
		}
		return ret;
	}

	public static boolean parseBooleanOr(String str, boolean ret) {
		try {
			// Only "true" or "false" in any case are parsed; anything else, null included, keeps
			// the fallback.
			if ("true".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str)) {
				ret = Boolean.parseBoolean(str);
			}
		} catch (NumberFormatException e) {
		}
		return ret;
	}

	public static byte parseByteOr(String str, byte ret) {
		try {
			// The byte range is -128..127, so "200" yields the fallback.
			ret = Byte.parseByte(str);
		} catch (NumberFormatException e) {
		}
		return ret;
	}

	/**
	 * 用指定的分隔符分割字符串，跳过转义标记\，并对各段做Uri解码
	 */
	public static String[] splitEscaped(String str, char delimiter) {
		// Empty input gives no segments, whereas "," gives two empty ones.
		if (str.length() == 0) {
			return new String[] {};
		}

		// The extra delimiter lets the last segment be flushed by the same branch as the others:
		// "a,b" is scanned as "a,b," and yields [a, b].
		String string = str + delimiter;
		List<String> list = new ArrayList<String>();
		StringBuilder substr = new StringBuilder();
		for (int i = 0; i < string.length(); i++) {
			// A backslash copies the next character literally, so "a\,b" split on ',' gives one
			// segment, "a,b". The bound is the original length, so a trailing backslash is kept as
			// text and does not escape the appended delimiter.
			if (string.charAt(i) == '\\' && ((i + 1) < str.length())) {
				i++;
				substr.append(string.charAt(i));
				continue;
			}
			if (string.charAt(i) == delimiter) {
				// Decoding happens after unescaping, so "%2C" also ends up as a comma inside a
				// segment.
				list.add(Uri.decode(substr.toString()));
				substr.delete(0, substr.length());
			} else {
				substr.append(string.charAt(i));
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 忽略大小写比较字符串的前缀是否相同
	 */
	public static boolean startsWithIgnoreCase(String str, String prefix) {
		if (TextUtils.isEmpty(str) || TextUtils.isEmpty(prefix)) {
			return false;
		}
		return str.toLowerCase().startsWith(prefix.toLowerCase());
	}

	/**
	 * 去除指定的字符串开始结尾的一段字符
	 */
	public static String trimChars(String str, String chars) {
		str = trimLeadingChars(str, chars);
		return trimTrailingChars(str, chars);
	}

	/**
	 * 去除字符串最前面的几个连续指定的字符
	 */
	public static String trimLeadingChars(String str, String chars) {
		if (TextUtils.isEmpty(str) || TextUtils.isEmpty(chars)) {
			return str;
		}
		for (int i = 0; i < str.length(); i++) {
			// chars is a set, not a sequence: trimming "xyxa" with "yx" gives "a", and a string
			// made only of set characters becomes "".
			if (chars.indexOf(str.charAt(i)) == -1) {
				return str.substring(i, str.length());
			}
		}
		return "";
	}

	/**
	 * 去除字符串末尾的几个连续指定的字符
	 */
	public static String trimTrailingChars(String str, String chars) {
		if (TextUtils.isEmpty(str) || TextUtils.isEmpty(chars)) {
			return str;
		}
		for (int i = str.length() - 1; i >= 0; i--) {
			// Mirrors the leading trim: "axyx" with "yx" gives "a".
			if (chars.indexOf(str.charAt(i)) == -1) {
				return str.substring(0, i + 1);
			}
		}
		return "";
	}

	/**
	 * 忽略大小写比较字符串的后缀是否相同
	 */
	public static boolean endsWithIgnoreCase(String str, String suffix) {
		if (TextUtils.isEmpty(str) || TextUtils.isEmpty(suffix)) {
			return false;
		}
		return str.toLowerCase().endsWith(suffix.toLowerCase());
	}

	/**
	 * 判断给定字符是否属于中日韩汉字或标点
	 */
	public static boolean isCjkChar(char c) {
		// Besides ideographs, fullwidth forms and the General Punctuation block count, so an em
		// dash or curly quotes also return true.
		UnicodeBlock ub = UnicodeBlock.of(c);
		if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
				|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| ub == UnicodeBlock.GENERAL_PUNCTUATION) {
			return true;
		}
		return false;
	}

	/**
	 * 判断字符串是否包含CJK汉字
	 *
	 * @return 只要有一个汉字就返回true
	 */
	public static final boolean containsCjk(String str) {
		if (!TextUtils.isEmpty(str)) {
			char[] ch = str.toCharArray();
			for (int i = 0; i < ch.length; i++) {
				if (isCjkChar(ch[i])) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 检验URL的合法性, url为空、存在空格或包含CJK字符认为非法URL
	 */
	public static boolean isValidUrl(String url) {
		// A space or any character isCjkChar accepts makes the URL invalid, punctuation such as
		// curly quotes included.
		if (TextUtils.isEmpty(url) || url.indexOf(" ") > -1 || containsCjk(url)) {
			if (LogUtils2.isDebug()) {
				/** debug下抛出异常，便于调试具体值 */
				throw new Error("UrlParamCheckInterceptor.jva url not valid "+url);
			}
			return false;
		}
		return true;
	}

	public static String joinMiddleSplit(byte[] data, int maxLen, String middle) {
		// Keeps the first and last maxLen/2 bytes around middle, decoded with the platform default
		// charset. With maxLen 10 and 30 bytes: bytes 0-4, then middle, then bytes 25-29. A
		// non-positive maxLen keeps everything, and null data gives "".
		int preLen = maxLen/2;
		StringBuilder   sb = new StringBuilder(64);

		if(data != null){
			if (data.length <= maxLen || maxLen <= 0 || maxLen >= data.length) {
				sb.append(new String(data, 0, data.length));
			} else {
				sb.append(new String(data, 0, preLen));
				// With maxLen 1, preLen is 0, so both halves are empty and middle is left out,
				// giving "".
				if(preLen >0 && data.length > maxLen){
					/** 字符串很长，中间拼接分隔串 */
					sb.append(middle);
				}
				sb.append(new String(data, data.length - preLen, preLen));
			}
		}
		return sb.toString();
	}

	public static String getParamValue(String url, String name, String paramSplit) {
		String value = "";
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(paramSplit)) {
			// The key must follow paramSplit. For "p?a=1&b=2" with "&", b gives "2", but a gives
			// "" because it follows '?'. Only the first match is read, up to the next paramSplit
			// or the end.
			String preffix = paramSplit + name + "=";
			int index = url.indexOf(preffix);
			if (index != -1) {
				int index2 = url.indexOf(paramSplit, index + preffix.length());
				if (index2 != -1) {
					value = url.substring(index + preffix.length(), index2);
				} else {
					value = url.substring(index + preffix.length());
				}
			}
		}
		return value;
	}
	
	/**
	 * 替换url中指定参数的值，参数不存在时追加到末尾
	 *
	 * @param name 参数名称
	 * @param value 新的参数值
	 */
	public static String replaceParamValue(String url, String name, String paramSplit, String value) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || TextUtils.isEmpty(paramSplit)) {
			return url;
		}
		
		try {
			String oldContent = "";
			
			String preffix = paramSplit + name + "=";
			int index = url.indexOf(preffix);
			if (index != -1) {
				int index2 = url.indexOf(paramSplit, index + preffix.length());
				if (index2 != -1) {
					oldContent = url.substring(index, index2);
				} else {
					oldContent = url.substring(index);
				}
			}
			
			// A null or empty value writes "name=" with nothing after it.
			String newContent = paramSplit + name + "=" + (TextUtils.isEmpty(value)? "":value);
			if (!TextUtils.isEmpty(oldContent)) {
				// String.replace changes every identical "&name=old" slice. An absent parameter is
				// appended instead: "p?a=1" with b=2 and "&" gives "p?a=1&b=2".
				url = url.replace(oldContent, newContent);
			} else {
				
				url += newContent;
			}
		} catch (Exception e) {
			// The exception is rethrown only in debug mode; otherwise url is returned as far as it
			// was changed.
			if(LogUtils2.isDebug()){
				throw new RuntimeException(e);
			}
		}
		
		return url;
	}

	public static Map<String, String> parseQuery(String queryString) {

		Map<String, String> map = new HashMap<String, String>();
		if (TextUtils.isEmpty(queryString) == false) {
			String[] array = queryString.split("&");
			if (array != null) {
				for (String str : array) {
					if (TextUtils.isEmpty(str) == false) {
						if (str.length() > 0) {
							// Each pair must split into exactly two parts, so "a=", "a" and
							// "a=b=c" are skipped. Later duplicates overwrite earlier ones, and
							// nothing is URL-decoded.
							String[] aryParams = str.split("=");
							if (aryParams != null && aryParams.length == 2) {
								if (!TextUtils.isEmpty(aryParams[0])) {
									map.put(aryParams[0], aryParams[1]);
								}
							}
						}
					}
				}
			}
		}
		return map;
	}

	/**
	 * 返回一个array列表，其中null等价于空数组
	 * <br />带来的好处：兼容了传入null的情况
	 */
	public static ArrayList<String> toArrayList(String[] array) {
		ArrayList<String> list = new ArrayList<String>(array==null ? 0 : array.length);
		if (array != null) {
			for (String str : array) {
				list.add(str);
			}
		}
		return list;
	}

	public static boolean isEmptyOrFileUrl(String url){
		boolean ret = false;
		if(TextUtils.isEmpty(url)){
			ret = true;
		}else{
			String str = StringUtils.trimLeadingChars(url, " ");
			if(TextUtils.isEmpty(str)){
				ret = true;
			}else{
				/** 以file开头的url同样返回true */
				ret = str.toLowerCase().startsWith("file");
			}
		}
		return ret;
	}
	/**
	 * 计算字符串的权重字符长度
     */
	public static int countWeightedChars(CharSequence text){
		int len = 0;
		if(!TextUtils.isEmpty(text)){
			int commonLength = 0;
			int cjkLength = 0;
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				// Characters 1..126 weigh one half; everything else, NUL and DEL included, weighs
				// one. "ab中" gives 1 + 1 = 2, and "abc" gives 1.5, which rounds to 2.
				if(c > 0 && c < 127){
					commonLength++;
				}else{
					cjkLength++;
				}
			}
			float totalLen = commonLength/2f + cjkLength;
			len = Math.round(totalLen);
		}
		return len;
	}

	/**
	 * 格式化次数
     */
	public static String formatCount(int count){
		String cnt = String.valueOf(count);
		// From 10001 to 99999 the count is rounded up to a tenth of a thousand. 12345 has a
		// remainder, becomes 12445 and gives "12.4k"; 12000 gives "12k". From 100000 up it is
		// rounded to whole thousands, so 123456 gives "123k". Values up to 10000 print as they
		// are.
		if(count > 10000 && count < 100000){
			if(count % 100 > 0){
				count = count + 100;
			}
			int kW = count / 1000;
			int digit = count%1000 / 100;
			if(digit == 0) {
                cnt = kW + "k";
            }else{
				cnt = kW + "." + digit + "k";
			}
		}else if (count >= 100000) {
			DecimalFormat df = new DecimalFormat("#0");
			cnt = df.format(count/1000f) + "k";
		}
		return cnt;
	}

	/**
	 * 格式化次数到千
	 */
	public static String formatMaxCount(int count){
		String cnt = String.valueOf(count);
		// Exactly 1000 still prints as "1000"; only larger values become "1000+".
		if(count > 1000){
			cnt = "1000+";
		}
		return cnt;
	}

	/**
	 * 包含null字符串的转换
	 */
	public static String nullToEmpty(String text){
		if(text == null){
			return "";
		}
		return text;
	}
}
