/*
 * Bus events may arrive off the main thread, so the model uses postValue. LiveData then delivers
 * the value on the main thread and keeps only the latest of several quick posts.
 */
package com.yy.mobile.unionyyfansclub.vm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.yy.mobile.RxBus
import com.yy.mobile.unionyyfansclub.bean.FansClubBean
import com.yymobile.core.channel.TopMicChangedEventArgs
import io.reactivex.disposables.CompositeDisposable

/**
 * Listens from its creation for the page data and for the end of the anchor's live (the top mic
 * left empty), and hands both to the popup on the main thread.
 */
class AudienceFanclubInfoViewModel : ViewModel() {
    val mAudienceFanclubInfoLiveData = MutableLiveData<FansClubBean>()
    val mAnchorLiveIsEnd = MutableLiveData<Boolean>()
    private val compositeDisposable = CompositeDisposable()

    init {
        compositeDisposable.add(RxBus.getDefault().register(FansClubBean::class.java)
                .subscribe { mAudienceFanclubInfoLiveData.postValue(it) })
        // Only a top mic id of 0 passes the filter, so no other change has any effect, and the
        // flag only ever becomes true.
        compositeDisposable.add(RxBus.getDefault().register(TopMicChangedEventArgs::class.java)
                .filter { it.topMicId == 0L }
                .subscribe { mAnchorLiveIsEnd.postValue(true) })
    }

    override fun onCleared() {
        // If it were not cleared, the bus would keep the model alive and it would go on posting
        // after the popup is gone.
        compositeDisposable.clear()
    }
}
