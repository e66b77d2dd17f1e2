/*
 * A bottom sheet that lays out the items of a caller-supplied ItemAdapter in a four-column grid,
 * with one action button below it. By default the button dismisses the sheet. Subclasses set the
 * adapter field and can override createCloseListener before the view is created, and the fragment
 * releases the adapter when it is destroyed.
 */
package com.melsarix.lib.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.util.SingleClickListener;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.mutually.R;

public class BottomGridDialogFragment extends BottomSheetDialogFragment {
    @BindView(R.id.container)
    RecyclerView grid;
    @BindView(R.id.action)
    Button btnAction;

    protected ItemAdapter adapter;
    protected View.OnClickListener actionListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is built in onCreate so it already exists when onCreateView attaches it to
        // the button.
        actionListener = createCloseListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.bottom_grid_dialog, container);
        ButterKnife.bind(this, root);
        // Four items per row, so with 6 items the grid has two rows: four items, then two.
        grid.setLayoutManager(new GridLayoutManager(root.getContext(), 4));
        // If no adapter was assigned, null is passed and the grid stays empty.
        grid.setAdapter(adapter);
        btnAction.setOnClickListener(actionListener);
        return root;
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // The adapter is released only at fragment destruction, not when the view is
            // destroyed, so it outlives view recreation.
            adapter.release();
        }
        super.onDestroy();
    }

    protected View.OnClickListener createCloseListener() {
        return new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Dismissing with state loss allowed avoids the exception a plain dismiss throws
                // after the host activity has saved its state.
                dismissAllowingStateLoss();
            }
        };
    }
}
