/*
 * Static helpers that open the app's screens and dialog-style activities: each builds an Intent
 * for one target class, puts the caller's values under the string keys that target reads, and
 * calls startActivity. Most use the caller's Context directly. Some use the application context
 * and add FLAG_ACTIVITY_NEW_TASK so they work without an Activity. A few, when given a null
 * context, fall back to the last entry of the application's activityList. channelMode "0" chooses
 * between two variants of the register and bind-phone screens. Static isShowing flags and a static
 * bitmap field on two dialog classes are set here before launch, so duplicate launches are
 * dropped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.ui.activity.SeeLocationActivity;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.activity.CommonPermissionDialog;
import com.mm.michat.common.activity.CommonSystemDialog;
import com.mm.michat.common.activity.CommonSystemNewUserRegisterDialog;
import com.mm.michat.common.activity.RemindAccountKickoutDialog;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.entity.ShortVideoModel;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.AccusationUserActivity;
import com.mm.michat.home.ui.activity.FastActivity2;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.HonorsDetailActivity;
import com.mm.michat.home.ui.activity.MailListActivityK2;
import com.mm.michat.home.ui.activity.MissCallActivity;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityK2;
import com.mm.michat.home.ui.activity.OtherUserEvaluateActivity;
import com.mm.michat.home.ui.activity.OtherUserGiftsActivity;
import com.mm.michat.home.ui.activity.OtherUserGiftsActivity2;
import com.mm.michat.home.ui.activity.OtherUserHonorsActivityK2;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK2;
import com.mm.michat.home.ui.activity.OtherUserPhotoActivity;
import com.mm.michat.home.ui.activity.PersonalTailorGiftActivity;
import com.mm.michat.home.ui.activity.RandSendUserActivityK2;
import com.mm.michat.home.ui.activity.RankActivityK2;
import com.mm.michat.home.ui.activity.SquareActivity;
import com.mm.michat.home.ui.activity.TailorGiftCompileActivity;
import com.mm.michat.home.ui.activity.TrendDetailActivity;
import com.mm.michat.home.ui.fragment.FollowDialog;
import com.mm.michat.liveroom.ui.AudienceTakeTwoActivity;
import com.mm.michat.liveroom.ui.LiveTakeTwoActivity;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.ui.activity.ChooseSexActivity;
import com.mm.michat.login.ui.activity.ChooseSexActivity4;
import com.mm.michat.login.ui.activity.LoginActivity;
import com.mm.michat.login.ui.activity.RegisterUserActivity;
import com.mm.michat.login.ui.activity.RegisterUserActivity2;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;
import com.mm.michat.login.ui.activity.RegisterUserActivityforother;
import com.mm.michat.personal.ui.activity.AboutActivity;
import com.mm.michat.personal.ui.activity.AccountListActivity;
import com.mm.michat.personal.ui.activity.BindPhoneActivity2;
import com.mm.michat.personal.ui.activity.BindPhoneActivityforother;
import com.mm.michat.personal.ui.activity.BindPhoneStatusActivity;
import com.mm.michat.personal.ui.activity.ChangeBindPhoneActivity;
import com.mm.michat.personal.ui.activity.CleanAppCacheActivity;
import com.mm.michat.personal.ui.activity.FindAccountActivity;
import com.mm.michat.personal.ui.activity.ForgetUserLoginActivity;
import com.mm.michat.personal.ui.activity.PhoneFindAccountActivity;
import com.mm.michat.personal.ui.activity.PhoneVerifyAccountActivity;
import com.mm.michat.personal.ui.activity.SetUserPwdActivity;
import com.mm.michat.personal.ui.activity.ShortVideoListActivity;
import com.mm.michat.personal.ui.activity.ShortVideoPlayerActivity;
import com.mm.michat.personal.ui.activity.SystemSettingAccountActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;
import com.mm.michat.personal.ui.activity.VerifyAccountActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method is static and the class keeps no fields, so calls need no instance and share state
 * only through the static members of other classes.
 */
public class ActivityLauncher {

