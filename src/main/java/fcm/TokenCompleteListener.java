/*
 * Receives the result of an FCM registration token request. On failure it logs the task's
 * exception. On success it logs the token twice: once through StringLogHelper, and once formatted
 * with a string resource looked up by name.
 */
package fcm;

import app.listener.StringLogHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alritor.channel.java.XBTFirebaseMessagingService;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;

public final class TokenCompleteListener implements OnCompleteListener {
    public final XBTFirebaseMessagingService service;

    public TokenCompleteListener(XBTFirebaseMessagingService service) {
        this.service = service;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            XBTLogUtil.d("Fetching FCM registration token failed", String.valueOf(task.getException()));
        } else {
            // The result is read only after isSuccessful, because a failed task has no result to
            // return.
            String token = (String) task.getResult();
            StringLogHelper.log("XBTFirebaseMessagingService\uff1aonMessageReceived start. token: ", token);
            // The format resource is resolved against the SDK's current activity, and the token is
            // passed as the format argument.
            XBTLogUtil.d(this.service.getString(ResourcesUtil.getStringId(XBTSdk.getInstance().getActivity(), "msg_token_fmt"), token));
        }
    }
}
