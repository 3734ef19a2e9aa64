/*
 * Result type of returnsTrue; like ContractFalse, it takes its only call, returns(Boolean), from
 * ContractReturns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bravavik.android.contracts

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

@ExperimentalContracts @ContractsDsl @SinceKotlin("1.3")
public interface ContractTrue : ContractReturns