    /**
     * open home activity
     */
    public static void openHome(Context context,String location){
        // The location goes straight onto the intent as the "location" extra. The empty bundle
        // passed to putExtras adds nothing.
        Intent intent = new Intent(context, HomeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("location",location);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * open login activity
     */
    public static void openLogin(Context context,String hasbindmode,String sex){
        // hasbindmode and sex are stored as intent extras under their own names. The empty bundle
        // contributes no keys.
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("hasbindmode",hasbindmode);
        intent.putExtra("sex",sex);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * open register activity
     */
    public static void openRegister(Context context,String sex,String nickname){
        // The first attempt uses the caller's context as given. If startActivity throws, for
        // instance because a non-activity context starts an activity without
        // FLAG_ACTIVITY_NEW_TASK, the catch rebuilds the same intent and retries with that flag.
        try {
            Intent intent = new Intent();
            // channelMode "0" selects RegisterUserActivity, and any other value selects
            // RegisterUserActivityforother. A null channelMode throws here and again in the catch,
            // so it reaches the caller.
            if (MiChatApplication.channelMode.equals("0")){
                intent.setClass(context, RegisterUserActivity.class);
            }else{
                intent.setClass(context, RegisterUserActivityforother.class);
            }
            Bundle bundle = new Bundle();
            intent.putExtra("sex",sex);
            intent.putExtra("nickname",nickname);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }catch (Exception e){
            Intent intent = new Intent();
            if (MiChatApplication.channelMode.equals("0")){
                intent.setClass(context, RegisterUserActivity.class);
            }else{
                intent.setClass(context, RegisterUserActivityforother.class);
            }
            Bundle bundle = new Bundle();
            intent.putExtra("sex",sex);
            intent.putExtra("nickname",nickname);
            intent.putExtras(bundle);
            // This flag is the only difference from the first attempt. It lets an application or
            // service context start the screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * open register activity 4
     */
    public static void openRegister4(Context context,String titleContent){
        // This follows the same attempt-then-retry pattern as openRegister, but with a single
        // target and no channel check. The title travels under the lowercase key "titlecontent".
        try {
            Intent intent = new Intent();
            intent.setClass(context, RegisterUserActivity4.class);
            Bundle bundle = new Bundle();
            intent.putExtra("titlecontent",titleContent);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }catch (Exception e){
            Intent intent = new Intent();
            intent.setClass(context, RegisterUserActivity4.class);
            Bundle bundle = new Bundle();
            intent.putExtra("titlecontent",titleContent);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * open register activity
     */
    public static void openRegister2(Context context){
        // The target starts with no extras, because the bundle is empty.
        Intent intent = new Intent(context, RegisterUserActivity2.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * open fastActivity activity
     */
    public static void openFastActivity(Context context, List<FastModel> datas, String mode, String position, int more, String titleimage,String ad,String ptitle,String paytype){
        Intent intent = new Intent(context, FastActivity2.class);
        Bundle bundle = new Bundle();
        // The raw ArrayList cast requires datas to be an ArrayList at runtime. Any other List
        // implementation throws ClassCastException before the screen starts.
        bundle.putParcelableArrayList("fastinfo", (ArrayList) datas);
        bundle.putInt("more",more);
        // The keys do not follow the parameter names: mode is stored under "title", position under
        // "subtitle", ptitle under "pTitle" and paytype under "payType". Keep these keys in step
        // with what the target reads.
        bundle.putString("title",mode);
        bundle.putString("subtitle",position);
        bundle.putString("pTitle",ptitle);
        bundle.putString("titleimage",titleimage);
        bundle.putString("ad",ad);
        bundle.putString("payType",paytype);

        intent.putExtras(bundle);
        // NEW_TASK is always added, so this works from any Context, including the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * open GiftShopActivity activity
     */
    public static void openGiftShop(Context context, String title, String subtitle, String userid,String type,String timetype,String fromuserid){
        Intent intent = new Intent(context, GiftShopActivity.class);
        Bundle bundle = new Bundle();
        // title is stored under "mode" and subtitle under "immode". The remaining four values keep
        // their parameter names as keys.
        bundle.putString("mode", title);
        bundle.putString("immode", subtitle);
        bundle.putString("userid",userid);
        bundle.putString("type",type);
        bundle.putString("timetype",timetype);
        bundle.putString("fromuserid",fromuserid);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    /**
     * open ChooseSex activity
     */
    public static void openChooseSex(Context context,String registerType){
        Intent intent = new Intent(context, ChooseSexActivity.class);
        Bundle bundle = new Bundle();
        // registerType is the only value passed, and it goes inside a bundle.
        bundle.putString("registerType",registerType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * open ChooseSex activity 4
     */
    public static void openChooseSex4(Context context, NewUserInfo newUserInfo){
        Intent intent = new Intent(context, ChooseSexActivity4.class);
        Bundle bundle = new Bundle();
        // The whole NewUserInfo object is passed as a Parcelable under "newUserInfo".
        bundle.putParcelable("newUserInfo",newUserInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * open userInfo activity
     */
    public static void openUserInfo(Context context,String userId){
        // A null or empty userId starts nothing. If the id equals the session's own user id, the
        // self profile opens instead; for example, session id "100" with userId "100" calls
        // openMyselfUserInfo. Any other id opens the other-user profile with only "userid" set.
        if(!TextUtils.isEmpty(userId)){
            if(userId.equals(UserSession.getUserid())){
                openMyselfUserInfo(context,userId);
            }else{
                Intent intent = new Intent(context,OtherUserInfoActivityK2.class);
                intent.putExtra("userid",userId);
                context.startActivity(intent);
            }
        }
    }
    /**
     * openUserInfo and openOtherUserInfo also call this when the id belongs to the current user.
     * Only "userid" is passed.
     */
    public static void openMyselfUserInfo(Context context,String userId){
        Intent mIntent = new Intent(context,MyselfUserInfoActivityK2.class);
        mIntent.putExtra("userid",userId);
        context.startActivity(mIntent);
    }

    public static void openSeeLocation(Context context, String location,int isword){
        // The int isword is stored under the key "isSelf".
        Intent intent = new Intent(context, SeeLocationActivity.class);
        intent.putExtra("location",location);
        intent.putExtra("isSelf",isword);
        context.startActivity(intent);
    }

    public static void openOtherUserInfo(String user,Context context,OtherUserInfoReqParam param){
        // Unlike openUserInfo, there is no empty check here, so param and param.userid must be
        // non-null. For another user, the whole param travels as a Parcelable under
        // "otheruserinfo", and user goes under "useScene".
        if(param.userid.equals(UserSession.getUserid())){
            openMyselfUserInfo(context,param.userid);
        }else{
            Intent intent = new Intent(context,OtherUserInfoActivityK2.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("otheruserinfo",param);
            bundle.putString("useScene",user);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 查看对方相册 ---个人相册
     * @param context context
     * @param userid userid
     */
    public static void openOtherUserPhoto(Context context,String userid){
        // Only the user id is passed, under "userid".
        Intent intent = new Intent(context,OtherUserPhotoActivity.class);
        intent.putExtra("userid",userid);
        context.startActivity(intent);
    }

    /**
     * 跳转到其他用户礼物
     */
    public static void openOtherUserGifts(Context context,String userid,String type){
        // Only "0" and "1" choose a screen; any other type starts nothing. type must be non-null.
        Intent intent = null;
        if (type.equals("0")){
            intent = new Intent(context,OtherUserGiftsActivity.class);
        }else if (type.equals("1")){
            intent = new Intent(context,OtherUserGiftsActivity2.class);
        }else{
            return;
        }
        intent.putExtra("userid",userid);
        context.startActivity(intent);
    }


    /**
     * 查看对方荣誉
     * @param context context
     */
    public static void openOtherUserHonors(Context context, String userId, List<OtherUserInfoHonors> honorslist){
        // As in openFastActivity, the raw cast requires honorslist to be an ArrayList. The list
        // and userid share one bundle.
        Intent intent = new Intent(context,OtherUserHonorsActivityK2.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("honorslist", (ArrayList) honorslist);
        bundle.putString("userid",userId);
        intent.putExtras(bundle);
        context.startActivity(intent);


    }

    /**
     * 查看对方印象
     * @param context context
     */
    public static void openOtherUserEvaluate(Context context, String userId){
        // The user id travels inside a bundle under "userid". The target sees it the same way as
        // an extra set directly on the intent.
        Intent intent = new Intent(context,OtherUserEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userid",userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }




    public static void openHonorsDetail(Context context, int order, String userid, List<OtherUserInfoHonors> honorslist) {
        // order is stored under "position", which the detail screen can pair with honorslist. The
        // list is cast, so it must be an ArrayList.
        Intent intent = new Intent(context, HonorsDetailActivity.class);
        intent.putExtra("userid",userid);
        intent.putExtra("position",order);
        intent.putParcelableArrayListExtra("honorslist", (ArrayList) honorslist);
        context.startActivity(intent);
    }

    public static void openTrends(Context context,String userid){
        // The target receives only "userid".
        Intent intent = new Intent(context, TrendsActivity.class);
        intent.putExtra("userid",userid);
        context.startActivity(intent);
    }

    /**
     * 投诉其他用户
     * @param context context
     * @param userid userid
     */
    public static void openAccusation(Context context,String userid){
        // The only value passed is the user id of the account being reported.
        Intent mIntent = new Intent(context,AccusationUserActivity.class);
        mIntent.putExtra("userid",userid);
        context.startActivity(mIntent);
    }


    /**
     * 打开 九宫格 弹框
     * @param context
     */
    public static void openRandSendUser(Context context,RandSendUserBean bean){
        // The bean is stored under the target's own EXTRA_BEAN constant, so both sides use one
        // key. Only startActivity is guarded: a failed launch is tracked as an error event with
        // the exception message, logged, and not rethrown.
        Intent intent = new Intent(context, RandSendUserActivityK2.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(RandSendUserActivityK2.EXTRA_BEAN,bean);
        intent.putExtras(bundle);
        try {
            context.startActivity(intent);
        }catch (Exception e){
            Analytics.getInstance().track(Analytics.EVENT_ERROR,"弹出九个人失败="+e.getMessage());
            AppLog.error(e.getMessage());
        }

    }

    /**
     * 打开 九宫格 弹框
     * @param context
     */
    public static void openRandSendUserWithScene(Context context, RandSendUserBean bean, String scene){
        // This matches openRandSendUser and adds the scene string under the target's EXTRA_SCENE
        // constant. Failures are handled the same way, tracked, logged and swallowed.
        Intent intent = new Intent(context, RandSendUserActivityK2.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(RandSendUserActivityK2.EXTRA_BEAN,bean);
        bundle.putString(RandSendUserActivityK2.EXTRA_SCENE,scene);
        intent.putExtras(bundle);
        try {
            context.startActivity(intent);
        }catch (Exception e){
            Analytics.getInstance().track(Analytics.EVENT_ERROR,"弹出九个人失败="+e.getMessage());
            AppLog.error(e.getMessage());
        }

    }


    /**
     * show FollowDialog
     */
    public static void showFollowDialog(String userid){
        // The application context is used instead of a caller's, so no Activity is needed.
        // NEW_TASK is therefore required for startActivity to succeed.
        Intent intent = new Intent(MiChatApplication.getAppContext(),FollowDialog.class);
        intent.putExtra("userid",userid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getAppContext().startActivity(intent);
    }

    /**
     * show common permission dialog
     */
    public static void showPermissionDialog(String hintcontent,String permissiontype,String title){
        // The parameter order does not match the extras: the third argument is the title
        // ("hintTitle"), and the first is the content ("hintContent").
        Intent intent = new Intent(MiChatApplication.getAppContext(),CommonPermissionDialog.class);
        intent.putExtra("hintTitle",title);
        intent.putExtra("hintContent",hintcontent);
        intent.putExtra("permissionType",permissiontype);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getAppContext().startActivity(intent);
    }


    /**
     * show CommonSystemDialog
     * @param content
     */
    public static void showSystemDialog(String content){
        // isShowing is set to true before the launch, so any call made while it is true is
        // dropped, together with its content. Later calls show nothing until the flag is set back
        // to false.
        if (!CommonSystemDialog.isShowing){
            CommonSystemDialog.isShowing = true;
            Intent intent = new Intent(MiChatApplication.getAppContext(),CommonSystemDialog.class);
            intent.putExtra(CommonSystemDialog.EXTRA_CONTENT,content);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MiChatApplication.getAppContext().startActivity(intent);
        }
    }

    /**
     * show CommonSystemNewUserRegisterDialog
     */
    public static void showNewUserRegisterDialog(String content,Bitmap bitmap){
        if (!CommonSystemNewUserRegisterDialog.isShowing){
            CommonSystemNewUserRegisterDialog.isShowing = true;
            Intent intent = new Intent(MiChatApplication.getAppContext(),CommonSystemNewUserRegisterDialog.class);
            intent.putExtra(CommonSystemNewUserRegisterDialog.EXTRA_CONTENT,content);
            // The bitmap is handed over through a static field rather than the intent, and it is
            // set before the launch. A call that is skipped because isShowing is true leaves the
            // earlier bitmap in place.
            CommonSystemNewUserRegisterDialog.bitmap = bitmap;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MiChatApplication.getAppContext().startActivity(intent);
        }
    }


    public static void openAbout(Context context){
        // This is a plain launch with the caller's context: no extras and no flags.
        Intent intent = new Intent(context,AboutActivity.class);
        context.startActivity(intent);
    }

    public static void openCleanAppCache(Context context){
        // This launches with the caller's context and carries no extras.
        Intent intent = new Intent(context,CleanAppCacheActivity.class);
        context.startActivity(intent);
    }

    public static void openSystemSettingAccount(Context context){
        // This launches with the caller's context and carries no extras.
        Intent intent = new Intent(context,SystemSettingAccountActivity.class);
        context.startActivity(intent);
    }

    public static void openFindAccount(Context context){
        Intent intent = new Intent();
        intent.setClass(context, FindAccountActivity.class);
        // setFlags replaces any flags with SINGLE_TOP alone. If this screen is already on top of
        // the task, it is reused instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void openVerifyAccount(Context context){
        Intent intent = new Intent();
        intent.setClass(context, VerifyAccountActivity.class);
        // As in openFindAccount, SINGLE_TOP keeps a second copy from stacking when the screen is
        // already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void openBindPhone(Context context,String bindphonemode){
        try {
            Context actContext = context;
            // A null context falls back to the last element of activityList. If that list is null
            // or empty, the application context is used instead.
            if (actContext == null){
                if (MiChatApplication.activityList != null && MiChatApplication.activityList.size() > 0){
                    actContext = MiChatApplication.activityList.get(MiChatApplication.activityList.size()-1);
                }else{
                    actContext = MiChatApplication.getAppContext();
                }
            }

            Intent intent = new Intent();
            // channelMode "0" selects BindPhoneActivity2, and any other value selects
            // BindPhoneActivityforother.
            if (MiChatApplication.channelMode.equals("0")){
                intent.setClass(actContext, BindPhoneActivity2.class);
            }else{
                intent.setClass(actContext, BindPhoneActivityforother.class);
            }
            intent.putExtra("bindphonemode",bindphonemode);
            // setFlags sets NEW_TASK on every call, whatever kind of context was resolved. It also
            // clears any other flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            actContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void openPhoneVerifyAccount(Context context){
        Intent intent = new Intent();
        intent.setClass(context, PhoneVerifyAccountActivity.class);
        // NEW_TASK is always set, so the caller's context need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openPhoneFindAccount(Context context){
        Intent intent = new Intent();
        intent.setClass(context, PhoneFindAccountActivity.class);
        // NEW_TASK is always set here, as in openPhoneVerifyAccount.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openForgetUserLogin(Context context,String phonenumber){
        try {
            // The null-context fallback is the same as in openBindPhone.
            Context actContext = context;
            if (actContext == null){
                if (MiChatApplication.activityList != null && MiChatApplication.activityList.size() > 0){
                    actContext = MiChatApplication.activityList.get(MiChatApplication.activityList.size()-1);
                }else{
                    actContext = MiChatApplication.getAppContext();
                }
            }

            Intent intent = new Intent();
            intent.setClass(actContext, ForgetUserLoginActivity.class);
            intent.putExtra("phonenumber",phonenumber);
            // NEW_TASK is added only when the resolved context is not an Activity. From an
            // Activity, the screen joins the current task.
            if (!(actContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            actContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void openSetUserPwd(Context context,String phonenumber,String mm){
        try {
            // This uses the same null-context fallback and the same conditional NEW_TASK as
            // openForgetUserLogin.
            Context actContext = context;
            if (actContext == null){
                if (MiChatApplication.activityList != null && MiChatApplication.activityList.size() > 0){
                    actContext = MiChatApplication.activityList.get(MiChatApplication.activityList.size()-1);
                }else{
                    actContext = MiChatApplication.getAppContext();
                }
            }

            Intent intent = new Intent();
            intent.setClass(actContext, SetUserPwdActivity.class);
            intent.putExtra("phonenumber",phonenumber);
            // mm is passed through unchanged under the key "mm", alongside the phone number.
            intent.putExtra("mm",mm);
            if (!(actContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            actContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void openBindPhoneStatus(Context context,String bindedphone){
        try {
            // This uses the same fallback and conditional flag as openForgetUserLogin. Exceptions
            // are printed and swallowed.
            Context actContext = context;
            if (actContext == null){
                if (MiChatApplication.activityList != null && MiChatApplication.activityList.size() > 0){
                    actContext = MiChatApplication.activityList.get(MiChatApplication.activityList.size()-1);
                }else{
                    actContext = MiChatApplication.getAppContext();
                }
            }
            Intent intent = new Intent();
            intent.setClass(actContext, BindPhoneStatusActivity.class);
            intent.putExtra("bindedphone",bindedphone);
            if (!(actContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            actContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void openChangeBindPhone(Context context,String bindphonemode){
        // Unlike the other phone helpers, this has no null-context fallback, no flag and no catch,
        // so the caller must pass a usable Context.
        Intent intent = new Intent();
        intent.setClass(context,ChangeBindPhoneActivity.class);
        intent.putExtra("bindphonemode",bindphonemode);
        context.startActivity(intent);
    }


    public static void showMissCall(){
        try {
            // The screen opens only when the application's missCallList holds at least one entry;
            // a null or empty list starts nothing. The list itself is not passed in the intent.
            if(MiChatApplication.missCallList != null && MiChatApplication.missCallList.size()>0){
                Intent intent = new Intent(MiChatApplication.getAppContext(),MissCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MiChatApplication.getAppContext().startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void openPersonalTailorGift(Context context){
        // This launches with the caller's context and carries no extras.
        Intent intent = new Intent(context,PersonalTailorGiftActivity.class);
        context.startActivity(intent);
    }

    public static void openTailorGiftCompile(Context context, int tailorGift, int giftPrice, int giftid, String giftname, String path, String mode){
        Intent intent = new Intent(context,TailorGiftCompileActivity.class);
        Bundle bundle = new Bundle();
        // The keys are renamed from the parameters: giftid goes under "giftId", giftname under
        // "giftName", path under "giftUrl" and mode under "giftmode". The three ints are stored
        // with putInt.
        bundle.putInt("tailorGift",tailorGift);
        bundle.putInt("giftPrice",giftPrice);
        bundle.putInt("giftId",giftid);
        bundle.putString("giftName",giftname);
        bundle.putString("giftUrl",path);
        bundle.putString("giftmode",mode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openLiveRoom(Context context){
        // context must be an Activity. Otherwise the cast for overridePendingTransition throws
        // ClassCastException after the start has already been requested. The exit animation id of
        // 0 means the current screen has no exit animation.
        context.startActivity(new Intent(context, LiveTakeTwoActivity.class));
        ((Activity)context).overridePendingTransition(R.anim.live_activity_start,0);
    }

    public static void openAudienceRoom(Context context){
        // The same rules as openLiveRoom apply: the context must be an Activity, and only the
        // entering screen is animated.
        context.startActivity(new Intent(context,AudienceTakeTwoActivity.class));
        ((Activity)context).overridePendingTransition(R.anim.live_activity_start,0);
    }

    public static void openMailList(Context context){
        // No "position" extra is passed, so the target uses whatever default it applies when the
        // key is missing.
        Intent intent = new Intent(context, MailListActivityK2.class);
        context.startActivity(intent);
    }

    public static void openMailListAt(Context context,int position){
        Intent intent = new Intent(context,MailListActivityK2.class);
        // position is an int under "position", and it identifies which part of the list screen to
        // open at.
        intent.putExtra("position",position);
        context.startActivity(intent);
    }


    /**
     * 排行榜
     */
    public static void openRankWithTabs(Context context,String rankTab,String subRankTab){
        Intent intent = new Intent(context, RankActivityK2.class);
        // rankTab is stored under "mainTabName" and subRankTab under "subTabName".
        intent.putExtra("mainTabName",rankTab);
        intent.putExtra("subTabName",subRankTab);
        context.startActivity(intent);
    }
    /**
     * 排行榜
     */
    public static void openRankDefault(Context context){
        // No tab extras are passed, so the target uses its own defaults.
        Intent intent = new Intent(context, RankActivityK2.class);
        context.startActivity(intent);
    }

    public static void openSquare(Context context){
        Intent intent = new Intent(context, SquareActivity.class);
        context.startActivity(intent);
    }


    public static void openAccountList(Context context){
        // This launches with the caller's context and carries no extras.
        Intent intent = new Intent();
        intent.setClass(context, AccountListActivity.class);
        context.startActivity(intent);
    }

    public static void openRemindAccountKickout(Context context,int status){
        Intent intent = new Intent();
        intent.setClass(context, RemindAccountKickoutDialog.class);
        // status is stored under "code". No flag is added, so the context must be able to start
        // activities on its own.
        intent.putExtra("code", status);
        context.startActivity(intent);
    }

    /**
     * The check lets a null bean through, and also a bean whose time is zero or negative, so the
     * dialog still opens in both cases. A positive time is compared with the current time in
     * seconds. With now at 1000, a time of 1000 opens the dialog and a time of 999 does not.
     */
    public static void showCommonHint(final Context context, final CommonHintBean mCommonHint){
        // a hint with a time in the past (seconds) is not shown
        if (mCommonHint == null || mCommonHint.time<=0
                || (mCommonHint.time)>= System.currentTimeMillis()/1000){
            Intent intent = new Intent();
            intent.setClass(context, CommonHintDialog.class);
            intent.putExtra("commonHintBean", mCommonHint);
            // The flag is added only for non-activity contexts, as in the phone helpers.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // A failed launch is swallowed without logging, so nothing reports that the hint
                // was not shown.
                context.startActivity(intent);
            }catch (Exception e){
            }
        }
    }

    public static void openShortVideoPlayer(Context context,int position,ArrayList<ShortVideoModel> mModel){
        Intent intent = new Intent();
        intent.setClass(context, ShortVideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The list is passed whole, with position as the index of the item to play first.
        bundle.putParcelableArrayList("ShortVideoModelList", mModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openShortVideoList(Context context){
        Intent intent = new Intent();
        intent.setClass(context, ShortVideoListActivity.class);
        context.startActivity(intent);
    }

    public static void openTrendDetail(Context context, String trendid, int type){
        Intent intent = new Intent();
        intent.setClass(context, TrendDetailActivity.class);
        Bundle bundle = new Bundle();
        // The int type is stored under the key "position", not "type".
        bundle.putString("trend_id", trendid);
        bundle.putInt("position", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


}
