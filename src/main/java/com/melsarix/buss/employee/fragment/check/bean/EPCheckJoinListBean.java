/*
 * One page of a paged list of EPCheckJoinCard records, together with its paging data. Gson fills
 * the fields, mapping snake_case keys through SerializedName. The Parcelable code lets the whole
 * page, cards included, be passed through a Parcel. The write and read sequences must match field
 * by field.
 */
package com.melsarix.buss.employee.fragment.check.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

public class EPCheckJoinListBean extends BaseBean implements Parcelable {

    /**
     * Has no SerializedName, so Gson matches it to the key "total" by field name; list likewise
     * maps to "list".
     */
    public int total;
    /**
     * perPage is a String while the other paging numbers are ints. The writer and reader both use
     * the String calls to match.
     */
    @SerializedName("per_page")
    public String perPage;
    @SerializedName("current_page")
    public int currentPage;
    @SerializedName("last_page")
    public int lastPage;
    @SerializedName("next_page_url")
    public String nextPageUrl;
    public List<EPCheckJoinCard> list;

    private EPCheckJoinListBean(Builder builder) {
        total = builder.total;
        perPage = builder.perPage;
        currentPage = builder.currentPage;
        lastPage = builder.lastPage;
        nextPageUrl = builder.nextPageUrl;
        list = builder.list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the fields declared here are written; there is no super.writeToParcel call, and the
        // Parcel constructor reads nothing for BaseBean either.
        dest.writeInt(this.total);
        dest.writeString(this.perPage);
        dest.writeInt(this.currentPage);
        dest.writeInt(this.lastPage);
        dest.writeString(this.nextPageUrl);
        // writeTypedList writes the element count, then each card through its own writeToParcel. A
        // null list is written as count -1, and createTypedArrayList then returns null, so null
        // survives the round trip.
        dest.writeTypedList(this.list);
    }

    public EPCheckJoinListBean() {
    }

    protected EPCheckJoinListBean(Parcel in) {
        this.total = in.readInt();
        this.perPage = in.readString();
        this.currentPage = in.readInt();
        this.lastPage = in.readInt();
        this.nextPageUrl = in.readString();
        // Each element is rebuilt through EPCheckJoinCard.CREATOR; the list must come last here
        // because it was written last.
        this.list = in.createTypedArrayList(EPCheckJoinCard.CREATOR);
    }

    public static final Creator<EPCheckJoinListBean> CREATOR = new Creator<EPCheckJoinListBean>() {
        @Override
        public EPCheckJoinListBean createFromParcel(Parcel source) {
            return new EPCheckJoinListBean(source);
        }

        @Override
        public EPCheckJoinListBean[] newArray(int size) {
            return new EPCheckJoinListBean[size];
        }
    };

    /**
     * Mirrors the page fields one for one; the private constructor copies them directly, with no
     * conversion.
     */
    public static final class Builder {
        private int total;
        private String perPage;
        private int currentPage;
        private int lastPage;
        private String nextPageUrl;
        private List<EPCheckJoinCard> list;
    }
}
