package com.melsarix.mutually.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.melsarix.mutually.R;

/**
 * A dialog whose content a subclass puts into the frame's stub (inflateStub) and then sets up
 * (onStubInflated); the frame's close button dismisses it.
 */
public class BaseDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mutually_base_dialog, container, false);
        view.findViewById(R.id.base_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        inflateStub((ViewStub) view.findViewById(R.id.base_dialog_stub));
        return view;
    }

    protected void inflateStub(ViewStub viewStub) {
        onStubInflated(viewStub.inflate());
    }

    protected void onStubInflated(View view) {
    }
}
