/*
 * Collects twenty-one string constants whose values are all distinct, so each value matches
 * exactly one name here.
 */
package com.bravavik.android.report

object EventKeys {
    const val ZQQDY_FAIL = "zqqdy_fail"
    const val ZQQDY_SUCCESS = "zqqdy_succ"
    const val ZQYB_FAIL = "zqyb_fail"
    const val ZQALL_CLICK = "zqall_c"
    /**
     * The "_s" suffix goes with SUCCESS here and in KS_SUCCESS but with SHOW in ZQK_SHOW and
     * ZQ_SHOW, while the other SUCCESS names use "_succ".
     */
    const val SP_SUCCESS = "sp_s"
    const val ZQWWC_CLICK = "zqwwc_c"
    const val SP = "sp"
    const val ZQK_SHOW = "zqk_s"
    const val KS2_SP = "ks2_sp"
    const val KS2 = "ks2"
    const val KS1_SP = "ks1_sp"
    const val KS1 = "ks1"
    const val ZQ_SHOW = "zq_s"
    const val KS_SUCCESS = "ks_s"
    const val KS2_RW = "ks2_rw"
    const val KS1_RW = "ks1_rw"
    const val ZQYB_CLICK = "zqyb_c"
    const val ZQYB_SUCCESS = "zqyb_succ"
    const val ZQWC_CLICK = "zqwc_c"
    const val ZQWC = "zqwc"
    const val ZQYB_DOWNLOAD_CLICK = "zqyb_dw_c"
}
