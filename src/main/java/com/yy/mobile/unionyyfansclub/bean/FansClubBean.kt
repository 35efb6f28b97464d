/*
 * Plain read-only holders of the page reply, which the core posts on the bus and the view model
 * hands to the popup. Most fields are nullable, so the UI has to cope with a missing club info or
 * task. FansTask.mProgress is typed List<Any>, so a reader must cast each entry to use it as a
 * FansSubTask.
 */
package com.yy.mobile.unionyyfansclub.bean

/**
 * The page data of one viewer for one anchor: status 0 not a member, 1 member, 2 expired.
 */
class FansClubBean(val status: Int,
                   val notOpenBtnTxt: String?,
                   val clubInfo: FansClubInfo?,
                   val fanTask: FansTask?)

/**
 * A null name leaves the header's text empty, because FansClubUserInfoView.refreshUI sets it as
 * is.
 */
class FansClubInfo(val mClubName: String?)

/**
 * The viewer's level, intimacy, medal and expiry (in seconds), and the daily tasks in mProgress.
 */
class FansTask(val mCurrentIntimacyLevel: Int,
               val mNextIntimacyLevel: Int,
               val mCurrentIntimacy: Long,
               val mNextLevelIntimacy: Long,
               val mPercent: Double,
               val mMedalValidity: Int,
               val expireTime: Long,
               val userNickName: String?,
               val userAvatorUrl: String?,
               val mCopy: String?,
               val mProgress: List<Any>?)

/**
 * One daily task; status is one of FansClubMgr's TASK_ constants.
 */
class FansSubTask(val icon: String?,
                  val name: String?,
                  val intimacy: Int,
                  val description: String?,
                  val behaviourMark: String,
                  val status: Int,
                  val btntxt: String?)
