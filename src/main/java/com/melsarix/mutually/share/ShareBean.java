/*
 * Carries a share link between components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the six fields in one order (uuid, type, title, description, url, image), and
 * because a Parcel is read back by position, both must change together. CREATOR rebuilds a bean
 * through that constructor.
 */
package com.melsarix.mutually.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A link to share: the project it belongs to (or null), its type, and the title, description, url
 * and thumbnail the platforms show.
 */
public class ShareBean implements Parcelable {
    public String uuid;
    public int type;
    public String title;
    public String description;
    public String url;
    public String image;

    public ShareBean(String uuid, int type, String title, String description, String url, String image) {
        this.uuid = uuid;
        this.type = type;
        this.title = title;
        this.description = description;
        this.url = url;
        this.image = image;
    }

    protected ShareBean(Parcel in) {
        uuid = in.readString();
        type = in.readInt();
        title = in.readString();
        description = in.readString();
        url = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel source) {
            return new ShareBean(source);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };
}
