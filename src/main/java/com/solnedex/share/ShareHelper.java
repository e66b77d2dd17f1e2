/*
 * Turns share-target keys into MediaBean lists, decodes Base64 images into bitmaps, and sends
 * share analytics events through the UmengStatistics singleton. The report methods choose an event
 * key from the content type ("IMG", "IMG_BASE64", "LINK"), the channel string or a result code.
 * They attach source and content id, with null replaced by "unknown". When no key applies, they
 * send nothing.
 */
package com.solnedex.share;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.solnedex.share.bean.Media;
import com.solnedex.share.bean.MediaBean;
import com.solnedex.statistics.UmengStatistics;
import com.tools.utils.BitmapHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareHelper {

    /**
     * Returns null for a null array, and otherwise a new list with one bean per key that
     * Media.convertToEmun recognises. Keys it maps to null are dropped, so an empty or all-unknown
     * array gives an empty list. Duplicate keys give duplicate beans.
     */
    public static List<MediaBean> convertMedias(String[] mediaKeys){
        if(mediaKeys == null){
            return null;
        }

        List<MediaBean> list = new ArrayList<>();

        for(String mediaKey : mediaKeys){
            Media media = Media.convertToEmun(mediaKey);
            if(media != null){
                list.add(media.toMediaBean());
            }
        }

        return list;
    }

    /**
     * Decodes with the default Base64 flags and passes the bytes to BitmapHelper with a limit of
     * 1024 * 1024 * 2 = 2,097,152. Any exception, such as malformed Base64, is swallowed and null
     * is returned, so callers must check the result.
     */
    public static Bitmap decodeBitmap(String base64){

        Bitmap bitmap = null;

        try {
            byte[] bitmapArray = android.util.Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapHelper.decodeBytesWithMemoryLimit(bitmapArray, 1024 * 1024 * 2);
        }catch (Exception e){
        }

        return bitmap;
    }

    /**
     * A null or empty key sends nothing. reportShowEvent relies on this for content types it does
     * not map.
     */
    public static void reportEvent(String eventKey, String source, String contentId){
        Map<String, String> params = new HashMap<>();
        params.put("qsb_share_content_from", valueOrUnknown(source));
        params.put("qsb_share_content_id", valueOrUnknown(contentId));

        if(!TextUtils.isEmpty(eventKey)){
            UmengStatistics.getInstance().onEvent(eventKey, params);
        }
    }

    /**
     * For the four social channels, IMG and IMG_BASE64 give an img key and LINK gives a link key.
     * For example, WEIXIN_CIRCLE with IMG_BASE64 gives "qsb_share_result_img_timeline". LINK_COPY
     * and IMAGE_SAVE ignore the type. Any other combination leaves the key null, so nothing is
     * sent. shareChannel must be non-null, and so must contentType whenever a social channel
     * matches.
     */
    public static void reportShareResult(String contentType, String source, String contentId, String shareChannel){
        String eventKey = null;
        if(shareChannel.equals(Media.WEIXIN.toString())){
            if(contentType.equals("IMG") || contentType.equals("IMG_BASE64")){
                eventKey = "qsb_share_result_img_weixin";

            }else if(contentType.equals("LINK")){
                eventKey = "qsb_share_result_link_weixin";

            }
        }else if(shareChannel.equals(Media.WEIXIN_CIRCLE.toString())){
            if(contentType.equals("IMG") || contentType.equals("IMG_BASE64")){
                eventKey = "qsb_share_result_img_timeline";

            }else if(contentType.equals("LINK")){
                eventKey = "qsb_share_result_link_timeline";

            }
        }else if(shareChannel.equals(Media.QQ.toString())){
            if(contentType.equals("IMG") || contentType.equals("IMG_BASE64")){
                eventKey = "qsb_share_result_img_qq";

            }else if(contentType.equals("LINK")){
                eventKey = "qsb_share_result_link_qq";

            }
        }else if(shareChannel.equals(Media.QZONE.toString())){
            if(contentType.equals("IMG") || contentType.equals("IMG_BASE64")){
                eventKey = "qsb_share_result_img_qzone";

            }else if(contentType.equals("LINK")){
                eventKey = "qsb_share_result_link_qzone";

            }
        }else if(shareChannel.equals(Media.LINK_COPY.toString())){
            eventKey = "qsb_share_result_link_copy";

        }else if(shareChannel.equals(Media.IMAGE_SAVE.toString())){
            eventKey = "qsb_share_result_img_save";

        }

        Map<String, String> params = new HashMap<>();
        params.put("qsb_share_content_from", valueOrUnknown(source));
        params.put("qsb_share_content_id", valueOrUnknown(contentId));

        if(!TextUtils.isEmpty(eventKey)){
            UmengStatistics.getInstance().onEvent(eventKey, params);
        }
    }

    /**
     * Success, the grouped error codes and cancel split on content type the same way as
     * reportShareResult. The copy and save codes map to fixed link or img keys whatever the type.
     * An unknown code, or a type other than IMG, IMG_BASE64 or LINK in a split case, sends
     * nothing.
     */
    public static void reportShareCallback(int code, String contentType, String source, String contentId, String shareChannel, String errorMsg){
        String eventKey = null;
        Map<String, String> params = new HashMap<>();
        switch (code){
            // success
            case ShareManager.CODE_SUCCESS:
                if(contentType.equals("IMG") || contentType.equals("IMG_BASE64")){
                    eventKey = "qsb_share_result_img_success";

                }else if(contentType.equals("LINK")){
                    eventKey = "qsb_share_result_link_success";

                }
                break;

            // error results, reported with the error message
            case ShareManager.CODE_ERROR:
            case 4:
            case 5:
            case 6:
            case ShareManager.CODE_PARAMS_ERROR:
            case 10:

                if(contentType.equals("IMG") || contentType.equals("IMG_BASE64")){
                    eventKey = "qsb_share_result_img_error";

                }else if(contentType.equals("LINK") ){
                    eventKey = "qsb_share_result_link_error";

                }

                // Only the error group adds the message. It goes into the map before the key
                // check, so it is sent only if a type-specific error key was chosen.
                params.put("qsb_share_error", valueOrUnknown(errorMsg));
                break;

            // cancelled
            case ShareManager.CODE_CANCEL:
                if(contentType.equals("IMG") || contentType.equals("IMG_BASE64")){
                    eventKey = "qsb_share_result_img_cancel";

                }else if(contentType.equals("LINK")){
                    eventKey = "qsb_share_result_link_cancel";

                }
                break;

            case ShareManager.CODE_LINK_COPIED:
                eventKey = "qsb_share_result_link_success";
                break;

            case ShareManager.CODE_LINK_COPY_FAILED:
                eventKey = "qsb_share_result_link_error";
                break;

            case ShareManager.CODE_IMAGE_SAVED:
                eventKey = "qsb_share_result_img_success";
                break;

            case ShareManager.CODE_IMAGE_SAVE_FAILED:
                eventKey = "qsb_share_result_img_error";
                break;

            default:
                break;
        }

        if(!TextUtils.isEmpty(eventKey)){
            params.put("qsb_share_pos", valueOrUnknown(shareChannel));
            params.put("qsb_share_content_from", valueOrUnknown(source));
            params.put("qsb_share_content_id", valueOrUnknown(contentId));

            UmengStatistics.getInstance().onEvent(eventKey, params);
        }
    }

    /**
     * Only "IMG" and "LINK" map to show events; any other type leaves the key empty, so
     * reportEvent sends nothing. contentType must be non-null, because switching on a null string
     * throws NullPointerException.
     */
    public static void reportShowEvent(String contentType, String fromType, String contentId){
        String eventKey = "";
        switch (contentType) {
            case "IMG":
                eventKey = "qsb_share_show_img";
                break;

            case "LINK":
                eventKey = "qsb_share_show_link";
                break;

            default:
                break;
        }

        reportEvent(eventKey, fromType, contentId);
    }

    /**
     * Only null becomes "unknown"; an empty string passes through unchanged.
     */
    private static String valueOrUnknown(String value){
        return value == null ? "unknown" : value;
    }
}
