/*
 * Declares the single GET, gsdk/rating/contents with need_doc as a query flag, whose call yields
 * the JSON body read as a RatingResponse.
 */
package com.bytedance.ttgame.module.rating.api

import com.bytedance.retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The game server's endpoint for the rating dialog's contents.
 */
interface RatingApi {
    @GET("gsdk/rating/contents")
    fun fetchContents(@Query("need_doc") needDoc: Boolean): Call<RatingResponse>
}
