/*
 * Checks the drag grid's adapters and callback under Robolectric, using two small adapters of text
 * rows. One test wires data and listeners through UnsignedRecyclerView's builder. It shows that a
 * click only reports a click until select mode is on, after which the click removes the item and
 * reports the new count. The other test attaches a DragCallback through ItemTouchHelper and calls
 * getMovementFlags, onMove and onSwiped directly instead of simulating touches, checking that
 * position 0 stays fixed as a header. The main looper is idled after changes so rows are rebound
 * before holders are looked up by position.
 */
package com.norretro.draglayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norretro.draglayout.adapter.ClickableAdapter;
import com.norretro.draglayout.adapter.DragAdapter;
import com.norretro.draglayout.callback.DragCallback;
import com.norretro.draglayout.holder.DragViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The drag grid: items are removed in select mode and moved or swiped away by dragging, and the
 * listeners hear of each change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DragGridTest {

    /**
     * Each row is a TextView 50 pixels high spanning the width, so these short lists fit on screen
     * and each position has a holder.
     */
    private static TextView itemView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        return view;
    }

    /**
     * Minimal ClickableAdapter that only creates rows and binds text from the inherited items
     * list; click handling comes from the classes it builds on.
     */
    static class TagAdapter extends ClickableAdapter<String, RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(itemView(parent)) { };
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }
    }

    /**
     * Drag adapter whose rows are DragViewHolders, bound with the text of getItem.
     */
    static class GridAdapter extends DragAdapter<String, DragViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DragViewHolder(itemView(parent));
        }

        @Override
        protected void bindItem(DragViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(getItem(position)));
        }
    }

    /**
     * Sets the grid as content and runs pending main-looper work, so the first layout happens and
     * holders exist.
     */
    private static void show(Activity activity, RecyclerView grid) {
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectModeClickRemovesTheItemAndOtherwiseReportsAClick() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> events = new ArrayList<>();
        UnsignedRecyclerView grid = new UnsignedRecyclerView(activity);
        TagAdapter adapter = new TagAdapter();
        grid.withAdapter(adapter)
                .withDatas(new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e")))
                .withDragListener((position, item) -> events.add("remove " + position + " " + item))
                .withItemCountListener(count -> events.add("count " + count))
                .withItemClickListener((holder, position, model) -> events.add("click " + position + " " + model));
        grid.setup();
        show(activity, grid);

        // Before select mode the click is only reported, with position and model: "click 1 b".
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        adapter.setSelectMode(true);
        // Idling lets the mode change reach the rows before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        // In select mode the click at position 2 removes "c", which is reported as "remove 2 c"
        // followed by "count 4".
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertEquals(Arrays.asList("click 1 b", "remove 2 c", "count 4"), events);
        assertEquals(Arrays.asList("a", "b", "d", "e"), grid.getDatas());

        // replaceItem swaps the data at position 1. After idling, that row is rebound and shows
        // "x".
        grid.replaceItem(1, "x");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "x", "d", "e"), grid.getDatas());
        assertEquals("x", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView).getText().toString());
    }

    @Test
    public void draggingMovesOrSwipesItemsButNeverTheHeader() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> events = new ArrayList<>();
        GridAdapter adapter = new GridAdapter();
        // Position 0 holds "header", which the callback must never move.
        adapter.setItems(new ArrayList<>(Arrays.asList("header", "a", "b", "c")));
        adapter.setItemMoveListener((from, to) -> events.add("move " + from + " " + to));
        adapter.setItemSelectListener((position, item) -> events.add("remove " + position + " " + item));
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new DragGridLayoutManager(activity, 4));
        grid.setAdapter(adapter);
        DragCallback callback = new DragCallback(adapter,
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        new ItemTouchHelper(callback).attachToRecyclerView(grid);
        show(activity, grid);

        RecyclerView.ViewHolder header = grid.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder last = grid.findViewHolderForAdapterPosition(3);
        // Zero movement flags for the header mean ItemTouchHelper can neither drag nor swipe it.
        assertEquals(0, callback.getMovementFlags(grid, header));
        assertTrue(callback.getMovementFlags(grid, first) != 0);

        // Moving position 1 onto 3 carries "a" to the end: [header, a, b, c] becomes [header, b,
        // c, a], and the move listener hears "move 1 3".
        assertTrue(callback.onMove(grid, first, last));
        assertEquals(Arrays.asList("header", "b", "c", "a"), adapter.getItems());
        // Lets the move be laid out, so position 2 resolves to the holder now showing "c".
        shadowOf(Looper.getMainLooper()).idle();
        // A swipe removes the item and reports it through the select listener as "remove 2 c",
        // leaving [header, b, a].
        callback.onSwiped(grid.findViewHolderForAdapterPosition(2), ItemTouchHelper.RIGHT);

        assertEquals(Arrays.asList("move 1 3", "remove 2 c"), events);
        assertEquals(Arrays.asList("header", "b", "a"), adapter.getItems());
    }
}
