/*
 * Parcelable creator that rebuilds UnderlinePageIndicator.SavedState objects from a Parcel and
 * sizes arrays for them.
 */
package com.cylara.shejian.component;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        // The SavedState constructor must read its values in the same order they were written to
        // the parcel.
        return new UnderlinePageIndicator.SavedState(source);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an array of the given size whose slots are all null.
        return new UnderlinePageIndicator.SavedState[size];
    }
}
