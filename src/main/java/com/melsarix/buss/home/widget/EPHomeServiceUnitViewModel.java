/*
 * Service card unit. The constructor inflates a card layout, binds and fills its title,
 * description and picture, then sets the card's horizontal margins from a shared spacing dimension
 * depending on whether it is the last unit. Only the three strings go through a Parcel, and
 * CREATOR restores them through the protected constructor. getLayoutParams gives hosts a
 * wrap-content width and a fixed height from a dimension resource.
 */
package com.melsarix.buss.home.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.widget.unit.UnitViewModel;
import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class EPHomeServiceUnitViewModel implements UnitViewModel {
    public static final Parcelable.Creator<EPHomeServiceUnitViewModel> CREATOR = new Parcelable.Creator<EPHomeServiceUnitViewModel>() {
        @Override
        public EPHomeServiceUnitViewModel createFromParcel(Parcel source) {
            return new EPHomeServiceUnitViewModel(source);
        }

        @Override
        public EPHomeServiceUnitViewModel[] newArray(int size) {
            return new EPHomeServiceUnitViewModel[size];
        }
    };

    public String title;
    public String description;
    public String pictureUrl;

    protected View view;
    @BindView(R.id.card)
    View containerCard;
    @BindView(android.support.design.R.id.title)
    TextView txtTitle;
    @BindView(R.id.description)
    TextView txtDescription;
    @BindView(R.id.picture)
    QSCImageView imgPicture;

    public EPHomeServiceUnitViewModel(Context context, String title, String description, String pictureUrl, boolean lastModel) {
        view = View.inflate(context, R.layout.ep_home_service_unit, null);
        ButterKnife.bind(this, view);

        this.title = title;
        this.description = description;
        this.pictureUrl = pictureUrl;

        txtTitle.setText(this.title);
        txtDescription.setText(this.description);
        imgPicture.setImageURI(this.pictureUrl);

        Resources resources = context.getResources();
        int space = resources.getDimensionPixelSize(R.dimen.space_normal);
        // The cast assumes the card's layout params carry margins; any other params type makes it
        // throw ClassCastException.
        ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) containerCard.getLayoutParams();
        // Every card gets a left gap of space_normal pixels, and only the last one (lastModel
        // true) also gets a right gap. For example, with a 16px dimension, three cards each get
        // 16px before them and the third also gets 16px after it.
        mLayoutParams.leftMargin = space;
        if (lastModel) {
            mLayoutParams.rightMargin = space;
        }
        // Changing the params object in place does not trigger a new layout, so this call makes
        // the new margins take effect.
        containerCard.requestLayout();
    }

    /**
     * Reads the three strings in writeToParcel's order. No view is inflated and no margins are set
     * for an instance built this way.
     */
    protected EPHomeServiceUnitViewModel(Parcel in) {
        title = in.readString();
        description = in.readString();
        pictureUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(pictureUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // The height is read from the view's resources on each call, so it is in pixels for the
        // current density.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, view.getResources().getDimensionPixelSize(R.dimen.ep_home_service_unit_height));
    }
}
