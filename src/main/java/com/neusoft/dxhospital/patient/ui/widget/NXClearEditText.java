/*
 * Adds a clear control to an EditText. The control is the right compound drawable and is shown
 * only while there is text; init and every text change toggle it. Lifting a finger over its area
 * empties the field, and because that goes through setText, onTextChanged then hides the control
 * again.
 */
package com.neusoft.dxhospital.patient.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.neusoft.dxhospital.patient.R;

/**
 * An EditText that shows a clear control on its right while it holds text; touching the control
 * clears the text.
 */
public class NXClearEditText extends EditText {

    /**
     * Loaded once in init with bounds set to its intrinsic size; setCompoundDrawables needs those
     * bounds to draw it.
     */
    private Drawable clearDrawable;

    public NXClearEditText(Context context) {
        super(context);
        init();
    }

    public NXClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearDrawable = getResources().getDrawable(R.drawable.ic_clear);
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        showClear(length() > 0);
    }

    private void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables from the layout and swaps only the right one.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView calls this from its own constructor, before clearDrawable is set.
        if (clearDrawable != null) {
            showClear(text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is measured from the right edge: with width 600, right padding 20 and a
        // 48-pixel drawable, a lift at x 532 or more clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
        }
        // The event is still passed on, so cursor and focus handling happen as usual.
        return super.onTouchEvent(event);
    }
}
