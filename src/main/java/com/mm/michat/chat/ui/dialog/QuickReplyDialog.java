/*
 * Loads the quick-reply texts when the sheet's view is bound and lists them. A tap hands the
 * chosen text to the host's sendText, which sends it like typed text. The sheet must be shown from
 * a MiChatActivity, because the tap casts getActivity() to it. The cancel row only dismisses.
 */
package com.mm.michat.chat.ui.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.widget.BaseBottomDialog;

import java.util.List;

import unnamed.ResultCallback;
import unnamed.ToastUtil;
import unnamed.sendMessageHelper;

/**
 * The chat's quick replies: the server's ready-made texts. A tap sends the text to the user of the
 * chat screen (a MiChatActivity) and closes the sheet.
 */
public class QuickReplyDialog extends BaseBottomDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_quickreply;
    }

    @Override
    public void bindView(View view) {
        final ListView lvQuickreply = view.findViewById(R.id.lv_quickreply);
        lvQuickreply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((MiChatActivity) getActivity()).sendText((String) parent.getItemAtPosition(position));
                // Dismissed right after the text is handed off; the send's result comes back to
                // the activity, not to the sheet.
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        new sendMessageHelper().getQuickReplies(new ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> replies) {
                // isAdded skips results that arrive after the sheet was closed, when getContext()
                // could be null. A null list leaves the list empty.
                if (isAdded() && replies != null) {
                    lvQuickreply.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_quickreply, replies));
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showToast(message);
            }
        });
    }
}
