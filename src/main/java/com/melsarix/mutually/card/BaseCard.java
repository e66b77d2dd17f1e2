package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the list cards: the card's id (which a click handler may read), its sort rank and the
 * uri a click opens. A subclass writes these first through super.writeToParcel and reads them
 * back through super(in).
 */
public abstract class BaseCard implements Parcelable {

    public int cardId;

    public int sort;

    /**
     * Where a click on the card leads (a route path or a URL), for the lists that open it.
     */
    public String uri;

    protected BaseCard() {
    }

    protected BaseCard(Parcel in) {
        cardId = in.readInt();
        sort = in.readInt();
        uri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cardId);
        dest.writeInt(sort);
        dest.writeString(uri);
    }
}
