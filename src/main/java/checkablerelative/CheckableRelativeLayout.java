package checkablerelative;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An option row of a dialog: a RippleView.
 */
public class CheckableRelativeLayout extends RippleView {

	/**
	 * The (Context, AttributeSet) form is the one layout inflation calls.
	 */
	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
