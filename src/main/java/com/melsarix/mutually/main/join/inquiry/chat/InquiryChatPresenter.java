/*
 * Presents one inquiry chat. init reads the problem id and loads it. Loading, sending and closing
 * all end by rendering the returned detail through show, which keeps that detail for avatar and
 * openDoctor. Sending an image is a chain: chooseImage opens the picker, then onActivityResult
 * reads the bytes, uploads them and sends the returned URL through sendMessage. detach disposes of
 * pending requests and nulls the view, and the callbacks check for a null view.
 */
package com.melsarix.mutually.main.join.inquiry.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.ImageChatCard;
import com.melsarix.mutually.main.join.inquiry.InquiryService;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatAppendRequestBean;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatBean;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatCloseBean;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatCloseRequestBean;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatDetailBean;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatDoctorAudioCard;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatDoctorCard;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatUserAudioCard;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatUserCard;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.service.QSCResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One inquiry's chat (the "id" extra): its messages as cards, sending text or an image, ending
 * the inquiry from the doctor's last message, and the doctor's page.
 */
public class InquiryChatPresenter {

    /**
     * Request code that lets onActivityResult recognise the picker's result.
     */
    public static final int REQUEST_PICK_IMAGE = 0x5102;

    /**
     * Set to null by detach. Later callbacks test for that before touching the screen.
     */
    private InquiryChatActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String problemId;
    /**
     * Detail from the last render, or null before the first successful load.
     */
    private InquiryChatDetailBean detail;

    public InquiryChatPresenter(InquiryChatActivity view) {
        this.view = view;
    }

    public void init(Intent intent) {
        problemId = intent.getStringExtra(RouteParams.KEY_ID);
        // The animation stays until onDataLoaded runs in show or in the error handler.
        view.showAnimationLayout();
        load();
    }

    private void load() {
        disposables.add(InquiryService.Api.call(InquiryService.Api.get().problem(problemId))
                .subscribe(new Consumer<QSCResponse<InquiryChatDetailBean>>() {
                    @Override
                    public void accept(QSCResponse<InquiryChatDetailBean> response) {
                        show(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.onDataLoaded();
                            view.showError(throwable);
                        }
                    }
                }));
    }

    private void show(InquiryChatDetailBean detail) {
        if (view == null || detail == null) {
            return;
        }
        // The detail is stored before the loop, so avatar() gives the doctor of the answer being
        // drawn.
        this.detail = detail;
        view.onDataLoaded();
        // Any status other than closed counts as open, and the input is shown only while open.
        boolean open = !InquiryChatDetailBean.STATUS_CLOSED.equals(detail.status);
        view.setInputVisible(open);
        List<BaseCard> cards = new ArrayList<>();
        // With no contents, no message cards are drawn, though the input visibility is still set.
        List<InquiryChatBean> contents = detail.contents == null ? Collections.<InquiryChatBean>emptyList() : detail.contents;
        int lastDoctor = -1;
        for (InquiryChatBean message : contents) {
            boolean doctor = InquiryChatBean.TYPE_DOCTOR.equals(message.getType());
            // A message with no content yields no card at all.
            if (message.getContent() == null) {
                continue;
            }
            // Each message can give several cards: one for text, one per image, and one for audio.
            // For example, a doctor message with text, two images and audio gives four cards:
            // doctor text, image, image, doctor audio. lastDoctor ends on the audio card, because
            // image cards never move it.
            if (message.getContent().getText() != null) {
                cards.add(doctor ? new InquiryChatDoctorCard(message) : new InquiryChatUserCard(message));
                if (doctor) {
                    lastDoctor = cards.size() - 1;
                    ((InquiryChatDoctorCard) cards.get(lastDoctor)).url = avatar();
                }
            }
            // getImage and getAudio are used without null checks, so content must give lists for
            // them.
            for (String image : message.getContent().getImage()) {
                cards.add(new ImageChatCard(image));
            }
            if (!message.getContent().getAudio().isEmpty()) {
                if (doctor) {
                    InquiryChatDoctorAudioCard card = new InquiryChatDoctorAudioCard(message);
                    card.url = avatar();
                    cards.add(card);
                    lastDoctor = cards.size() - 1;
                } else {
                    cards.add(new InquiryChatUserAudioCard(message));
                }
            }
        }
        // The doctor's last message carries the button that ends an open inquiry.
        if (open && lastDoctor >= 0) {
            // lastDoctor is set only on doctor text cards and doctor audio cards, so the else
            // branch always holds an audio card.
            BaseCard last = cards.get(lastDoctor);
            if (last instanceof InquiryChatDoctorCard) {
                ((InquiryChatDoctorCard) last).isLastIndex = true;
            } else {
                ((InquiryChatDoctorAudioCard) last).isLastIndex = true;
            }
        }
        view.showMessages(cards);
    }

