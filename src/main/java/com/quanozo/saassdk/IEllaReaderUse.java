/*
 * Defines the callbacks a host implements to drive and observe the reader: logo placement, loading
 * state, custom views, playback lifecycle, subtitle and media events, errors and input events. It
 * also holds the read-mode and error-code constants. Abstract methods must be implemented, while
 * the default ones forward to static helpers in ReaderCallbackDefaults, so a host overrides them
 * only to change that behaviour. The control object reaches the host through onControllerReady.
 */
package com.quanozo.saassdk;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.quanozo.saassdk.data.QuestResult;
import com.quanozo.saassdk.data.Sentence;
import com.quanozo.saassdk.tts.TTSConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface IEllaReaderUse {
    int logoTopMargin();//logo距屏幕顶边距离
    int logoRightMargin();//logo 距屏幕右边距离
    /**
     * Defaults to false through ReaderCallbackDefaults, so the back key does not exit unless this
     * is overridden.
     */
    default boolean canExitWithKEYBACK() { return ReaderCallbackDefaults.canExitWithBackKey(this); }//点击back建退出
    default void loadingSuccess() {}//加载完毕
    default void loadingErr(int code) {}//加载失败
    default void loadingBook() { ReaderCallbackDefaults.onLoadingBook(this); }//加载绘本
    View genControlView(Context context);//生成自定义UI
    /**
     * The default returns null, which supplies no custom loading view.
     */
    default View genLoadingView(Context context) { return null; }//生成自定义loading

    void onBookEnd();//读完
    void onTryEnd();//所读试读书已读完
    void onPause();
    void onStop();
    void onExit();
    void onStart();
    void onResume();
    void onProgressChanged(String bookId,int progress,int total);
    void onLoadComplete(View rootView);//viewer加载完成后回调。可用于自定义UI
    /**
     * The default ignores page and just calls QuanoZoViewer.pageDown, turning one page each time
     * automatic paging fires.
     */
    default void onAutoPageDown(int page) { ReaderCallbackDefaults.pageDown(this, page); }
    void onViewerReady(boolean immediately);//viewer准备完毕后回调，到该状态后方可正常使用SDK提供的API
    void onSubtitleStart();
    void onSubtitleSentence(List<Sentence> sentence);//绘本被点中的句子
    void onSubtitleErr(String err);//绘本点击句子出错
    void onMediaPlay(boolean start);//音频（朗读/背景音乐）开始/关闭时调
    void onError(int code, String message);
    void onSuccess();
    void onControllerReady(IEllaReaderControl control);
    default void onTipsShow(boolean show) { ReaderCallbackDefaults.onTipsShow(this, show); } //提示tips显示操作时候的回调
    default void onTipsEnable(boolean enable) {} //提示tips显示操作是否可用时候的回调
    default void onPageEnd(int index) { ReaderCallbackDefaults.onPageEnd(this, index); }
    void onReaderModeChanged(int mode); //播放模式变化时的回调
    void onReaderSuccess(); //书籍加载完毕

    void onClassModeEnd();

    /**
     * The key and motion defaults all return false, which reports the event as not consumed.
     */
    default boolean onKeyDown(int keyCode, KeyEvent event) { return ReaderCallbackDefaults.dispatchKeyDown(this, keyCode, event); }

    default boolean onKeyUp(int keyCode, KeyEvent event) { return ReaderCallbackDefaults.dispatchKeyUp(this, keyCode, event); }

    default boolean dispatchGenericMotionEvent(MotionEvent event) { return ReaderCallbackDefaults.dispatchMotionEvent(this, event); }

    void onClassModeResult(QuestResult[] results);

    TTSConfig getSubtitleDeaconConfig();

    /**
     * SOURCE retention drops this marker at compile time, and it has no members. The
     * ELLA_READ_MODE values below are plain ints (0, 1, 3, 4, 5) and are not checked by it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface EllaReadMode {}

    //手动
    int ELLA_READ_MODE_MANUAL = 0;
    //自动
    int ELLA_READ_MODE_AUTO = 1;
    //教学
    int ELLA_READ_MODE_EDUCATION = 3;
    //自由朗读
    int ELLA_READ_MODE_LEARN = 4;
    //课堂模式
    int ELLA_READ_MODE_CLASS = 5;

    /**
     * Error codes run from 1040 to 1049, then continue as 10410 and 10411 rather than 1050 and up.
     */
    int ELLA_ERROR_NO_PERMISSION = 1040;

    int ELLA_ERROR_NETWORK_ERROR = 1041;

    int ELLA_ERROR_OTHER = 1042;

    int ELLA_ERROR_NOT_DOWNLOAD = 1043;

    //解压文件不完整 重新下载
    int ELLA_ERROR_DECOMPRESS = 1044;

    //文件信息错误
    int ELLA_ERROR_INVALID_MD5 = 1045;

    //data.json格式有问题
    int ELLA_ERROR_DATA = 1046;

    // 启动间隔时间过短
    int ELLA_ERROR_START_INTERVAL_TOO_SHORT = 1047;

    int ELLA_ERROR_MD5FILE_ERR = 1048;

    int ELLA_ERROR_PAGE1_MD5 = 1049;


    /**
     *  课堂模式播放数据的解析过程出现问题
     */
    int ELLA_ERROR_ANALYSIS_EMPTY = 10410;

    /**
     * 不支持该阅读模式
     */
    int ELLA_ERROR_READ_MODE_NOT_SUPPORT = 10411;
}
