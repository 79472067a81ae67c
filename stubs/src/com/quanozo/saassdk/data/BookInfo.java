// Stand-in for the Ella reader SDK's BookInfo (the SDK is not served): the book to read, its sign, the app's
// reader callbacks, the device serial number, the read mode and the first page.
package com.quanozo.saassdk.data;

import com.quanozo.saassdk.IEllaReaderUse;

public class BookInfo {
    private final String bookCode;
    private final String sign;
    private final IEllaReaderUse ellaReaderUse;
    private String deviceSn = "";
    private int bookPlayMode;
    private int startPage;
    private String bookPath;

    public BookInfo(String bookCode, String sign, IEllaReaderUse ellaReaderUse) {
        this.bookCode = bookCode;
        this.sign = sign;
        this.ellaReaderUse = ellaReaderUse;
    }

    public String getBookCode() {
        return bookCode;
    }

    public String getSign() {
        return sign;
    }

    /** The sign the reader checks its permission with (the book's sign). */
    public String getEllaSign() {
        return sign;
    }

    public IEllaReaderUse getEllaReaderUse() {
        return ellaReaderUse;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn == null ? "" : deviceSn;
    }

    public int getBookPlayMode() {
        return bookPlayMode;
    }

    public void setBookPlayMode(int bookPlayMode) {
        this.bookPlayMode = bookPlayMode;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public String getBookPath() {
        return bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }
}
