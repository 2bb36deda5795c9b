/*
 * Keeps the device's current city, found by IP lookup, and decides whether it matches a list of
 * city codes. loadLocation first restores a cached location from the key-value store, then
 * refreshes on a background task when nothing is held, a refresh is forced, or the day of year has
 * changed. The refresh tries one lookup service, falls back to a second, and accepts a result only
 * if both city name and city code are non-empty. After every refresh attempt, successful or not,
 * the city risk config is updated so it can use the latest location.
 */
package app.risk.location;

import app.risk.device.RiskConfigManager;

import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.sdk.core.utils.IoUtils;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hzapp.risk.sdk.entity.LocationBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BackgroundColorUpdater {
    /**
     * Written both on the calling thread in loadLocation and on the executor thread in
     * updateLocation, and read by matchesCityCode and getCityInfo; it stays null until a cache or
     * lookup supplies a value.
     */
    private volatile LocationBean cityLocation;
    private static final BackgroundColorUpdater INSTANCE = new BackgroundColorUpdater();

    /**
     * When set, matchesCityCode appends this value to the caller's list; when unset, nothing is
     * added.
     */
    private String ip;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public static BackgroundColorUpdater getInstance() {
        return INSTANCE;
    }

    public void loadLocation(boolean force) {
        // The cached value is LocationBean JSON written by either fetch method, so it is usable
        // before any network call finishes.
        String locationBeanStr = KeyValueStore.getInstance().getString("LOCATION_KEY", "");
        if (!StringUtils.isEmpty(locationBeanStr)) {
            this.cityLocation = JsonUtil.fromJson(locationBeanStr, LocationBean.class);
        }
        // Network work runs off the calling thread, so this method returns without waiting for the
        // lookup.
        TaskExecutor.getInstance().execute(() -> updateLocation(force));
    }


    private void updateLocation(boolean force) {
        try {
            // Skips the network when a location is already held for today, unless the caller
            // forces a refresh.
            boolean update = cityLocation == null || force || isDayChanged();
            if (update) {
                SdkLogger.debug("risk_sdk", "网络获取地理位置");
                LocationBean cityBean = fetchLocationFromPconline();
                if (!isValidLocation(cityBean)) {
                    cityBean = fetchLocationFromAmap();
                }
                if (isValidLocation(cityBean)) {
                    cityLocation = cityBean;
                    // Only the day of year is saved here; the fetch method has already cached the
                    // location itself.
                    saveLocationTime();
                }
            }
        } catch (Exception e) {
            SdkLogger.debug("risk_sdk", e.getMessage());
        } finally {
            SdkLogger.error2("risk_sdk", "LocationMgr updateCityRiskConfig");
            // This runs in finally, so the risk config is refreshed even when no fetch ran or a
            // fetch threw.
            RiskConfigManager.getInstance().updateCityRiskConfig();
        }
    }

    private void saveLocationTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        KeyValueStore.getInstance().putInt("location_time", day);
    }

    private boolean isDayChanged() {
        // The default of 0 never equals a day of year (1 to 366), so the first run always counts
        // as a changed day.
        int savedDay = KeyValueStore.getInstance().getInt("location_time", 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        SdkLogger.debug("risk_sdk", "saveDay: " + savedDay + "  currentDay: " + currentDay);
        return savedDay != currentDay;
    }

    private boolean isValidLocation(LocationBean cityBean) {
        // Both city name and code must be non-empty; a null bean or an empty value in either field
        // rejects the location.
        return cityBean != null && !StringUtils.isEmpty(cityBean.getCity()) && !StringUtils.isEmpty(cityBean.getCityCode());
    }

    private LocationBean fetchLocationFromAmap() {
        StringBuilder stringBuilder = new StringBuilder();
        HttpURLConnection httpConn = null;
        BufferedReader reader = null;
        try {
            URL url = new URL("https://restapi.amap.com/v3/ip?key=YOUR_AMAP_KEY&");
            httpConn = (HttpURLConnection) url.openConnection();
            // Two-second read and connect timeouts limit how long a slow service can hold up the
            // refresh task.
            httpConn.setReadTimeout(2000);
            httpConn.setConnectTimeout(2000);
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
            String result = stringBuilder.toString();
            Log.d("devtag", "location2=>" + result);
            if (!StringUtils.isEmpty(result)) {
                JSONObject obj = new JSONObject(result);
                // getString throws if a key is absent, which lands in the catch and returns null.
                String city = obj.getString("city");
                String adcode = obj.getString("adcode");
                // The result is returned when either field is present, but the caller still
                // rejects it unless both are, and it is stored only when both are.
                if (!StringUtils.isEmpty(city) || !StringUtils.isEmpty(adcode)) {
                    LocationBean locationBean = new LocationBean();
                    locationBean.setCity(city);
                    locationBean.setCityCode(adcode);
                    Log.d("devtag", "locationBean=>" + locationBean.toString());
                    if (isValidLocation(locationBean)) {
                        // Stores the bean re-serialized as JSON, whereas the other fetch stores
                        // the raw response body.
                        KeyValueStore.getInstance().putString("LOCATION_KEY", JsonUtil.toJson(locationBean));
                    }
                    return locationBean;
                }
            }
        } catch (Exception e) {
            Log.d("devtag", "location2=>" + e.getMessage());
        } finally {
            IoUtils.closeQuietly(reader);
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        // Reached on an empty body, when both fields are empty, or after any exception.
        return null;
    }

    private LocationBean fetchLocationFromPconline() {
        StringBuilder stringBuilder = new StringBuilder();
        HttpURLConnection httpConn = null;
        BufferedReader reader = null;
        try {
            URL url = new URL("https://whois.pconline.com.cn/ipJson.jsp?json=true");
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setReadTimeout(2000);
            httpConn.setConnectTimeout(2000);
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("Charset", "GBK");
            // The body is decoded as GBK before it is parsed as JSON.
            reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), "GBK"));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
            String result = stringBuilder.toString();
            Log.d("devtag", "location=>" + result);
            if (!StringUtils.isEmpty(result)) {
                // The raw body is stored only when it parses to a valid location.
                LocationBean cityBean = JsonUtil.fromJson(result, LocationBean.class);
                if (isValidLocation(cityBean)) {
                    KeyValueStore.getInstance().putString("LOCATION_KEY", result);
                }
                return cityBean;
            }
        } catch (Exception e) {
            Log.d("devtag", "location=>" + e.getMessage());
        } finally {
            IoUtils.closeQuietly(reader);
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        return null;
    }

    public boolean matchesCityCode(List<String> cityCodes) {
        // Mutates the caller's list, so the list must accept additions, and the appended entry
        // remains after the call.
        if (!TextUtils.isEmpty(ip)) {
            cityCodes.add(ip);
        }
        // Returns false until a cached or fetched location exists.
        if (cityLocation == null) {
            return false;
        }
        String locationCityCode = StringUtils.isEmpty(cityLocation.getCityCode()) ? null : cityLocation.getCityCode();
        SdkLogger.debug("risk_sdk", "city   " + cityLocation.getCity() + "  " + cityLocation.getCityCode());
        if (StringUtils.isEmpty(locationCityCode)) {
            return false;
        }
        // This is an exact string match: the result is true only if the list holds the same code
        // string as the stored location.
        if (cityCodes.contains(locationCityCode)) {
            return true;
        }
        return false;
    }

    public String getCityInfo() {
        // Returns an empty string before any location is known; otherwise it returns the name and
        // code joined by two spaces.
        if (cityLocation == null) {
            return "";
        }
        return cityLocation.getCity() + "  " + cityLocation.getCityCode();
    }

    public void refresh() {
        // Same as a non-forced load: it re-reads the cache and fetches only if nothing is held or
        // the day changed.
        loadLocation(false);
    }
}
