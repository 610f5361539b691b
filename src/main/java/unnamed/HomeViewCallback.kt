package unnamed

import android.os.Bundle
import android.view.View
import com.garrilix.common.bean.GoldBean

/** The walking home as its host and presenter see it. */
interface HomeViewCallback {
    /** Builds the view (getRootView is null before) and loads the page. */
    fun onCreate(save: Bundle?)

    fun getRootView(): View?

    fun onResumeEmpty()

    /** Stops what onCreate started. */
    fun release()

    fun onGoldResult(resultData: GoldBean, tips: String)

    fun onRequestError(errMsg: String)

    fun resetLoadFlag()
}
