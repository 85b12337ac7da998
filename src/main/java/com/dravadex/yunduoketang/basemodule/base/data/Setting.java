/*
 * Stores user, school, playback and service settings in a private SharedPreferences file named by
 * PREFERENCE_NAME, with a getter and setter for each key plus generic key accessors. getInstance
 * must run before any other member: it takes the Application from BaseModuleApplication, which
 * must already be set up, and reloads the preferences into a static field that every method reads.
 * Version-scoped flags build their keys from AppInfoManager's version name, the QA-protocol flag
 * appends the user id, and the environment value is also cached in a field. Setters commit at
 * once; getters fall back to a default, often -1.
 */
package com.dravadex.yunduoketang.basemodule.base.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravadex.yunduoketang.basemodule.BaseModuleApplication;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;

public class Setting {
	/**
	 * Built eagerly at class load; getInstance only refreshes its context and the shared
	 * preferences rather than making a new object.
	 */
	private static Setting mInstance = new Setting();
    /**
     * Numeric reads fall back to -1 when a key was never written, so -1 means unset.
     */
    public static final int SET_DEFAULT_VALUE = -1;
    /**
     * Not final and read on every getInstance call, so changing it points later reads and writes
     * at another preference file.
     */
    public static String PREFERENCE_NAME = "user";
    /**
     * Caches the environment string so getEnvironment can skip the preference read; clearAll
     * resets it.
     */
    String environment;
    /**
     * Static and assigned only in getInstance, so it stays null until getInstance has run once;
     * getPreferences and clearAll depend on that.
     */
    private static SharedPreferences mUserPreferences;
    private Context mContext;

    /**
     * Throws NullPointerException when BaseModuleApplication.initApplication has not run, since
     * getInstance there is still null.
     */
    public static Setting getInstance() {
        mInstance.mContext = BaseModuleApplication.getInstance().getApplication();
        mUserPreferences = BaseModuleApplication.getInstance().getApplication().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return mInstance;
    }

    /**
     * Both the -1 default and 0 count as invalid: userId 0 gives true, userId 15 gives false.
     */
    public boolean isUnValidUser() {
        return getUserId() <= 0;
    }

    public static SharedPreferences getPreferences(){
        return mUserPreferences;
    }
    /**
     * Removes every key in the file and drops the cached environment, so the next getEnvironment
     * reads the now-empty file instead of the old cached value.
     */
    public static void clearAll() {
        getPreferences().edit().clear().commit();
        mInstance.environment = null;
    }

    /**
     * Each setter writes with commit, which saves to disk on the calling thread before returning;
     * the boolean it returns is ignored.
     */
    public void setTokenSign(String tokenSign) {
        mUserPreferences.edit().putString("tokenSign", tokenSign).commit();
    }

    public String getNettyDomain() {
        return mUserPreferences.getString("NettyDomain", "");
    }

    public void setNettyDomain(String nettyDomain) {
        mUserPreferences.edit().putString("NettyDomain", nettyDomain).commit();
    }

    public String getTokenSign() {
        return mUserPreferences.getString("tokenSign", "");
    }

    public void setUserId(long userId) {
        mUserPreferences.edit().putLong("userId", userId).commit();
    }

    public void setStuId(long stuId) {
        mUserPreferences.edit().putLong("stuId", stuId).commit();
    }

    public void setVipFlag(int vipFlag) {
        mUserPreferences.edit().putInt("vipFlag", vipFlag).commit();
    }

    public void setBlvsSdkScretStr(String blvsSdkScretStr) {
        mUserPreferences.edit().putString("blvsSdkScretStr", blvsSdkScretStr).commit();
    }

    public String getBlvsSdkScretStr() {
        return mUserPreferences.getString("blvsSdkScretStr", "");
    }


    public void setBlvsSecretKey(String blvsSecretKey) {
        mUserPreferences.edit().putString("blvssecretKey", blvsSecretKey).commit();
    }

    public String getBlvsSecretKey() {
        return mUserPreferences.getString("blvssecretKey", "");
    }


