/*
 * Shared static constants for the app: cache folder paths, server addresses, language preference
 * keys and codes, buffer and timing values, and integer codes and counts for practice and question
 * types.
 */
package com.driver.nz;

import java.io.File;

public final class Constants {
	/**
	 * Built with the platform separator, so the relative path is correct on any file system.
	 */
	public static final String LIST_IMAGE_CACHDIR = "com.example.news"
			+ File.separator + "listImageCache";
	public static final String WEB_IMAGE_CACHDIR = "com.example.news"
			+ File.separator + "webImageCache";
	public static final String BASE_URL = "http://news.app.example/";
	/**
	 * Appended directly to BASE_URL, so it relies on that value's trailing slash.
	 */
	public static final String ARTICLE_START = BASE_URL
			+ "client/article/detail.htm";
	
	// language setting
	public static final String LANGUAGE_TYPE = "language_type";
	public static final String LANGUAGE_PREFS_NAME = "language_pre";
	/**
	 * Language choice codes run from 0 to 2.
	 */
	public static final int LANGUAGE_LOCAL = 0;
	public static final int LANGUAGE_SIMPLE_CHINESE = 1;
	public static final int LANGUAGE_EN = 2;
	
	/**
	 * 8 * 1024 gives 8192 bytes.
	 */
	public static final int BUFFER_SIZE = 8 * 1024;
	public static final int TIME_DIFF = 2000;

	// for feedback
	public static final String FEEDBACK_EMAIL = "feedback@mail.example";
	
	// 练习类型
	public static final int PRACTICE_TYPE_ORDER = 1;
	public static final int PRACTICE_TYPE_CATEGORY = 2;
	
	// 题目类型宏
	public static final int TYPE_SINGLE = 1;
	public static final int TYPE_MULTIPLE = 2;
	public static final int TYPE_JUDGE = 3;
	
	/* 版本字符串宏 */
	public static final String GET_GOOGLEPLAY_APK_SERVER_URL = "https://play.google.com/store/apps/details?id=";
	/**
	 * Goes after the package id that follows the "id=" ending of the URL above.
	 */
	public static final String GET_GOOGLEPLAY_APK_SERVER_URL_SUFFIX = "&referrer=utm_source%3Dtheme";
	
	/*练习种类宏定义*/
	public static final int CORE = 1;
	/**
	 * Category codes run from 1 to 8 with no gaps.
	 */
	public static final int BEHAVIOUR = 2;
	public static final int PARKING = 3;
	public static final int EMERGENCIES = 4;
	public static final int POSITION = 5;
	public static final int INTERSECTION = 6;
	public static final int THEORY = 7;
	public static final int SIGN = 8;
	/*各种题型总数*/
	public static final int CORE_NUM = 55;
	/**
	 * Each count pairs with the category code of the same prefix, so CORE_NUM above goes with
	 * CORE.
	 */
	public static final int BEHAVIOUR_NUM = 74;
	public static final int PARKING_NUM = 18;
	public static final int EMERGENCIES_NUM = 15;
	public static final int POSITION_NUM = 13;
	public static final int INTERSECTION_NUM = 46;
	public static final int THEORY_NUM = 27;
	public static final int SIGN_NUM = 44;	
}
