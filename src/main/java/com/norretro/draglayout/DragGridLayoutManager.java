/*
 * A grid layout manager that, when either measure spec is not EXACTLY, works out its own size from
 * one measured child instead of laying out every item. The first position within the state's item
 * count is measured once per pass, with the unspecified spec along the layout axis. Its size is
 * kept in measuredSize and reused for all other positions, and one row or column is added per
 * span-count positions until the bounded size is reached. measureChild marks the child's layout
 * params insets dirty through reflection before and after measuring, and a static flag stops
 * further attempts after the first failure.
 */
package com.norretro.draglayout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

public class DragGridLayoutManager extends GridLayoutManager {
	
	/**
	 * Used both as the values 0 and 1 and as measuredSize indices: index 0 holds width and index 1
	 * holds height.
	 */
	private static final int DEFAULT_FLAG = 0;
    private static final int FLAG_ENABLED = 1;
    /**
     * Length along the layout axis that is assumed before any child has been measured.
     */
    private static final int DEFAULT_CHILD_SIZE = 500;
    /**
     * Width and height of one child, including margins. The array is kept across measure passes,
     * so a pass that cannot measure reuses the last values.
     */
    private final int measuredSize[] = new int[2];
	
	private final RecyclerView recyclerView = null;
	
	private int childSize = DEFAULT_CHILD_SIZE;
    private int lastState = 0;
    /**
     * Reflective handle to the layout params field, looked up once and shared by all instances.
     */
    private static Field insetsDirtyField;
    /**
     * Static, so one failure disables marking for every instance for the rest of the process.
     */
    private static boolean canMarkInsetsDirty = true;
    /**
     * Scratch rect filled by calculateItemDecorationsForChild. It is reused to avoid allocating on
     * each measure.
     */
    private final Rect decorRect = new Rect();
    /**
     * Set once the vertical path has measured a child in the current pass. Together with
     * measuredRow it is reset before each loop, so only one child is measured per pass.
     */
    private boolean measuredColumn = false;
    private boolean measuredRow = false;

