@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bravavik.android.contracts

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * Common supertype of the contract description types.
 */
@ContractsDsl @ExperimentalContracts @SinceKotlin("1.3")
public interface ContractMarker
