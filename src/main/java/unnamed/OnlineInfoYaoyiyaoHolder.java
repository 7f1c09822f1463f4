/*
 * Binds one online-user record to a card with a tall face image, a gender-specific info row and a
 * memo line. The constructor finds the child views once. setData casts the item and passes it to
 * bindData, which fills texts and coloured badges, sizes the image at 3:4 on half the screen
 * width, loads it with Glide and installs a click listener. The imageUrl field carries the chosen
 * photo from bindData to that listener.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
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
 * A view holder for item_online_infoforyaoyiyao; reused across records, so bindData resets each
 * view it uses.
 */
public class OnlineInfoYaoyiyaoHolder extends BaseViewHolder {

    private CardView itemCard;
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
     * The base constructor inflates the layout that findView searches; a mismatched widget type
     * throws ClassCastException.
     */
    public OnlineInfoYaoyiyaoHolder(ViewGroup parent) {
        super(parent, R.layout.item_online_infoforyaoyiyao);
        itemCard = (CardView) findView(R.id.ll_item_layout);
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
     * Set on every bind to the photo URL or "", and read when the face is tapped.
     */
    String imageUrl = "";

    /**
     * Unchecked cast: a non-OnlineUserInfo item throws ClassCastException.
     */
    @Override
    public void setData(Object data) {
        bindData((OnlineUserInfo) data);
    }

    /**
     * Visibility and text are set on each path, because a recycled holder keeps the previous
     * record's views.
     */
    public void bindData(final OnlineUserInfo info) {
        Log.i("ViewHolder", "position" + getDataPosition());
        // The unused row is made GONE so it takes no space in the card.
        if (info.isLady()) {
            ladyInfoLayout.setVisibility(View.VISIBLE);
            manInfoLayout.setVisibility(View.GONE);
            // Any non-empty age is shown here, even "0".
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
            // Clearing to "" prevents a stale nickname on a reused holder.
            if (!StringUtil.isEmpty(info.nickname)) {
                ladyName.setText(info.nickname);
            } else {
                ladyName.setText("");
            }
            if (!StringUtil.isEmpty(info.verify)) {

                ladyVerify.setBackgroundResource(R.drawable.bg_verify);
                GradientDrawable gd = (GradientDrawable) ladyVerify.getBackground().mutate();
                int unverifyColor = getContext().getResources().getColor(R.color.TextColorbf);

                // Only codes "1" and "4" show the badge; other non-empty codes set grey and hide
                // it.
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

                // Colours the mutated background with the value the branch chose.
                gd.setColor(unverifyColor);
            } else {
                ladyVerify.setVisibility(View.GONE);
            }

        } else {

            manInfoLayout.setVisibility(View.VISIBLE);
            ladyInfoLayout.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(info.age)) {
                // Only the exact text "0" hides the male age.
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
            // A string compare: "0.0" is hidden, but "0" or "0.00" would show.
            if (!StringUtil.isEmpty(info.plutevalue) && !info.plutevalue.equals("0.0")) {
                manFuhao.setText(info.plutevalue);
                manFuhao.setVisibility(View.VISIBLE);
            } else {
                manFuhao.setVisibility(View.GONE);
            }

        }

        // An empty memo falls back to a fixed placeholder sentence.
        if (!StringUtil.isEmpty(info.memotext)) {
            memoText.setText(info.memotext);
        } else {
            memoText.setText("这家伙有点懒，啥也不说~~");
        }
        // Half of the screen width less a 6dp gap, with a 3:4 aspect ratio
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int minusWid = DisplayUtil.dpToPx(getContext(), 6.0F);
        int imageWidth = (screenWidth - minusWid) / 2;
        // Truncation happens before scaling: 531px wide gives 531 / 3 * 4 = 708px high, and 530px
        // gives 176 * 4 = 704px.
        int imageHeight = imageWidth / 3 * 4;


        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        faceImage.setLayoutParams(backLayoutParams);
        // The middle-size photo wins over headpho; "" is stored when both are empty.
        if (!StringUtil.isEmpty(info.midleheadpho)) {
            imageUrl = info.midleheadpho;
        } else if (!StringUtil.isEmpty(info.headpho)){
            imageUrl = info.headpho;
        }else{
            imageUrl = "";
        }


        // No placeholder is set, so the old image stays until the load ends; on failure
        // head_default is shown.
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
            // FIT_XY is set explicitly so CENTER_CROP from a previous bind does not carry over.
            faceImage.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(faceImage.getContext())
                    .load(R.drawable.head_default)
                    .asBitmap()
                    .dontAnimate()
                    .into(faceImage);
        }

        // A new listener per bind captures info for the user id.
        faceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = info.userid;
                // Read when tapped, after the latest bindData has set it for this same record.
                param.midleheadpho = imageUrl;

                ActivityLauncher.openOtherUserInfo("",getContext(), param);
            }
        });
    }
}
