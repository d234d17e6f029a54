/*
 * Static Android helpers that read the app's own version, build a device identifier, convert
 * between dp and pixels, find installed apps that accept shared images, check storage state and
 * free space, measure text width, and resolve storage folders. For storage, the app-specific
 * external files directory is preferred. When it is unavailable, the code falls back to a
 * configured path plus a "Show" subfolder, and createFolder makes missing folders on demand.
 * Several methods take no Context and reach the application context through
 * SmsApplication.getContext().
 */
package com.system.xsix.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.system.esealarm.R;
import com.system.xsix.SmsApplication;
import com.system.xsix.core.ConfigurationManager;

import java.io.File;
import java.util.List;

public final class SystemUtil
{
	private static final String TAG = "SystemUtil";

	private static final String PICTURE_FOLDER_NAME = "Picture";
	private static final String SHOW_FOLDER_NAME = "Show";

	private static final String MEDIA_FOLDER_NAME = "Media";
	private static final String BIN_FOLDER_NAME = "Bin";

	private static final String THUMB_PREFFIX = "thumb_";

	private static final String FRAME_PREFFIX = "frame_";

	public static final String FILTER_PREFFIX = "filter_";

	private static final String SHARE_PREFFIX = "share_";

	private static final String AD_BIN_FILE_NAME = "ad.bin";
	private static final String LOG_NAME = "showEvent.bin";
	private static final String LOG_OLD_NAME = "oldshowEvent.bin";

	public static final String ARRIVAL_CITY_PIC = "arrival_city_def_pic.png";
	public static final String SPLASH_FILE_NAME = "splash.jpg";
	public static final String INLINEDIALOG_GIF_NAME = "inlinedialog.gif";
	public static final String INLINE_BANNER_IMG_NAME = "inlinedialog.gif";
	public static final String INLINE_SHARE_IMG_NAME = "inlineshare";
	private static final String IMAGE_CACHE_FOLDER_NAME = ".image_cache";

	/**
	 * 获得滤镜显示名称
	 */
	public static String getFilterName()
	{
		// Produces "filter_<current millis>.jpg", so two calls in the same millisecond yield the
		// same name.
		return FILTER_PREFFIX + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * 获取应用程序版本名称
	 * 
	 * @return 当前应用的版本名称
	 */
	public static String getAppVersionName(Context context)
	{
		return getAppVersion(context).versionName;
	}

	/**
	 * 获取应用程序版本号
	 * 
	 * @param context
	 */
	public static int getAppVersionCode(Context context)
	{
		return getAppVersion(context).versionCode;
	}

	/**
	 * Looks up this app's own package with flags 0, so no extra package details are requested; if
	 * the lookup throws, the trace is printed and null is returned.
	 */
	private static PackageInfo getAppVersion(Context context)
	{
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try
		{
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
			        0);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return packInfo;
	}

	/**
	 * 获取手机的唯一标识
	 */
	public static String getDeviceId()
	{
		TelephonyManager mTelephonyManager = (TelephonyManager) SmsApplication
		        .getContext().getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = mTelephonyManager.getDeviceId();// 硬件设备ID
		String androidId = Settings.Secure.getString(SmsApplication.getContext()
		        .getContentResolver(), Settings.Secure.ANDROID_ID);// 系统当前的ANDROID_ID
		// With no hardware ID, the Android ID is used alone, and the result may still be null.
		// Otherwise the Android ID is appended when present.
		if (deviceId == null)
		{
			deviceId = androidId;
		} else
		{
			if (androidId != null)
			{
				deviceId += androidId;
			}
		}
		return deviceId;
	}

	/**
	 * 根据手机的分辨率从DP单位转成PX(像素)
	 */
	public static int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest value for positive input; for
		// example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率将PX(像素)转成DP
	 */
	public static int px2dip(Context context, float pxValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// For example, 5px at density 1.5 gives 3.33 + 0.5 = 3.83, which truncates to 3dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Returns false only for the four listed package names and true for anything else, including
	 * null.
	 */
	private static boolean filterSpecialPlatform(String packageName) {
		return !("com.sina.weibo".equals(packageName)
				|| "com.tencent.WBlog".equals(packageName)
				|| "com.tencent.mm".equals(packageName)
				|| "cn.yoho.show".equals(packageName));
	}

	/**
	 * 获取可分享图片的已安装apps
	 * */
	public static List<ResolveInfo> getShareApps(Context context) {
		// Finds activities that accept ACTION_SEND for any image MIME type; every isInstall* check
		// below scans this list.
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("image/*");
		PackageManager pManager = context.getPackageManager();
		return pManager.queryIntentActivities(intent, 0);
	}
	
	/**
	 * True only if one of the image share targets belongs to the exact package name
	 * "com.tencent.mm".
	 */
	public static boolean isInstallWechat(Context mContext){
		List<ResolveInfo> resolveList= getShareApps(mContext);
		if (resolveList.size() > 0) {
			for(ResolveInfo info : resolveList) {
				if("com.tencent.mm".equals(info.activityInfo.packageName)){
					return true;
				}
			}
		}
		return false;
	}
	
	public static boolean isInstallSina(Context mContext){
		List<ResolveInfo> resolveList= getShareApps(mContext);
		if (resolveList.size() > 0) {
			for(ResolveInfo info : resolveList) {
				if("com.sina.weibo".equals(info.activityInfo.packageName)){
					return true;
				}
			}
		}
		return false;
	}
	
	public static void scanPhotos(Context context, String filePath) {  
        // Broadcasts a request for the media scanner to index the single file at filePath, so it
        // appears to media apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
        File file = new File(filePath);  
        Uri contentUri = Uri.fromFile(file);  
        mediaScanIntent.setData(contentUri);  
        context.sendBroadcast(mediaScanIntent);  
    }  
	
	public static boolean isInstallTXWB(Context mContext){
		List<ResolveInfo> resolveList= getShareApps(mContext);
		if (resolveList.size() > 0) {
			for(ResolveInfo info : resolveList) {
				if("com.tencent.WBlog".equals(info.activityInfo.packageName)){
					return true;
				}
			}
		}
		return false;
	}
	
	public static boolean ExistSDCard() 
	{
		// Only the fully mounted state counts, so read-only or absent storage returns false.
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) 
		{
			return true;
		} 
		else
		{
			return false;
		}
	}
	public static boolean isEnoughMem()
	{
		File path = Environment.getDataDirectory();  
		StatFs stat = new StatFs(path.getPath());  
		long blockSize = stat.getBlockSize();  
		long availableBlocks = stat.getAvailableBlocks();  
		// The threshold is 10 MiB (10,485,760 bytes); both operands are long, so the product of
		// block size and block count does not overflow int.
		if(availableBlocks*blockSize >= 1024*1024*10)
		{
			return true;
		}  
		else
		{
			return false;
		}
	}
	 
	public static boolean isEnoughSd()
	{
		File sdcardDir =Environment.getExternalStorageDirectory();  
		StatFs sf = new StatFs(sdcardDir.getPath());  
		long blockSize = sf.getBlockSize();  
		long freeBlocks = sf.getAvailableBlocks();  
		if(blockSize*freeBlocks >= 1024*1024*10)
		{
			return true;
		}  
		else
		{
			return false;
		}

	} 
	
	/**
	 * Counts each character below 0x80 as width 1 and every other character as width 2; for
	 * example, two ASCII letters plus one CJK character give 4. A null string gives 0.
	 */
	public static int length(String s) {
		if(s==null)
			return 0;
		int len = 0;
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			len++;
			if (!isLetter(c[i])) {
				len++;
			}
		}
		return len;
	}

