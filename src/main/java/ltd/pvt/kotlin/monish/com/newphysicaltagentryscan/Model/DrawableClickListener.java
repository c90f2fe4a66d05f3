/*
 * Holds only the nested listener type; the outer class has no members of its own.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class DrawableClickListener {

    /**
     * Touch listener for a field with a right-hand icon: a touch that ends on the icon calls
     * onDrawableClick, and its result says whether the touch was used. Touches elsewhere go on to
     * the field.
     */
    public static abstract class RightDrawableClickListener implements View.OnTouchListener {

        private TextView view;

        public RightDrawableClickListener(TextView view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Index 2 of getCompoundDrawables is the right drawable; when none is set, every touch
            // is passed on to the field.
            Drawable right = view.getCompoundDrawables()[2];
            // Only the finger's lift counts, and only its x is tested. With a width of 400, right
            // padding of 10 and a 40-wide icon, a release at x 350 or more is an icon click.
            if (right != null && event.getAction() == MotionEvent.ACTION_UP
                    && event.getX() >= view.getWidth() - view.getPaddingRight() - right.getBounds().width()) {
                return onDrawableClick();
            }
            return false;
        }

        public abstract boolean onDrawableClick();
    }
}
