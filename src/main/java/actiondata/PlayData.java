/*
 * Carries the state of one read through the open-book flow. The book type, read type, package kind
 * and player params are fixed when it is built. The download start time, resource host and
 * loading-dismiss callback are filled in by later steps. endColdStart ties the end time to
 * dismissing the loading screen and hands the callback over at most once.
 */
package actiondata;

import androidx.fragment.app.FragmentActivity;

import com.jaltetro.huiben.anibook.jojo.pic.chain.DismissLoadingInteractive;
import com.jaltetro.huiben.player.BookType;
import com.jaltetro.huiben.player.PlayerParamsBean;
import com.jaltetro.huiben.player.ReadType;
import com.jaltetro.huiben.player.ella.PackageType;

import java.lang.ref.WeakReference;

/**
 * The state of one Ella read while the flow runs: the page it was opened from, the read type and
 * package kind, the player params, the resource host, and the times of the cold start.
 */
public class PlayData {
    /**
     * Held weakly so this object does not keep the page alive; currentActivity() returns null once
     * the page has been collected.
     */
    private final WeakReference<FragmentActivity> activity;
    private final BookType bookType;
    private final ReadType readType;
    private final PackageType packageType;
    private final PlayerParamsBean ellaPlayParams;
    /**
     * Stamped when the object is built, so getEndTime() minus startTime() is the span from
     * creation to the end mark; for example, 1000 and 3500 give 2500 ms.
     */
    private final long startTime = System.currentTimeMillis();
    private long downloadStartTime;
    /**
     * Stays 0 until markEndTime or endColdStart runs, and each call overwrites it with the current
     * time.
     */
    private long endTime;
    private String domainUrl;
    private DismissLoadingInteractive dismissLoadingInteractive;

    public PlayData(FragmentActivity activity, BookType bookType, ReadType readType, PackageType packageType,
                    PlayerParamsBean ellaPlayParams) {
        this.activity = new WeakReference<>(activity);
        this.bookType = bookType;
        this.readType = readType;
        this.packageType = packageType;
        this.ellaPlayParams = ellaPlayParams;
    }

    public FragmentActivity currentActivity() {
        return activity.get();
    }

    public BookType getBookType() {
        return bookType;
    }

    public ReadType getReadType() {
        return readType;
    }

    public ReadType readType() {
        return readType;
    }

    public PackageType packageType() {
        return packageType;
    }

    public PlayerParamsBean ellaPlayParams() {
        return ellaPlayParams;
    }

    public long startTime() {
        return startTime;
    }

    public void setDownloadStartTime(long time) {
        downloadStartTime = time;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public String domainUrl() {
        return domainUrl;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
        // Also writes the host into the delegate option when that option is an EllaParamsBean, so
        // the player params carry the same host; with null params or another option type only the
        // field changes.
        if (ellaPlayParams != null && ellaPlayParams.getDelegateOption() instanceof com.jaltetro.huiben.player.ella.EllaParamsBean) {
            ((com.jaltetro.huiben.player.ella.EllaParamsBean) ellaPlayParams.getDelegateOption()).setEllaDomainUrl(domainUrl);
        }
    }

    public void setDismissLoadingInteractive(DismissLoadingInteractive interactive) {
        dismissLoadingInteractive = interactive;
    }

    public void markEndTime() {
        endTime = System.currentTimeMillis();
    }

    public long getEndTime() {
        return endTime;
    }

    /** Ends the cold start now: the loading screen goes. */
    public void endColdStart() {
        endColdStart(0);
    }

    /** Ends the cold start: the loading screen goes after delayTime ms. */
    public void endColdStart(long delayTime) {
        markEndTime();
        // Read and cleared before dismissing, so a repeat call finds null and the loading screen
        // is dismissed once, though endTime is stamped again.
        DismissLoadingInteractive interactive = dismissLoadingInteractive;
        dismissLoadingInteractive = null;
        if (interactive != null) {
            interactive.dismiss(delayTime);
        }
    }
}
