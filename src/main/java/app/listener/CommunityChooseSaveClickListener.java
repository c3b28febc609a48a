/*
 * Saves the current role's community choice, then dismisses dialog type 13. With the choice flag
 * set it stores today's local midnight as a millisecond timestamp under the role id and resets the
 * flag. Otherwise, unless the community was opened from the float window, it stores "0".
 */
package app.listener;

import android.view.View;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.utils.DataUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.Calendar;

/**
 * 社区选择保存监听器
 */
public final class CommunityChooseSaveClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        XBTLogUtil.d("XBCommunityActivity, roleID：" + XBTConfig.getRoleId());
        if (XBTConfig.communityChoose) {
            // 设置日历
            Calendar calendar = Calendar.getInstance();
            // Zeroing second, minute, hour and millisecond makes every save on one local day store
            // the same value; 15:42 becomes 00:00:00.000 of that day.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // 将时间戳保存进文件中
            long timeStamp = calendar.getTimeInMillis();
            DataUtil dataUtil = DataUtil.getInstance(XBTBaseDialog.hostActivity);
            dataUtil.saveDataToFile("XBTCommunityChoose.txt",
                    XBTConfig.getRoleId(), String.valueOf(timeStamp), 0);
            XBTConfig.communityChoose = false;
        } else {
            if (!XBTConfig.communityChoose && !XBTConfig.isFloatWindowOpenCommunity) {
                String time = "0";
                DataUtil dataUtil = DataUtil.getInstance(XBTBaseDialog.hostActivity);
                dataUtil.saveDataToFile("XBTCommunityChoose.txt",
                        XBTConfig.getRoleId(), time, 0);
            }
        }
        XBTBaseDialog.dismissDialogByType(13);
    }
}
