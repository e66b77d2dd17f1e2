package com.melsarix.lib.widget.unit;

import android.os.Parcelable;

/**
 * A ViewUnit that travels in a Parcel with the data it shows.
 */
public interface UnitViewModel extends ViewUnit, Parcelable {
}
