/*
 * Shows one floating age-rating icon over the host activity's content and, when it is tapped,
 * shows the shared limits-tips dialog with the configured age text. getInstance lazily creates one
 * shared instance. addIconView then attaches that instance's icon to the first child of the
 * current activity's content view, and a static flag keeps it to one attachment. The icon draws
 * either a remote image from the configured URL or a bundled drawable. A tap disables the icon and
 * passes it to the dialog through a FloatViewHolder, so that the dialog's confirm button can
 * re-enable it.
 */
package com.alritor.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alritor.config.XBTConfig;
import com.alritor.dialog.view.NetImageView;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ScreenUtil;

import app.pelletro.FloatViewHolder;
import app.pelletro.LineCountPreDrawListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class AgeAppropriateFloatView extends RelativeLayout implements View.OnClickListener {

    /**
     * The shared instance, assigned only by getInstance; it keeps the activity that created it as
     * its context.
     */
    public static AgeAppropriateFloatView instance;
    public final Context context;
    // 图标
    public final NetImageView iconView;
    // icon所在父布局
    public ViewGroup contentParent = null;
    //防止多次重复添加icon
    public static final AtomicBoolean viewAdded = new AtomicBoolean();

    public AgeAppropriateFloatView(Context context){
        super(context);
        this.context = context;
        // Resolves the bundled fallback drawable by name; it is used only when no icon URL is
        // configured.
        int iconId = ResourcesUtil.getDrawableId(context,"xbt_appropriate_age_icon");

        iconView = new NetImageView(context,null);
        iconView.setOnClickListener(this);

        // A null or empty XB_SDK_AGE_ADAPTATION_ICON selects the bundled drawable; any other value
        // is loaded as an image URL.
        if (!TextUtils.isEmpty(XBTConfig.XB_SDK_AGE_ADAPTATION_ICON)){
            iconView.setImageUrl(XBTConfig.XB_SDK_AGE_ADAPTATION_ICON);  //这儿设置图标。
        } else {
            iconView.setImageResource(iconId);
        }


    }

    /**
     * Only the first call creates the view, so later calls ignore their activity argument and
     * return the first instance.
     */
    public static AgeAppropriateFloatView getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AgeAppropriateFloatView.class) {
                if (instance == null) {
                    instance = new AgeAppropriateFloatView(activity);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onClick(View v){
        // With no reminder text the tap does nothing, and the icon stays clickable.
        String remindContent = XBTConfig.XB_SDK_AGE_ADAPTATION_CONTENT;
        if ( remindContent == null || remindContent.equals("") ){
            return;
        }

        // Disabled so repeated taps cannot stack dialogs; XBTLimitsTipsDialog's confirm handler
        // re-enables this view through the holder set below.
        v.setClickable(false);
        Activity activity = XBTSdk.getInstance().getActivity();
        // The dialog's constructor fills the static titleView, sureButton and contentView, so it
        // must run before they are used below. Its confirm handler clears instance, so the next
        // tap builds a fresh dialog.
        if (XBTLimitsTipsDialog.instance == null) {
            XBTLimitsTipsDialog.instance = new XBTLimitsTipsDialog(activity);
        }
        String titleString = ResourcesUtil.getStringFormResouse(XBTSdk.getInstance().getActivity(),"xb_kind_tips");
        String sureString = ResourcesUtil.getStringFormResouse(XBTSdk.getInstance().getActivity(),"xb_sure");
        XBTLimitsTipsDialog.titleView.setText(titleString);
        XBTLimitsTipsDialog.sureButton.setText(sureString);

        String content = XBTConfig.XB_SDK_AGE_ADAPTATION_CONTENT;
        if (content != null && content.length() > 0) {
            XBTLimitsTipsDialog.contentView.setVisibility(View.VISIBLE);
            XBTLimitsTipsDialog.contentView.setText(content);
            // Attaches LineCountPreDrawListener to the content view so that it runs before the
            // text's next draw.
            XBTLimitsTipsDialog.contentView.getViewTreeObserver().addOnPreDrawListener(new LineCountPreDrawListener());
        } else {
            XBTLimitsTipsDialog.contentView.setVisibility(GONE);
        }

        // The holder carries the tapped icon to the dialog, which re-enables it on confirm.
        XBTLimitsTipsDialog.callback = new FloatViewHolder(v);
        if (XBTLimitsTipsDialog.instance != null) {
            XBTLimitsTipsDialog.instance.show();
        }
    }

    
    /**
     * 添加icon视图
     */
    public final void addIconView() {
        //防止多次重复添加icon
        if (viewAdded.get()) {
            return;
        }
        iconView.setVisibility(View.VISIBLE);
        // The platform content frame of the SDK's current activity; its first child is the host's
        // root layout, which must be a ViewGroup for the cast to succeed.
        ViewGroup decorView = (ViewGroup) XBTSdk.getInstance().getActivity().findViewById(android.R.id.content);
        contentParent = (ViewGroup) decorView.getChildAt(0);

        // Both sizes are replaced by 40dp just below.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // These rules only apply if the root layout is a RelativeLayout.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // 40dp converted to pixels for the current screen density, applied to both sides.
        params.width = ScreenUtil.dip2px(context,40);
        params.height = ScreenUtil.dip2px(context,40);

        // setX and setY place the icon at the configured coordinates within its parent, overriding
        // the position the layout rules give it.
        iconView.setY(XBTConfig.XB_COORDINATE_Y);
        iconView.setX(XBTConfig.XB_COORDINATE_X);

        contentParent.addView(iconView, params);
        // Set only after addView returns, so an exception in the steps above leaves later calls
        // free to try again.
        viewAdded.set(true);
    }

}
