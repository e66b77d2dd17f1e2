/*
 * Parcelable card carrying a question's age, sex and text on top of the BaseCard state.
 * writeToParcel and the Parcel constructor must use the same order: base fields, then age, sex and
 * quizContent. Any change to one must be matched in the other.
 */
package com.melsarix.mutually.main.join.inquiry.quiz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;

public class InquiryQuizCard extends BaseCard {

    String age;
    String sex;
    String quizContent;

    private InquiryQuizCard(QuizCardParams cardParams) {
        this.age = cardParams.age;
        this.sex = cardParams.sex;
        this.quizContent = cardParams.quizContent;
    }

    /**
     * Parcelable needs this creator for unmarshalling; it delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<InquiryQuizCard> CREATOR =
            new Parcelable.Creator<InquiryQuizCard>() {
                @Override
                public InquiryQuizCard createFromParcel(Parcel parcel) {
                    return new InquiryQuizCard(parcel);
                }

                @Override
                public InquiryQuizCard[] newArray(final int size) {
                    return new InquiryQuizCard[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.age);
        dest.writeString(this.sex);
        dest.writeString(this.quizContent);
    }

    protected InquiryQuizCard(final Parcel in) {
        // Reads the base fields first, matching super.writeToParcel.
        super(in);
        this.age = in.readString();
        this.sex = in.readString();
        this.quizContent = in.readString();
    }


    /**
     * Its private fields are readable by the enclosing card's constructor, because Java lets an
     * outer class access a nested class's private members.
     */
    public static final class QuizCardParams {
        private String age;
        private String sex;
        private String quizContent;
    }
}
