/*
 * Static entry point for the app's server calls. Most public methods put their arguments into a
 * form map and hand it to postForm, which queues an asynchronous Volley POST on the shared queue.
 * The Gson-parsed response object, or the error, later comes back through the given
 * ResultCallback. getUserKey and getMyCode instead send URL-encoded JSON in the query string of a
 * GET through getTyped. requestArmDownload is the only blocking server call: it posts with Apache
 * HttpClient on the calling thread and returns a parsed map or null. Both Volley paths share the
 * queue and the single timeout setting.
 */
package com.bellemex.drive;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.AccountInfoResponse;
import com.bellemex.constants.ActiveDevResponse;
import com.bellemex.constants.BTokenResponse;
import com.bellemex.constants.BaseResponse;
import com.bellemex.constants.BindResponse;
import com.bellemex.constants.CTokenResponse;
import com.bellemex.constants.EmergencyResponse;
import com.bellemex.constants.ExpandCmdResponse;
import com.bellemex.constants.ExpandHistoryResponse;
import com.bellemex.constants.LoginResponse;
import com.bellemex.constants.MyCodeResponse;
import com.bellemex.constants.PicCaptchaResponse;
import com.bellemex.constants.ResetDeviceResponse;
import com.bellemex.constants.SessionTokenResponse;
import com.bellemex.constants.UpdateResponse;
import com.bellemex.constants.UserKeyResponse;
import com.bellemex.constants.VersionListResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerApi {
    /**
     * Created once during class initialisation from MyApplication.getInstance(), so that instance
     * must exist before ServerApi is first used. Every Volley request built here goes into this
     * queue, and Volley delivers the responses on the main thread.
     */
    private static RequestQueue requestQueue = Volley.newRequestQueue(MyApplication.getInstance());
    /**
     * getTyped and postForm turn this into a 5 * 1000 = 5000 ms timeout with zero retries, so each
     * Volley call gets exactly one attempt; requestArmDownload does not use it.
     */
    private static int timeoutSeconds = 5;
    /**
     * Builds a JSON object with the single key serialNo and URL-encodes its text as UTF-8 for use
     * as a query value; for example AB 1 becomes %7B%22serialNo%22%3A%22AB+1%22%7D. A null
     * serialNo leaves the object empty, because org.json drops a key put with null. Either checked
     * exception leaves the result null.
     */
    private static String encodeSerialNo(String serialNo) {
        String encodedJson = null;
        try {
            JSONObject json = new JSONObject();
            json.put("serialNo", serialNo);
            encodedJson = URLEncoder.encode(json.toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encodedJson;
    }
    /**
     * Packs the five values under the keys HardwareString, IEVersion, OSVersion, ScreenX and
     * ScreenY, then URL-encodes the JSON text as UTF-8 so it can sit in a query string. Null
     * values drop their keys, and a checked exception leaves the result null.
     */
    private static String encodeHardwareInfo(String hardwareString, String ieVersion, String osVersion, String screenX, String screenY) {
        String encodedJson = null;
        try {
            JSONObject json = new JSONObject();
            json.put("HardwareString", hardwareString);
            json.put("IEVersion", ieVersion);
            json.put("OSVersion", osVersion);
            json.put("ScreenX", screenX);
            json.put("ScreenY", screenY);
            encodedJson = URLEncoder.encode(json.toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encodedJson;
    }
    /**
     * Blocks the calling thread for the whole HTTP exchange, so it must run off the main thread.
     * The firmware JSON goes in one form field, and the reply goes through parseResponse. The map
     * is returned only when the server's Result is 0: a reply with Result 0 and an armList yields
     * Result, fwVersion, utcTime, releaseInfo, URL and upd_method. A failed or non-200 request,
     * unparsable JSON, or any other Result such as 2 gives null.
     */
    public static Map<String, String> requestArmDownload(String fwCurrentVersion, String mCode, String devModel) {
        final String responseJson = postHttpForm("https://www.server.example/api/android/armdownload",
                buildFirmwareParams(fwCurrentVersion, mCode, devModel));
        Map<String, String> results = parseResponse(responseJson);

        if (results == null || results.size() <= 0 ||
                (results.get("Result").length() <= 0 && results.get("Result") == null) ||
                Integer.parseInt(results.get("Result")) != 0) {
            results = null;
        }

        return results;
    }
    /**
     * Posts the serial as the only form field; the reply arrives asynchronously as an
     * ExpandHistoryResponse.
     */
    public static void fetchExpandHistory(String serial, ResultCallback<ExpandHistoryResponse> listener) {
        String url = "https://www.server.example/api/android/listExpandHistory";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("serial", serial);
        postForm(url, formParams, ExpandHistoryResponse.class, listener);
    }
    /**
     * Queues a GET (Volley method 0) with no body, so the URL must already carry any encoded
     * parameters. GsonResponseListener parses the body, and failures, including a timeout from the
     * policy below, go to ErrorListener. The callback therefore receives either onSuccess or
     * onError.
     */
    private static <T> void getTyped(String url, Class<T> cls, ResultCallback<T> resultCallback) {
        StringRequest request = new StringRequest(0, url,
                new GsonResponseListener<T>(cls, resultCallback),
                new ErrorListener<T>(resultCallback));
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutSeconds * 1000, 0, 1.0f));
        requestQueue.add(request);
    }
    /**
     * Sends the old version and mCode as JSON inside a single json form field built by
     * buildPcClientParams, not as separate fields like most calls here.
     */
    public static void checkPcClientUpdate(String pcClientOldVersion, String mCode,
                                           ResultCallback<UpdateResponse> listener) {
        String url = "https://www.server.example/api/android/pcclientdownload";
        postForm(url, buildPcClientParams(pcClientOldVersion, mCode), UpdateResponse.class, listener);
    }
    /**
     * Form keys are account, serial and cToken; the ctoken argument goes under the mixed-case
     * cToken key.
     */
    public static void getSessionToken(String account, String serial, String ctoken,
                                       ResultCallback<SessionTokenResponse> listener) {
        String url = "https://www.server.example/api/android/getSessionToken";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("account", account);
        formParams.put("serial", serial);
        formParams.put("cToken", ctoken);
        postForm(url, formParams, SessionTokenResponse.class, listener);
    }
    /**
     * The btoken argument is sent under the key bToken, alongside account, password and captcha.
     */
    public static void getCToken(String btoken, String account, String password, String captcha,
                                 ResultCallback<CTokenResponse> listener) {
        String url = "https://www.server.example/api/android/getCtoken";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("bToken", btoken);
        formParams.put("account", account);
        formParams.put("password", password);
        formParams.put("captcha", captcha);
        postForm(url, formParams, CTokenResponse.class, listener);
    }
    /**
     * Sends five fields with the same keys as useExpandCmd, but parses the reply as
     * ExpandCmdResponse rather than BaseResponse.
     */
    public static void getExpandCmd(String serial, String expandCode, String armVersion,
                                    String priMsgLimit,
                                    String pwdNoteLimit,
                                    ResultCallback<ExpandCmdResponse> listener) {
        String url = "https://www.server.example/api/android/getExpandCmd";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("serial", serial);
        formParams.put("expandCode", expandCode);
        formParams.put("armVersion", armVersion);
        formParams.put("priMsgLimit", priMsgLimit);
        formParams.put("pwdNoteLimit", pwdNoteLimit);
        postForm(url, formParams, ExpandCmdResponse.class, listener);
    }
    /**
     * Sends six fields, mCode through captcha, each under a key spelled like its parameter; the
     * reply is parsed as a BTokenResponse.
     */
    public static void getUserkeyBtoken(String mCode, String serial, String appId,
                                        String account, String password, String captcha,
                                        ResultCallback<BTokenResponse> listener) {
        String url = "https://www.server.example/api/android/getUserkeyBtoken";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("mCode", mCode);
        formParams.put("serial", serial);
        formParams.put("appId", appId);
        formParams.put("account", account);
        formParams.put("password", password);
        formParams.put("captcha", captcha);
        postForm(url, formParams, BTokenResponse.class, listener);
    }
    /**
     * The modelName argument is sent under the key phoneModel; every other key matches its
     * parameter name.
     */
    public static void submitFeedback(String mCode, String clientVersion, String armVersion,
                                      String deviceModel, String modelName, String osVersion,
                                      String type, String feedbackConent, String contact,
                                      ResultCallback<BaseResponse> listener) {
        String url = "https://www.server.example/api/android/feedback";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("mCode", mCode);
        formParams.put("clientVersion", clientVersion);
        formParams.put("armVersion", armVersion);
        formParams.put("deviceModel", deviceModel);
        formParams.put("phoneModel", modelName);
        formParams.put("osVersion", osVersion);
        formParams.put("type", type);
        formParams.put("feedbackConent", feedbackConent);
        formParams.put("contact", contact);
        postForm(url, formParams, BaseResponse.class, listener);
    }
    /**
     * Shared sender for every form call. It wraps the map in a MapPostRequest, attaches the Gson
     * parser and error forwarder for cls, applies the one-attempt timeout policy and queues the
     * request. It returns at once, and the callback runs later when Volley delivers the response.
     * A null map, as buildPcClientParams can return, is passed through unchanged.
     */
    private static <T> void postForm(String url, Map<String, String> formParams, Class<T> cls,
                                     ResultCallback<T> resultCallback) {
        StringRequest request = new MapPostRequest(url,
                new GsonPostResponseListener<T>(cls, resultCallback),
                new PostErrorListener<T>(resultCallback), formParams);
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutSeconds * 1000, 0, 1.0f));
        requestQueue.add(request);
    }
    /**
     * Reads the active network from ConnectivityManager. With no active network it returns false;
     * otherwise it returns true while that network is connected or still connecting, so true does
     * not guarantee the server is reachable.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Builds the same serialNo JSON as encodeSerialNo but leaves it unescaped, since it goes into
     * a POST form field that Volley form-encodes itself; a JSONException yields null.
     */
    private static String encodeSerialJson(String serialNo) {
        String encodedJson = null;
        try {
            JSONObject json = new JSONObject();
            json.put("serialNo", serialNo);
            encodedJson = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return encodedJson;
    }
    /**
     * Synchronously posts a single UTF-8 form field named json with a fresh client. Only a 200
     * status returns the body text; any other status or any exception is swallowed and gives null.
     * The finally block shuts the connection manager down on every path, including the early
     * return, so no connection outlives the call.
     */
    private static String postHttpForm(String url, String json) {
        // Create a new HttpClient and POST request
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {
            // Add the form data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("json", json));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            // Execute HTTP Post Request
            HttpResponse response = httpClient.execute(httpPost);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                return EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }
    /**
     * Builds plain JSON text with the keys fwCurrentVersion, mCode and devModel for postHttpForm,
     * which does its own form encoding; returns null on JSONException.
     */
    private static String buildFirmwareParams(String fwCurrentVersion, String mCode, String devModel) {
        String json = null;
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("fwCurrentVersion", fwCurrentVersion);
            jsonObj.put("mCode", mCode);
            jsonObj.put("devModel", devModel);
            json = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
    /**
     * Unlike the one-field-per-argument calls, the serial goes as JSON text in a single form field
     * named json.
     */
    public static void getActiveDevData(String serialNo, ResultCallback<ActiveDevResponse> resultCallback) {
        final String formData = encodeSerialJson(serialNo);
        final String url = "https://www.server.example/api/android/getActiveDevData";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("json", formData);
        postForm(url, formParams, ActiveDevResponse.class, resultCallback);
    }
    /**
     * Uses the snake_case form keys app_version, arm_version and device_model, unlike the
     * camelCase keys of most calls here.
     */
    public static void getAppArmRelease(String appVersion, String armVersion, String deviceModel,
                                        ResultCallback<VersionListResponse> resultCallback) {
        String url = "https://www.server.example/api/android/getAppArmRel";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("app_version", appVersion);
        formParams.put("arm_version", armVersion);
        formParams.put("device_model", deviceModel);
        postForm(url, formParams, VersionListResponse.class, resultCallback);
    }
    /**
     * Turns the firmware reply into a flat string map, and null or empty input gives null. Result
     * must be an integer and is stored as its decimal text, so 0 becomes "0". When armList is
     * present, only its first entry is read, and all five of fwVersion, utcTime, releaseInfo, URL
     * and upd_method must exist. An empty array, a missing field or a missing Result throws
     * JSONException, which discards the whole map and returns null.
     */
    private static Map<String, String> parseResponse(String responseJson) {
        Map<String, String> results = new HashMap<String, String>();

        if (responseJson == null || responseJson.length() == 0) {
            results = null;
        } else {
            try {
                JSONObject jsonObj = new JSONObject(responseJson);
                results.put("Result", String.valueOf(jsonObj.getInt("Result")));
                if (jsonObj.has("armList")) {
                    JSONArray array = jsonObj.getJSONArray("armList");
                    JSONObject arm = array.getJSONObject(0);
                    results.put("fwVersion", arm.getString("fwVersion"));
                    results.put("utcTime", arm.getString("utcTime"));
                    results.put("releaseInfo", arm.getString("releaseInfo"));
                    results.put("URL", arm.getString("URL"));
                    results.put("upd_method", arm.getString("upd_method"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                results = null;
            }
        }

        return results;
    }
    /**
     * This call uses the key serialNo, where most serial-based calls here use serial.
     */
    public static void checkBindStatus(String serialNo, ResultCallback<BaseResponse> resultCallback) {
        String url = "https://www.server.example/api/android/checkBindStatus";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("serialNo", serialNo);
        postForm(url, formParams, BaseResponse.class, resultCallback);
    }
    /**
     * Posts mCode, clientVersion and method; only the base response is parsed.
     */
    public static void sendGlobalHeartbeat(String mCode, String clientVersion, String method,
                                           ResultCallback<BaseResponse> listener) {
        String url = "https://www.server.example/api/android/globalheartbeat";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("mCode", mCode);
        formParams.put("clientVersion", clientVersion);
        formParams.put("method", method);
        postForm(url, formParams, BaseResponse.class, listener);
    }
    /**
     * Posts serial, account, captcha and chCode and parses the reply as an EmergencyResponse.
     */
    public static void genEmergencyCode(String serial, String account, String captcha, String chCode,
                                        ResultCallback<EmergencyResponse> listener) {
        String url = "https://www.server.example/api/android/genEmCode";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("serial", serial);
        formParams.put("account", account);
        formParams.put("captcha", captcha);
        formParams.put("chCode", chCode);
        postForm(url, formParams, EmergencyResponse.class, listener);
    }
    /**
     * Same five fields as getExpandCmd, sent to a different endpoint and answered with a plain
     * BaseResponse.
     */
    public static void useExpandCmd(String serial, String expandCode, String armVersion,
                                    String priMsgLimit,
                                    String pwdNoteLimit, ResultCallback<BaseResponse> listener) {
        String url = "https://www.server.example/api/android/useExpandCmd";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("serial", serial);
        formParams.put("expandCode", expandCode);
        formParams.put("armVersion", armVersion);
        formParams.put("priMsgLimit", priMsgLimit);
        formParams.put("pwdNoteLimit", pwdNoteLimit);
        postForm(url, formParams, BaseResponse.class, listener);
    }
    /**
     * Width and height are passed as strings and sent as given, together with funcCode; the reply
     * is a PicCaptchaResponse.
     */
    public static void genPicCaptcha(String width, String height, String funcCode,
                                     ResultCallback<PicCaptchaResponse> listener) {
        String url = "https://www.server.example/api/android/genPicCaptcha";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("width", width);
        formParams.put("height", height);
        formParams.put("funcCode", funcCode);
        postForm(url, formParams, PicCaptchaResponse.class, listener);
    }
    /**
     * Sends a text captcha and a picture captcha with the serial and account; the reply uses the
     * same LoginResponse type as login.
     */
    public static void shieldAuth(String serial, String account, String captcha, String picCaptcha,
                                  String funcCode, ResultCallback<LoginResponse> listener) {
        String url = "https://www.server.example/api/android/shieldAuth";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("serial", serial);
        formParams.put("account", account);
        formParams.put("captcha", captcha);
        formParams.put("picCaptcha", picCaptcha);
        formParams.put("funcCode", funcCode);
        postForm(url, formParams, LoginResponse.class, listener);
    }
    /**
     * Posts target, captcha and funcCode and parses the reply as a BaseResponse.
     */
    public static void checkCaptcha(String target, String captcha, String funcCode,
                                    ResultCallback<BaseResponse> listener) {
        String url = "https://www.server.example/api/android/checkCaptcha";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("target", target);
        formParams.put("captcha", captcha);
        formParams.put("funcCode", funcCode);
        postForm(url, formParams, BaseResponse.class, listener);
    }
    /**
     * Both mobile and email are put in the map whatever their values. HashMap iteration, not the
     * order of these put calls, decides their order in the body.
     */
    public static void sendCaptcha(String mobile, String email, String funcCode,
                                   ResultCallback<BaseResponse> listener) {
        String url = "https://www.server.example/api/android/sendCaptcha";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("email", email);
        formParams.put("mobile", mobile);
        formParams.put("funcCode", funcCode);
        postForm(url, formParams, BaseResponse.class, listener);
    }
    /**
     * Posts the account alone; the answer arrives as a BaseResponse.
     */
    public static void checkAccountExist(String account, ResultCallback<BaseResponse> resultCallback) {
        String url = "https://www.server.example/api/android/checkAccountExist";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("account", account);
        postForm(url, formParams, BaseResponse.class, resultCallback);
    }
    /**
     * Matches emailRegister, except that the contact goes under the key mobile.
     */
    public static void mobileRegister(String mobile, String captcha, String password,
                                      ResultCallback<BaseResponse> resultCallback) {
        String url = "https://www.server.example/api/android/mobileRegister";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("mobile", mobile);
        formParams.put("captcha", captcha);
        formParams.put("password", password);
        postForm(url, formParams, BaseResponse.class, resultCallback);
    }
    /**
     * Same three-field shape as mobileRegister and resetPassword, keyed by email.
     */
    public static void emailRegister(String email, String captcha, String password,
                                     ResultCallback<BaseResponse> resultCallback) {
        String url = "https://www.server.example/api/android/emailRegister";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("email", email);
        formParams.put("captcha", captcha);
        formParams.put("password", password);
        postForm(url, formParams, BaseResponse.class, resultCallback);
    }
    /**
     * The account, captcha and password go in one request, answered with a BaseResponse.
     */
    public static void resetPassword(String account, String captcha, String password,
                                     ResultCallback<BaseResponse> resultCallback) {
        String url = "https://www.server.example/api/android/resetPassword";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("account", account);
        formParams.put("captcha", captcha);
        formParams.put("password", password);
        postForm(url, formParams, BaseResponse.class, resultCallback);
    }
    /**
     * Sends both a text captcha and a picCaptcha with the serial, account and password; the reply
     * is parsed as a BindResponse.
     */
    public static void bindDevice(String serial, String account, String captcha, String password,
                                  String picCaptcha,
                                  ResultCallback<BindResponse> resultCallback) {
        String url = "https://www.server.example/api/android/bindDevice";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("serial", serial);
        formParams.put("account", account);
        formParams.put("captcha", captcha);
        formParams.put("password", password);
        formParams.put("picCaptcha", picCaptcha);
        postForm(url, formParams, BindResponse.class, resultCallback);
    }
    /**
     * Sends the serial as URL-encoded JSON in the json query parameter of a GET. If encoding
     * failed, string concatenation inserts the text null in its place.
     */
    public static void getUserKey(String serialNo, ResultCallback<UserKeyResponse> resultCallback) {
        String encodedJson = encodeSerialNo(serialNo);
        String url = "https://www.server.example/api/android/getuserkey?json=" + encodedJson;
        getTyped(url, UserKeyResponse.class, resultCallback);
    }
    /**
     * Posts account, password and picCaptcha; no text captcha is part of this call.
     */
    public static void login(String account, String password, String picCaptcha,
                             ResultCallback<LoginResponse> resultCallback) {
        String url = "https://www.server.example/api/android/login";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("account", account);
        formParams.put("password", password);
        formParams.put("picCaptcha", picCaptcha);
        postForm(url, formParams, LoginResponse.class, resultCallback);
    }

    /**
     * Posts the account alone and parses the reply as an AccountInfoResponse.
     */
    public static void getAccountInfo(String account, ResultCallback<AccountInfoResponse> resultCallback) {
        String url = "https://www.server.example/api/android/getAccountInfo";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("account", account);
        postForm(url, formParams, AccountInfoResponse.class, resultCallback);
    }
    /**
     * Like getUserKey, this is a GET whose only parameter is URL-encoded JSON; here the JSON
     * carries the five hardware values from encodeHardwareInfo.
     */
    public static void getMyCode(String hardwareString, String ieVersion, String osVersion,
                                 String screenX, String screenY,
                                 ResultCallback<MyCodeResponse> resultCallback) {
        String encodedJson = encodeHardwareInfo(hardwareString, ieVersion, osVersion, screenX, screenY);
        String url = "https://www.server.example/api/android/mcode?json=" + encodedJson;
        getTyped(url, MyCodeResponse.class, resultCallback);
    }
    /**
     * Returns a map with one json entry holding the JSON text of pcclient_old_version and mCode.
     * On JSONException the map is never created and null is returned.
     */
    private static Map<String, String> buildPcClientParams(String pcClientOldVersion, String mCode) {
        Map<String, String> formParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pcclient_old_version", pcClientOldVersion);
            jsonObject.put("mCode", mCode);
            String json = jsonObject.toString();
            formParams = new HashMap<String, String>();
            formParams.put("json", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return formParams;
    }
    /**
     * Sends six fields (serial, account, captcha, password, mCode and picCaptcha) and parses the
     * reply as a ResetDeviceResponse.
     */
    public static void getUnlockCmd(String serial, String account, String captcha, String password,
                                    String mCode, String picCaptcha,
                                    ResultCallback<ResetDeviceResponse> resultCallback) {
        String url = "https://www.server.example/api/android/getUnlockCmd";
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("serial", serial);
        formParams.put("account", account);
        formParams.put("captcha", captcha);
        formParams.put("password", password);
        formParams.put("mCode", mCode);
        formParams.put("picCaptcha", picCaptcha);
        postForm(url, formParams, ResetDeviceResponse.class, resultCallback);
    }
}