    public void setBlvsPramsKey(String blvsPramsKey) {
        mUserPreferences.edit().putString("blvsPramsKey", blvsPramsKey).commit();
    }

    public String getBlvsPramsKey() {
        return mUserPreferences.getString("blvsPramsKey", "");
    }

    public void setBlvsLiveAppId(String blvsLiveAppId) {
        mUserPreferences.edit().putString("blvsLiveAppId", blvsLiveAppId).commit();
    }

    public String getBlvsLiveAppId() {
        return mUserPreferences.getString("blvsLiveAppId", "");
    }


    public void setBlvsLiveAppSecret(String blvsLiveAppSecret) {
        mUserPreferences.edit().putString("blvsLiveAppSecret", blvsLiveAppSecret).commit();
    }

    public String getBlvsLiveAppSecret() {
        return mUserPreferences.getString("blvsLiveAppSecret", "");
    }


    public void setCCUserId(String CCUserId) {
        mUserPreferences.edit().putString("CCUserId", CCUserId).commit();
    }

    public String getCCUserId() {
        return mUserPreferences.getString("CCUserId", "");
    }

    public void setCCApiKey(String CCApiKey) {
        mUserPreferences.edit().putString("CCApiKey", CCApiKey).commit();
    }

    public String getCCApiKey() {
        return mUserPreferences.getString("CCApiKey", "");
    }


    public void setPhoneNum(String phone) {
        mUserPreferences.edit().putString("phone", phone).commit();
    }

    public String getPhoneNum() {
        return mUserPreferences.getString("phone", "");
    }

    public long getUserId() {
        return mUserPreferences.getLong("userId", SET_DEFAULT_VALUE);
    }
    public long getStuId() {
        return mUserPreferences.getLong("stuId", SET_DEFAULT_VALUE);
    }
    /**
     * Stored as int but returned widened to long, so an unset flag reads as -1L.
     */
    public long getVipFlag() {
        return mUserPreferences.getInt("vipFlag", SET_DEFAULT_VALUE);
    }

    public long getCompanyId() {
        return mUserPreferences.getLong("companyId", SET_DEFAULT_VALUE);
    }

    /**
     * The key is the current version name followed by _AppInfo, so after a version change this
     * reads false again until setClearAppInfoed runs for the new version.
     */
    public boolean isClearAppInfoed(){
        return mUserPreferences.getBoolean(AppInfoManager.getInstance(mContext).getVersionName() + "_AppInfo",false);

    }
    public void setClearAppInfoed(){
        mUserPreferences.edit().putBoolean(AppInfoManager.getInstance(mContext).getVersionName() + "_AppInfo",true).commit();

    }

    /**
     * Keyed by the bare version name with a default of true, so it reports true once per new
     * version until setFirst writes false under that same name.
     */
    public boolean isFirst(){
        return mUserPreferences.getBoolean(AppInfoManager.getInstance(mContext).getVersionName(),true);

    }
    public void setFirst(){
        mUserPreferences.edit().putBoolean(AppInfoManager.getInstance(mContext).getVersionName(),false).commit();

    }


    public boolean isAgreePrivacyagreement(){
        return mUserPreferences.getBoolean("AgreePrivacyagreement",false);

    }
    public void setAgreePrivacyagreement(boolean b){
        mUserPreferences.edit().putBoolean("AgreePrivacyagreement",b).commit();

    }
    public void setCompanyId(long companyId) {
        mUserPreferences.edit().putLong("companyId", companyId).commit();
    }
    public void setSchoolId(long schoolId) {
        mUserPreferences.edit().putLong("schoolId", schoolId).commit();
    }
    /**
     * Uses the literal -1L, which matches SET_DEFAULT_VALUE.
     */
    public long getSchoolId() {
        return mUserPreferences.getLong("schoolId", -1L);
    }

    public String getSchoolUrl() {
        return mUserPreferences.getString("schoolUrl", "");
    }

    public String getSchoolSuffix() {
        return mUserPreferences.getString("schoolSuffix", "");
    }

    public void setSchoolUrl(String url) {
        mUserPreferences.edit().putString("schoolUrl", url).commit();
    }

