/*
 * Shows the privacy and service-terms consent prompt. The message is built from five localized
 * pieces, with one clickable span over the privacy piece and one over the terms piece. Closing
 * logs a refusal event, finishes the activity and exits the process. Agreeing, once
 * agreementCallback is set, logs agreement and writes consent to a private file. It then posts
 * LoginInitSuccessTask, carrying the task's stored init result, to the UI thread of the task's
 * activity.
 */
package com.alritor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritor.utils.DataUtil;
import com.alritor.utils.ResourcesUtil;

import app.pelletro.PrivacyPolicySpan;
import app.listener.ServiceTermsSpan;

import account.AccountApi;

import org.json.JSONObject;

import app.account.LoginInitSuccessTask;
import app.account.PrivacyCallbackHolder;
import app.account.PrivacyDialogTask;
import app.account.InitResultHandler;

public class XBTPrivacyDialog extends Dialog implements View.OnClickListener {
    public final RelativeLayout sureLayout;
    public final Button closeButton;
    public final Activity activity;
    public PrivacyCallbackHolder agreementCallback;

    public XBTPrivacyDialog(Context context) {
        super(context, ResourcesUtil.getStyleId(context,"xb_ProgressDialog"));
        setContentView(ResourcesUtil.getLayoutId(context,"xbt_tips_dialog_v3"));
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The cast requires the context to be an Activity, or construction throws
        // ClassCastException.
        activity = (Activity) context;

        closeButton = findViewById(ResourcesUtil.getViewID(context,"xb_iv_tip_close"));
        TextView messageView = findViewById(ResourcesUtil.getViewID(context,"xb_tv_dialog_message"));

        String terms_first = ResourcesUtil.getStringFormResouse(activity,"xb_terms_first");
        String terms_privacy = ResourcesUtil.getStringFormResouse(activity,"xb_terms_privacy");
        String terms_privacy_to = ResourcesUtil.getStringFormResouse(activity,"xb_terms_privacy_to");
        String terms_serve = ResourcesUtil.getStringFormResouse(activity,"xb_terms_serve");
        String terms_second = ResourcesUtil.getStringFormResouse(activity,"xb_terms_second");
        SpannableStringBuilder spannable = new SpannableStringBuilder(terms_first);
        spannable.append(terms_privacy);
        //设置点击事件
        spannable.setSpan(new PrivacyPolicySpan(), terms_first.length(), terms_first.length() + terms_privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append(terms_privacy_to);
        spannable.append(terms_serve);
        //点击用户协议
        spannable.setSpan(new ServiceTermsSpan(), terms_first.length() + terms_privacy.length() + terms_privacy_to.length(), terms_first.length() + terms_privacy.length() + terms_privacy_to.length() + terms_serve.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append(terms_second);
        // Needed so that taps on the spans' text reach the spans.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(spannable);
        // A zero-alpha highlight hides the press highlight on the spans.
        messageView.setHighlightColor(Color.parseColor("#00000000"));

        sureLayout = findViewById(ResourcesUtil.getViewID(context,"xb_rl_dialog_sure"));

        closeButton.setOnClickListener(this);
        sureLayout.setOnClickListener(this);
        // Back presses and outside touches do not close the dialog, so the user must pick one of
        // the two controls.
        setCancelable(false);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            AccountApi.sendEventLog("click_cancel_user_services",null,null,null);
            dismiss();
            if (activity != null) {
                activity.finish();
            }
            // Ends the process right after finishing the activity, so initialization never
            // continues after a refusal.
            System.exit(0);
        } else if (v == sureLayout) {
            // Agreement is ignored until agreementCallback is set.
            if (agreementCallback != null) {
                AccountApi.sendEventLog("click_agree_user_services",null,null,null);
                dismiss();
                PrivacyCallbackHolder callback = agreementCallback;
                // remember the user's consent before continuing initialization
                DataUtil.getInstance(callback.task.owner.activity).saveDataToFile("XBTAgreePrivacy.txt", "agree_privacy", "1", Context.MODE_PRIVATE);
                PrivacyDialogTask task = callback.task;
                Activity taskActivity = task.owner.activity;
                JSONObject initResult = task.data;
                // Posted to the UI thread of the task's activity, which is not necessarily this
                // dialog's activity.
                taskActivity.runOnUiThread(new LoginInitSuccessTask(initResult));
            }
        }
    }
}