	public static String getSubText(String s) {
		StringBuilder sb = new StringBuilder();
		int len = 0;
		boolean isOutOf = false;
		// The running width only grows, so once it passes 40 every later character is dropped. For
		// example, 25 wide characters keep the first 20 (width 40) and then get "..." appended. s
		// must not be null.
		for (char a : s.toCharArray()) {
			len++;
			if (!isLetter(a))
				len++;
			if (len <= 40) {
				sb.append(a);
			} else {
				isOutOf = true;
			}
		}
		return isOutOf ? sb.toString() + "..." : sb.toString();
	}

	public static boolean isLetter(char c) {
		int k = 0x80;
		// Integer division by 0x80 is zero exactly when the char code is below 128, the ASCII
		// range.
		return c / k == 0 ? true : false;
	}
	
	public static File getImageCacheDirectory() {
		return createFolder(getApplicationStorageDirectory(), IMAGE_CACHE_FOLDER_NAME);
	}
	/**
	 * store the data and media for application, sdcard is first
	 * 
	 * @return the directory to store the application data
	 */
	public static File getApplicationStorageDirectory()
	{
		// getExternalFilesDir returns null when external storage is not available, which triggers
		// the configured-path fallback.
		File externalStorageDirectory = getSDDataStorageDirectory();
		File result;
		if (externalStorageDirectory != null)
			result = externalStorageDirectory;
		else
			result = getSDRootStorageDirectory();
		return result;
	}
	public static File getSDDataStorageDirectory()
	{
		return SmsApplication.getContext().getExternalFilesDir(null);
	}
	
	/**
	 * Any failure while creating the folder is swallowed after a toast and a log entry, so the
	 * returned File may not exist.
	 */
	private static File createFolder(File parentDir, String folderName) {

		File f = new File(parentDir, folderName);
		try {
			if (!f.exists())
				FileUtil.forceMkdir(f);
		} catch (Throwable e) {
			UIUtil.showShortMessage(R.string.space_no_enough);
			Logger.i(TAG, "Unable to setup system folder", e);
		}
		return f;
	}
	public static File getSDRootStorageDirectory()
	{
		File result = null;
		// The folder comes from the "seed.prefs.storage.path" setting. On a RuntimeException the
		// setting is reset to its default, and the "Show" subfolder is created again under the new
		// path.
		String path = ConfigurationManager.instance().getString("seed.prefs.storage.path");
		File file = new File(path);
		try {
			return createFolder(file, SHOW_FOLDER_NAME);
		} catch (RuntimeException e) {
			// storage path is wrong, reset to the default one
			ConfigurationManager.instance().resetToDefault("seed.prefs.storage.path");

			path = ConfigurationManager.instance().getString("seed.prefs.storage.path");
			File file1 = new File(path);
			result = createFolder(file1, SHOW_FOLDER_NAME);
		}
		return result;
	}
	
	 /**
	 * 获取头像保存文件
	 */
	public static File getAvatorPath(){
		// Only the Media folder is created here; the returned "img_<millis>.jpg" file itself is
		// not.
		String fileName =  "img_" + System.currentTimeMillis() + ".jpg";
		return new File(getMediaDirectory(), fileName);
	}
	/**
	 * Get the media folder in application storage folder.
	 * 
	 * @return {@link File} the media folder
	 */
	public static File getMediaDirectory()
	{
		// Media sits under whichever base getApplicationStorageDirectory chose, the external files
		// directory or the configured "Show" folder.
		return createFolder(getApplicationStorageDirectory(), MEDIA_FOLDER_NAME);
	}
}
