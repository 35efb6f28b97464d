// Stand-in for the fans-club server. It keeps, per viewer and anchor, the club, the membership,
// the intimacy and level and the daily tasks, and answers the plug-in's requests from that state.
// Opening or renewing is a purchase: it is refused as unpaid unless a test's own call has marked
// the viewer paid, and each purchase uses that mark up.
package com.yymobile.core.fansclub

import android.util.Base64
import com.yy.mobile.unionyyfansclub.FansClubMgr
import com.yy.mobile.unionyyfansclub.bean.FansClubBean
import com.yy.mobile.unionyyfansclub.bean.FansClubInfo
import com.yy.mobile.unionyyfansclub.bean.FansSubTask
import com.yy.mobile.unionyyfansclub.bean.FansTask
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol

class FansClubServer {
    private class Task(val mark: String, val name: String, val intimacy: Int, val description: String)

    private class Member {
        var expire = 0L
        var medalLitUntil = 0L
        var intimacy = 0L
        var taskDay = -1L
        val tasks = HashMap<String, Int>()
    }

    private val members = HashMap<Pair<Long, Long>, Member>()
    private val paidViewers = HashSet<Long>()

    fun markPaid(uid: Long) {
        paidViewers.add(uid)
    }

    fun queryPage(uid: Long, anchorId: Long): FansClubBean {
        val member = member(uid, anchorId)
        val status = status(member)
        val level = minOf(1 + member.intimacy / LEVEL_INTIMACY, MAX_LEVEL.toLong()).toInt()
        val progress = TASKS.map {
            val taskStatus = if (status == 1) member.tasks.getValue(it.mark) else FansClubMgr.TASK_NOOPEN
            FansSubTask("http://localhost/fansclub/${it.mark}.png", it.name, it.intimacy, it.description, it.mark,
                    taskStatus, BUTTON_TEXTS[taskStatus])
        }
        val task = FansTask(level, minOf(level + 1, MAX_LEVEL), member.intimacy, level * LEVEL_INTIMACY,
                minOf(100.0, member.intimacy * 100.0 / (level * LEVEL_INTIMACY)),
                maxOf(0L, (member.medalLitUntil - now() + DAY - 1) / DAY).toInt(), member.expire,
                "用户$uid", "http://localhost/avatar/$uid.png", "完成每日任务可获得亲密度", progress)
        return FansClubBean(status, "开通粉丝团", FansClubInfo(clubName(anchorId)), task)
    }

    /**
     * opt 1 opens, 2 renews; either adds count months to the membership and lights the medal.
     */
    fun openUp(uid: Long, anchorId: Long, opt: Int, count: Int): FansClubProtocol.FansclubOpenUpRsp {
        val extend = mutableMapOf("anchorId" to anchorId.toString())
        if (!paidViewers.remove(uid)) {
            return FansClubProtocol.FansclubOpenUpRsp(RESULT_FAILED, RESULT_FAILED, opt, 0, extend, "")
        }
        val member = member(uid, anchorId)
        member.expire = maxOf(member.expire, now()) + count * MONTH
        member.medalLitUntil = now() + WEEK
        val notice = "用户$uid 开通了${clubName(anchorId)}".toByteArray()
        return FansClubProtocol.FansclubOpenUpRsp(0, 0, opt, member.expire, extend, Base64.encodeToString(notice, Base64.NO_WRAP))
    }

    fun signIn(uid: Long, anchorId: Long): FansClubProtocol.FansclubSignInRsp {
        val member = member(uid, anchorId)
        if (status(member) != 1 || member.tasks[SIGN_IN] != FansClubMgr.TASK_NO_FINISH) {
            return FansClubProtocol.FansclubSignInRsp(RESULT_FAILED)
        }
        member.tasks[SIGN_IN] = FansClubMgr.TASK_FNNISH
        return FansClubProtocol.FansclubSignInRsp(0)
    }

    /**
     * Only a finished task can be claimed: its intimacy is added, the medal lit and the task ended.
     */
    fun getIntimacy(uid: Long, anchorId: Long, mark: String): FansClubProtocol.FansclubInitmacyRsp {
        val member = member(uid, anchorId)
        val task = TASKS.find { it.mark == mark }
        if (task == null || member.tasks[mark] != FansClubMgr.TASK_FNNISH) {
            return FansClubProtocol.FansclubInitmacyRsp(RESULT_FAILED)
        }
        member.tasks[mark] = FansClubMgr.TASK_ISEND
        member.intimacy += task.intimacy
        member.medalLitUntil = now() + WEEK
        return FansClubProtocol.FansclubInitmacyRsp(0)
    }

    /**
     * The member of that club, with the daily tasks started afresh on a new day.
     */
    private fun member(uid: Long, anchorId: Long): Member {
        val member = members.getOrPut(uid to anchorId) { Member() }
        if (member.taskDay != now() / DAY) {
            member.taskDay = now() / DAY
            TASKS.forEach { member.tasks[it.mark] = FansClubMgr.TASK_NO_FINISH }
        }
        return member
    }

    private fun status(member: Member) = when {
        member.expire == 0L -> 0
        member.expire > now() -> 1
        else -> 2
    }

    private fun clubName(anchorId: Long) = "${anchorId}的真爱团"

    private fun now() = System.currentTimeMillis() / 1000

    companion object {
        private const val RESULT_FAILED = 1
        private const val SIGN_IN = "dailySignIn"
        private const val LEVEL_INTIMACY = 100L
        private const val MAX_LEVEL = 10
        private const val DAY = 24 * 3600L
        private const val WEEK = 7 * DAY
        private const val MONTH = 30 * DAY
        private val TASKS = listOf(
                Task(SIGN_IN, "每日签到", 10, "每天签到一次"),
                Task("dailyGift", "每日送礼", 20, "送出任意礼物"),
                Task("dailyMoreGift", "送礼达人", 50, "送出礼物满100"),
                Task("exclusiveGift", "专属礼物", 30, "送出粉丝团专属礼物"),
                Task("dailyShare", "每日分享", 10, "分享直播间"),
                Task("dailyComment", "每日留言", 10, "在直播间发言"))
        private val BUTTON_TEXTS = mapOf(FansClubMgr.TASK_NO_FINISH to "去完成", FansClubMgr.TASK_FNNISH to "领取",
                FansClubMgr.TASK_ISEND to "已完成", FansClubMgr.TASK_NOOPEN to "未开启")
    }
}
