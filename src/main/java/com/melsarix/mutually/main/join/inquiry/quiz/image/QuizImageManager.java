/*
 * Manages the picture grid of the question form. onAddImage launches a system picker.
 * handleActivityResult copies each returned image into the cache directory, appends an ImageBean
 * and starts its upload. Each upload callback records the URL or a failure on that bean and
 * redraws the grid. The images list holds all the state and refresh rebuilds every card from it,
 * so list indexes equal adapter positions. The form reads the results through getImagePaths, and
 * isUploading reports whether any upload is still pending.
 */
package com.melsarix.mutually.main.join.inquiry.quiz.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.ImageAddCard;
import com.melsarix.mutually.main.join.inquiry.InquiryService;
import com.melsarix.mutually.main.join.inquiry.quiz.listener.ImageEditListener;
import com.melsarix.mutually.photo.bean.ImageBean;
import com.melsarix.mutually.service.QSCResponse;
import com.tools.utils.FileProviderUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The question's picture grid: picks up to {@link #MAX_IMAGES} images, uploads each at once and
 * keeps its state (uploading, uploaded, failed); the add button shows while there is room.
 */
public class QuizImageManager implements ImageEditListener, CardAdapter.OnItemClickListener {

    public static final int MAX_IMAGES = 9;
    /**
     * Request code sent with the picker intent and matched in handleActivityResult.
     */
    public static final int REQUEST_PICK_IMAGE = 0x5101;

    private final Activity activity;
    private final CardAdapter adapter;
    /**
     * Kept in grid order; each upload callback updates its entry's mUploadStatus and mImageUrl in
     * place.
     */
    private final List<ImageBean> images = new ArrayList<>();
    /**
     * Holds every upload so that release can dispose them all.
     */
    private final CompositeDisposable uploads = new CompositeDisposable();

    public QuizImageManager(Activity activity) {
        this.activity = activity;
        this.adapter = new CardAdapter(activity);
        this.adapter.setOnItemClickListener(this);
        // Draws the first grid, which holds only the add card.
        refresh();
    }

    public CardAdapter getAdapter() {
        return adapter;
    }

    /** The URLs of the uploaded images, in the grid's order. */
    public List<String> getImagePaths() {
        List<String> paths = new ArrayList<>();
        for (ImageBean image : images) {
            // Images that are still uploading or have failed are skipped, so the list can be
            // shorter than the grid.
            if (image.mUploadStatus == ImageBean.STATUS_SUCCESS && !TextUtils.isEmpty(image.mImageUrl)) {
                paths.add(image.mImageUrl);
            }
        }
        return paths;
    }

    public boolean isUploading() {
        for (ImageBean image : images) {
            if (image.mUploadStatus == ImageBean.STATUS_UPLOADING) {
                return true;
            }
        }
        return false;
    }

    /** Adds the picked images while there is room; the rest are left out with a notice. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other requests, a cancelled pick and a result without data are all ignored.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> picked = new ArrayList<>();
        // A multiple selection arrives as ClipData; a single pick may come only through getData.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                picked.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        for (Uri uri : picked) {
            // Example: with 7 images, picking 4 adds two, then the third finds 9 images, shows the
            // notice and drops the rest.
            if (images.size() >= MAX_IMAGES) {
                Toast.makeText(activity, "最多只能选择" + MAX_IMAGES + "张图片", Toast.LENGTH_SHORT).show();
                break;
            }
            File file = copy(uri);
            // A failed copy skips this image without taking a slot.
            if (file != null) {
                ImageBean image = new ImageBean();
                image.imgPath = file.getAbsolutePath();
                images.add(image);
                upload(image);
            }
        }
        // One redraw after the whole batch; each upload redraws again when it finishes.
        refresh();
    }

    @Override
    public void onAddImage(int position) {
        // handleActivityResult checks the limit again, since one pick can return more images than
        // there is room for.
        if (images.size() >= MAX_IMAGES) {
            Toast.makeText(activity, "最多只能选择" + MAX_IMAGES + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Asks the picker to allow several images at once.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onDeleteClick(int position) {
        // Positions outside the image range are ignored, such as the add card at index
        // images.size().
        if (position >= 0 && position < images.size()) {
            images.remove(position);
            refresh();
        }
    }

    @Override
    public void onImageClick(int position) {
        if (position >= 0 && position < images.size()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The cached copy is exposed through a content URI with a read grant so that the
            // external viewer can open it.
            intent.setDataAndType(FileProviderUtils.getUriForFile(activity, new File(images.get(position).imgPath), intent), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // If no app can view images nothing happens, which avoids an
            // ActivityNotFoundException.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onRetryClick(int position) {
        if (position >= 0 && position < images.size()) {
            // Retries with the same bean and its cached file; the status turns back to uploading
            // at once.
            upload(images.get(position));
            refresh();
        }
    }

    @Override
    public void onItemOnclick(int position) {
    }

    public void release() {
        uploads.clear();
    }

    private void upload(final ImageBean image) {
        // Set before the request so that isUploading reports true and the card redraws as
        // uploading.
        image.mUploadStatus = ImageBean.STATUS_UPLOADING;
        // The body is the cached copy, sent as image/jpeg whatever format was picked.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), new File(image.imgPath));
        uploads.add(InquiryService.Api.call(InquiryService.Api.get().upload(image.uuid, body))
                .subscribe(new Consumer<QSCResponse<JsonObject>>() {
                    @Override
                    public void accept(QSCResponse<JsonObject> response) {
                        // The URL is the "url" member of the response data; missing data or a
                        // missing member leaves it null.
                        image.mImageUrl = response.data != null && response.data.has("url") ? response.data.get("url").getAsString() : null;
                        // A response without a URL counts as a failed upload.
                        image.mUploadStatus = image.mImageUrl == null ? ImageBean.STATUS_FAILED : ImageBean.STATUS_SUCCESS;
                        refresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        image.mUploadStatus = ImageBean.STATUS_FAILED;
                        refresh();
                    }
                }));
    }

    private void refresh() {
        List<BaseCard> cards = new ArrayList<BaseCard>(images);
        // The add card is appended only below MAX_IMAGES, so a full grid of 9 has no add card.
        if (images.size() < MAX_IMAGES) {
            cards.add(new ImageAddCard());
        }
        adapter.clear();
        adapter.addCards(cards);
    }

    /** A private copy of the picked image, so it can be shown and uploaded from a file. */
    private File copy(Uri uri) {
        // The nanoTime suffix gives each copy its own file name in the cache directory.
        File file = new File(activity.getCacheDir(), "quiz_" + System.nanoTime() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null; the image is then treated as not copied.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            // Any read or write failure drops this image.
            return null;
        }
    }
}
