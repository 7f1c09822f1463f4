/*
 * Binds one online-user record to a grid cell that shows a face image, a gender-specific info row
 * and an online badge. The constructor looks up the child views once. setData casts the item and
 * passes it to bindData, which sets texts, badge colours and visibilities, sizes the image as a
 * square half the screen wide, loads it with Glide and installs a click listener. The imageUrl
 * field is shared between bindData and that listener, so a tap uses the URL chosen by the latest
 * bind.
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
 * A view holder for the item_online_infoformiliao layout; its view fields are filled in the
 * constructor and reused for every record the holder is bound to.
 */
public class OnlineInfoFormiliaoHolder extends BaseViewHolder {

    private CardView itemCard;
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


    /**
     * The base constructor inflates the layout before any findView call, because the lookups need
     * it; each cast must match the widget type in the layout, or it throws ClassCastException.
     */
    public OnlineInfoFormiliaoHolder(ViewGroup parent) {
        super(parent, R.layout.item_online_infoformiliao);
        itemCard = (CardView) findView(R.id.ll_item_layout);
        faceImage = (ImageView) findView(R.id.person_face);
        onlineLayout = (LinearLayout) findView(R.id.ll_onlion);

        videoHeadPlay = (ImageView) findView(R.id.iv_videoheadplay);


        manInfoLayout = (LinearLayout) findView(R.id.man_info_layout);
        manName = (TextView) findView(R.id.man_name);
        manAge = (TextView) findView(R.id.tv_manAge);
        manFuhao = (TextView) findView(R.id.rb_manfuhao);


        ladyInfoLayout = (LinearLayout) findView(R.id.lady_info_layout);
        ladyName = (TextView) findView(R.id.lady_name);
        ladyAge = (TextView) findView(R.id.tv_ladyAge);
        ladyVerify = (TextView) findView(R.id.rb_ladyverify);
    }



    /**
     * Written by bindData and read by the click listener when the face is tapped; it is empty when
     * the record has no photo.
     */
    String imageUrl = "";

    /**
     * Any item that is not an OnlineUserInfo fails here with ClassCastException.
     */
    @Override
    public void setData(Object data) {
        bindData((OnlineUserInfo) data);
    }

