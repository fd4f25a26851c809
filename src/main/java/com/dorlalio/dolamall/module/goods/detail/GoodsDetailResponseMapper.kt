/*
 * Turns a paged comment response into an Observable that emits exactly one list, built fresh on
 * every call.
 */
package com.dorlalio.dolamall.module.goods.detail

import com.dorlalio.dolamall.bean.comment.CommentBean
import com.dorlalio.dolamall.bean.common.PageListResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object GoodsDetailResponseMapper : Function<PageListResponse<CommentBean>, ObservableSource<List<CommentBean>>> {
    override fun apply(oResponse: PageListResponse<CommentBean>): ObservableSource<List<CommentBean>> {
        val mutableList = mutableListOf<CommentBean>()
        // A null or empty data yields an empty list, so downstream code never receives null.
        if (!oResponse.data.isNullOrEmpty()) {
            mutableList.addAll(oResponse.data!!)
        }
        return Observable.just(mutableList)
    }
}