	public DragGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	public DragGridLayoutManager(Context context, int spanCount, int orientation,
								 boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	public DragGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
								 int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	/**
	 * When both specs are EXACTLY, the superclass measures. Otherwise the size is estimated from a
	 * single measured child, reused for every position.
	 */
	@Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            int hasWidthBound;
            int hasHeightBound;
            int exactWidth;
            int exactHeight;
            int widthMode = View.MeasureSpec.getMode(widthSpec);
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            int widthSize = View.MeasureSpec.getSize(widthSpec);
            int heightSize = View.MeasureSpec.getSize(heightSpec);
            // Any mode other than UNSPECIFIED caps the size.
            if (widthMode != View.MeasureSpec.UNSPECIFIED) {
                hasWidthBound = FLAG_ENABLED;
            } else {
                hasWidthBound = DEFAULT_FLAG;
            }
            if (heightMode != View.MeasureSpec.UNSPECIFIED) {
                hasHeightBound = FLAG_ENABLED;
            } else {
                hasHeightBound = DEFAULT_FLAG;
            }
            if (widthMode == View.MeasureSpec.EXACTLY) {
                exactWidth = FLAG_ENABLED;
            } else {
                exactWidth = DEFAULT_FLAG;
            }
            if (heightMode == View.MeasureSpec.EXACTLY) {
                exactHeight = FLAG_ENABLED;
            } else {
                exactHeight = DEFAULT_FLAG;
            }
            int unspecified = unspecifiedMeasureSpec();
            // The estimate is used when at least one dimension is not EXACTLY; both EXACTLY falls
            // through to the superclass.
            if (exactWidth == 0 || exactHeight == 0) {
                int vertical;
                if (getOrientation() == VERTICAL) {
                    vertical = FLAG_ENABLED;
                } else {
                    vertical = DEFAULT_FLAG;
                }
                // Seeds measuredSize only if nothing has been measured yet, so a position that
                // fails to measure still has a usable size.
                initDefaultSizes(widthSize, heightSize, vertical != 0);
                // Empties the recycler before children are fetched for measuring.
                recycler.clear();
                int stateItemCount = state.getItemCount();
                int itemCount = getItemCount();
                int totalWidth = DEFAULT_FLAG;
                int totalHeight = DEFAULT_FLAG;
                this.measuredColumn = false;
                this.measuredRow = false;
                // Loops over getItemCount() positions, not state.getItemCount(). Positions at or past
                // state.getItemCount() log a warning and reuse the stored size.
                for (int i = DEFAULT_FLAG; i < itemCount; i++) {
                    if (vertical != 0) {
                        if (i < stateItemCount) {
                            if (!this.measuredColumn) {
                                this.measuredColumn = true;
                                // Vertical grid: the child is bounded by the container width and
                                // left unspecified in height. Every later position reuses the
                                // result.
                                measureChild(recycler, i, widthSize, unspecified, this.measuredSize);
                            }
                        } else {
                            warnChildNotMeasured(i);
                        }
                        // The cross size is added once every getSpanCount() positions. Example: 4 spans
                        // and 10 positions, so rows count at 0, 4 and 8, making 3 times the child
                        // height.
                        if (i % getSpanCount() == 0) {
                            totalHeight += this.measuredSize[FLAG_ENABLED];
                        }
                        if (i == 0) {
                            // The content width is one child's width (with margins), not the span
                            // count times it.
                            totalWidth = this.measuredSize[DEFAULT_FLAG];
                        }
                        // Stops early once the height bound is reached. Example: bound 1000 and
                        // child height 300 with 4 spans give 300, 600, 900 and 1200 at i = 0, 4, 8
                        // and 12, so the loop breaks at i = 12.
                        if (hasHeightBound != 0 && totalHeight >= heightSize) {
                            break;
                        }
                    } else {
                        // Horizontal grid mirrors the vertical path, with width and height
                        // swapped.
                        if (i < stateItemCount) {
                            if (!this.measuredRow) {
                                this.measuredRow = true;
                                measureChild(recycler, i, unspecified, heightSize, this.measuredSize);
                            }
                        } else {
                            warnChildNotMeasured(i);
                        }
                        if (i % getSpanCount() == 0) {
                            totalWidth += this.measuredSize[DEFAULT_FLAG];
                        }
                        if (i == 0) {
                            totalHeight = this.measuredSize[FLAG_ENABLED];
                        }
                        if (hasWidthBound != 0 && totalWidth >= widthSize) {
                            break;
                        }
                    }
                }
                int width;
                if (exactWidth != 0) {
                    width = widthSize;
                } else {
                    // A non-exact size is content plus padding, capped by the spec size under
                    // AT_MOST. Example: 900 + 20 padding = 920 against AT_MOST 800 gives 800;
                    // under UNSPECIFIED it stays 920.
                    width = totalWidth + (getPaddingLeft() + getPaddingRight());
                    if (hasWidthBound != 0) {
                        width = Math.min(width, widthSize);
                    }
                }
                int height;
                if (exactHeight != 0) {
                    height = heightSize;
                } else {
                    height = totalHeight + (getPaddingTop() + getPaddingBottom());
                    if (hasHeightBound != 0) {
                        height = Math.min(height, heightSize);
                    }
                }
                setMeasuredDimension(width, height);
                if (this.recyclerView != null && this.lastState == FLAG_ENABLED) {
                    // Whether the measured content reaches the bounded size in the layout direction
                    boolean filled = (vertical == 0 || (hasHeightBound != 0 && height >= heightSize))
                            && (vertical != 0 || (hasWidthBound != 0 && width >= widthSize));
                    ViewCompat.setOverScrollMode(this.recyclerView, filled ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
                }
                return;
            }
            // Both specs are EXACTLY, so the superclass does the usual measuring.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
	
	/**
	 * Size 0 with mode UNSPECIFIED. The child takes its natural length along the layout axis.
	 */
	public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
	
	/**
	 * Runs only while both entries are 0. Example: vertical, 1080 wide, childSize 500 gives {1080,
	 * 500}; horizontal, 1920 high gives {500, 1920}.
	 */
	private void initDefaultSizes(int containerWidth, int containerHeight, boolean vertical) {
        if (this.measuredSize[DEFAULT_FLAG] == 0 && this.measuredSize[FLAG_ENABLED] == 0) {
                if (vertical) {
                        this.measuredSize[DEFAULT_FLAG] = containerWidth;
                        this.measuredSize[FLAG_ENABLED] = this.childSize;
                } else {
                        this.measuredSize[DEFAULT_FLAG] = this.childSize;
                        this.measuredSize[FLAG_ENABLED] = containerHeight;
                }
        }
	}
	
	/**
	 * Fetches the view for a position and measures it with padding, margins and decoration insets
	 * taken off the available size. It writes the decorated size plus margins into
	 * measuredDimension, then returns the view to the recycler.
	 */
	private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec,
                int[] measuredDimension) {
        View child;
        try {
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            Log.w("LinearLayoutManager", "LinearLayoutManager doesn't work well with animations. Consider switching them off", e);
            return;
        }
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        int hMargin = p.leftMargin + p.rightMargin;
        int vMargin = p.topMargin + p.bottomMargin;
        // Marked dirty first so calculateItemDecorationsForChild recomputes the insets instead of
        // using cached ones.
        markInsetsDirty(p);
        calculateItemDecorationsForChild(child, decorRect);
        int decorWidth = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        int decorHeight = getTopDecorationHeight(child) + getBottomDecorationHeight(child);
        child.measure(getChildMeasureSpec(widthSpec, (hPadding + hMargin) + decorWidth, p.width, canScrollHorizontally()), getChildMeasureSpec(heightSpec, (vPadding + vMargin) + decorHeight, p.height, canScrollVertically()));
        // Width is the decorated measured width plus left and right margins; height likewise with
        // top and bottom margins.
        measuredDimension[DEFAULT_FLAG] = (getDecoratedMeasuredWidth(child) + p.leftMargin) + p.rightMargin;
        measuredDimension[FLAG_ENABLED] = (getDecoratedMeasuredHeight(child) + p.bottomMargin) + p.topMargin;
        // Marked dirty again so the real layout pass recomputes insets for this view rather than
        // reusing the ones from this measurement.
        markInsetsDirty(p);
        recycler.recycleView(child);
	}
	
	/**
	 * Looks up the field on first use and caches it. Either reflection failure clears
	 * canMarkInsetsDirty, so later calls return at once.
	 */
	private static void markInsetsDirty(RecyclerView.LayoutParams params) {
        if (canMarkInsetsDirty) {
            try {
                if (insetsDirtyField == null) {
                    insetsDirtyField =  RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                    insetsDirtyField.setAccessible(true);
                }
                insetsDirtyField.set(params, true);
            } catch (NoSuchFieldException e) {
                disableInsetsDirty();
            } catch (IllegalAccessException e2) {
                disableInsetsDirty();
            }
        }
    }
	
	private static void disableInsetsDirty() {
        canMarkInsetsDirty = false;
        Log.w("LinearLayoutManager", "Can't make LayoutParams insets dirty, decorations measurements might be incorrect");
	}
	
	/**
	 * Called for positions at or past the state's item count, whose size comes from measuredSize
	 * instead.
	 */
	private void warnChildNotMeasured(int position) {
        Log.w("LinearLayoutManager", new StringBuilder().append("Can't measure child #").append(position).append(", previously used dimensions will be reused.").append("To remove this message either use #setChildSize() method or don't run RecyclerView animations").toString());
	}

	/**
	 * Only delegates to the superclass.
	 */
	@Override
	public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
		super.onItemsRemoved(recyclerView, positionStart, itemCount);
	}

}
