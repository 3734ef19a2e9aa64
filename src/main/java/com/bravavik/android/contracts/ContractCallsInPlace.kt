/*
 * Marker type returned by ContractScope.callsInPlace; it adds nothing beyond its ContractMarker
 * supertype.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bravavik.android.contracts

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

@ExperimentalContracts @ContractsDsl @SinceKotlin("1.3")
public interface ContractCallsInPlace : ContractMarker
