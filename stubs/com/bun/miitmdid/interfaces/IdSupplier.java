// Stand-in for the MSA identifier SDK (com.bun.miitmdid), the device's identifier service, which no
// registry serves: the identifiers the device hands out.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
