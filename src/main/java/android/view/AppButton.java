package android.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.log.Log;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.BU;
import android.util.KtxKt;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public class AppButton extends Button {
	/**
	 * When BU.isEmpty reports this empty, clicks skip the install check and go straight to the
	 * caller's listener.
	 */
	private String mPackageName;
	/**
	 * A non-empty message makes a click on a missing package show a confirmation dialog first
	 * instead of opening the market page at once.
	 */
	private String mMessageInstall;
	/**
	 * Cached result, refreshed only by updateState, so it reflects the package as of the last
	 * call.
	 */
	public boolean mIsInstall;
	public boolean isInstalled(){
		return mIsInstall;
	}

	public void setPackageName(String packageName){
		mPackageName = packageName;
		// updateState dereferences getBackground(), so the view needs a background drawable before
		// a package name is set.
		updateState();
	}
	public String getPackageName() {
		return mPackageName;
	}

	public void setMessageInstall(String messageInstall) {
		this.mMessageInstall = messageInstall;
	}
	public String getMessageInstall() {
		return mMessageInstall;
	}
	public AppButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public AppButton(Context context) {
        super(context);
    }
    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	// One filter holds both actions, so the single unregisterReceiver on detach drops it.
    	IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
    	filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    	filter.addDataScheme("package");
    	getContext().registerReceiver(receiver, filter);
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	// Unregisters before super, pairing each detach with the registration made on the last
    	// attach.
    	getContext().unregisterReceiver(receiver);
    	super.onDetachedFromWindow();
    }
    
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e(context, intent);
		}
	};
	public void updateState(){
		mIsInstall = KtxKt.isInstall(getContext(), mPackageName);
		
		// mutate() gives this view its own drawable state, so the alpha change does not reach
		// other views sharing the same background resource.
		getBackground().mutate().setAlpha(mIsInstall?0xFF:0x3F);
	}
	@Override
	public void setOnClickListener(final OnClickListener listener) {
		// The caller's listener runs only when the package is empty or installed; for an
		// uninstalled package with an empty message, a click just opens the market page.
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!BU.isEmpty(mPackageName) && !isInstalled()){
					if( !BU.isEmpty(mMessageInstall)) {
						note();
					}else {
						// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context
						// is not an Activity.
						getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+mPackageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}
				}else if(listener!=null){
					listener.onClick(v);
				}
			}
		});
	}
	/**
	 * Builds and shows the dialog; only the positive button opens the market page, and the
	 * negative button has no listener, so it only closes the dialog.
	 */
	private void note() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+mPackageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));	
			}
		};
		builder.setMessage(mMessageInstall);
		builder.setPositiveButton("예", positiveListener);
		builder.setNegativeButton("아니요", null);
		builder.show();
	}
}
