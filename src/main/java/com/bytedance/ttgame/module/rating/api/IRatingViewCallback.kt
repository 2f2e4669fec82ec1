/*
 * The tests expect a cancel to report onDismiss before onCancelBtnClick, but a submit to report
 * onSubmitBtnClick before onDismiss.
 */
package com.bytedance.ttgame.module.rating.api

/**
 * Receives the rating dialog's events; each method does nothing unless overridden.
 */
interface IRatingViewCallback {
    fun onShow() {}
    fun onDismiss() {}
    fun onCancelBtnClick() {}
    fun onSubmitBtnClick() {}
}
