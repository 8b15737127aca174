/*
 * A Button that holds a date in a Calendar and shows it as text in a SimpleDateFormat pattern,
 * "yyyyMMdd" by default (four-digit year, then two-digit month and day). On attach, it takes a
 * non-empty String tag as the pattern, renders the text and makes itself its own click listener. A
 * click opens a DatePickerDialog seeded from the calendar, and onDateSet writes the chosen day
 * back, re-renders and notifies the OnDateChangeListener.
 */
package android.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.BU;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateButton extends Button implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
	private OnDateChangeListener listener;
	public interface OnDateChangeListener{
		void onChange(DateButton button, long milliseconds);
	}
	public void setOnDateChangeListener(OnDateChangeListener listener){
		this.listener = listener;
	}
	/**
	 * Starts at the time of construction, so the button shows today until a date is set.
	 */
	Calendar cal = Calendar.getInstance();
	String format = "yyyyMMdd";
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public long getMilliseconds(){
		return cal.getTimeInMillis();
	}
	public void setMilliseconds(long milliseconds){
		cal.setTimeInMillis(milliseconds);
		// Changes the shown date without calling the listener; only a dialog pick notifies.
		setText(new SimpleDateFormat(format, Locale.getDefault()).format(cal.getTime()));
	}

	public DateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public DateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public DateButton(Context context) {
        super(context);
    }
    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	// The tag is cast, so if set it must be a String.
    	String f = (String) getTag();
    	if(!BU.isEmpty(f)){
    		format = f;
    	}
    	setText(new SimpleDateFormat(format, Locale.getDefault()).format(cal.getTime()));
    	// Set on attach, so any click listener assigned earlier is replaced by this one.
    	setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		// The hint is cast to String, so a styled hint that is not a String would fail here.
		String hint = (String) getHint();
		if( !BU.isEmpty(hint)) {
			datePickerDialog.setTitle(hint);
		}

		datePickerDialog.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Calendar months are zero-based, as the dialog reports them; set() leaves the time-of-day
		// fields unchanged.
		cal.set(year, monthOfYear, dayOfMonth);
		setText(new SimpleDateFormat(format, Locale.getDefault()).format(cal.getTime()));
		
		if(listener!=null){
			listener.onChange(this, cal.getTimeInMillis());
		}
	}
	
	/**
	 * Formats with the given pattern without changing the stored format.
	 */
	public String getText(String format){
		return new SimpleDateFormat(format, Locale.getDefault()).format(cal.getTime());
	}
}
