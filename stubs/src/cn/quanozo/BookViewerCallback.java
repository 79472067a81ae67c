// Stand-in for the Ella reader SDK's engine callback cn.quanozo.BookViewerCallback (the SDK and its native engine
// are not served): the engine stand-in (QuanoZoViewer) tells the SDK side that it was started, either to fetch a
// book (DownloadControl) or to show one (ReaderControl2).
package cn.quanozo;

public interface BookViewerCallback {
    void onViewerStart(String deviceCode);
}
