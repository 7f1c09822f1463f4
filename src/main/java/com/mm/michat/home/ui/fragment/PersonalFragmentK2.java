/*
 * refreshInfo asks ApiClient for a PersonalListBean, and showInfo fills every view and both line
 * menus from it. The last page shown is kept in info, which the head tap and the
 * VisibleToUserEvent handler read. Reloads come from onResume when the fragment is not hidden,
 * from a VisibleToUserEvent for this tab once a page has been shown, and from a RefreshDataEvent
 * for this tab. Taps open settings (fetched from the server first), the mail list, the profile,
 * recharge or the price screens, and flipping a call switch saves it at once. The EventBus
 * registration made in initView is undone in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.ui.activity.DenialListActivity;
import com.mm.michat.personal.ui.activity.FeedbackActivity;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.ApiClient;
import unnamed.AppLog;
import unnamed.LineMenuAdapter;
import unnamed.VipLauncher;
import unnamed.PhotoPreviewLauncher;
import unnamed.RedDotRecord;
import unnamed.RedDotTableInfo;
import unnamed.RefreshDataEvent;
import unnamed.ResultCallback;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.VisibleToUserEvent;

/**
 * HomeActivity's "me" tab: the logged-in user's own page from the server (head, level, counts,
 * balances, call prices) and the two line menus, with the ways to the user's own screens. It
 * reloads whenever it is shown again and when its tab is tapped again.
 */
public class PersonalFragmentK2 extends MichatBaseFragment {

    /**
     * Compared with the tab name carried by VisibleToUserEvent and RefreshDataEvent, so only
     * events for this tab reload the page.
     */
    public static final String TAB_NAME = "me";

    /** The pages of the mail list that the three counts open. */
    public static final int MAIL_LIST_FOLLOW = 0;
    public static final int MAIL_LIST_FANS = 1;
    public static final int MAIL_LIST_VISITOR = 2;

    /** The recharge screen; named by its class so that this page does not depend on the pay screens' code. */
    static final String PAY_MONEY_ACTIVITY = "com.mm.michat.personal.ui.activity.PayMoneyActivityK2";
    /**
     * Opened by class name, like the recharge screen, with the extra "type" set to "videos".
     */
    static final String MINE_SMALL_VIDEO_ACTIVITY = "com.mm.michat.personal.ui.activity.MineSmallVideoActivity";

    /** The config keys of the three call switches. */
    static final String KEY_VIDEO_SWITCH = "videoswitch";
    static final String KEY_SOUND_SWITCH = "soundswitch";
    static final String KEY_CHAR_SWITCH = "charswitch";

