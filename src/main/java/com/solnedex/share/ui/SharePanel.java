/*
 * Presents share targets as a full-window popup anchored to the bottom of an activity's decor
 * view. It holds a dimmed backdrop, an optional preview image, a row of media items and a cancel
 * button. Each item is inflated from a MediaBean, tagged with its media, and wired to onClick,
 * which forwards the tag and view id to the listener. The update methods find items by comparing
 * tags with a Media's string form. showPreview uses them to turn the chosen item into an
 * image-save item and, for a lone IMAGE_SHARE item, appends the ShareManager.shareMediaList
 * entries.
 */
package com.solnedex.share.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnedex.share.R;
import com.solnedex.share.ShareManager;
import com.solnedex.share.bean.Media;
import com.solnedex.share.bean.MediaBean;
import com.tools.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SharePanel extends PopupWindow implements View.OnClickListener {
    /**
     * Held weakly so the popup does not keep the activity alive; show() does nothing once the
     * activity has been collected.
     */
    private WeakReference<Activity> activityRef;
    private LayoutInflater inflater;
    private ImageView contentImage;
    private LinearLayout mediaContainer;
    private Button cancelButton;
    private List<MediaBean> mediaBeans;
    private OnItemClickListener clickListener;
    /**
     * Mirrors the last setOutsideTouchable value so that onClick can ignore taps on the
     * ll_panel_out backdrop when it is false.
     */
    private boolean outsideTouchable = true;  // 点空白处是否可以取消

    public SharePanel(Activity context, List<MediaBean> mediaBeans) {
        super(context);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activityRef = new WeakReference<>(context);
        // A null list becomes empty, so initViews adds no items.
        if (mediaBeans == null) {
            this.mediaBeans = new ArrayList<>();
        } else {
            this.mediaBeans = mediaBeans;
        }

        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        this.outsideTouchable = touchable;
    }

    public void show() {
        if (!isShowing()) {
            View parent = null;
            if (activityRef.get() != null) {
                parent = activityRef.get().getWindow().getDecorView();
            }
            if (parent != null) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Runs only when the row holds exactly one item, tagged IMAGE_SHARE. That item's LayoutParams
     * object is shared with every added item, so margins computed for length + 1 items also move
     * the existing one. Setting the params on the view again makes it lay out anew. With four list
     * entries the count is 5, so the wide-row formula applies. The new ids start at 1.
     */
    private void addExtraMedia(View view) {
        if (mediaContainer != null && mediaContainer.getChildCount() == 1 && view.getTag().toString().equals(Media.IMAGE_SHARE.toString())) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            int margin = params.leftMargin;

            for (int i = 0; i < ShareManager.shareMediaList.length; i++) {
                MediaBean bean = ShareManager.shareMediaList[i].toMediaBean();
                View itemView = createItemView(bean);

                if (i == 0) {
                    margin = calcItemMargin(itemView, ShareManager.shareMediaList.length + 1);
                    params.setMargins(margin, 0, margin, 0);
                }

                itemView.setLayoutParams(params);
                itemView.setId(i + 1);

                mediaContainer.addView(itemView);
            }

            view.setLayoutParams(params);
        }
    }

    /**
     * Returns true only when the panel is showing, bitmap is non-null, and either media is already
     * IMAGE_SAVE or an item tagged with media is found. It also turns off outside-tap cancelling.
     */
    public boolean showPreview(Bitmap bitmap, Media media) {

        if (this.isShowing() && bitmap != null) {
            this.setOutsideTouchable(false);
            contentImage.setImageBitmap(bitmap);
            contentImage.setVisibility(View.VISIBLE);

            if (media == Media.IMAGE_SAVE) {
                return true;
            }

            // updateMediaItem returns the last child when nothing matches, so the tag is checked
            // again here. The tag is switched only after addExtraMedia, which still needs the old
            // IMAGE_SHARE tag; later clicks on the item then report IMAGE_SAVE.
            View targetView = updateMediaItem(media, Media.IMAGE_SAVE);
            if (targetView != null && targetView.getTag().toString().equals(media.toString())) {
                addExtraMedia(targetView);
                targetView.setTag(Media.IMAGE_SAVE.toString());
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the first child's image on the first item whose tag equals media's string. If nothing
     * matches, it returns the last child scanned. It returns null for an empty flag, a missing
     * container or an empty row.
     */
    public View setMediaIcon(Media media, String iconFlag) {
        if (TextUtils.isEmpty(iconFlag) || mediaContainer == null) {
            return null;
        }

        View item = null;
        int count = mediaContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            item = mediaContainer.getChildAt(i);
            if (item.getTag().equals(media.toString())) {
                if (item instanceof LinearLayout) {
                    ((ImageView) ((LinearLayout) item).getChildAt(0)).setImageResource(iconResIdFor(iconFlag));
                }
                break;
            }
        }

        return item;
    }

    /**
     * Same search as setMediaIcon, but sets the label held in the item's second child.
     */
    public View setMediaText(Media media, String text) {
        if (TextUtils.isEmpty(text) || mediaContainer == null) {
            return null;
        }

        View item = null;
        int count = mediaContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            item = mediaContainer.getChildAt(i);

            if (item.getTag().equals(media.toString())) {
                if (item instanceof LinearLayout) {
                    ((TextView) ((LinearLayout) item).getChildAt(1)).setText(text);
                }
                break;
            }
        }

        return item;
    }

    /**
     * Gives the first item tagged with target's string newMedia's key-based icon, and newMedia's
     * value as its text. The tag itself is left unchanged.
     */
    public View updateMediaItem(Media target, Media newMedia) {
        if (target == null || newMedia == null || mediaContainer == null) {
            return null;
        }

        View item = null;
        int count = mediaContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            item = mediaContainer.getChildAt(i);

            if (item.getTag().toString().equals(target.toString())) {
                if (item instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) item;
                    ((ImageView) layout.getChildAt(0)).setImageResource(iconResIdFor(newMedia.getKey()));
                    ((TextView) layout.getChildAt(1)).setText(newMedia.getValue());
                }
                break;
            }
        }

        return item;
    }

    /**
     * Puts equal margins on both sides of each item. Below 5 items, the leftover screen width is
     * split into 2 * count margins: width 1080 with 4 items 200 wide gives (1080 - 800) / 8 = 35.
     * From 5 items on, the margins fit four and a half items across: (1080 - 900) / 9 = 20.
     */
    private int calcItemMargin(View self, int itemCount) {
        int margin = 0;
        if (itemCount <= 0) {
            return margin;
        }

        int width, itemWidth;
        width = ScreenUtils.getScreenWidth(self.getContext());
        itemWidth = measureWidth(self);

        if (itemCount >= 1 && itemCount < 5) {
            margin = (int) ((width - itemWidth * itemCount) / (itemCount * 2f));
        } else if (itemCount >= 5) {
            margin = (int) ((width - itemWidth * 4.5f) / 9f);
        }

        return margin;
    }

    /**
     * The measured width of the first item is taken as the width of every item.
     */
    private int measureWidth(View self) {
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.MATCH_PARENT;
        self.measure(w, h);
        return self.getMeasuredWidth();
    }

    /**
     * Focusable and outside-touchable by default, with a background drawable that has no bitmap,
     * so nothing is painted behind the content.
     */
    private void setupWindow(View contentView) {
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable(null, (Bitmap) null));
        setContentView(contentView);
    }

    private void initViews() {
        View view = inflater.inflate(R.layout.layout_share_panel, null, false);
        // 暗灰色背景
        view.setBackgroundColor(Color.argb(80, 0, 0, 0));
        // 淡淡入场
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(250);
        view.setAnimation(aa);
        view.findViewById(R.id.ll_panel_out).setOnClickListener(this);
        contentImage = (ImageView) view.findViewById(R.id.img_content);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentImage.getLayoutParams();
        // The preview is 29/36 of the screen width at a 29:40 ratio; a 1080-pixel screen gives 870
        // x 1200.
        params.width = (int)(ScreenUtils.getScreenWidth(view.getContext()) * 29f / 36f);
        params.height = (int)(params.width * 40f / 29f);
        contentImage.setLayoutParams(params);

        mediaContainer = (LinearLayout) view.findViewById(R.id.ll_media);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);

        // One params object is shared by all items, so the margin computed from the first item
        // applies to every one. Ids run from 0.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int itemCount = mediaBeans.size();
        int margin = 0;
        for (int i = 0; i < itemCount; i++) {
            View itemView = createItemView(mediaBeans.get(i));

            if (i == 0) {
                margin = calcItemMargin(itemView, itemCount);
                params.setMargins(margin, 0, margin, 0);
            }

            itemView.setLayoutParams(params);
            itemView.setId(i);
            mediaContainer.addView(itemView);
        }

        cancelButton.setOnClickListener(this);

        setupWindow(view);
    }

    private View createItemView(MediaBean bean) {
        View itemView = inflater.inflate(R.layout.layout_media_item, null, false);
        MediaViewHolder holder = new MediaViewHolder(itemView);
        holder.bind(bean);
        itemView.setTag(bean.media);
        itemView.setOnClickListener(this);

        return itemView;
    }

    /**
     * Reads the static R.drawable field named by the lowercased flag, so "QQ" looks up a field
     * named qq. The argument to getInt is ignored for a static field. Any failure, including a
     * null flag or a missing field, falls back to default_media_icon.
     */
    private int iconResIdFor(String flag){
        int icon;

        try {
            Field field = R.drawable.class.getField(flag.toLowerCase());
            icon = field.getInt(field.getName());
        } catch (Exception e) {
            icon = R.drawable.default_media_icon;
        }

        return icon;
    }

    class MediaViewHolder {
        ImageView icon;
        TextView nameText;

        MediaViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.img_item);
            nameText = (TextView) view.findViewById(R.id.tv_media_name);
        }

        public void bind(MediaBean bean) {
            icon.setImageResource(iconResIdFor(bean.key));
            nameText.setText(bean.value);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            if (v.getId() == R.id.ll_panel_out && !this.outsideTouchable) {
                return;
            }

            clickListener.onItemClick(v.getTag().toString(), v.getId());
        }
    }

    /**
     * item is the clicked view's tag as a string, which for share items is the media's string
     * form; id is the view id.
     */
    public interface OnItemClickListener {
        void onItemClick(String item, int id);
    }
}
