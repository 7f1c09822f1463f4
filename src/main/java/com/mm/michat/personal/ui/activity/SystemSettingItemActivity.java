/*
 * Shows one level of a nested settings tree as a list, where each row is either an on/off switch
 * or a link to a deeper level. The node arrives as the "lists" extra, and its lists become the
 * adapter's items; getViewType picks a row holder from each item's type. Switch rows either block
 * the change behind a VIP prompt, or send the new value through apiClient and, on success, update
 * the item and post a SettingChangedEvent on the default EventBus. Page rows open a new instance
 * of this same activity for their child node, so each level of the tree is its own screen.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.UserConfigInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmDialog;
import unnamed.BaseViewHolder;
import unnamed.BaseTrendsAdapter;
import unnamed.ItemDividerDecoration;
import unnamed.ResultCallback;
import unnamed.VipLauncher;
import unnamed.SettingChangedEvent;
import unnamed.ApiClient;
import unnamed.DisplayUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtil;
import unnamed.AppLog;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;

public class SystemSettingItemActivity extends MichatBaseActivity {


    /**
     * Node whose lists supply the rows; getIntentData replaces it with the "lists" extra, so this
     * empty instance only serves until then.
     */
    UserConfigInfo.NewListparamBean settingItem = new UserConfigInfo.NewListparamBean();
    /**
     * One client shared by every switch row to save changed values.
     */
    ApiClient apiClient = new ApiClient();
    List<UserConfigInfo.NewListparamBean> itemList = new ArrayList<UserConfigInfo.NewListparamBean>();
    String title = "设置";
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    /**
     * Built in initView over settingItem.lists and refilled in initData.
     */
    private BaseTrendsAdapter<UserConfigInfo.NewListparamBean> settingAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemitemsetting_k2;
    }


    @Override
    protected void getIntentData() {
        // Both extras are put by the page row's click handler below, which passes the tapped item
        // itself as the next level's node and its name as the title.
        settingItem = getIntent().getParcelableExtra("lists");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initTopTitleBar() {

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_setting);

        titleBar.setBackgroundResource(R.drawable.tpv_setting);
        titleBar.setCenterText(title, R.color.TextColorPrimary3, false);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);
        // Needs getIntentData to have run first, because the adapter is built over
        // settingItem.lists and the title bar reads title.
        settingAdapter = new BaseTrendsAdapter<UserConfigInfo.NewListparamBean>(this, settingItem.lists) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // View type 0 gives a switch row, and every other value a page row.
                if (viewType == 0) {
                    return new SettingButtonViewHolder(parent);
                } else {
                    return new SettingPageViewHolder(parent);
                }
            }

            @Override
            public int getViewType(int position) {
                UserConfigInfo.NewListparamBean itemconfig = getItem(position);
                if (!StringUtil.isEmpty(itemconfig.type) && itemconfig.type.equals("button")) {
                    return 0;
                } else if (!StringUtil.isEmpty(itemconfig.type) && itemconfig.type.equals("page")) {
                    return 1;
                }
                return 0;
            }
        };

        easyrectclerview.setAdapter(settingAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        easyrectclerview.setLayoutManager(layoutManager);
        //分割线：颜色、高度、左右边距
        ItemDividerDecoration dividerDecoration = new ItemDividerDecoration(Color.parseColor("#f1f1f1"), DisplayUtil.dpToPx(this, 0.5f),
                DisplayUtil.dpToPx(this, 12.0f), DisplayUtil.dpToPx(this, 12.0f));
        dividerDecoration.setLastDividerEnabled(false);
        easyrectclerview.addItemDecoration(dividerDecoration);


    }

    @Override
    protected void initData() {
        // When the node has no children, the adapter is left as built and nothing is added.
        if (settingItem.lists != null) {
            settingAdapter.clear();
            settingAdapter.addAll(settingItem.lists);
            settingAdapter.setNotifyOnChange(true);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields, such as easyrectclerview, to this activity's views.
        ButterKnife.bind(this);
        StatusBarUtil.setFitsSystemWindows(this, true);
    }


    /**
     * 开关按钮 viewholder
     */
    public class SettingButtonViewHolder extends BaseViewHolder {


        //title
        @BindView(R.id.tv_buttoname)
        public TextView tvButtoname;

        //hint
        @BindView(R.id.tv_hint)
        public TextView tvHint;

        //switchbutton
        @BindView(R.id.sb_switchbutton)
        public SwitchButton sbSwitchbutton;


        /**
         * Inflates item_systembuttonsetting and fills the three view fields itself with findView.
         */
        public SettingButtonViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systembuttonsetting);
            tvButtoname = (TextView) findView(R.id.tv_buttoname);

            tvHint = (TextView) findView(R.id.tv_hint);
            sbSwitchbutton = (SwitchButton) findView(R.id.sb_switchbutton);
        }

        @Override
        public void setData(Object data) {
            // Rows reaching this holder hold NewListparamBean items, since the adapter is typed on
            // them.
            bindButtonItem((UserConfigInfo.NewListparamBean) data);
        }

        public void bindButtonItem(UserConfigInfo.NewListparamBean item) {
            super.setData(item);

            //title
            tvButtoname.setText(item.name);


            //hint
            if (!StringUtil.isEmpty(item.desc)) {
                tvHint.setText(item.desc);
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }

            //开关显示
            if (item.value.equals("1")) {
                // Only value "1" counts as on; any other string, such as "0", leaves the switch
                // off in the else branch.
                sbSwitchbutton.setCheckedImmediatelyNoEvent(true);
            } else {
                sbSwitchbutton.setCheckedImmediatelyNoEvent(false);
            }

            /**
             * 开关点击事件
             */
            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // The listener is set again on every bind, replacing the one left by whatever item
                // this recycled row showed before, so the code below works on the current item.
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    //viplevle 非空且不为0：恢复开关原状态并提示开通VIP
                    if (!StringUtil.isEmpty(item.viplevle) && Integer.valueOf(item.viplevle) != 0) {
                        // The tap has already moved the switch, so it is put back to the stored
                        // value: for example, viplevle "2" with value "0" returns the switch to
                        // off, while viplevle "0" or empty skips this branch and saves.
                        if (item.value.equals("1")) {
                            sbSwitchbutton.setCheckedNoEvent(true);
                        } else {
                            sbSwitchbutton.setCheckedNoEvent(false);
                        }
                        ConfirmDialog confirmDialog = new ConfirmDialog(getContext()).builder();
                        confirmDialog.setMessage("您还未开通该VIP特权，无法设置该选项");

                        confirmDialog.setPositiveButton("开通VIP", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                VipLauncher.openVipPurchase(getContext());
                            }
                        });

                        // The cancel handler does no work of its own; the switch was already
                        // restored above.
                        confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        confirmDialog.setCancelable(false);
                        confirmDialog.show();
                    } else {
                        //开启为"1"，关闭为"0"
                        String selectedValue = b ? "1" : "0";

                        // item.value stays unchanged until the server answers, so the stored value
                        // and the switch agree again on either outcome.
                        apiClient.saveConfig(item.key, selectedValue, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String data) {

                                // Recording the saved value makes later rebinds and the VIP revert
                                // show the new state.
                                item.value = selectedValue;
                                if (selectedValue.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showToast(SystemSettingItemActivity.this, "开启成功");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showToast(SystemSettingItemActivity.this, "已关闭");
                                }
                                //发送设置变更通知
                                EventBus.getDefault().post(new SettingChangedEvent());
                                AppLog.info(data);
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                AppLog.info(errMsg);
                                //失败时恢复开关状态
                                if (selectedValue.equals("1")) {
                                    // The switch is set to the opposite of what was requested,
                                    // which is the value item.value still holds.
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showToast(SystemSettingItemActivity.this, "开启失败,请检查网络");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showToast(SystemSettingItemActivity.this, "关闭失败，请检查网络");
                                }


                            }
                        });


                    }

                }
            });


        }
    }


    /**
     * 子页面跳转 viewholder
     */
    public class SettingPageViewHolder extends BaseViewHolder {

        //跳转页面
        @BindView(R.id.stv_page)
        public SuperTextView stvPage;


        /**
         * Inflates item_systempagesetting and fills stvPage with findView.
         */
        public SettingPageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systempagesetting);
            stvPage = (SuperTextView) findView(R.id.stv_page);
        }

        @Override
        public void setData(Object data) {
            bindPageItem((UserConfigInfo.NewListparamBean) data);
        }

        public void bindPageItem(UserConfigInfo.NewListparamBean item) {
            super.setData(item);
            stvPage.setLeftString(item.name);

            stvPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转下级子界面
                    if (item.lists != null && item.lists.size() > 0) {
                        // Only rows with at least one child open a screen; a page item with a null
                        // or empty lists does nothing on tap. The new instance of this activity
                        // receives the tapped item as its node, so nesting can go as deep as the
                        // data.
                        Intent intent = new Intent(SystemSettingItemActivity.this, SystemSettingItemActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("lists", item);
                        bundle.putString("title", item.name);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });
        }
    }
}
