/*
 * A text view that also reads a line height from a text appearance applied to it. After the base
 * class applies the appearance, it reads the appearance's attributes when the theme flag resolved
 * by IntentFactory allows it, defaulting to true. The first valid pixel size among attribute
 * indices 1 and 2 becomes the line height.
 */
package textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.elnotro.imobiliaria.R;

import styles.Styleables;

import themes.IntentFactory;

import widget.BaseTextView;

public final class LineHeightTextView extends BaseTextView {
    /**
     * Tries the indices in order and stops at the first non-negative pixel size, returning -1 if
     * none yields one. A value that is a theme attribute reference is resolved through the
     * context's theme first. For example, if index 1 is unset it gives -1, and index 2 is tried
     * next.
     */
    public static int getFirstDimensionPixelSize(Context context, TypedArray typedArray, int... indices) {
        int value = -1;
        int i = 0;
        int len = indices.length;
        while (i < len && value < 0) {
            int index = indices[i];
            TypedValue typedValue = new TypedValue();
            if (typedArray.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                // A one-element styled array is obtained for the referenced attribute, so its
                // dimension is read at position 0 and the array is recycled straight after.
                TypedArray pxTypedArray = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                value = pxTypedArray.getDimensionPixelSize(0, -1);
                pxTypedArray.recycle();
            } else {
                value = typedArray.getDimensionPixelSize(index, -1);
            }
            i++;
        }
        return value;
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (IntentFactory.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray appearance = context.getTheme().obtainStyledAttributes(resId, Styleables.textAppearanceAttrs);
            int lineHeight = getFirstDimensionPixelSize(getContext(), appearance, 1, 2);
            appearance.recycle();
            // A negative result means neither attribute supplied a size, so the line height
            // already set on the view is left unchanged.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
