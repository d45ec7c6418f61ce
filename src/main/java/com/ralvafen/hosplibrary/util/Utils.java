/*
 * Static Android helpers covering SDK version checks, cache directory selection, timestamp
 * formatting, MD5 hex hashing, URL templating and encoding, reflection lookups, and small file
 * reads and writes. The cache helpers are layered: getDiskCacheDir and the two-argument
 * getExternalCacheDir both start from the one-argument getExternalCacheDir, which depends on
 * hasFroyo and CACHE_DIR. formatDate hands short intervals to getTime, getExt relies on isURL, and
 * getClassObject builds on getClass. The only shared state is the mutable CACHE_DIR field, which
 * is read each time the fallback cache path is built.
 */
package com.ralvafen.hosplibrary.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.jl.util.Logger;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	/**
	 * Public and non-final, so reassigning it changes where later fallback calls to
	 * getExternalCacheDir put files, relative to the external storage root.
	 */
	public static String CACHE_DIR = "/cache";

	private static final String TAG = "Utils";

	/**
	 * Private constructor, so the class cannot be instantiated and is used only through its static
	 * members.
	 */
	private Utils () {
	}

	public static boolean hasFroyo () {
		// Can use static final constants like FROYO, declared in later versions
		// of the OS since they are inlined at compile time. This is guaranteed behavior.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	public static boolean hasGingerbread () {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean hasHoneycomb () {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean hasHoneycombMR1 () {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}

	public static boolean hasJellyBean () {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * Prefers the context's own external cache directory. If that is unavailable (API below FROYO,
	 * or the call returns null), it builds external storage root + CACHE_DIR and creates it when
	 * missing, so callers always get a non-null File.
	 */
	public static File getExternalCacheDir (Context context) {
		if (hasFroyo()) {
			File file = context.getExternalCacheDir();
			if (file != null) {
				return file;
			}
		}

		// Before Froyo we need to construct the external cache dir ourselves
		final String cacheDir = CACHE_DIR;
		File file = new File(Environment.getExternalStorageDirectory().getPath() +
				cacheDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * Below GINGERBREAD there is no platform query, so storage is assumed to be removable;
	 * getDiskCacheDir then falls back to internal storage unless media is mounted.
	 */
	public static boolean isExternalStorageRemovable () {
		if (hasGingerbread()) {
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	/**
	 * Appends path as a subdirectory under the external cache and creates it with mkdirs; nested
	 * values such as "img/thumbs" create every level.
	 */
	public static File getExternalCacheDir (Context context, String path) {
		File file = new File(getExternalCacheDir(context).getPath() + File.separator + path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public static String getDiskCacheDir (Context context, String uniqueName) {
		// Check if media is mounted or storage is built-in, if so, try and use cache dir on external storage.
		// Otherwise use internal cache dir
		File file;
		// External storage is used when it is mounted, or when it is built in (not removable) even
		// if the state is not MEDIA_MOUNTED.
		boolean externalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
				!isExternalStorageRemovable();
		if (externalStorageAvailable) {
			file = getExternalCacheDir(context);
			if (!file.exists()) {
				file.mkdirs();
			}
			// Even a mounted directory may be read-only, so an unwritable one falls back to the
			// internal cache directory.
			if (!file.canWrite()) {
				file = context.getCacheDir();
			}
		} else {
			file = context.getCacheDir();
		}

		// uniqueName is always appended under whichever base was chosen, and the result is created
		// if missing; the absolute path is returned.
		file = new File(file.getPath() + File.separator + uniqueName);
		if (!file.exists()) {
			file.mkdirs();
		}

		return file.getAbsolutePath();
	}

	/**
	 * Applies the same availability rule as getDiskCacheDir, for callers that only need the yes/no
	 * answer.
	 */
	public static boolean isAvailableExternalStorage () {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
				!isExternalStorageRemovable();
	}

	/**
	 * Compares the calendar year and the day of the year of the timestamp with the current time. A
	 * different year shows the date with the year, an earlier day this year shows only the date,
	 * and today shows only the time.
	 */
	public static String formatTimeStampString (Context context, long when, boolean fullFormat) {
		Time then = new Time();
		then.set(when);
		Time now = new Time();
		now.setToNow();

		// Basic settings for formatDateTime() we want for all cases.
		int format = DateUtils.FORMAT_ABBREV_ALL
				| DateUtils.FORMAT_NO_NOON_MIDNIGHT
				| DateUtils.FORMAT_CAP_AMPM;

		// If the message is from a different year, show the date and year.
		if (then.year != now.year) {
			format |= DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
		} else if (then.yearDay != now.yearDay) {
			// If it is from a different day than today, show only the date.
			format |= DateUtils.FORMAT_SHOW_DATE;
		} else {
			// Otherwise, if the message is from today, show the time.
			format |= DateUtils.FORMAT_SHOW_TIME;
		}

		// If the caller has asked for full details, make sure to show the date
		// and time no matter what we've determined above (but still make showing
		// the year only happen if it is a different year from today).
		if (fullFormat) {
			// fullFormat adds date and time to whatever was chosen above, but never adds the year
			// on its own.
			format |= DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
		}

		return DateUtils.formatDateTime(context, when, format);
	}

	/**
	 * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
	 * charset, or null if hashing throws.
	 */
	public static String md5 (String desc) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] result = digest.digest(desc.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : result) {
				// Masking with 0xff makes negative bytes unsigned; for example, byte -1 becomes
				// 255, which prints as "ff".
				int number = b & 0xff;
				String str = Integer.toHexString(number);
				// Single hex digits are zero-padded so every byte takes two characters; 10 becomes
				// "0a", not "a".
				if (str.length() == 1) {
					sb.append("0" + str);
				} else {
					sb.append(str);
				}
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isURL (String url) {
		return !(url == null || !(url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")));
	}

	public static void callPhone (Context context, String phoneNumber) {
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
	}

	/**
	 * Input is expected as "yyyy-MM-dd HH:mm:ss". If it fails to parse, the original string is
	 * returned unchanged.
	 */
	public static String formatDate (String sDate) {
		String sdf = "yyyy-MM-dd HH:mm:ss";
		DateFormat formatter = new SimpleDateFormat(sdf);
		String result = sDate;
		try {
			Date date = formatter.parse(sDate);
			int i = (int) ((System.currentTimeMillis() - date.getTime()) / 1000);
			// Only times strictly between 0 and 3600 seconds in the past get the relative form.
			// For example, 90 seconds ago goes to getTime(90), while future times and times an
			// hour or more old are re-formatted in the input pattern.
			if (i < 60 * 60 && i > 0) {
				result = getTime(i);
			} else {
				result = formatter.format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns an empty string if the package lookup fails.
	 */
	public static String getAppVersion (Context context) {
		String packageName = context.getPackageName();
		String version = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	/**
	 * Converts seconds to whole minutes, rounding any remainder up: 61 gives 2, 120 gives 2, 59
	 * gives 1. A fixed suffix is appended after the number.
	 */
	public static String getTime (int second) {
		if (second % 60 > 0) {
			second = second / 60 + 1;
		} else {
			second = second / 60;
		}
		return second + "分钟前";
	}

	public static String getExt (String path) {
		if (isURL(path)) {
			int i = path.lastIndexOf("?");
			if (i > 0) {
				path = path.substring(0, i);
			}

			i = path.lastIndexOf("/");
			if (i > 0) {
				path = path.substring(i + 1, path.length());
			}
		}

		String ext = "";
		int i = path.lastIndexOf(".");
		// Requiring i > 0 means a name that only starts with a dot, such as ".nomedia", yields "",
		// as does a name with no dot.
		if (i > 0) {
			ext = path.substring(i + 1, path.length());
		}
		return ext;
	}

	/**
	 * Writes the bitmap as JPEG at quality 100 into the "ilook" folder of external storage, named
	 * after the last path segment of filePath. That folder must already exist; any exception is
	 * printed and the method returns normally.
	 */
	public static void saveFiles (Bitmap bitmap, String filePath) {
		try {
			File f = new File(Environment.getExternalStorageDirectory().getPath() + "/ilook/" +
					filePath.substring(filePath.lastIndexOf("/") + 1));

			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the string to a private file in the app's internal storage.
	 */
	public static boolean saveToRam (Context mContext, String fileContents, String fileName) {
		BufferedOutputStream bos = null;
		try {
			FileOutputStream fos = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
			bos = new BufferedOutputStream(fos, 8 * 1024);
			bos.write(fileContents.getBytes());
			bos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Returns null for a null or blank name, or when the class cannot be loaded.
	 */
	public static Class<?> getClass (String className) {
		Class<?> ex = null;

		if (className != null && !className.trim().equals("")) {
			try {
				ex = Class.forName(className);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ex;
	}

	/**
	 * Instantiates through newInstance, which needs an accessible no-argument constructor; returns
	 * null if the class is not found or construction throws.
	 */
	public static Object getClassObject (String className) {
		Class<?> ex = getClass(className);
		Object object = null;
		if (ex != null) {
			try {
				object = ex.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return object;
	}

	/**
	 * Looks only at public methods, including inherited ones; returns null when there is no match.
	 */
	public static Method getMethod (Class<?> cls, String methodName, Class<?>[] paramtypes) {
		Method method = null;
		try {
			method = cls.getMethod(methodName, paramtypes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return method;
	}

	/**
	 * Fills "{key}" placeholders in the URL from param and removes each key it uses from the
	 * caller's map. Keys left over are appended as extra query parameters. Query order then
	 * follows HashMap iteration, not input order, and null is returned if the result is not a
	 * valid URL.
	 */
	public static String getUrl (String url, Map<String, String> param) {
		try {
			if (param != null) {
				Pattern pattern = Pattern.compile("\\{([^\\{\\}]+)\\}");
				Matcher m = pattern.matcher(url);
				while (m.find()) {
					String key = m.group(1);
					if (param.containsKey(key)) {
						// 将参数键名替换为参数值
						url = url.replace("{" + key + "}",
								param.get(key));

						// 删除参数键值对
						param.remove(key);
					}
				}
			}

			// 获取所有参数
			Map<String, String> params = new HashMap<String, String>();
			String query = (new URL(url)).getQuery();
			if (query != null) {
				String[] qus = query.split("&");
				for (String qu : qus) {
					String[] kv = qu.split("=");
					String paramName = kv[0];
					String paramValue = kv.length > 1 ? kv[1] : "";

					// 替换 {paramName} 为参数值
					Matcher m = Pattern.compile("\\{([^\\{\\}]+)\\}").matcher(paramValue);
					// A query value containing a placeholder is replaced as a whole. If its key is
					// not in param the value becomes empty, so "q={x}" with no x gives "q=".
					if (m.find()) {
						String key = m.group(1);
						// unresolved placeholders become empty values
						paramValue = "";
						if ((param != null) && param.containsKey(key)) {
							// 将参数键名替换为参数值
							paramValue = param.get(key);

							// 删除参数键值对
							param.remove(key);
						}
					}

					params.put(paramName, paramValue);
				}
			}

			// Keys still in param at this point were not consumed by any placeholder, so they
			// become new query parameters.
			if (param != null) {
				for (String key : param.keySet()) {
					params.put(key, param.get(key));
				}
			}

			// 去除参数
			int i = url.indexOf('?');
			if (i > 0) {
				url = url.substring(0, i);
			}

			StringBuilder builder = new StringBuilder(url);
			String separator = null;
			for (String key : params.keySet()) {
				if (separator == null) {
					separator = "?";
				} else {
					separator = "&";
				}

				builder.append(separator);
				builder.append(key + "=" + params.get(key));
			}
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Compares dot-separated numeric parts from left to right: "1.10" against "1.9" returns 1.
	 * When the shared parts are equal, the longer version wins, so "1.2.1" against "1.2" returns
	 * 1. A non-numeric part makes parseInt throw NumberFormatException.
	 */
	public static int compareVersion (final String v_target, final String v_reference) {
		String[] vals = v_target.split("\\.");
		String[] vals1 = v_reference.split("\\.");

		int i = 0;
		final int minLength = vals.length > vals1.length ? vals1.length : vals.length;

		while (i < minLength) {
			final int a = Integer.parseInt(vals[i]);
			final int b = Integer.parseInt(vals1[i]);
			if (a == b) {
				i++;
			} else {
				return a > b ? 1 : -1;
			}
		}
		if (vals.length == vals1.length) {
			return 0;
		} else {
			return vals.length > vals1.length ? 1 : -1;
		}
	}

	/**
	 * 把url转成utf8编码
	 */
	@SuppressWarnings("null")
	public static String encodeUrl (String path) {
		StringBuffer url = null;
		try {
			final URL u = new URL(path);
			url = new StringBuffer(u.getProtocol());
			url.append("://");
			url.append(u.getHost());
			if (u.getPort() > 0) {
				url.append(":");
				url.append(u.getPort());
			}

			// path
			final String entirePath = u.getPath();
			// Records a trailing slash before splitting, because split drops empty trailing
			// segments and would otherwise lose it.
			final String lastSeparator = entirePath.endsWith("/") ? "/" : "";
			final String[] pathes = entirePath.split("/");
			for (final String value : pathes) {
				if (!value.equals("")) {
					url.append("/");
					// Each non-empty segment is encoded separately so its own slashes stay
					// literal; URLEncoder turns spaces into "+", so "/a b/" becomes "/a+b/".
					url.append(URLEncoder.encode(value, "UTF-8"));
				}
			}

			url.append(lastSeparator);

			// parse params
			if (u.getQuery() != null) {
				url.append("?");

				final String[] params = u.getQuery().split("&");
				String separator = null;
				// The first separator is empty because "?" was already appended. Keys are copied
				// as-is and only values are encoded; a parameter without "=" keeps no "=".
				for (int i = params.length, j = 0; j < i; j++) {
					final String param = params[j];
					final String[] kv = param.split("=");
					if (kv.length >= 1) {
						final String key = kv[0];
						final String val = kv.length > 1 ? kv[1] : null;

						if (separator == null) {
							separator = "";
						} else {
							separator = "&";
						}

						url.append(separator);
						url.append(key);
						if (val != null) {
							url.append("=");
							url.append(URLEncoder.encode(val, "UTF-8"));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the URL cannot be parsed at all, the original path is returned.
		return url == null ? path : url.toString();
	}

	public static String getStringFromFile (File f) {
		FileInputStream input = null;
		BufferedReader reader = null;
		try {
			input = new FileInputStream(f);

			reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
			StringBuilder builder = new StringBuilder();
			String line = null;
			// readLine strips line terminators, so the lines are joined with no separator between
			// them.
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			return builder.toString();
		} catch (Exception e) {
			Logger.e(TAG, e);
		} finally {
			StreamUtil.Release(input);
			StreamUtil.Release(reader);
		}
		return null;
	}

	/**
	 * 是否未定位到？未定位到时纬经值为０
	 */
	public static boolean canNotLocated (String latitude, String longitude) {
		if (TextUtils.isEmpty(latitude) ||
				TextUtils.isEmpty(longitude) ||
				"0".equals(latitude) ||
				"0".equals(longitude)) {
			return true;
		}
		return false;
	}
}
