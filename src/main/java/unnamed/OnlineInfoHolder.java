/*
 * Binds one online-user record to a list cell with a face image, a gender-specific info row, an
 * online badge and a memo line. The constructor finds the child views once. setData casts the item
 * and passes it to bindData, which fills texts and coloured badges, sizes the image as a square
 * half the screen wide, loads it with Glide and installs a click listener. The click listener
 * reads the imageUrl field that bindData sets, so the tap opens the profile with the URL of the
 * current record.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * A view holder for item_online_info; one instance is reused across records, so bindData must
 * reset every view it touches.
 */
public class OnlineInfoHolder extends BaseViewHolder {

    private LinearLayout itemLayout;
    private LinearLayout onlineLayout;
    private ImageView faceImage;
    private ImageView videoHeadPlay;

    private LinearLayout manInfoLayout;
    private TextView manName;
    private TextView manAge;
    private TextView manFuhao;

    private LinearLayout ladyInfoLayout;
    private TextView ladyName;
    private TextView ladyAge;
    private TextView ladyVerify;
    private TextView memoText;


    /**
     * The layout is inflated by the base constructor first, because findView searches it; a widget
     * of the wrong type for any id throws ClassCastException here.
     */
    public OnlineInfoHolder(ViewGroup parent) {
        super(parent, R.layout.item_online_info);
        itemLayout = (LinearLayout) findView(R.id.ll_item_layout);
        onlineLayout = (LinearLayout) findView(R.id.ll_onlion);
        faceImage = (ImageView) findView(R.id.person_face);
        videoHeadPlay = (ImageView) findView(R.id.iv_videoheadplay);


        manInfoLayout = (LinearLayout) findView(R.id.man_info_layout);
        manName = (TextView) findView(R.id.man_name);
        manAge = (TextView) findView(R.id.tv_manAge);
        manFuhao = (TextView) findView(R.id.rb_manfuhao);


        ladyInfoLayout = (LinearLayout) findView(R.id.lady_info_layout);
        ladyName = (TextView) findView(R.id.lady_name);
        ladyAge = (TextView) findView(R.id.tv_ladyAge);
        ladyVerify = (TextView) findView(R.id.rb_ladyverify);

        memoText = (TextView) findView(R.id.tv_memotext);
    }

    /**
     * Set on each bind to the chosen photo URL or ""; read later by the click listener.
     */
    String imageUrl = "";

    /**
     * Casts without checking, so a foreign item type throws ClassCastException.
     */
    @Override
    public void setData(Object data) {
        bindData((OnlineUserInfo) data);
    }

