/*
 * Holds the state of a hair-change screen and runs its work: it uploads the chosen photo to OSS,
 * requests a generated hairstyle result from the backend, stores that result, and saves result
 * images to the gallery. The photo, gender and page tag come from the launch Intent. The unlock
 * methods cancel any running request, reuse a cached upload URL or a stored result when one
 * exists, and hand each response to saveAndPublishResult. Whether results go to LocalRepo or to
 * HairChangeExecTestGroupHolder is decided again on every call by UserManager.isVip(). The screen
 * gets its outcomes through the viewState, saveResult, unlockResult and loading LiveData.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.scope.AndroidScope
import com.drake.net.utils.withIO
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.DownloadConverter
import unnamed.EventTracker3
import unnamed.PageTagHelper
import com.blankj.utilcode.util.FileUtils
import unnamed.RequestParam
import unnamed.ResponseConverter
import unnamed.LocalRepo
import unnamed.MediaSaver3
import unnamed.OssUploader
import unnamed.StringDecoder
import unnamed.UrlCallback
import unnamed.UserManager
import unnamed.ViewStateBean
import unnamed.containsChinese
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 换发执行页 ViewModel：负责上传图片、请求换发结果、保存结果图片及埋点上报。
 */
class HairChangeExecVM : ViewModel() {

    /** 输入图片 */
    private var selectedMedia: LocalMedia? = null

    /** 当前请求 Scope，用于取消进行中的请求 */
    private var currentScope:AndroidScope?=null

    /** 页面渲染依赖的 ViewState，供 Activity 观察 */
    private var viewState:MutableLiveData<ViewStateBean> = MutableLiveData<ViewStateBean>()

    /** 保存相册结果 */
    private var saveResult:MutableLiveData<HairChangeSaveResult> = MutableLiveData<HairChangeSaveResult>()

    /** 换发结果 */
    private var unlockResult:MutableLiveData<Pair<MaterialBean,Boolean>> = MutableLiveData<Pair<MaterialBean,Boolean>>()

    /** 加载状态 */
    private var loading:MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /** 本地数据仓库，缓存处理后生成的结果 */
    private val localRepo:LocalRepo = LocalRepo()

    /** 实验分组 Holder，管理实验组的缓存与结果 */
    private val testGroupHolder = HairChangeExecTestGroupHolder()

    /** 页面标签，上报时使用 */
    private var pageTag:PageTag= PageTag("")

    /** 用户选择的性别，默认未知 */
    private var gender = GenderEnum.UNKNOWN

    /**
     * Only written and read through setUseHolder and isUseHolder; nothing else in this class reads
     * it.
     */
    private var useHolder:Boolean=false

    /**
     * Only written and read through setPendingSave and isPendingSave; nothing else in this class
     * reads it.
     */
    private var pendingSave=false

    /** OSS 上传后的图片 URL，缓存后直接复用避免重复上传 */
    private  var uploadedUrl = ""

    /**
     * 取消当前请求并重置 loading 状态。
     */
    fun cancelRequest(){
        // Loading is cleared even when no scope exists, so the spinner stops whether or not a
        // request was running.
        loading.postValue(false)
        // The cancellation is tagged with CANCEL_MESSAGE; when currentScope is null nothing is
        // cancelled.
        currentScope?.cancel(CancellationException(CANCEL_MESSAGE))
    }

    /**
     * 初始化 VM：从 Intent 提取 LocalMedia、性别、PageTag，实验组下加载实验数据。
     * @param intent Activity 的启动 Intent
     */
    fun initFromIntent(intent: Intent){
        selectedMedia=intent.getParcelableExtra(StringDecoder.decode(""))
        // The cast is to a non-null type, so a launch Intent without this extra throws here. The
        // Intent must always carry the gender.
        gender=intent.getSerializableExtra(StringDecoder.decode("")) as GenderEnum
        // With no page tag in the Intent, an empty PageTag is used, so reports still have a market
        // value.
        pageTag= PageTagHelper.getPageTag(intent) ?: PageTag("")

        // 初始化 Holder 并启动数据加载
        if (isTestGroupEnabled()){
            // Each result the holder delivers is posted with its from-cache flag for the Activity
            // to observe.
            testGroupHolder.setCallback { bean, fromCache ->
                unlockResult.postValue(Pair(bean,fromCache))
            }
            // The load runs in viewModelScope, so it stops when the ViewModel is cleared. It uses
            // the gender read from the Intent just above.
            viewModelScope.launch {
                this@HairChangeExecVM.testGroupHolder.load(this@HairChangeExecVM.gender);
            }
        }
    }

