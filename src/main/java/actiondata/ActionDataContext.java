package actiondata;

import android.app.Activity;
import android.content.Context;

import com.jaltetro.huiben.bean.AniBookBean;
import com.jaltetro.huiben.bean.OpenType;

/**
 * What one run of the open-book flow carries from action to action: the book, where it was opened
 * from, how it was opened, and the play data the Ella actions fill in on the way.
 * The actions read it under several names (bean / getBook() / bookBean(), context / context(), ...).
 */
public class ActionDataContext {
    private final AniBookBean bean;
    private final Context context;
    private final OpenType openType;
    private PlayData playData;

    public ActionDataContext(Context context, AniBookBean bean, OpenType openType) {
        this.context = context;
        this.bean = bean;
        this.openType = openType;
    }

    public AniBookBean getBean() {
        return bean;
    }

    public AniBookBean getBook() {
        return bean;
    }

    public AniBookBean bookBean() {
        return bean;
    }

    public Context getContext() {
        return context;
    }

    public Context context() {
        return context;
    }

    public OpenType getOpenType() {
        return openType;
    }

    public PlayData getPlayData() {
        return playData;
    }

    public PlayData playData() {
        return playData;
    }

    public void setPlayData(PlayData playData) {
        this.playData = playData;
    }

    /** The page the flow was started from is still there (not finishing or destroyed). */
    public boolean isValid() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    /** Opened by a tap on a book (not a re-open after reading or a restart). */
    public boolean isUserClick() {
        return openType == OpenType.OLD_OPEN || openType == OpenType.OPEN_BY_RES_ID
                || openType == OpenType.OPEN_NOT_ENVIRONMENT;
    }

    /** Clicks are reported once, when a user opened the book. */
    public boolean getShouldReport() {
        return isUserClick();
    }
}
