/*
 * Builds each route's extras from key/value pairs through the private varargs of, which skips any
 * pair whose value is null. Many public methods are aliases that forward to another with the same
 * keys, such as ofMain to create(index, policy), and build, webPage and webParams to the web page
 * create. Each call returns a new HashMap, so key order is not kept. Router copies these maps over
 * the query params of the route URI, so a value here replaces a query value under the same key.
 */
package com.melsarix.mutually.router;

import java.util.HashMap;
import java.util.Map;

/**
 * The params of the module's routes, each a string extra of the page opened; a null value is left
 * out.
 */
public class RouteParams {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    /** The two page options a web page link carries after its url and title. */
    public static final String KEY_WEB_OPTION = "option";
    public static final String KEY_WEB_EXTRA = "extra";
    public static final String KEY_INDEX = "index";
    public static final String KEY_POLICY = "policy";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_TYPE = "type";
    public static final String KEY_NAME = "name";
    public static final String KEY_ID = "id";
    public static final String KEY_IDCARD = "idcard";
    public static final String KEY_MEMBER_NO = "member_no";
    public static final String KEY_PRIVACY_URL = "privacy_url";
    public static final String KEY_AGREEMENT_URL = "agreement_url";
    public static final String KEY_MEMBER = "member";
    public static final String KEY_FLAG = "flag";
    public static final String KEY_EMPLOYEE_EXISTS = "employee_exists";
    public static final String KEY_SUMMARY_TYPE = "summary_type";

    /**
     * Reads pairs from even indexes: ("uuid", "a", "type", null) yields {uuid=a}. A trailing key
     * without a value is ignored because the loop needs i + 1 in range, and a repeated key keeps
     * its last non-null value.
     */
    private static Map<String, String> of(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                params.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return params;
    }

    /** The main page: the tab to show and a policy to follow from there. */
    public static Map<String, String> create(String index, String policy) {
        return of(KEY_INDEX, index, KEY_POLICY, policy);
    }

    public static Map<String, String> ofMain(String index, String policy) {
        return create(index, policy);
    }

    /** A web page. */
    public static Map<String, String> create(String url, String title, String option, String extra) {
        return of(KEY_URL, url, KEY_TITLE, title, KEY_WEB_OPTION, option, KEY_WEB_EXTRA, extra);
    }

    public static Map<String, String> build(String url, String title, String option, String extra) {
        return create(url, title, option, extra);
    }

    /**
     * The three-argument form leaves the extra out, since of drops null values.
     */
    public static Map<String, String> build(String url, String title, String option) {
        return create(url, title, option, null);
    }

    public static Map<String, String> webPage(String url, String title, String option, String extra) {
        return create(url, title, option, extra);
    }

    public static Map<String, String> webParams(String url, String title, String option, String extra) {
        return create(url, title, option, extra);
    }

    /** A project (or its join list) by uuid. */
    public static Map<String, String> of(String uuid) {
        // With two arguments this call binds to the varargs of; a single String argument, as in
        // forJoinList, binds to this method instead.
        return of(KEY_UUID, uuid);
    }

    public static Map<String, String> forJoinList(String projectUuid) {
        return of(projectUuid);
    }

    public static Map<String, String> projectDetail(String uuid) {
        return of(uuid);
    }

    /**
     * Carries the uuid, type and name keys that ProjectDetailPresenter reads from its intent and
     * passes on to the join route.
     */
    public static Map<String, String> projectDetail(String uuid, String type, String name) {
        return of(KEY_UUID, uuid, KEY_TYPE, type, KEY_NAME, name);
    }

    /**
     * The id card number goes under the idcard key, next to the project uuid and the name.
     */
    public static Map<String, String> ofHealthyInform(String uuid, String name, String idCard) {
        return of(KEY_UUID, uuid, KEY_NAME, name, KEY_IDCARD, idCard);
    }

    public static Map<String, String> addMember(String privacyUrl, String agreementUrl) {
        return of(KEY_PRIVACY_URL, privacyUrl, KEY_AGREEMENT_URL, agreementUrl);
    }

    /**
     * A club card is addressed by project uuid plus member_no.
     */
    public static Map<String, String> clubCardDetail(String projectUuid, String memberNo) {
        return of(KEY_UUID, projectUuid, KEY_MEMBER_NO, memberNo);
    }

    public static Map<String, String> publicityDetail(String id) {
        return withId(id);
    }

    public static Map<String, String> withId(String id) {
        return of(KEY_ID, id);
    }

    public static Map<String, String> withType(String type) {
        return of(KEY_TYPE, type);
    }

    public static Map<String, String> fromPolicy(String policy) {
        return of(KEY_POLICY, policy);
    }

    /** The enterprise employee list: whether the employee exists and the page to show. */
    public static Map<String, String> employeeList(String employeeExists, String summaryType) {
        return of(KEY_EMPLOYEE_EXISTS, employeeExists, KEY_SUMMARY_TYPE, summaryType);
    }

    public static Map<String, String> forEmployeeList(String employeeExists, String summaryType) {
        return employeeList(employeeExists, summaryType);
    }

    /**
     * The token goes under the flag key, the same key joinParams uses for its flag.
     */
    public static Map<String, String> forPasswordUpdate(String token) {
        return of(KEY_FLAG, token);
    }

    /** The joined page: the member's mobile and the application's flag. */
    public static Map<String, String> joinParams(String mobile, String flag) {
        // The mobile number is stored under the member key.
        return of(KEY_MEMBER, mobile, KEY_FLAG, flag);
    }
}