    /**
     * Both rows, all badges and the memo are set on every call, because a recycled holder keeps
     * the previous record's state otherwise.
     */
    public void bindData(final OnlineUserInfo info) {
        Log.i("ViewHolder", "position" + getDataPosition());
        // The other gender's row is set GONE, not INVISIBLE, so it leaves no blank space.
        if (info.isLady()) {
            ladyInfoLayout.setVisibility(View.VISIBLE);
            manInfoLayout.setVisibility(View.GONE);
            // Any non-empty age is shown for this row, even "0", which the male row hides.
            if (!StringUtil.isEmpty(info.age)) {
                // bg_verify must be a GradientDrawable, or this cast throws ClassCastException. Each
                // badge mutates its own copy, so its colour does not reach the other badges.
                ladyAge.setBackgroundResource(R.drawable.bg_verify);
                GradientDrawable gd = (GradientDrawable) ladyAge.getBackground().mutate();
                gd.setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
                ladyAge.setText(info.age);
                ladyAge.setVisibility(View.VISIBLE);
            } else {
                ladyAge.setVisibility(View.GONE);
            }
            // An empty nickname clears the field, so a reused holder never keeps the old name.
            if (!StringUtil.isEmpty(info.nickname)) {
                ladyName.setText(info.nickname);
            } else {
                ladyName.setText("");
            }
            if (!StringUtil.isEmpty(info.verify)) {

                ladyVerify.setBackgroundResource(R.drawable.bg_verify);
                GradientDrawable gd = (GradientDrawable) ladyVerify.getBackground().mutate();
                int unverifyColor = getContext().getResources().getColor(R.color.TextColorbf);

                // Codes "1" and "4" give a visible badge with their own label and colour; any
                // other non-empty code gets the grey colour but the badge is hidden.
                if (info.verify.equals("1")) {
                    ladyVerify.setText("已认证");
                    unverifyColor = getContext().getResources().getColor(R.color.bgverify1);
                    ladyVerify.setVisibility(View.VISIBLE);
                } else if (info.verify.equals("4")) {
                    ladyVerify.setText("官方");
                    unverifyColor = getContext().getResources().getColor(R.color.bgverify4);
                    ladyVerify.setVisibility(View.VISIBLE);
                } else {
                    ladyVerify.setText("未认证");
                    unverifyColor = getContext().getResources().getColor(R.color.TextColorbf);
                    ladyVerify.setVisibility(View.GONE);
                }

                // This applies the colour chosen by the branch above to the badge's mutated
                // background.
                gd.setColor(unverifyColor);
            } else {
                ladyVerify.setVisibility(View.GONE);
            }

        } else {

            manInfoLayout.setVisibility(View.VISIBLE);
            ladyInfoLayout.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(info.age)) {
                // Only the exact string "0" hides the age; any other non-empty text is shown.
                if (info.age.equals("0")) {
                    manAge.setVisibility(View.GONE);
                } else {
                    manAge.setBackgroundResource(R.drawable.bg_verify);
                    GradientDrawable gd = (GradientDrawable) manAge.getBackground().mutate();
                    gd.setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
                    manAge.setText(info.age);
                    manAge.setVisibility(View.VISIBLE);
                }
            } else {
                manAge.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(info.nickname)) {
                manName.setText(info.nickname);
            } else {
                manName.setText("");
            }
            // Compared as text, so only "0.0" hides the value; "0" would show.
            if (!StringUtil.isEmpty(info.plutevalue) && !info.plutevalue.equals("0.0")) {
                manFuhao.setText(info.plutevalue);
                manFuhao.setVisibility(View.VISIBLE);
            } else {
                manFuhao.setVisibility(View.GONE);
            }


        }

        // Only the exact status "1" shows the badge.
        if (!StringUtil.isEmpty(info.onlineStatus) && info.onlineStatus.equals("1")) {
            onlineLayout.setVisibility(View.VISIBLE);
        } else {
            onlineLayout.setVisibility(View.GONE);
        }
        // An empty memo shows a fixed placeholder sentence, so the line is never left blank or
        // stale.
        if (!StringUtil.isEmpty(info.memotext)) {
            memoText.setText(info.memotext);
        } else {
            memoText.setText("这家伙有点懒，啥也不说~~");
        }


        // Square image, half of the screen width less a 6dp gap
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int minusWid = DisplayUtil.dpToPx(getContext(), 6.0F);
        // For example, 1080px wide with 6dp as 18px gives (1080 - 18) / 2 = 531px per side; an odd
        // remainder is dropped.
        int imageWidth = (screenWidth - minusWid) / 2;


        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
        // New LayoutParams carry no RelativeLayout rules or margins, so any set for the image in
        // XML are replaced.
        faceImage.setLayoutParams(backLayoutParams);


        // The middle-size photo is preferred over headpho; "" is stored when neither exists, so
        // the previous URL does not persist.
        if (!StringUtil.isEmpty(info.midleheadpho)) {
            imageUrl = info.midleheadpho;
        } else if (!StringUtil.isEmpty(info.headpho)){
            imageUrl = info.headpho;
        }else{
            imageUrl = "";
        }


        // This path has no placeholder, so the view keeps its old image until the load finishes; a
        // failed load shows head_default.
        if (!StringUtil.isEmpty(imageUrl)) {
            faceImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(faceImage.getContext())
                    .load(imageUrl)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .skipMemoryCache(false)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(faceImage);
        } else {
            // FIT_XY is set explicitly, because CENTER_CROP from an earlier bind would otherwise
            // remain.
            faceImage.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(faceImage.getContext())
                    .load(R.drawable.head_default)
                    .asBitmap()
                    .dontAnimate()
                    .into(faceImage);
        }

        // A new listener replaces the previous one on each bind and captures info for the user id.
        faceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = info.userid;
                // The field is read when the user taps, and it holds the value from the latest
                // bindData, the same call that installed this listener.
                param.midleheadpho = imageUrl;

                ActivityLauncher.openOtherUserInfo("",getContext(), param);
            }
        });
    }
}
