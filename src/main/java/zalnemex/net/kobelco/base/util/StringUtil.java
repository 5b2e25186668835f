/*
 * Static helpers for strings: building query URLs from maps, validating email, phone, password and
 * numeric input, percent-encoding Chinese characters in URLs, lenient number parsing, and
 * formatting numbers as grouped money, percentages or scaled values. The methods share no state.
 * The formatters parse through BigDecimal, so they throw NumberFormatException on non-numeric
 * text, while toInt, parseLong and parseFloat return 0 instead.
 */
package zalnemex.net.kobelco.base.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * Appends each non-null entry as key=value, using '?' before the first if url has none and '&'
	 * after that, so "a" with {x=1} gives "a?x=1". Keys and values are not encoded, and their
	 * order follows the map's iteration order. A null url, a null map or an empty map returns url
	 * unchanged.
	 */
	public static String linkParam(String url, Map params) {
		if (url != null && params != null && params.size() != 0) {
			StringBuilder strbuf = new StringBuilder();
			strbuf.append(url);
			for (Object key : params.keySet()) {
				Object rawValue = params.get(key);
				if (rawValue == null)
					continue;
				String value = rawValue.toString();
				if (strbuf.indexOf("?") < 0) {
					strbuf.append("?" + key + "=" + value);
				} else {
					strbuf.append("&" + key + "=" + value);
				}
			}
			url = strbuf.toString();
		}
		return url;
	}

	public static Map convertToStringValue(Map params) {
		if (params == null || params.size() == 0)
			return params;
		Map stringparams = new HashMap();
		for (Object k : params.keySet()) {
			Object v = params.get(k);
			stringparams.put(k.toString(), v + "");
		}
		return stringparams;
	}

	public static boolean isEmail(String email) {
		if (null == email || "".equals(email))
			return false;
		String pattern1 = "^["
				+ "_A-Za-z0-9-"
				+ "]+(\\.["
				+ "_A-Za-z0-9-"
				+ "]+)*@["
				+ "_A-Za-z0-9-"
				+ "]+(\\.["
				+ "_A-Za-z0-9-"
				+ "]+)*(\\."
				+ "[A-Za-z]{2,})$";
		return email.matches(pattern1);
	}

	public static boolean isPhone(String phone) {
		 if(null==phone||"".equals(phone))return false;
		 return phone.matches("^[0-9]{11}$");
	}

	/*
	 *密码 验证规则
	 */
	public static boolean checkPassword(String password) {
		// The lookaheads reject any string drawn from only one or two of the classes uppercase,
		// lowercase, digit and symbol (non-word or underscore), so a valid password needs at least
		// three classes and at least 8 characters: "Abc12345" passes and "abc12345" fails. A null
		// password throws.
		return password.matches("^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_]+$)" +
				"(?![a-z0-9]+$)(?![a-z\\W_]+$)(?![0-9\\W_]+$)[a-zA-Z0-9\\W_]{8,}$");
	}

	/*
	 * 判断是否输入整数
	 */
	public static boolean isNumber(String s)
	{
		if (s.length()>0)
		{
			// matches() requires every character to be a digit; empty input is rejected by the
			// length check, and null throws NullPointerException.
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher isNum = pattern.matcher(s);
			if (!isNum.matches())
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		return true;
	}
	/*
	 * 判断是否由数字和英文组成（数字和字母至少各一个）
	 */
	public static boolean isNumberAndLetter(String digital_letter){

		return digital_letter.matches("^(?=.*\\d)(?=.*[a-zA-Z])[\\da-zA-Z%-]+$");
	}

	/**
	 * 检查字符串是否为空
	 * 
	 * @return true 为空
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 从url字符串中提取的中文部分进行utf-8编码
	 *
	 * @return 返回编码后的url
	 */
	public static String encodeUrlZhPart(String url) {
		StringBuffer sb = new StringBuffer();
		// Each character from U+4E00 to U+9FA5 is replaced with its UTF-8 percent-encoding, and
		// all other characters pass through unchanged; appendTail copies the text after the last
		// match.
		Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
		Matcher matcher = pattern.matcher(url);
		while (matcher.find()) {
			String group = matcher.group();
			try {
				matcher.appendReplacement(sb, URLEncoder.encode(group, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * 字符串转整型
	 * 
	 * @param value
	 * @return
	 */
	public static int toInt(String value) {
		int r = 0;
		try {
			// Any parse failure, including null or "12.5", yields 0, so 0 cannot distinguish a
			// real zero from bad input; parseLong and parseFloat behave the same way.
			r = Integer.parseInt(value);
		} catch (Exception ex) {
		}
		return r;
	}

	/**
	 * 金额整数粗,按照三位一个,
	 */
	public static String formatMoneyNoPre(String val) {
		BigDecimal bigDecimal = new BigDecimal(val);
		// "#,###" rounds half-even to a whole number and groups thousands, so "1234567.5" becomes
		// "1,234,568".
		DecimalFormat format = new DecimalFormat("#,###");
		return format.format(bigDecimal.doubleValue());
	}
	/**
	 * 取整
	 */
	public static String formatToIntString(String val) {
		BigDecimal bigDecimal = new BigDecimal(val);
		DecimalFormat format = new DecimalFormat("##");
		return format.format(bigDecimal.doubleValue());
	}
	/**
	 * 金额整数粗,按照三位一个，保留两位小数
	 */
	public static String formatMoneyNoPre(float val) {
		// "#,###.00" keeps two decimals but no leading zero, so 0.5f becomes ".50" and 1234.5f
		// becomes "1,234.50".
		DecimalFormat format = new DecimalFormat("#,###.00");
		return format.format(val);
	}
	/**
	 * 金额整数粗,按照三位一个
	 */
	public static String formatMoney(String val) {
		BigDecimal bigDecimal = new BigDecimal(val);
		DecimalFormat format = new DecimalFormat("#,###");
		return ("￥" + format.format(bigDecimal.doubleValue()));
	}
	public static String formatMoney2Decimal(String val) {
		BigDecimal bigDecimal = new BigDecimal(val);
		DecimalFormat format = new DecimalFormat("#,###.00");
		return "￥" + format.format(bigDecimal.doubleValue());
	}
	
	public static String formatMoneyToYi(String val){
		System.out.println("data -> " + val);
		BigDecimal bigDecimal = new BigDecimal(val);
		DecimalFormat format = new DecimalFormat("##0.00");
		// Divides by 100,000,000 and keeps two decimals, so "250000000" gives "2.50"; the input is
		// also printed to standard output.
		return format.format(bigDecimal.doubleValue()/100000000);
	}
	
	public static String formatPercent(String val){
		BigDecimal bigDecimal = new BigDecimal(val);
		DecimalFormat format = new DecimalFormat("#,##0.00");
		return format.format(bigDecimal.doubleValue()*100) + "%";
	}
	
	public static double formatDouble(String val) {
		BigDecimal bigDecimal = new BigDecimal(val);
		return bigDecimal.doubleValue();
	}
	
	
	public static float formatFloat(String val){
		BigDecimal bigDecimal = new BigDecimal(val);
		return bigDecimal.floatValue();
	}

	public static float formatFloatChart2(String val){
		BigDecimal bigDecimal = new BigDecimal(val);
		return bigDecimal.floatValue();
	}
	
	public static String format(String val){
		BigDecimal bigDecimal = new BigDecimal(val);
		DecimalFormat format = new DecimalFormat("#,##0.00");
		return format.format(bigDecimal.doubleValue());
	}

	/**
	 * 按万计算
	 * @param val
	 * @return
     */
	public static String format2Wan(String val) {
		BigDecimal bi = new BigDecimal(val);
		DecimalFormat df = new DecimalFormat("#,##0.00");
		String money = df.format(bi.doubleValue()/10000);
		// Divides by 10,000 and keeps two decimals, so "12345" gives "1.23"; a result that rounds
		// to "0.00" is shown as "0", which the double overload does not do.
		if ("0.00".equals(money)) {
			money = "0";
		}
		return money;
	}

    /**
	 * 按万计算
	 * @param val
	 * @return
     */
    public static String format2Wan(double val) {
		DecimalFormat df = new DecimalFormat("#,##0.00");
		return df.format(val / 10000);
	}

	/**
	 * 字符串转Long
	 */
	public static long parseLong(String val) {
		long value = 0 ;
		try {
			value = Long.parseLong(val);
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 字符串转Float
	 * */
	public static float parseFloat(String val) {
		float value = 0 ;
		try {
			value = Float.parseFloat(val);
		} catch (Exception e) {
		}
		return value;
	}

}
