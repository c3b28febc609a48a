/*
 * Shows a centered message dialog with a single button. Only that button closes it, and it then
 * runs clickCallback if one is set.
 */
package com.alritor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritor.utils.ResourcesUtil;

import app.pelletro.OnClickCallback;

public class XBTTipsAlertDialog extends Dialog implements View.OnClickListener{

    public final TextView messageView;
    public final RelativeLayout button;
    public final TextView buttonText;

    // invoked after the button dismissed the dialog
    public OnClickCallback clickCallback;

    public XBTTipsAlertDialog(Context context) {
        super(context,ResourcesUtil.getStyleId(context,"xb_ProgressDialog"));
        this.setContentView(ResourcesUtil.getLayoutId(context, "xbt_tips_dialog_v2"));

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The gravity is changed on the window's attributes object, which centers the dialog.
        lp.gravity=Gravity.CENTER;

        messageView=(TextView)findViewById(ResourcesUtil.getViewID(context,"dialog_message"));
        button=(RelativeLayout) findViewById(ResourcesUtil.getViewID(context, "ts_tips_btn"));
        // The dialog is the button's own listener, and onClick matches it by view id.
        button.setOnClickListener(this);
        buttonText=(TextView)findViewById(ResourcesUtil.getViewID(context, "ts_tips_btn_tv"));

        // Touches outside and the back key are both ignored, leaving the button as the only way
        // out.
        this.setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == this.button.getId())
        {
            // dismiss runs before the callback, so the callback runs with this dialog already
            // closed.
            dismiss();
            if (this.clickCallback != null)
            {
                this.clickCallback.onclick();
            }
        }
    }
}
