/*
 * Toggles the static XBTConfig.communityChoose flag on each tap and swaps the check image on the
 * community screen to match. Because the flag is static, CommunityChooseSaveClickListener reads
 * the same value when saving.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfCommunity;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ResourcesUtil;

/**
 * 社区选择监听器
 */
public final class CommunityChooseClickListener implements View.OnClickListener {
    // 社区对象
    public final XBTActivityOfCommunity community;

    // 构造函数
    public CommunityChooseClickListener(XBTActivityOfCommunity community) {
        this.community = community;
    }

    // 当点击时触发
    @Override
    public void onClick(View v) {
        // The image is chosen from the old flag value just before it flips, so the picture shows
        // the new state.
        if (!XBTConfig.communityChoose) {
            // 设置选择图片
            community.chooseView.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_choose_white"));
            XBTConfig.communityChoose = true;
        } else {
            // 设置取消选择图片
            community.chooseView.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_round_unchoose_v2"));
            XBTConfig.communityChoose = false;
        }
    }
}
