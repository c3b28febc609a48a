package app.dialog;

import com.alritor.openapi.XBTSdk;

public final class HideSystemUiTask implements Runnable {
    public HideSystemUiTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        // Changes system UI flags on a View, so this must run on the UI thread.
        XBTSdk.getInstance().getActivity().getWindow().getDecorView().setSystemUiVisibility(5894);
    }
}
