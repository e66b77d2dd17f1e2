/*
 * Question-and-answer unit. The constructor inflates its layout, binds three text views and a
 * number-template string, then shows the number filled into that template beside the question and
 * answer. Number, question, answer and the template itself travel through a Parcel, and CREATOR
 * rebuilds an instance from that data via the protected Parcel constructor. getView and
 * getLayoutParams give a host the inflated view and a wrap-content size.
 */
package com.melsarix.buss.home.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.widget.unit.UnitViewModel;
import com.melsarix.mutually.R;

public class EPHomeQAUnitViewModel implements UnitViewModel {
    public static final Parcelable.Creator<EPHomeQAUnitViewModel> CREATOR = new Parcelable.Creator<EPHomeQAUnitViewModel>() {
        @Override
        public EPHomeQAUnitViewModel createFromParcel(Parcel source) {
            return new EPHomeQAUnitViewModel(source);
        }

        @Override
        public EPHomeQAUnitViewModel[] newArray(int size) {
            return new EPHomeQAUnitViewModel[size];
        }
    };

    @BindString(R.string.ep_home_qa_unit_number_template)
    String strNumberTemplate;
    protected int number;
    protected String question;
    protected String answer;

    @BindView(R.id.number)
    TextView txtNumber;
    @BindView(R.id.question)
    TextView txtQuestion;
    @BindView(R.id.answer)
    TextView txtAnswer;
    protected View view;

    public EPHomeQAUnitViewModel(Context context, int number, String question, String answer) {
        view = View.inflate(context, R.layout.ep_home_qa_unit, null);
        // Binding fills strNumberTemplate as well as the views, so it must run before the template
        // is used below.
        ButterKnife.bind(this, view);

        this.number = number;
        this.question = question;
        this.answer = answer;

        // Every "$1" in the template is replaced by the decimal number. With a template such as
        // "Q$1." and number 3, the text becomes "Q3.".
        txtNumber.setText(strNumberTemplate.replace("$1", String.valueOf(number)));
        txtQuestion.setText(question);
        txtAnswer.setText(answer);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reads in exactly the order writeToParcel writes: one int, then three strings. The template
     * comes from the parcel rather than from resources because no binding runs here.
     */
    protected EPHomeQAUnitViewModel(Parcel in) {
        this.number = in.readInt();
        this.question = in.readString();
        this.answer = in.readString();
        this.strNumberTemplate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.number);
        dest.writeString(this.question);
        dest.writeString(this.answer);
        dest.writeString(this.strNumberTemplate);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
