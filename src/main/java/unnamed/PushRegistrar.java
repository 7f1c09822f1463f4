/*
 * Registers and unregisters the device with a vendor push SDK, chosen either from a manufacturer
 * string or from RomUtil checks, and opens HomeActivity from a push payload. When the OPPO
 * callback or a vivo turn-on listener succeeds, the token is posted on EventBus as a
 * PushTokenEvent and saved in PrefStore under PUSH_TOKEN. Failures are logged and reported through
 * Analytics together with the user id. During registration, a manufacturer or ROM without its own
 * branch falls back to MiPushClient.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.huawei.android.pushagent.PushManager;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.impush.PushBean;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

public class PushRegistrar {

    /**
     * goToHomeFromPush stores the parsed PushBean under this key in the Bundle it sends to
     * HomeActivity.
     */
    public static String PUSH_BEAN_KEY = "michat_pushbean";
    /**
     * Every OPPO registration in this class shares this callback. In each handler a code of 0
     * counts as success, and only onRegister does more than log.
     */
    private static OppoPushCallback pushCallback = new OppoPushCallbackAdapter() {
        @Override
        public void onRegister(int i, String s) {
            // On code 0, s is the registration id. It is posted as a PushTokenEvent and persisted
            // for later reads.
            if (i == 0) {
                AppLog.d("zhangsan", "oppo注册成功registerId:" + s);
                EventBus.getDefault().post(new PushTokenEvent(s));
                new PrefStore(PrefStore.PUSH_FILE).putString(PrefStore.PUSH_TOKEN, s);
            } else {
                AppLog.d("zhangsan", "注册失败code=" + i + ",msg=" + s);
                // On failure, s is reported as the reason, together with the code and the user id.
                Analytics.getInstance().report("OPPO推送注册失败 异常码" + i + "---异常原因" + s + "--用户id" + UserSession.getUserid(), "", "");
            }
        }

        @Override
        public void onUnRegister(int i) {
            if (i == 0) {
                AppLog.info("注销成功code=" + i);
            } else {
                AppLog.info("注销失败code=" + i);
            }
        }

        @Override
        public void onGetAliases(int i, List<SubscribeResult> list) {
            if (i == 0) {
                AppLog.d("zhangsan", "获取别名成功code=" + i + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                AppLog.d("zhangsan", "获取别名失败code=" + i);
            }
        }

        @Override
        public void onSetAliases(int i, List<SubscribeResult> list) {
            if (i == 0) {
                AppLog.d("zhangsan", "设置别名成功code=" + i + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                AppLog.d("zhangsan", "设置别名失败code=" + i);
            }
        }

        @Override
        public void onUnsetAliases(int i, List<SubscribeResult> list) {
            if (i == 0) {
                AppLog.d("zhangsan", "取消别名成功code=" + i + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                AppLog.d("zhangsan", "取消别名失败code=" + i);
            }
        }

        @Override
        public void onSetTags(int i, List<SubscribeResult> list) {
            if (i == 0) {
                AppLog.d("zhangsan", "设置标签成功code=" + i + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                AppLog.d("zhangsan", "设置标签失败code=" + i);
            }
        }

        @Override
        public void onUnsetTags(int i, List<SubscribeResult> list) {
            if (i == 0) {
                AppLog.d("zhangsan", "取消标签成功code=" + i + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                AppLog.d("zhangsan", "取消标签失败code=" + i);
            }
        }

        @Override
        public void onGetTags(int i, List<SubscribeResult> list) {
            if (i == 0) {
                AppLog.d("zhangsan", "获取标签成功code=" + i + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                AppLog.d("zhangsan", "获取标签失败code=" + i);
            }
        }

        @Override
        public void onGetPushStatus(int i, int i1) {
            // The status counts as normal only when both the call result and the reported status
            // are 0.
            if (i == 0 && i1 == 0) {
                AppLog.d("zhangsan", "Push状态正常code=" + i + ",status=" + i1);
            } else {
                AppLog.d("zhangsan", "Push状态错误code=" + i + ",status=" + i1);
            }
        }

        @Override
        public void onGetNotificationStatus(int i, int i1) {
            if (i == 0 && i1 == 0) {
                AppLog.d("zhangsan", "通知状态正常code=" + i + ",status=" + i1);
            } else {
                AppLog.d("zhangsan", "通知状态错误code=" + i + ",status=" + i1);
            }
        }

        @Override
        public void onSetPushTime(int i, String s) {
            AppLog.d("zhangsan", "SetPushTimecode=" + i + ",result:" + s);
        }
    };

    /**
     * Does nothing unless both appkey and appId are non-empty. mUploadManufacturer must be
     * non-null, because equals is called on it directly.
     */
    public static void registerPush(String mUploadManufacturer, String appkey, String appId) {
        AppLog.d("zhangsan", "channel" + mUploadManufacturer);
        if (!StringUtil.isEmpty(appkey) && !StringUtil.isEmpty(appId)) {
            // For EMUI only a token request is issued. This class neither waits for the result nor
            // stores it.
            if (mUploadManufacturer.equals("EMUI")) {
                //华为推送
                PushManager.requestToken(MiChatApplication.getContext());
            } else if (mUploadManufacturer.equals("OPPO")) {
                //oppo推送
                if (OppoPushManager.isSupportPush(MiChatApplication.getContext())) {
                    // Exceptions from the OPPO SDK are caught and logged, and no fallback
                    // registration follows.
                    try {
                        AppLog.d("zhangsan", "OPPO注册推送");
                        OppoPushManager.getInstance().register(MiChatApplication.getContext(), appkey, appId, pushCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.info(e.getMessage());
                    }
                } else {
                    // Unsupported OPPO devices are only reported. Unlike registerPushByRom, no
                    // MiPushClient fallback is tried.
                    Analytics.getInstance().report("手机不支持OPPO推送 --用户id" + UserSession.getUserid(), "", "");
                }

            } else if (mUploadManufacturer.equals("VIVO")) {
                AppLog.d("zhangsan", "VIVO推送注册");
                //vivo推送
                if (PushClient.getInstance(MiChatApplication.getContext()).isSupport()) {
                    AppLog.d("zhangsan", "支持VIVO推送");
                    //支持推送
                    PushClient.getInstance(MiChatApplication.getContext()).initialize();
                    PushClient.getInstance(MiChatApplication.getContext()).turnOnPush(new IPushActionListener() {
                        @Override
                        public void onStateChanged(int i) {
                            if (i != 0) {
                                AppLog.d("zhangsan", "打开push异常[" + i + "]");
                                Analytics.getInstance().report("VIVO推送打开异常 异常码" + i + "--用户id" + UserSession.getUserid(), "", "");
                            } else {
                                AppLog.d("zhangsan", "打开push成功");
                                String regId = PushClient.getInstance(MiChatApplication.getContext()).getRegId();
                                AppLog.d("zhangsan", "vivo注册成功registerId:" + regId);
                                // An empty regId is neither posted nor saved, so any stored token
                                // keeps its previous value.
                                if (!StringUtil.isEmpty(regId)) {
                                    EventBus.getDefault().post(new PushTokenEvent(regId));
                                    new PrefStore(PrefStore.PUSH_FILE).putString(PrefStore.PUSH_TOKEN, regId);
                                }
                            }
                        }
                    });
                } else {
                    AppLog.d("zhangsan", "不支持VIVO推送");
                    Analytics.getInstance().report("手机不支持VIVO推送 --用户id" + UserSession.getUserid(), "", "");
                }
            } else if (mUploadManufacturer.equals("MIUI")) {
                // MiPushClient takes the id before the key, which is the reverse of the argument
                // order in the OPPO register call.
                MiPushClient.registerPush(MiChatApplication.getContext(), appId, appkey);
            } else {
                // Any other manufacturer string uses MiPushClient, in the same way as MIUI.
                MiPushClient.registerPush(MiChatApplication.getContext(), appId, appkey);
            }
        }
    }


    /**
     * An empty manufacturer string unregisters MiPushClient. A non-empty string that matches no
     * branch unregisters nothing.
     */
    public static void unregisterPush(String mUploadManufacturer, String appkey, String appId) {
        if (!StringUtil.isEmpty(mUploadManufacturer)) {
            if (mUploadManufacturer.equals("EMUI")) {
                // EMUI deregistration reads the token stored under PUSH_TOKEN. If none is stored,
                // nothing is deregistered.
                String regId = new PrefStore(PrefStore.PUSH_FILE).getString(PrefStore.PUSH_TOKEN, "");
                if (!StringUtil.isEmpty(regId)) {
                    PushManager.deregisterToken(MiChatApplication.getContext(), regId);
                }
            } else if (mUploadManufacturer.equals("OPPO")) {
                //oppo推送
                if (OppoPushManager.isSupportPush(MiChatApplication.getContext())) {
                    try {
                        OppoPushManager.getInstance().unregister();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.info(e.getMessage());
                    }
                } else {
                    // Without OPPO push support, MiPushClient is unregistered instead, matching
                    // the fallback in registerPushByRom.
                    MiPushClient.unregisterPush(MiChatApplication.getContext());
                }

            } else if (mUploadManufacturer.equals("VIVO")) {
                //vivo推送
                if (PushClient.getInstance(MiChatApplication.getContext()).isSupport()) {
                    //支持推送
                    PushClient.getInstance(MiChatApplication.getContext()).turnOffPush(new IPushActionListener() {
                        // The result of turning push off is ignored.
                        @Override
                        public void onStateChanged(int i) {
                        }
                    });
                } else {
                    MiPushClient.unregisterPush(MiChatApplication.getContext());
                }

            } else if (mUploadManufacturer.equals("MIUI")) {
                MiPushClient.unregisterPush(MiChatApplication.getContext());
            }
        } else {
            MiPushClient.unregisterPush(MiChatApplication.getContext());
        }

    }


    /**
     * 根据手机类型注册推送
     */
    public static void registerPushByRom() {
        // Picks the service from RomUtil checks instead of a string and uses the ids and keys in
        // AppConstants. Every vendor branch ends in MiPushClient registration when its vendor path
        // is not taken, and so does the final else.
        if (RomUtil.isEmui()) {
            //华为推送
            PushManager.requestToken(MiChatApplication.getContext());
        } else if (RomUtil.isVivo()) {
            //vivo推送
            if (PushClient.getInstance(MiChatApplication.getContext()).isSupport()) {
                if ("com.fungo.loveshow.fennen".equals("com.mm.youliao")) {
                    PushClient.getInstance(MiChatApplication.getContext()).initialize();

                    PushClient.getInstance(MiChatApplication.getContext()).turnOnPush(new IPushActionListener() {
                        @Override
                        public void onStateChanged(int i) {
                            // A nonzero state is logged and reported. On 0 the id is read and
                            // handled as in registerPush.
                            if (i != 0) {
                                AppLog.info("打开push异常[" + i + "]");
                                Analytics.getInstance().report("VIVO推送打开异常 异常码" + i + "--用户id" + UserSession.getUserid(), "", "");
                            } else {
                                AppLog.info("打开push成功");
                                String regId = PushClient.getInstance(MiChatApplication.getContext()).getRegId();
                                if (!StringUtil.isEmpty(regId)) {
                                    AppLog.d("zhangsan", "注册成功registerId:" + regId);
                                    EventBus.getDefault().post(new PushTokenEvent(regId));
                                    new PrefStore(PrefStore.PUSH_FILE).putString(PrefStore.PUSH_TOKEN, regId);
                                }
                            }
                        }
                    });
                } else {
                    MiPushClient.registerPush(MiChatApplication.getContext(), AppConstants.XIAOMI_APP_ID, AppConstants.XIAOMI_APP_KEY);
                }
            } else {
                MiPushClient.registerPush(MiChatApplication.getContext(), AppConstants.XIAOMI_APP_ID, AppConstants.XIAOMI_APP_KEY);
            }
        } else if (RomUtil.isOppo()) {
            //oppo
            if ("com.fungo.loveshow.fennen".equals("com.mm.shanai") || "com.fungo.loveshow.fennen".equals("com.mm.youliao") || "com.fungo.loveshow.fennen".equals("com.mm.peiliao") || "com.fungo.loveshow.fennen".equals("com.mm.miliao")) {
                if (OppoPushManager.isSupportPush(MiChatApplication.getContext())) {
                    try {
                        AppLog.info("OPPO注册推送");
                        // The shared pushCallback is used here, so token handling matches the OPPO
                        // branch of registerPush.
                        OppoPushManager.getInstance().register(MiChatApplication.getContext(), AppConstants.OPPO_APP_KEY, AppConstants.OPPO_APP_SECRET, pushCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.info(e.getMessage());
                    }

                } else {
                    MiPushClient.registerPush(MiChatApplication.getContext(), AppConstants.XIAOMI_APP_ID, AppConstants.XIAOMI_APP_KEY);
                }

            } else {
                MiPushClient.registerPush(MiChatApplication.getContext(), AppConstants.XIAOMI_APP_ID, AppConstants.XIAOMI_APP_KEY);
            }
        } else {
            MiPushClient.registerPush(MiChatApplication.getContext(), AppConstants.XIAOMI_APP_ID, AppConstants.XIAOMI_APP_KEY);
        }
    }


    /**
     * 跳转到首页并传递数据
     *
     * @param context 上下文
     * @param content 消息内容
     */
    public static void goToHomeFromPush(Context context, String content) {
        // pushBean stays null when content is empty, and the null is still put in the Bundle, so
        // HomeActivity then receives null under PUSH_BEAN_KEY.
        PushBean pushBean = null;
        if (StringUtil.isEmpty(content)) {
            AppLog.d("ParseJsonAndGoHomeActivity " + " content=null");
        } else {
            // Gson throws on malformed JSON. This call is outside the try block below, so that
            // exception reaches the caller.
            pushBean = new Gson().fromJson(content, PushBean.class);
            if (pushBean != null) {
                AppLog.d("ParseJsonAndGoHomeActivity" + pushBean.toString());
            }
        }

        // Any failure while building or starting the intent is logged and swallowed, and the
        // caller gets no signal of it.
        try {
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), HomeActivity.class.getName());//包名和activity的名字
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context
            // that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putParcelable(PUSH_BEAN_KEY, pushBean);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            AppLog.d("ParseJsonAndGoHomeActivity" + e.getMessage());
            e.printStackTrace();
        }

    }


}
