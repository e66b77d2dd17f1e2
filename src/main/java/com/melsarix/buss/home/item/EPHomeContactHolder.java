/*
 * Lists contact entries as clickable text lines in a vertical container. For each contact, the
 * string template is filled with its title and description, and the title's first occurrence is
 * coloured. A new TextView then receives that styled text, the bean as its tag and the item's
 * click listener. One builder and one span are reused across entries, so each added entry's text
 * and span are cleared before the next is appended.
 */
package com.melsarix.buss.home.item;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.buss.home.bean.EPHomeContactBean;
import com.melsarix.lib.widget.adapter.BaseItemHolder;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.mutually.R;

public class EPHomeContactHolder extends BaseItemHolder<ContactItem> {
    /**
     * The "$1" and "$2" placeholders are filled with String.replace, which matches literally, not
     * as a regular expression.
     */
    @BindString(R.string.ep_home_contact_template) String strTemplate;

    @BindView(R.id.container) LinearLayout container;

    /**
     * Scratch buffer that holds one entry's text between append and clear.
     */
    final SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
    final ForegroundColorSpan highlightSpan;

    public EPHomeContactHolder(Context context) {
        super(View.inflate(context, R.layout.ep_home_contact, null));
        ButterKnife.bind(this, itemView);

        // A single span instance is set on each entry's text in turn; clearSpans detaches it
        // before its next use.
        highlightSpan = new ForegroundColorSpan(ResourcesCompat.getColor(
                context.getResources(), R.color.text_grey, context.getTheme()));
    }

    @Override
    protected void bind(ContactItem item, ItemAdapter parent) {
        super.bind(item, parent);

        synchronized (container) {
            container.removeAllViews();

            Context context = container.getContext();
            Resources r = context.getResources();
            int space = r.getDimensionPixelSize(R.dimen.space_normal);
            int index = 0;

            for (EPHomeContactBean.EPHomeContactUnitBean bean : item.contacts) {
                // "$1" takes the title, "$2" the description; the title part is then coloured
                String text = strTemplate.replace("$1", bean.title).replace("$2", bean.description);
                spannableBuilder.append(text);
                // For example, template "$1: $2" with title "Phone" and description "123" gives
                // "Phone: 123", so start is 0 and the colour covers characters 0 to 5.
                int start = text.indexOf(bean.title);

                if (start >= 0) {
                    // -2 is LayoutParams.WRAP_CONTENT for both width and height.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                    // index only advances for lines actually added, so the first added line has no
                    // top margin.
                    lp.topMargin = index == 0 ? 0 : space;

                    spannableBuilder.setSpan(highlightSpan, start, start + bean.title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    TextView textView = createTextView(context, r);
                    textView.setText(spannableBuilder);
                    textView.setTag(bean);
                    textView.setOnClickListener(item.clickListener);

                    container.addView(textView, lp);

                    spannableBuilder.clearSpans();
                    spannableBuilder.clear();

                    index++;
                }
            }
        }
    }

    private TextView createTextView(Context context, Resources r) {
        TextView textView = new TextView(context);
        // The size is given in raw pixels because getDimensionPixelSize has already converted the
        // dimension.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimensionPixelSize(R.dimen.text_size_small));
        textView.setTextColor(ResourcesCompat.getColor(r, R.color.black, context.getTheme()));

        return textView;
    }
}
