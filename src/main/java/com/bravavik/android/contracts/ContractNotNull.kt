/*
 * Type produced by ContractReturns.returns(Boolean); it ends a chain, since it declares no further
 * calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bravavik.android.contracts

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

@ExperimentalContracts @ContractsDsl @SinceKotlin("1.3")
public interface ContractNotNull : ContractMarker