    public void setSchoolSuffix(String suffix) {
        mUserPreferences.edit().putString("schoolSuffix", suffix).commit();
    }

    public String getToken() {
        return mUserPreferences.getString("token", "");
    }
    public void setToken(String token) {
        mUserPreferences.edit().putString("token", token).commit();
    }
    public void setUnWifiPlay(boolean b) {
        mUserPreferences.edit().putBoolean("unWifiPlay", b).commit();
    }

    public boolean isUnWifiPlay() {
        return mUserPreferences.getBoolean("unWifiPlay", false);
    }
    public void setAutoPlay(boolean b) {
        mUserPreferences.edit().putBoolean("autoPlay", b).commit();
    }

    public boolean isAutoPlay() {
        return mUserPreferences.getBoolean("autoPlay", false);
    }

    public void setSDKEnvironment(int i){
        mUserPreferences.edit().putInt("SDKEnvironment",i).commit();
    }
    public void setSDKTiKuEnvironment(int i){
        mUserPreferences.edit().putInt("SDKTiKuEnvironment",i).commit();
    }

    public void setHomeMode(int mode){
        mUserPreferences.edit().putInt("homeMode",mode).commit();
    }
    public int getHomeMode(){
        return mUserPreferences.getInt("homeMode",SET_DEFAULT_VALUE);
    }

    public String getCustomUrl() {
        return mUserPreferences.getString("customUrl", "");
    }
    public void setCustomUrl(String customUrl) {
        mUserPreferences.edit().putString("customUrl", customUrl).commit();
    }
    public int getSDKEnvironment(){
        return mUserPreferences.getInt("SDKEnvironment",SET_DEFAULT_VALUE);
    }

    public int getSDKTiKuEnvironment(){
        return mUserPreferences.getInt("SDKTiKuEnvironment",SET_DEFAULT_VALUE);
    }


    public void setForceUpdate(boolean b) {
        mUserPreferences.edit().putBoolean("ForceUpdate", b).commit();
    }

    public boolean getForceUpdate() {
        return mUserPreferences.getBoolean("ForceUpdate", false);
    }

    public void setPublicKey(String s) {
        mUserPreferences.edit().putString("PublicKey", s).commit();
    }

    public String getPublicKey() {
        return mUserPreferences.getString("PublicKey", "");
    }


    /**
     * The key carries the user id, so each account keeps its own flag: user 42 reads
     * agreeqaprotocol42, while before login the -1 default gives agreeqaprotocol-1.
     */
    public boolean isAgreeQAProtocol(){
        return mUserPreferences.getBoolean("agreeqaprotocol" + getUserId(),false);
    }

    public void setAgreetQAProtocol(){
        mUserPreferences.edit().putBoolean("agreeqaprotocol" + getUserId(),true).commit();
    }


    public void setAuditStatus(boolean b) {
        mUserPreferences.edit().putBoolean("AuditStatus", b).commit();
    }

    public boolean isAuditStatus() {
        return mUserPreferences.getBoolean("AuditStatus", false);
    }


    public void setScreenWord(String s) {
        mUserPreferences.edit().putString("ScreenWord", s).commit();
    }

    public String getScreenWord() {
        return mUserPreferences.getString("ScreenWord", "");
    }



    public void setCCDefinition(int ccVideodefinition) {
        mUserPreferences.edit().putInt("definition", ccVideodefinition).commit();
    }

    public int getCCDefinition() {
        return mUserPreferences.getInt("definition", SET_DEFAULT_VALUE);
    }


    public void setLastRecordShow(boolean b) {
        mUserPreferences.edit().putBoolean("lastrecord", b).commit();
    }

    public boolean getLastRecordShow() {
        return mUserPreferences.getBoolean("lastrecord", true);
    }


    public void setUseQuestionBank(int type) {
        mUserPreferences.edit().putInt("use_question_bank", type).commit();
    }

    public int getUseQuestionBank() {
        return mUserPreferences.getInt("use_question_bank", SET_DEFAULT_VALUE);
    }


    /**
     * Updates the cache and the stored value together, so getEnvironment returns the new value
     * without reading the file.
     */
    public void setEnvironment(String s) {
        this.environment = s;
        mUserPreferences.edit().putString("environment", s).commit();
    }

