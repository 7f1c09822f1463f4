/*
 * A single client that turns each app request into a POST of string parameters to one server path.
 * Most methods hand the parameters and a result type to the inherited post helpers, which decode
 * the reply and call the callback. uploadPhoto builds its own multipart request and decodes the
 * reply itself, and getPersonalInfo wraps the caller's callback to store the user's own voice
 * signature first.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.home.entity.GuardDetailInfo;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.ShortVideoModel;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.model.TrendsModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The app's requests about users, trends, short videos, feedback and the system parameters.
 * Replies reach the callback on the main thread; onFail gets -1 for a network error.
 */
public class AccessModel extends BaseHttpClient {

    private static AccessModel instance;

    /**
     * Lazily created once; the lock stops two threads from each making a client.
     */
    public static synchronized AccessModel getInstance() {
        if (instance == null) {
            instance = new AccessModel();
        }
        return instance;
    }

    /**
     * The anchor's video-call invitations, as JSON text: call_num (invitations left today),
     * income (coins a minute), desc, talent_video_url (her talent video, "" when none) and data
     * (the user to invite: userid, nickname, headpho).
     */
    public void getLiveListData(ResultCallback<String> callback) {
        // Sends no parameters and hands back the raw data JSON, so the caller parses each field
        // itself.
        postForDataText("call/invite", null, callback);
    }

    /** The system parameters (rank menus, home page tabs, video-chat texts) as JSON text. */
    public void getSysParam(ResultCallback<String> callback) {
        postForDataText("sys/param", null, callback);
    }

    /**
     * Another user's profile, asked by param.userid (or param.usernum when there is no userid);
     * each get*header that is "Y" adds that section to the reply.
     */
    public void getOtherUserInfo(OtherUserInfoReqParam param, ResultCallback<OtherUserInfoReqParam> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", param.userid);
        // Both identifiers are always sent, whichever one the caller set.
        params.put("usernum", param.usernum);
        params.put("getphotoheader", param.getphotoheader);
        params.put("gettrendheader", param.gettrendheader);
        params.put("gethonorheader", param.gethonorheader);
        params.put("getgiftheader", param.getgiftheader);
        params.put("getevalheader", param.getevalheader);
        // The reply is decoded into the same class that carried the request.
        post("user/info", params, OtherUserInfoReqParam.class, callback);
    }

    /** A page (from 0) of the users a home page tab lists; key is the tab's nearlist key. */
    public void getRecommendUsers(String key, int pagenum, ResultCallback<List<OnlineUserInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("pagenum", String.valueOf(pagenum));
        // The anonymous TypeToken subclass keeps the list's element type at runtime, which the
        // decoder needs to build OnlineUserInfo items and not plain maps.
        post("user/recommend", params, new TypeToken<List<OnlineUserInfo>>() {}.getType(), callback);
    }

    /** Every honor of the given type ("" for all), each marked whether the user has it. */
    public void getOtherUserHonors(String userid, String type, ResultCallback<List<OtherUserInfoHonors>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("type", type);
        post("user/honors", params, new TypeToken<List<OtherUserInfoHonors>>() {}.getType(), callback);
    }

    /** The user's photo album. */
    public void getPhotos(String userid, ResultCallback<List<PhotoModel>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        post("user/photos", params, new TypeToken<List<PhotoModel>>() {}.getType(), callback);
    }

