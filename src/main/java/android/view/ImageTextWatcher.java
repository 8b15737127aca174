/*
 * Replaces tokens in edited text with bitmap images. After each edit, afterTextChanged scans the
 * whole Editable with the current regex, and each match whose exact text is a key in the image map
 * gets an ImageSpan showing that bitmap, unless one already covers the range.
 */
package android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageTextWatcher implements TextWatcher {
	private Context mContext;
	/**
	 * [^\\W] matches word characters, so "[ab1]" matches but "[a b]" does not.
	 */
	private String regularExpression = "(\\[[^\\W]+\\])";
	/**
	 * Keys must equal the whole match, brackets included.
	 */
	private Map<String, Bitmap> mImages = new HashMap<String, Bitmap>();

	public ImageTextWatcher(Context context) {
		mContext = context;
	}

	public void setRegularExpression(String regularExpression) {
		this.regularExpression = regularExpression;
	}

	/**
	 * 
	 * @param images
	 *            ex)) { "[ab1]", Bitmap, "[ab2]", Bitmap .. }
	 */
	public void setImages(Map<? extends String, ? extends Bitmap> images) {
		mImages.clear();
		// Entries are copied, so later changes to the caller's map have no effect until setImages
		// is called again.
		mImages.putAll(images);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	private boolean running;

	@Override
	public void afterTextChanged(Editable s) {
		// Guards against re-entry while this call is still changing s.
		if (running) {
			return;
		}
		running = true;

		// Compiled on every edit, so a new expression applies from the next change.
		Pattern pattern = Pattern.compile(regularExpression);
		Matcher m = pattern.matcher(s);
		while (m.find()) {
			// 해당 글자가 있을때
			if (mImages.containsKey(m.group())) {
				// 이미 등록 되어있는지 확인
				ImageSpan[] spans = s.getSpans(m.start(), m.end(), ImageSpan.class);
				// Skipping spanned ranges keeps repeated edits from stacking spans on the same
				// token.
				if (spans.length <= 0) {
					// EXCLUSIVE_EXCLUSIVE keeps text typed right at either edge out of the image
					// span.
					s.setSpan(new ImageSpan(mContext, mImages.get(m.group())), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		running = false;
	}
}
