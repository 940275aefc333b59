/*
 * Puts a throttle and a cache in front of Android calls that read device identifiers, location,
 * clipboard, telephony, package and content-provider data. Most methods pass a loader lambda to
 * checkCacheTime, which runs it only when more than CACHE_PERMITTED_TIME has passed since that key
 * last ran, or since any key ran when globalCache is set; otherwise the caller gets the value left
 * in a field or in privacyCacheMaps. The ICCID, IMEI, IMSI, package and process getters instead
 * fetch until they hold a non-null value and then keep it for the object's life. Android ID and
 * MAC address are also persisted through SPUtil for a day, and Wi-Fi info is kept for three
 * seconds in a soft reference. Only getAndroidId, getHardwareAddress, getMacAddress,
 * getPackageInfo and getWifiInfo are synchronized on this instance.
 */
package com.zenvivo.android.b2c.privacy.provider.impl.child;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.privacy.provider.ExternalPrivacy;
import com.zenvivo.android.b2c.privacy.provider.PrivacyConstants;
import com.zenvivo.android.b2c.privacy.provider.PrivacyLevelService;
import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;
import com.zenvivo.android.b2c.privacy.provider.utils.MacAddressUtil;
import com.zenvivo.android.b2c.privacy.provider.utils.PackageUtil;
import com.zenvivo.android.b2c.privacy.provider.utils.SPUtil;
import com.zenvivo.android.b2c.privacy.provider.utils.TelephonyUtil;
import com.zenvivo.android.b2c.privacy.provider.utils.WifiUtil;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the PrivacyLevelService calls so that each one reads a cached value or goes through
 * the shared throttle.
 */
public class PrivacyServiceByCacheAllowedImpl implements PrivacyLevelService {
	// 所有方法检测频率的最短间隔
	public static volatile long CACHE_PERMITTED_TIME = 60 * 1000L;
	/**
	 * When true, checkLastCacheTime measures from the single lastCacheTime field, so one run of
	 * any loader blocks every key for the interval.
	 */
	public static volatile boolean globalCache = false;

	/**
	 * Time of the most recent loader run across all keys, read only when globalCache is true.
	 */
	private long lastCacheTime;

	/**
	 * Last run time per key. The keys are method names, telephony key constants or, for query, the
	 * URI string. Both getProviders overloads share "getProviders", and both getMeid overloads
	 * share MEID_KEY.
	 */
	private final Map<String, Long> lastCacheTimes = new HashMap<>();

	/**
	 * String results keyed by the constants below. IMEI_KEY is written by both getDeviceId and
	 * getIMEI, so whichever runs first supplies the other's value.
	 */
	private final Map<String, String> privacyCacheMaps = new HashMap<>();
	/**
	 * One MatrixCursor copy per limited URI. It is never handed out directly; query returns a
	 * fresh copy of it each time.
	 */
	private final Map<String, Cursor> queryCacheMaps = new HashMap<>();
	/**
	 * Keyed by package name only, so the flags of the first call for a package decide what later
	 * calls get.
	 */
	private final Map<String, PackageInfo> packageInfoCacheMaps = new HashMap<>();

	private static final String ANDROID_ID_KEY = "android_id_key";
	private static final String MAC_ADDRESS_KEY = "mac_address_key";
	private static final String SIM_OPERATOR = "sim_operator";
	private static final String ICCID_KEY = "iccid_key";
	private static final String IMEI_KEY = "imei_key";
	private static final String IMEI_KEY_LESS_THAN_O = "imei_key_less_than_o";
	private static final String IMSI_KEY = "imsi_key";
	private static final String MEID_KEY = "meid_key";
	private static final String ICCID_KEY_BY_SUB = "iccid_key_by_sub";
	/**
	 * Returned in place of null by several getters and written back into fields, so later calls
	 * see a non-null value.
	 */
	private static final String DEFAULT_VALUE = "";
	private List<Address> addressList;
	private CellLocation cellLocation;
	private List<ApplicationInfo> installAppList;
	private List<PackageInfo> installList;
	private Location location;
	private ClipData clipData;
	private ClipDescription clipDescription;
	private List<String> providerList;
	private List<ActivityManager.RunningAppProcessInfo> runningList;
	/**
	 * One value for every NetworkInterface passed to getHardwareAddress. The first non-null
	 * address is returned for all later interfaces.
	 */
	private byte[] hardwareAddress = null;
	private String serial;
	private String deriveFingerprint;
	/**
	 * The soft reference lets the garbage collector drop the cached WifiInfo, and getWifiInfo then
	 * fetches it again.
	 */
	private SoftReference<WifiInfo> wifiInfoSoft;
	/**
	 * Time of the last WifiUtil fetch, compared by checkWifiUpdateTime against a 3000 ms window.
	 */
	private long WIFI_INFO_INIT_TIME = 0L;

