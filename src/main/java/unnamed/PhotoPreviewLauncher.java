/*
 * Builds an intent or a dialog for each viewer and starts it from the given context. The photo
 * overloads reduce their models to a list of URLs and pass it to one method, so every photo viewer
 * opens with the same two extras. Activities start through start, which adds the new-task flag for
 * a non-activity context. The pay sheets go through showDialog, which needs a FragmentActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.mm.michat.home.ui.activity.SmallVideoActivity;
import com.mm.michat.personal.dialog.PayDiamondsDialog;
import com.mm.michat.personal.dialog.PayMoneyDialog;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.entity.VipProductsBean;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.ui.activity.HeadPhoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the viewers and the flows that start from a photo, a video, a trend or a product: the photo
 * viewer, the video player, the vertical trend-video player, and the recharge and VIP pay sheets.
 */
public class PhotoPreviewLauncher {

    /** The photo viewer on the photos at urls, opened at index. */
    public static void openPhotoPreview(Context context, List<String> urls, int index) {
        Intent intent = new Intent(context, HeadPhoPreviewActivity.class);
        // Copied into an ArrayList because this extra takes only that type; index is passed as is,
        // with no check against the list's size.
        intent.putStringArrayListExtra("userHeadphoUrl", new ArrayList<>(urls));
        intent.putExtra("currentItem", index);
        start(context, intent);
    }

    /** The photo viewer on a trend's pictures, opened at position. */
    public static void openPhotoPreview(Context context, List<TrendsModel.PicturesBean> pictures, int position, boolean isSelf) {
        List<String> urls = new ArrayList<>();
        // Keeps the pictures' order, so position points at the same picture in urls; an empty list
        // still starts the viewer, with an empty URL list.
        for (TrendsModel.PicturesBean picture : pictures) {
            urls.add(picture.url);
        }
        openPhotoPreview(context, urls, position);
    }

    /** The photo viewer on a user's album photos, opened at position. */
    public static void openPhotoPreview(Activity activity, String userid, List<PhotoModel> photos, int position, boolean isSelf) {
        List<String> urls = new ArrayList<>();
        for (PhotoModel photo : photos) {
            urls.add(photo.url);
        }
        openPhotoPreview(activity, urls, position);
    }

    /** Plays the video at videoUrl in the system's video player. */
    public static void openVideoPreview(Context context, String videoUrl, String coverUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUrl), "video/*");
        start(context, intent);
    }

    /** The vertical player on the video trends, starting at position. */
    public static void openTrendsDetail(Context context, List<TrendsModel> trends, int position) {
        Intent intent = new Intent();
        intent.setClass(context, SmallVideoActivity.class);
        // Copied into an ArrayList for the parcelable extra; position goes beside it unchecked.
        intent.putParcelableArrayListExtra("TrendsModelList", new ArrayList<>(trends));
        intent.putExtra("position", position);
        start(context, intent);
    }

    /** The recharge pay sheet for product; the sheet shows its own text, not moneydesc. */
    public static void launch(String moneydesc, PayProductsInfo product, Activity activity) {
        Bundle args = new Bundle();
        args.putParcelable("data", product);
        // The cast throws ClassCastException when activity is not a FragmentActivity; the product
        // rides in the arguments under the key data.
        showDialog((FragmentActivity) activity, new PayMoneyDialog(), args, "pay_money");
    }

    /** The VIP pay sheet for vipProduct. */
    public static void launch(VipProductsBean vipProduct, Context context) {
        Bundle args = new Bundle();
        args.putParcelable(PayDiamondsDialog.VIP_PRODUCTS_KEY, vipProduct);
        // The same cast rule applies as for the recharge sheet; the tag pay_diamonds names this
        // dialog in the fragment manager.
        showDialog((FragmentActivity) context, new PayDiamondsDialog(), args, "pay_diamonds");
    }

    // Screens that this build does not hold yet.

    /** The trend publisher, for a trend of the given type ("video"). */
    public static void startPublishTrends(Activity activity, String type) {
        AppLog.warn("PhotoPreviewLauncher: no trend publisher in this build (" + type + ")");
    }

    /** The anchor verification screen. */
    public static void toAnchorVerify(Activity activity) {
        AppLog.warn("PhotoPreviewLauncher: no anchor verification screen in this build");
    }

    /** The talent video upload screen. */
    public static void toUploadTalentVideo(Activity activity) {
        AppLog.warn("PhotoPreviewLauncher: no talent video upload screen in this build");
    }

    private static void showDialog(FragmentActivity activity, DialogFragment dialog, Bundle args, String tag) {
        // Arguments are set before show, while the fragment is not yet added; the fragment manager
        // then shows it under tag.
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    private static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when a non-activity context, such as the
        // application, starts an activity; an Activity starts it in its own task without the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
