/*
 * Mirrors the reply JSON, {code, message, data: {doc}}; success rests on code being zero alone,
 * whatever message or data hold.
 */
package com.bytedance.ttgame.module.rating.api

/**
 * The server's answer; data and its doc may be absent.
 */
class RatingResponse(val code: Int, val message: String?, val data: Data?) {
    class Data(val doc: String?)

    val isSuccess: Boolean
        get() = code == 0
}
