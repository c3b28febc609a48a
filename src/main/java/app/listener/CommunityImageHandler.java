/*
 * Handler callback for message 1, which CommunityImageLoader sends after decoding the bitmap. It
 * wraps the community screen's backgroundBitmap in a BitmapDrawable and sets it as the root layout
 * background on the handler's thread, not the download thread.
 */
package app.listener;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.alritor.activity.XBTActivityOfCommunity;
import com.alritor.activity.base.XBTBaseDialog;

/**
 * 图片加载消息处理类
 */
public final class CommunityImageHandler implements Handler.Callback {
    // 社区界面
    public final XBTActivityOfCommunity community;

    public CommunityImageHandler(XBTActivityOfCommunity community) {
        this.community = community;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (community.backgroundBitmap != null && !community.backgroundBitmap.equals("")) {
                // 将位图转为可绘制对象，并设置为社区界面根布局的背景
                BitmapDrawable drawable = new BitmapDrawable(XBTBaseDialog.hostActivity.getResources(), community.backgroundBitmap);
                community.rootLayout.setBackground(drawable);
            }
        }
        // Returns true for every message, whatever its what value, so none falls through to the
        // handler's own handleMessage.
        return true;
    }
}
