/*
 * String keys for the share module. There are five show keys, one per content kind (text, image,
 * music, video, link). Each kind also gets success, error and cancel result keys, all named
 * share_result_<kind>_<outcome>. That gives fifteen result keys plus the five show keys.
 */
package com.caldevo.main.modules.share.keys;

public class ShareKeys {

    /**
     * The show keys use the share_show_<kind> pattern and no outcome part.
     */
    public static final String SHOW_TEXT = "share_show_text";
    public static final String SHOW_IMG = "share_show_img";
    public static final String SHOW_MUSIC = "share_show_music";
    public static final String SHOW_VIDEO = "share_show_video";
    public static final String SHOW_LINK = "share_show_link";

    /**
     * Each result group lists link first, while the show group lists it last; the values, not the
     * order, tie a kind to its keys.
     */
    public static final String RESULT_LINK_SUCCESS = "share_result_link_success";
    public static final String RESULT_TEXT_SUCCESS = "share_result_text_success";
    public static final String RESULT_IMG_SUCCESS = "share_result_img_success";
    public static final String RESULT_MUSIC_SUCCESS = "share_result_music_success";
    public static final String RESULT_VIDEO_SUCCESS = "share_result_video_success";

    /**
     * The error keys mirror the success keys in the same five kinds.
     */
    public static final String RESULT_LINK_ERROR = "share_result_link_error";
    public static final String RESULT_TEXT_ERROR = "share_result_text_error";
    public static final String RESULT_IMG_ERROR = "share_result_img_error";
    public static final String RESULT_MUSIC_ERROR = "share_result_music_error";
    public static final String RESULT_VIDEO_ERROR = "share_result_video_error";

    /**
     * The cancel keys complete the three outcomes for every kind.
     */
    public static final String RESULT_LINK_CANCEL = "share_result_link_cancel";
    public static final String RESULT_TEXT_CANCEL = "share_result_text_cancel";
    public static final String RESULT_IMG_CANCEL = "share_result_img_cancel";
    public static final String RESULT_MUSIC_CANCEL = "share_result_music_cancel";
    public static final String RESULT_VIDEO_CANCEL = "share_result_video_cancel";
}
