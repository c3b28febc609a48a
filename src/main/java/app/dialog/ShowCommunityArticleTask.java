/*
 * A Runnable that shows the shared community-article dialog instance obtained from its getInstance
 * method.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfCommunityArticle;

public final class ShowCommunityArticleTask implements Runnable {
    public ShowCommunityArticleTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        XBTActivityOfCommunityArticle.getInstance().show();
    }
}
