/*
 * One price page: loadData asks ApiClient for the prices of this call type, and showPrices turns
 * them into radio buttons with the current one checked. Checking another button calls savePrice at
 * once. A success writes the new price into priceInfo and the hint; a failure rebuilds the buttons
 * from priceInfo, which still holds the old price. The checked-change listener is detached around
 * every rebuild, so drawing the group never sends a save.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.CallPriceBean;

import unnamed.ApiClient;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * One page of SetUserPriceActivity: the user's price for one kind of call ("video" or "sound"),
 * chosen among the prices the server offers. A choice is saved at once; a failed save puts the
 * old price back.
 */
public class SetUserPriceFragment extends MichatBaseFragment {

    private static final String ARG_TYPE = "type";

    private final ApiClient apiClient = new ApiClient();
    private String type;
    private TextView tvPriceHint;
    private RadioGroup rgPrices;
    /**
     * The last price state the server confirmed; its price field changes only after a successful
     * save.
     */
    private CallPriceBean priceInfo;

    public static SetUserPriceFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE, type);
        SetUserPriceFragment fragment = new SetUserPriceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_setuserprice;
    }

    @Override
    protected void initView() {
        type = getArguments().getString(ARG_TYPE);
        tvPriceHint = (TextView) rootLayout.findViewById(R.id.tv_pricehint);
        rgPrices = (RadioGroup) rootLayout.findViewById(R.id.rg_prices);
    }

    @Override
    protected void loadData() {
        apiClient.getCallPrice(type, new ResultCallback<CallPriceBean>() {
            @Override
            public void onSuccess(CallPriceBean result) {
                // The reply can arrive before the views are found in initView, or with no body;
                // either way nothing is drawn.
                if (result != null && rgPrices != null) {
                    showPrices(result);
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showToast(getActivity(), message);
            }
        });
    }

    private void showPrices(CallPriceBean info) {
        priceInfo = info;
        // The listener is removed first so that clearing the group and checking the current price
        // do not count as user choices and call savePrice.
        rgPrices.setOnCheckedChangeListener(null);
        rgPrices.removeAllViews();
        if (info.prices != null) {
            for (String price : info.prices) {
                RadioButton button = new RadioButton(getActivity());
                // Each button needs its own id for the RadioGroup to track which one is checked;
                // the tag keeps the bare price string that gets saved.
                button.setId(View.generateViewId());
                button.setTag(price);
                // The label is the price followed by its unit text; the hint below uses the same
                // form.
                button.setText(price + info.pricedesc);
                // The minimum height is 48 dp in pixels, for example 144 px at density 3.
                button.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
                rgPrices.addView(button);
                // Prices are matched as strings; if none equals the current price, no button
                // starts checked.
                if (price.equals(info.price)) {
                    button.setChecked(true);
                }
            }
        }
        showCurrent();
        // The listener is attached again only after the current price has been checked.
        rgPrices.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When the group is cleared it reports -1, which finds no view, so nothing is
                // saved.
                View checked = group.findViewById(checkedId);
                if (checked != null) {
                    savePrice((String) checked.getTag());
                }
            }
        });
    }

    private void showCurrent() {
        tvPriceHint.setText("当前价格：" + priceInfo.price + priceInfo.pricedesc);
    }

    private void savePrice(final String price) {
        apiClient.setCallPrice(type, price, new ResultCallback<String>() {
            @Override
            public void onSuccess(String message) {
                // Recording the saved price here is what lets a later failed save roll back to
                // this price.
                priceInfo.price = price;
                showCurrent();
                ToastUtil.showToast(getActivity(), message);
            }

            @Override
            public void onFail(int code, String message) {
                // The old price is checked again without saving it again.
                showPrices(priceInfo);
                ToastUtil.showToast(getActivity(), message);
            }
        });
    }
}
