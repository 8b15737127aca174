/*
 * Reports true for a null string as well as an empty one.
 */
package android.util;

import android.text.TextUtils;

public class BU {
	public static boolean isEmpty(String text) {
		return TextUtils.isEmpty(text);
	}
}
