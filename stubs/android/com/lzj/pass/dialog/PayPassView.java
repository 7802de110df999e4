/*
 * A plain six-digit password field and two buttons; each callback is skipped while no listener is
 * set.
 */
package com.lzj.pass.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the six-digit pay-password view of the com.lzj.pass library (not served here): a
 * password field that reports the sixth digit through onPassFinish, a close and a forget button.
 */
public class PayPassView extends LinearLayout {
    private static final int PASS_LENGTH = 6;
    private OnPayClickListener mListener;

    public interface OnPayClickListener {
        void onPassFinish(String passContent);

        void onPayClose();

        void onPayForget();
    }

    public PayPassView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        final EditText et = new EditText(context);
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASS_LENGTH)});
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires whenever an edit leaves six characters, so deleting and retyping the sixth
                // digit reports again.
                if (s.length() == PASS_LENGTH && mListener != null) {
                    mListener.onPassFinish(s.toString());
                }
            }
        });
        addView(et);
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPayClose();
            }
        });
        addView(close);
        Button forget = new Button(context);
        forget.setText("忘记密码?");
        forget.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPayForget();
            }
        });
        addView(forget);
    }

    public void setPayClickListener(OnPayClickListener listener) {
        mListener = listener;
    }
}
