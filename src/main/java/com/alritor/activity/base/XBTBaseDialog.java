/*
 * Provides the shared base for the SDK's modal dialogs and the static plumbing that opens and
 * closes them by numeric code. runUiAction posts a show task for a code onto the host activity's
 * UI thread, and dismissDialogByType closes the matching dialog, either directly through its
 * singleton or through a posted task. Each instance is built non-cancelable, records itself in
 * openDialogs and currentDialog when shown, and in onCreate schedules hideUiTask and installs a
 * system UI visibility listener on the host activity's window. Touches outside a focused EditText
 * close the soft keyboard.
 */
package com.alritor.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.dialog.DismissBindPlatformTask;
import app.dialog.DismissEmailBindTask;
import app.dialog.HideSystemUiTask;
import app.dialog.ShowAnnouncementTask;
import app.dialog.ShowBindEmailTask;
import app.dialog.ShowBindPlatformTask;
import app.dialog.ShowCancelAccountBeforeTask;
import app.dialog.ShowCancelPlatformAccountTask;
import app.dialog.ShowCommunityArticleTask;
import app.dialog.ShowCommunityTask;
import app.dialog.ShowFirstLoginTask;
import app.dialog.ShowGameServerCountdownTask;
import app.dialog.ShowLoginTask;
import app.dialog.ShowRefundTask;
import app.dialog.ShowRegisterEmailTask;
import app.dialog.ShowResetPasswordTask;
import app.dialog.ShowServiceContentTask;
import app.dialog.SystemUiVisibilityListener;

import com.alritor.activity.XBTActivityOfAnnouncement;
import com.alritor.activity.XBTActivityOfCancelAccountBefore;
import com.alritor.activity.XBTActivityOfCancelPlatformAccount;
import com.alritor.activity.XBTActivityOfCommunity;
import com.alritor.activity.XBTActivityOfCommunityArticle;
import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.activity.XBTActivityOfGameServerCountdown;
import com.alritor.activity.XBTActivityOfLogin;
import com.alritor.activity.XBTActivityOfRefund;
import com.alritor.activity.XBTActivityOfRegisterEmail;
import com.alritor.activity.XBTActivityOfServiceContent;
import com.alritor.openapi.XBTSdk;

import java.util.HashMap;

public class XBTBaseDialog extends Dialog {
	public static Handler mainHandler;
	/**
	 * Captured once, when this class is first loaded, so the SDK's activity must already be set by
	 * then; because the field is final, later changes in XBTSdk are not seen here.
	 */
	public static final Activity hostActivity = XBTSdk.getInstance().getActivity();
	/**
	 * Keyed by the dialog's simple class name, so showing a second instance of the same subclass
	 * replaces the earlier entry rather than adding one.
	 */
	public static final HashMap openDialogs = new HashMap();
	/**
	 * Points at the dialog whose show() ran most recently; nothing in this class clears it on
	 * dismiss.
	 */
	public static XBTBaseDialog currentDialog = null;

	/**
	 * One task per instance, posted through mainHandler each time onCreate runs.
	 */
	public final HideSystemUiTask hideUiTask = new HideSystemUiTask();
	
