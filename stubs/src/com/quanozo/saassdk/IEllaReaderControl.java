// Stand-in for the Ella reader SDK's IEllaReaderControl (the SDK is not served): what the app may do with the open
// reader (pages, read mode, play/pause, leave), handed over in IEllaReaderUse.onControllerReady.
package com.quanozo.saassdk;

import java.util.List;

public interface IEllaReaderControl {
    int getCurrentPage();

    int getTotalPage();

    int getReadMode();

    List<Integer> getSupportedReadMode();

    boolean isRenderFinish();

    void setReadMode(int mode);

    void play();

    void pause();

    void resume();

    void gotoPage(int page, boolean play);

    void nextPage();

    void lastPage();

    void exitReader();
}
