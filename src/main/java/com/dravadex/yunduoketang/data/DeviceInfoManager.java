/*
 * Exposes device facts (screen size, density, network kind, OS version, model, a device id) and
 * the app's storage paths from one eagerly created singleton. Most paths come from
 * getAppRootFilePath: external storage when it is mounted, otherwise the internal cache dir,
 * followed by "/Android/data/" and the package name. getTiKuDierctory is the only method that
 * creates a directory.
 */
package com.dravadex.yunduoketang.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.ut.device.UTDevice;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.StringUtils;

import java.io.File;

public class DeviceInfoManager {

	private static final DeviceInfoManager mInstance = new DeviceInfoManager();

	
	private Context mContext;
	
	private DeviceInfoManager() {

	}

	/**
	 * The argument is ignored; each call stores the application context from YunApplation in the
	 * shared instance.
	 */
	public static DeviceInfoManager getInstance(Context mContext) {
		mInstance.mContext = YunApplation.context;
		return mInstance;
	}
	
	/**
	 * sdcard是否可用，在得到sdcard的容量之前，判断它是否可用避免因为它不可以而造成的问题
	 * 
	 * @return true:available false:not available
	 */
	public boolean isSdcardAvailable() {
		String status = Environment.getExternalStorageState();
		return status.equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 获得sd卡存储的总容量
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public long getSDTotalSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		// Total bytes equal the block count times the block size; for example, 1000 blocks of 4096
		// bytes give 4,096,000.
		return totalBlocks * blockSize;
	}
	
	/**
	 * 获得sd卡剩余容量，即可用大小
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public long getSDAvailableSize() {
		// Measures free space on the app root path, so without a mounted card it reports the
		// internal cache volume.
		StatFs stat = new StatFs(getAppRootFilePath());
		long blockSize = 0;
		long availableBlocks = 0;
		// 在Android 4.3(API level 18)
		// 之后才定义了新的方法getBlockSizeLong()和getAvailableBlocksLong().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// On API 18 and later, the long versions of these calls are used.
			blockSize = stat.getBlockSizeLong();// 这里获取是以字节大小为单位，不是块
			availableBlocks = stat.getAvailableBlocksLong();
		} else {
			blockSize = stat.getBlockSize();// 这里获取是以字节大小为单位，不是块
			availableBlocks = stat.getAvailableBlocks();
		}
		return blockSize * availableBlocks;
	}
	
	public String getZSCacheFilePath() {
		return getFilePath() + "/cache/gensee/vodplayer";
	}
	
	/**
	 * 获得cache路径，即内存中的路径
	 * 
	 * @return
	 */
	public String getCacheDir() {
		return mContext.getCacheDir().getPath();
	}
	
	/**
	 * 获得cache路径，即内存中的Data-Cache路径
	 * 
	 * @return
	 */
	public String getCacheDataDir() {
		return mContext.getCacheDir().getPath() + File.separator + "data-cache";
	}
	
	
	/**
	 * 外部存储根目录
	 */
	public String getStorageDirectory() {
		return Environment.getExternalStorageDirectory().getPath();
	}
	
	public String getDownloadPath(){
		return getFilePath() + "/videodownload";
	}

	
	/**
	 * SD卡路径
	 * 
	 */
	public String getAppRootFilePath() {
		// Falls back to the internal cache dir when external storage is not mounted.
		if (isSdcardAvailable()) {
			return getStorageDirectory();
		} else {
			return getCacheDir();
		}
	}

	public String getFilePath() {
		// Example: root "/storage/emulated/0" gives "/storage/emulated/0/Android/data/<package>".
		return getAppRootFilePath()+"/Android/data/"+mContext.getPackageName();
	}
	
	/**
	 * 获得缓存图片路径
	 * 
	 * @return
	 */
	public String getImageCacheDierctory() {
		return getFilePath() + "/images/";
	}

	public String getLogDierctory() {
		return getFilePath() + "/logger";
	}
	
	public String getTiKuDierctory(){
		File yd = new File(getFilePath()+"/tiku/");
		if(!yd.exists()){
			// mkdirs also creates any missing parent directories.
			yd.mkdirs();
		}
		return yd.getAbsolutePath();
	}

	public int getScreenWidth() {
		DisplayMetrics metric = mContext.getResources().getDisplayMetrics();
		return metric.widthPixels;
	}

	public int getScreenHeight() {
		return mContext.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * @return -1:无网络 0:wifi 1:其他网络
	 */
	public int isWifi() {
		// Returns -1 with no active network, 0 on Wi-Fi, and 1 for any other connection type.
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ninfo = cm.getActiveNetworkInfo();
		if (ninfo == null) {
			return -1;
		}
		if (ninfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return 0;
		}
		return 1;
	}
	
	public float getDensity() {
		DisplayMetrics metric = mContext.getResources().getDisplayMetrics();
		return metric.density;
	}

	/**
	 * Android版本
	 * 
	 */
	public String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public int getOSCode() {
		return Build.VERSION.SDK_INT;
	}
	
	/**
	 * 品牌型号
	 * 
	 */
	public String getDeviceModule() {
		return Build.MODEL;
	}
	/**
	 * 获取设备唯一序列号
	 * @return
	 */
	public String getUUID() {
		return StringUtils.StringFilter(UTDevice.getUtdid(mContext));
	}
}
