/*
 * Holds a subset of LoginData's user fields, with the same names and types, minus the token.
 */
package com.jalvanor.api.login.model

data class LocalUserData(
    val hasInvite: Boolean,
    val hasPhone: Boolean,
    val inviteCode: String,
    val level: Int,
    val nickName: String,
    val phoneNo: String,
    val registerType: Int,
    val score: Int,
    val userId: Long
)
