/*
 * Fills one grid cell of an online-user list from an OnlineUserInfo. The constructor inflates
 * item_online_info and caches its views. setData casts the item and hands it to bindOnlineInfo,
 * which shows either the lady or the man info block and fills its age, name and verification or
 * wealth badges. It then sets the signature, sizes and loads the portrait, and wires a click that
 * opens that user's profile. The chosen photo URL is kept in a field, so the click handler reads
 * the value set by the latest bind.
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
 * Holders are reused as the list scrolls, so each bind sets visibility and text in every branch;
 * otherwise a previous user's values would stay on screen.
 */
public class OnlineInfoViewHolder extends BaseViewHolder{

    private LinearLayout llItemLayout;//个人大的layout
    private ImageView personFace;//个人头像
    private ImageView videoHeadPlay;//视频头像标识
    private LinearLayout manInfoLayout;//男性用户的信息展示layout
    private TextView manName;//男性用户姓名
    private TextView manAge;//男性用户年龄
    private TextView manFuhao;//男性用户的富豪值
    private LinearLayout ladyInfoLayout;//女性用户的信息展示layout
    private TextView ladyName;//女性用户的姓名
    private TextView ladyAge;//女性用户的年龄
    private TextView ladyVerify;//女性用户的认证标识
    private TextView tvMemotext;//用户的个性签名

