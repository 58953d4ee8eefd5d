/*
 * Fetches the notice for the activity's login name in the background. On status 200 with a notice,
 * it stores the notice on the activity and builds the notice dialog. It then renders the notice
 * HTML with its links rewrapped by wrapUrlSpans and shows the dialog. Any other status, or a null
 * notice, leaves the screen unchanged.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;

import com.priravan.usercenter.sdk.item.Notice;
import com.priravan.usercenter.sdk.protocol.FindPhoneNoticeProtocol;
import com.priravan.usercenter.sdk.util.Logger;

class NoticeLoadTask extends AsyncTask<Void, Void, Object[]> {
    final NoticeAndLoginHintShow activity;

    NoticeLoadTask(NoticeAndLoginHintShow activity) {
        this.activity = activity;
    }

    @Override
    protected Object[] doInBackground(Void... params) {
        FindPhoneNoticeProtocol protocol = new FindPhoneNoticeProtocol(
                activity.context, AnzhiUserCenter.getInstance().getCPInfo(),
                activity.loginName);

        int status = protocol.execute2();

        // Status and data travel together in a two-slot array because AsyncTask passes a single
        // result object to onPostExecute.
        Object[] outParam = new Object[2];
        outParam[0] = status;
        outParam[1] = protocol.getData();
        return outParam;
    }

    @Override
    protected void onPostExecute(Object[] outParam) {
        Integer status = (Integer) outParam[0];

        if (status == 200) {
            // 获取到数据，显示弹出窗口
            activity.notice = (Notice) outParam[1];

            if (activity.notice == null) {
                return;
            }

            activity.dialog = activity.createNoticeDialog(activity.context);

            Spanned spanned = Html.fromHtml(activity.notice.getContent());
            SpannableStringBuilder text = activity.wrapUrlSpans(spanned);

            activity.noticeTextView.setText(text);
            // LinkMovementMethod is what lets the clickable spans in the text respond to taps.
            activity.noticeTextView.setMovementMethod(LinkMovementMethod
                    .getInstance());

            // Showing a dialog can throw when its window is no longer valid; the exception is
            // logged and the notice is simply not shown.
            try {
                if ((activity.dialog != null) && !activity.dialog.isShowing()) {
                    activity.dialog.show();
                }
            } catch (Exception e) {
                Logger.logError("NoticeAndLoginHintShow", e);
            }
        }
    }
}
