/*
 * Saves one user's profile as separate SharedPreferences keys and rebuilds it on read. getUser
 * returns null when every key still holds its default. setUser writes all fields in one batched
 * edit. logout resets each key to the default that getUser checks for, so the next read returns
 * null.
 */
package com.jalvanor.api.login

import android.content.SharedPreferences

import com.jalvanor.api.login.model.LocalUserData

class LoginLocalDataSource (private val prefs: SharedPreferences) {
    companion object {
        private const val KEY_USER_USERID= "KEY_USER_USERID"
        private const val KEY_USER_SCORE= "KEY_USER_SCORE"
        private const val KEY_USER_REGISTERTYPE= "KEY_USER_REGISTERTYPE"
        private const val KEY_USER_PHONENO = "KEY_USER_PHONENO"
        private const val KEY_USER_NICKNAME = "KEY_USER_NICKNAME"
        private const val KEY_USER_LEVEL = "KEY_USER_LEVEL"
        private const val KEY_USER_INVITECODE = "KEY_USER_INVITECODE"
        private const val KEY_USER_HASPHONE = "KEY_USER_HASPHONE"
        private const val KEY_USER_HASINVITED = "KEY_USER_HASINVITED"
    }
    fun getUser(): LocalUserData?{
        val userId = prefs.getLong( KEY_USER_USERID, 0)
        val score = prefs.getInt(KEY_USER_SCORE, 0)
        val registerType = prefs.getInt(KEY_USER_REGISTERTYPE, 0)
        val phoneNo = prefs.getString(KEY_USER_PHONENO,null)
        val nickName = prefs.getString(KEY_USER_NICKNAME,null)
        val level= prefs.getInt(KEY_USER_LEVEL, 0)
        val inviteCode = prefs.getString(KEY_USER_INVITECODE, null)
        val hasPhone = prefs.getBoolean(KEY_USER_HASPHONE, false)
        val hasInvite = prefs.getBoolean(KEY_USER_HASINVITED, false)

        // Any single non-default value counts as a stored user; for example, userId 42 with every
        // other key at its default passes this test.
        return if (userId!=0L || score!=0 ||registerType!=0 || phoneNo!= null || nickName!=null || level!=0 || inviteCode!=null||hasPhone||
            hasInvite ){
            // Assumes inviteCode, nickName and phoneNo are all stored whenever any field is; if
            // one is absent, its !! throws NullPointerException.
            LocalUserData(hasInvite,hasPhone,inviteCode!!,level,nickName!!,phoneNo!!,registerType,score,userId)
        }else{
            null
        }

    }
    /**
     * A null argument writes nothing and leaves any earlier profile in place.
     */
    fun setUser(value: LocalUserData?) {
        value?.apply {
            prefs.edit()
                .putLong( KEY_USER_USERID, this.userId)
                .putInt( KEY_USER_SCORE, this.score)
                .putInt( KEY_USER_REGISTERTYPE, this.registerType)
                .putString( KEY_USER_PHONENO, this.phoneNo)
                .putString( KEY_USER_NICKNAME, this.nickName)
                .putInt( KEY_USER_LEVEL, this.level)
                .putString( KEY_USER_INVITECODE, this.inviteCode)
                .putBoolean( KEY_USER_HASPHONE, this.hasPhone)
                .putBoolean( KEY_USER_HASINVITED, this.hasInvite)
                .apply()
        }
    }
    fun logout(){
        // Passing null here writes nothing, so the edit below is what actually clears the profile.
        setUser(null)
        // putString with null removes that key, and the zeros and false match getUser's defaults,
        // so getUser returns null after this edit is applied.
        prefs.edit()
            .putLong( KEY_USER_USERID, 0L)
            .putInt( KEY_USER_SCORE, 0)
            .putInt( KEY_USER_REGISTERTYPE, 0)
            .putString( KEY_USER_PHONENO, null)
            .putString( KEY_USER_NICKNAME, null)
            .putInt( KEY_USER_LEVEL, 0)
            .putString( KEY_USER_INVITECODE, null)
            .putBoolean( KEY_USER_HASPHONE, false)
            .putBoolean( KEY_USER_HASINVITED, false)
            .apply()
    }


}
