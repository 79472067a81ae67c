// Stand-in for the MSA OAID SDK (not served): the device ids and whether they may be used.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
