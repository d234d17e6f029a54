/*
 * Keeps process-wide app configuration in static fields: screen metrics, version data, locale,
 * storage paths, push and UI flags, cached fonts, and a few flags persisted in SharedPreferences.
 * create must run with the Application before the screen, version and locale fields are read,
 * because until then they hold 0 or null. The storage paths are filled separately by
 * setRootFilesDir. Fonts load lazily on first use and are then shared by every view. Bind status
 * is saved per provider together with a uid, and a read returns true only for that same uid.
 */
package com.system.xsix.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.system.xsix.util.DisplayUtil;
import com.system.xsix.util.SystemUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class ConfigManager {
    public static final String HISTORY_SEARCH_FOLLOWING = "_search_history_following.bin";
    public static final String HISTORY_SEARCH_FOLLOW = "_search_history_follow.bin";
    public static final String HISTORY_FRAMES = "history_frames.bin";
    public static final String FACE = "_face.bin";
    public static final String BINDSTATUE_PAHT = "bind_statue.bean";
    
    /**
     * Set on the first create call and used only as a guard, so later calls keep the first
     * Application and do not recompute any fields.
     */
    private static ConfigManager instance;
    /**
     * Assigned by the constructor; setupAllVariables reads screen metrics, version data and locale
     * through it.
     */
    private static Application mContext;

    /**
     * Null until setRootFilesDir runs; that call also derives the three folder paths below from it
     * and SHOW_FRAGMENT_PATH.
     */
    public static String SHOW_ROOT = null;
    public static String SHOW_FOLLOW = null;
    public static String YOHOSHOW_TOPIC = null;
    public static String YOHOSHOW_DOWNLOAD = null;

    /**
     * Evaluated once at class load; ROOT then becomes "<sdcard>/SHOW/", and setRootFilesDir falls
     * back to ROOT + "Show/".
     */
    public static String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
    public static final String ROOT = SDCARD_PATH + File.separator + "SHOW" + File.separator;

    public static String VERNAME;
    public static int VERCODE;

    public static String USER_AGENT;
    public static String LANGUAGE_COUNTRY;
    public static HashMap<String, String> groupUrls;
    private static HashMap<String, String> contactsMap;

    public static float sortGirdShowHeight = 45;
    // 屏幕宽，高和分辨率
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    public static int SCREEN_DPI = 0;
    // 状态栏高度
    public static int SCREEN_STATUS_BAR_HEIGHT = 0;
    public static int SCREEN_REAL_HEIGHT = 0;

    public static String mBaiduChannelId = null;
    public static String mBaiduUserId = null;

    /**
     * These start as false, and msgType as null; they change only through the static setters
     * below.
     */
    private static boolean isPushMsg = false;
    private static boolean isPushChat = false;
    private static boolean isPushInvite = false;
    private static boolean isDiscover = false;
    private static boolean isIndex = false;
    private static String msgType;

    public static int mCurEmojiIndex = 0;
    public static boolean isClickItem = false;

    private static String mSessionCode;
    private static String mUid;

    public static int UNREAD_FRIENDS;
    public static String UNREAD_NEWS;
    public static String UNREAD_CHAT;
    public static String SHOW_FRAGMENT_PATH = null;

    public static Typeface mFaceMedium = null;
    public static Typeface mFaceRegular = null;
    
    /**
     * Public mutable maps: any caller can put or read entries, and nothing in this class clears
     * them.
     */
    public static Map<String, Object> mHashMap = new HashMap<String, Object>();
    public static Map<String, Object> mPushHashMap = new HashMap<String, Object>();

    /**
     * Synchronized, so two threads racing on the first call still build one instance; every later
     * call does nothing, and the first Application passed in wins.
     */
    public static synchronized void create(Application context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
    }

    /**
     * mContext has to be set before setupAllVariables, because that method reads it.
     */
    private ConfigManager(Application context) {
        mContext = context;
        setupAllVariables();
    }

    /**
     * Fetches the display metrics three times to fill width, height and dpi, then version name and
     * code from SystemUtil. LANGUAGE_COUNTRY joins language and country with "_", so "zh" and "CN"
     * give "zh_CN", and an empty country gives "zh_".
     */
    private static void setupAllVariables() {
        SCREEN_WIDTH = DisplayUtil.getDisplayMetrics(mContext).widthPixels;
        SCREEN_HEIGHT = DisplayUtil.getDisplayMetrics(mContext).heightPixels;
        SCREEN_DPI = DisplayUtil.getDisplayMetrics(mContext).densityDpi;

        VERNAME = SystemUtil.getAppVersionName(mContext);
        VERCODE = SystemUtil.getAppVersionCode(mContext);

        LANGUAGE_COUNTRY = mContext.getResources().getConfiguration().locale.getLanguage() + "_"
                + mContext.getResources().getConfiguration().locale.getCountry();

    }

    public static boolean isIndex() {
        return isIndex;
    }

    public static void setIndex(boolean isIndex) {
        ConfigManager.isIndex = isIndex;
    }

    public static boolean isDiscover() {
        return isDiscover;
    }

    public static void setDiscover(boolean isDiscover) {
        ConfigManager.isDiscover = isDiscover;
    }

    public static boolean isPushChat() {
        return isPushChat;
    }

    public static boolean isPushInvite() {
        return isPushInvite;
    }

    public static void setPushInvite(boolean isPushInvite) {
        ConfigManager.isPushInvite = isPushInvite;
    }

    public static void setPushChat(boolean isPushChat) {
        ConfigManager.isPushChat = isPushChat;
    }

    public static boolean isPushMsg() {
        return isPushMsg;
    }

    public static String getMsgType() {
        return msgType;
    }

    public static void setMsgType(String msgType) {
        ConfigManager.msgType = msgType;
    }

    public static void setPushMsg(boolean isPushMsg) {
        ConfigManager.isPushMsg = isPushMsg;
    }

    public static boolean isClickItem() {
        return isClickItem;
    }

    public static void setClickItem(boolean isClickItem) {
        ConfigManager.isClickItem = isClickItem;
    }

    public static HashMap<String, String> getGroupUrls() {
        return groupUrls;
    }

    public static void setGroupUrls(HashMap<String, String> groupUrls) {
        ConfigManager.groupUrls = groupUrls;
    }

    /**
     * Loads the font from assets only when mFaceRegular is still null. The Button overload shares
     * that cache, so whichever runs first loads it for both.
     */
    public static void setTypeface_DinRegular(Context context, TextView view) {
        if (null == mFaceRegular) {
            mFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/DIN_Regular.otf");
        }
        view.setTypeface(mFaceRegular);
    }

    public static void setTypeface_DinRegular(Context context, Button view) {
        if (null == mFaceRegular) {
            mFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/DIN_Regular.otf");
        }
        view.setTypeface(mFaceRegular);
    }

    /**
     * Same lazy load as the regular weight, cached in mFaceMedium and shared with the Button
     * overload.
     */
    public static void setTypeface_DinMedium(Context context, TextView view) {
        if (null == mFaceMedium) {
            mFaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/DIN_Medium.otf");
        }
        view.setTypeface(mFaceMedium);
    }

    public static void setTypeface_DinMedium(Context context, Button view) {
        if (null == mFaceMedium) {
            mFaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/DIN_Medium.otf");
        }
        view.setTypeface(mFaceMedium);
    }

    public static int getmCurEmojiIndex() {
        return mCurEmojiIndex;
    }

    public static void setmCurEmojiIndex(int mCurEmojiIndex) {
        ConfigManager.mCurEmojiIndex = mCurEmojiIndex;
    }

    /** 保存本地包含emoji插入文本的小气泡是否点击过 */

    public static void setNativeVerClick(Context context) {

        // Writes true under "isNativeClickItem" in the file named by EMOJI_NATIVE_TIP_PAHT; commit
        // writes synchronously. No method here sets it back to false.
        SharedPreferences sp = context.getSharedPreferences(EMOJI_NATIVE_TIP_PAHT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isNativeClickItem", true);
        editor.commit();
    }

    /**
     * Returns false until setNativeVerClick has run at least once for this app's private
     * preferences.
     */
    public static boolean getNativeVerClick(Context context) {

        SharedPreferences sp = context.getSharedPreferences(EMOJI_NATIVE_TIP_PAHT, Context.MODE_PRIVATE);
        return sp.getBoolean("isNativeClickItem", false);
    }

    /**
     * A compile-time constant, so declaring it below the methods that use it makes no difference.
     */
    public static final String EMOJI_NATIVE_TIP_PAHT = "emoji_native_tip.bean";

    /**
     * getExternalFilesDir returns null when external storage is unavailable, and the path then
     * falls back to ROOT + "Show/". Each subfolder is SHOW_ROOT + separator + name + separator, so
     * "/x/files" gives "/x/files/Follows/". No directory is created here.
     */
    public static void setRootFilesDir(Context context) {
        File mFile = context.getExternalFilesDir(null);
        if (mFile != null) {
            SHOW_ROOT = mFile.getAbsolutePath();
        } else {
            SHOW_ROOT = ROOT + "Show" + File.separator;
        }
        SHOW_FOLLOW = (SHOW_ROOT + File.separator + "Follows" + File.separator);
        SHOW_FRAGMENT_PATH = (SHOW_ROOT + File.separator + "Fragment" + File.separator);
        YOHOSHOW_TOPIC = (SHOW_ROOT + File.separator + "Topic" + File.separator);
        YOHOSHOW_DOWNLOAD = (SHOW_ROOT + File.separator + "DownLoad" + File.separator);
    }

    public static HashMap<String, String> getContactsMap() {
        return contactsMap;
    }

    public static void setContactsMap(HashMap<String, String> contactsMap) {
        ConfigManager.contactsMap = contactsMap;
    }

    /**
     * 保存本地帐号绑定状态
     **/

    public static void setLocalBindStatue(Context context, boolean mBindStatue, String mUid) {

        // The normal, Facebook and QQ bind flags each keep their own uid entry in this file.
        SharedPreferences sp = context.getSharedPreferences(BINDSTATUE_PAHT, Context.MODE_PRIVATE);
        // The flag and its uid are written in one commit, so they stay paired, and a new save
        // replaces the previous uid.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("bindStatue", mBindStatue);
        editor.putString("uid", mUid);
        editor.commit();
    }

    /**
     * Returns the saved flag only when a uid is stored and equals mUid. With no stored uid, or a
     * different one, it returns false. mUid must not be null once a uid is stored.
     */
    public static boolean getLocalBindStatue(Context context, String mUid) {
        SharedPreferences sp = context.getSharedPreferences(BINDSTATUE_PAHT, Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid != null && mUid.equals(uid)) {
            return sp.getBoolean("bindStatue", false);
        } else {
            return false;
        }
    }

    /**
     * 保存本地Facebook帐号绑定状态
     **/

    public static void setFacebookLocalBindStatue(Context context, boolean mBindStatue, String mUid) {

        // Uses key names distinct from the normal and QQ entries in the same file, so saving one
        // provider leaves the others unchanged.
        SharedPreferences sp = context.getSharedPreferences(BINDSTATUE_PAHT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("facebookbindStatue", mBindStatue);
        editor.putString("facebookuid", mUid);
        editor.commit();
    }

    public static boolean getFacebookLocalBindStatue(Context context, String mUid) {
        SharedPreferences sp = context.getSharedPreferences(BINDSTATUE_PAHT, Context.MODE_PRIVATE);
        String uid = sp.getString("facebookuid", null);
        // Matches the stored Facebook uid in the same way as getLocalBindStatue, so a later
        // Facebook save for another uid makes this return false.
        if (uid != null && mUid.equals(uid)) {
            return sp.getBoolean("facebookbindStatue", false);
        } else {
            return false;
        }
    }

    /**
     * 保存本地QQ帐号绑定状态
     **/

    public static void setQQLocalBindStatue(Context context, boolean mBindStatue, String mUid) {

        // Same pattern as the Facebook save, under the "qq" keys.
        SharedPreferences sp = context.getSharedPreferences(BINDSTATUE_PAHT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("qqbindStatue", mBindStatue);
        editor.putString("qquid", mUid);
        editor.commit();
    }

    public static boolean getQQLocalBindStatue(Context context, String mUid) {
        SharedPreferences sp = context.getSharedPreferences(BINDSTATUE_PAHT, Context.MODE_PRIVATE);
        String uid = sp.getString("qquid", null);
        // Gated by its own QQ uid entry, like the other bind flags; mUid must not be null once a
        // uid is stored.
        if (uid != null && mUid.equals(uid)) {
            return sp.getBoolean("qqbindStatue", false);
        } else {
            return false;
        }
    }

    public static void saveAccout(String account, Context context) {

        // Stores the account in the ConfigurationManager singleton under
        // "seed.prefs.user.login_phone"; getAccout reads the same key back.
        ConfigurationManager.instance().setString("seed.prefs.user.login_phone", account);
    }

    public static String getAccout(Context context) {

        return ConfigurationManager.instance().getString("seed.prefs.user.login_phone");
    }
}