    /**
     * Reads the file only when CheckUtil.isEmpty reports the cache empty, so a cached value is
     * kept even if the file changes by another route.
     */
    public String getEnvironment( ) {
        if (CheckUtil.isEmpty(environment)){
            environment= mUserPreferences.getString("environment","");
        }
        return environment ;
    }

    public void setH5Proxy(String s) {
        mUserPreferences.edit().putString("h5_proxy", s).commit();
    }

    public String getH5Proxy( ) {
        return mUserPreferences.getString("h5_proxy","") ;
    }


    public void setTiKu2Token(String s) {
        mUserPreferences.edit().putString("tiku2_token", s).commit();
    }

    public String getTiKu2Token( ) {
        return mUserPreferences.getString("tiku2_token","") ;
    }


    public void setAgreementHeader(String s) {
        mUserPreferences.edit().putString("AgreementHeader", s).commit();
    }

    public String getAgreementHeader( ) {
        // Falls back to the literal "http" rather than an empty string when nothing has been
        // stored.
        return mUserPreferences.getString("AgreementHeader","http") ;
    }


    public void setCanProxy(boolean s) {
        mUserPreferences.edit().putBoolean("CanProxy", s).commit();
    }

    public boolean getCanProxy( ) {
        // Unlike most flags here it defaults to true, so proxying counts as allowed until
        // something is stored.
        return mUserPreferences.getBoolean("CanProxy",true) ;
    }


    /**
     * These generic accessors take the caller's key and write to the same file, so a key such as
     * userId overwrites the value set by setUserId.
     */
    public void setIntSp(String key,int  s) {
        mUserPreferences.edit().putInt(key, s).commit();
    }
    public int getIntSp(String key,int def) {
        return mUserPreferences.getInt(key,def) ;
    }

    public void setStringSp(String key,String  s) {
        mUserPreferences.edit().putString(key, s).commit();
    }
    public String getStringSp(String key,String s) {
        return mUserPreferences.getString(key,s) ;
    }
    public void setBooleanSp(String key,boolean  s) {
        mUserPreferences.edit().putBoolean(key, s).commit();
    }
    public boolean getBooleanSp(String key,boolean s) {
        return mUserPreferences.getBoolean(key,s) ;
    }
    /**
     * Same as the two-argument form with false as the default.
     */
    public boolean getBooleanSp(String key) {
        return getBooleanSp(key,false) ;
    }

    public void setBitRate(int s){
        mUserPreferences.edit().putInt("BitRate", s).commit();
    }

    public int getBitRate(){
        return mUserPreferences.getInt("BitRate", SET_DEFAULT_VALUE) ;
    }

    public void setVideoProgressIsSlide(int s){
        mUserPreferences.edit().putInt("video_slide", s).commit();
    }

    public int getVideoProgressIsSlide(){
        // Defaults to 1, not -1, when nothing is stored.
        return mUserPreferences.getInt("video_slide", 1) ;
    }

    /**
     * Stores the flag under land_space rather than returning it; getLandSpace reads it back, false
     * when unset.
     */
    public void isLandSpace(boolean b){
        mUserPreferences.edit().putBoolean("land_space", b).commit();
    }

    public boolean getLandSpace(){
        return mUserPreferences.getBoolean("land_space", false) ;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed for
     * putBoolean.
     */
    public void setCancelAuthorization(Boolean cancelAuthorization) {
        mUserPreferences.edit().putBoolean("CancelAuthorization", cancelAuthorization).commit();
    }

    public boolean isCancelAuthorization() {
        return mUserPreferences.getBoolean("CancelAuthorization", false);
    }

    /**
     * Like setCancelAuthorization it unboxes its argument, but the matching reader defaults to
     * true when nothing is stored.
     */
    public void setGxhnrtj(Boolean gxhnr) {
        mUserPreferences.edit().putBoolean("Gxhnrtj", gxhnr).commit();
    }

    public boolean isGxhnrtj() {
        return mUserPreferences.getBoolean("Gxhnrtj",true);
    }
}
