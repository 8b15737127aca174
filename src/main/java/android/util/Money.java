/*
 * Formats amounts with locale grouping separators, optionally with a fixed suffix, and parses
 * strings by keeping only digits.
 */
package android.util;

import java.util.Locale;

public class Money {
	public static String own(long money){
		return String.format(Locale.getDefault(), "%,d", money);
	}
	
	public static String own(String money){
		return own(parseMoney(money));
	}
	
	public static String own_(long money){
		return String.format(Locale.getDefault(), "%,d원", money);
	}
	/**
	 * Every non-digit is dropped, minus sign included, so "-1,500" gives 1500; null, digitless or
	 * overflowing input returns 0.
	 */
	public static long parseMoney(String text){
		try{
			return Long.parseLong(text.replaceAll("\\D", ""));
		}catch(Exception e){
			return 0;
		}
	}
}