    /**
     * Adds a photo to the user's own album; getsmallpic "Y" asks for a smaller copy as well. The
     * reply tells where the picture now lives.
     */
    public void uploadPhoto(String getsmallpic, File file, final ResultCallback<UploadResult> callback) {
        // A file cannot go through the string-map helpers, so this request is a multipart post
        // with the file under the attachment field and its own name.
        createRequest(HttpRequests.post(), url("user/photo/upload"))
                .addParam("getsmallpic", getsmallpic)
                .addParam("attachment", file.getName(), file)
                .build()
                .enqueue(new StringCallback() {
                    @Override
                    public void onResponse(Object response, long id) {
                        ApiResponse reply;
                        try {
                            // The reply is parsed here, not by the shared helpers, so every
                            // failure case below has to be mapped by hand.
                            reply = parseResponse((String) response);
                        } catch (RuntimeException e) {
                            // A parse exception counts as no reply, so both are reported as
                            // PARSE_ERROR.
                            reply = null;
                        }
                        if (reply == null) {
                            callback.onFail(PARSE_ERROR, "数据解析失败");
                        } else if (reply.isSuccess()) {
                            // Only the data part of a successful reply is decoded into
                            // UploadResult.
                            callback.onSuccess(gson.fromJson(reply.getData(), UploadResult.class));
                        } else {
                            // The server's own error number and message go to the caller
                            // unchanged.
                            callback.onFail(reply.getErrno(), reply.getContent());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(NETWORK_ERROR, "上传失败");
                    }
                });
    }

    /** A page of the user's trends, newest first: type "1" photos, "2" videos, "" all. */
    public void getTrendsList(String type, String userid, int pagenum, ResultCallback<List<TrendsModel>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("userid", userid);
        params.put("pagenum", String.valueOf(pagenum));
        post("trends/user", params, new TypeToken<List<TrendsModel>>() {}.getType(), callback);
    }

    /** Deletes one's own trend. */
    public void deleteTrend(String trendid, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("trendid", trendid);
        // postForContent hands back the reply's text, not a decoded object.
        postForContent("trends/delete", params, callback);
    }

    /** Likes a trend (flag "Y") or takes the like back ("N"). */
    public void likeTrend(String trendid, String flag, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("trendid", trendid);
        params.put("flag", flag);
        postForContent("trends/like", params, callback);
    }

    /** A page of the short-video feed, newest first. */
    public void fetchVideoList(int pagenum, ResultCallback<ArrayList<ShortVideoModel>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pagenum", String.valueOf(pagenum));
        post("video/list", params, new TypeToken<ArrayList<ShortVideoModel>>() {}.getType(), callback);
    }

    /**
     * Counts a view ("views") or a share ("shares") of a short video, or praises it ("praise" with
     * value "1") or takes the praise back ("praise", "2").
     */
    public void updateStat(String videoid, String field, String value, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("videoid", videoid);
        params.put("field", field);
        params.put("value", value);
        // All three values go as strings; for praise, the value picks between giving it and taking
        // it back.
        postForContent("video/stat", params, callback);
    }

    /** Sends the user's feedback; the reply's text is the thanks to show. */
    public void submitFeedback(String contact, String content, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("contact", contact);
        params.put("content", content);
        postForContent("feedback/submit", params, callback);
    }

    /** Sends a greeting to a user. */
    public void sayHello(String userid, String text, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("text", text);
        postForContent("user/hello", params, callback);
    }

    /** Gives a user the remark name that this user sees for them. */
    public void setMemoName(String userid, String name, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("name", name);
        postForContent("user/memo", params, callback);
    }

    /** Reports a user (type "1") or one of their trends (type "2", trendid) for the reason given. */
    public void accuse(String userid, String type, String trendid, String reason, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("type", type);
        // trendid is sent even when a whole user is reported.
        params.put("trendid", trendid);
        params.put("reason", reason);
        postForContent("user/accuse", params, callback);
    }

    /** The ads over the live list (an AdListBean) as JSON text. */
    public void fetchAdList(ResultCallback<String> callback) {
        postForDataText("ad/list", null, callback);
    }

    /** Saves the uploaded sound at url (duration seconds long) as the user's voice signature. */
    public void setVoiceSign(String url, String duration, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("duration", duration);
        postForContent("user/voicesign", params, callback);
    }

    /**
     * A user's profile (userid null for the user's own). The user's own voice signature is kept in
     * LiveConfigManager.
     */
    public void getPersonalInfo(final String userid, final ResultCallback<PersonalInfo> callback) {
        Map<String, String> params = new HashMap<>();
        // A null userid sends the logged-in user's id from UserSession, so the caller cannot
        // request "nobody".
        params.put("userid", userid == null ? UserSession.getUserid() : userid);
        post("user/info", params, PersonalInfo.class, new ResultCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                // Only the user's own profile updates the stored voice signature; the profiles of
                // others pass straight through.
                if (userid == null && data != null) {
                    LiveConfigManager.getInstance().setVoiceMemo(data.memoSound, data.memoSoundDuration);
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                // Failures pass through unchanged, so the caller sees the same codes as with a
                // plain post.
                callback.onFail(code, message);
            }
        });
    }

    /**
     * The guard details of a pair of the couples' list: fromUserid guards userid; type is where
     * they are asked from ("ranking": the rank list of the time type timetype).
     */
    public void queryGuardDetail(String fromUserid, String userid, String type, String timetype, ResultCallback<GuardDetailInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("from_userid", fromUserid);
        params.put("userid", userid);
        params.put("type", type);
        params.put("timetype", timetype);
        post("guard/detail", params, GuardDetailInfo.class, callback);
    }
}