    /**
     * These fields are null until ButterKnife binds them; refreshInfo checks tvNickname for that
     * before it shows a reply.
     */
    @BindView(R.id.tv_mine_level)
    public TextView tv_mine_level;
    @BindView(R.id.tv_level_progress)
    public TextView tv_level_progress;
    @BindView(R.id.progressNumber)
    public HorizontalProgressBarWithNumber progressNumber;
    @BindView(R.id.osv_content)
    public ObservableScrollView osv_content;
    @BindView(R.id.top_view)
    public View top_view;
    @BindView(R.id.rl_base_top)
    public RelativeLayout rl_base_top;
    @BindView(R.id.civ_top_head)
    public CircleImageView civ_top_head;
    @BindView(R.id.tv_top_user_name)
    public TextView tv_top_user_name;
    @BindView(R.id.tv_top_setting)
    public TextView tv_top_setting;
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.ll_count_info)
    public LinearLayout ll_count_info;
    @BindView(R.id.ll_follow)
    public LinearLayout ll_follow;
    @BindView(R.id.ll_follower)
    public LinearLayout ll_follower;
    @BindView(R.id.ll_visitor)
    public LinearLayout ll_visitor;
    @BindView(R.id.tv_follow_count)
    public TextView tv_follow_count;
    @BindView(R.id.tv_fans_count)
    public TextView tv_fans_count;
    @BindView(R.id.tv_visitor_count)
    public TextView tv_visitor_count;
    @BindView(R.id.adbanner)
    public MZBannerView adbanner;
    @BindView(R.id.tv_rechargemoneydesc)
    public TextView tvRechargemoneydesc;
    @BindView(R.id.tv_rechargemoney)
    public TextView tvRechargemoney;
    @BindView(R.id.tv_charge_hint)
    public RoundButton tvChargeHint;
    @BindView(R.id.tv_setting)
    public TextView tv_setting;
    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;
    @BindView(R.id.lluserinfo)
    public LinearLayout lUserinfo;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;
    @BindView(R.id.ll_carmen)
    public LinearLayout llCarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;
    @BindView(R.id.layout_earnedmoney)
    public RelativeLayout layoutEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    public TextView tvEarnedmoneydesc;
    @BindView(R.id.tv_earnedmoney)
    public TextView tvEarnedmoney;
    @BindView(R.id.ll_yuebiyue)
    public RelativeLayout llYuebiyue;
    @BindView(R.id.rl_boxmenu)
    public RelativeLayout rlBoxmenu;
    @BindView(R.id.rlv_boxmenu)
    public RecyclerView rlvBoxmenu;
    @BindView(R.id.rl_linemenu)
    public RelativeLayout rlLinemenu;
    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlvLinemenu;
    @BindView(R.id.rl_linemenu2)
    public RelativeLayout rlLinemenu2;
    @BindView(R.id.rlv_linemenu2)
    public RecyclerView rlvLinemenu2;
    @BindView(R.id.ll_lady_pricesetting)
    public LinearLayout llLadyPricesetting;
    @BindView(R.id.ll_videopricesetting)
    public RelativeLayout llVideopricesetting;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.videohinttext)
    public TextView videohinttext;
    @BindView(R.id.sb_videopricecid)
    public SwitchButton sbVideopricecid;
    @BindView(R.id.ll_soundpricesetting)
    public RelativeLayout llSoundpricesetting;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.soundhinttext)
    public TextView soundhinttext;
    @BindView(R.id.sb_soundpricecid)
    public SwitchButton sbSoundpricecid;
    @BindView(R.id.ll_charpricesetting)
    public RelativeLayout llCharpricesetting;
    @BindView(R.id.charhinttext)
    public TextView charhinttext;
    @BindView(R.id.sb_charpricecid)
    public SwitchButton sbCharpricecid;

    /**
     * One client serves the page request, the switch saves and the settings fetch.
     */
    private final ApiClient apiClient = new ApiClient();
    /**
     * Both adapters start empty and get rows only from showMenu.
     */
    private LineMenuAdapter lineMenuAdapter;
    private LineMenuAdapter lineMenuAdapter2;
    /** The page last shown; null until the first reply. */
    private PersonalListBean info;

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal_k2;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView; registering the same object twice
        // makes EventBus throw, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        lineMenuAdapter = setupLineMenu(rlvLinemenu);
        lineMenuAdapter2 = setupLineMenu(rlvLinemenu2);
        civUserhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previews only once a page has arrived and it has a head photo, as a one-photo
                // list opened at index 0.
                if (info != null && !StringUtil.isEmpty(info.headpho)) {
                    PhotoPreviewLauncher.openPhotoPreview(getActivity(), Collections.singletonList(info.headpho), 0);
                }
            }
        });
        // The small top bar fades in as the big head scrolls away.
        osv_content.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollX, int scrollY, boolean canLoadMore) {
                // The top bar's alpha is scrollY over the bottom of the user info block, capped at
                // 1: with the bottom at 300, a scroll of 150 gives 0.5 and one of 450 gives 1. The
                // Math.max(1, ...) avoids dividing by zero before the block is laid out.
                float alpha = Math.min(1f, scrollY / (float) Math.max(1, lUserinfo.getBottom()));
                top_view.setAlpha(alpha);
                rl_base_top.setAlpha(alpha);
                // At alpha 0 the bar is INVISIBLE, so it takes no taps while it cannot be seen.
                rl_base_top.setVisibility(alpha > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        setupSwitch(sbVideopricecid, KEY_VIDEO_SWITCH);
        setupSwitch(sbSoundpricecid, KEY_SOUND_SWITCH);
        setupSwitch(sbCharpricecid, KEY_CHAR_SWITCH);
    }

    private LineMenuAdapter setupLineMenu(RecyclerView recyclerView) {
        final LineMenuAdapter adapter = new LineMenuAdapter(new ArrayList<PersonalListBean.Item>(), getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the menu scrolls as part of osv_content, not on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LineMenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A negative position has no item behind it and is ignored.
                if (position < 0) {
                    return;
                }
                PersonalListBean.Item item = adapter.getItem(position);
                // The record is marked read before refreshItem redraws the row, so the redraw sees
                // the dot as read; only then does the screen open.
                markRead(item);
                adapter.refreshItem(position);
                openMenu(item);
            }
        });
        return adapter;
    }

    /** Saves the switch as the config key whenever the user flips it; a failed save flips it back. */
    private void setupSwitch(final SwitchButton switchButton, final String key) {
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // "1" for on and "0" for off, the same strings showInfo reads back from the page.
                apiClient.saveConfig(key, isChecked ? "1" : "0", new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        ToastUtil.showToast(getActivity(), isChecked ? "开启成功" : "已关闭");
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // The NoEvent setter flips the switch back without running this listener
                        // again, so a failure does not send a second save.
                        switchButton.setCheckedNoEvent(!isChecked);
                        ToastUtil.showToast(getActivity(), message);
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not reload on resume; the two tab events reload it when it is
        // shown.
        if (!isHidden()) {
            refreshInfo();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is destroyed, since both handlers lead to showInfo, which
        // writes to the bound views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** The tab is shown again: its page may have changed on the screens it opened. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(VisibleToUserEvent event) {
        // Does nothing until a first page has been shown.
        if (TAB_NAME.equals(event.getPosition()) && info != null) {
            refreshInfo();
        }
    }

    /** The tab was tapped again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshDataEvent event) {
        // No check of info here, so a tap on the tab reloads even before the first reply.
        if (TAB_NAME.equals(event.getTabName())) {
            refreshInfo();
        }
    }

    /** Asks the server for the page and shows it. */
    public void refreshInfo() {
        // Each call sends its own request; replies are shown in the order they arrive, so the last
        // reply to come back is what stays on screen.
        apiClient.getPersonalInfo(new ResultCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean result) {
                // A null result leaves the page as it was; a null tvNickname means the views are
                // no longer bound, so the reply is dropped.
                if (result != null && tvNickname != null) {
                    showInfo(result);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // A failure keeps whatever page is shown and only logs and shows the server's
                // message.
                AppLog.warn("personal info: " + code + " " + message);
                ToastUtil.showToast(getActivity(), message);
            }
        });
    }

    private void showInfo(PersonalListBean info) {
        // Stored first, so the head tap and the visibility event work from the page now on screen.
        this.info = info;
        // The same head photo fills the big head and the top bar's small one; a failed load shows
        // head_default.
        Glide.with(getActivity()).load(info.headpho).error(R.drawable.head_default).into(civUserhead);
        Glide.with(getActivity()).load(info.headpho).error(R.drawable.head_default).into(civ_top_head);
        tvNickname.setText(info.nickname);
        tv_top_user_name.setText(info.nickname);
        tvUsernum.setText("ID: " + info.usernum);
        // sex "2" turns on the lady-only parts: the verify badge, which also needs verify "1", and
        // the price settings block.
        boolean lady = "2".equals(info.sex);
        rbLadyverify.setVisibility(lady && "1".equals(info.verify) ? View.VISIBLE : View.GONE);
        OtherUserInfoReqParam.VipInfo vip = info.vipInfo;
        // Each badge shows only for a "Y" flag; with no vipInfo all four are hidden.
        ivGoldcarmen.setVisibility(vip != null && "Y".equals(vip.yellow) ? View.VISIBLE : View.GONE);
        ivBluecarmen.setVisibility(vip != null && "Y".equals(vip.blue) ? View.VISIBLE : View.GONE);
        ivPurplecarmen.setVisibility(vip != null && "Y".equals(vip.purple) ? View.VISIBLE : View.GONE);
        ivRedCarmen.setVisibility(vip != null && "Y".equals(vip.red) ? View.VISIBLE : View.GONE);

        // With exp "30" and nextexp "100" the text reads "30/100" and the bar is 30 of 100; an
        // unparsable value counts as 0.
        int exp = toInt(info.exp);
        int nextexp = toInt(info.nextexp);
        tv_mine_level.setText("Lv." + toInt(info.level));
        tv_level_progress.setText(exp + "/" + nextexp);
        // The max is at least 1, so a nextexp of 0 or less still gives the bar a usable range.
        progressNumber.setMax(Math.max(1, nextexp));
        progressNumber.setProgress(exp);

        tv_follow_count.setText(String.valueOf(toInt(info.follownum)));
        tv_fans_count.setText(String.valueOf(toInt(info.fansnum)));
        tv_visitor_count.setText(String.valueOf(toInt(info.visitornum)));

        // The balance label is the app's goldName followed by 余额; the amount is money truncated to
        // a whole number.
        tvRechargemoneydesc.setText(MiChatApplication.goldName + "余额");
        tvRechargemoney.setText(String.valueOf(toInt(info.money)));
        tvEarnedmoneydesc.setText("我的收益");
        tvEarnedmoney.setText(String.valueOf(toInt(info.earnedmoney)));
        tvChargeHint.setText(info.chargehint);
        // The hint row is hidden when the server sends no hint.
        tvChargeHint.setVisibility(StringUtil.isEmpty(info.chargehint) ? View.GONE : View.VISIBLE);

        llLadyPricesetting.setVisibility(lady ? View.VISIBLE : View.GONE);
        // A null pricedesc becomes "", so the text never ends in "null"; videoprice "50.0" with an
        // empty pricedesc shows "50".
        String pricedesc = info.pricedesc == null ? "" : info.pricedesc;
        tvVideoprice.setText(toInt(info.videoprice) + pricedesc);
        tvSoundprice.setText(toInt(info.soundprice) + pricedesc);
        // The NoEvent setters show the server's switch values without running the listeners from
        // setupSwitch, so showing a page never sends a save.
        sbVideopricecid.setCheckedImmediatelyNoEvent("1".equals(info.videoswitch));
        sbSoundpricecid.setCheckedImmediatelyNoEvent("1".equals(info.soundswitch));
        sbCharpricecid.setCheckedImmediatelyNoEvent("1".equals(info.charswitch));

        // Each menu box is hidden when its list is null or empty.
        showMenu(rlLinemenu, lineMenuAdapter, info.linemenu);
        showMenu(rlLinemenu2, lineMenuAdapter2, info.linemenu2);
    }

    private static void showMenu(View box, LineMenuAdapter adapter, List<PersonalListBean.Item> items) {
        // A null list becomes an empty one, so the adapter is always given a list and the box is
        // hidden.
        List<PersonalListBean.Item> list = items == null ? new ArrayList<PersonalListBean.Item>() : items;
        adapter.replaceItems(list);
        box.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private static int toInt(String value) {
        try {
            // Parsed as a double and truncated toward zero: "12.9" gives 12, "-3.5" gives -3, and
            // null or "abc" gives 0; values beyond int range clamp to its limits.
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A tapped row's red dot counts as read: it stays hidden until the server's number grows. */
    private static void markRead(PersonalListBean.Item item) {
        // Looks up the stored red-dot record for the row's id with DBFlow.
        RedDotRecord record = new Select().from(RedDotRecord.class)
                .where(RedDotTableInfo.ID.eq(item.id))
                .querySingle();
        // Only an existing unread record is written; with no record, nothing is created or saved.
        if (record != null && !record.read) {
            record.read = true;
            record.save();
        }
    }

    /** Opens the screen a line menu row names by its id. */
    private void openMenu(PersonalListBean.Item item) {
        // A null id becomes "", because a switch on a null String throws; "" falls to the default
        // case and is only logged.
        String id = item.id == null ? "" : item.id;
        switch (id) {
            case "smallvideo":
                Intent videos = new Intent();
                videos.setClassName(getActivity(), MINE_SMALL_VIDEO_ACTIVITY);
                videos.putExtra("type", "videos");
                startActivity(videos);
                break;
            case "vip":
                VipLauncher.openVipPurchase(getActivity());
                break;
            case "recharge":
                openRecharge();
                break;
            case "blacklist":
                startActivity(new Intent(getActivity(), DenialListActivity.class));
                break;
            case "feedback":
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case "settings":
                openSettings();
                break;
            default:
                AppLog.warn("PersonalFragmentK2: no screen for menu " + id);
                break;
        }
    }

    /**
     * Opened by class name through PAY_MONEY_ACTIVITY; the money menu row and both money rows on
     * the page come here.
     */
    private void openRecharge() {
        Intent intent = new Intent();
        intent.setClassName(getActivity(), PAY_MONEY_ACTIVITY);
        startActivity(intent);
    }

    /**
     * type is "video" or "sound", sent by the two price rows in onViewClicked.
     */
    private void openPrice(String type) {
        Intent intent = new Intent(getActivity(), SetUserPriceActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /** Fetches the settings tree with the user's values and opens its top level. */
    private void openSettings() {
        apiClient.getUserConfig(new ResultCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo config) {
                // The reply may arrive after the fragment has left its activity, or with no body;
                // either way nothing opens.
                if (getActivity() == null || config == null) {
                    return;
                }
                // A node of type "page" named 设置 is built to hold the server's lists, so
                // SystemSettingItemActivity gets one page node as the top of the tree.
                UserConfigInfo.NewListparamBean root = new UserConfigInfo.NewListparamBean();
                root.type = "page";
                root.name = "设置";
                root.lists = config.lists;
                Intent intent = new Intent(getActivity(), SystemSettingItemActivity.class);
                intent.putExtra("lists", root);
                intent.putExtra("title", root.name);
                startActivity(intent);
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showToast(getActivity(), message);
            }
        });
    }

    /**
     * Both settings entries open the same fetched settings tree, and both money rows open
     * recharge.
     */
    @OnClick({R.id.tv_top_setting, R.id.ll_follow, R.id.ll_follower, R.id.ll_visitor, R.id.tv_setting,
            R.id.lluserinfo, R.id.layout_earnedmoney, R.id.ll_yuebiyue, R.id.ll_videopricesetting,
            R.id.ll_soundpricesetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top_setting:
            case R.id.tv_setting:
                openSettings();
                break;
            // The three count rows open the mail list at MAIL_LIST_FOLLOW, MAIL_LIST_FANS or
            // MAIL_LIST_VISITOR.
            case R.id.ll_follow:
                ActivityLauncher.openMailListAt(getActivity(), MAIL_LIST_FOLLOW);
                break;
            case R.id.ll_follower:
                ActivityLauncher.openMailListAt(getActivity(), MAIL_LIST_FANS);
                break;
            case R.id.ll_visitor:
                ActivityLauncher.openMailListAt(getActivity(), MAIL_LIST_VISITOR);
                break;
            case R.id.lluserinfo:
                // Opens the profile screen for the logged-in user's own id.
                ActivityLauncher.openMyselfUserInfo(getActivity(), UserSession.getUserid());
                break;
            case R.id.layout_earnedmoney:
            case R.id.ll_yuebiyue:
                openRecharge();
                break;
            case R.id.ll_videopricesetting:
                openPrice("video");
                break;
            case R.id.ll_soundpricesetting:
                openPrice("sound");
                break;
            default:
                break;
        }
    }
}
