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
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

public class AppImageButton extends ImageButton {
	private String mPackageName;
	private String mMessageInstall;
	/**
	 * Only updateState writes this, so isInstalled returns the value from the last setPackageName
	 * or updateState call.
	 */
	private boolean mIsInstall;
	public boolean isInstalled(){
		return mIsInstall;
	}

	public void setPackageName(String packageName){
		mPackageName = packageName;
		// Needs a background drawable, because updateState calls mutate() on getBackground().
		updateState();
	}

	public void setMessageInstall(String messageInstall) {
		this.mMessageInstall = messageInstall;
	}
	public String getMessageInstall() {
		return mMessageInstall;
	}
	public AppImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public AppImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public AppImageButton(Context context) {
        super(context);
    }
    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	// One filter holds both actions, so one unregister on detach removes it.
    	IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
    	filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    	filter.addDataScheme("package");
    	getContext().registerReceiver(receiver, filter);
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	// Must follow a matching registerReceiver on the same context, which onAttachedToWindow
    	// provides.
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
		
		// mutate() keeps the alpha change local to this view's drawable instead of shared state.
		getBackground().mutate().setAlpha(mIsInstall?0xFF:0x3F);
	}
	@Override
	public void setOnClickListener(final OnClickListener listener) {
		// Gate order matters: the package check comes first, so with an uninstalled package the
		// caller's listener is never reached.
		super.setOnClickListener(v -> {
			if(!BU.isEmpty(mPackageName) && !isInstalled()){
				if( !BU.isEmpty(mMessageInstall)) {
					note();
				}else {
					// NEW_TASK flag is needed when starting an activity from a non-Activity
					// context.
					getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+mPackageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			}else if(listener!=null){
				listener.onClick(v);
			}
		});
	}
	private void note() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// The positive button opens the market details page for the current package name, read at
		// click time.
		DialogInterface.OnClickListener positiveListener = (dialog, which) -> getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+mPackageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		builder.setMessage(mMessageInstall);
		builder.setPositiveButton("예", positiveListener);
		builder.setNegativeButton("아니요", null);
		builder.show();
	}
}
