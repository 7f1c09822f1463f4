/*
 * Uploads files to the app's server as multipart POST requests and reports each outcome through a
 * callback supplied by the caller. Every method follows the same path: resolve a URL for
 * MiChatApplication.HOST, add form fields plus the file part, and enqueue the request. The string
 * reply is then parsed with the inherited parseResponse and mapped to onSuccess or onFail.
 * Transport failures come back as NETWORK_ERROR, and replies the code cannot handle come back as
 * PARSE_ERROR or -1, depending on the method. Results arrive only in the callbacks, never as
 * return values, and the only field kept is the log tag.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

public class MiChatUploadClient extends BaseHttpClient {
    /**
     * Log tag for the AppLog.i and AppLog.d calls here; uploadCallFile logs through AppLog.error
     * without it.
     */
    public static final String TAG = MiChatUploadClient.class.getSimpleName();

    /**
     * Uploads one file with its media type. The raw reply text, not a parsed object, goes to
     * onSuccess, so the caller parses it itself.
     */
    public void uploadMediaFile(String mediatype, File file, final ResultCallback<String> resultCallback) {
        // This is the only method here whose URL comes from UrlProvider; the others use ServerUrls
        // or CallUrls.
        String url = UrlProvider.getInstance().getUrl(MiChatApplication.HOST);

        // The builder collects the form fields in call order. enqueue hands the request off, and
        // the reply comes back through the StringCallback methods below.
        createRequest(HttpRequests.post(), url)
                .addParam("mediatype", mediatype)
                .addParam("attachment", file.getName(), file)
                .build()
                .enqueue(new StringCallback() {

                    @Override
                    public void onResponse(Object response, long id) {
                        // StringCallback hands the body over as an Object, so it is cast back to
                        // the String it holds.
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        AppLog.i(TAG, "Exception=" + e.toString());
                        // A transport failure is reported with NETWORK_ERROR and a fixed failure
                        // message; the exception itself only reaches the log.
                        resultCallback.onFail(NETWORK_ERROR, "上传失败");
                    }

                    // Not an override: a helper inside the callback that turns the reply into
                    // exactly one onSuccess or onFail call.
                    public void handleResponse(String response, long id) {
                        AppLog.i(TAG, "response=" + response);
                        try {
                            ApiResponse apiResponse = parseResponse(response);
                            // Success here needs no data part, unlike the typed uploads below that
                            // parse the data into a result object.
                            if (apiResponse.isSuccess()) {
                                resultCallback.onSuccess(response);
                            } else {
                                resultCallback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                            }
                        } catch (Exception e) {
                            // The try spans the callback calls too, so an exception thrown from
                            // onSuccess also lands here and is reported through onFail with -1.
                            e.printStackTrace();
                            resultCallback.onFail(-1, "上传失败");
                        }
                    }
                });
    }


    /**
     * Like uploadMediaPic, but also sends the getsmallpic field. The reply's data part is turned
     * into a MediaUploadResult.
     */
    public void uploadSmallPicFile(String mediaType, File file, String getsmallpic, final ResultCallback<MediaUploadResult> resultCallback) {
        String url = ServerUrls.getInstance().getMediaUrl(MiChatApplication.HOST);

        createRequest(HttpRequests.post(), url)
                .addParam("mediatype", mediaType)
                .addParam("getsmallpic", getsmallpic)
                .addParam("attachment", file.getName(), file)
                .build()
                .enqueue(new StringCallback() {

                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        AppLog.i(TAG, "Exception=" + e.toString());
                        resultCallback.onFail(NETWORK_ERROR, "上传失败");
                    }

                    public void handleResponse(String response, long id) {
                        AppLog.i(TAG, "response=" + response);
                        try {
                            ApiResponse apiResponse = parseResponse(response);
                            // Both checks are needed. A success reply without data leaves nothing
                            // to parse, so it is reported as a failure with the server's errno and
                            // content.
                            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                                // fromJson maps the data element onto MediaUploadResult. A shape
                                // mismatch throws and is reported as PARSE_ERROR below.
                                MediaUploadResult result = gson.fromJson(apiResponse.getData(), MediaUploadResult.class);
                                resultCallback.onSuccess(result);
                            } else {
                                resultCallback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse problems use PARSE_ERROR here, where uploadMediaFile uses -1.
                            resultCallback.onFail(PARSE_ERROR, "上传失败");
                        }
                    }
                });
    }


    /**
     * Uploads a voice clip and passes the given message bean back in every callback. This lets the
     * caller tell which message a result belongs to when several uploads run at once.
     */
    public void uploadVoiceFile(String mediaType, File file, String getsmallpic, final MessageVoiceBean messageVoiceBean, final VoiceUploadCallback<MediaUploadResult> resultCallback) {
        String url = ServerUrls.getInstance().getVoiceUploadUrl(MiChatApplication.HOST);

        createRequest(HttpRequests.post(), url)
                .addParam("mediatype", mediaType)
                .addParam("getsmallpic", getsmallpic)
                .addParam("attachment", file.getName(), file)
                .build()
                .enqueue(new StringCallback() {

                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        AppLog.i(TAG, "Exception=" + e.toString());
                        resultCallback.onFail(NETWORK_ERROR, "上传失败", messageVoiceBean);
                        // The bean's msg_id is logged so that a failed upload can be matched to
                        // its message.
                        AppLog.d(TAG, "onError----uploadVoiceFile----Exception=" + e + "----messageVoiceBean=" + messageVoiceBean.getMsg_id());
                    }

                    public void handleResponse(String response, long id) {
                        AppLog.i(TAG, "response=" + response);
                        try {
                            ApiResponse apiResponse = parseResponse(response);
                            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                                MediaUploadResult result = gson.fromJson(apiResponse.getData(), MediaUploadResult.class);
                                resultCallback.onSuccess(result, messageVoiceBean);
                            } else {
                                // The server's errno is not passed on. A rejected upload and a
                                // parse failure both arrive as -1, with only the message telling
                                // them apart.
                                resultCallback.onFail(-1, apiResponse.getContent(), messageVoiceBean);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            resultCallback.onFail(-1, "上传失败", messageVoiceBean);
                        }
                    }
                });
    }


    /**
     * Same flow as uploadVoiceFile, with a video message bean carried through the callbacks. The
     * URL comes from the same getVoiceUploadUrl call.
     */
    public void uploadVideoFile(String mediaType, File file, String getsmallpic, final MessageVideoBean messageVideoBean, final VideoUploadCallback<MediaUploadResult> resultCallback) {
        String url = ServerUrls.getInstance().getVoiceUploadUrl(MiChatApplication.HOST);

        createRequest(HttpRequests.post(), url)
                .addParam("mediatype", mediaType)
                .addParam("getsmallpic", getsmallpic)
                .addParam("attachment", file.getName(), file)
                .build()
                .enqueue(new StringCallback() {

                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        AppLog.i(TAG, "Exception=" + e.toString());
                        // Unlike the voice upload, no msg_id is logged on failure.
                        resultCallback.onFail(NETWORK_ERROR, "上传失败", messageVideoBean);
                    }

                    public void handleResponse(String response, long id) {
                        AppLog.i(TAG, "response=" + response);
                        try {
                            ApiResponse apiResponse = parseResponse(response);
                            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                                MediaUploadResult result = gson.fromJson(apiResponse.getData(), MediaUploadResult.class);
                                resultCallback.onSuccess(result, messageVideoBean);
                            } else {
                                resultCallback.onFail(-1, apiResponse.getContent(), messageVideoBean);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            resultCallback.onFail(-1, "上传失败", messageVideoBean);
                        }
                    }
                });
    }


    /**
     * Uploads a bare attachment with no media type field. The data part becomes an
     * AttachmentUploadResult.
     */
    public void uploadAttachment(File file, final ResultCallback<AttachmentUploadResult> resultCallback) {
        String url = ServerUrls.getInstance().getAttachmentUrl(MiChatApplication.HOST);

        createRequest(HttpRequests.post(), url)
                .addParam("attachment", file.getName(), file)
                .build()
                .enqueue(new StringCallback() {

                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        AppLog.i(TAG, "Exception=" + e.toString());
                        resultCallback.onFail(NETWORK_ERROR, "上传失败");
                    }

                    public void handleResponse(String response, long id) {
                        AppLog.i(TAG, "response=" + response);
                        try {
                            ApiResponse apiResponse = parseResponse(response);
                            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                                AttachmentUploadResult result = gson.fromJson(apiResponse.getData(), AttachmentUploadResult.class);
                                resultCallback.onSuccess(result);
                            } else {
                                // As in the voice and video uploads, server errors arrive as -1,
                                // with the server's content as the message.
                                resultCallback.onFail(-1, apiResponse.getContent());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            resultCallback.onFail(-1, "上传失败");
                        }
                    }
                });
    }


    /**
     * Uploads a call's file together with the from, to and call ids. Success passes the reply's
     * content text rather than its data.
     */
    public void uploadCallFile(String from_userid, String to_userid, String callid, File callFile,
                               final ResultCallback<String> resultCallback) {
        // The URL comes from CallUrls, not ServerUrls.
        String url = CallUrls.getInstance().getCallUrl(MiChatApplication.HOST);

        createRequest(HttpRequests.post(), url)
                .addParam("from_userid", from_userid)
                .addParam("to_userid", to_userid)
                .addParam("callid", callid)
                .addParam("attachment", callFile.getName(), callFile)
                .build()
                .enqueue(new StringCallback() {

                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        AppLog.error("exception=" + e.toString());
                        // Here the failure message is the exception text itself, not the fixed
                        // message the other methods use.
                        resultCallback.onFail(NETWORK_ERROR, e.toString());
                    }

                    // There is no try block and no reply logging here. A reply that parseResponse
                    // or the 502 branch cannot handle throws out of this callback instead of
                    // becoming an onFail call.
                    public void handleResponse(String response, long id) {
                        ApiResponse apiResponse = parseResponse(response);
                        if (apiResponse.isSuccess()) {
                            resultCallback.onSuccess(apiResponse.getContent());
                        } else if (apiResponse.getErrno() == 502) {
                            JsonObject jsonObject = apiResponse.getData().getAsJsonObject();
                            String avatar_url = jsonObject.get("gotourl").getAsString();
                            avatar_url = UrlDecoder.decode(avatar_url);
                            resultCallback.onFail(apiResponse.getErrno(), avatar_url);
                        } else {
                            resultCallback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                        }
                    }
                });
    }


    /**
     * Same flow as uploadSmallPicFile, without the getsmallpic field.
     */
    public void uploadMediaPic(String mediaType, File file, final ResultCallback<MediaUploadResult> resultCallback) {
        String url = ServerUrls.getInstance().getMediaUrl(MiChatApplication.HOST);

        createRequest(HttpRequests.post(), url)
                .addParam("mediatype", mediaType)
                .addParam("attachment", file.getName(), file)
                .build()
                .enqueue(new StringCallback() {

                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        AppLog.i(TAG, "Exception=" + e.toString());
                        resultCallback.onFail(NETWORK_ERROR, "上传失败");
                    }

                    public void handleResponse(String response, long id) {
                        AppLog.i(TAG, "response=" + response);
                        try {
                            ApiResponse apiResponse = parseResponse(response);
                            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                                MediaUploadResult result = gson.fromJson(apiResponse.getData(), MediaUploadResult.class);
                                resultCallback.onSuccess(result);
                            } else {
                                resultCallback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            resultCallback.onFail(PARSE_ERROR, "上传失败");
                        }
                    }
                });
    }


    /**
     * Uploads a file to the conver URL with the type, is_replace and talent_id fields. The data
     * part becomes a ConverUploadResult.
     */
    public void uploadTalentFile(String mediatype, String type, String is_replace, String talent_id, File file,
                                 final ResultCallback<ConverUploadResult> resultCallback) {
        String url = ServerUrls.getInstance().getConverUrl(MiChatApplication.HOST);

        createRequest(HttpRequests.post(), url)
                .addParam("mediatype", mediatype)
                .addParam("type", type)
                .addParam("is_replace", is_replace)
                .addParam("talent_id", talent_id)
                .addParam("attachment", file.getName(), file)
                .build()
                .enqueue(new StringCallback() {

                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        AppLog.i(TAG, "Exception=" + e.toString());
                        resultCallback.onFail(NETWORK_ERROR, "上传失败");
                    }

                    public void handleResponse(String response, long id) {
                        AppLog.i(TAG, "response=" + response);
                        try {
                            ApiResponse apiResponse = parseResponse(response);
                            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                                ConverUploadResult result = gson.fromJson(apiResponse.getData(), ConverUploadResult.class);
                                resultCallback.onSuccess(result);
                            } else {
                                resultCallback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            resultCallback.onFail(PARSE_ERROR, "上传失败");
                        }
                    }
                });
    }


    /**
     * Same as uploadTalentFile without the talent_id field; the reply handling is identical.
     */
    public void uploadReplaceFile(String mediatype, String type, String is_replace, File file, final ResultCallback<ConverUploadResult> resultCallback) {
        String url = ServerUrls.getInstance().getConverUrl(MiChatApplication.HOST);

        createRequest(HttpRequests.post(), url)
                .addParam("mediatype", mediatype)
                .addParam("type", type)
                .addParam("is_replace", is_replace)
                .addParam("attachment", file.getName(), file)
                .build()
                .enqueue(new StringCallback() {

                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        AppLog.i(TAG, "Exception=" + e.toString());
                        resultCallback.onFail(NETWORK_ERROR, "上传失败");
                    }

                    public void handleResponse(String response, long id) {
                        AppLog.i(TAG, "response=" + response);
                        try {
                            ApiResponse apiResponse = parseResponse(response);
                            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                                ConverUploadResult result = gson.fromJson(apiResponse.getData(), ConverUploadResult.class);
                                resultCallback.onSuccess(result);
                            } else {
                                resultCallback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            resultCallback.onFail(PARSE_ERROR, "上传失败");
                        }
                    }
                });
    }


    /**
     * Sends several files in one request. The map goes under the array-style "attachment[]" field
     * and the single file under "converfiles".
     */
    public void uploadConverFiles(String mediatype, String type, String is_replace, Map<String, File> files,
                                  File file, final ResultCallback<ConverUploadResult> resultCallback) {
        String url = ServerUrls.getInstance().getConverUrl(MiChatApplication.HOST);

        createRequest(HttpRequests.post(), url)
                .addParam("mediatype", mediatype)
                .addParam("type", type)
                .addParam("is_replace", is_replace)
                .addParam("attachment[]", files)
                .addParam("converfiles", file.getName(), file)
                .build()
                .enqueue(new StringCallback() {

                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        AppLog.i(TAG, "Exception=" + e.toString());
                        resultCallback.onFail(NETWORK_ERROR, "上传失败");
                    }

                    public void handleResponse(String response, long id) {
                        AppLog.i(TAG, "response=" + response);
                        try {
                            ApiResponse apiResponse = parseResponse(response);
                            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                                ConverUploadResult result = gson.fromJson(apiResponse.getData(), ConverUploadResult.class);
                                resultCallback.onSuccess(result);
                            } else {
                                resultCallback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            resultCallback.onFail(PARSE_ERROR, "上传失败");
                        }
                    }
                });
    }


    /**
     * Uploads a main file and a conver file to getConverFilesUrl and relays upload progress. The
     * reply handling is the same as in the other conver uploads.
     */
    public void uploadConverFilesWithProgress(String mediatype, File file, File converfileFile, final ProgressResultCallback<ConverUploadResult> resultCallback) {
        String url = ServerUrls.getInstance().getConverFilesUrl(MiChatApplication.HOST);

        createRequest(HttpRequests.post(), url)
                .addParam("mediatype", mediatype)
                .addParam("attachment", file.getName(), file)
                .addParam("converfiles", converfileFile.getName(), converfileFile)
                .build()
                .enqueue(new StringCallback() {

                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void inProgress(float progress, long total, long id) {
                        // The base class's inProgress runs first. Then each progress step is
                        // logged and forwarded to the caller with its total and request id.
                        super.inProgress(progress, total, id);
                        AppLog.i(TAG, "inProgress progress=" + progress + "---total=" + total + "---id=" + id);
                        // This can fire many times before the single onResponse or onError for the
                        // request.
                        resultCallback.inProgress(progress, total, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        AppLog.i(TAG, "Exception=" + e.toString());
                        resultCallback.onFail(NETWORK_ERROR, "上传失败");
                    }

                    public void handleResponse(String response, long id) {
                        AppLog.i(TAG, "response=" + response);
                        try {
                            ApiResponse apiResponse = parseResponse(response);
                            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                                ConverUploadResult result = gson.fromJson(apiResponse.getData(), ConverUploadResult.class);
                                resultCallback.onSuccess(result);
                            } else {
                                resultCallback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            resultCallback.onFail(PARSE_ERROR, "上传失败");
                        }
                    }
                });
    }
}
