package android.util;

public class BU {
	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
