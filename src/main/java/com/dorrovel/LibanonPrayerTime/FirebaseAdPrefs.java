package com.dorrovel.LibanonPrayerTime;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper over the "matin" preferences file; each key has a setter that commits at once and a
 * getter with its own default.
 */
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
		pref = _context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
		// A single editor is reused for every write; each setter commits straight after its put,
		// so no edits stay pending.
		editor = pref.edit();
	}

	/**
	 * Returns "" for a missing key, but a key stored as null also returns null, so callers must
	 * handle both.
	 */
	public String getString(String PREF_NAME){
		String x = "";
		if (pref.contains(PREF_NAME))
			x = pref.getString(PREF_NAME, null);
		return x;
	}

	public void setString(String PREF_NAME, String VAL){
		editor.putString(PREF_NAME, VAL);
		// commit writes synchronously and blocks the caller until the file is saved, so avoid
		// calling this on the UI thread in a loop.
		editor.commit();
	}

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
		// Missing token reads as "", not null.
		String abc = pref.getString(TOKEN,"");
		return abc;
	}

	public void setName(String val){
		editor.putString(USER_NAME, val);
		editor.commit();
	}

	public String getName(){
		String abc = pref.getString(USER_NAME,"");
		return abc;
	}

	//natifdash1

	public void setnatifdash1(String val){
		editor.putString(NATIFDASH1, val);
		editor.commit();
	}

	public String getnatifdash1(){
		// Ad keys default to "no" when unset, so callers can compare against "no" without checking
		// for null.
		String abc = pref.getString(NATIFDASH1,"no");
		return abc;
	}

	//natifdash1

	//natifdash2

	public static final String NATIFDASH2 = "natifdash2";

	public void setnatifdash2(String val){
		editor.putString(NATIFDASH2, val);
		editor.commit();
	}

	public String getnatifdash2(){
		String abc = pref.getString(NATIFDASH2,"no");
		return abc;
	}

	//natifdash2


	//natifhistory1

	public static final String NATIFHISTORY1 = "natifhistory1";

	public void setnatifhistory1(String val){
		editor.putString(NATIFHISTORY1, val);
		editor.commit();
	}

	public String getnatifhistory1(){
		String abc = pref.getString(NATIFHISTORY1,"no");
		return abc;
	}

	//natifhistory1

	//natifhistory2

	public static final String NATIFHISTORY2 = "natifhistory2";

	public void setnatifhistory2(String val){
		editor.putString(NATIFHISTORY2, val);
		editor.commit();
	}

	public String getnatifhistory2(){
		String abc = pref.getString(NATIFHISTORY2,"no");
		return abc;
	}

	//natifhistory2
	//NATIFADKAR

	public static final String NATIFADKAR = "natifadkar_id";

	public void setnatifadkar(String val){
		editor.putString(NATIFADKAR, val);
		editor.commit();
	}

	public String getnatifadkar(){
		String abc = pref.getString(NATIFADKAR,"no");
		return abc;
	}

	//NATIFADKAR


	//NATIFGENERALSETT

	public static final String NATIFGENERALSETT = "natifgeneralSetting_id";

	public void setNatifgeneralsett(String val){
		editor.putString(NATIFGENERALSETT, val);
		editor.commit();
	}

	public String getNatifgeneralsett(){
		String abc = pref.getString(NATIFGENERALSETT,"no");
		return abc;
	}

	//NATIFGENERALSETT


	//NATIFMETHODCALCULSETT

	public static final String NATIFMETHODCALCULSETT = "natifmethodcalculsett_id";

	public void setNatifmethodcalculsett(String val){
		editor.putString(NATIFMETHODCALCULSETT, val);
		editor.commit();
	}

	public String getNatifmethodcalculsett(){
		String abc = pref.getString(NATIFMETHODCALCULSETT,"no");
		return abc;
	}

	//NATIFMETHODCALCULSETT


	//NATIFMEUZZINSETT

	public static final String NATIFMEUZZINSETT = "natifmeuzzinsett_id";

	public void setNatifmeuzzinsett(String val){
		editor.putString(NATIFMEUZZINSETT, val);
		editor.commit();
	}

	public String getNatifmeuzzinsett(){
		String abc = pref.getString(NATIFMEUZZINSETT,"no");
		return abc;
	}

	//NATIFMEUZZINSETT

	//NATIFADKARSETT

	public static final String NATIFADKARSETT = "natifadkarsett_id";

	public void setNatifadkarsett(String val){
		editor.putString(NATIFADKARSETT, val);
		editor.commit();
	}

	public String getNatifadkarsett(){
		String abc = pref.getString(NATIFADKARSETT,"no");
		return abc;
	}

	//NATIFADKARSETT



	//NATIFSYAMSETT

	public static final String NATIFSYAMSETT = "natifsyamsett_id";

	public void setNatifsyamsett(String val){
		editor.putString(NATIFSYAMSETT, val);
		editor.commit();
	}

	public String getNatifsyamsett(){
		String abc = pref.getString(NATIFSYAMSETT,"no");
		return abc;
	}

	//NATIFSYAMSETT


	//NATIFOTHERSETT

	public static final String NATIFOTHERSETT = "natifothersett_id";

	public void setNatifothersett(String val){
		editor.putString(NATIFOTHERSETT, val);
		editor.commit();
	}

	public String getNatifothersett(){
		String abc = pref.getString(NATIFOTHERSETT,"no");
		return abc;
	}

	//NATIFOTHERSETT

	//NATIFQURAN

	public static final String NATIFQURAN = "natifquran_id";

	public void setNatifquran(String val){
		editor.putString(NATIFQURAN, val);
		editor.commit();
	}

	public String getNatifquran(){
		String abc = pref.getString(NATIFQURAN,"no");
		return abc;
	}

	//NATIFQURAN


	//BANNERQURANSETT

	public static final String BANNERQURANSETT = "bannerquransett_id";

	public void setBannerquransett(String val){
		editor.putString(BANNERQURANSETT, val);
		editor.commit();
	}

	public String getBannerquransett(){
		String abc = pref.getString(BANNERQURANSETT,"no");
		return abc;
	}

	//BANNERQURANSETT

	//BANNERSOUARLISTENQURAN

	public static final String BANNERSOUARLISTENQURAN = "bannersouarlistenquran_id";

	public void setBannersouarlistenquran(String val){
		editor.putString(BANNERSOUARLISTENQURAN, val);
		editor.commit();
	}

	public String getBannersouarlistenquran(){
		String abc = pref.getString(BANNERSOUARLISTENQURAN,"no");
		return abc;
	}

	//BANNERSOUARLISTENQURAN

	//INTERTHISNMUSLIMACT

	public static final String INTERTHISNMUSLIMACT = "interhisnmuslimactivity_id";

	public void setInterthisnmuslimact(String val){
		editor.putString(INTERTHISNMUSLIMACT, val);
		editor.commit();
	}

	public String getInterthisnmuslimact(){
		String abc = pref.getString(INTERTHISNMUSLIMACT,"no");
		return abc;
	}

	//INTERTHISNMUSLIMACT

	//INTERTLOCATIONPLACEACT

	public static final String INTERTLOCATIONPLACEACT = "interlocationplaceactivity_id";

	public void setIntertlocationplaceact(String val){
		editor.putString(INTERTLOCATIONPLACEACT, val);
		editor.commit();
	}

	public String getIntertlocationplaceact(){
		String abc = pref.getString(INTERTLOCATIONPLACEACT,"no");
		return abc;
	}

	//INTERTLOCATIONPLACEACT

	//INTERTQIBLAACT

	public static final String INTERTQIBLAACT = "interqiblaactivity_id";

	public void setIntertqiblaact(String val){
		editor.putString(INTERTQIBLAACT, val);
		editor.commit();
	}

	public String getIntertqiblaact(){
		String abc = pref.getString(INTERTQIBLAACT,"no");
		return abc;
	}

	//INTERTQIBLAACT

