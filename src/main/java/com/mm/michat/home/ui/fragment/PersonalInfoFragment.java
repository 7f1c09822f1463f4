/*
 * Shows another user's profile details in a tab: introduction, charm score, sex-dependent stats
 * and call prices, a row of info tags, a row of interest tags and a horizontal strip of honors.
 * initView reads the arguments that newInstance stored, and loadData binds that first
 * OtherUserInfoReqParam through bindUserInfo. After that, each UserInfoEvent delivered on the main
 * thread rebinds through the same method. EventBus registration spans onCreate to onDestroy, and
 * the ButterKnife binding made in onCreateView is released in onDestroyView. medalsList feeds the
 * honors adapter, and both the item click and the more-honors click pass it to the honors screen.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK2;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityLauncher;
import unnamed.AppLog;
import unnamed.Analytics;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DisplayUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtil;
import unnamed.UserInfoEvent;
import com.zhy.view.flowlayout.TagAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Profile info tab of OtherUserInfoActivityK2. It binds from the "data" argument on first load and
 * from each UserInfoEvent after that.
 */
public class PersonalInfoFragment extends MichatBaseFragment {

    public static final String TITLE_KEY = "title";

    @BindView(R.id.tv_introduce)
    public TextView tv_introduce;
    @BindView(R.id.tv_charm)
    public TextView tv_charm;
    @BindView(R.id.tv_connect_rate)
    public TextView tv_connect_rate;
    @BindView(R.id.info_flow_layout)
    public TagFlowLayout info_flow_layout;
    @BindView(R.id.label_flow_layout)
    public TagFlowLayout label_flow_layout;
    @BindView(R.id.tv_video_price)
    public TextView tv_video_price;
    @BindView(R.id.tv_audio_price)
    public TextView tv_audio_price;
    @BindView(R.id.tv_label_text)
    public TextView tv_label_text;
    @BindView(R.id.ll_video)
    public LinearLayout ll_video;
    @BindView(R.id.ll_audio)
    public LinearLayout ll_audio;
    @BindView(R.id.tv_charm_text)
    public TextView tv_charm_text;
    @BindView(R.id.tv_connect_text)
    public TextView tv_connect_text;
    @BindView(R.id.stv_morehonors)
    public TextView stvMorehonors;
    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;

    /**
     * Both lists are recreated on every setupInfoLabels call and handed to new tag adapters, so
     * each bind replaces the previous tags instead of appending to them.
     */
    private List<String> infoList;
    private List<String> labelList;

    /**
     * Set from the "data" argument in initView; stays null when there are no arguments, in which
     * case loadData binds nothing.
     */
    private OtherUserInfoReqParam reqParam;


    /**
     * Each bindUserInfo replaces this with the bound param's own list object, so it can become
     * null; it is the list sent to the honors screen.
     */
    public List<OtherUserInfoHonors> medalsList = new ArrayList<>();

    /**
     * Stores the user id and request param as arguments so they are kept if the fragment is
     * recreated; initView reads them back under the same "userid" and "data" keys.
     */
    public static PersonalInfoFragment newInstance(String uid, OtherUserInfoReqParam param) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", uid);
        bundle.putParcelable("data", param);
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Sent to the honors screen; becomes null if arguments exist but hold no "userid", since
     * Bundle.getString returns null for a missing key.
     */
    private String userid = "";