    /**
     * 存储换发结果，上报制作参数，弹出制作成功弹窗并刷新页面状态。
     * 根据实验开关决定写入 LocalRepo 还是 TestGroupHolder。
     */
    private fun saveAndPublishResult(objectId: Int, resultUrl: String, bean:HairResultBean) {
        // 根据实验开关选择数据仓库
        if (isTestGroupEnabled()){
            // The store is picked from VIP status at call time. The same check below picks which
            // store's viewState gets posted, so the two always match.
            testGroupHolder.publishResult(objectId, resultUrl, bean);
        } else{
            localRepo.saveResult(objectId, resultUrl, bean);
        }
        SpecialEffectsModuleHelper.setFunctionScene(FunctionScene.HAIR_CHANGE)
        SpecialEffectsModuleHelper.sendExtParams(
            MakeEffectsExtParams().apply {
                this.objectId = getObjectId(objectId)
                objectState = StringDecoder.decode("")
                // Both fields are read from localRepo even in the VIP branch. When localRepo has
                // no entry for this objectId, they fall back to empty strings.
                activityEnter = localRepo.findResult(objectId)?.materialId ?: ""
                eventType = StringDecoder.decode("")
                algExpName = localRepo.findResult(objectId)?.name ?: ""
                // A gender code of -1 (unknown) is sent as an empty string; a code such as 1 is
                // sent as "1".
                nicePayType = if (gender.code == -1) "" else gender.code.toString()
                scene = FunctionScene.HAIR_CHANGE }
        )
        // Loading is cleared before the success dialog is shown.
        loading.postValue(false)
        SpecialEffectsModuleHelper.showDialog(
            MakeSuccess4FirstDialog.Params(FunctionScene.HAIR_CHANGE)
        )

        // 刷新页面状态
        if (isTestGroupEnabled()){
            viewState.postValue(testGroupHolder.viewState)
        }else{
            viewState.postValue(localRepo.viewState)
        }
    }

    /**
     * 点击保存按钮时将图片保存到系统相册。
     * 1. 从 LocalRepo / TestGroupHolder 读取结果 URL
     * 2. 创建缓存目录 → 远程拉取图片到缓存文件
     * 3. 复制到相册
     * 4. 清理缓存文件
     * 结果通过 saveResult LiveData 回传 Activity。
     *
     * @param context 用于获取缓存目录及保存到相册
     */
    fun onClickSave(context: Context) {
        // VIP users save the holder's current result. Other users save the LocalRepo entry for its
        // current level.
        val hairResultBean = if (isTestGroupEnabled()) testGroupHolder.currentResultBean
        else localRepo.findResult(localRepo.level)
        val resultUrl = hairResultBean?.resultUrl ?: ""
        val name = hairResultBean?.name ?: ""
        //埋点-保存图片
        reportEvent(eventCode = StringDecoder.decode(""), pageType = StringDecoder.decode(""), action = StringDecoder.decode(""), exampleId = name)
        // The save event is reported before this check, so an empty URL still produces a report,
        // followed by a failure result.
        if (resultUrl.isEmpty()) {
            notifySaveFailure(StringDecoder.decode(""))
            return
        }

        viewModelScope.launch {
            // 生成缓存文件名
            val cacheFileName = StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode("")
            // The cache directory sits under the app's external cache dir. A timestamp in the file
            // name keeps repeated saves from colliding.
            val cacheFileDirPath = context.externalCacheDir?.absolutePath +
                File.separator + StringDecoder.decode("")
            val cacheFileDir = FileUtils.getFileByPath(cacheFileDirPath)
            FileUtils.createOrExistsDir(cacheFileDir)

            try {
                // 从远程 URL 拉取图片到本地缓存
                val cacheFile: File = Get<File>(resultUrl) {
                    converter = DownloadConverter()
                    setDownloadFileName(cacheFileName)
                    setDownloadDir(cacheFileDirPath)
                }.await()
                // The gallery copy runs on the IO dispatcher. notifySaveSuccess and
                // notifySaveFailure use postValue, so they are safe to call from that thread.
                withIO {
                    val copyFileToDcim = MediaSaver3.copyFileToDcim(context, cacheFile.absolutePath)
                    if (copyFileToDcim) {
                        notifySaveSuccess(resultUrl);
                    } else {
                        notifySaveFailure(StringDecoder.decode(""));
                    }
                }
                // 清理缓存文件
                FileUtils.delete(cacheFile)
            } catch (e: Exception) {
                // Any exception from the directory setup, download or copy ends as a failure
                // result instead of crashing the coroutine.
                notifySaveFailure(StringDecoder.decode(""));
            }
        }
    }