    public OnlineInfoViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_online_info);
        llItemLayout = (LinearLayout)findView(R.id.ll_item_layout);
        personFace = (ImageView)findView(R.id.person_face);
        videoHeadPlay = (ImageView)findView(R.id.iv_videoheadplay);
        manInfoLayout = (LinearLayout)findView(R.id.man_info_layout);
        manName = (TextView)findView(R.id.man_name);
        manAge = (TextView)findView(R.id.tv_manAge);
        manFuhao = (TextView)findView(R.id.rb_manfuhao);
        ladyInfoLayout = (LinearLayout)findView(R.id.lady_info_layout);
        ladyName = (TextView)findView(R.id.lady_name);
        ladyAge = (TextView)findView(R.id.tv_ladyAge);
        ladyVerify = (TextView)findView(R.id.rb_ladyverify);
        tvMemotext = (TextView)findView(R.id.tv_memotext);
    }

    @Override
    public void setData(Object data) {
        // The cast throws ClassCastException if the adapter passes anything other than an
        // OnlineUserInfo.
        bindOnlineInfo((OnlineUserInfo)data);
    }
    /**
     * Written by each bindOnlineInfo call and read later by the portrait click handler; it is
     * empty before the first bind.
     */
    String midPhotoUrl="";
    public void bindOnlineInfo(final OnlineUserInfo info)
    {
        // Logs the data position on every bind, which happens each time the cell is reused for an
        // item.
        Log.i("ViewHolder","position"+this.getDataPosition());
        if(info.isLady())
        {
            // Only one of the two info blocks is visible at a time; the other is set GONE so it
            // takes no space.
            ladyInfoLayout.setVisibility(View.VISIBLE);
            manInfoLayout.setVisibility(View.GONE);
            // For ladies any non-empty age is shown, including "0"; the man branch below hides
            // "0".
            if(!StringUtil.isEmpty(info.age)){
                ladyAge.setBackgroundResource(R.drawable.bg_verify);
                // mutate() gives this view its own drawable state, so recoloring it does not
                // change other views that use bg_verify; the cast requires bg_verify to be a shape
                // drawable.
                GradientDrawable dra = (GradientDrawable)ladyAge.getBackground().mutate();
                dra.setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
                ladyAge.setText(info.age);
                ladyAge.setVisibility(View.VISIBLE);
            }else {
                ladyAge.setVisibility(View.GONE);
            }

            // A missing nickname clears the text rather than leaving the previous user's name in
            // the reused view.
            if(!StringUtil.isEmpty(info.nickname))
                ladyName.setText(info.nickname);
            else
                ladyName.setText("");

            if(!StringUtil.isEmpty(info.verify)){
                ladyVerify.setBackgroundResource(R.drawable.bg_verify);
                GradientDrawable dra = (GradientDrawable)ladyVerify.getBackground().mutate();
                // Default color, replaced in every branch below before it is applied.
                int color = getContext().getResources().getColor(R.color.TextColorbf);
                if(info.verify.equals("1")){
                    ladyVerify.setText("已认证");
                    color = getContext().getResources().getColor(R.color.bgverify1);
                    ladyVerify.setVisibility(View.VISIBLE);
                }else if(info.verify.equals("4")) {
                    ladyVerify.setText("官方");
                    color = getContext().getResources().getColor(R.color.bgverify4);
                    ladyVerify.setVisibility(View.VISIBLE);
                }else {
                    // Any other non-empty value, for example "2", sets the 未认证 text and gray color
                    // but hides the badge.
                    ladyVerify.setText("未认证");
                    color = getContext().getResources().getColor(R.color.TextColorbf);
                    ladyVerify.setVisibility(View.GONE);
                }
                // Applied once, after whichever branch ran, to this view's own mutated background.
                dra.setColor(color);
            }else {
                ladyVerify.setVisibility(View.GONE);
            }
        }else {
            manInfoLayout.setVisibility(View.VISIBLE);
            ladyInfoLayout.setVisibility(View.GONE);

            if(!StringUtil.isEmpty(info.age)){
                // Only the exact string "0" counts as no age; any other non-empty value is shown.
                if(!info.age.equals("0")) {
                    manAge.setBackgroundResource(R.drawable.bg_verify);
                    GradientDrawable dra = (GradientDrawable)manAge.getBackground().mutate();
                    dra.setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
                    manAge.setText(info.age);
                    manAge.setVisibility(View.VISIBLE);
                }else{
                    manAge.setVisibility(View.GONE);
                }
            }else{
                manAge.setVisibility(View.GONE);
            }
            if(!StringUtil.isEmpty(info.nickname))
                manName.setText(info.nickname);
            else
                manName.setText("");
            if(!StringUtil.isEmpty(info.plutevalue)) {
                // Only the exact string "0.0" hides the wealth badge; "0" would still be
                // displayed.
                if (info.plutevalue.equals("0.0")) {
                    manFuhao.setVisibility(View.GONE);
                } else {
                    manFuhao.setText(info.plutevalue);
                    manFuhao.setVisibility(View.VISIBLE);
                }
            }else {
                manFuhao.setVisibility(View.GONE);
            }
        }
        // An empty signature falls back to a fixed placeholder line.
        if(!StringUtil.isEmpty(info.memotext)) {
            tvMemotext.setText(info.memotext);
        } else {
            tvMemotext.setText("这家伙有点懒，啥也不说~~");
        }

        RelativeLayout.LayoutParams personFaceParams;

        // Two columns across the screen minus 30dp of spacing: on a 1080px-wide screen at density
        // 3, 30dp is 90px, so the width is (1080 - 90) / 2 = 495px.
        int imgWidth = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dpToPx(getContext(), 30)) / 2;
        // Divides before multiplying, so the 3:4 ratio is applied to a truncated value: 495 / 9 =
        // 55, times 12 = 660px; a width of 500 also gives 660.
        int imgHeight = imgWidth / 9 * 12;
        // New params are built on each bind, replacing any RelativeLayout rules the layout file
        // set on the portrait.
        personFaceParams = new RelativeLayout.LayoutParams(imgWidth,imgHeight);

        personFace.setLayoutParams(personFaceParams);
        // Prefers the medium head photo, then the regular head photo; empty means the default
        // image is loaded instead.
        if(!StringUtil.isEmpty(info.midleheadpho)){
            midPhotoUrl = info.midleheadpho ;
        }else if(!StringUtil.isEmpty(info.headpho)){
            midPhotoUrl = info.headpho ;
        }else {
            midPhotoUrl = "";
        }
        if(!StringUtil.isEmpty(midPhotoUrl)){
            personFace.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide shows head_default while loading and on failure, center-crops and then rounds
            // the corners with radius 10, and caches the original download on disk.
            Glide.with(getContext())
                    .load(midPhotoUrl)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .skipMemoryCache(false)
                    .transform(new CenterCrop(getContext()), new ContextRadiusTransformation(getContext(), 10))
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.head_default)
                    .into(personFace);
        }
        else{
            // The default head also goes through Glide, so this request replaces any request still
            // pending for the reused view's previous URL.
            Glide.with(getContext())
                    .load(R.drawable.head_default)
                    .asBitmap()
                    .dontAnimate()
                    .into(personFace);
        }
        // A new listener is set on each bind. It reads midPhotoUrl at click time, which is the
        // value from this holder's most recent bind, and opens the profile with that user id and
        // photo.
        personFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                otherUserInfoReqParam.userid = info.userid;
                otherUserInfoReqParam.midleheadpho = midPhotoUrl;
                ActivityLauncher.openOtherUserInfo("",getContext(), otherUserInfoReqParam);
            }
        });
    }
}