    private String avatar() {
        // Null before any detail or when the answer has no doctor.
        return detail != null && detail.doctor != null ? detail.doctor.avatar : null;
    }

    public void sendMessage(List<String> images, String text) {
        // text is null for an image-only message. On success the answer's detail is drawn
        // directly, without a separate reload.
        disposables.add(InquiryService.Api.call(InquiryService.Api.get().append(new InquiryChatAppendRequestBean(problemId, text, images)))
                .subscribe(new Consumer<QSCResponse<InquiryChatDetailBean>>() {
                    @Override
                    public void accept(QSCResponse<InquiryChatDetailBean> response) {
                        if (view != null) {
                            view.hideLoading();
                            view.clearInput();
                            show(response.data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(throwable);
                        }
                    }
                }));
    }

    public void chooseImage() {
        // Opens the system content picker for any image type.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        view.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /** A picked image is uploaded, then sent as a message of its own. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, a cancelled pick or a result without a URI are ignored.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data.getData() == null) {
            return;
        }
        byte[] bytes;
        try {
            // The bytes are read on the thread that delivers the result, before any loading state
            // is shown.
            bytes = read(data.getData());
        } catch (IOException e) {
            view.showError(e);
            return;
        }
        // The loading state is not hidden on upload success here. sendMessage hides it when its
        // own request finishes.
        view.showLoading();
        // The object name is chat/<problem id>/<current millis>.jpg, and the body is sent as
        // image/jpeg whatever format was picked.
        disposables.add(InquiryService.Api.call(InquiryService.Api.get().upload("chat/" + problemId + "/" + System.currentTimeMillis() + ".jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), bytes)))
                .subscribe(new Consumer<QSCResponse<JsonObject>>() {
                    @Override
                    public void accept(QSCResponse<JsonObject> response) {
                        // The uploaded image's URL is sent as a message with no text.
                        sendMessage(Collections.singletonList(response.data.get("url").getAsString()), null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(throwable);
                        }
                    }
                }));
    }

    private byte[] read(Uri uri) throws IOException {
        // The stream is closed by try-with-resources even when reading fails. openInputStream can
        // return null, which is turned into an IOException.
        try (InputStream in = view.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("no image");
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Ends the inquiry (the close button on the doctor's last message). */
    public void handleAction() {
        // After a successful close the chat is reloaded, so a closed status hides the input and
        // the close button.
        disposables.add(InquiryService.Api.call(InquiryService.Api.get().close(new InquiryChatCloseRequestBean(problemId)))
                .subscribe(new Consumer<QSCResponse<InquiryChatCloseBean>>() {
                    @Override
                    public void accept(QSCResponse<InquiryChatCloseBean> response) {
                        load();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.showError(throwable);
                        }
                    }
                }));
    }

    public void openDoctor() {
        // Does nothing before the first successful load or when the detail has no doctor.
        if (detail != null && detail.doctor != null) {
            Router.navigate(view.getActivity(), "/join/inquiry/doctor", RouteParams.withId(detail.doctor.id), false);
        }
    }

    public void detach() {
        // Clearing first disposes of pending requests. Nulling the view also makes the callbacks'
        // null checks skip any screen work.
        disposables.clear();
        view = null;
    }
}
