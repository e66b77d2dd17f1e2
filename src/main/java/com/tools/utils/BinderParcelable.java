/*
 * Wraps a single IBinder so it can travel inside a Parcel or a Bundle. The binder is written as a
 * strong binder, and CREATOR reads it back the same way through the package-private Parcel
 * constructor.
 */
package com.tools.utils;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderParcelable implements Parcelable {
    public static final Creator<BinderParcelable> CREATOR = new Creator<BinderParcelable>() {
        @Override
        public BinderParcelable createFromParcel(Parcel in) {
            return fromParcel(in);
        }

        @Override
        public BinderParcelable[] newArray(int size) {
            return newBinderArray(size);
        }

        public BinderParcelable fromParcel(Parcel in) {
            return new BinderParcelable(in);
        }

        public BinderParcelable[] newBinderArray(int size) {
            return new BinderParcelable[size];
        }
    };
    IBinder binder;

    public BinderParcelable(IBinder binder) {
        this.binder = binder;
    }

    public IBinder getBinder() {
        return this.binder;
    }

    BinderParcelable(Parcel in) {
        // Must read exactly what writeToParcel writes and in the same order, or the parcel would
        // be misread.
        this.binder = in.readStrongBinder();
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeStrongBinder(this.binder);
    }

    public int describeContents() {
        // The binder is the only content, and no file descriptors are written, so no content flags
        // are reported.
        return 0;
    }
}
