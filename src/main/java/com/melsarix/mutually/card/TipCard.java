/*
 * Describes a notice row: text, left and right icon resource ids, gravity, background colour and
 * four paddings. createDefaultInstance fills in a standard look from app resources. The card can
 * be passed through a Parcel with the text written first and then eight ints in a fixed order.
 */
package com.melsarix.mutually.card;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.Gravity;

import com.melsarix.mutually.R;

/**
 * 说明Card
 */

public class TipCard extends BaseCard {
    public CharSequence text;
    public int leftIconResId;
    public int rightIconResId;
    public int gravity;
    public int backgroundColor;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    public TipCard() {
    }

    /**
     * Needs a Context to resolve the colour and sizes, so the stored colour and paddings are final
     * colour and pixel values rather than resource ids; only the icon fields hold resource ids.
     */
    public static TipCard createDefaultInstance(Context context, int cardId, CharSequence text) {
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        TipCard tipCard = new TipCard();
        tipCard.cardId = cardId;
        tipCard.text = text;
        tipCard.leftIconResId = R.mipmap.ic_home_tip;
        tipCard.rightIconResId = R.mipmap.ic_right_arrow;
        tipCard.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        // ResourcesCompat.getColor takes the theme and also works on API levels that lack the
        // themed Resources.getColor.
        tipCard.backgroundColor = ResourcesCompat.getColor(res, R.color.tip, theme);
        // Horizontal padding uses space_normal and vertical padding uses space_small, each
        // assigned to two fields by one chained assignment.
        tipCard.paddingLeft = tipCard.paddingRight = res.getDimensionPixelSize(R.dimen.space_normal);
        tipCard.paddingTop = tipCard.paddingBottom = res.getDimensionPixelSize(R.dimen.space_small);
        return tipCard;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // TextUtils writes the CharSequence so that parcelable spans survive, and the Parcel
        // constructor reads it back with CHAR_SEQUENCE_CREATOR before the ints.
        TextUtils.writeToParcel(this.text, dest, flags);
        dest.writeInt(this.leftIconResId);
        dest.writeInt(this.rightIconResId);
        dest.writeInt(this.gravity);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.paddingLeft);
        dest.writeInt(this.paddingRight);
        dest.writeInt(this.paddingTop);
        dest.writeInt(this.paddingBottom);
    }

    protected TipCard(Parcel in) {
        super(in);
        this.text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.leftIconResId = in.readInt();
        this.rightIconResId = in.readInt();
        this.gravity = in.readInt();
        this.backgroundColor = in.readInt();
        this.paddingLeft = in.readInt();
        this.paddingRight = in.readInt();
        this.paddingTop = in.readInt();
        this.paddingBottom = in.readInt();
    }

    public static final Parcelable.Creator<TipCard> CREATOR = new Parcelable.Creator<TipCard>() {
        @Override
        public TipCard createFromParcel(Parcel source) {
            return new TipCard(source);
        }

        @Override
        public TipCard[] newArray(int size) {
            return new TipCard[size];
        }
    };

}
