// Stand-in for the Ella reader SDK's ReaderControl2 (the SDK and its GL engine are not served): it opens the reader
// page (EllaReaderActivity) when the engine is started for reading, fills it with the current page (an image of
// the book folder's page/page<N> file), the app's loading view and the app's control view, and reports to the
// app's IEllaReaderUse what the engine does: loading, controller ready, viewer ready, load complete, page changes
// (in auto read the app is told every PAGE_MS, and pages down), book end and exit. The app drives it as IEllaReaderControl.
package com.quanozo.saassdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import cn.quanozo.BookViewerCallback;
import cn.quanozo.QuanoZoViewer;
import cn.quanozo.QuanoZoViewerActivity;

final class ReaderControl2 implements BookViewerCallback, IEllaReaderControl, Runnable {
    static final long PAGE_MS = 3000;
    private static final ReaderControl2 INSTANCE = new ReaderControl2();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable autoFlip = this::autoPageDown;
    private IEllaReaderUse ellaReaderUse;
    private Bundle bundle;
    private String ellaSign;
    private WeakReference<Activity> from = new WeakReference<>(null);
    private QuanoZoViewerActivity activity;
    private ImageView pageView;
    private boolean started;
    private boolean paused;
    private int readMode;
    private int currentPage = 1;
    private int totalPage;

    static ReaderControl2 getInstance() {
        return INSTANCE;
    }

    void prepare(Activity context, IEllaReaderUse use, String sign, Bundle bundle) {
        this.from = new WeakReference<>(context);
        this.ellaReaderUse = use;
        this.ellaSign = sign;
        this.bundle = bundle;
        this.readMode = bundle.getInt("bookPlayMode", 0);
        int page = bundle.getInt("page", 0);
        this.currentPage = Math.max(1, page);
    }

    IEllaReaderUse getEllaReaderUse() {
        return ellaReaderUse;
    }

    Bundle getBundle() {
        return bundle;
    }

    String getExtraString1() {
        return ellaSign;
    }

    String getExtraString2() {
        return bundle == null ? null : bundle.getString("bookCode");
    }

    int getExtraInt() {
        return currentPage;
    }

    void onRecreate() {
        started = false;
    }

    boolean isReaderStarted() {
        return started;
    }

