/*
 * Static input checks built on whole-string regex matches.
 */
package com.telvirex.unihxb.util;

import java.util.regex.Pattern;

/**
 * 输入校验。null 和空串都返回 false。
 */
public class ValidateUtil {
	// 11 位手机号，以 1 开头
	private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
	private static final Pattern EMAIL = Pattern
			.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

	/**
	 * 不为 null，且去掉首尾空白后不为空
	 */
	public static boolean notNullOrBlank(String s) {
		return s != null && s.trim().length() > 0;
	}

	public static boolean mobilePhoneValidate(String s) {
		// "13912345678" passes; "1390" and a twelve-digit number fail.
		return s != null && MOBILE.matcher(s).matches();
	}

	public static boolean emailValidate(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}
}
