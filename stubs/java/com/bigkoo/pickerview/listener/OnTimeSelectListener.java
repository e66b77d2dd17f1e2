// Stand-in for Bigkoo Android-PickerView (com.contrarywind:Android-PickerView, not served by Maven Central):
// the listener called with the picked time.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
