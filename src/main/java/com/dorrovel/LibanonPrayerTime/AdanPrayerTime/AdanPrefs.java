/*
 * Wraps one SharedPreferences file, named by PREFS_NAME, with typed getters and setters for
 * account details, sign-in flags, game and ad flags and the next-notification text. The
 * constructor opens the file and one Editor that every setter then reuses. Each setter puts one
 * value and commits it synchronously before returning. Getters read the file directly and supply
 * their own default when a key was never written.
 */
package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

public class AdanPrefs {

	/**
	 * All keys below live in this one file, and each key holds one type: reading a key with a
	 * getter of another type throws ClassCastException.
	 */
	public static final String PREFS_NAME = "prayer_time";
	public static final String TOKEN = "token";
	public static final String USER_ID = "user_id";
	public static final String USER_NAME = "user_name";
	public static final String USER_VILLE = "azan_ville";
	public static final String USER_EMAIL = "user_email";
	public static final String PHOTO_URL = "photo_url";
	public static final String PHOTO_LOCAL_AVTAR = "photo_local_avtar";
	public static final String IS_SIGN_IN_GOOGLE = "is_sign_in_google";
	public static final String IS_SIGN_IN_EP = "is_sign_in_email_password";


	public static final String PREFS_NEXT_NOTIFICATION ="next_notificatio";

	public static final String LAST_LEVEL_SCORE = "lastlevelscore";
	public static final String GAMESOUND = "gamesound";

	public static final String IDADSREMOVED ="isremoved" ;
	public static final String ISFROMGAMEOVER = "isFromGameOver";
	Context _context;

	int PRIVATE_MODE = 0;

	SharedPreferences pref;

	/**
	 * Created once and shared by all setters, so each commit writes whatever this editor currently
	 * holds.
	 */
	SharedPreferences.Editor editor;
	
	public AdanPrefs(Context context){
		
		_context = context;
		
		// Mode 0 is Context.MODE_PRIVATE.
		pref = context.getSharedPreferences(PREFS_NAME, 0);
		editor = pref.edit();
		
	}
	public void setNextNoti(String text) {
		editor.putString(PREFS_NEXT_NOTIFICATION,text);
		editor.commit();
	}
	public String getNextNoti() {
		return pref.getString(PREFS_NEXT_NOTIFICATION, "");
	}
	/**
	 * A missing key gives "" rather than the null default, because the contains check runs first.
	 */
	public String getString(String key) {
		
		if (pref.contains(key)) {
			return pref.getString(key, null);
		}
		
		return "";
	}
	
	public void setString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * A missing key gives 0, the same as a stored 0, so callers can't tell the two apart.
	 */
	public int getInt(String key) {

		if (pref.contains(key)) {
			return pref.getInt(key, 0);
		}
		return 0;
	}

	public void setInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public void setLastLevelScore(long score){
		editor.putLong(LAST_LEVEL_SCORE,score);
		editor.commit();
	}
	public long getLastLevelScore(){
		return pref.getLong(LAST_LEVEL_SCORE,0);
	}
	public void setGamesound(boolean isON){
		editor.putBoolean(GAMESOUND,isON);
		editor.commit();
	}
	public boolean isGamesound(){
		// Defaults to true until setGamesound writes a value.
		return pref.getBoolean(GAMESOUND,true);
	}
	public void setAdsRemove(boolean isON){
	   editor.putBoolean(IDADSREMOVED,isON);
	   editor.commit();
	}
	public boolean isAdsRemove(){
		// Defaults to true when the key was never written.
		return pref.getBoolean(IDADSREMOVED,true);
	}
	public void setFromGameOver(boolean isON){
		editor.putBoolean(ISFROMGAMEOVER,isON);
		editor.commit();
	}
	public boolean isFromGameOver(){
		// Defaults to false until setFromGameOver writes a value.
		return pref.getBoolean(ISFROMGAMEOVER,false);
	}

	public void setToken( String token) {
		editor.putString(TOKEN, token);
		editor.commit();
	}

	public String getToken() {
		return pref.getString(TOKEN, "");
	}

	public void setUID(String uid) {
		editor.putString(USER_ID, uid);
		editor.commit();
	}

	public void setName(String name) {
		editor.putString(USER_NAME, name);
		editor.commit();
	}
	public void setVille(String vile){
		editor.putString(USER_VILLE, vile);
		editor.commit();
	}

	public void setPhotoUrl(String photoUrl){
		editor.putString(PHOTO_URL, photoUrl);
		editor.commit();

	}

	public void setEmail(String email) {
		editor.putString(USER_EMAIL,email);
		editor.commit();
	}

	/**
	 * Stores String.valueOf(avatar), which is the Drawable's toString text or "null", not image
	 * data. getPhotoLocalvatar returns that same text.
	 */
	public void setPhotoLocalvatar(Drawable avatar){
		editor.putString(AdanPrefs.PHOTO_LOCAL_AVTAR,String.valueOf(avatar));
		editor.commit();
	}
	public String getPhotoLocalvatar(){
		return pref.getString(PHOTO_LOCAL_AVTAR,"");
	}
public String getVille(){
		return pref.getString(USER_VILLE,"");
}
	public String getName() {
		return pref.getString(USER_NAME, "");
	}
	public String getPhotoUrl(){
		return pref.getString(PHOTO_URL, "");

	}
	public String getEmail() {
		return pref.getString(USER_EMAIL, "");
	}


	public String getUID() {
		return pref.getString(USER_ID, "");
	}

	public void setSignINGoogle(boolean status){
		editor.putBoolean(IS_SIGN_IN_GOOGLE,status);
		editor.commit();
	}

	/**
	 * Google and email/password sign-in are separate keys, each defaulting to false, and nothing
	 * here keeps them exclusive.
	 */
	public boolean getSignINGoogle(){
		return pref.getBoolean(IS_SIGN_IN_GOOGLE,false);
	}


	public void setSignInEmailPassword(boolean status){
		editor.putBoolean(IS_SIGN_IN_EP,status);
		editor.commit();
	}

	public boolean getSignInEmailPassworde(){
		return pref.getBoolean(IS_SIGN_IN_EP,false);
	}
}
