/*
 * Holds one image's local path, upload progress and status, remote URL and thumbnail, a flag and a
 * generated object name, and can be written to and rebuilt from an Android Parcel. The public
 * constructor gives each new bean a fresh name under a temp/year/month/day/ path. The Parcel
 * constructor reads fields back in the same order writeToParcel writes them, so the two must
 * always be changed together. The nested state holder is the input of a private constructor that
 * copies each field in turn.
 */
package com.melsarix.mutually.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

public class ImageBean extends BaseCard implements Parcelable {
    /**
     * Values for mUploadStatus; a new bean starts as STATUS_SUCCESS.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_UPLOADING = 2;

    public String imgPath;
    public long timestamp;
    public long currSize;
    public long totalSize;
    public int mUploadStatus = STATUS_SUCCESS;
    public String mImageUrl;
    public String imgServiceThumb;
    public int flag;
    public String uuid;

    public ImageBean() {
        uuid = generateObjectName();
    }

    /**
     * The read order must match writeToParcel exactly. One field out of place would shift every
     * later value, for example putting the timestamp into currSize.
     */
    protected ImageBean(Parcel source) {
        imgPath = source.readString();
        timestamp = source.readLong();
        currSize = source.readLong();
        totalSize = source.readLong();
        mUploadStatus = source.readInt();
        mImageUrl = source.readString();
        imgServiceThumb = source.readString();
        flag = source.readInt();
        uuid = source.readString();
    }

    private ImageBean(ImageBeanState state) {
        imgPath = state.imgPath;
        timestamp = state.timestamp;
        currSize = state.currSize;
        totalSize = state.totalSize;
        mUploadStatus = state.uploadStatus;
        mImageUrl = state.imageUrl;
        imgServiceThumb = state.imgServiceThumb;
        flag = state.flag;
        uuid = state.uuid;
        uuid = generateObjectName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgPath);
        dest.writeLong(timestamp);
        dest.writeLong(currSize);
        dest.writeLong(totalSize);
        dest.writeInt(mUploadStatus);
        dest.writeString(mImageUrl);
        dest.writeString(imgServiceThumb);
        dest.writeInt(flag);
        dest.writeString(uuid);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ImageBean> CREATOR = new Creator() {
        @Override
        public ImageBean createFromParcel(Parcel source) {
            return new ImageBean(source);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    @Override
    public String toString() {
        return "ImageBean{" +
                "imgPath='" + imgPath + '\'' +
                ", timestamp=" + timestamp +
                ", currSize=" + currSize +
                ", totalSize=" + totalSize +
                ", mUploadStatus=" + mUploadStatus +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", imgServiceThumb='" + imgServiceThumb + '\'' +
                ", flag=" + flag +
                ", uuid='" + uuid + '\'' +
                '}';
    }

    /**
     * The month from Calendar is zero-based, hence the +1, and neither it nor the day is
     * zero-padded, so the third month gives "3". For a 13-digit millisecond time, substring(6)
     * keeps the last 7 digits. These are followed by the 32 hex characters of a dashless UUID,
     * then 8 random characters, then ".jpg".
     */
    private String generateObjectName() {
        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH) + 1;
        int d = cal.get(Calendar.DAY_OF_MONTH);
        String currMillisTime = String.valueOf(System.currentTimeMillis());

        String objectName = "temp/" +
                String.valueOf(y) + "/" +
                String.valueOf(m) + "/" +
                String.valueOf(d) + "/" +
                currMillisTime.substring(6) +
                UUID.randomUUID().toString().trim().replaceAll("-", "") +
                getRandomStr(8) + ".jpg";

        try {
            // The bytes are decoded again as UTF-8. The name holds only ASCII digits, letters,
            // slashes and dots, so the result reads the same, and on the exception path the string
            // built above is returned unchanged.
            objectName = new String(objectName.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return objectName;
    }

    /**
     * Each of the length positions picks, with even odds, either a lowercase letter a–z or a digit
     * 0–9. For example, length 8 yields eight such characters, and a length of zero or less yields
     * an empty result. The StringBuilder itself is returned as the CharSequence.
     */
    public static CharSequence getRandomStr(int length) {
        StringBuilder builder = new StringBuilder();
        Random rand = new Random();
        for (int i = 0; i < length; i++) {
            String charOrNum = rand.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                int choice = 97;  //97=a
                builder.append((char) (choice + rand.nextInt(26)));

            } else if ("num".equalsIgnoreCase(charOrNum)) {
                builder.append(String.valueOf(rand.nextInt(10)));
            }
        }
        return builder;
    }

    /**
     * Its fields mirror ImageBean's, and the private ImageBean constructor can read them directly
     * because this class is nested.
     */
    public static final class ImageBeanState {
        private String imgPath;
        private long timestamp;
        private long currSize;
        private long totalSize;
        private int uploadStatus;
        private String imageUrl;
        private String imgServiceThumb;
        private int flag;
        private String uuid;
    }
}