    @Override
    public void onViewerStart(String deviceCode) {
        Activity a = from.get();
        if (a == null || ellaReaderUse == null) {
            EllaReaderApi.getInstance().setStarting(false);
            return;
        }
        Intent intent = new Intent(a, EllaReaderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        a.startActivity(intent);
    }

    void attach(Activity readerActivity) {
        activity = (QuanoZoViewerActivity) readerActivity;
        EllaReaderApi.getInstance().setStarting(false);
    }

    void onStart() {
        if (started || activity == null || ellaReaderUse == null) return;
        started = true;
        FrameLayout root = activity.getViewerRoot();
        pageView = new ImageView(activity);
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(pageView, new FrameLayout.LayoutParams(-1, -1));
        View loading = ellaReaderUse.genLoadingView(activity);
        if (loading != null) addTo(root, loading);
        View control = ellaReaderUse.genControlView(activity);
        if (control != null) addTo(root, control);

        ellaReaderUse.loadingBook();
        totalPage = countPages();
        if (totalPage == 0) {
            ellaReaderUse.loadingErr(1043);
            ellaReaderUse.onError(IEllaReaderUse.ELLA_ERROR_NOT_DOWNLOAD, "the book is not downloaded");
            return;
        }
        currentPage = Math.min(currentPage, totalPage);
        ellaReaderUse.onControllerReady(this);
        ellaReaderUse.onViewerReady(true);
        ellaReaderUse.onReaderSuccess();
        ellaReaderUse.onSuccess();
        ellaReaderUse.loadingSuccess();
        ellaReaderUse.onLoadComplete(root);
        showPage();
    }

    private static void addTo(FrameLayout root, View v) {
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        root.addView(v, new FrameLayout.LayoutParams(-1, -1));
    }

    private File deviceDir() {
        String bookPath = bundle == null ? null : bundle.getString("bookPath");
        File dir = new File(bookPath, "Iphone1334");
        return dir.exists() ? dir : new File(bookPath, "Iphone2208");
    }

    private int countPages() {
        File[] pages = new File(deviceDir(), "page").listFiles((d, n) -> n.matches("page\\d+"));
        return pages == null ? 0 : pages.length;
    }

    private void showPage() {
        main.removeCallbacks(autoFlip);
        File file = new File(deviceDir(), "page/page" + currentPage);
        if (pageView != null) pageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        ellaReaderUse.onProgressChanged(bundle.getString("bookCode"), currentPage, totalPage);
        schedule();
    }

    private void schedule() {
        main.removeCallbacks(autoFlip);
        if (started && !paused && readMode == IEllaReaderUse.ELLA_READ_MODE_AUTO) main.postDelayed(autoFlip, PAGE_MS);
    }

    void onStop() {
        if (ellaReaderUse != null) ellaReaderUse.onStop();
    }

    void onResume() {
        if (ellaReaderUse != null) ellaReaderUse.onResume();
    }

    void onPause() {
        if (ellaReaderUse != null) ellaReaderUse.onPause();
    }

    void onDestroy() {
        main.removeCallbacks(autoFlip);
        if (started && ellaReaderUse != null) ellaReaderUse.onExit();
        started = false;
        activity = null;
        pageView = null;
    }

    boolean onKeyUp(int keyCode, KeyEvent event) {
        return ellaReaderUse != null && ellaReaderUse.onKeyUp(keyCode, event);
    }

    boolean onKeyDown(int keyCode, KeyEvent event) {
        return ellaReaderUse != null && ellaReaderUse.onKeyDown(keyCode, event);
    }

    boolean dispatchGenericMotionEvent(MotionEvent event) {
        return ellaReaderUse != null && ellaReaderUse.dispatchGenericMotionEvent(event);
    }

    // ---- IEllaReaderControl

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public int getReadMode() {
        return readMode;
    }

    @Override
    public List<Integer> getSupportedReadMode() {
        return Arrays.asList(IEllaReaderUse.ELLA_READ_MODE_MANUAL, IEllaReaderUse.ELLA_READ_MODE_AUTO);
    }

    @Override
    public boolean isRenderFinish() {
        return started;
    }

    @Override
    public void setReadMode(int mode) {
        if (readMode == mode) return;
        readMode = mode;
        if (ellaReaderUse != null) ellaReaderUse.onReaderModeChanged(mode);
        schedule();
    }

    @Override
    public void play() {
        paused = false;
        schedule();
    }

    @Override
    public void pause() {
        paused = true;
        main.removeCallbacks(autoFlip);
    }

    @Override
    public void resume() {
        paused = false;
        schedule();
    }

    @Override
    public void gotoPage(int page, boolean play) {
        if (!started || page < 1 || page > totalPage) return;
        currentPage = page;
        if (play) paused = false;
        showPage();
    }

    @Override
    public void nextPage() {
        if (!started) return;
        if (currentPage >= totalPage) {
            main.removeCallbacks(autoFlip);
            ellaReaderUse.onPageEnd(currentPage);
            ellaReaderUse.onBookEnd();
            return;
        }
        currentPage++;
        showPage();
    }

    @Override
    public void lastPage() {
        if (!started || currentPage <= 1) return;
        currentPage--;
        showPage();
    }

    @Override
    public void exitReader() {
        QuanoZoViewerActivity a = activity;
        if (a != null) a.finish();
    }

    /** In auto read the page has been shown long enough: the app is told, and by default pages down. */
    private void autoPageDown() {
        if (started && ellaReaderUse != null) ellaReaderUse.onAutoPageDown(currentPage);
    }

    /** The engine's page-down key. */
    @Override
    public void run() {
        nextPage();
    }
}
