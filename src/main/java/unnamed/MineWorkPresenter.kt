/*
 * Defines the two list screens and their shared network code. MineWorksRequests posts page and
 * delete requests inside the owner's lifecycle scope and reports back through lambdas, and each
 * presenter maps those lambdas onto its view. MineWorkPresenter also resets the view on page 1 and
 * reports failures as onError codes. MineStylePresenter reports failures as onStateChanged states.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife

/** The works list of MineWorkFragment. Error codes: 100 the page did not load, 200 the delete failed. */
interface MineWorkView : LifecycleOwner {
    fun onRefresh()

    fun onDataLoaded(list: ArrayList<MineWorkBeanWrapper>)

    fun onError(code: Int)

    fun onDeleteSuccess()
}

/** The hairstyle list of MineStyleAct. States: 100 the page did not load, 200 the delete failed. */
interface MineStyleView : LifecycleOwner {
    fun showWorks(works: ArrayList<MineWorkBeanWrapper>)

    fun onStateChanged(state: Int)

    fun onDeleteSuccess()
}

/** Loads a page of the user's works from the app's API, and deletes works there. */
open class MineWorksRequests(private val owner: LifecycleOwner) {

    fun requestWorks(path: String, page: Int, pageSize: Int, onLoaded: (ArrayList<MineWorkBeanWrapper>) -> Unit, onFailed: () -> Unit) {
        // scopeNetLife ties the request to the owner's lifecycle, so it is cancelled when the
        // owner is destroyed.
        owner.scopeNetLife {
            val works = Post<List<MineWorkBean>>(path) {
                converter = ResponseConverter()
                // The page number and the page size are sent as two body parameters under fixed
                // keys.
                body = RequestParam(StringDecoder.decode("") to page, StringDecoder.decode("") to pageSize)
            }.await()
            // Each bean is wrapped once, in the order the server sent them, into a fresh ArrayList
            // the view may keep.
            onLoaded(ArrayList(works.map { MineWorkBeanWrapper(it) }))
        }.catch { onFailed() }
    }

    fun requestDelete(works: List<MineWorkBean>, onDeleted: () -> Unit, onFailed: () -> Unit) {
        owner.scopeNetLife {
            Post<String>(ApiPaths.Mine.deleteWorks()) {
                converter = ResponseConverter()
                // Only the ids of the works are sent, as one list under a single key, so the
                // beans' other fields do not matter to the delete.
                body = RequestParam(StringDecoder.decode("") to works.map { it.id })
            }.await()
            // onDeleted runs only after the post returns without an exception.
            onDeleted()
        }.catch { onFailed() }
    }
}

class MineWorkPresenter(private val view: MineWorkView) : MineWorksRequests(view) {

    fun loadWorks(path: String, page: Int, pageSize: Int) {
        // Page 1 is a fresh load, so the view is reset before the request starts; other pages
        // leave the view as it is.
        if (page == 1) view.onRefresh()
        // Any exception thrown in the request scope, whether from the network or from conversion,
        // ends as code 100.
        requestWorks(path, page, pageSize, view::onDataLoaded) { view.onError(100) }
    }

    fun deleteWorks(works: List<MineWorkBean>) = requestDelete(works, view::onDeleteSuccess) { view.onError(200) }
}

class MineStylePresenter(private val view: MineStyleView) : MineWorksRequests(view) {

    /**
     * Unlike MineWorkPresenter, this never calls a refresh hook, even for page 1.
     */
    fun loadWorks(path: String, page: Int, pageSize: Int) =
        requestWorks(path, page, pageSize, view::showWorks) { view.onStateChanged(100) }

    fun deleteWorks(works: List<MineWorkBean>) = requestDelete(works, view::onDeleteSuccess) { view.onStateChanged(200) }
}