    ///region 对内工具方法
    /**
     * 将媒体文件上传至 OSS。
     * 若已存在缓存 URL 则直接返回，否则执行上传并缓存结果。
     *
     * @return 上传后的 URL；失败时返回空字符串
     */
    private suspend fun uploadImageToOss(): String = suspendCoroutine { cont ->
        if (uploadedUrl.isNotEmpty()){
            // A URL from an earlier successful upload is reused, so repeated unlocks with the same
            // photo upload it only once.
            cont.resume(uploadedUrl)
            return@suspendCoroutine
        }
        if (selectedMedia==null){
            // An empty string is the failure signal; callers check it with TextUtils.isEmpty and
            // show an error toast.
            cont.resume("");
            return@suspendCoroutine;
        }

        OssUploader.upload(
            Utils.getApp(),
            OssParameters().apply {
                // The name and extension come from the media's real path. Other OssParameters
                // fields take values straight from the LocalMedia.
                val file = File(selectedMedia!!.realPath)
                val oldFileName = file.nameWithoutExtension
                val fileFormat = file.extension
                // 文件名含中文时改用时间戳命名
                val newFileName = if (oldFileName.containsChinese())
                    StringDecoder.decode("") + System.currentTimeMillis() + "." + fileFormat
                else selectedMedia?.fileName
                ossFilePath = OssUploader.OssPathConfig.devicePath + newFileName
                contentType = OssUploader.OssPathConfig.folder
                path = selectedMedia?.cacheFileName
            },
            object : UrlCallback {
                override fun onSuccess(url: String) {
                    // The URL is cached before resuming, so the caller's later getUploadedUrl() in
                    // the request body sees it.
                    setUploadedUrl(url);
                    cont.resume(url)
                }
                // Upload failure resumes with an empty string rather than an exception, so callers
                // must check the returned value.
                override fun onFailure() { cont.resume(""); }
            }
        )
    }

