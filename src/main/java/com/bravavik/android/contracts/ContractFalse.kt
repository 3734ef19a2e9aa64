/*
 * Result type of returnsFalse and returnsNullable, inheriting the returns(Boolean) step from
 * ContractReturns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bravavik.android.contracts

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

@ExperimentalContracts @ContractsDsl @SinceKotlin("1.3")
public interface ContractFalse : ContractReturns
