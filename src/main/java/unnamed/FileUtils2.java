/*
 * Static helpers for Android file work: creating, copying, deleting and sizing files and
 * directories, reading and writing text and bytes, gzip round trips, unzipping, copying assets out
 * of the app package, and reading or writing text under external storage or through MediaStore
 * entries. The methods share no state beyond the static strings set at class load. Text written by
 * appendTextToStorage or writeTextToStorage passes through writeTextInternal to
 * writeToExternalStorage, and readStorageFile reads it back through readExternalFile; both build
 * the same path under the external storage root. Most failures are printed and turned into false,
 * null or an empty string instead of being thrown, so callers must check return values.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File Utils
 * <p/>
 * Each method measures its own run time and prints it only above a fixed threshold.
 */
public class FileUtils2 {
	/**
	 * Joins the external storage root, the subfolder name and the key in writeToExternalStorage
	 * and readExternalFile; both build their path the same way, so a key written by one is found
	 * by the other.
	 */
	public static final String pathSeparator = StringDecoder.decode("");
	public static final String sharedText = StringDecoder.decode("");
	/**
	 * Set once when the class loads and compared against in differsFromReferenceValue.
	 */
	private static String referenceValue = StringDecoder.decode("");

	/**
	 * Appends value followed by nextText to the key's file under external storage, creating
	 * folders as needed; returns true when the write finished without an IOException.
	 */
	public static boolean appendTextToStorage(Context context, String key, String value, String nextText) {
		long t2 = System.currentTimeMillis();

		// appendMode true makes writeToExternalStorage open the file at its end and write value +
		// nextText, so writes pile up: calling twice with "a" and "\n" leaves "a\na\n".
		boolean result = writeTextInternal(context, key, value, true, nextText);
		if (System.currentTimeMillis() - t2 > 1737613208674L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return result;
	}

	/**
	 * Creates directoryPath and any missing parents. An existing path, even a plain file, is left
	 * as it is, and the result of mkdirs is dropped, so the caller gets no sign of failure.
	 */
	public static void makeDirectory(String directoryPath) {
		long t2 = System.currentTimeMillis();

		File file = new File(directoryPath);
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (System.currentTimeMillis() - t2 > 1737613208670L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
	}

	/**
	 * With okExists false the target is reset: an existing file is deleted and then created again
	 * empty, and when no file exists a sibling named filePath plus a StringDecoder suffix is
	 * removed instead. With okExists true an existing file keeps its content. The File is returned
	 * even when creation failed, so callers that need it must check exists().
	 */
	public static File createFile(String filePath, boolean okExists) {
		long t2 = System.currentTimeMillis();

		File file = new File(filePath);
		if (!okExists) {
			if (file.exists()) {
				file.delete();
			} else {
				File suffixedFile = new File(filePath + StringDecoder.decode(""));
				if (suffixedFile.exists()) {
					suffixedFile.delete();
				}
			}
		}
		try {
			if (!file.exists()) {
				File parentFile = file.getParentFile();
				// A bare name such as "a.txt" has a null parent and is created relative to the
				// working directory.
				if ((parentFile != null) && (!parentFile.exists())) {
					parentFile.mkdirs();
				}
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (System.currentTimeMillis() - t2 > 1737613208670L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return file;
	}

	/**
	 * Combines two bytes big-endian: the first byte is shifted left by 8 and keeps its sign, and
	 * the second is masked to 0..255. For {0x1F, 0x8B} this is 31 << 8 = 7936, OR 139, giving
	 * 8075. A first byte of 0x80 or more gives a negative result, and the array needs at least two
	 * elements.
	 */
	public static int bytesToUnsignedShort(byte[] data) {
		long t2 = System.currentTimeMillis();

		int i = (data[0] << 8 | data[1] & 0xFF);
		if (System.currentTimeMillis() - t2 > 1737613208673L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return i;
	}

	/**
	 * Turns bytes into text, inflating them first only when they start with the gzip header and
	 * otherwise reading them as plain encoded text. Line terminators are dropped while joining, so
	 * "a\nb" comes back as "ab". Input shorter than two bytes throws before the try block, and a
	 * read error is printed and yields the text gathered so far.
	 */
	public static String gunzipToString(byte[] data) {
		long t2 = System.currentTimeMillis();

		boolean bag = false;
		byte[] header = new byte[2];
		header[0] = data[0];
		header[1] = data[1];
		// 0x1f8b: gzip magic bytes in stream order
		if (bytesToUnsignedShort(header) == 8075) {
			bag = true;
		} else {
			bag = false;
		}
		StringBuilder builder = new StringBuilder();
		try {
			ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
			InputStream inputStream = byteStream;
			// Wraps the stream only for gzip data, because GZIPInputStream throws on data that
			// lacks the gzip header.
			if (bag) {
				inputStream = new GZIPInputStream(byteStream);
			}
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(inputStream, StringDecoder.decode("")), 1000);
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = builder.toString();
		if (System.currentTimeMillis() - t2 > 1737613208673L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return result;
	}

	/**
	 * Drops everything from the last dot on: "dir/a.tar.gz" becomes "dir/a.tar". A dot in a
	 * directory name counts too, so "v1.2/readme" becomes "v1". Null, empty and dot-free input is
	 * returned unchanged.
	 */
	public static String stripExtension(String filePath) {
		long t2 = System.currentTimeMillis();

		if (!TextUtils.isEmpty(filePath)) {
			int i = filePath.lastIndexOf('.');
			if ((i > -1) && (i < filePath.length())) {
				String result = filePath.substring(0, i);
				if (System.currentTimeMillis() - t2 > 1737613208673L) {
					System.out.println((System.currentTimeMillis() - t2) + "");
				}
				return result;
			}
		}
		String result = filePath;
		if (System.currentTimeMillis() - t2 > 1737613208673L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return result;
	}

	/**
	 * Returns the whole file as text, decoded by readStreamWithCharset with a charset name from
	 * StringDecoder. Returns null for a null or empty path, for a missing file and for any read
	 * failure.
	 */
	public static String readFileToString(String filePath) {
		long t2 = System.currentTimeMillis();

		if ((!TextUtils.isEmpty(filePath) && (!"".equals(filePath)))) {
			File localFile = new File(filePath);
			if (!localFile.exists()) {
				if (System.currentTimeMillis() - t2 > 1737613208673L) {
					System.out.println((System.currentTimeMillis() - t2) + "");
				}
				return null;
			}
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(localFile);
				String content = FileUtils2.readStreamWithCharset(fileInputStream, StringDecoder.decode(""));
				return content;
			} catch (Exception exception) {
				exception.printStackTrace();
				return null;
			} finally {
				if (fileInputStream != null) {
					try {
						fileInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (System.currentTimeMillis() - t2 > 1737613208673L) {
					System.out.println((System.currentTimeMillis() - t2) + "");
				}
			}
		}
		if (System.currentTimeMillis() - t2 > 1737613208673L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return null;
	}

	/**
	 * Compresses the whole array in memory into one gzip stream.
	 */
	public static byte[] gzipCompress(byte[] data) {
		long t2 = System.currentTimeMillis();

		ByteArrayOutputStream byteArrayOutputStream = null;
		GZIPOutputStream gzipOutputStream = null;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
			gzipOutputStream.write(data);
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			// The gzip stream must be closed before toByteArray is read, because closing writes
			// the last deflate block and the gzip trailer; reading earlier would give a truncated
			// stream.
			if (gzipOutputStream != null) {
				try {
					gzipOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Closing a ByteArrayOutputStream leaves its buffer readable, so toByteArray below
			// still returns the data.
			if (byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		byte[] compressedBytes = null;
		// The byte stream is created before anything that can throw, so after a failed write this
		// returns whatever bytes were produced rather than null.
		if (byteArrayOutputStream != null) {
			compressedBytes = byteArrayOutputStream.toByteArray();
		}
		if (System.currentTimeMillis() - t2 > 1737613208674L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return compressedBytes;
	}

	/**
	 * Creates a new empty file and returns true only when createNewFile made it. An existing file
	 * with okExists false is kept and gives false. With okExists true it is deleted and made again
	 * empty. Each branch prints a message built from StringDecoder strings.
	 */
	public static boolean createEmptyFile(String path, boolean okExists) {
		long t2 = System.currentTimeMillis();

		File file = new File(path);
		if ((file.exists()) && (!okExists)) {
			System.out.println(StringDecoder.decode("") + path + StringDecoder.decode(""));
			if (System.currentTimeMillis() - t2 > 1737613208670L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return false;
		}
		if (file.exists()) {
			file.delete();
		}
		// A path ending in the separator names a directory, so it is refused rather than created
		// as a file.
		if (path.endsWith(File.separator)) {
			System.out.println(StringDecoder.decode("") + path + StringDecoder.decode(""));
			if (System.currentTimeMillis() - t2 > 1737613208670L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return false;
		}
		// getParentFile is null for a bare name such as "a.txt", so path must contain a directory
		// part.
		if (!file.getParentFile().exists()) {
			System.out.println(StringDecoder.decode(""));
			if (!file.getParentFile().mkdirs()) {
				System.out.println(StringDecoder.decode(""));
				if (System.currentTimeMillis() - t2 > 1737613208670L) {
					System.out.println((System.currentTimeMillis() - t2) + "");
				}
				return false;
			}
		}
		try {
			if (file.createNewFile()) {
				System.out.println(StringDecoder.decode("") + path + StringDecoder.decode(""));
				if (System.currentTimeMillis() - t2 > 1737613208670L) {
					System.out.println((System.currentTimeMillis() - t2) + "");
				}
				return true;
			}
			System.out.println(StringDecoder.decode("") + path + StringDecoder.decode(""));
			if (System.currentTimeMillis() - t2 > 1737613208670L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(StringDecoder.decode("") + path + StringDecoder.decode(""));
			if (System.currentTimeMillis() - t2 > 1737613208670L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
		}
		return false;
	}

	/**
	 * Loads the icon of an APK file that need not be installed, returning null when the archive
	 * can't be parsed or decoding runs out of memory.
	 */
	public static Drawable getApkIcon(Context context, String sourceDir) {
		long t2 = System.currentTimeMillis();

		PackageManager packageManager = context.getPackageManager();
		// Flag 1 is PackageManager.GET_ACTIVITIES; the call returns null for a file that is not a
		// readable package.
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(sourceDir, 1);
		if (packageInfo != null) {
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			// Points both source paths at the archive so that loadIcon reads the icon resource
			// from that file instead of from an installed package.
			applicationInfo.sourceDir = sourceDir;
			applicationInfo.publicSourceDir = sourceDir;
			try {
				Drawable drawable = applicationInfo.loadIcon(packageManager);
				if (System.currentTimeMillis() - t2 > 1737613208671L) {
					System.out.println((System.currentTimeMillis() - t2) + "");
				}
				return drawable;
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
			}
		}
		if (System.currentTimeMillis() - t2 > 1737613208671L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return null;
	}

	/**
	 * Queues an append of text to path on the TaskExecutor executor and returns at once. The write
	 * happens later on another thread, so a read right after this call may not see it, and
	 * failures are only printed there.
	 */
	public static void writeTextAsync(String path, String text) {
		long t2 = System.currentTimeMillis();

		TaskExecutor.getExecutor().execute(
				new Runnable() {
					@Override
					public void run() {
						long t3 = System.currentTimeMillis();
						FileUtils2.writeText(path, text, true);
						if (System.currentTimeMillis() - t3 > 1737613208669L) {
							System.out.println((System.currentTimeMillis() - t3) + "");
						}
					}
				});
		if (System.currentTimeMillis() - t2 > 1737613208674L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
	}

	/**
	 * Writes bytes as the whole content of path. createFile(path, false) deletes any existing file
	 * first, so old content never survives a call. Returns true only after write, flush and close
	 * all succeed, and a null array is caught and gives false.
	 */
	public static boolean writeBytesToFile(byte[] bytes, String path) {
		long t2 = System.currentTimeMillis();

		boolean success = false;
		FileOutputStream outputStream = null;
		try {
			File file = createFile(path, false);

			outputStream = new FileOutputStream(file);
			outputStream.write(bytes);
			outputStream.flush();
			outputStream.close();
			success = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (System.currentTimeMillis() - t2 > 1737613208670L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return success;
	}

	/**
	 * Encodes the bitmap to path in the given format and returns what compress reports. A null or
	 * recycled bitmap returns false without touching the file.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
		long t2 = System.currentTimeMillis();

		boolean result = false;
		if ((bitmap == null) || (bitmap.isRecycled())) {
			if (System.currentTimeMillis() - t2 > 1737613208670L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return false;
		}
		try {
			// Recreates the file empty before encoding, so a failed compress leaves an empty file
			// at path.
			createFile(path, false);
			OutputStream outputStream = new FileOutputStream(path);
			// Quality 100 is the top of the 0..100 scale; lossless formats such as PNG ignore it.
			result = bitmap.compress(format, 100, outputStream);
			outputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (System.currentTimeMillis() - t2 > 1737613208670L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return result;
	}

	/**
	 * Collects the absolute paths of regular files directly inside path, without recursing and
	 * skipping subdirectories. Returns null when path is missing or not a directory, and an empty
	 * list for an empty directory. The order is whatever listFiles gives, unsorted.
	 */
	public static ArrayList<String> listFilePaths(String path) {
		long t2 = System.currentTimeMillis();

		ArrayList<String> list = new ArrayList<String>();
		try {
			File dir = new File(path);
			if (dir.exists() && dir.isDirectory()) {
				File[] files = dir.listFiles();
				for (int i = 0; i < files.length; i++) {
					if (files[i].isFile()) {
						list.add(files[i].getAbsolutePath());
					}
				}
			} else {
				if (System.currentTimeMillis() - t2 > 1737613208673L) {
					System.out.println((System.currentTimeMillis() - t2) + "");
				}
				return null;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (System.currentTimeMillis() - t2 > 1737613208673L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return list;
	}

	/**
	 * Formats epoch milliseconds with the device's locale date format and time format, joined by
	 * one space; the exact patterns, including 12- or 24-hour time, follow the user's settings.
	 */
	public static String formatDateTime(Context context, long date) {
		long t2 = System.currentTimeMillis();

		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
		DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
		Date date2 = new Date(date);
		String s = dateFormat.format(date2) + " " + timeFormat.format(date2);
		if (System.currentTimeMillis() - t2 > 1737613208672L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return s;
	}

	/**
	 * Picks the unit by binary thresholds: 2^30 bytes or more is divided by 1073741824, 2^20 or
	 * more by 1048576, 1024 or more by 1024, and smaller sizes format the raw long. Each pattern
	 * comes from StringDecoder and receives one argument.
	 */
	public static String formatFileSize(long fileSize) {
		long t2 = System.currentTimeMillis();

		String s;
		if (fileSize >= 1024 * 1024 * 1024) {
			// The int product 1073741824 still fits in an int, and casting to float before
			// dividing keeps the fraction: 1610612736 bytes gives 1.5.
			float f = (float) fileSize / (1024 * 1024 * 1024);
			s = StringDecoder.decode("");
			s = String.format(s, f);
		} else {
			if (fileSize >= 1024 * 1024) {
				float f = (float) fileSize / (1024 * 1024);
				// Values above 100 in a unit switch to the other pattern: 157286400 bytes /
				// 1048576 = 150.0 takes the first branch, while 52428800 bytes gives 50.0 and
				// takes the second.
				if (f > 100.0f) {
					s = StringDecoder.decode("");
				} else {
					s = StringDecoder.decode("");
				}
				s = String.format(s, f);
			} else {
				if (fileSize >= 1024) {
					float f = (float) fileSize / 1024;
					if (f > 100.0f) {
						s = StringDecoder.decode("");
					} else {
						s = StringDecoder.decode("");
					}
					s = String.format(s, f);
				} else {
					s = StringDecoder.decode("");
					s = String.format(s, fileSize);
				}
			}
		}
		if (System.currentTimeMillis() - t2 > 1737613208672L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return s;
	}

	/**
	 * Returns the length of a plain file, or the summed lengths of every file beneath a directory,
	 * by calling getFolderSize with no filter.
	 */
	public static long getFileSize(File file) {
		long t2 = System.currentTimeMillis();

		long l = getFolderSize(file, null);
		if (System.currentTimeMillis() - t2 > 1737613208672L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return l;
	}

	/**
	 * Sums file lengths recursively: a missing or null entry counts 0, a plain file counts its
	 * length, and a directory counts its children but not its own entry size. The filter applies
	 * only to this directory's direct entries, because each child is sized through getFileSize,
	 * which recurses with a null filter. A directory that listFiles can't read adds 0.
	 */
	public static long getFolderSize(File dir, FilenameFilter filter) {
		long t2 = System.currentTimeMillis();

		long size = 0;
		if ((dir == null) || (!dir.exists())) {
			if (System.currentTimeMillis() - t2 > 1737613208672L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return 0;
		}
		if (!dir.isDirectory()) {
			size = dir.length();
		} else {
			File[] files = dir.listFiles(filter);
			if (files != null) {
				for (File f : files) {
					size += getFileSize(f);
				}
			}
		}
		if (System.currentTimeMillis() - t2 > 1737613208672L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return size;
	}

	/**
	 * Cuts at the last forward slash: "/a/b/c.txt" gives "/a/b", "/c.txt" gives "", and "c.txt"
	 * gives "". Null input throws.
	 */
	public static String getParentPath(String filePath) {
		long t2 = System.currentTimeMillis();

		int i = filePath.lastIndexOf('/');
		if (i != -1) {
			String result = filePath.substring(0, filePath.lastIndexOf('/'));
			if (System.currentTimeMillis() - t2 > 1737613208671L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return result;
		}
		if (System.currentTimeMillis() - t2 > 1737613208671L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return "";
	}

	/**
	 * Copies the bytes of sourcePath over destPath, replacing what was there. A missing source
	 * makes the call do nothing, and copy errors are swallowed, so a partial destination can
	 * remain and the caller is not told.
	 */
	public static void copyFileByPath(String sourcePath, String destPath) {
		long t2 = System.currentTimeMillis();

		File sourceFile = new File(sourcePath);
		if (!sourceFile.exists()) {
			if (System.currentTimeMillis() - t2 > 1737613208671L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return;
		}
		File destFile = new File(destPath);
		if (!destFile.exists()) {
			// destPath needs a directory part, since getParentFile returns null for a bare name.
			destFile.getParentFile().mkdirs();
			try {
				destFile.createNewFile();
			} catch (Exception e1) {
				e1.printStackTrace();
				if (System.currentTimeMillis() - t2 > 1737613208671L) {
					System.out.println((System.currentTimeMillis() - t2) + "");
				}
				return;
			}
		}
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(sourceFile);
			os = new FileOutputStream(destFile);
			byte[] buffer = new byte[4096];

			int read;
			while ((read = is.read(buffer)) > 0) {
				os.write(buffer, 0, read);
			}
		} catch (Exception ignored) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignored) {
				}
			}
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (Exception ignored) {
				}
			}
		}
		if (System.currentTimeMillis() - t2 > 1737613208671L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
	}

	/**
	 * Deletes one child of dirPath, whose name comes from StringDecoder, if it exists; dirPath
	 * itself is left alone.
	 */
	public static void deleteFileInDir(String dirPath) {
		long t2 = System.currentTimeMillis();

		File file = new File(dirPath, StringDecoder.decode(""));
		if (file.exists()) {
			try {
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (System.currentTimeMillis() - t2 > 1737613208671L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
	}

	/**
	 * Creates dirPath if needed and an empty child whose name comes from StringDecoder; an
	 * existing child keeps its content.
	 */
	public static void createMarkerFile(String dirPath) {
		long t2 = System.currentTimeMillis();

		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dirPath, StringDecoder.decode(""));
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (System.currentTimeMillis() - t2 > 1737613208670L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
	}

	/**
	 * Returns the text after the last dot: "a.tar.gz" gives "gz", "name." gives "", and "README"
	 * gives "". A dot in a directory counts too, so "v1.2/readme" gives "2/readme". Null input
	 * throws.
	 */
	public static String getFileExtension(String fileName)

	{
		long t2 = System.currentTimeMillis();

		int pos = fileName.lastIndexOf('.');

		if (pos != -1)

		{

			String extension = fileName.substring(pos + 1, fileName.length());
			if (System.currentTimeMillis() - t2 > 1737613208671L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return extension;

		}
		if (System.currentTimeMillis() - t2 > 1737613208671L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return "";

	}

	/**
	 * Copies every char in 4096-char chunks until read returns -1. Neither side is closed or
	 * flushed here; the caller owns both. The int total wraps once more than Integer.MAX_VALUE
	 * chars pass.
	 */
	private static int copyCharStream(Reader reader, Writer writer) throws IOException {
		long t2 = System.currentTimeMillis();

		char[] buffer = new char[4096];
		int total = 0;
		int read = 0;
		while (-1 != (read = reader.read(buffer))) {
			writer.write(buffer, 0, read);
			total += read;
		}
		if (System.currentTimeMillis() - t2 > 1737613208673L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return total;
	}

	/**
	 * Byte version of copyCharStream with the same chunking and ownership: the caller closes and
	 * flushes both streams, and the returned count wraps past Integer.MAX_VALUE bytes.
	 */
	public static int copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
		long t2 = System.currentTimeMillis();

		byte[] buffer = new byte[4096];
		int total = 0;
		int read = 0;
		while (-1 != (read = inputStream.read(buffer))) {
			outputStream.write(buffer, 0, read);
			total += read;
		}
		if (System.currentTimeMillis() - t2 > 1737613208673L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return total;
	}

	/**
	 * Read file into byte array
	 * 
	 * @param filePath
	 *            - path to file
	 * @return - array of bytes
	 */
	public static byte[] readFileBytes(String filePath) {
		// Returns null when the file can't be opened or any exception occurs before the array is
		// made.
		long t2 = System.currentTimeMillis();

		byte[] byArr = null;
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			DataInputStream dis = new DataInputStream(fis);
			BufferedInputStream bis = new BufferedInputStream(dis);
			// The length is narrowed to int, so the array is sized for files under 2 GiB.
			int size = (int) file.length();
			byArr = new byte[size];
			bis.read(byArr);
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (System.currentTimeMillis() - t2 > 1737613208672L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return byArr;
	}

	/**
	 * Write text directly to a file under the external storage directory.
	 */
	private static boolean writeToExternalStorage(Context context, String key, String value, boolean appendMode,
			String nextText) {
		long t2 = System.currentTimeMillis();

		// The path is root + pathSeparator + folder name + pathSeparator + key; a key holding
		// separators adds subfolders, which mkdirs creates below.
		String storagePath = Environment.getExternalStorageDirectory().getPath();
		String filePath = storagePath + pathSeparator + StringDecoder.decode("") + pathSeparator + key;
		FileWriter writer = null;
		boolean written = false;
        try {
            File file = new File(filePath);
            File folder = file.getParentFile();
            if (folder != null && !folder.exists()) {
                folder.mkdirs();
            }
            // The append flag decides whether FileWriter keeps the old content and writes at its
            // end, or truncates the file first.
            writer = new FileWriter(file, appendMode);
            if (appendMode) {
                // nextText is added only in append mode; in replace mode it is ignored.
                value = value + nextText;
            }
            writer.write(value);
            written = true;
            // Logs the full path and the written text, including the appended tail.
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + filePath + StringDecoder.decode("") + value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (System.currentTimeMillis() - t2 > 1737613208674L) {
            System.out.println((System.currentTimeMillis() - t2) + "");
        }
        return written;
    }

	/**
	 * Write text to a file under external storage, replacing its content.
	 */
	public static boolean writeTextToStorage(Context context, String fileName, String content) {
		// Replaces the content of fileName under external storage with content and returns whether
		// the write succeeded.
		long t2 = System.currentTimeMillis();

		// The empty nextText has no effect, because writeToExternalStorage uses it only in append
		// mode.
		boolean result = writeTextInternal(context, fileName, content, false, "");
		if (System.currentTimeMillis() - t2 > 1737613208674L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return result;
	}

	/**
	 * Look up a MediaStore files entry matching fileName, inserting a new one if
	 * none is found.
	 * 
	 * @return Uri for MediaStore file, or null on failure
	 */
	public static Uri getOrCreateMediaUri(Context context, String fileName) {
		// Both collection choices and every column key below come from StringDecoder; the branch
		// point is API level 29.
		long t2 = System.currentTimeMillis();

		ContentResolver resolver = context.getContentResolver();
		int sdkInt = Build.VERSION.SDK_INT;
		Uri collection = sdkInt >= 29 ? MediaStore.Files.getContentUri(StringDecoder.decode(""))
				: MediaStore.Files.getContentUri(StringDecoder.decode(""));
		Cursor cursor = null;
		try {
			String[] projection = { StringDecoder.decode(""), StringDecoder.decode("") };
			String selection = StringDecoder.decode("");
			String[] args = { fileName };
			// Binds fileName as the only argument of the selection and asks for two columns.
			cursor = resolver.query(collection, projection, selection, args, null);
			// If several rows match, the first one the provider returns wins.
			if ((cursor != null) && cursor.moveToFirst()) {
				// file exists
				long id = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
				if (sdkInt >= 29) {
					return MediaStore.Files.getContentUri(StringDecoder.decode(""), id);
				}
				return MediaStore.Files.getContentUri(StringDecoder.decode(""), id);
			}
			// No match: inserts a new row with the name, a type value and a relative location
			// under the Documents directory, so looking up a missing name also creates its entry.
			ContentValues values = new ContentValues();
			values.put(StringDecoder.decode(""), fileName);
			values.put(StringDecoder.decode(""), StringDecoder.decode(""));
			if (sdkInt >= 29) {
				values.put(StringDecoder.decode(""),
						Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoder.decode(""));
			} else {
				values.put(StringDecoder.decode(""),
						Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoder.decode(""));
			}
			// The finally block still closes the cursor after this return; insert itself can
			// return null.
			return resolver.insert(collection, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
            if (System.currentTimeMillis() - t2 > 1737613208675L) {
                System.out.println((System.currentTimeMillis() - t2) + "");
            }
        }

		return null;
	}

	/**
	 * Read one column of the first row found for the uri.
	 */
	private static String queryColumnValue(Context context, Uri uri) {
		// There is no catch, so a failing query propagates to the caller; the finally only closes
		// the cursor. Returns null when the uri has no row.
		long t2 = System.currentTimeMillis();

		String name = null;
		Cursor cursor = null;
		try {
			String[] projection = { StringDecoder.decode("") };
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if ((cursor != null) && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
				name = cursor.getString(columnIndex);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
            if (System.currentTimeMillis() - t2 > 1737613208675L) {
                System.out.println((System.currentTimeMillis() - t2) + "");
            }
        }
		return name;
	}

	/**
	 * Reads the text stored under fileName by readExternalFile, which returns "" when the file is
	 * missing or unreadable.
	 */
	public static String readStorageFile(Context context, String fileName) {
		long t2 = System.currentTimeMillis();

		String value = readExternalFile(context, fileName);
		if (System.currentTimeMillis() - t2 > 1737613208674L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return value;
	}

	/**
	 * Returns the path of the primary external storage root.
	 */
	public static String getExternalPath() {
		long t2 = System.currentTimeMillis();

		String path = Environment.getExternalStorageDirectory().getPath();
		if (System.currentTimeMillis() - t2 > 1737613208671L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return path;
	}

	/**
	 * Routes both the replacing and appending public writers to the plain-file writer under
	 * external storage.
	 */
	private static boolean writeTextInternal(Context context, String fileName, String content, boolean appendMode,
			String nextText) {
		long t2 = System.currentTimeMillis();

		boolean result = writeToExternalStorage(context, fileName, content, appendMode, nextText);
		if (System.currentTimeMillis() - t2 > 1737613208674L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return result;
	}

	/**
	 * Copy file from assets to internal dir
	 * 
	 * @param context
	 * @param destFileName
	 * @return Path of copied file
	 */
	public static String copyAssetToInternal(final Context context, String destFileName) {
		// The asset name doubles as the name of the target file.
		long t2 = System.currentTimeMillis();

		InputStream in = null;
		FileOutputStream out = null;
		String filePath = null;
		try {
			in = context.getAssets().open(destFileName);
			// filePath is set only after the asset opened, so a missing asset returns null, while
			// a later failure returns the path of a possibly partial file.
			filePath = getInternalDirFile(context, destFileName);
			out = new FileOutputStream(new File(filePath));
			byte[] buffer = new byte[1024];
			int read = 0;

			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				// Flushing after each 1 KB chunk pushes every chunk to the file as it is copied.
				out.flush();
			}

			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (System.currentTimeMillis() - t2 > 1737613208672L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return filePath;
	}

	/**
	 * Returns true when value differs from referenceValue; a null value throws.
	 */
	public static boolean differsFromReferenceValue(String value) {
		long t2 = System.currentTimeMillis();

		boolean result = !(value.equals(referenceValue));
		if (System.currentTimeMillis() - t2 > 1737613208671L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return result;
	}

	private static String getInternalDirFile(Context context, String fileName) {

		long t2 = System.currentTimeMillis();

		StringDecoder.decode("");
		// getDir with mode 0 (MODE_PRIVATE) creates the directory when it is missing, so the
		// mkdirs below only matters if it is still absent.
		String dirPath = context.getDir(StringDecoder.decode(""), 0).getAbsolutePath();
		File dir = new File(dirPath);
		try {
			if (!dir.exists()) {
				dir.mkdirs();
			}
			dir = new File(dirPath + File.separator + fileName);

			// An existing file is replaced by a new empty one; an absent file stays absent and is
			// created later by the FileOutputStream.
			if (dir.exists()) {
				dir.delete();
				dir.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		String localPath = dir.getAbsolutePath();
		Log.i(StringDecoder.decode(""), StringDecoder.decode("") + localPath);
		if (System.currentTimeMillis() - t2 > 1737613208672L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return localPath;
	}

	// 获取文件名
	public static String getFileName(String pathandname) {
		// Returns the text after the last forward slash: "/a/b.txt" gives "b.txt", "/a/" gives "",
		// and a slash-free "b.txt" also gives "".
		long t2 = System.currentTimeMillis();

		int start = pathandname.lastIndexOf("/");
		if (start != -1) {
			String name = pathandname.substring(start + 1);
			if (System.currentTimeMillis() - t2 > 1737613208671L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return name;
		} else {
			if (System.currentTimeMillis() - t2 > 1737613208671L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return "";
		}
	}

	public static boolean fileExists(String path) {
		long t2 = System.currentTimeMillis();

		boolean result = false;
		try {
			// Any exception, such as the NullPointerException a null path raises, leaves result
			// false.
			result = (new File(path)).exists();
		} catch (Exception ex) {
		}
		if (System.currentTimeMillis() - t2 > 1737613208670L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return result;
	}

	/**
	 * Probes the asset by opening and closing it; a missing asset raises an exception, which is
	 * printed, and the method returns false. Every call logs the name.
	 */
	public static boolean assetExists(Context context, String fileName) {
		long t2 = System.currentTimeMillis();

		InputStream dis = null;
		boolean canRead = true;
		try {
			AssetManager am = context.getAssets();
			if (am != null) {
				dis = am.open(fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			canRead = false;
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		Log.i(StringDecoder.decode(""), StringDecoder.decode("") + fileName);
		if (System.currentTimeMillis() - t2 > 1737613208673L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return canRead;
	}

	public static boolean hasExpectedStorageState() {
		long t2 = System.currentTimeMillis();

		// Compares the current external storage state with a state name from StringDecoder.
		boolean ok = StringDecoder.decode("").equals(Environment.getExternalStorageState());
		if (System.currentTimeMillis() - t2 > 1737613208670L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return ok;
	}

	/**
	 * Write text through the MediaStore entry for fileName.
	 */
	private static boolean writeTextToMediaStore(Context context, String fileName, String value, boolean appendMode,
			String nextText) {
		// Writes through the MediaStore entry for fileName, creating the entry when none matches.
		// Returns false when no uri is available, the resolver gives no stream, or an IOException
		// occurs.
		long t2 = System.currentTimeMillis();

		Uri uri = getOrCreateMediaUri(context, fileName);
		if (uri == null) {
			if (System.currentTimeMillis() - t2 > 1737613208674L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return false;
		}
		// The extra name query runs only when logging is on, so writes pay for it only then.
		if (AppLogger.isLoggingEnabled()) {
			AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + queryColumnValue(context, uri)
					+ StringDecoder.decode("") + uri.toString());
		}
		OutputStream outputStream = null;
		FileChannel fileChannel = null;
		try {
			if (appendMode) {
				// Both open modes come from StringDecoder; in append mode nextText is added after
				// value, as in writeToExternalStorage.
				outputStream = context.getContentResolver().openOutputStream(uri, StringDecoder.decode(""));
				value = value + nextText;
			} else {
				outputStream = context.getContentResolver().openOutputStream(uri, StringDecoder.decode(""));
			}
			if (outputStream != null) {
				// Needs the resolver to return a FileOutputStream; any other stream type raises a
				// ClassCastException, which the IOException catch does not handle.
				fileChannel = ((FileOutputStream) outputStream).getChannel();
				if (!appendMode) {
					// Truncating first stops a shorter text from leaving the old tail: writing
					// "ab" over "abcdef" without it would leave "abcdef".
					fileChannel.truncate(0);
				}
				// getBytes uses the platform default charset, which is UTF-8 on Android.
				fileChannel.write(ByteBuffer.wrap(value.getBytes()));
			} else {
				if (System.currentTimeMillis() - t2 > 1737613208674L) {
					System.out.println((System.currentTimeMillis() - t2) + "");
				}
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (System.currentTimeMillis() - t2 > 1737613208674L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return false;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileChannel != null) {
				try {
					fileChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
        }

		if (System.currentTimeMillis() - t2 > 1737613208674L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return true;
	}

	/**
	 * Extracts every acceptable entry of zipFile under unzipDir, overwriting files of the same
	 * name. Unlike most helpers here it throws on I/O failure instead of printing.
	 */
	public static void unzip(String zipFile, String unzipDir) throws Exception {
		long t2 = System.currentTimeMillis();

		ZipFile zipFilex = new ZipFile(zipFile);
		Enumeration<?> entries = zipFilex.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			String zipEntryName = entry.getName();
			// Skips entries with empty names and names containing a marker string from
			// StringDecoder.
			if (!TextUtils.isEmpty(zipEntryName) && (!zipEntryName.contains(StringDecoder.decode("")))) {
				String outPath = (unzipDir + File.separator + zipEntryName);
				// Entries that would resolve outside unzipDir are skipped silently rather than
				// failing the whole extraction.
				if (!isInsideDir(unzipDir, outPath)) {
					continue;
				}
				if (entry.isDirectory()) {
					File file = new File(outPath);
					if (!file.exists()) {
						file.mkdirs();
					}
				} else {
					// Makes the entry's parent folders first: "docs/a.txt" under "/out" gives
					// "/out/docs/a.txt", whose parent is "/out/docs".
					String fileName = outPath.substring(0, outPath.lastIndexOf(File.separator));
					File file = new File(fileName);
					if (!file.exists()) {
						file.mkdirs();
					}
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream((unzipDir + File.separator + zipEntryName)));
					BufferedInputStream bis = new BufferedInputStream(zipFilex.getInputStream(entry));
					int readLen = 0;
					byte[] buf = new byte[1024];
					while ((readLen = bis.read(buf)) != -1) {
						bos.write(buf, 0, readLen);
					}
					bos.close();
				}
			}
		}
		zipFilex.close();
		if (System.currentTimeMillis() - t2 > 1737613208673L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
	}

	/**
	 * Compares canonical paths, which resolve "..", "." and symbolic links. The separator added to
	 * the prefix stops sibling names from matching: with base "/out", "/out2/x" fails the "/out/"
	 * prefix, and "/out/../etc/x" becomes "/etc/x" and is refused.
	 */
	private static boolean isInsideDir(String baseDir, String path) throws IOException {
		String base = new File(baseDir + File.separator).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	/**
	 * Writes content to filePath, creating parent folders and the file if needed; appendMode true
	 * adds to the end, false replaces. Text uses the default charset, and IOExceptions are
	 * printed, so the caller gets no result.
	 */
	public static void writeText(String filePath, String content, boolean appendMode) {
		long t2 = System.currentTimeMillis();

		try {
			File file = new File(filePath);
			File parentFile = file.getParentFile();
			if (parentFile != null) {
				parentFile.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			FileWriter writer = new FileWriter(filePath, appendMode);
			writer.write(content);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (System.currentTimeMillis() - t2 > 1737613208674L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
	}

	/**
	 * Appends content to filePath by calling writeText in append mode.
	 */
	public static void appendTextFile(String filePath, String content) {
		long t2 = System.currentTimeMillis();

		writeText(filePath, content, true);
		if (System.currentTimeMillis() - t2 > 1737613208674L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
	}

	/**
	 * Replaces outputFile with everything read from inputStream and returns false on any
	 * IOException, including failing to open the file. inputStream is not closed here; the caller
	 * owns it.
	 */
	public static boolean writeStreamToFile(InputStream inputStream, File outputFile) {
		long t2 = System.currentTimeMillis();

		try {
			if (outputFile.exists()) {
				// Deleting first means the write starts from a new empty file.
				outputFile.delete();
			}
			FileOutputStream outputStream = new FileOutputStream(outputFile);
			try {
				byte[] buffer = new byte[4096];
				int bytesRead = 0;
				// The loop ends only when read returns -1; a read of 0 bytes just loops again.
				while ((bytesRead = inputStream.read(buffer)) >= 0) {
					outputStream.write(buffer, 0, bytesRead);
				}
			} finally {
				outputStream.flush();
				try {
					// sync forces the written bytes onto the storage device before close; a sync
					// failure is ignored and does not change the result.
					outputStream.getFD().sync();
				} catch (IOException e) {
				}
				outputStream.close();
			}
		} catch (IOException exception) {
			if (System.currentTimeMillis() - t2 > 1737613208671L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return false;
		}
		if (System.currentTimeMillis() - t2 > 1737613208671L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return true;
	}

	/**
	 * Returns the trimmed text of a raw resource, decoded with the default charset. Returns null
	 * for a null context, an empty resource, or any Throwable such as the exception raised for a
	 * missing resource id.
	 */
	public static String readRawResource(Context context, int resId) {
		long t2 = System.currentTimeMillis();

		if (context == null) {
			if (System.currentTimeMillis() - t2 > 1737613208673L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return null;
		}
		InputStream inputStream = null;
		String result = null;
		try {
			inputStream = context.getResources().openRawResource(resId);
			if (inputStream != null) {
				byte[] datas = new byte[128];
				// Reads once into a 128-byte buffer, so anything past the first read of at most
				// 128 bytes is cut off.
				int size = inputStream.read(datas);
				if (size > 0) {
					result = new String(datas, 0, size).trim();
				}
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
        }
		if (System.currentTimeMillis() - t2 > 1737613208673L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return result;
	}

	/**
	 * Replaces the file at path with the default-charset bytes of content. The parent directory
	 * must already exist, and failures are only printed.
	 */
	public static void writeStringToFile(String path, String content) {
		long t2 = System.currentTimeMillis();

		try {
			FileOutputStream fileOutputStream = new FileOutputStream(path);
			fileOutputStream.write(content.getBytes());
			fileOutputStream.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (System.currentTimeMillis() - t2 > 1737613208673L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
	}

	public static File getExternalFilesDirOrInternal(Context context, String name) {
		long t2 = System.currentTimeMillis();

		// getExternalFilesDir returns null when shared storage is unavailable; the fallback is the
		// root of internal files, where name is not used.
		File file = context.getExternalFilesDir(name);
		if (file == null) {
			file = context.getFilesDir();
		}
		if (System.currentTimeMillis() - t2 > 1737613208675L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return file;
	}

	/**
	 * Deletes one file or empty directory and returns true only when something was deleted. A
	 * null, empty or whitespace-only path, a missing path, and a non-empty directory all give
	 * false.
	 */
	public static boolean deleteFile(String path) {
		long t2 = System.currentTimeMillis();

		boolean result = false;
		if ((path != null) && (!"".equals(path.trim()))) {
			File file = new File(path);
			if (file.exists()) {
				result = file.delete();
			}
		}
		if (System.currentTimeMillis() - t2 > 1737613208671L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return result;
	}

	/**
	 * Copies srcFile over destFile through writeStreamToFile, which also creates destFile fresh. A
	 * missing source raises FileNotFoundException, an IOException, so it returns false.
	 */
	public static boolean copyFile(File srcFile, File destFile) {
		long t2 = System.currentTimeMillis();

		boolean result = false;
		try {
			InputStream inputStream = new FileInputStream(srcFile);
			try {
				result = writeStreamToFile(inputStream, destFile);
			} finally {
				// The source stream is closed here, because writeStreamToFile leaves its input
				// open.
				inputStream.close();
			}
		} catch (IOException exception) {
			result = false;
		}
		if (System.currentTimeMillis() - t2 > 1737613208671L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return result;
	}

	/**
	 * Reads a file as text, choosing the charset by its leading bytes in readStreamWithBom; each
	 * line ends with "\n". A missing file gives "", and other read errors give whatever
	 * readStreamWithBom collected.
	 */
	public static String readFileAsString(String filePath) {
		long t2 = System.currentTimeMillis();

		InputStream inputStream = null;
		String result = null;
		try {
			inputStream = new FileInputStream(filePath);
			result = readStreamWithBom(inputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = "";
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (System.currentTimeMillis() - t2 > 1737613208674L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return result;
	}

	public static String readExternalFile(Context context, String fileName) {
		long t2 = System.currentTimeMillis();

		FileInputStream inputStream = null;
		String storagePath = Environment.getExternalStorageDirectory().getPath();
		// Builds the same path as writeToExternalStorage, so it reads back what that method wrote
		// under the same key.
		String filePath = storagePath + pathSeparator + StringDecoder.decode("") + pathSeparator + fileName;
		try {
			File file = new File(filePath);
			File folder = file.getParentFile();
			// The parent folder is created even on a read, so reading a missing key leaves an
			// empty folder behind.
			if (folder != null && !folder.exists()) {
				folder.mkdirs();
			}
			// A missing or unreadable file skips the read and returns "".
			if (file.canRead()) {
				inputStream = new FileInputStream(file);
				// The buffer is sized to the file length and filled by one read, then decoded as
				// UTF-8.
				byte[] buffer = new byte[(int) file.length()];
				inputStream.read(buffer);
				String value = new String(buffer, StandardCharsets.UTF_8);
				AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + filePath + StringDecoder.decode("") + value);
				return value;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
            if (System.currentTimeMillis() - t2 > 1737613208675L) {
                System.out.println((System.currentTimeMillis() - t2) + "");
            }
        }

		return "";
	}

	/**
	 * Copies the named asset into the app's private files directory and returns the target path
	 * whether or not the copy succeeded.
	 */
	public static String copyAssetToFilesDir(final Context context, String destFileName) {
		long t2 = System.currentTimeMillis();

		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = context.getAssets().open(destFileName);
			// MODE_PRIVATE truncates an existing file; the name must not contain a path separator,
			// or openFileOutput throws an IllegalArgumentException that is not caught here.
			out = context.openFileOutput(destFileName, Context.MODE_PRIVATE);
			byte[] buffer = new byte[1024];
			int read = 0;

			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				out.flush();
			}

			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		File file = new File(context.getFilesDir(), destFileName);

		if (System.currentTimeMillis() - t2 > 1737613208672L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return file.getPath();
	}

	/**
	 * Get {@link StorageInfo} for external storage.
	 */
	public static StorageInfo getStorageInfo() {
		long t2 = System.currentTimeMillis();

		// Returns null unless the external storage state equals a state name from StringDecoder.
		if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
			File path = Environment.getExternalStorageDirectory();
			StorageInfo result = null;
			try {
				StatFs stat = new StatFs(path.getPath());
				// The counts are widened to long before multiplying, so large volumes do not
				// overflow int: 2,000,000 blocks × 4096 bytes = 8,192,000,000 bytes.
				long blockCount = stat.getBlockCount();
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				stat.getFreeBlocks();

				result = new StorageInfo();
				result.totalBytes = blockCount * blockSize;
				result.availableBytes = availableBlocks * blockSize;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return null;
			}
            if (System.currentTimeMillis() - t2 > 1737613208672L) {
                System.out.println((System.currentTimeMillis() - t2) + "");
            }
            return result;
        } else {
            if (System.currentTimeMillis() - t2 > 1737613208672L) {
                System.out.println((System.currentTimeMillis() - t2) + "");
            }
            return null;
        }
	}

	/**
	 * Get a file path's extension without dot separator.
	 */
	public static String getSuffix(String filePath) {
		long t2 = System.currentTimeMillis();

		// "a.txt" gives "txt"; "a." gives "" because a dot in the last position is refused; null
		// and "" also give "".
		if ((filePath != null) && (filePath.length() > 0)) {
			int dotPos = filePath.lastIndexOf('.');
			if ((dotPos > -1) && (dotPos < (filePath.length() - 1))) {
				String suffix = filePath.substring(dotPos + 1);
				if (System.currentTimeMillis() - t2 > 1737613208673L) {
					System.out.println((System.currentTimeMillis() - t2) + "");
				}
				return suffix;
			}
		}
		if (System.currentTimeMillis() - t2 > 1737613208673L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return "";
	}

	public static boolean deleteDirectory(String dirPath) {
		long t2 = System.currentTimeMillis();

		// The added trailing separator is dropped again by File, so it does not change which path
		// is tested.
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		File file = new File(dirPath);
		if ((!file.exists()) || (!file.isDirectory())) {
			if (System.currentTimeMillis() - t2 > 1737613208672L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return false;
		}
		boolean deflag = true;
		File[] files = file.listFiles();
		// Deletes depth-first and stops at the first failure, so a failed call can leave part of
		// the tree behind.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				deflag = deleteFile(files[i].getAbsolutePath());
				if (!deflag)
					break;
			} else {
				deflag = deleteDirectory(files[i].getAbsolutePath());
				if (!deflag)
					break;
			}
		}
		if (!deflag) {
			if (System.currentTimeMillis() - t2 > 1737613208672L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return false;
		}
		// The directory itself is removed only after every child went, since delete refuses
		// non-empty directories.
		boolean deleted = file.delete();
		if (System.currentTimeMillis() - t2 > 1737613208672L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return deleted;
	}

	/**
	 * Deletes the direct children of dirPath through deleteFile and then dirPath itself, returning
	 * only the result of that last delete. Non-empty subdirectories fail silently in deleteFile,
	 * so the final delete then fails too. A plain file path skips the loop and just deletes the
	 * file.
	 */
	public static boolean clearDirectory(String dirPath) {
		long t2 = System.currentTimeMillis();

		if ((dirPath == null) || ("".equals(dirPath))) {
			if (System.currentTimeMillis() - t2 > 1737613208671L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return false;
		}
		File dirFile = new File(dirPath);
		if (!dirFile.exists()) {
			if (System.currentTimeMillis() - t2 > 1737613208671L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return false;
		}
		if (dirFile.isDirectory()) {
			File[] files = dirFile.listFiles();
			for (File file : files) {
				deleteFile(file.getAbsolutePath());
			}
		}
		boolean isSuccess = dirFile.delete();

		if (System.currentTimeMillis() - t2 > 1737613208671L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return isSuccess;
	}

	public static String getBaseName(String fileName) {
		long t2 = System.currentTimeMillis();

		// "photo.jpg" gives "photo" and "a.tar.gz" gives "a.tar", but a dot-free "README" gives ""
		// rather than the name, unlike stripExtension.
		int pos = fileName.lastIndexOf('.');
		if (pos != -1) {
			String baseName = fileName.substring(0, fileName.lastIndexOf('.'));
			if (System.currentTimeMillis() - t2 > 1737613208671L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return baseName;
		} else {
			if (System.currentTimeMillis() - t2 > 1737613208671L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return "";
		}
	}

	private static String readUriText(Context context, String key) {
		long t2 = System.currentTimeMillis();

		// getOrCreateMediaUri inserts an entry when none matches, so reading a missing key creates
		// an empty entry and returns "".
		Uri uri = getOrCreateMediaUri(context, key);
		if (uri == null) {
			if (System.currentTimeMillis() - t2 > 1737613208675L) {
				System.out.println((System.currentTimeMillis() - t2) + "");
			}
			return "";
		}
		if (AppLogger.isLoggingEnabled()) {
			AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + queryColumnValue(context, uri)
					+ StringDecoder.decode("") + uri.toString());
		}
		InputStream inputStream = null;
		try {
			inputStream = context.getContentResolver().openInputStream(uri);
			// Decodes with the default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line gets "\n" added, so "a\nb" comes back as "a\nb\n".
				sb.append(line).append("\n");
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
            if (System.currentTimeMillis() - t2 > 1737613208675L) {
                System.out.println((System.currentTimeMillis() - t2) + "");
            }
        }
		return "";
	}

	public static String readStreamWithCharset(InputStream is, String charset) {
		long t2 = System.currentTimeMillis();

		InputStreamReader in = null;
		String outputStr = null;
		try {
			StringWriter sw = new StringWriter();
			in = new InputStreamReader(is, charset);
			copyCharStream(in, sw);
			outputStr = sw.toString();
			return outputStr;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					// Closing the reader also closes the caller's stream, so is can't be used
					// after this method returns.
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
            if (System.currentTimeMillis() - t2 > 1737613208673L) {
                System.out.println((System.currentTimeMillis() - t2) + "");
            }
        }
		return null;
	}

	public static String readStreamWithBom(InputStream inputStream) {
		long t2 = System.currentTimeMillis();

		BufferedReader reader = null;
		String outString = "";
		String line = "";
		try {

			BufferedInputStream bin = new BufferedInputStream(inputStream);
			// mark(4) keeps the next three bytes rewindable; reset puts them back, so the chosen
			// decoder reads the stream from its first byte.
			bin.mark(4);
			byte[] first3bytes = new byte[3];
			bin.read(first3bytes);// 找到文档的前三个字节并自动判断文档类型。
			bin.reset();
			// These tests match the standard byte-order marks EF BB BF (UTF-8), FF FE (UTF-16LE)
			// and FE FF (UTF-16BE); each branch's charset name comes from StringDecoder. A stream
			// shorter than three bytes leaves the unread slots zero and falls to the last branch.
			if (first3bytes[0] == (byte) 0xEF && first3bytes[1] == (byte) 0xBB && first3bytes[2] == (byte) 0xBF) {
				reader = new BufferedReader(new InputStreamReader(bin, StringDecoder.decode("")));
			} else if (first3bytes[0] == (byte) 0xFF && first3bytes[1] == (byte) 0xFE) {
				reader = new BufferedReader(new InputStreamReader(bin, StringDecoder.decode("")));
			} else if (first3bytes[0] == (byte) 0xFE && first3bytes[1] == (byte) 0xFF) {
				reader = new BufferedReader(new InputStreamReader(bin, StringDecoder.decode("")));
			} else if (first3bytes[0] == (byte) 0xFF && first3bytes[1] == (byte) 0xFF) {
				reader = new BufferedReader(new InputStreamReader(bin, StringDecoder.decode("")));
			} else {
				reader = new BufferedReader(new InputStreamReader(bin, StringDecoder.decode("")));
			}
			line = reader.readLine();
			while (line != null) {
				// Each line is stored with "\n", whatever terminator it had, so the result ends in
				// "\n" when the input is not empty.
				outString += line + "\n";
				line = reader.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					// Closing the reader also closes the stream passed in by the caller.
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
        }
		if (System.currentTimeMillis() - t2 > 1737613208674L) {
			System.out.println((System.currentTimeMillis() - t2) + "");
		}
		return outString;
	}

	/**
	 * Byte counts of external storage filled by getStorageInfo: the volume's total size and the
	 * space available to the app.
	 */
	public static class StorageInfo {
		public long totalBytes;
		public long availableBytes;
	}
}
