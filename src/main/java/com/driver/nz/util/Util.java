/*
 * Static helpers: codecs between separator-joined strings and lists, such as the "#" lists the
 * tests read from the stores, plus loading an asset picture, the screen width, opening the store
 * page and restarting the app. The codecs round-trip: join writes the separator only between
 * elements and stringToStringList splits on it literally, so [1,0,0] with "#" gives "1#0#0" and
 * reads back as [1,0,0].
 */
package com.driver.nz.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.driver.nz.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Util {

	/**
	 * Splits a stored string such as "1#0#0" into an int array. Null or empty gives null, which
	 * the screens read as "not answered".
	 */
	public static int[] StringToInt(String str, String separator) {
		// An empty list, from null or empty input, maps to null rather than to an empty array.
		List<Integer> list = StringToIntegerList(str, separator);
		if (list.isEmpty()) {
			return null;
		}
		int[] result = new int[list.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = list.get(i);
		}
		return result;
	}

	/**
	 * Null or empty gives an empty list that can be appended to.
	 */
	public static List<Integer> StringToIntegerList(String str, String separator) {
		List<Integer> list = new ArrayList<Integer>();
		for (String s : stringToStringList(str, separator)) {
			// trim allows spaces around a number; any part that isn't an integer, including the
			// empty part in "1##2", throws NumberFormatException.
			list.add(Integer.valueOf(s.trim()));
		}
		return list;
	}

	/**
	 * Null or empty gives an empty list; empty parts between separators are kept, so positions
	 * stay in place.
	 */
	public static List<String> stringToStringList(String str, String separator) {
		List<String> list = new ArrayList<String>();
		if (str == null || str.length() == 0) {
			return list;
		}
		// Pattern.quote makes the separator literal, so "|" or "." split as text rather than as
		// regex; limit -1 keeps trailing empties, so "a#" gives ["a", ""].
		for (String s : str.split(Pattern.quote(separator), -1)) {
			list.add(s);
		}
		return list;
	}

	public static String integerListToString(List<Integer> list, String separator) {
		return join(list, separator);
	}

	public static String stringListToString(List<String> list, String separator) {
		return join(list, separator);
	}

	/**
	 * Null or empty gives an empty string, which reads back as an empty list.
	 */
	private static String join(List<?> list, String separator) {
		StringBuffer sb = new StringBuffer();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Separator only between elements: [5] gives "5", [1,2] with "#" gives "1#2".
				if (i > 0) {
					sb.append(separator);
				}
				sb.append(list.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 * Decodes a picture from the app's assets, or gives null when it can't be read.
	 */
	public static Bitmap getImageFromAssetsFile(String fileName, Context context) {
		try {
			InputStream is = context.getAssets().open(fileName);
			Bitmap image = BitmapFactory.decodeStream(is);
			// decodeStream gives null for data it can't decode, and that null is passed on as
			// well.
			is.close();
			return image;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Opens the store page of packageName, or the web page when no store app answers. Called with
	 * the application context, so the activity starts in a new task.
	 */
	public static void startGooglePlayOrByBrowser(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		// A null resolve means no installed app takes market: URIs, so the web address built from
		// the two Constants parts is used instead.
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.GET_GOOGLEPLAY_APK_SERVER_URL
					+ packageName + Constants.GET_GOOGLEPLAY_APK_SERVER_URL_SUFFIX));
		}
		// Starting an activity from a non-activity context requires NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Starts the launcher activity again in a new task.
	 */
	public static void restartApplication(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// CLEAR_TOP with NEW_TASK finishes the activities above the launcher activity if it is
		// already in its task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
