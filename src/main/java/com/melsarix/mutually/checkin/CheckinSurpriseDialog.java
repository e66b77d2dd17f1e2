/*
 * Shows a dialog with a surprise bonus, a picture and a close button. The caller supplies the
 * result through setResult; onCreateView inflates the layout, clears the window background, fixes
 * the width and wires the close button, and onViewCreated draws the bonus with its amount enlarged
 * and loads the picture. The result is stored in the fragment's state so a recreated dialog shows
 * it again.
 */
package com.melsarix.mutually.checkin;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.mutually.R;
import com.melsarix.mutually.dialog.BaseDialogFragment;
import com.melsarix.mutually.checkin.bean.CheckinResultBean;
import com.melsarix.widget.QSCImageView;

public class CheckinSurpriseDialog extends BaseDialogFragment implements View.OnClickListener {

    private CheckinResultBean result;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.checkin_surpirse_dialog, container, false);
        Window window = getDialog().getWindow();
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        ButterKnife.bind(this, contentView);

        adjustWidth(contentView);

        btnClose.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setResult must be called before the view is created, otherwise the dialog shows no bonus
        // and no picture. A dialog recreated after a configuration change takes it from its state.
        if (savedInstanceState != null) {
            result = savedInstanceState.getParcelable("result");
        }
        if (result != null) {
            Resources resources = getResources();
            // Example: bonusCritical "8.8" and a template "Got $1 yuan" give "Got 8.8 yuan",
            // startIndex 4 and a span over 4 to 7, so only the amount is enlarged. The template
            // must contain $1, or indexOf returns -1 and setSpan rejects the range.
            String bonusTemplate = resources.getString(R.string.checkin_surprise_bonus_template)
                    .replace("$1", result.bonusCritical);
            int startIndex = bonusTemplate.indexOf(result.bonusCritical);
            SpannableStringBuilder ssb = new SpannableStringBuilder(bonusTemplate);
            // applyDimension converts 60sp to pixels for the current density and font scale, the
            // unit AbsoluteSizeSpan's single-argument constructor expects.
            ssb.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 60, resources.getDisplayMetrics())),
                    startIndex,
                    startIndex + result.bonusCritical.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            txtBonus.setText(ssb);

            imgPicture.setImageURI(Uri.parse(result.qrcode));
        }
    }

    @BindView(R.id.close)
    ImageView btnClose;
    @BindView(R.id.bonus)
    TextView txtBonus;
    @BindView(R.id.picture)
    QSCImageView imgPicture;

    /**
     * Sets the content view to the default dialog width from resources; a view inflated without a
     * parent has no layout params, so wrap-content height params are created for it.
     */
    protected void adjustWidth(View container) {
        int width = getResources().getDimensionPixelSize(R.dimen.closeable_dialog_width_default);
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = width;
        }
        container.setLayoutParams(lp);
    }

    /**
     * A later call changes only what onSaveInstanceState stores, not the views already drawn.
     */
    public void setResult(CheckinResultBean result) {
        this.result = result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key onViewCreated reads back after recreation.
        outState.putParcelable("result", result);
    }

    @Override
    public void onClick(View v) {
        if (v == btnClose) {
            dismiss();
        }
    }
}