	/**
	 * The dialog can be closed neither by the back key nor by a tap outside it, so every subclass
	 * needs its own close path.
	 */
	public XBTBaseDialog(Context context, int theme) {
		super(context, theme);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	/**
	 * Precondition: the EditText must already have a hint, since getHint() is dereferenced. Only
	 * the hint text is spanned at 11 dip (the true flag means dip units), so text the user types
	 * keeps the field's normal size.
	 */
	public static void shrinkHint(EditText editText) {
        String hintText = editText.getHint().toString();
        SpannableString spannable = new SpannableString(hintText);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(11, true);
        spannable.setSpan(sizeSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(spannable));
    }
	 /**
	  * Safe to call from any thread because every show task is handed to runOnUiThread. Example:
	  * runUiAction(4) queues ShowLoginTask; codes with no case, such as 1, 5, 7 or 15, do nothing.
	  */
	 public static void runUiAction(int what) {
        switch(what) {
        case 0:
        	hostActivity.runOnUiThread(new ShowFirstLoginTask());
            break;
        case 2:
        	hostActivity.runOnUiThread(new ShowRegisterEmailTask());
            break;
        case 3:
        	hostActivity.runOnUiThread(new ShowResetPasswordTask());
            break;
        case 4:
        	hostActivity.runOnUiThread(new ShowLoginTask());
            break;
        case 6:
        	hostActivity.runOnUiThread(new ShowServiceContentTask());
            break;
        case 8:
        	hostActivity.runOnUiThread(new ShowCancelAccountBeforeTask());
            break;
        case 9:
        	hostActivity.runOnUiThread(new ShowBindEmailTask());
            break;
        case 10:
        	hostActivity.runOnUiThread(new ShowBindPlatformTask());
            break;
        case 11:
        	hostActivity.runOnUiThread(new ShowGameServerCountdownTask());
            break;
        case 12:
        	hostActivity.runOnUiThread(new ShowAnnouncementTask());
            break;
        case 13:
        	hostActivity.runOnUiThread(new ShowCommunityTask());
            break;
        case 14:
        	hostActivity.runOnUiThread(new ShowCommunityArticleTask());
            break;
        case 16:            
        	hostActivity.runOnUiThread(new ShowCancelPlatformAccountTask());
            break;
        case 17:
        	hostActivity.runOnUiThread(new ShowRefundTask());
            break;
        default:
        	break;
        }
    }
	 
    /**
     * The registration runs only after super.show() returns, so if showing throws, the dialog is
     * recorded neither as current nor in openDialogs.
     */
    public void show() {
        super.show();
        currentDialog = this;
        if (XBTBaseDialog.openDialogs != null) {
            XBTBaseDialog.openDialogs.put(this.getClass().getSimpleName(), this);
        }
    }
	
	/**
	 * Uses the same codes as runUiAction. Codes 3 and 9 share one dismiss task, and 3, 9 and 10
	 * are posted to the UI thread, while the others call dismiss() on the caller's thread. Unknown
	 * codes are ignored.
	 */
	public static void dismissDialogByType(int aCode) {
		switch(aCode) {
		case 0: {
			XBTActivityOfFirstLogin.getInstance().dismiss();
			break;
		}
		case 2: {
			XBTActivityOfRegisterEmail.getInstance().dismiss();
			break;
		}
		case 3:
		case 9:
			hostActivity.runOnUiThread(new DismissEmailBindTask());
            break;
		case 4: {
			XBTActivityOfLogin.getInstance().dismiss();
			break;
		}
		case 6: {
			XBTActivityOfServiceContent.getInstance().dismiss();
			break;
		}
		case 8:
			XBTActivityOfCancelAccountBefore.getInstance().dismiss();
            break;
		case 10:
			hostActivity.runOnUiThread(new DismissBindPlatformTask());
            break;
		case 11: {
			XBTActivityOfGameServerCountdown.getInstance().dismiss();
			break;
		}
		case 12: {
			XBTActivityOfAnnouncement.getInstance().dismiss();
			break;
		}
		case 13: {
			XBTActivityOfCommunity.getInstance().dismiss();
			break;
		}
		case 14: {
			XBTActivityOfCommunityArticle.getInstance().dismiss();
			break;
		}
		case 16: {
			XBTActivityOfCancelPlatformAccount.getInstance().dismiss();
			break;
		}
		case 17: {
			XBTActivityOfRefund.getInstance().dismiss();
			break;
		}
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with no Looper argument, so it binds to the thread running onCreate, normally the
        // UI thread; the static field is replaced by whichever dialog was created last.
        mainHandler = new Handler();
        mainHandler.post(hideUiTask);
        // The decor view holds one listener at a time, so each newly created dialog replaces the
        // listener of the one before.
        XBTSdk.getInstance().getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
    }
	
    
     /**
      * 触碰点不在输入框上隐藏键盘
      */
     @Override
     public final boolean dispatchTouchEvent(MotionEvent ev) {
         // Only a press starts the keyboard check; moves and releases skip it.
         if (ev.getAction() == MotionEvent.ACTION_DOWN) {
             View v = getCurrentFocus();

             if (v != null && v instanceof EditText) {
                 // Example: an EditText at window position (40,100) sized 200x50 covers x 40 to
                 // 240 and y 100 to 150, so a press at (300,120) falls outside and hides the
                 // keyboard.
                 int[] leftTop = { 0, 0 };

                 v.getLocationInWindow(leftTop);
                 int left = leftTop[0];
                 int top = leftTop[1];
                 int bottom = top + v.getHeight();
                 int right = left + v.getWidth();
                 // The bounds use strict comparisons, so a press exactly on the field's edge
                 // counts as outside.
                 if (!(ev.getX() > left && ev.getX() < right
                         && ev.getY() > top && ev.getY() < bottom)) {
                     InputMethodManager imm = (InputMethodManager)XBTBaseDialog.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                     if (imm != null) {
                         imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                     }
                 }
             }

             // The press is still dispatched after the keyboard check, so views under the finger
             // receive it.
             return super.dispatchTouchEvent(ev);
         }else if (getWindow().superDispatchTouchEvent(ev)) {
             return true;
         }
         return onTouchEvent(ev);
     }
}
