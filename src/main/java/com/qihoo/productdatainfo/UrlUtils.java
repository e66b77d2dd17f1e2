/*
 * Builds and inspects request URLs for the app's server calls. buildUrl sends a URL through a
 * fixed chain of private appenders that add OS level, app version, OS version, device, m/m2,
 * channel, ppi and network fields, plus webp=1 when the static webp flag is set. Most values come
 * from ParamProvider.getParam. Every appender after appendOs and appendVersion starts its pairs
 * with "&", so it relies on those two having already added a "?" and a first pair. The remaining
 * public helpers append page parameters, URL-encode values, read query parameters through
 * android.net.Uri and pull domains out of URLs by regex.
 */
package com.qihoo.productdatainfo;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tools.utils.AppConfig;
import com.tools.utils.AppContext;
import com.tools.utils.LogUtils2;
import com.tools.utils.ScreenUtils;
import com.tools.utils.net.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {
    public static final String KEY_PREPAGE = "prepage";
    public static final String KEY_CURPAGE = "curpage";
    public static final String KEY_PRELABEL = "prelabel";
    public static final String KEY_LABEL = "label";
    public static final String KEY_RID = "rid";
    public static final String KEY_CARDID = "cardid";
    /**
     * Fixed once at class load from AppConfig.isServer on the app context, and returned by
     * isEnabled.
     */
    public static final boolean enabled;
    /**
     * SDK level cached at class load and written by appendOs as the os value.
     */
    private static final int SDK_VERSION;
    /**
     * When true, buildUrl adds "&webp=1". setWebpEnabled changes it only on API 14+ with an ARM
     * ABI, but the field is public and can also be assigned directly.
     */
    public static boolean webp;

    static {
        enabled = AppConfig.isServer(AppContext.getContext());
        SDK_VERSION = Build.VERSION.SDK_INT;
        UrlUtils.webp = false;
    }

    public UrlUtils() {
        super();
    }

    /**
     * Leaves the URL untouched if "&ch=" is already present. oldParam selects KEY_URL_CHANNEL
     * instead of KEY_CHANNEL, and buildUrl passes true.
     */
    private static String appendChannel(String url, boolean oldParam) {
        if(url.contains("&ch=")) {
            return url;
        }

        String channel = ParamProvider.getParam(oldParam ? ParamProvider.KEY_URL_CHANNEL : ParamProvider.KEY_CHANNEL);
        return new StringBuilder(url).append("&ch=").append(channel).toString();
    }

    /**
     * If a provider throws, the catch keeps whatever pairs were already appended, so the result
     * can stop partway through the list.
     */
    private static String appendDeviceInfo(String url) {
        StringBuilder builder = new StringBuilder(url);
        try {
            builder.append("&md=").append(ParamProvider.getParam(ParamProvider.KEY_MODEL));
            builder.append("&sn=").append(ParamProvider.getParam(ParamProvider.KEY_SN));
            builder.append("&cpu=").append(ParamProvider.getParam(ParamProvider.KEY_CPU));

            builder.append("&ca1=").append(ScreenUtils.getCa1());
            builder.append("&ca2=").append(ScreenUtils.getCa2());
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    /**
     * Adds m and m2 independently, each only when neither its "&" nor its "?" form is present.
     * "&m=" does not match "&m2=", so an existing m2 never suppresses m.
     */
    private static String appendMParams(String url) {
        StringBuilder builder = new StringBuilder(url);
        if(!url.contains("&m=") && !url.contains("?m=")) {
            builder.append("&m=");
            builder.append(ParamProvider.getParam(ParamProvider.KEY_M));  // m
        }

        if(!url.contains("&m2=") && !url.contains("?m2=")) {
            builder.append("&m2=");
            builder.append(ParamProvider.getParam(ParamProvider.KEY_M2));  // m2
        }

        return builder.toString();
    }

    /**
     * cpc is always 1. rm is added only when Build.HOST contains "miui", as ROM version + "_" +
     * incremental build. br is URL-encoded and added once; if encoding fails the key is left with
     * an empty value.
     */
    private static String appendNetworkInfo(String url) {
        StringBuilder sb = new StringBuilder(url);
        sb.append("&cpc=").append(1);
        sb.append("&snt=").append(NetworkUtils.getNetworkSubtype());
        sb.append("&nt=").append(NetworkUtils.getNetworkType());

        if(Build.HOST.contains("miui")) {
            sb.append("&rm=").append(ScreenUtils.getRomVersion()).append("_").append(Build.VERSION.INCREMENTAL);
        }

        if(!url.contains("&br=") && !url.contains("?br=")) {
            sb.append("&br=");
            try {
                sb.append(URLEncoder.encode(Build.BRAND, "UTF-8"));
            }
            catch(UnsupportedEncodingException e) {
                if(LogUtils2.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        sb.append("&carrier_id=").append(ParamProvider.getParam(ParamProvider.KEY_CARRIER_ID));
        return sb.toString();
    }

    /**
     * A null URL yields "", and an existing os pair leaves the URL unchanged. Traced with SDK 33:
     * "h/p" becomes "h/p?os=33", "h/p?" becomes "h/p?os=33", and "h/p?a=1" becomes
     * "h/p?a=1&os=33".
     */
    private static String appendOs(String url) {
        if(url != null) {
            if(!url.contains("&os=")) {
                if(!url.contains("?os=")) {
                    if(url.endsWith("?")) {
                        return url + "os=" + UrlUtils.SDK_VERSION;
                    }

                    if(url.contains("?")) {
                        return url + "&os=" + UrlUtils.SDK_VERSION;
                    }

                    return url + "?os=" + UrlUtils.SDK_VERSION;
                }

                return url;
            }

            return url;
        }

        return "";
    }

    /**
     * Same partial-append behaviour as appendDeviceInfo when the provider throws.
     */
    private static String appendOsVersion(String url) {
        StringBuilder builder = new StringBuilder(url);
        try {
            builder.append("&os_version=").append(ParamProvider.getParam(ParamProvider.KEY_OS_VERSION));
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    /**
     * The separator follows the URL's end and contents. A trailing "?" or "&" gets none, a URL
     * containing "?" gets "&", and any other gets "?". For example ("a?x=1","k","v") gives
     * "a?x=1&k=v". A null URL gives "", and the value is not encoded.
     */
    public static String appendParam(String url, String param, String value) {
        if(url == null) {
            return "";
        }

        if(url.endsWith("?") || url.endsWith("&")) {
            return url + param + '=' + value;
        }

        if(url.contains("?")) {
            return url + '&' + param + '=' + value;
        }

        return url + '?' + param + '=' + value;
    }

    /**
     * Appended without checking whether a ppi pair already exists.
     */
    private static String appendPpi(String url) {
        return new StringBuilder(url).append("&ppi=").append(ParamProvider.getParam(ParamProvider.KEY_PPI)).toString();
    }

    /**
     * Unlike appendParam, a null URL returns null. "a" becomes "a?&prepage=…&curpage=…" because
     * the page params always begin with "&".
     */
    public static String appendUrlParam(String url, String prePage, String curPage) {
        if(url == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(url);
        if(!url.contains("?")) {
            sb.append("?");
        }

        return sb.append(buildPageParams(prePage, curPage)).toString();
    }

    /**
     * The last character decides the separator: "?" gets none, anything else gets "&".
     * version_name always follows with "&".
     */
    private static String appendVersion(String url) {
        StringBuilder builder = new StringBuilder(url);
        if("?".equals(url.substring(url.length() - 1))) {
            builder.append("version_code=");
        }
        else {
            builder.append("&version_code=");
        }

        builder.append(ParamProvider.getParam(ParamProvider.KEY_VERSION_CODE)).append("&version_name=").append(ParamProvider.getParam(ParamProvider.KEY_VERSION_NAME));
        return builder.toString();
    }

    /**
     * Both keys are always emitted, even with empty values; ("home", null) gives
     * "&prepage=home&curpage=". If encoding fails, the raw value is used.
     */
    public static String buildPageParams(String prePage, String curPage) {
        StringBuilder builder = new StringBuilder();
        builder.append("&").append("prepage").append("=");
        if(!TextUtils.isEmpty(prePage)) {
            try {
                builder.append(URLEncoder.encode(prePage, "UTF-8"));
            }
            catch(UnsupportedEncodingException e) {
                builder.append(prePage);
            }
        }

        builder.append("&").append("curpage").append("=");
        if(!TextUtils.isEmpty(curPage)) {
            try {
                builder.append(URLEncoder.encode(curPage, "UTF-8"));
            }
            catch(Exception e) {
                builder.append(curPage);
            }
        }

        return builder.toString();
    }

    /**
     * Order matters: appendOs runs first so the URL holds a "?" and a first pair before the
     * "&"-prefixed appenders run.
     */
    public static String buildUrl(String url) {
        url = UrlUtils.appendOs(url);
        url = UrlUtils.appendVersion(url);
        url = UrlUtils.appendOsVersion(url);
        url = UrlUtils.appendDeviceInfo(url);
        url = UrlUtils.appendMParams(url);
        url = UrlUtils.appendChannel(url, true);
        url = UrlUtils.appendPpi(url);
        url = UrlUtils.appendNetworkInfo(url);
        if(UrlUtils.webp) {
            url = url + "&webp=1";
        }

        return url;
    }

    /**
     * Null or empty input is returned as is. Encoding uses UTF-8 form style, so a space becomes
     * "+"; on failure the input comes back unencoded.
     */
    public static String encodeValue(String s) {
        if(TextUtils.isEmpty(s)) {
            return s;
        }

        try {
           return URLEncoder.encode(s, "UTF-8");
        }
        catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return s;
    }

    public static String findDomain(String url) {
        if(!TextUtils.isEmpty(url)) {
            Matcher matcher = Pattern.compile("[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+").matcher(url);
            if(matcher.find()) {
                return matcher.group(0);
            }
        }

        return null;
    }

    /**
     * Returns every value for the key. Returns null when url or key is empty or Uri throws, for
     * example for an opaque URI such as "mailto:x", which is not hierarchical.
     */
    public static List<String> getQueryParams(String url, String key) {
        if(!TextUtils.isEmpty(url)) {
            if(!TextUtils.isEmpty(key)) {
                try {
                    return Uri.parse(url).getQueryParameters(key);
                }
                catch(UnsupportedOperationException | NullPointerException e) {
                    if(LogUtils2.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Same guards as getQueryParams, but returns only the first value, or null.
     */
    public static String getQueryParam(String url, String key) {
        String retVal = null;
        if(!TextUtils.isEmpty(url)) {
            if(!TextUtils.isEmpty(key)) {
                try {
                    retVal = Uri.parse(url).getQueryParameter(key);
                }
                catch(UnsupportedOperationException | NullPointerException e) {
                    if(LogUtils2.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * A dotted-quad domain is returned whole. Otherwise the last two labels are kept:
     * "img.example.com" gives "example.com", and "a.b.co.uk" gives "co.uk". Returns null when
     * findDomain finds nothing.
     */
    public static String getRootDomain(String url) {
        String domain = UrlUtils.findDomain(url);
        if(!TextUtils.isEmpty(domain)) {
            Matcher m = Pattern.compile("\\d+\\.\\d+\\.\\d+\\.\\d+").matcher(domain);
            if(!m.find()) {
                String[] parts = domain.split("\\.");
                if(parts.length > 1) {
                    return parts[parts.length - 2] + "." + parts[parts.length - 1];
                }

                return domain;

            }
            return domain;

        }

        return domain;
    }

    /**
     * os may be the first or a later pair. vc, ch, ppi, startCount and re are matched only in
     * their "&"-prefixed form, so all six must be present.
     */
    public static boolean hasRequiredParams(String url) {
        return (url.contains("?os=") || url.contains("&os=")) && url.contains("&vc=") && url.contains("&ch=")
                && url.contains("&ppi=") && url.contains("&startCount=") && url.contains("&re=");
    }

    /**
     * Substring test on Build.CPU_ABI: "armeabi" and "armeabi-v7a" match, while "arm64-v8a" and
     * x86 do not.
     */
    public static boolean isArmCpu() {
        if(Build.CPU_ABI != null && Build.CPU_ABI.contains("armeabi")) {
            return true;
        }

        return false;
    }

    public static boolean isEnabled() {
        return UrlUtils.enabled;
    }

    /**
     * Checks only the outer brackets, so "{oops}" is true while "{x]" and "" are false.
     */
    public static boolean isJsonString(String s) {
        if(!TextUtils.isEmpty(s)) {
            boolean result = true;
            if(s.startsWith("{") && s.endsWith("}") || s.startsWith("[") && s.endsWith("]")) {
            }
            else {
                result = false;
            }

            return result;
        }

        return false;
    }

    /**
     * Probes with a throwaway key. An exception, as from an opaque URI, means the query cannot be
     * read.
     */
    public static boolean isQueryParsable(String url) {
        try {
            Uri.parse(url).getQueryParameter("test");
            return true;
        }
        catch(UnsupportedOperationException | NullPointerException e) {
            return false;
        }
    }

    /**
     * Uses findDomain's label pattern as a full match, plus an optional tail of ":" and digits.
     * "example.com:8080" passes, while "localhost" fails because at least one dot is required.
     */
    public static boolean isValidDomain(String domain) {
        return domain != null ? domain.matches("[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+([:0-9]{2,})*") : false;
    }

    /**
     * Requests below API 14 or on non-ARM ABIs are ignored, leaving webp at its current value.
     */
    public static void setWebpEnabled(boolean value) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }

        if(!UrlUtils.isArmCpu()) {
            return;
        }

        UrlUtils.webp = value;
    }
}
