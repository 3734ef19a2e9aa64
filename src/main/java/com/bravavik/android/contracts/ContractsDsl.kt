/*
 * Supplies contract(), the entry point that accepts a ContractScope block; being private, only
 * code in this file can call it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bravavik.android.contracts

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl
import kotlin.internal.InlineOnly

@ContractsDsl @ExperimentalContracts @SinceKotlin("1.3") @InlineOnly
private inline fun contract(block: ContractScope.() -> Unit) {
    // Intentionally empty: the block is never invoked.
}