    /**
     * 将等级编码映射为上报用的 objectId。
     */
    private fun getObjectId(objectId: Int): String {
        // Levels 1, 2 and 3 map to fixed report ids; any other value, for example 0 or 4, is
        // reported as an empty string.
        return when (objectId) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> ""
        }
    }
    ///endregion

    /**
     * 上报页面事件，附带用户类型、页面标签、性别与脸型信息。
     */
    fun reportEvent(eventCode: String, pageType: String="", action: String, exampleId: String="", customId: String="") {
        // Face shape is reported as "-1" when no media is selected or its faceShape is null.
        EventTracker3.report(StringDecoder.decode(""), EventTracker3.build(module = StringDecoder.decode(""), eventCode = eventCode, pageType = pageType, action = action, exampleId = exampleId, customId = customId, userType = UserManager.currentUserType().code, market = pageTag.info,sex=gender.code.toString(), faceShape = (selectedMedia?.faceShape ?: -1).toString()))
    }

    fun setSelectedMedia(selectedMedia: LocalMedia?) {
        this.selectedMedia = selectedMedia
    }

    fun setUseHolder(useHolder: Boolean) {
        this.useHolder = useHolder
    }

    fun setPendingSave(pendingSave: Boolean) {
        this.pendingSave = pendingSave
    }
    fun setUploadedUrl(url:String){
        this.uploadedUrl=url;
    }
    fun setGender(gender: GenderEnum) {
        this.gender = gender
    }
    fun setPageTag(pageTag: PageTag) {
        this.pageTag = pageTag
    }
    fun setCurrentScope(currentScope: AndroidScope?) {
        this.currentScope = currentScope
    }
    fun setViewState(viewState: MutableLiveData<ViewStateBean>) {
        this.viewState = viewState
    }
    fun setSaveResult(saveResult: MutableLiveData<HairChangeSaveResult>) {
        this.saveResult = saveResult
    }
    fun setUnlockResult(unlockResult: MutableLiveData<Pair<MaterialBean,Boolean>>) {
        this.unlockResult = unlockResult
    }
    fun setLoading(loading: MutableLiveData<Boolean>) {
        this.loading = loading
    }
    fun getLocalRepo(): LocalRepo {
        return localRepo
    }
    fun getTestGroupHolder(): HairChangeExecTestGroupHolder {
        return testGroupHolder
    }
    fun getSelectedMedia(): LocalMedia? {
        return selectedMedia
    }
    fun getPageTag(): PageTag {
        return pageTag
    }
    fun getGender(): GenderEnum {
        return gender
    }
    fun getUploadedUrl():String{
        return uploadedUrl;
    }
    fun getCurrentScope(): AndroidScope? {
        return currentScope
    }
    fun getViewState(): MutableLiveData<ViewStateBean> {
        return viewState
    }
    fun getSaveResult(): MutableLiveData<HairChangeSaveResult> {
        return saveResult
    }
    fun getUnlockResult(): MutableLiveData<Pair<MaterialBean,Boolean>> {
        return unlockResult
    }
    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }
    fun isUseHolder(): Boolean {
        return useHolder
    }
    fun isPendingSave(): Boolean {
        return pendingSave
    }
    /**
     * The result store and the cache lookups all depend on this value, and it is re-read on every
     * call.
     */
    fun isTestGroupEnabled(): Boolean{
        return UserManager.isVip()
    }

    /**
     * 通知保存成功。
     */
    private fun notifySaveSuccess(url: String) {
        // postValue lets this be called from the IO dispatcher in onClickSave.
        saveResult.postValue(HairChangeSaveResult.Success(url))
    }

    /**
     * 通知保存失败。
     */
    private fun notifySaveFailure(message: String?) {
        // A null message becomes an empty string, so observers always receive a non-null text.
        saveResult.postValue(HairChangeSaveResult.Failure(message.orEmpty()))
    }

    /**
     * 提示错误信息并重置 loading 状态。
     */
    private fun showToastError(message: String?) {
        // Every error path also clears loading, so the spinner does not stay visible after a
        // failure.
        ToastUtils.showShort(message)
        loading.postValue(false)
    }

    /**
     * 上传照片后请求后端，按性别、等级、脸型生成换发结果。
     *
     * @param level 发型等级标识
     */
    fun unlockByHairstylist(level: Int) {
        // A running request is cancelled first, so only the latest unlock can publish a result.
        if (currentScope != null && currentScope!!.isActive) {
            currentScope!!.cancel()
        }
        // The new scope is kept in currentScope so that cancelRequest and the next unlock can
        // cancel it.
        currentScope=scopeNetLife {
            loading.postValue(true);
            // The upload result is only checked here; the request body below reads the cached URL
            // through getUploadedUrl().
            if(TextUtils.isEmpty(uploadImageToOss())){
                showToastError(StringDecoder.decode(""));
                return@scopeNetLife;
            }
            // The body carries the gender code, the level, the uploaded image URL and the photo's
            // face shape, which may be null.
            val response = Post<HairResultBean>(StringDecoder.decode("")) {
                converter = ResponseConverter()
                body = RequestParam(StringDecoder.decode("") to getGender().code, StringDecoder.decode("") to level, StringDecoder.decode("") to getUploadedUrl(), StringDecoder.decode("") to getSelectedMedia()?.faceShape);
            }.await()
            // The level doubles as the objectId, so getObjectId only gives a non-empty report id
            // for levels 1 to 3.
            saveAndPublishResult(level, StringDecoder.decode(""), response);
        }.catch { e ->
            showToastError(e.message ?: StringDecoder.decode(""))
        }
    }

    /**
     * 按素材生成发型换发结果。已有缓存结果时直接展示，
     * 否则上传照片后请求后端，传入素材 ID 与图片 URL。
     *
     * @param bean 选中的发型素材
     */
    fun unlockWithMaterialId(bean: MaterialBean) {

        // 取消进行中的请求
        if (currentScope != null && currentScope!!.isActive) {
        currentScope!!.cancel()
        }
        // 已有缓存结果时直接展示
        if (isTestGroupEnabled()) {
            // Results are looked up by the store's current level and the material id; a null
            // material id is looked up as an empty string.
            val cacheUrl = testGroupHolder.getCache(testGroupHolder.level, bean.materialId ?: "")
            if (!cacheUrl.isNullOrEmpty()) {
                val hairResultBean=testGroupHolder.getResultBean(testGroupHolder.level, bean.materialId ?: "");
                if (hairResultBean!=null){
                    // The material id is passed in the resultUrl position. A stored result is
                    // republished without any upload or network request.
                    saveAndPublishResult(testGroupHolder.level, bean.materialId ?: "", hairResultBean);
                }
                // It returns once a cache URL exists, even when no result bean is found, so no
                // request is made in that case.
                return;
            }
        } else {
            val cacheUrl = localRepo.getCache(localRepo.level, bean.materialId ?: "")
            if (!cacheUrl.isNullOrEmpty()) {
                val hairResultBean=localRepo.getResultBean(localRepo.level, bean.materialId ?: "");
                if (hairResultBean!=null){
                    saveAndPublishResult(localRepo.level, bean.materialId ?: "", hairResultBean);
                }
                return;
            }
        }
        // With no stored result, the photo is uploaded first; it is reused if it was already
        // uploaded.
        currentScope=scopeNetLife {
            loading.postValue(true);
            val url = uploadImageToOss();
            if(TextUtils.isEmpty(url)){
                showToastError(StringDecoder.decode(""));
                return@scopeNetLife;
            }
            val response = Post<HairResultBean>(StringDecoder.decode("")) {
                converter = ResponseConverter()
                // Only the material id and the uploaded URL are sent; gender and face shape are
                // not part of this request.
                body = RequestParam(StringDecoder.decode("") to bean.materialId, StringDecoder.decode("") to getUploadedUrl());
            }.await()
            // VIP status is checked again after the response, so the store used is the one active
            // when the response arrives.
            if (isTestGroupEnabled()) {
                saveAndPublishResult(testGroupHolder.level, bean.materialId ?: "", response);
            } else {
                saveAndPublishResult(localRepo.level, bean.materialId ?: "", response);
            }
        }.catch { e ->
            if (e.message == StringDecoder.decode("")) {
                // 特定消息的异常不提示
                return@catch
            }
            // Errors other than the suppressed message get a toast, and loading is cleared.
            showToastError(e.message ?: StringDecoder.decode(""))
        }
    }

    companion object {
        /**
         * Used by cancelRequest as the message of the CancellationException it raises.
         */
        private val CANCEL_MESSAGE = StringDecoder.decode("")
    }
}
