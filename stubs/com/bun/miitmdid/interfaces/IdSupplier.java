/* Stand-in for the OAID SDK, which reads an identifier from the phone maker's services that cannot be had here. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
