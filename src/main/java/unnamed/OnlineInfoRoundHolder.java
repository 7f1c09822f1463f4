/*
 * Binds one online-user record to a wide card with a face image, a gender-specific info row and a
 * memo line. The constructor finds the child views once. setData casts the item and passes it to
 * bindData, which fills the texts and coloured badges, sizes the image at 4:3 across almost the
 * full screen width, loads it through Glide with two transforms, and installs a click listener.
 * That listener reads the imageUrl field set in bindData.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mm.michat.R;
import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * Uses the item_online_info layout; this holder looks up no online badge view and shows no online
 * state.
 */
public class OnlineInfoRoundHolder extends BaseViewHolder {

    private LinearLayout itemLayout;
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
     * findView works only after the base constructor has inflated the layout; a wrong widget type
     * for an id throws ClassCastException.
     */
    public OnlineInfoRoundHolder(ViewGroup parent) {
        super(parent, R.layout.item_online_info);
        itemLayout = (LinearLayout) findView(R.id.ll_item_layout);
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
     * Holds the URL chosen by the latest bind, or "", for the click listener to pass on.
     */
    String imageUrl = "";

    /**
     * Casts unchecked, so an item of another type throws ClassCastException.
     */
    @Override
    public void setData(Object data) {
        bindData((OnlineUserInfo) data);
    }

    /**
     * Every view is set on each call, because the holder is reused and would otherwise show the
     * previous record.
     */
    public void bindData(final OnlineUserInfo info) {
        Log.i("ViewHolder", "position" + getDataPosition());
        if(info.isLady()){
            ladyInfoLayout.setVisibility(View.VISIBLE);
            manInfoLayout.setVisibility(View.GONE);
            // Here any non-empty age is displayed, "0" included.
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
            // Clearing to "" stops a reused holder from keeping an old nickname.
            if(!StringUtil.isEmpty(info.nickname)){
                ladyName.setText(info.nickname);
            }else{
                ladyName.setText("");
            }
            if(!StringUtil.isEmpty(info.verify)){

                ladyVerify.setBackgroundResource(R.drawable.bg_verify);
                GradientDrawable gd = (GradientDrawable)ladyVerify.getBackground().mutate();
                int unverifyColor = getContext().getResources().getColor(R.color.TextColorbf);

                // Only "1" and "4" leave the badge visible; other non-empty codes get a label and
                // grey colour but are hidden.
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

                // Applies whichever colour the branch picked to the mutated badge background.
                gd.setColor(unverifyColor);
            }else{
                ladyVerify.setVisibility(View.GONE);
            }

        }else{

            manInfoLayout.setVisibility(View.VISIBLE);
            ladyInfoLayout.setVisibility(View.GONE);
            if(!StringUtil.isEmpty(info.age)){
                // The exact string "0" hides the age badge; anything else non-empty is shown.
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
            // A text compare: only "0.0" hides the value.
            if(!StringUtil.isEmpty(info.plutevalue) && !info.plutevalue.equals("0.0")){
                manFuhao.setText(info.plutevalue);
                manFuhao.setVisibility(View.VISIBLE);
            }else{
                manFuhao.setVisibility(View.GONE);
            }

        }

        // An empty memo is replaced by a fixed placeholder sentence.
        if(!StringUtil.isEmpty(info.memotext)){
            memoText.setText(info.memotext);
        }else{
            memoText.setText("这家伙有点懒，啥也不说~~");
        }
        // Full screen width less 12dp, with a 4:3 aspect ratio
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int minusWid = DisplayUtil.dpToPx(getContext(), 12.0F);
        int imageWidth = screenWidth - minusWid;
        // Dividing before multiplying truncates first: a 1080px screen with 12dp as 36px gives
        // width 1044 and height 1044 / 4 * 3 = 783, but width 1043 would give 260 * 3 = 780.
        int imageHeight = imageWidth/4*3;

        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        faceImage.setLayoutParams(backLayoutParams);

        // The middle-size photo is preferred over headpho; both empty resets the field to "".
        if(!StringUtil.isEmpty(info.midleheadpho)){
            imageUrl = info.midleheadpho;
        } else if (!StringUtil.isEmpty(info.headpho)){
            imageUrl = info.headpho;
        }else{
            imageUrl = "";
        }

        if (!StringUtil.isEmpty(imageUrl)) {
            faceImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext())
                    .load(imageUrl)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .skipMemoryCache(false)
                    .transform( new CenterCrop(getContext()), new ContextRadiusTransformation(getContext(), 6))
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.head_default)
                    .into(faceImage);
        } else {
            // The default head is drawn with FIT_XY and without the transforms used for real
            // photos.
            faceImage.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getContext())
                    .load(R.drawable.head_default)
                    .asBitmap()
                    .dontAnimate()
                    .into(faceImage);
        }
        // Replaced on each bind; it captures info for the user id.
        faceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = info.userid;
                // Read at tap time; it holds the value from the latest bindData, which also
                // installed this listener.
                param.midleheadpho = imageUrl;
                ActivityLauncher.openOtherUserInfo("",getContext(), param);
            }
        });
    }
}