    /**
     * Runs on the main thread because bindUserInfo updates views; a null event or an event with a
     * null param changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserInfoEvent event) {
        // The detached check only runs at this API level or above; below it every event is bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
            return;
        }
        if (event != null ) {
           OtherUserInfoReqParam param = event.getReqParam();
            if (param != null) {
                bindUserInfo(param);
            }
        }
    }
    /**
     * Kept so onDestroyView can release the view references bound in onCreateView.
     */
    Unbinder butterKnifeUnbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        AppLog.info("onCreateView"+getClass().getName()+"===="+toString());
        // The host must be OtherUserInfoActivityK2 or this cast throws. This view is registered as
        // pager page 0.
        OtherUserInfoActivityK2 parentActivity = (OtherUserInfoActivityK2) getActivity();
        if(parentActivity !=null)
        {
            if(parentActivity.getViewPager()!=null)
            {
                parentActivity.getViewPager().setObjectForPosition(view,0);
            }

        }
        return view;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal_info;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            reqParam = bundle.getParcelable("data");
            userid = bundle.getString("userid");
        }

        // Honors are shown as a horizontal strip with 3dp of spacing between items.
        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dpToPx(getActivity(), 3f)));
        honorsAdapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(getActivity()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };
        // Every item click opens the full honors list for the user; the tapped position is not
        // used.
        honorsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ActivityLauncher.openOtherUserHonors(getActivity(),userid,medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        if (reqParam != null) {
            bindUserInfo(reqParam);
        }
    }

    /**
     * Sets every view the param controls, so a later event fully replaces an earlier bind; the
     * info and interest tags are rebuilt first, then the introduction falls back to a fixed
     * placeholder sentence and charm falls back to "0" when empty.
     */
    public void bindUserInfo(OtherUserInfoReqParam reqParam) {
        medalsList = reqParam.medalsList;
        setupInfoLabels(reqParam);
        if (!StringUtil.isEmpty(reqParam.memotext)) {
            tv_introduce.setText(reqParam.memotext);
        } else {
            tv_introduce.setText("这个人很懒，什么都没有留下~");
        }
        if (!StringUtil.isEmpty(reqParam.charmvalue)) {
            tv_charm.setText(reqParam.charmvalue);
        } else {
            tv_charm.setText("0");
        }

        // 女用户
        if ("2".equals(reqParam.sex)) {
            // responseRate is a fraction: "0.853" becomes 85.3, rounds to 85 and shows as "85%"; a
            // value Float.valueOf cannot parse throws NumberFormatException.
            if (!StringUtil.isEmpty(reqParam.responseRate)) {
                tv_connect_rate.setText(Math.round(Float.valueOf(reqParam.responseRate) * 100) + "%");
            } else {
                tv_connect_rate.setText("0%");
            }
            // A price row is shown only when the price is present and not exactly "0"; the text is
            // the price, a space, then pricedesc, e.g. "20" and pricedesc "X" give "20 X".
            if (!StringUtil.isEmpty(reqParam.videoprice) && !reqParam.videoprice.equals("0")) {
                tv_video_price.setText(reqParam.videoprice + " " + reqParam.pricedesc);
                ll_video.setVisibility(View.VISIBLE);
            } else {
                ll_video.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(reqParam.soundprice) && !reqParam.soundprice.equals("0")) {
                tv_audio_price.setText(reqParam.soundprice + " " + reqParam.pricedesc);
                ll_audio.setVisibility(View.VISIBLE);
            } else {
                ll_audio.setVisibility(View.GONE);
            }

            // setCompoundDrawables only draws a drawable that has bounds, so each icon is sized to
            // its minimum width and height before it is attached; this branch uses the charm and
            // call icons with the charm and connection-rate labels.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_charm);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_charm_text.setCompoundDrawables(drawable, null, null, null);
            tv_charm_text.setText("魅力值:");

            Drawable connectDrawable = getResources().getDrawable(R.drawable.icon_call);
            connectDrawable.setBounds(0, 0, connectDrawable.getMinimumWidth(), connectDrawable.getMinimumHeight());
            tv_connect_text.setCompoundDrawables(connectDrawable, null, null, null);
            tv_connect_text.setText("接通率:");

        } else {
            // Every sex value other than "2", including a missing one, lands here: different icons
            // and labels, tv_connect_rate shows plutevalue instead (or "***" when empty), and both
            // price rows are hidden.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_charm_man);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_charm_text.setCompoundDrawables(drawable, null, null, null);
            tv_charm_text.setText("男神值:");

            Drawable connectDrawable = getResources().getDrawable(R.drawable.per_icon_local);
            connectDrawable.setBounds(0, 0, connectDrawable.getMinimumWidth(), connectDrawable.getMinimumHeight());
            tv_connect_text.setCompoundDrawables(connectDrawable, null, null, null);
            tv_connect_text.setText("土豪值:");

            if (!StringUtil.isEmpty(reqParam.plutevalue)) {
                tv_connect_rate.setText(reqParam.plutevalue);
            } else {
                tv_connect_rate.setText("***");
            }
            ll_video.setVisibility(View.GONE);
            ll_audio.setVisibility(View.GONE);
        }

        // The honors section is hidden when the list is null or empty; otherwise the title shows
        // the count, e.g. 3 medals give "获得成就 (3)", and the adapter is cleared before adding so
        // repeated binds do not duplicate items.
        if (medalsList != null && medalsList.size() != 0) {
            layoutHonors.setVisibility(View.VISIBLE);
            stvMorehonors.setText("获得成就 (" + medalsList.size() + ")");
            if (honorsAdapter != null) {
                honorsAdapter.clear();
                honorsAdapter.addAll(medalsList);

            }
        } else {
            layoutHonors.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the honor items already in the adapter without changing its contents.
     */
    public void refreshHonors(){
        if(honorsAdapter!=null){
            honorsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one honor item; its views are looked up with findView in the holder constructor.
     */
    public class HonorsViewHolder extends BaseViewHolder<OtherUserInfoHonors> {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.tv_honorsname)
        public TextView tvHonorsname;

        public HonorsViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_otheruserinfohonors_k1);
            roundimageview= (ImageView) findView(R.id.roundimageview);
            tvHonorsname = (TextView) findView(R.id.tv_honorsname);
        }

        @Override
        public void setData(OtherUserInfoHonors honor) {
            super.setData(honor);
            // An is_own ending in "1" counts as owned and loads image_owner; any other value,
            // including empty, loads image. Both requests skip the memory cache, store all
            // variants on disk and load with no animation at high priority.
            if(!StringUtil.isEmpty(honor.is_own) && honor.is_own.endsWith("1"))
            {
                Glide.with(getContext())
                        .load(honor.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }else{
                Glide.with(getContext())
                        .load(honor.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }


            // An empty name leaves the text view unchanged.
            if (!StringUtil.isEmpty(honor.name)) {
                tvHonorsname.setText(honor.name);
            }
        }
    }

    /**
     * Null until initView creates it, which is why bindUserInfo and refreshHonors check it first.
     */
    BaseRecyclerAdapter<OtherUserInfoHonors> honorsAdapter;

    /**
     * Info tags are added in a fixed order: birthday, area, marital status, work, then
     * availability; birthday, area and work are skipped when empty, and availability always adds
     * one tag.
     */
    private void setupInfoLabels(OtherUserInfoReqParam reqParam) {
        infoList = new ArrayList<>();
        labelList = new ArrayList<>();
        if (reqParam.birthday != null && !StringUtil.isEmpty(reqParam.birthday)) {
            infoList.add(reqParam.birthday);
        }
        if (!StringUtil.isEmpty(reqParam.area)) {
            String area = null;
            // Area is cut just after the first "市", so "广东省深圳市南山区" becomes "广东省深圳市"; without that
            // character the full area is used.
            if (reqParam.area.contains("市")) {
                int end = reqParam.area.indexOf("市") + 1;
                area = reqParam.area.substring(0, end);
            }
            if (!StringUtil.isEmpty(area)) {
                infoList.add(area);
            } else {
                infoList.add(reqParam.area);
            }
        }
        // An empty married value defaults to the single tag; a value other than "1", "2" or "3"
        // adds no tag at all.
        if (!StringUtil.isEmpty(reqParam.married)) {
            if ("1".equals(reqParam.married)) {
                infoList.add("单身");
            } else if ("2".equals(reqParam.married)) {
                infoList.add("结婚");
            } else if ("3".equals(reqParam.married)) {
                infoList.add("离异");
            }
        } else {
            infoList.add("单身");
        }
        if (reqParam.work != null && !StringUtil.isEmpty(reqParam.work)) {
            infoList.add(reqParam.work);
        }
        // Only "1" adds the available tag; any other value, including empty, adds the unavailable
        // one.
        if (!StringUtil.isEmpty(reqParam.canxxoo) && "1".equals(reqParam.canxxoo)) {
            infoList.add("可约");
        } else {
            infoList.add("不约");
        }

        // The info adapter is set only when the view is bound, and getCount caps the row at 15
        // tags.
        if (info_flow_layout != null) {
            info_flow_layout.setAdapter(new TagAdapter<String>(infoList) {
                @Override
                public View getView(FlowLayout parent, int position, String str) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_video_lady_label,
                            info_flow_layout, false);
                    tv.setText(str);
                    return tv;
                }

                @Override
                public int getCount() {
                    if (infoList.size() < 15) {
                        return super.getCount();
                    } else {
                        return 15;
                    }
                }
            });
        }

        // likelabel is split on "[|]", a regex class matching a literal "|", so "a|b" gives two
        // tags; String.split drops trailing empty pieces.
        if (!StringUtil.isEmpty(reqParam.likelabel)) {
            tv_label_text.setVisibility(View.VISIBLE);
            label_flow_layout.setVisibility(View.VISIBLE);
            String[] tags = reqParam.likelabel.split("[|]");
            if (tags.length > 0) {
                List<String> stringList = Arrays.asList(tags);
                if (stringList.size() != 0) {
                    labelList.addAll(stringList);
                }
            }
        } else {
            tv_label_text.setVisibility(View.GONE);
            label_flow_layout.setVisibility(View.GONE);
        }
        // This adapter is set even when the row is hidden, so an empty likelabel installs an empty
        // list and clears tags left by a previous bind.
        label_flow_layout.setAdapter(new TagAdapter<String>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, String str) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_info_label,
                        label_flow_layout, false);
                tv.setText(str);
                return tv;
            }

            @Override
            public int getCount() {
                if (infoList.size() < 15) {
                    return super.getCount();
                } else {
                    return 15;
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause report this tab to MobclickAgent under
        // the class's simple name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate until the unregister in onDestroy, so events can also
        // arrive while the view is being torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView.
        butterKnifeUnbinder.unbind();
        AppLog.info("onDestroyView"+getClass().getName()+"===="+toString());
    }

    @OnClick(R.id.stv_morehonors)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_morehonors:
                // Logs the more_achievement event, then opens the same honors screen that item
                // clicks open, with the same user id and list.
                Analytics.getInstance().trackEvent("more_achievement");
                ActivityLauncher.openOtherUserHonors(getActivity(),userid,medalsList);
                break;
        }
    }
}
