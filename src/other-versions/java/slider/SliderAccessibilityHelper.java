/*
 * Exposes each value of a Material Slider as its own accessibility node, indexed by its position
 * in getValues. Method n maps a point to a thumb using the rectangle slider.u writes into hitRect.
 * Method o lists one id per value. Method s performs scroll forward, scroll backward and
 * set-progress actions, and u fills each node's actions, range info, description and bounds.
 * hitRect is reused as scratch space by n and u.
 */
package slider;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.google.android.material.slider.Slider;
import com.elnotro.imobiliaria.R;

import java.util.ArrayList;
import java.util.List;

import p0.i;

public final class SliderAccessibilityHelper extends z0.b_2 {
    public final Rect hitRect;
    public final Slider slider;

    public SliderAccessibilityHelper(Slider slider) {
        super(slider);
        this.hitRect = new Rect();
        this.slider = slider;
    }

    @Override
    public int n(float f, float f2) {
        // Thumbs are tested in value order and the first hit wins, so where bounds overlap the
        // lower index is returned; -1 means no thumb contains the point.
        for (int i = 0; i < this.slider.getValues().size(); i++) {
            this.slider.u(i, this.hitRect);
            if (this.hitRect.contains((int) f, (int) f2)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void o(ArrayList arrayList) {
        for (int i = 0; i < this.slider.getValues().size(); i++) {
            arrayList.add(Integer.valueOf(i));
        }
    }

    @Override
    public boolean s(int i, int i2, Bundle bundle) {
        Slider slider = this.slider;
        if (!slider.isEnabled()) {
            return false;
        }
        // 4096 and 8192 are AccessibilityNodeInfo's ACTION_SCROLL_FORWARD and
        // ACTION_SCROLL_BACKWARD. Set progress also needs a float ARGUMENT_PROGRESS_VALUE in the
        // bundle, and any other action returns false.
        if (i2 != 4096 && i2 != 8192) {
            if (i2 == android.R.id.accessibilityActionSetProgress && bundle != null && bundle.containsKey("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE")) {
                if (!slider.s(i, bundle.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE"))) {
                    return false;
                }
                slider.v();
                slider.postInvalidate();
                p(i);
                return true;
            }
            return false;
        }
        // slider.e0 is the base increment, and a value of zero is replaced by 1 so the step never
        // becomes zero.
        float f = slider.e0;
        if (f == 0.0f) {
            f = 1.0f;
        }
        // When the range measured in steps exceeds 20, the step is multiplied so one action covers
        // about a twentieth of the range. For example, a0 - W = 1000 with e0 = 1 gives 1000 steps,
        // and round(1000 / 20) = 50, so each action moves the value by 50.
        float f2 = (slider.a0 - slider.W) / f;
        float f3 = 20;
        if (!(f2 <= f3)) {
            f *= Math.round(f2 / f3);
        }
        float f4 = i2 == 8192 ? -f : f;
        // When slider.k() is true the direction is flipped, so a forward action lowers the value.
        if (slider.k()) {
            f4 = -f4;
        }
        float floatValue = slider.getValues().get(i).floatValue() + f4;
        float valueFrom = slider.getValueFrom();
        float valueTo = slider.getValueTo();
        // The new value is clamped to the getValueFrom to getValueTo range before slider.s is
        // asked to apply it.
        if (floatValue < valueFrom) {
            floatValue = valueFrom;
        } else if (floatValue > valueTo) {
            floatValue = valueTo;
        }
        // If slider.s rejects the value, the action reports failure and nothing is redrawn or
        // passed to p.
        if (!slider.s(i, floatValue)) {
            return false;
        }
        slider.v();
        slider.postInvalidate();
        p(i);
        return true;
    }

    @Override
    public void u(int i, i node) {
        float floatValue;
        AccessibilityNodeInfo accessibilityNodeInfo = node.a;
        node.b(p0.d_2.n);
        Slider slider = this.slider;
        List<Float> values = slider.getValues();
        floatValue = values.get(i).floatValue();
        float valueFrom = slider.getValueFrom();
        float valueTo = slider.getValueTo();
        // Scroll actions are offered only while the slider is enabled, and only in directions with
        // room left: a thumb at valueFrom gets no backward action, and one at valueTo gets no
        // forward action.
        if (slider.isEnabled()) {
            if (floatValue > valueFrom) {
                node.a(8192);
            }
            if (floatValue < valueTo) {
                node.a(4096);
            }
        }
        // Range type 1 is AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_FLOAT, matching the float
        // values of the slider.
        accessibilityNodeInfo.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(1, valueFrom, valueTo, floatValue));
        node.i(SeekBar.class.getName());
        StringBuilder sb = new StringBuilder();
        if (slider.getContentDescription() != null) {
            sb.append(slider.getContentDescription());
            sb.append(",");
        }
        Object[] args = new Object[1];
        args[0] = (Float) values.get(i);
        // Whole values print without decimals and others with two, so 5.0 gives "5" and 5.25 gives
        // "5.25".
        boolean isWhole = ((int) floatValue) == floatValue;
        String format = String.format(isWhole ? "%.0f" : "%.2f", args);
        String string = slider.getContext().getString(R.string.material_slider_value);
        // With several thumbs, the first is labelled as range start and the last as range end.
        // Middle thumbs get an empty label, so their text reads ", 5". A single thumb uses the
        // material_slider_value string.
        if (values.size() > 1) {
            string = i == slider.getValues().size() - 1 ? slider.getContext().getString(R.string.material_slider_range_end) : i == 0 ? slider.getContext().getString(R.string.material_slider_range_start) : "";
        }
        sb.append(string + ", " + format);
        accessibilityNodeInfo.setContentDescription(sb.toString());
        Rect rect = this.hitRect;
        // The bounds come from the same slider.u rectangle that n uses for hit testing, so the
        // reported bounds match the touch areas.
        slider.u(i, rect);
        accessibilityNodeInfo.setBoundsInParent(rect);
    }
}
