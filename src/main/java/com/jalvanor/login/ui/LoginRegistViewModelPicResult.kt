package com.jalvanor.login.ui

import com.jalvanor.api.Result
import com.jalvanor.api.login.model.SlideCodeBean

/**
 * Detail: 获取图片验证码结果
 */

internal fun LoginRegistViewModel.setPicResult(result: Result<SlideCodeBean>) {
    // Only a Success updates slidePic; other results leave it unchanged.
    when (result) {
        is Result.Success<SlideCodeBean> -> {
            _slidePic.value = result.data
        }
    }
}
