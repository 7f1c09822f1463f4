/*
 * Shows a user's profile details in a fragment: an introduction, a horizontal row of honors, info
 * tags and label tags. newInstance stores the user id and a request param as arguments. initView
 * reads them back and builds the honors list, and loadData fills every view through bindInfo. A
 * UserInfoEvent delivered on the main thread runs bindInfo again with the event's param. bindInfo
 * stores medalsList, which both an honors item click and the "more" text pass to
 * ActivityLauncher.openOtherUserHonors with userid. EventBus registration spans onCreate to
 * onDestroy, while the ButterKnife bindings span onCreateView to onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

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
import unnamed.Analytics;
import unnamed.AppLog;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DisplayUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtil;
import org.greenrobot.eventbus.Subscribe;
import com.zhy.view.flowlayout.TagAdapter;
import unnamed.UserInfoEvent;

public class PersonalInfoFragmentK2 extends MichatBaseFragment {

   public static  final String TITLE_KEY = "title";
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and released by unbinder in
     * onDestroyView, so they are usable only while the view exists.
     */
    @BindView(R.id.stv_morehonors)
    public TextView stvMorehonors;
    /**
     * bindInfo shows or hides this whole block depending on whether there are any medals.
     */
    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;
    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.tv_introduce)
    public TextView tv_introduce;
    @BindView(R.id.tv_label_text)
    public TextView tv_label_text;
    @BindView(R.id.label_flow_layout)
    public TagFlowLayout label_flow_layout;
    @BindView(R.id.info_flow_layout)
    public TagFlowLayout info_flow_layout;
    /**
     * Shown or hidden together with tv_label_text and label_flow_layout, depending on whether the
     * param has a label string.
     */
    @BindView(R.id.view_label)
    public View view_label;


    /**
     * Read from the "data" argument in initView; stays null without arguments, and loadData then
     * binds nothing.
     */
    private OtherUserInfoReqParam reqParam;
    /**
     * Replaced by each bindInfo call and may be null; it is passed unchanged to the honors screen.
     */
    public List<OtherUserInfoHonors> medalsList;
    /**
     * Both lists are rebuilt from scratch on every bindTags call, and the tag adapters read them
     * for their counts.
     */
    private List<String> infoList;
    private List<String> labelList;


    /**
     * Stays "" only when there is no argument bundle; getString can still leave it null if the
     * "userid" key is absent.
     */
    private String userid = "";

    Unbinder unbinder;
    /**
     * The keys "userid" and "data" must match the ones initView reads, or the fragment starts with
     * no user and no param.
     */
    public static PersonalInfoFragmentK2 newInstance(String userid,OtherUserInfoReqParam param) {
        Bundle args = new Bundle();
        args.putString("userid", userid);
        args.putParcelable("data",param);

        PersonalInfoFragmentK2 fragment = new PersonalInfoFragmentK2();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Rebinds with the event's param. An event without a param is ignored, and nothing runs once
     * the fragment is detached or while it has no view.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserInfoEvent eventMessage) {
        // The detached check runs only on API 18 and later; on older versions the getView() check
        // below is the only guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached()) {
                return;
            }
        }
        if(eventMessage==null){
            return;
        }
        // This local shadows the field, so the event's param is displayed but not stored; a later
        // loadData call binds the argument param again.
        OtherUserInfoReqParam   reqParam =  eventMessage.getReqParam();
        if(reqParam!=null && getView()!=null){
            bindInfo(reqParam);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fills the @BindView fields from the view returned by the base class, and the
        // Unbinder it returns is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        AppLog.info("onCreateView"+this.getClass().getName()+"===="+this.toString());
        // The host must be OtherUserInfoActivityK2 or this cast throws. The view is registered at
        // pager position 0, and PersonalPhotoFragment uses position 2.
        OtherUserInfoActivityK2 activity = (OtherUserInfoActivityK2) getActivity();
        if(activity!=null&&activity.getViewPager()!=null){
            activity.getViewPager().setObjectForPosition(view, 0);
        }
        return view;
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_personal_info_k2;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if(bundle!=null){
            // The cast needs the "data" entry to be an OtherUserInfoReqParam, which is how
            // newInstance stores it.
            reqParam =  (OtherUserInfoReqParam)bundle.getParcelable("data");
            userid = bundle.getString("userid");

        }
        // Honors scroll horizontally, with 3 dp converted to pixels as the spacing between items.
        LinearLayoutManagerWrapper layoutManagerWrapper =  new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        easyrectclerviewHonors.setLayoutManager(layoutManagerWrapper);
        easyrectclerviewHonors.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dpToPx(getActivity(), 3.0F)));


        // There is a single view type, so every row is a HonorsViewHolder.
        honorsAdapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(getActivity()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };

        // The clicked position is ignored: any item opens the full honors list for this user.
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
        if(reqParam!=null){
            bindInfo(reqParam);
        }
    }

    /**
     * Callers must pass a non-null param while the views are bound. Tags are built first, then the
     * introduction, which falls back to a fixed text when memotext is empty. Then the honors: for
     * example, 3 medals show the block with the header count "(3)".
     */
    private void bindInfo( OtherUserInfoReqParam reqParam){
       this. medalsList = reqParam.medalsList;

        bindTags(reqParam);

        if(!StringUtil.isEmpty(reqParam.memotext) ){
            tv_introduce.setText(reqParam.memotext);
        }else{
            tv_introduce.setText("这个人很懒，什么都没有留下~");
        }

        if(medalsList!=null&&medalsList.size()!=0 ){
            layoutHonors.setVisibility(View.VISIBLE);
            stvMorehonors.setText("获得成就 ("+medalsList.size()+")");
            if(honorsAdapter!=null){
                // Clearing before addAll keeps repeated events from stacking duplicate rows.
                honorsAdapter. clear();
                honorsAdapter.addAll(medalsList);
            }
        }else {
            layoutHonors.setVisibility(View.GONE);
        }


    }

    /**
     * Created in initView and null until then, hence the null checks in bindInfo and
     * refreshAdapter.
     */
    BaseRecyclerAdapter<OtherUserInfoHonors> honorsAdapter;
    /**
     * Redraws the honors rows from the adapter's current items without changing them.
     */
    public void refreshAdapter() {
       if( honorsAdapter!=null){
           honorsAdapter.notifyDataSetChanged();
       }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same simple class name, so the onResume and
        // onPause calls form a pair.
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
        // Registration outlives the view, which is why onEventBus checks getView() before binding.
        EventBus.getDefault().register(this);
    }
    /**
     * Info tags are added in a fixed order: birthday, place, marital status, work, availability.
     * The availability tag is always added, so infoList never ends up empty.
     */
    private   void bindTags(OtherUserInfoReqParam reqParam) {
        infoList = new ArrayList<>();
        labelList = new ArrayList<>();
        if (reqParam.birthday != null&&!StringUtil.isEmpty(reqParam.birthday)) {
            infoList.add(reqParam.birthday);
        }
        if (!StringUtil.isEmpty(reqParam.area)){
            String city = null;
            // The area is cut just after its first "市". For example "Foo市Bar区" becomes "Foo市",
            // while an area without "市" is added whole.
            if (reqParam.area.contains("市")){
                int index = reqParam.area.indexOf("市");
                city = reqParam.area.substring(0, index+1);
            }
            if (!StringUtil.isEmpty(city)) {
                infoList.add(city);
            }else{
                infoList.add(reqParam.area);
            }
        }
        // Codes "1" to "4" each map to one status tag. An empty value adds the same tag as "1",
        // and any other non-empty value adds no tag.
        if (!StringUtil.isEmpty(reqParam.married)) {
            if ("1".equals(reqParam.married)) {
                infoList.add("单身");
            } else if ("2".equals(reqParam.married)) {
                infoList.add("结婚");
            } else if ("3".equals(reqParam.married)) {
                infoList.add("离异");
            } else if ("4".equals(reqParam.married)) {
                infoList.add("恋爱中");
            }
        } else {
            infoList.add("单身");
        }
        if (reqParam.work != null&&!StringUtil.isEmpty(reqParam.work)) {
            infoList.add(reqParam.work);
        }
        // Only the value "1" gives the first tag; anything else, including empty, gives the other,
        // so exactly one availability tag is added.
        if (!StringUtil.isEmpty(reqParam.canxxoo)&&"1".equals(reqParam.canxxoo)) {
            infoList.add("可约");
        } else {
            infoList.add("不约");
        }
        info_flow_layout.setAdapter(new TagAdapter<String>(infoList) {
            @Override
            public View getView(FlowLayout parent, int position, String str) {
                // Inflating with the parent but attachToRoot false gives the tag the parent's
                // layout params, while TagFlowLayout adds the view itself.
                TextView tv = ( TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_video_lady_label, info_flow_layout, false);
                tv.setText(str);
                return tv;
            }
            @Override
            public int getCount() {
                // Shows at most 15 tags: with 20 entries, only the first 15 appear.
                if (infoList.size() < 15) {
                    return super.getCount();
                } else {
                    return 15;
                }
            }
        });
        if (!StringUtil.isEmpty(reqParam.label)) {
            tv_label_text.setVisibility(View.VISIBLE);
            label_flow_layout.setVisibility(View.VISIBLE);
            view_label.setVisibility(View.VISIBLE);
            // "[|]" is a regex class matching a literal pipe, so "a|b|c" gives three labels.
            // Java's split drops trailing empty strings, so "|" alone gives zero labels, which the
            // length check covers.
            String[] labels = reqParam.label.split("[|]");
            if (labels.length > 0) {
                // Arrays.asList returns a fixed-size view, and its items are copied into the
                // mutable labelList.
                List<String> LabelList = Arrays.asList(labels);
                if (LabelList.size() != 0) {
                    labelList.addAll(LabelList);
                }
            }
        } else {
            tv_label_text.setVisibility(View.GONE);
            label_flow_layout.setVisibility(View.GONE);
            view_label.setVisibility(View.GONE);
        }

        // The adapter is set even when labels are hidden, in which case labelList is empty.
        label_flow_layout.setAdapter(new TagAdapter<String>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, String str) {
                TextView tv = ( TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_info_label, label_flow_layout, false);
                tv.setText(str);
                return tv;
            }
            @Override
            public int getCount() {
                // The same 15-tag cap as the info tags.
                if (labelList.size() < 15) {
                    return super.getCount();
                } else {
                    return 15;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with EventBus.getDefault().register(this) in onCreate, so the pair spans the fragment's whole life,
        // not just its view.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; bound fields must not be used after this until
        // the next onCreateView.
        unbinder.unbind();
        AppLog.info("onDestroyView"+this.getClass().getName()+"===="+this.toString());
    }
    @OnClick(R.id.stv_morehonors)
    public void onViewClicked(View view) {
        // Only stv_morehonors is wired to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.stv_morehonors:
                // The event is tracked before the honors screen opens, for the same user and
                // medals as an item click.
                Analytics.getInstance().trackEvent("more_achievement");
                ActivityLauncher.openOtherUserHonors(getActivity(),userid,medalsList);
                break;
        }
    }

    /**
     * An inner class, so it can reach the fragment's context through its outer instance.
     */
    public class HonorsViewHolder extends BaseViewHolder<OtherUserInfoHonors> {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.tv_honorsname)
        public TextView tvHonorsname;

        /**
         * The row layout id is passed to BaseViewHolder, and both fields are assigned directly
         * with findView lookups.
         */
        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors_k1);
            roundimageview = (ImageView)findView(R.id.roundimageview);
            tvHonorsname = (TextView)findView(R.id.tv_honorsname);

        }

        @Override
        public void setData(OtherUserInfoHonors data) {
            super.setData(data);
            // An is_own value ending in "1", such as "1", loads image_owner; an empty value or one
            // like "0" loads image. skipMemoryCache(true) makes each bind read from the disk cache
            // or the network, and dontAnimate shows the image without a fade.
            if (!StringUtil.isEmpty(data.is_own) && data.is_own.endsWith("1")) {
                Glide
                        .with(getContext())
                        .load(data.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            } else {
                Glide
                        .with(getContext())
                        .load(data.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }
            // An empty name leaves the text unchanged, so a reused row keeps the name it last
            // showed.
            if (!StringUtil.isEmpty(data.name)) {
                tvHonorsname.setText(data.name);
            }
        }
    }
}