//	INTERTQURANPLAYERACT

	public static final String INTERTQURANPLAYERACT = "interquranplayer_id";

	public void setIntertquranplayeract(String val){
		editor.putString(INTERTQURANPLAYERACT, val);
		editor.commit();
	}

	public String getIntertquranplayeract(){
		String abc = pref.getString(INTERTQURANPLAYERACT,"no");
		return abc;
	}

	//INTERTQURANPLAYERACT

	//INTERTQURANREADACT

	public static final String INTERTQURANREADACT = "interquranreadactivity_id";

	public void setIntertquranreadact(String val){
		editor.putString(INTERTQURANREADACT, val);
		editor.commit();
	}

	public String getIntertquranreadact(){
		String abc = pref.getString(INTERTQURANREADACT,"no");
		return abc;
	}

	//INTERTQURANREADACT

	//INTERTTASBIHACT

	public static final String INTERTTASBIHACT = "intertasbihactivity_id";

	public void setInterttasbihact(String val){
		editor.putString(INTERTTASBIHACT, val);
		editor.commit();
	}

	public String getInterttasbihact(){
		String abc = pref.getString(INTERTTASBIHACT,"no");
		return abc;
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
		// Unlike the other ad keys, this one defaults to "" rather than "no", so a "no" check
		// treats an unset value as enabled.
		String abc = pref.getString(ADOPEN,"");
		return abc;
	}

	//ADOPEN
	//NATIFEXIT

	public static final String NATIFEXIT = "natifexit";

	public void setNatifexit(String val){
		editor.putString(NATIFEXIT, val);
		editor.commit();
	}

	public String getNatifexit(){
		String abc = pref.getString(NATIFEXIT,"no");
		return abc;
	}

	//NATIFEXIT

	//natifquranreader

	public static final String NATIFQURANREADER = "natifquranreader";

	public void setNatifquranreader(String val){
		editor.putString(NATIFQURANREADER, val);
		editor.commit();
	}

	public String getNatifquranreader(){
		String abc = pref.getString(NATIFQURANREADER,"no");
		return abc;
	}

	//natifquranreader

}
