/*
 * Draws a translucent circle that grows from the last touch point across the view, then fires a
 * completion callback. onTouchEvent records where the finger was. performClick starts a 300 ms
 * animator whose updates set the radius and request a redraw. onDraw paints the circle at the
 * stored point. When the animation ends, the radius goes back to zero and the listener, if one is
 * set, is told.
 */
package checkablerelative;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that, when clicked, draws a circle spreading from where it was touched, then
 * calls its OnRippleCompleteListener.
 */
public class RippleView extends RelativeLayout {

	public interface OnRippleCompleteListener {
		void onComplete(RippleView rippleView);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * x and y hold the last touch position in view coordinates, and radius holds the current
	 * circle size. All three are shared between the touch handler, the animator callbacks and
	 * onDraw.
	 */
	private float x, y, radius;
	private OnRippleCompleteListener onCompletionListener;

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Layouts skip onDraw by default, so without this the circle would never be painted.
		setWillNotDraw(false);
		setClickable(true);
		// Half-transparent grey (alpha 0x80), so the children stay visible beneath the circle.
		paint.setColor(0x80888888);
	}

	public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
		onCompletionListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Stored for every touch action, so the circle centres on the last event seen before the
		// click.
		x = event.getX();
		y = event.getY();
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		// The end radius is the view's diagonal, so from any point inside, the circle covers the
		// whole view; for a 300 by 400 view it grows from 0 to 500.
		ValueAnimator ripple = ValueAnimator.ofFloat(0,
				(float) Math.hypot(getWidth(), getHeight())).setDuration(300);
		ripple.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				radius = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		ripple.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				radius = 0;
				invalidate();
				// The callback runs only after the animation ends, about 300 ms after the click
				// rather than at once.
				if (onCompletionListener != null) {
					onCompletionListener.onComplete(RippleView.this);
				}
			}
		});
		ripple.start();
		// Any ordinary click listener fires right away, before the ripple finishes.
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Between ripples the radius is zero, so no circle shows.
		canvas.drawCircle(x, y, radius, paint);
	}

}