	/**
	 * Loader run by checkCacheTime. It takes and returns nothing, so each implementation stores
	 * its result in a field or map.
	 */
	@FunctionalInterface
	public interface CachedAction {
		void action();
	}

	private void cacheSimOperator(TelephonyManager manager) {
		privacyCacheMaps.put(SIM_OPERATOR, manager.getSimOperator());
	}

	private void cacheQuery(String uriContent, ContentResolver contentResolver,
	                        @NonNull Uri uri,
	                        @Nullable String[] projection,
	                        @Nullable Bundle queryArgs,
	                        @Nullable CancellationSignal cancellationSignal) {

		// The original cursor is copied and then closed, so the cache holds only the detached
		// copy. A null result is cached as null.
		Cursor cursor = contentResolver.query(uri, projection, queryArgs, cancellationSignal);
		queryCacheMaps.put(uriContent, copyOf(cursor));
		if (cursor != null) cursor.close();
	}

	/**
	 * A copy of the cursor's rows, read from the first row, so that each caller gets a Cursor of
	 * its own that no other caller has moved or closed. A null cursor stays null.
	 */
	@Nullable
	private static Cursor copyOf(@Nullable Cursor cursor) {
		if (cursor == null) return null;
		MatrixCursor copy = new MatrixCursor(cursor.getColumnNames(), cursor.getCount());
		// Rewinds to before the first row, so the copy holds every row no matter where an earlier
		// reader left the source.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			MatrixCursor.RowBuilder row = copy.newRow();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// Each value is copied with its column type so the MatrixCursor reports the same
				// types; the default branch handles string columns.
				switch (cursor.getType(i)) {
					case Cursor.FIELD_TYPE_INTEGER: row.add(cursor.getLong(i)); break;
					case Cursor.FIELD_TYPE_FLOAT: row.add(cursor.getDouble(i)); break;
					case Cursor.FIELD_TYPE_BLOB: row.add(cursor.getBlob(i)); break;
					case Cursor.FIELD_TYPE_NULL: row.add(null); break;
					default: row.add(cursor.getString(i));
				}
			}
		}
		return copy;
	}

	private void loadFingerprint() {
		deriveFingerprint = Build.FINGERPRINT;
	}

	/**
	 * Worked case: a key that last ran at 1 000 000 ms and is called at 1 030 000 has waited 30
	 * 000, which is not over 60 000, so the loader is skipped; at 1 060 001 it runs. A key seen
	 * for the first time is stamped 0, so its first call passes unless globalCache blocks it.
	 */
	private void checkCacheTime(@NonNull String apiKey, Object value, CachedAction cachedAction) {
		if (!lastCacheTimes.containsKey(apiKey))
			lastCacheTimes.put(apiKey, 0L);
		Long lastCacheTime = lastCacheTimes.get(apiKey);
		// The value only decides what happens to a blocked call. A null value gets a log line with
		// a stack trace, and a non-null value is skipped silently, leaving the caller the old
		// value.
		if (value == null || checkLastCacheTime(lastCacheTime)) {
			if (checkLastCacheTime(lastCacheTime)) {
				cachedAction.action();
				// The stamp is written only after the action returns. If the action throws, the
				// key is not stamped and the exception reaches the caller.
				lastCacheTimes.put(apiKey, System.currentTimeMillis());
				this.lastCacheTime = System.currentTimeMillis();
			} else PrivacyLog.e("intercepted " + apiKey + "request\ntrace:" + Log.getStackTraceString(new RuntimeException()));
		}
	}

	/**
	 * The comparison is strict, so a call exactly CACHE_PERMITTED_TIME after the last run is still
	 * blocked.
	 */
	private boolean checkLastCacheTime(long lastCacheTime) {
		return globalCache
				? System.currentTimeMillis() - this.lastCacheTime > CACHE_PERMITTED_TIME
				: System.currentTimeMillis() - lastCacheTime > CACHE_PERMITTED_TIME;
	}

	private boolean checkWifiUpdateTime() {
		return System.currentTimeMillis() - WIFI_INFO_INIT_TIME < 3000L;
	}

	private void loadCellLocation(TelephonyManager manager) {
		cellLocation = manager.getCellLocation();
	}

	private void cacheDeviceId(Context context, int slot) {
		privacyCacheMaps.put(IMEI_KEY, TelephonyUtil.getDeviceId(context, slot, 1));
	}

	/**
	 * If an IOException occurs, addressList keeps its earlier value. Null is replaced with an
	 * empty list, so callers never get null after a load.
	 */
	private void loadAddresses(Geocoder geocoder, double lat, double lon, int maxResults) {
		try {
			addressList = geocoder.getFromLocation(lat, lon, maxResults);
		} catch (IOException e) {
			PrivacyLog.e("getFromLocation error" + Log.getStackTraceString(e));
		}
		if (addressList == null) {
			addressList = new ArrayList<>();
		}
	}

	private void loadInstalledApplications(Context context, int flags) {
		this.installAppList = PackageUtil.getInstalledApplications(context, flags);
	}

	private void loadLastKnownLocation(LocationManager manager, @NonNull String provider) {
		this.location = manager.getLastKnownLocation(provider);
	}

	private void cacheMeidForSlot(TelephonyManager manager, int slotId) {
		privacyCacheMaps.put(MEID_KEY, manager.getMeid(slotId));
	}

	private void cacheMeid(TelephonyManager manager) {
		privacyCacheMaps.put(MEID_KEY, manager.getMeid());
	}

	private void loadPrimaryClip(ClipboardManager manager) {
		this.clipData = manager.getPrimaryClip();
	}

	private void loadPrimaryClipDescription(ClipboardManager manager) {
		this.clipDescription = manager.getPrimaryClipDescription();
	}

	private void loadProvidersByCriteria(LocationManager manager, @NonNull Criteria criteria, boolean enabledOnly) {
		this.providerList = manager.getProviders(criteria, enabledOnly);
	}

	private void loadProviders(LocationManager manager, boolean enabledOnly) {
		this.providerList = manager.getProviders(enabledOnly);
	}

	/**
	 * A SecurityException leaves serial unchanged, and getSerial then turns a remaining null into
	 * DEFAULT_VALUE.
	 */
	private void loadSerial() {
		try {
			serial = Build.getSerial();
		} catch (SecurityException e) {
			PrivacyLog.e("getSerial error:" + Log.getStackTraceString(e));
		}
	}

	@Override
	public void clearPrimaryClip(Context context, ClipboardManager clipboardManager, ExternalPrivacy externalPrivacy) {
		// Passes null as the value, so a second clear within the interval is dropped and logged
		// instead of run.
		checkCacheTime("clearPrimaryClip", null, clipboardManager::clearPrimaryClip);
	}

	@Override
	public String deriveFingerprint(ExternalPrivacy externalPrivacy) {
		checkCacheTime("deriveFingerprint", deriveFingerprint, this::loadFingerprint);
		// After the first call, deriveFingerprint is never null, so later blocked calls return the
		// cached string without logging.
		if (deriveFingerprint == null) deriveFingerprint = DEFAULT_VALUE;
		return deriveFingerprint;
	}

	@NonNull
	@Override
	public synchronized String getAndroidId(@NonNull Context context, @Nullable ExternalPrivacy externalPrivacy) {
		try {
			// Lookup order: the in-memory map first, then the persisted copy, then a fresh read.
			String androidIdCache = privacyCacheMaps.get(ANDROID_ID_KEY);
			if (androidIdCache != null) {
				return androidIdCache;
			} else {
				final long savedTime = SPUtil.getLongSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_android_id");
				final long currentTime = System.currentTimeMillis();
				// 持久化的值一天内有效
				String androidID = (currentTime - savedTime >= 86400000L) ? null :
						SPUtil.getStringSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_android_id_str", DEFAULT_VALUE);
				if (TextUtils.isEmpty(androidID)) {
					// An ExternalPrivacy supplies the ID when present. Otherwise it is read from
					// Settings.System under the Settings.Secure.ANDROID_ID name, and a new
					// timestamp and string are persisted.
					androidID = externalPrivacy != null ? externalPrivacy.getAndroidId() : Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
					SPUtil.saveLongSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_android_id", currentTime);
					SPUtil.saveStringSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_android_id_str", androidID);
				}
				// A null result is stored too, so the next call finds null and repeats the lookup.
				// An exception skips storing and returns DEFAULT_VALUE.
				privacyCacheMaps.put(ANDROID_ID_KEY, androidID);
				return androidID;
			}
		} catch (Exception e) {
			PrivacyLog.e("ProviderPrivacy", e);
		}
		return DEFAULT_VALUE;
	}

	@NonNull
	@Override
	public String getBSSID(@NonNull Context context) {
		// Goes through getWifiInfo, so calls within three seconds of a fetch reuse the same
		// WifiInfo.
		WifiInfo wifiInfo = getWifiInfo(context);
		if (null != wifiInfo) {
			return wifiInfo.getBSSID();
		}
		return DEFAULT_VALUE;
	}

	@Nullable
	@Override
	public CellLocation getCellLocation(Context context, TelephonyManager telephonyManager, ExternalPrivacy externalPrivacy) {
		checkCacheTime("getCellLocation", cellLocation, () -> loadCellLocation(telephonyManager));
		return cellLocation;
	}

	@Override
	public String getDeviceId(Context context, TelephonyManager telephonyManager, int slotId, ExternalPrivacy externalPrivacy) {
		// slotId is used only when the loader runs. A call for another slot within the interval
		// returns the value fetched for the earlier slot.
		checkCacheTime(IMEI_KEY, privacyCacheMaps.get(IMEI_KEY), () -> {
			cacheDeviceId(context, slotId);
		});
		return privacyCacheMaps.get(IMEI_KEY);
	}

	@Override
	public List<Address> getFromLocation(Context ctx, Geocoder geocoder, double lat, double lon, int maxResults, ExternalPrivacy externalPrivacy) {
		// The coordinates are used only when the loader runs. Within the interval, the addresses
		// found for the earlier coordinates are returned.
		checkCacheTime("getFromLocation", addressList, () -> loadAddresses(geocoder, lat, lon, maxResults));
		return addressList;
	}


	@Override
	public synchronized byte[] getHardwareAddress(@NonNull Context context, @NonNull NetworkInterface netInter) {
		PrivacyLog.i("AllowAllImpl getHardwareAddress");
		try {
			if (this.hardwareAddress != null) {
				return this.hardwareAddress;
			} else {
				// A null address is not kept, so the next call asks the interface again.
				this.hardwareAddress = netInter.getHardwareAddress();
				return this.hardwareAddress;
			}
		} catch (SocketException e) {
			PrivacyLog.e("AllowAllImpl getHardwareAddress error:" + Log.getStackTraceString(e));
			// On SocketException a one-byte array is returned and nothing is cached, so the next
			// call retries.
			return new byte[1];
		}
	}

	@Nullable
	@Override
	public String getICCID(@NonNull Context context) {
		// Fetches until a non-null ICCID is stored, then returns it for the object's life without
		// any throttle.
		String iccidCache = privacyCacheMaps.get(ICCID_KEY);
		if (iccidCache == null) {
			iccidCache = TelephonyUtil.getICCID(context, 1);
			privacyCacheMaps.put(ICCID_KEY, iccidCache);
		}
		return iccidCache;
	}

	@Nullable
	@Override
	public String getIMEI(@NonNull Context context) {
		// Shares IMEI_KEY with getDeviceId, so a value cached there is returned here without a new
		// lookup.
		String imeiCache = privacyCacheMaps.get(IMEI_KEY);
		if (imeiCache == null) {
			imeiCache = TelephonyUtil.getDeviceId(context, 1);
			privacyCacheMaps.put(IMEI_KEY, imeiCache);
		}
		return imeiCache;
	}

	@Nullable
	@Override
	public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager) {
		String androidLesTanOIMEI = privacyCacheMaps.get(IMEI_KEY_LESS_THAN_O);
		if (androidLesTanOIMEI == null) {
			androidLesTanOIMEI = TelephonyUtil.getIMEILessThanO(context, telephonyManager, 1);
			privacyCacheMaps.put(IMEI_KEY_LESS_THAN_O, androidLesTanOIMEI);
		}
		return androidLesTanOIMEI;
	}

	@Nullable
	@Override
	public String getIMSI(@NonNull Context context) {
		String imsiCache = privacyCacheMaps.get(IMSI_KEY);
		if (imsiCache == null) {
			imsiCache = TelephonyUtil.getSubscriberId(context, 1);
			privacyCacheMaps.put(IMSI_KEY, imsiCache);
		}
		return imsiCache;
	}

	@Nullable
	@Override
	public String getIccidBySub(@NonNull Context context, @NonNull SubscriptionInfo sub) {
		String iccidBySub = privacyCacheMaps.get(ICCID_KEY_BY_SUB);
		if (iccidBySub == null) {
			iccidBySub = TelephonyUtil.getIccidBySub(context, sub, 1);
			privacyCacheMaps.put(ICCID_KEY_BY_SUB, iccidBySub);
		}
		return iccidBySub;
	}

	@Nullable
	@Override
	public List<PackageInfo> getInstallAppList(@NonNull Context context, int flags) {
		// The first fetch wins, with the flags of that call. A null from PackageUtil becomes an
		// empty list, which is never fetched again.
		if (installList == null) {
			installList = PackageUtil.getInstalledPackages(context, flags);
			if (installList == null) installList = new ArrayList<>();
		}
		return installList;
	}

	@Override
	public List<ApplicationInfo> getInstalledApplications(Context context, PackageManager packageManager, int flags, ExternalPrivacy externalPrivacy) {
		checkCacheTime("getInstalledApplications", installAppList, () -> loadInstalledApplications(context, flags));
		// Forces a non-null list even when the loader never ran because globalCache blocked it.
		if (installAppList == null) installAppList = new ArrayList<>();
		return installAppList;
	}

	@Nullable
	@Override
	public Location getLastKnownLocation(Context context, LocationManager locationManager, @NonNull String provider, ExternalPrivacy externalPrivacy) {
		// The provider is used only when the loader runs, so within the interval the location from
		// the earlier provider is returned.
		checkCacheTime("getLastKnownLocation", location, () -> loadLastKnownLocation(locationManager, provider));
		return location;
	}

	@NonNull
	@Override
	public synchronized String getMacAddress(@NonNull Context context) {
		try {
			String macCode = privacyCacheMaps.get(MAC_ADDRESS_KEY);
			// Same order and one-day persistence as getAndroidId, with MacAddressUtil as the
			// source.
			if (macCode == null) {
				final long savedTime = SPUtil.getLongSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_mac_address");
				final long currentTime = System.currentTimeMillis();
				// 持久化的值一天内有效
				macCode = (currentTime - savedTime >= 86400000L) ? null :
						SPUtil.getStringSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_mac_address_str", DEFAULT_VALUE);
				if (TextUtils.isEmpty(macCode)) {
					macCode = MacAddressUtil.getMacAddress(context);
					SPUtil.saveLongSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_mac_address", currentTime);
					SPUtil.saveStringSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_mac_address_str", macCode);
				}
				privacyCacheMaps.put(MAC_ADDRESS_KEY, macCode);
			}
			return macCode;
		} catch (Exception e) {
			PrivacyLog.e("ProviderPrivacy", e);
		}
		return DEFAULT_VALUE;
	}

	@Override
	public String getMeid(Context context, TelephonyManager telephonyManager, int slotId, ExternalPrivacy externalPrivacy) {
		// Shares both the map entry and the timer with the other getMeid overload, so a call
		// through either one blocks both for the interval.
		checkCacheTime(MEID_KEY, privacyCacheMaps.get(MEID_KEY), () -> cacheMeidForSlot(telephonyManager, slotId));
		return privacyCacheMaps.get(MEID_KEY);
	}

	@Nullable
	@Override
	public synchronized PackageInfo getPackageInfo(Context context, PackageManager packageManager, String packageName, int flags, ExternalPrivacy externalPrivacy) throws PackageManager.NameNotFoundException {
		PackageInfo packageInfo = packageInfoCacheMaps.get(packageName);
		if (packageInfo == null) {
			// A NameNotFoundException reaches the caller and nothing is cached, so the next call
			// queries again.
			packageInfo = packageManager.getPackageInfo(packageName, flags);
			packageInfoCacheMaps.put(packageName, packageInfo);
		}
		return packageInfo;
	}

	@Nullable
	@Override
	public ClipData getPrimaryClip(Context context, ClipboardManager clipboardManager, ExternalPrivacy externalPrivacy) {
		checkCacheTime("getPrimaryClip", clipData, () -> loadPrimaryClip(clipboardManager));
		return clipData;
	}

	@Nullable
	@Override
	public ClipDescription getPrimaryClipDescription(Context context, ClipboardManager clipboardManager, ExternalPrivacy externalPrivacy) {
		checkCacheTime("getPrimaryClipDescription", clipDescription, () -> loadPrimaryClipDescription(clipboardManager));
		return clipDescription;
	}

	@NonNull
	@Override
	public List<String> getProviders(Context context, LocationManager locationManager, @NonNull Criteria criteria, boolean enabledOnly, ExternalPrivacy externalPrivacy) {
		// Both getProviders overloads share the "getProviders" timer and providerList. Within the
		// interval either overload returns the list built from the criteria and flag of whichever
		// call loaded it.
		checkCacheTime("getProviders", providerList, () -> loadProvidersByCriteria(locationManager, criteria, enabledOnly));
		if (providerList == null) providerList = new ArrayList<>();
		return providerList;
	}

	@NonNull
	@Override
	public List<String> getProviders(Context context, LocationManager locationManager, boolean enabledOnly, ExternalPrivacy externalPrivacy) {
		checkCacheTime("getProviders", providerList, () -> loadProviders(locationManager, enabledOnly));
		if (providerList == null) providerList = new ArrayList<>();
		return providerList;
	}

	@Nullable
	@Override
	public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@NonNull Context context) {
		// Fetched once; a null result becomes an empty list that stays for the object's life.
		if (runningList == null) {
			runningList = PackageUtil.getRunningAppProcesses(context);
			if (runningList == null) runningList = new ArrayList<>();
		}
		return runningList;
	}

	@NonNull
	@Override
	public String getSSID(@NonNull Context context) {
		WifiInfo wifiInfo = getWifiInfo(context);
		if (null != wifiInfo) {
			return wifiInfo.getSSID();
		}
		return DEFAULT_VALUE;
	}

	@Override
	public String getSerial(ExternalPrivacy externalPrivacy) {
		checkCacheTime("getSerial", serial, this::loadSerial);
		if (serial == null) serial = DEFAULT_VALUE;
		return serial;
	}

	@Override
	public String getSimOperator(TelephonyManager telephonyManager) {
		checkCacheTime(SIM_OPERATOR, privacyCacheMaps.get(SIM_OPERATOR), () -> cacheSimOperator(telephonyManager));
		return privacyCacheMaps.get(SIM_OPERATOR);
	}

	@Nullable
	@Override
	public synchronized WifiInfo getWifiInfo(@NonNull Context context) {
		try {
			// A cached WifiInfo is reused only while it is less than three seconds old and the
			// soft reference still holds it.
			if (wifiInfoSoft != null && checkWifiUpdateTime()) {
				WifiInfo wifiInfo = wifiInfoSoft.get();
				if (wifiInfo != null) return wifiInfo;
			}
			WifiInfo wifiInfo = WifiUtil.getWifiInfo(context);
			// A null result is stored as well. The next call sees the null and fetches again even
			// within the window.
			wifiInfoSoft = new SoftReference<>(wifiInfo);
			WIFI_INFO_INIT_TIME = System.currentTimeMillis();
			return wifiInfo;
		} catch (Exception e) {
			PrivacyLog.e("getWifiInfo error:" + Log.getStackTraceString(e));
			return null;
		}
	}

	@Override
	@Nullable
	public Cursor query(Context context, ContentResolver contentResolver,
	                    @NonNull Uri uri,
	                    @Nullable String[] projection,
	                    @Nullable Bundle queryArgs,
	                    @Nullable CancellationSignal cancellationSignal, ExternalPrivacy externalPrivacy) {
		String uriStr = uri.toString();
		boolean shouldIntercept = false;
		// A URI is throttled only when its string exactly equals an entry in QUERY_LIMITED; the
		// loop checks every entry.
		for (int i = 0; i < PrivacyConstants.QUERY_LIMITED.length; i++) {
			if (TextUtils.equals(PrivacyConstants.QUERY_LIMITED[i], uriStr)) {
				shouldIntercept = true;
			}
		}
		if (shouldIntercept) {
			// Within the interval no new query runs, and the rows of the last allowed query are
			// handed out again, each caller getting its own copy of them.
			checkCacheTime(uriStr, null, () -> cacheQuery(uriStr, contentResolver, uri, projection, queryArgs, cancellationSignal));
			// If the loader never ran, for example because globalCache blocked it, the map has no
			// entry and copyOf returns null.
			return copyOf(queryCacheMaps.get(uriStr));
		} else {
			// Any other URI goes straight to the resolver, and the caller owns and must close the
			// cursor.
			return contentResolver.query(uri, projection, queryArgs, cancellationSignal);
		}
	}

	@Override
	public void requestLocationUpdates(Context context, LocationManager locationManager, long minTime, float minDistance, @NonNull Criteria criteria, @NonNull PendingIntent intent, ExternalPrivacy externalPrivacy) {
		// A second request within the interval is dropped and logged, and the earlier registration
		// stays as it was.
		checkCacheTime("requestLocationUpdates", null, () -> locationManager.requestLocationUpdates(minTime, minDistance, criteria, intent));
	}

	@Override
	public void setPrimaryClip(Context context, ClipboardManager clipboardManager, @NonNull ClipData clip, ExternalPrivacy externalPrivacy) {
		// A second set within the interval is dropped, so the clipboard keeps the earlier clip.
		// The cached clipData is not updated here either way.
		checkCacheTime("setPrimaryClip", null, () -> clipboardManager.setPrimaryClip(clip));
	}

	@Override
	public String getMeid(Context context, TelephonyManager telephonyManager, ExternalPrivacy externalPrivacy) {
		checkCacheTime(MEID_KEY, privacyCacheMaps.get(MEID_KEY), () -> cacheMeid(telephonyManager));
		return privacyCacheMaps.get(MEID_KEY);
	}

	@Nullable
	@Override
	public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager, int slot) {
		// Each slot has its own key, so slot 1 uses "imei_key_less_than_o_1". This entry is
		// separate from the one used by the overload without a slot.
		String imeiLesThanOCache = privacyCacheMaps.get(IMEI_KEY_LESS_THAN_O + "_" + slot);
		if (imeiLesThanOCache == null) {
			imeiLesThanOCache = TelephonyUtil.getIMEILessThanO(context, telephonyManager, slot, 1);
			privacyCacheMaps.put(IMEI_KEY_LESS_THAN_O + "_" + slot, imeiLesThanOCache);
		}
		return imeiLesThanOCache;
	}

}
