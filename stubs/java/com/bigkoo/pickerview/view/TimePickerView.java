// Stand-in for Bigkoo Android-PickerView (com.contrarywind:Android-PickerView, not served by Maven Central):
// a dialog with the platform TimePicker (hour and minute) and cancel/submit buttons; submit hands the
// picked time, on the date set with setDate, to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final TimePicker picker;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        dialog = new Dialog(options.context);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(options.context);
        TextView cancel = button(options.cancelText, options.cancelColor);
        TextView title = button(options.titleText, options.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, options.titleSize);
        TextView submit = button(options.submitText, options.submitColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 2));
        bar.addView(submit, new LinearLayout.LayoutParams(0, -2, 1));
        // Unlike the library's wheels, only this platform hour/minute picker is shown: seconds
        // always come back as 0, and the date part changes only through setDate.
        picker = new TimePicker(options.context);
        picker.setIs24HourView(true);
        root.addView(bar);
        root.addView(picker);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            Calendar picked = (Calendar) date.clone();
            picked.set(Calendar.HOUR_OF_DAY, picker.getHour());
            picked.set(Calendar.MINUTE, picker.getMinute());
            picked.set(Calendar.SECOND, 0);
            dismiss();
            if (options.listener != null) {
                options.listener.onTimeSelect(picked.getTime(), v);
            }
        });
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(options.context);
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    public void setDate(Calendar date) {
        if (date != null) {
            this.date = (Calendar) date.clone();
            picker.setHour(date.get(Calendar.HOUR_OF_DAY));
            picker.setMinute(date.get(Calendar.MINUTE));
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
