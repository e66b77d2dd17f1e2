/*
 * Holds one chat message's text and its lists of image and audio URLs, and carries them between
 * Android components as a Parcelable.
 */
package com.melsarix.mutually.main.join.inquiry.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of one chat message: its text, image URLs and audio URLs.
 */
public class ContentBean implements Parcelable {

    public String text;
    public List<String> image;
    public List<String> audio;

    public ContentBean() {
    }

    /**
     * Reads text, image and audio in exactly the order writeToParcel writes them, so changing the
     * order on either side shifts every field; a list written as null comes back null.
     */
    protected ContentBean(Parcel in) {
        text = in.readString();
        image = in.createStringArrayList();
        audio = in.createStringArrayList();
    }

    public String getText() {
        return text;
    }

    public List<String> getImage() {
        // A null list yields a fresh empty list that is not stored, so anything added to it is
        // lost.
        return image == null ? new ArrayList<String>() : image;
    }

    public List<String> getAudio() {
        return audio == null ? new ArrayList<String>() : audio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeStringList(image);
        dest.writeStringList(audio);
    }

    public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel source) {
            return new ContentBean(source);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };
}
