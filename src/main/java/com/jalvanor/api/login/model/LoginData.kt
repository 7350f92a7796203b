/*
 * Carries the user record that getLogin and getUvLogin both return, token included. All fields are
 * non-null vals, so an instance cannot be changed after construction.
 */
package com.jalvanor.api.login.model

data class LoginData(
    val balance: Long,
    val email: String,
    val gmtCreate: String,
    val gmtLogin: String,
    val hasInvite: Boolean,
    val hasPhone: Boolean,
    val inviteCode: String,
    val level: Int,
    val nickName: String,
    val openId: String,
    val phoneNo: String,
    val portrait: String,
    val puserId: Long,
    val registerType: Int,
    val score: Int,
    val token: String,
    val unionId: String,
    val userId: Long
)
