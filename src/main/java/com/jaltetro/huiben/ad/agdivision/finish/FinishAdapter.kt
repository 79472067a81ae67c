package com.jaltetro.huiben.ad.agdivision.finish

import com.jaltetro.huiben.ad.databinding.AdFragmentAgeDivisionGetItBinding

/**
 * What the age-division finish page (AgeDivisionGetItFragment) shows once the answers are uploaded:
 * the low-age page (LowAgeAdapter) or the claim-resources page (GetSourceAdapter).
 */
interface FinishAdapter {
    /** Fills the finish page's views. */
    fun handleUi(binding: AdFragmentAgeDivisionGetItBinding)

    /** Shows the page: the fragment calls this when the upload succeeded. */
    fun show(binding: AdFragmentAgeDivisionGetItBinding) = handleUi(binding)

    /** Releases what the page holds (players, observers). */
    fun destroy() {}
}
