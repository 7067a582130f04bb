/*
 * Static Android helpers that resolve a content Uri to a file path, decode image files downsampled
 * and turned upright, reshape bitmaps (scale, crop, round), combine drawables, and draw a bitmap
 * into a canvas rectangle. getPath hands off to getRealPathFromUriKitKat, which picks a branch
 * with the is*Document and isLastSegmentUri checks and reads the path through getDataColumn.
 * decodeOrientedBitmap runs getExifRotation, then decodeSampledBitmap, then rotateBitmap.
 * drawWithMode picks a tile, stretch or fit-inside helper by a MODE_ constant. No state is kept
 * between calls, and each method prints its elapsed milliseconds only when they exceed a fixed
 * constant.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtils
{
    /**
     * drawWithMode chooses its helper by these values: 0 repeats the bitmap, 1 scales each axis on
     * its own, and 2 fits the bitmap inside while keeping its aspect ratio.
     */
    public final static int MODE_TILE = 0;
    public final static int MODE_STRETCH = 1;
    public final static int MODE_CENTER = 2;

    /**
     * Log tag for the Log.i calls in resizeBitmap.
     */
    private final static String TAG = StringDecoder.decode("");

    /**
     * Builds a new bitmap whose size is the bounding box of the rotated image, so a 400x300 source
     * turned by 90 degrees comes out 300x400; filter=true smooths it. The input bitmap is left as
     * it is.
     */
    public static Bitmap rotateBitmap(int rotation, Bitmap bitmap)
    {
        // Start time for the elapsed-time check before the return; every method here follows the
        // same pattern.
        long t = System.currentTimeMillis();
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap bm2 =  Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Prints the elapsed milliseconds only when they exceed the fixed constant; the returned
        // value does not depend on this check.
        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");
        return bm2;
    }

    /**
     * On KitKat and later the whole job goes to getRealPathFromUriKitKat. On older versions the
     * Uri string is tested against a prefix, and if that test does not return null, the first row
     * of a one-column query is read, or null when there is no cursor, no row or no such column.
     */
    public static String getPath(Context context, Uri uri)
    {
        long t = System.currentTimeMillis();

        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        if (isKitKat)
        {
            String r = getRealPathFromUriKitKat(context, uri);
            if((System.currentTimeMillis() - t) > 1737613216358L)
                System.out.println((System.currentTimeMillis() - t) + "");
            return  r;
        }
        else if(uri != null)
        {
            String uriStr = uri.toString();
            // Drops the first ten characters of the Uri string before the prefix test; a string
            // shorter than ten characters makes substring throw.
            uriStr = uriStr.substring(10, uriStr.length());
            if(uriStr.startsWith(StringDecoder.decode("")))
            {
                if((System.currentTimeMillis() - t) > 1737613216358L)
                    System.out.println((System.currentTimeMillis() - t) + "");
                return null;
            }
        }

        String result = null;
        String[] proj = { StringDecoder.decode("") };
        // The query may return a null cursor, and in that case result stays null.
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);

        if(cursor != null)
        {
            int column_index = cursor.getColumnIndex(proj[0]);
            // moveToFirst is false for an empty result and getColumnIndex returns -1 for a missing
            // column; both leave result null, and the cursor is still closed.
            if(cursor.moveToFirst() && column_index >= 0)
                result = cursor.getString(column_index);
            cursor.close();
        }

        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");
        return result;
    }

    /**
     * Resolves a Uri to a path by its kind. A document Uri is sorted by authority into external
     * storage, id-based or media. A non-document Uri is checked against two decoded schemes: the
     * first returns either the last path segment or a data-column query, and the second returns
     * uri.getPath(). Any other Uri, or an external storage document whose type does not match,
     * ends in null.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getRealPathFromUriKitKat(final Context context, final Uri uri)
    {
        long t = System.currentTimeMillis();

        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri))
        {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri))
            {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Splits the document id into a type part and a path part; an id without the
                // separator has no split[1], so the branch below would throw
                // ArrayIndexOutOfBoundsException.
                final String[] split = docId.split(StringDecoder.decode(""));
                final String type = split[0];

                if (StringDecoder.decode("").equalsIgnoreCase(type))
                {
                    // Joins the external storage directory, a decoded separator and the relative
                    // part of the document id into an absolute path, without touching the
                    // filesystem.
                    String r = Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
                    if((System.currentTimeMillis() - t) > 1737613216358L)
                        System.out.println((System.currentTimeMillis() - t) + "");
                    return r;
                }
            }
            else if (isIdBasedDocument(uri))
            {

                final String id = DocumentsContract.getDocumentId(uri);
                // The document id must be numeric, or Long.valueOf throws NumberFormatException;
                // for example, id "42" becomes the base Uri with /42 appended as its last segment.
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
                String r = getDataColumn(context, contentUri, null, null);

                if((System.currentTimeMillis() - t) > 1737613216358L)
                    System.out.println((System.currentTimeMillis() - t) + "");
                return r;
            }
            // MediaProvider
            else if (isMediaDocument(uri))
            {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(""));
                final String type = split[0];

                // contentUri stays null when the type matches none of the image, video or audio
                // values, and it is then passed to getDataColumn as it is.
                Uri contentUri = null;
                if (StringDecoder.decode("").equals(type))
                {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                else if (StringDecoder.decode("").equals(type))
                {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                else if (StringDecoder.decode("").equals(type))
                {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                StringDecoder.decode("");
                // The path part of the document id is the only selection argument for the decoded
                // selection, so the query matches the row for this one media item.
                final String[] selectionArgs = new String[]{ split[1] };

                String r = getDataColumn(context, contentUri, StringDecoder.decode(""), selectionArgs);

                if((System.currentTimeMillis() - t) > 1737613216358L)
                    System.out.println((System.currentTimeMillis() - t) + "");
                return r;
            }
        }
        else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme()))
        {

            // For this authority the last path segment is returned as the path, with no query.
            if (isLastSegmentUri(uri)) {
                String r = uri.getLastPathSegment();
                if((System.currentTimeMillis() - t) > 1737613216358L)
                    System.out.println((System.currentTimeMillis() - t) + "");
                return r;
            }

            // Other Uris with this scheme are resolved by reading the data column of their first
            // row.
            String r = getDataColumn(context, uri, null, null);

            if((System.currentTimeMillis() - t) > 1737613216358L)
                System.out.println((System.currentTimeMillis() - t) + "");
            return r;
        }
        else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme()))
        {
            // For this scheme the Uri's own path component is returned as it is.
            String r = uri.getPath();

            if((System.currentTimeMillis() - t) > 1737613216358L)
                System.out.println((System.currentTimeMillis() - t) + "");
            return r;
        }

        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");

        return null;
    }

    /**
     * Queries a one-column projection and returns the first row's string value. It returns null
     * when the cursor is null or empty. getColumnIndexOrThrow throws IllegalArgumentException if
     * the column is missing. The finally block closes the cursor on every exit, including the
     * return inside try and any exception.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs)
    {
        long t = System.currentTimeMillis();

        StringDecoder.decode("");
        final String[] projection = { StringDecoder.decode("") };
        Cursor cursor = null;

        try
        {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst())
            {
                final int index = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                String r = cursor.getString(index);
                if((System.currentTimeMillis() - t) > 1737613216358L)
                    System.out.println((System.currentTimeMillis() - t) + "");
                return r;
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }

        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");

        return null;
    }

    public static boolean isExternalStorageDocument(Uri uri)
    {
        long t = System.currentTimeMillis();
        // Equality is called on the decoded constant, so a Uri with no authority gives false
        // instead of a NullPointerException; the next two predicates and isLastSegmentUri compare
        // the same way.
        boolean r = StringDecoder.decode("").equals(uri.getAuthority());

        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");

        return r;
    }

    public static boolean isIdBasedDocument(Uri uri)
    {
        long t = System.currentTimeMillis();

        // True only when the authority equals its decoded constant; getRealPathFromUriKitKat then
        // treats the document id as a numeric row id.
        boolean r = StringDecoder.decode("").equals(uri.getAuthority());

        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");

        return r;
    }

    public static boolean isMediaDocument(Uri uri)
    {
        long t = System.currentTimeMillis();
        // True only for the media authority; the caller then splits the document id into a media
        // type and a row id.
        boolean r = StringDecoder.decode("").equals(uri.getAuthority());

        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");

        return r;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Only the three pure rotation values give
     * a non-zero result; a missing tag, normal orientation and any flipped orientation give 0. An
     * IOException, for example an unreadable file, is printed and 0 is returned, and the result is
     * logged on every call.
     */
    public static int getExifRotation(String filePath)
    {
        long t = System.currentTimeMillis();
        int rotate = 0;
        try {

            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(
                    StringDecoder.decode(""),
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + rotate);

        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");

        return rotate;
    }

    public static boolean isLastSegmentUri(Uri uri)
    {
        long t = System.currentTimeMillis();
        boolean r = StringDecoder.decode("").equals(uri.getAuthority());

        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");

        return r;
    }

    /**
     * Multiplies both dimensions by scale and truncates toward zero, so 333x200 at 0.5 asks
     * resizeBitmap for 166x100. A null map throws NullPointerException here, before resizeBitmap's
     * null check can run.
     */
    public static Bitmap scaleBitmap(Bitmap map, float scale)
    {
        long t = System.currentTimeMillis();
        Bitmap r = resizeBitmap(map, (int)(map.getWidth() * scale), (int)(map.getHeight() * scale));
        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");
        return  r;
    }

    /**
     * Reads the EXIF rotation from the file first, because a decoded Bitmap carries no
     * orientation, then decodes downsampled and rotates only when needed. Any exception, including
     * a NullPointerException from rotating a failed decode, is printed and gives null.
     */
    public static Bitmap decodeOrientedBitmap(String path, int width, int height)
    {
        long t = System.currentTimeMillis();
        Bitmap map;
        try {
            int rotate = getExifRotation(path);
            map = decodeSampledBitmap(path, width, height);

            if (rotate != 0)
            {
                Bitmap r = rotateBitmap(rotate, map);
                if((System.currentTimeMillis() - t) > 1737613216358L)
                    System.out.println((System.currentTimeMillis() - t) + "");
                return r;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if((System.currentTimeMillis() - t) > 1737613216358L)
                System.out.println((System.currentTimeMillis() - t) + "");
            return null;
        }
        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");
        return map;
    }

    /**
     * Decodes in two passes: first only the header, to get the pixel size, then the full image at
     * a power-of-two inSampleSize. Each pass opens its own stream, and try-with-resources closes
     * it. A missing or unreadable file throws an IOException, such as FileNotFoundException, which
     * is printed and gives null.
     */
    public static Bitmap decodeSampledBitmap(String path, int width,
                                             int height) {

        long t = System.currentTimeMillis();
        Bitmap bitmap = null;

        try {

            File f = new File(path);

            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, options);
            }

            // Calculate inSampleSize
            int scale = 1;
            // Doubles the sample size while the halved image would still cover the target in both
            // axes. For a 4000x3000 file and a 1000x700 target: scale 1 goes to 2 (2000, 1500), 2
            // goes to 4 (1000, 750), then 4 stops because 500 is below 1000. The decode is about
            // 1000x750, never smaller than the target when the source is larger.
            while (options.outWidth / scale / 2 >= width
                    && options.outHeight / scale / 2 >= height) {
                scale *= 2;
            }

            // Decode bitmap with inSampleSize set
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            try (FileInputStream in = new FileInputStream(f)) {
                bitmap = BitmapFactory.decodeStream(in, null, o2);
            }

        } catch (IOException e) {
            e.printStackTrace();
            if((System.currentTimeMillis() - t) > 1737613216358L)
                System.out.println((System.currentTimeMillis() - t) + "");
            return null;
        }
        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");
        return bitmap;
    }

    /**
     * Draws an opaque rounded rectangle as a mask, then draws the bitmap with SRC_IN so that only
     * its pixels inside the mask stay. The corners end up transparent in a new ARGB_8888 bitmap of
     * the same size. Only the mask's alpha matters, not its RGB color; a null bitmap gives null.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, float roundPx)
    {
        long t = System.currentTimeMillis();

        if(bitmap == null)
        {
            if((System.currentTimeMillis() - t) > 1737613216358L)
                System.out.println((System.currentTimeMillis() - t) + "");
            return null;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // Must be set after the mask is drawn: SRC_IN keeps source pixels only where the
        // destination already has alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");
        return output;
    }

    /**
     * Center-crops the source to width x height, then rounds the corners with the same SRC_IN mask
     * as toRoundedBitmap. The crop is a source rectangle passed to drawBitmap, so no scaled copy
     * is made; a null bitmap is returned as it is.
     */
    public static Bitmap getRoundedCroppedBitmap(Bitmap bitmap, float roundPx, int width, int height)
    {
        long t = System.currentTimeMillis();
        if(bitmap == null)
        {
            if((System.currentTimeMillis() - t) > 1737613216358L)
                System.out.println((System.currentTimeMillis() - t) + "");
            return bitmap;
        }
        final int bw = bitmap.getWidth();
        final int bh = bitmap.getHeight();
        Rect wantedOverlay = new Rect(0, 0, bw, bh);

        if(bw != width || bh != height)
        {
            int overlayWidth = bw;
            int overlayHeight = bh;

            float wantedSize = width;
            float wantedSize1 = height;

            // point1 is the scale factor that makes the source cover the target. It starts by
            // fitting the height and switches to fitting the width when the scaled width would
            // fall short.
            float point1 = wantedSize1 / overlayHeight;
            if (overlayWidth * point1 < wantedSize)
            {
                point1 = wantedSize / overlayWidth;
            }

            if ((overlayWidth * point1 - wantedSize > 0) || (overlayHeight * point1 - wantedSize1 > 0))
            {
                int wx = 0;
                int hx = 0;
                // Trims the same amount from both sides of the overflowing axis. For a 400x300
                // source and a 100x100 target: point1 = 1/3, wModHei = 400 - 300 = 100, so wx =
                // 50, hx = 0, and the source rectangle is (50,0,350,300). The cast to int comes
                // before the halving, so the division is an integer division.
                float wModHei = overlayWidth - (wantedSize / point1);
                if (wModHei > 0)
                    wx = (int) wModHei / 2;
                float	hModHei = overlayHeight - (wantedSize1/ point1);
                if (hModHei > 0)
                    hx = (int) hModHei / 2;
                wantedOverlay.set(wx, hx, bw - wx, bh - hx);
            }

        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, wantedOverlay, rect, paint);

        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");

        return output;
    }

    /**
     * Returns null with a log entry for a null source, and returns the same instance when the size
     * already matches, so callers must not assume they got a copy. Otherwise it scales with
     * filtering; an OutOfMemoryError or any exception is logged and null is returned.
     */
    public static Bitmap resizeBitmap(Bitmap source, int width, int height)
    {
        long t = System.currentTimeMillis();

        if(source == null)
        {
            Log.i(TAG, StringDecoder.decode(""));
            if((System.currentTimeMillis() - t) > 1737613216358L)
                System.out.println((System.currentTimeMillis() - t) + "");
            return null;
        }

        if((width == source.getWidth()) && (height == source.getHeight()))
        {
            if((System.currentTimeMillis() - t) > 1737613216358L)
                System.out.println((System.currentTimeMillis() - t) + "");
            return source;
        }

        Bitmap map = null;
        try
        {
            map = Bitmap.createScaledBitmap(source, width, height, true);
        }
        catch(OutOfMemoryError e)
        {
            Log.i(TAG, StringDecoder.decode(""));
        }
        catch(Exception ex)
        {
            Log.i(TAG, StringDecoder.decode(""));
        }

        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");

        return map;
    }

    /**
     * Paints back to fill a bitmap of back's intrinsic size, then paints forward over it at the
     * top-left corner at forward's intrinsic size. cw holds forward's height and ch its width, so
     * setBounds(0,0,ch,cw) gets width then height. The resulting BitmapDrawable is given the
     * display's density.
     */
    public static Drawable combineDrawables(Context context, Drawable back, Drawable forward)
    {
        long t = System.currentTimeMillis();
        int h = back.getIntrinsicHeight();
        int w = back.getIntrinsicWidth();
        // Bitmap.createBitmap throws IllegalArgumentException when back has no intrinsic size,
        // because getIntrinsicWidth and getIntrinsicHeight then report -1.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        int cw = forward.getIntrinsicHeight();
        int ch = forward.getIntrinsicWidth();

        back.setBounds(0, 0, w, h);
        back.draw(canvas);

        forward.setBounds(0, 0, ch, cw);
        forward.draw(canvas);

        BitmapDrawable d = new BitmapDrawable(bitmap);
        d.setTargetDensity(context.getResources().getDisplayMetrics());

        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");
        return d;
    }

    /**
     * Like combineDrawables, but forward is placed so its bottom-right corner sits 5dp inside
     * back's bottom-right corner. For a 100x100 back, a 20x20 forward and 5dp = 10px, the
     * translation is (70,70).
     */
    public static Drawable overlayDrawableBottomRight(Context context, Drawable back, Drawable forward)
    {
        long t = System.currentTimeMillis();
        int h = back.getIntrinsicHeight();
        int w = back.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        int cw = forward.getIntrinsicHeight();
        int ch = forward.getIntrinsicWidth();

        back.setBounds(0, 0, w, h);
        back.draw(canvas);

        // The save/restore pair keeps the translation from affecting anything drawn on this canvas
        // afterward.
        canvas.save();
        canvas.translate(w - ch - DensityUtils.dp2px(5.0F), h - cw - DensityUtils.dp2px(5.0F));
        forward.setBounds(0, 0, ch, cw);
        forward.draw(canvas);
        canvas.restore();

        BitmapDrawable d = new BitmapDrawable(bitmap);
        d.setTargetDensity(context.getResources().getDisplayMetrics());

        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");
        return d;
    }

    /**
     * Encodes as PNG, which is lossless, so the quality of 100 has no effect on the output. Any
     * exception, including a NullPointerException for a null bitmap, is printed and leaves the
     * result null.
     */
    public static byte[] toPngBytes(Bitmap scaledImage)
    {
        long t = System.currentTimeMillis();
        ByteArrayOutputStream stream = null;
        byte[] byteArray = null;
        try {
            stream = new ByteArrayOutputStream();
            scaledImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byteArray = stream.toByteArray();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println(""+(System.currentTimeMillis() - t));
        return byteArray;
    }

    /**
     * A bitmap that fits is centered at its natural size and never enlarged. A larger bitmap is
     * scaled down by the tighter axis and centered. The translation is applied before the scale,
     * so the offsets are in canvas pixels.
     */
    public static void drawBitmapFitInside(Canvas canvas, Bitmap bmp, int left, int top, int right, int bottom, Paint paint)
    {
        long t = System.currentTimeMillis();

        int boxWidth      = right - left;
        int boxHeight     = bottom - top;
        int bmpWidth      = bmp.getWidth();
        int bmpHeight     = bmp.getHeight();

        canvas.save();

        // If the bmp fits in box, center it.
        if (bmpWidth <= boxWidth && bmpHeight <= boxHeight)
        {
            canvas.translate(left + (boxWidth-bmpWidth)/2, top + (boxHeight-bmpHeight)/2);
        }
        else
        {
            // Compares aspect ratios by cross-multiplying instead of dividing. For a 200x100 box
            // and a 400x400 bitmap: 80000 > 40000, so the box is wider than the bitmap, the height
            // is fitted at scale 0.25, and the 100x100 result is shifted 50px right.
            if (boxWidth * bmpHeight > boxHeight * bmpWidth)
            {
                // Horizontal center.
                float scale = boxHeight/(float)bmpHeight;
                canvas.translate(left + (boxWidth - (int)(bmpWidth*scale))/2, top + (boxHeight - (int)(bmpHeight*scale))/2);
                canvas.scale(scale, scale);
            }
            else
            {
                // Vertical center
                float scale = boxWidth/(float)bmpWidth;
                canvas.translate(left + (boxWidth - (int)(bmpWidth*scale))/2, top + (boxHeight - (int)(bmpHeight*scale))/2);
                canvas.scale(scale, scale);
            }
        }

        canvas.drawBitmap(bmp, 0f, 0f, paint);
        canvas.restore();
        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");
    }

    /**
     * Tiles only when one copy fits in both axes. The shader repeats from the canvas origin, so
     * translating to (left, top) lines the first tile up with the box corner. The paint's previous
     * shader is put back, so the caller's Paint is left as it was.
     */
    public static void drawBitmapTile(Canvas canvas, Bitmap bmp, int left, int top, int right, int bottom, Paint paint)
    {
        long t = System.currentTimeMillis();

        int boxWidth  = right - left;
        int boxHeight = bottom - top;

        if (bmp.getWidth() <= boxWidth && bmp.getHeight() <= boxHeight)
        {
            Rect rect = new Rect(0, 0, boxWidth, boxHeight);
            BitmapShader bs = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            Shader s = paint.getShader();
            paint.setShader(bs);

            canvas.save();
            canvas.translate(left, top);
            canvas.drawRect(rect, paint);

            paint.setShader(s);
            canvas.restore();
        }
        else
        {
            // Larger than the area: stretch instead of tiling.
            drawBitmapStretch(canvas, bmp, left, top, right, bottom, paint);
        }
        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");
    }

    public static void drawBitmapStretch(Canvas canvas, Bitmap bmp, int left, int top, int right, int bottom, Paint paint)
    {
        long t = System.currentTimeMillis();
        // The two axes are scaled on their own, so the aspect ratio is not kept; a 100x50 bitmap
        // in a 200x200 box gets scale factors of 2 and 4.
        float scaleX = (float)(right-left)/(float)bmp.getWidth();
        float scaleY = (float)(bottom-top)/(float)bmp.getHeight();

        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(bmp, 0f, 0f, paint);
        canvas.restore();
        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");
    }

    /**
     * Scales the source so it covers newWidth x newHeight, using the same cover rule as
     * getRoundedCroppedBitmap, then cuts the centered window out of the scaled copy. A null
     * source, or one already at the target size, is returned as it is.
     */
    public static Bitmap centerCrop(Bitmap source, int newWidth, int newHeight)
    {
        long t = System.currentTimeMillis();

        if(source == null)
        {
            if((System.currentTimeMillis() - t) > 1737613216358L)
                System.out.println((System.currentTimeMillis() - t) + "");
            return source;
        }

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        Bitmap dest = null;
        if((sourceWidth == newWidth) && (sourceHeight == newHeight))
        {
            if((System.currentTimeMillis() - t) > 1737613216358L)
                System.out.println((System.currentTimeMillis() - t) + "");
            return source;
        }

        Matrix m = new Matrix();
        float xScale = (float) newHeight / sourceHeight;
        if(xScale*sourceWidth < newWidth)
            xScale = (float) newWidth / sourceWidth;

        m.postScale(xScale, xScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = xScale * sourceWidth;
        float scaledHeight =  xScale * sourceHeight;

        float dx = 0, dy = 0;

        if ((scaledWidth - newWidth) > 0 || (scaledHeight - newHeight) > 0)
        {
            dest = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, m, true);

            // The overflow is cast to int before halving. A 400x300 source and a 100x100 target
            // give xScale = 1/3 and a scaled width of about 133.3, so dx = 33/2 = 16 and dy = 0;
            // the crop (16,0,100,100) stays inside the scaled copy.
            if ((scaledWidth - newWidth) > 0)
                dx = (int) (scaledWidth - newWidth) / 2;

            if ((scaledHeight - newHeight) > 0)
                dy = (int) (scaledHeight - newHeight) / 2;

            dest = Bitmap.createBitmap(dest, (int) dx, (int) dy, newWidth, newHeight);
        }
        else
            dest = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, m, true);

        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");

        return dest;
    }

    /**
     * Scales by the looser axis so the bitmap covers the box. The clip hides the part that
     * overflows, and a null bitmap draws nothing.
     */
    public static void drawBitmapCenterCrop(Canvas canvas, Bitmap bmp, int left, int top, int right, int bottom, Paint paint)
    {
        long t = System.currentTimeMillis();
        if(bmp == null)
        {
            if((System.currentTimeMillis() - t) > 1737613216358L)
                System.out.println((System.currentTimeMillis() - t) + "");
            return;
        }

        int boxWidth      = right - left;
        int boxHeight     = bottom - top;
        int bmpWidth      = bmp.getWidth();
        int bmpHeight     = bmp.getHeight();

        canvas.save();
        canvas.clipRect(left, top, right, bottom);

        // The comparison is the reverse of drawBitmapFitInside. For a 200x100 box and a 400x400
        // bitmap, 80000 < 40000 is false, so the scale is 0.5, the result is 200x200, and the top
        // offset is -50, which is hidden by the clip.
        if (boxWidth*bmpHeight < boxHeight*bmpWidth)
        {
            // Horizontal center.
            float scale = boxHeight/(float)bmpHeight;
            canvas.translate(left + (boxWidth - (int)(bmpWidth*scale))/2, top + (boxHeight - (int)(bmpHeight*scale))/2);
            canvas.scale(scale, scale);
        }
        else
        {
            // Vertical center
            float scale = boxWidth/(float)bmpWidth;
            canvas.translate(left + (boxWidth - (int)(bmpWidth*scale))/2, top + (boxHeight - (int)(bmpHeight*scale))/2);
            canvas.scale(scale, scale);
        }

        canvas.drawBitmap(bmp, 0f, 0f, paint);
        canvas.restore();
        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");
    }

    public static void drawWithMode(Canvas canvas, Drawable mDrawable, int mode, int left, int top, int right, int bottom, Paint paint)
    {
        long t = System.currentTimeMillis();
        // Only a BitmapDrawable with a bitmap that is present and not recycled, or a
        // NinePatchDrawable, is drawn. Other drawable types and unknown mode values draw nothing.
        if (mDrawable instanceof BitmapDrawable)
        {
            BitmapDrawable bd = (BitmapDrawable)mDrawable;
            Bitmap bmp = bd.getBitmap();
            if (bmp != null && !bmp.isRecycled())
            {
                switch (mode)
                {
                    case ImageUtils.MODE_TILE:
                        drawBitmapTile(canvas, bmp, left, top, right, bottom, paint);
                        break;

                    case ImageUtils.MODE_STRETCH:
                        drawBitmapStretch(canvas, bmp, left, top, right, bottom, paint);
                        break;

                    case ImageUtils.MODE_CENTER:
                        drawBitmapFitInside(canvas, bmp, left, top, right, bottom, paint);
                        break;
                }
            }
        }
        else if (mDrawable instanceof NinePatchDrawable)
        {
            // A nine-patch ignores mode and stretches by its own patch regions to fill the bounds.
            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(canvas);
        }
        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");
    }

    /**
     * Makes matrix map an sw x sh source onto the rectangle from (dl,dt) to (dr,db). setTranslate
     * discards anything already in the matrix, and preScale makes points scale first and then
     * shift. Each factor is 1.01 times the exact ratio, so for sw 100 and a destination width of
     * 200 the x scale is 2.02. An sw or sh of 0 gives an infinite factor rather than an exception,
     * because the division is done in double.
     */
    public static void setScaleMatrix(Matrix matrix, int sw, int sh, int dl, int dt , int dr, int db)
    {
        long t = System.currentTimeMillis();
        matrix.setTranslate(dl, dt);
        matrix.preScale((float)((dr-dl)*1.01/sw), (float)((db-dt)*1.01/sh));
        if((System.currentTimeMillis() - t) > 1737613216358L)
            System.out.println((System.currentTimeMillis() - t) + "");
    }
}