    /**
     * Each branch sets visibility or text explicitly, because a recycled holder still shows
     * whatever the previous record left on its views.
     */
    public void bindData(final OnlineUserInfo info) {
        Log.i("ViewHolder", "position" + getDataPosition());
        // Only one of the two info rows is shown; the other is set GONE so that it takes no space.
        if(info.isLady()){
            ladyInfoLayout.setVisibility(View.VISIBLE);
            manInfoLayout.setVisibility(View.GONE);
            // Unlike the male row, any non-empty age is shown here, including "0".
            if(!StringUtil.isEmpty(info.age)){
                // bg_verify must be a GradientDrawable, or this cast throws ClassCastException. Each
                // badge mutates its own copy, so its colour does not reach the other badges.
                ladyAge.setBackgroundResource(R.drawable.bg_verify);
                GradientDrawable gd = (GradientDrawable)ladyAge.getBackground().mutate();
                gd.setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
                ladyAge.setText(info.age);
                ladyAge.setVisibility(View.VISIBLE);
            }else{
                ladyAge.setVisibility(View.GONE);
            }
            // Setting the name to "" keeps a reused holder from showing the previous nickname.
            if(!StringUtil.isEmpty(info.nickname)){
                ladyName.setText(info.nickname);
            }else{
                ladyName.setText("");
            }
            if(!StringUtil.isEmpty(info.verify)){

                ladyVerify.setBackgroundResource(R.drawable.bg_verify);
                GradientDrawable gd = (GradientDrawable)ladyVerify.getBackground().mutate();
                int unverifyColor = getContext().getResources().getColor(R.color.TextColorbf);

                // Only "1" and "4" make the badge visible, each with its own label and colour; any
                // other non-empty code still sets a label and grey colour but hides the badge.
                if(info.verify.equals("1")){
                    ladyVerify.setText("已认证");
                    unverifyColor = getContext().getResources().getColor(R.color.bgverify1);
                    ladyVerify.setVisibility(View.VISIBLE);
                }else if(info.verify.equals("4")){
                    ladyVerify.setText("官方");
                    unverifyColor = getContext().getResources().getColor(R.color.bgverify4);
                    ladyVerify.setVisibility(View.VISIBLE);
                }else{
                    ladyVerify.setText("未认证");
                    unverifyColor = getContext().getResources().getColor(R.color.TextColorbf);
                    ladyVerify.setVisibility(View.GONE);
                }

                // The colour goes onto the mutated background taken before the branch, so it
                // applies to whichever case was chosen.
                gd.setColor(unverifyColor);
            }else{
                ladyVerify.setVisibility(View.GONE);
            }

        }else{

            manInfoLayout.setVisibility(View.VISIBLE);
            ladyInfoLayout.setVisibility(View.GONE);
            if(!StringUtil.isEmpty(info.age)){
                // Only an age of exactly "0" hides the badge; other strings such as "00" are shown
                // as they are.
                if(info.age.equals("0")){
                    manAge.setVisibility(View.GONE);
                }else{
                    manAge.setBackgroundResource(R.drawable.bg_verify);
                    GradientDrawable gd = (GradientDrawable)manAge.getBackground().mutate();
                    gd.setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
                    manAge.setText(info.age);
                    manAge.setVisibility(View.VISIBLE);
                }

            }else{
                manAge.setVisibility(View.GONE);
            }
            if(!StringUtil.isEmpty(info.nickname)){
                manName.setText(info.nickname);
            }else{
                manName.setText("");
            }
            // This is a string compare, so only the exact text "0.0" hides the value; "0" or
            // "0.00" would still be shown.
            if(!StringUtil.isEmpty(info.plutevalue) && !info.plutevalue.equals("0.0")){
                manFuhao.setText(info.plutevalue);
                manFuhao.setVisibility(View.VISIBLE);
            }else{
                manFuhao.setVisibility(View.GONE);
            }

        }

        // The badge shows only for the exact status "1"; null, empty or any other value hides it.
        if(!StringUtil.isEmpty(info.onlineStatus) && info.onlineStatus.equals("1")){
            onlineLayout.setVisibility(View.VISIBLE);
        }else{
            onlineLayout.setVisibility(View.GONE);
        }

        // Square image, half of the screen width less a 6dp gap
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int minusWid = DisplayUtil.dpToPx(getContext(), 6.0F);
        // For example, on a 1080px screen where 6dp is 18px, the width is (1080 - 18) / 2 = 531px;
        // integer division drops an odd half pixel.
        int imageWidth = (screenWidth - minusWid)/2;
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(imageWidth,imageWidth);



        faceImage.setLayoutParams(backLayoutParams);
        // The middle-size photo wins over headpho; if both are empty, the field is reset to "" so
        // the previous record's URL is not kept.
        if(!StringUtil.isEmpty(info.midleheadpho)){
            imageUrl = info.midleheadpho;
        } else if (!StringUtil.isEmpty(info.headpho)){
            imageUrl = info.headpho;
        }else{
            imageUrl = "";
        }


        // With a URL, Glide shows head_default while loading and on failure, loads at high
        // priority and caches the source data on disk.
        if (!StringUtil.isEmpty(imageUrl)) {
            faceImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext())
                    .load(imageUrl)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .skipMemoryCache(false)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.head_default)
                    .into(faceImage);
        } else {
            // Without a URL, the default head is loaded as a still bitmap with no animation; the
            // scale type is not set here, so it stays as the last bind left it.
            Glide.with(getContext())
                    .load(R.drawable.head_default)
                    .asBitmap()
                    .dontAnimate()
                    .into(faceImage);
        }

        // A new listener replaces the old one on each bind and captures info for the user id.
        faceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = info.userid;
                // Reads the field at click time; bindData rewrites the field and the listener
                // together, so both refer to the same record.
                param.midleheadpho = imageUrl;
                ActivityLauncher.openOtherUserInfo("",getContext(), param);
            }
        });
    }
}
