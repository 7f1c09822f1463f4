/*
 * Shows a pager of ad banners, one page per prebuilt view, filling each page from the matching
 * entry of an AdListBean. Callers build the page list through addItemView, which inflates one of
 * four layouts by the entry's type and appends it, so view index i must line up with data entry i.
 * When the ViewPager asks for a page, instantiateItem attaches the stored view, and bindItem fills
 * its text, images and click handlers by type and sub type. Clicks read the entry again at click
 * time and hand it to AdClickRouter, DeepLinkRouter or the optional ItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.ad_notice.bean.AdListBean;

import java.util.ArrayList;
import java.util.List;

public class AdPagerAdapter extends PagerAdapter {

    String TAG = AdPagerAdapter.class.getSimpleName();
    /**
     * Source of every page's content; bindItem and all click handlers index its getData() list by
     * page position.
     */
    private AdListBean adData;
    /**
     * Type codes compared with each entry's getType(). The same codes pick the layout in
     * addItemView and the binding branch in bindItem, so a type that matches none of them gets no
     * view and no binding.
     */
    public static String TYPE_HEAD_PAIR = "1";
    public static String TYPE_DOUBLE_HEAD = "2";
    public static String TYPE_TEXT = "3";
    public static String TYPE_IMAGE = "4";

    /**
     * Pages in position order. The constructor replaces this empty list with the caller's list
     * object itself, so addItemView and clearViews change that caller-owned list.
     */
    List<View> views = new ArrayList<>();
    /**
     * Assigned only in the constructor within this class, where it becomes true.
     */
    boolean loaded = false;
    Context context;
    private LayoutInflater inflater;
    /**
     * Optional; only the two avatar clicks on TYPE_HEAD_PAIR pages notify it, and a null value
     * just skips that call.
     */
    ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public AdPagerAdapter(Context context, AdListBean adData, List<View> views) {
        this.adData = adData;
        this.views = views;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loaded = true;
    }

    /**
     * Swaps the data without calling notifyDataSetChanged, so pages already bound keep their text
     * and images until they are instantiated again. Their click handlers read adData at click
     * time, so they already see the new list at the same index.
     */
    public void setAdData(AdListBean adListBean) {
        this.adData = adListBean;
    }

    @Override
    public int getCount() {
        // Counts built views, not data entries, so an entry whose type matched no layout has no
        // page.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, as returned by instantiateItem, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page view but keeps it in views, so the same view is added back and bound
        // again when the page returns. The cast requires the container to be a ViewPager.
        Log.i(TAG,"destroyItem");
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged, so each page is bound again from the current adData; with no
        // views, PagerAdapter's default applies.
        if (views.size() > 0)
            return POSITION_NONE;
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The inflater is fetched again on every page instantiation.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.i(TAG, "viewList size = " + views.size() + " position = " + position);
        // Any exception while attaching or binding, such as a position past the end of the data
        // list, is logged and swallowed, so the page can come back only partly bound.
        try {
            container.addView(views.get(position));
            bindItem(position);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "instantiateItem exception  = " + e.toString());
        }
        // The returned view becomes the page key that isViewFromObject matches.
        return views.size() == 0 ? null : views.get(position);
    }

    /**
     * Fills the stored view at position from the data entry at the same position, branching on
     * type and then on sub type. Each branch looks up ids that exist only in its own layout, so
     * the view at that index must have been inflated for that entry's type. Click handlers capture
     * position once but fetch the entry again on every click.
     */
    void bindItem(final int position) {
        Log.i(TAG, "viewList size =" + views.size() + " |data size =" + adData.getData().size());
        String type = adData.getData().get(position).getType();
        String sub_type = adData.getData().get(position).getSub_type();
        if (type.equals(TYPE_HEAD_PAIR)) {
            final ImageView bannerBg = (ImageView) views.get(position).findViewById(R.id.img_banner_bg);
            CircleImageView headImage1 = (CircleImageView) views.get(position).findViewById(R.id.riv_headpho_from);
            CircleImageView headImage2 = (CircleImageView) views.get(position).findViewById(R.id.riv_headpho_to);
            TextView fromNicknameView = (TextView) views.get(position).findViewById(R.id.txt_nickname_from);
            TextView toNicknameView = (TextView) views.get(position).findViewById(R.id.txt_nickname_to);

            fromNicknameView.setText(adData.getData().get(position).getData().getFrom_user_info().getNickname());
            toNicknameView.setText(adData.getData().get(position).getData().getTo_user_info().getNickname());

            // Loads the banner image at high priority with no memory caching but full disk
            // caching, center-cropped and then passed through ContextRadiusTransformation; the
            // later image loads use the same chain, some without the transforms.
            Glide.with(context)
                    .load(adData.getData().get(position).getImg())
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new CenterCrop(context), new ContextRadiusTransformation(context, 4))
                    .into(bannerBg);

            HeadLoader.load(adData.getData().get(position).getData().getFrom_user_info().getHeadpho(), headImage1);
            HeadLoader.load(adData.getData().get(position).getData().getTo_user_info().getHeadpho(), headImage2);

            // Notifies the listener first, then always opens the entry as FROM_USER; the second
            // avatar does the same with "toImage" and TO_USER.
            headImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(adData.getData().get(position), "fromImage");
                    }
                    AdClickRouter.open(context, adData.getData().get(position), AdClickRouter.FROM_USER);
                }
            });
            headImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(adData.getData().get(position), "toImage");
                    }
                    AdClickRouter.open(context, adData.getData().get(position), AdClickRouter.TO_USER);
                }
            });
        } else if (type.equals(TYPE_DOUBLE_HEAD)) {
            Log.i("MyPageAdapter", "LAYOUT_TYPE_DOUBLE_HEAD  = " + type);
            final ImageView bannerBg = (ImageView) views.get(position).findViewById(R.id.img_banner_bg);
            CircleImageView headImage1 = (CircleImageView) views.get(position).findViewById(R.id.riv_headpho_from);
            CircleImageView headImage2 = (CircleImageView) views.get(position).findViewById(R.id.riv_headpho_to);
            RelativeLayout guard_layout = (RelativeLayout) views.get(position).findViewById(R.id.layout_guard);
            RelativeLayout gift_layout = (RelativeLayout) views.get(position).findViewById(R.id.layout_gift);
            TextView fromNicknameView = (TextView) views.get(position).findViewById(R.id.txt_nickname_from);
            TextView toNicknameView = (TextView) views.get(position).findViewById(R.id.txt_nickname_to);

            // Sex "1" and "2" pick the two banner nickname colors; any other value leaves the
            // color set by the layout.
            if (adData.getData().get(position).getData().getFrom_user_info().getSex().equals("1")){
                fromNicknameView.setTextColor(context.getResources().getColor(R.color.banner_boy_nickname_color));
            }else if (adData.getData().get(position).getData().getFrom_user_info().getSex().equals("2")){
                fromNicknameView.setTextColor(context.getResources().getColor(R.color.banner_girl_nickname_color));
            }

            if (adData.getData().get(position).getData().getTo_user_info().getSex().equals("1")){
                toNicknameView.setTextColor(context.getResources().getColor(R.color.banner_boy_nickname_color));
            }else if (adData.getData().get(position).getData().getTo_user_info().getSex().equals("2")){
                toNicknameView.setTextColor(context.getResources().getColor(R.color.banner_girl_nickname_color));
            }

            fromNicknameView.setText(adData.getData().get(position).getData().getFrom_user_info().getNickname());
            toNicknameView.setText(adData.getData().get(position).getData().getTo_user_info().getNickname());

            headImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdClickRouter.open(context, adData.getData().get(position), AdClickRouter.FROM_USER);
                }
            });
            headImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdClickRouter.open(context, adData.getData().get(position), AdClickRouter.TO_USER);
                }
            });

            // Only entries whose sub type is "1", checked at click time, react to a tap on the
            // background.
            bannerBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adData.getData().get(position).getSub_type().equals("1")) {
                        AdClickRouter.open(context, adData.getData().get(position), AdClickRouter.TO_USER);
                    }
                }
            });

            // Sub type "1" shows the guard block with its icon, line image and two titles; "2"
            // shows the gift block with an icon and a title; any other value hides both blocks.
            if (sub_type.equals("1")) {
                guard_layout.setVisibility(View.VISIBLE);
                gift_layout.setVisibility(View.GONE);

                ImageView guard_icon = (ImageView) views.get(position).findViewById(R.id.img_guard_icon);
                ImageView guard_indicator_icon = (ImageView) views.get(position).findViewById(R.id.img_guard_indicator_icon);

                Glide.with(context)
                        .load(adData.getData().get(position).getImg())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .transform(new CenterCrop(context), new ContextRadiusTransformation(context, 4))
                        .into(bannerBg);
                Glide.with(context)
                        .load(adData.getData().get(position).getIcon_img())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(guard_icon);
                Glide.with(context)
                        .load(adData.getData().get(position).getLine_img())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(guard_indicator_icon);

                ((TextView) views.get(position).findViewById(R.id.txt_guard_title)).setText(adData.getData().get(position).getTitle_1());
                ((TextView) views.get(position).findViewById(R.id.txt_guard_sub_title)).setText(adData.getData().get(position).getTitle_2());
            } else if (sub_type.equals("2")) {
                ImageView gift_icon = (ImageView) views.get(position).findViewById(R.id.img_gift_icon);
                TextView gift_name_and_num = (TextView) views.get(position).findViewById(R.id.gift_name_and_num);

                Glide.with(context)
                        .load(adData.getData().get(position).getIcon_img())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(gift_icon);
                gift_name_and_num.setText(adData.getData().get(position).getTitle());

                gift_layout.setVisibility(View.VISIBLE);
                guard_layout.setVisibility(View.GONE);
            } else {
                gift_layout.setVisibility(View.GONE);
                guard_layout.setVisibility(View.GONE);
            }

            // Loads the background whatever the sub type, into the same view that the sub type "1"
            // branch also loads.
            Glide.with(context)
                    .load(adData.getData().get(position).getImg())
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new CenterCrop(context), new ContextRadiusTransformation(context, 4))
                    .into(bannerBg);

            HeadLoader.load(adData.getData().get(position).getData().getFrom_user_info().getHeadpho(), headImage1);
            HeadLoader.load(adData.getData().get(position).getData().getTo_user_info().getHeadpho(), headImage2);

        } else if (type.equals(TYPE_TEXT)) {
            final ImageView bannerBg = (ImageView) views.get(position).findViewById(R.id.img_banner_bg);
            CircleImageView headImage = (CircleImageView) views.get(position).findViewById(R.id.riv_headpho);
            ImageView img_icon = (ImageView) views.get(position).findViewById(R.id.sub_img_icon);
            TextView txt_nickname = (TextView) views.get(position).findViewById(R.id.txt_nickname);
            TextView txt_title = (TextView) views.get(position).findViewById(R.id.txt_title);
            TextView txt_sub_title = (TextView) views.get(position).findViewById(R.id.txt_sub_title);
            TextView txt_desrc = (TextView) views.get(position).findViewById(R.id.txt_desrc);
            ImageView img_navto = (ImageView) views.get(position).findViewById(R.id.img_navto);
            ImageView img_line = (ImageView) views.get(position).findViewById(R.id.img_indicator_icon);

            bannerBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdListBean.DataBeanX banner = adData.getData().get(position);
                    if (banner != null) {
                        // Sub type "2" opens as FROM_USER and every other entry opens as TO_USER.
                        // Type and sub type are read at click time, so replaced data can change
                        // the route.
                        if ("3".equals(banner.getType()) && "2".equals(banner.getSub_type())) {
                            AdClickRouter.open(context, adData.getData().get(position), AdClickRouter.FROM_USER);
                        } else {
                            AdClickRouter.open(context, adData.getData().get(position), AdClickRouter.TO_USER);
                        }
                    }
                }
            });

            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdClickRouter.open(context, adData.getData().get(position), AdClickRouter.FROM_USER);
                }
            });

            txt_nickname.setText(adData.getData().get(position).getData().getFrom_user_info().getNickname());

            Glide.with(context)
                    .load(adData.getData().get(position).getImg())
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new CenterCrop(context), new ContextRadiusTransformation(context, 4))
                    .into(bannerBg);

            HeadLoader.load(adData.getData().get(position).getData().getFrom_user_info().getHeadpho(), headImage);

            // Each sub type hides the views it leaves empty, and the titles go through
            // Html.fromHtml, so their markup shows as styled text. For "1", a gift_num of 5 shows
            // "X5" in white beside the gift image. Sub types other than "1" to "4" keep only the
            // nickname, background and avatar.
            if (sub_type.equals("1")) {
                txt_title.setText(Html.fromHtml(adData.getData().get(position).getTitle()));
                Glide.with(context)
                        .load(adData.getData().get(position).getGift_img())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(img_icon);
                Glide.with(context)
                        .load(adData.getData().get(position).getButton_img())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(img_navto);
                txt_sub_title.setVisibility(View.GONE);
                img_line.setVisibility(View.GONE);
                txt_desrc.setTextColor(Color.parseColor("#ffffff"));
                txt_desrc.setText("X" + adData.getData().get(position).getGift_num());
            } else if (sub_type.equals("4")) {
                img_icon.setVisibility(View.GONE);
                txt_desrc.setVisibility(View.GONE);

                Glide.with(context)
                        .load(adData.getData().get(position).getButton_img())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(img_navto);

                txt_title.setText(Html.fromHtml(adData.getData().get(position).getTitle_1()));
                txt_sub_title.setText(Html.fromHtml(adData.getData().get(position).getTitle_2()));

                Glide.with(context)
                        .load(adData.getData().get(position).getLine_img())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(img_line);
            } else if (sub_type.equals("2")) {
                txt_title.setText(Html.fromHtml(adData.getData().get(position).getTitle_1()));

                Glide.with(context)
                        .load(adData.getData().get(position).getIcon_img())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(img_icon);
                Glide.with(context)
                        .load(adData.getData().get(position).getButton_img())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(img_navto);
                txt_sub_title.setVisibility(View.GONE);
                img_line.setVisibility(View.GONE);
                // Sub type "2" shows title_2 in this fixed color, where sub type "1" uses white
                // for the gift count.
                txt_desrc.setTextColor(Color.parseColor("#FED790"));
                txt_desrc.setText(Html.fromHtml(adData.getData().get(position).getTitle_2()));
            } else if (sub_type.equals("3")) {

                img_icon.setVisibility(View.GONE);
                txt_desrc.setVisibility(View.GONE);

                txt_title.setText(Html.fromHtml(adData.getData().get(position).getTitle_1()));
                txt_sub_title.setText(Html.fromHtml(adData.getData().get(position).getTitle_2()));

                Glide.with(context)
                        .load(adData.getData().get(position).getLine_img())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(img_line);
            }
        } else if (type.equals(TYPE_IMAGE)) {
            ImageView bannerBg = (ImageView) views.get(position).findViewById(R.id.img_banner_bg);
            Glide.with(context)
                    .load(adData.getData().get(position).getImg())
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new CenterCrop(context), new ContextRadiusTransformation(context, 4))
                    .into(bannerBg);

            // Hands the entry's jump URL, read at click time, to DeepLinkRouter.
            bannerBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeepLinkRouter.route(adData.getData().get(position).getJump_url(), context);
                }
            });


        }
    }

    /**
     * Field set matching the views that bindItem looks up on TYPE_HEAD_PAIR pages: background, two
     * avatars and two nicknames.
     */
    static class HeadViewHolder {
        ImageView bannerBg;
        CircleImageView fromHead;
        CircleImageView toHead;

        TextView fromNicknameView;
        TextView toNicknameView;
    }

    /**
     * Field set matching the views of TYPE_DOUBLE_HEAD pages, adding the guard and gift blocks.
     */
    static class DoubleHeadViewHolder {
        ImageView bannerBg;
        CircleImageView fromHead;
        CircleImageView toHead;

        RelativeLayout guardLayout;
        RelativeLayout giftLayout;

        TextView fromNicknameView;
        TextView toNicknameView;

    }

    /**
     * Field set for TYPE_IMAGE pages, whose only bound view is the background.
     */
    static class ImageViewHolder {
        ImageView bannerBg;
    }

    /**
     * Field set matching the views of TYPE_TEXT pages: background, avatar, icons and the four text
     * lines.
     */
    static class TitleViewHolder {
        ImageView subIcon;
        ImageView bannerBg;
        CircleImageView headImage;
        ImageView navIcon;

        TextView nickname;
        TextView txt_title;
        TextView subTitle;
        TextView descText;
    }

    /**
     * o is the ad entry and param is "fromImage" or "toImage". Only
     * TYPE_HEAD_PAIR pages call it, and only when a listener is set.
     */
    public interface ItemClickListener {
        public void onClick(Object o, String param);
    }

    /**
     * Appends one page view for the entry at position, picking ad_layout1 to ad_layout4 by type.
     * Nothing happens once the view and data counts match, or when the type matches no layout.
     * Calls must go in ascending position order: with entries of types "1", "4", "3", calls for 0,
     * 1 and 2 put layouts 1, 4 and 3 at indices 0 to 2. Inflating with attachToRoot false leaves
     * the attaching to instantiateItem.
     */
    void addItemView(ViewGroup container, int position) {
        if (adData.getData().size() != views.size()) { // View size != Data size
            // inflater is assigned in the constructor, so this works before any page was
            // instantiated.
            if (adData.getData().get(position).getType().equals(TYPE_HEAD_PAIR)) {
                View view = inflater.inflate(R.layout.ad_layout1, container, false);
                views.add(view);
            } else if (adData.getData().get(position).getType().equals(TYPE_DOUBLE_HEAD)) {
                View view = inflater.inflate(R.layout.ad_layout2, container, false);
                views.add(view);
            } else if (adData.getData().get(position).getType().equals(TYPE_TEXT)) {
                View view = inflater.inflate(R.layout.ad_layout3, container, false);
                views.add(view);
            } else if (adData.getData().get(position).getType().equals(TYPE_IMAGE)) {
                View view = inflater.inflate(R.layout.ad_layout4, container, false);
                views.add(view);
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Empties the caller's list too, since views is that same list; notifyDataSetChanged then
     * reports zero pages.
     */
    public void clearViews() {
        if (views != null)
            views.clear();

        notifyDataSetChanged();
    }
}
