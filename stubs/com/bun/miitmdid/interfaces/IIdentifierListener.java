// Stand-in for the MSA identifier SDK (com.bun.miitmdid), the device's identifier service, which no
// registry serves: the listener that receives the device's answer.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
