/*
 * Carries a banner's title, subtitle, picture URL and action URI. It is built either from a JSON
 * object or from a Parcel, and written back to a Parcel in the same field order.
 */
package com.melsarix.buss.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.melsarix.lib.util.DebugLog;
import com.melsarix.mutually.base.BaseBean;

public class EPBannerBean extends BaseBean implements Parcelable {

    public String title;
    public String subtitle;
    public String pictureUrl;
    public String actionUri;

    public EPBannerBean(String title, String subtitle, String pictureUrl, String actionUri) {
        this.title = title;
        this.subtitle = subtitle;
        this.pictureUrl = pictureUrl;
        this.actionUri = actionUri;
    }

    /**
     * Reads the title from the nested "extra" object, the picture from "image" and the action from
     * "policy"; subtitle stays null. A missing key (Gson's get returns null), a non-object "extra"
     * or a non-string value throws inside the try, is logged, and yields null, so callers must
     * handle a null bean.
     */
    public static EPBannerBean newInstance(JsonObject json) {
        EPBannerBean bean = null;
        try {
            JsonObject extra = (JsonObject) json.get("extra");
            String imageUrl = json.get("image").getAsString();
            String actionUri = json.get("policy").getAsString();

            bean = new EPBannerBean(
                    extra.get("title").getAsString(),
                    null,
                    imageUrl,
                    actionUri
            );
        } catch (Exception e) {
            DebugLog.logException(e);
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them; changing one order
     * without the other shifts every field.
     */
    protected EPBannerBean(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        pictureUrl = in.readString();
        actionUri = in.readString();
    }

    public static final Creator<EPBannerBean> CREATOR = new Creator<EPBannerBean>() {
        @Override
        public EPBannerBean createFromParcel(Parcel in) {
            return new EPBannerBean(in);
        }

        @Override
        public EPBannerBean[] newArray(int size) {
            return new EPBannerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(pictureUrl);
        dest.writeString(actionUri);
    }
}
