/*
 * Carries a slider's range, selected values, step size and focus through view state saving: the
 * superclass state goes into a Parcel first, then these fields, and the Parcel constructor reads
 * them back in the same sequence.
 */
package slider;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import g5.g_2;

import java.util.ArrayList;

/**
 * Fields are written in a fixed order: valueFrom, valueTo, values, stepSize, then focus as a
 * one-element boolean array. Reading has to follow that same order.
 */
public final class SliderSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SliderSavedState> CREATOR = new g_2(24);
    public float valueFrom;
    public float valueTo;
    public ArrayList values;
    public float stepSize;
    public boolean hasFocus;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeFloat(this.valueFrom);
        parcel.writeFloat(this.valueTo);
        parcel.writeList(this.values);
        parcel.writeFloat(this.stepSize);
        parcel.writeBooleanArray(new boolean[]{this.hasFocus});
    }

    public SliderSavedState(Parcel parcel) {
        super(parcel);
        this.valueFrom = parcel.readFloat();
        this.valueTo = parcel.readFloat();
        // readList appends into the list it is given, so a fresh empty list is created first;
        // elements load with Float's class loader.
        this.values = new ArrayList();
        parcel.readList(this.values, Float.class.getClassLoader());
        this.stepSize = parcel.readFloat();
        // The array length must match the one-element array written, or reading fails.
        boolean[] focus = new boolean[1];
        parcel.readBooleanArray(focus);
        this.hasFocus = focus[0];
    }

    /**
     * Used when saving state; fields keep their defaults until the caller assigns them.
     */
    public SliderSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
