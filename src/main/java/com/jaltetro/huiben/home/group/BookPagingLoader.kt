/*
 * Declares one suspending call that loads a page of book items for a content id, using Paging's
 * Int-keyed load parameters and result.
 */
package com.jaltetro.huiben.home.group

import androidx.paging.PagingSource
import com.jaltetro.huiben.home.data.HomeRvBookItemBean

interface BookPagingLoader {

    suspend fun load(
        contentId: String,
        params: PagingSource.LoadParams<Int>
    ): PagingSource.LoadResult<Int, HomeRvBookItemBean>
}
