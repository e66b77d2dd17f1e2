/*
 * Abstract base unit that inflates an icon-and-text layout, binds its title, description and
 * picture views, and fills them from three strings given to the constructor. Those three strings
 * are the only state written to a Parcel and read back, in title, description, picture order.
 * getView hands the inflated layout to the host that shows the unit.
 */
package com.melsarix.buss.home.widget;

import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.widget.unit.UnitViewModel;
import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public abstract class EPHomeIconTextUnitViewModel implements UnitViewModel {
    public String title;
    public String description;
    public String pictureUrl;

    protected View view;
    @BindView(android.support.design.R.id.title)
    TextView txtTitle;
    @BindView(R.id.description)
    TextView txtDescription;
    @BindView(R.id.picture)
    QSCImageView imgPicture;

    public EPHomeIconTextUnitViewModel(Context context, String title, String description, String pictureUrl) {
        view = View.inflate(context, R.layout.ep_home_icon_text_unit, null);
        // Binding must come before the setText calls below, because txtTitle, txtDescription and
        // imgPicture stay null until it runs.
        ButterKnife.bind(this, view);

        this.title = title;
        this.description = description;
        this.pictureUrl = pictureUrl;

        txtTitle.setText(this.title);
        txtDescription.setText(this.description);
        imgPicture.setImageURI(this.pictureUrl);
    }

    /**
     * Reads the three strings in the order writeToParcel writes them. No layout is inflated here,
     * so view and the bound fields are not set for an instance built this way.
     */
    protected EPHomeIconTextUnitViewModel(Parcel in) {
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
}
