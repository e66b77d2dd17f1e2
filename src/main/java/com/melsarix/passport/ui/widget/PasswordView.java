/*
 * An EditText limited to LENGTH characters on one line. A text watcher reports every change to the
 * listener, and also reports the text as complete when it reaches exactly LENGTH characters. The
 * enter key reports the current text and whether it is complete, and is consumed. Characters can
 * be shown masked or plain, and the text color can come from a resource proxy.
 */
package com.melsarix.passport.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.melsarix.passport.res.IQSCResProxy;

/**
 * Input of a fixed-length code (the picture code): reports each change and the full code once all
 * of its characters are typed.
 */
public class PasswordView extends EditText {

    /**
     * Both the input filter and the completion check use this length.
     */
    public static final int LENGTH = 4;

    private PasswordListener passwordListener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces any filters, including one set in XML, with the length cap; pasted text longer
        // than LENGTH is cut to fit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setSingleLine(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, changes pass without any report.
                if (passwordListener == null) {
                    return;
                }
                String text = s.toString();
                passwordListener.passwordChange(text);
                // Also fires when setText sets a full code, and again after any later change that
                // leaves four characters; deleting one and retyping it reports completion a second
                // time.
                if (text.length() == LENGTH) {
                    passwordListener.passwordComplete(text);
                }
            }
        });
    }

    public void setPasswordListener(PasswordListener listener) {
        this.passwordListener = listener;
    }

    public void setCipherEnable(boolean cipherEnable) {
        // The password transformation masks characters, while HideReturns shows them plainly.
        setTransformationMethod(cipherEnable ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
    }

    public void setResProxy(IQSCResProxy resProxy) {
        if (resProxy != null) {
            // The color is looked up through the proxy under _colorPrimary; a null proxy keeps the
            // current color.
            setTextColor(getResources().getColor(resProxy.getColorRes("_colorPrimary")));
        }
    }

    public void deleteAll() {
        // The watcher then reports passwordChange with empty text.
        setText("");
    }

    public String getPassword() {
        return getText().toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && passwordListener != null) {
            // For example, with "12" typed, enter reports ("12", false).
            passwordListener.keyEnterPress(getPassword(), getPassword().length() == LENGTH);
            return true;
        }
        // Other keys, and enter when no listener is set, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public interface PasswordListener {

        void passwordChange(String changeText);

        void passwordComplete(String text);

        void keyEnterPress(String text, boolean isComplete);
    }
}
