/*
 * An animation listener that hides the given view when an animation ends, setting it GONE so it
 * leaves the layout and clearing its animation; start and repeat events are ignored.
 */
package android.view;

import android.view.animation.Animation;

public class EndhideAnimationListener implements Animation.AnimationListener {
	private final View mView;
	public EndhideAnimationListener(View view) {
		mView = view;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
       mView.setVisibility(View.GONE);
       // Clearing the animation stops the finished animation from staying attached to the view.
       mView.setAnimation(null);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	@Override
	public void onAnimationStart(Animation animation) {}
}
