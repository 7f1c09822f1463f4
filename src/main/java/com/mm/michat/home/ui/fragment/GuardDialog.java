/*
 * Fills a bottom dialog from one GuardDetailInfo: the guard's avatar and name on one side, the
 * guarded user's on the other, and below them the guard value, the place and the relation title.
 * Both sides are filled by showUser, which also makes each avatar open that user's profile and
 * close the dialog. With no info, the layout is shown unfilled.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.home.entity.GuardDetailInfo;

import unnamed.ActivityLauncher;

/**
 * The guard details of a pair of the couples' rank list (of the time type timetype): the guard
 * and the user he guards, side by side, with their guard value, place and relation title. Tapping
 * either avatar opens that user's profile.
 */
@SuppressLint("ValidFragment")
public class GuardDialog extends BaseBottomDialog {

    private GuardDetailInfo info;
    private String userid;
    private String timetype;
    private String fromUserid;

    public GuardDialog() {
    }

    public GuardDialog(GuardDetailInfo info, String userid, String timetype, String fromUserid) {
        this.info = info;
        this.userid = userid;
        this.timetype = timetype;
        this.fromUserid = fromUserid;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_guard;
    }

    @Override
    public void bindView(View view) {
        // The no-argument form leaves info null, so the dialog then shows its layout as it is.
        if (info == null) {
            return;
        }
        // The guard's side pairs the from_ fields of info with fromUserid.
        showUser(view, R.id.iv_guard_head, R.id.tv_guard_name, info.from_headpho, info.from_nickname, fromUserid);
        // The guarded user's side pairs info's own head and nickname with userid.
        showUser(view, R.id.iv_lady_head, R.id.tv_lady_name, info.headpho, info.nickname, userid);
        ((TextView) view.findViewById(R.id.tv_guard_value)).setText("守护值:" + info.num);
        ((TextView) view.findViewById(R.id.tv_guard_sort)).setText(info.sort > 0 ? "第" + info.sort + "名" : "未上榜");
        ((TextView) view.findViewById(R.id.tv_guard_title)).setText(info.friendtitle == null ? "" : info.friendtitle);
    }

    private void showUser(View view, int headId, int nameId, String headpho, String nickname, final String uid) {
        ImageView head = (ImageView) view.findViewById(headId);
        // The default head shows while loading and when the picture fails or its URL is null.
        Glide.with(getContext()).load(headpho).asBitmap()
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .into(head);
        ((TextView) view.findViewById(nameId)).setText(nickname == null ? "" : nickname);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile opens first, then the dialog closes so it is not left over that
                // profile.
                ActivityLauncher.openUserInfo(getContext(), uid);
                dismiss();
            }
        });
    }

    /**
     * Shows through the base dialog's own showDialog.
     */
    public void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }
}
