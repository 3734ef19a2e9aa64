/*
 * Shared supertype of ContractTrue and ContractFalse, whose single returns(Boolean) call turns
 * either one into a ContractNotNull.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bravavik.android.contracts

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

@ExperimentalContracts @ContractsDsl @SinceKotlin("1.3")
public interface ContractReturns : ContractMarker {
    @ContractsDsl @ExperimentalContracts
    public fun returns(value: Boolean): ContractNotNull
}
