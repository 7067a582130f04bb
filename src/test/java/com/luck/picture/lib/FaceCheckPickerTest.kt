/*
 * Runs the photo picker end to end against a fake MediaStore. MediaStoreTable, an in-memory SQLite
 * provider registered under MediaStore's authority, serves the gallery's queries. Two image rows
 * are inserted, and the media permissions are granted. The caller then opens the picker through
 * PictureSelector's builder, and the intent it fires is used to build FaceCheckPickerActivity. The
 * test waits for the grid to fill, checks the first image and presses complete. This starts the
 * face check, and its failure dialog appears. Pressing that dialog's button must reach only the
 * caller's onCancel and finish the picker.
 */
package com.luck.picture.lib

import com.dalritro.pipi.wallpaper.waitForMain
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.ContentResolver.QUERY_ARG_SQL_LIMIT
import android.content.ContentResolver.QUERY_ARG_SQL_SELECTION
import android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS
import android.content.ContentResolver.QUERY_ARG_SQL_SORT_ORDER
import android.content.ContentUris
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.MediaTypeProvider
import unnamed.PictureSelector
import unnamed.SceneTag

/**
 * The photo pick, opened with the fork's builder as MediaPicker builds it once the permission is granted (the
 * permission asked before is hidden, README): the gallery lists MediaStore's images; the picked photo's check
 * asks for its key on the hidden host, so the error dialog shows, and leaving from there reaches the caller's cancel.
 */
@RunWith(RobolectricTestRunner::class)
class FaceCheckPickerTest {

    /** MediaStore's files table with the columns the gallery reads. */
    class MediaStoreTable : ContentProvider() {
        /**
         * An in-memory SQLite database, since create(null) takes no path. It is made on the first
         * insert or query and lives as long as this provider. The table has exactly the columns
         * that insertImage fills.
         */
        private val db by lazy {
            SQLiteDatabase.create(null).apply {
                execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, media_type INTEGER," +
                    " width INTEGER, height INTEGER, duration INTEGER, _size INTEGER, bucket_id INTEGER," +
                    " bucket_display_name TEXT, _display_name TEXT, date_added INTEGER, date_modified INTEGER, orientation INTEGER)")
            }
        }

        /**
         * Returning true tells the framework the provider started; the database is still made
         * lazily.
         */
        override fun onCreate() = true
        /**
         * The new row's id is appended to the insert uri. db.insert returns -1 when the insert
         * fails, so the uri would then end in -1.
         */
        override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, db.insert("files", null, values))
        /**
         * The plain query overload passes its selection and sort straight to the table, with no
         * paging.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            db.query("files", projection, selection, args, null, null, sort)
        /**
         * The Bundle overload is the one that carries paging. A null bundle is read as empty, so
         * every argument below is then null.
         */
        override fun query(uri: Uri, projection: Array<String>?, args: Bundle?, signal: CancellationSignal?): Cursor {
            val a = args ?: Bundle.EMPTY
            // Any uri other than the external files uri, such as a thumbnail query, gets an empty
            // cursor with the requested columns, so its reader sees no rows instead of an error.
            if (uri != MediaStore.Files.getContentUri("external")) return MatrixCursor(projection ?: arrayOf()) // thumbnails
            // "60 offset 120" as SQLite's "120,60"
            val page = a.getString(QUERY_ARG_SQL_LIMIT)?.split(" offset ")?.let { "${it[1]},${it[0]}" }
            // A null page means SQLite applies no limit. A limit is expected in the "N offset M"
            // form, so the split always has both parts.
            return db.query("files", projection, a.getString(QUERY_ARG_SQL_SELECTION), a.getStringArray(QUERY_ARG_SQL_SELECTION_ARGS),
                null, null, a.getString(QUERY_ARG_SQL_SORT_ORDER), page)
        }
        /**
         * The remaining operations are not used by the picker: getType reports no type, and delete
         * and update report zero rows changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    /**
     * Inserts one JPEG row with every column the gallery reads. media_type marks the row as an
     * image, so image-only queries match it, and all rows share bucket 1, so they fall into one
     * album.
     */
    private fun insertImage(name: String) {
        val app = RuntimeEnvironment.getApplication()
        app.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
            put("_data", "/sdcard/DCIM/$name")
            put("_display_name", name)
            put("mime_type", "image/jpeg")
            put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
            put("width", 600)
            put("height", 800)
            put("duration", 0)
            put("_size", 4096)
            put("bucket_id", 1)
            put("bucket_display_name", "DCIM")
            put("date_added", 1_700_000_000)
            put("date_modified", 1_700_000_000)
            put("orientation", 0)
        })
    }

    @Test
    fun galleryListsMediaStoreImagesAndAFailedCheckLeavesToTheCallersCancel() {
        // Must run before insertImage, because the inserts go through the content resolver and
        // need this provider registered under MediaStore.AUTHORITY.
        Robolectric.setupContentProvider(MediaStoreTable::class.java, MediaStore.AUTHORITY)
        insertImage("a.jpg")
        insertImage("b.jpg")
        val app = RuntimeEnvironment.getApplication()
        // Grants both the newer per-media read permissions and the older storage ones, so the
        // picker's permission check passes whichever set it asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<String>()
        val scene = FunctionScene.IMG_STICKER
        // forResult starts the picker from caller and keeps the listener, so the outcome is
        // recorded in results.
        PictureSelector.create(caller)
            .setMediaType(MediaTypeProvider.provide())
            .setSceneTag(SceneTag(scene, PageTag("")))
            .setFunctionScene(scene)
            .setMaxSelectNum(1)
            .setImageSpanCount(3)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) { results += "picked" }
                override fun onCancel() { results += "cancel" }
            })
        // The picker is built from the intent forResult started, so the builder's settings arrive
        // with it.
        val picker = Robolectric.buildActivity(FaceCheckPickerActivity::class.java, shadowOf(caller).nextStartedActivity)
            .setup().get()

        val grid = picker.findViewById<RecyclerView>(R.id.recycler)!!
        // The gallery loads off the main thread, so the test waits until the adapter holds at
        // least three items.
        waitForMain { (grid.adapter?.itemCount ?: 0) >= 3 }
        assertEquals(3, grid.adapter!!.itemCount) // the camera cell and the two images
        // A fixed measure and layout makes the RecyclerView create and bind view holders; without
        // them findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        // Position 0 is the camera cell, so position 1 is the first image, and its check box
        // selects it, the one photo maxSelectNum allows.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btnCheck)!!.performClick()
        // Complete hands the selected photo to the face check.
        picker.findViewById<View>(R.id.ps_complete_select)!!.performClick()

        // The check fails, so the test waits until the newest dialog is the one with the tvPlay
        // button.
        waitForMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvPlay) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPlay)!!.performClick()
        idle()
        // Leaving from the error dialog reports only onCancel, never onResult.
        assertEquals(listOf("cancel"), results)
        assertTrue(picker.isFinishing)
    }
}
