/*
 * Wraps one SharedPreferences file named by PREFS_NAME, storing strings under fixed keys through
 * paired setters and getters, plus a generic getString and setString by key. The constructor opens
 * the file and one editor that every setter shares; each setter puts its value and commits it at
 * once. Getters fall back to "no" or to the empty string when a key was never written, so callers
 * can test against those defaults before any value is stored.
 */
package com.dorrovel.LibanonPrayerTime;

import android.content.Context;
import android.content.SharedPreferences;

public class FirebaseAdPrefs {

	Context _context;

	// Shared pref mode
	int PRIVATE_MODE = 0;

	// Shared preferences file name
	public static final String PREFS_NAME  = "matin";
	SharedPreferences pref;
	SharedPreferences.Editor editor;

	public FirebaseAdPrefs(Context context) {
		this._context = context;
		// Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
		pref = _context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
		// One editor is created here and reused by every setter; each setter then commits, which
		// writes synchronously on the calling thread.
		editor = pref.edit();
	}

	/**
	 * Returns "" when the key was never written; the contains check means the null default passed
	 * to getString is not returned for a missing key.
	 */
	public String getString(String key){
		String value = "";
		if (pref.contains(key))
			value = pref.getString(key, null);
		return value;
	}

	public void setString(String key, String value){
		// Passing null as the value removes the key, after which getString returns "".
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * What is stored is the string value, not the constant name, so renaming a constant keeps old
	 * data, while changing its string leaves earlier values under the old key.
	 */
	public static final String TOKEN = "token";
	// make variable public to access from outside
	public static final String USER_ID = "user_id";

	public static final String USER_NAME = "user_name";

	public static final String NATIFDASH1 = "natifdash1";

	public void setToken(String val){
		editor.putString(TOKEN, val);
		editor.commit();
	}

	public String getToken(){
		// Token and name fall back to "" when unset, while the per-key getters below fall back to
		// "no", except getAdOpen.
		return pref.getString(TOKEN,"");
	}

	public void setName(String val){
		editor.putString(USER_NAME, val);
		editor.commit();
	}

	public String getName(){
		return pref.getString(USER_NAME,"");
	}

	//natifdash1

	public void setnatifdash1(String val){
		// Each pair from here on follows this shape: put under its key, commit, and read back with
		// a "no" default until the first write.
		editor.putString(NATIFDASH1, val);
		editor.commit();
	}

	public String getnatifdash1(){
		return pref.getString(NATIFDASH1,"no");
	}

	//natifdash1

	//natifdash2

	public static final String NATIFDASH2 = "natifdash2";

	public void setnatifdash2(String val){
		editor.putString(NATIFDASH2, val);
		editor.commit();
	}

	public String getnatifdash2(){
		return pref.getString(NATIFDASH2,"no");
	}

	//natifdash2


	//natifhistory1

	public static final String NATIFHISTORY1 = "natifhistory1";

	public void setnatifhistory1(String val){
		editor.putString(NATIFHISTORY1, val);
		editor.commit();
	}

	public String getnatifhistory1(){
		return pref.getString(NATIFHISTORY1,"no");
	}

	//natifhistory1

	//natifhistory2

	public static final String NATIFHISTORY2 = "natifhistory2";

	public void setnatifhistory2(String val){
		editor.putString(NATIFHISTORY2, val);
		editor.commit();
	}

	public String getnatifhistory2(){
		return pref.getString(NATIFHISTORY2,"no");
	}

	//natifhistory2
	//NATIFADKAR

	public static final String NATIFADKAR = "natifadkar_id";

	public void setnatifadkar(String val){
		editor.putString(NATIFADKAR, val);
		editor.commit();
	}

	public String getnatifadkar(){
		return pref.getString(NATIFADKAR,"no");
	}

	//NATIFADKAR


	//NATIFGENERALSETT

	public static final String NATIFGENERALSETT = "natifgeneralSetting_id";

	public void setNatifgeneralsett(String val){
		editor.putString(NATIFGENERALSETT, val);
		editor.commit();
	}

	public String getNatifgeneralsett(){
		return pref.getString(NATIFGENERALSETT,"no");
	}

	//NATIFGENERALSETT


	//NATIFMETHODCALCULSETT

	public static final String NATIFMETHODCALCULSETT = "natifmethodcalculsett_id";

	/**
	 * Because unset keys read as "no", a caller cannot tell a key that was never written from one
	 * set to "no".
	 */
	public void setNatifmethodcalculsett(String val){
		editor.putString(NATIFMETHODCALCULSETT, val);
		editor.commit();
	}

	public String getNatifmethodcalculsett(){
		return pref.getString(NATIFMETHODCALCULSETT,"no");
	}

	//NATIFMETHODCALCULSETT


	//NATIFMEUZZINSETT

	public static final String NATIFMEUZZINSETT = "natifmeuzzinsett_id";

	public void setNatifmeuzzinsett(String val){
		editor.putString(NATIFMEUZZINSETT, val);
		editor.commit();
	}

	public String getNatifmeuzzinsett(){
		return pref.getString(NATIFMEUZZINSETT,"no");
	}

	//NATIFMEUZZINSETT

	//NATIFADKARSETT

	public static final String NATIFADKARSETT = "natifadkarsett_id";

	public void setNatifadkarsett(String val){
		editor.putString(NATIFADKARSETT, val);
		editor.commit();
	}

	public String getNatifadkarsett(){
		return pref.getString(NATIFADKARSETT,"no");
	}

	//NATIFADKARSETT



	//NATIFSYAMSETT

	public static final String NATIFSYAMSETT = "natifsyamsett_id";

	public void setNatifsyamsett(String val){
		editor.putString(NATIFSYAMSETT, val);
		editor.commit();
	}

	public String getNatifsyamsett(){
		return pref.getString(NATIFSYAMSETT,"no");
	}

	//NATIFSYAMSETT


	//NATIFOTHERSETT

	public static final String NATIFOTHERSETT = "natifothersett_id";

	public void setNatifothersett(String val){
		editor.putString(NATIFOTHERSETT, val);
		editor.commit();
	}

	public String getNatifothersett(){
		return pref.getString(NATIFOTHERSETT,"no");
	}

	//NATIFOTHERSETT

	//NATIFQURAN

	public static final String NATIFQURAN = "natifquran_id";

	public void setNatifquran(String val){
		editor.putString(NATIFQURAN, val);
		editor.commit();
	}

	public String getNatifquran(){
		return pref.getString(NATIFQURAN,"no");
	}

	//NATIFQURAN


	//BANNERQURANSETT

	public static final String BANNERQURANSETT = "bannerquransett_id";

	public void setBannerquransett(String val){
		editor.putString(BANNERQURANSETT, val);
		editor.commit();
	}

	public String getBannerquransett(){
		return pref.getString(BANNERQURANSETT,"no");
	}

	//BANNERQURANSETT

	//BANNERSOUARLISTENQURAN

	public static final String BANNERSOUARLISTENQURAN = "bannersouarlistenquran_id";

	public void setBannersouarlistenquran(String val){
		editor.putString(BANNERSOUARLISTENQURAN, val);
		editor.commit();
	}

	public String getBannersouarlistenquran(){
		return pref.getString(BANNERSOUARLISTENQURAN,"no");
	}

	//BANNERSOUARLISTENQURAN

	//INTERTHISNMUSLIMACT

	public static final String INTERTHISNMUSLIMACT = "interhisnmuslimactivity_id";

	/**
	 * The constant's spelling differs from its stored key; the key string is what persists between
	 * runs, so it must stay as is when the constant is touched.
	 */
	public void setInterthisnmuslimact(String val){
		editor.putString(INTERTHISNMUSLIMACT, val);
		editor.commit();
	}

	public String getInterthisnmuslimact(){
		return pref.getString(INTERTHISNMUSLIMACT,"no");
	}

	//INTERTHISNMUSLIMACT

	//INTERTLOCATIONPLACEACT

	public static final String INTERTLOCATIONPLACEACT = "interlocationplaceactivity_id";

	public void setIntertlocationplaceact(String val){
		editor.putString(INTERTLOCATIONPLACEACT, val);
		editor.commit();
	}

	public String getIntertlocationplaceact(){
		return pref.getString(INTERTLOCATIONPLACEACT,"no");
	}

	//INTERTLOCATIONPLACEACT

	//INTERTQIBLAACT

	public static final String INTERTQIBLAACT = "interqiblaactivity_id";

	public void setIntertqiblaact(String val){
		editor.putString(INTERTQIBLAACT, val);
		editor.commit();
	}

	public String getIntertqiblaact(){
		return pref.getString(INTERTQIBLAACT,"no");
	}

	//INTERTQIBLAACT

//	INTERTQURANPLAYERACT

	public static final String INTERTQURANPLAYERACT = "interquranplayer_id";

	public void setIntertquranplayeract(String val){
		editor.putString(INTERTQURANPLAYERACT, val);
		editor.commit();
	}

	public String getIntertquranplayeract(){
		return pref.getString(INTERTQURANPLAYERACT,"no");
	}

	//INTERTQURANPLAYERACT

	//INTERTQURANREADACT

	public static final String INTERTQURANREADACT = "interquranreadactivity_id";

	public void setIntertquranreadact(String val){
		editor.putString(INTERTQURANREADACT, val);
		editor.commit();
	}

	public String getIntertquranreadact(){
		return pref.getString(INTERTQURANREADACT,"no");
	}

	//INTERTQURANREADACT

	//INTERTTASBIHACT

	public static final String INTERTTASBIHACT = "intertasbihactivity_id";

	public void setInterttasbihact(String val){
		editor.putString(INTERTTASBIHACT, val);
		editor.commit();
	}

	public String getInterttasbihact(){
		return pref.getString(INTERTTASBIHACT,"no");
	}

	//INTERTTASBIHACT
	//ADOPEN
//adopen_admob

	public static final String ADOPEN = "adopen_admob";

	public void setAdOpen(String val){
		editor.putString(ADOPEN, val);
		editor.commit();
	}

	public String getAdOpen(){
		// Unlike the keys around it, this returns "" when unset, so a caller testing for "no"
		// finds no match before the first write.
		return pref.getString(ADOPEN,"");
	}

	//ADOPEN
	//NATIFEXIT

	public static final String NATIFEXIT = "natifexit";

	public void setNatifexit(String val){
		editor.putString(NATIFEXIT, val);
		editor.commit();
	}

	public String getNatifexit(){
		return pref.getString(NATIFEXIT,"no");
	}

	//NATIFEXIT

	//natifquranreader

	public static final String NATIFQURANREADER = "natifquranreader";

	public void setNatifquranreader(String val){
		editor.putString(NATIFQURANREADER, val);
		editor.commit();
	}

	/**
	 * Getters read the preferences object opened in the constructor, and Android shares one such
	 * object per file name in a process, so writes made through another instance of this class are
	 * seen here too.
	 */
	public String getNatifquranreader(){
		return pref.getString(NATIFQURANREADER,"no");
	}

	//natifquranreader

}
