/*
 * Provides shared helpers for an Android ad SDK. It opens ad landing targets, sends click, view
 * and error reports to a fixed server as background POST requests, and keeps an encrypted on-disk
 * log of ads whose packages may later be installed. A single instance, kept in the static util
 * field, holds the Context, and the static helpers rely on it. Install tracking has two parts:
 * registerPackageReceiver watches package additions as they happen, and startCPICheck sets a
 * five-minute repeating broadcast. endCPICheck tears both down.
 */
package kr.raltevia.luxad.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Utility {
    /**
     * Last constructed instance; both getInstance and the constructor assign it, and static
     * methods such as sendException read it, so an instance must exist before they run.
     */
    static Utility util;
    private Context cntxt = null;
    /**
     * Sent nowhere in the shown code; getAppAgent only returns it.
     */
    private static String USER_AGENT = "AppDivider Android Client";
    private static String APP_URL = "http://api.adnetwork.example";
    private static String WEB_URL = "http://www.adnetwork.example";
    /**
     * File name under getAppDataPath where addActionLog keeps one tab-separated row per clicked
     * ad, stored through Des3.
     */
    private static String ACTION_FILE = "action_log.nth";
    
    /**
     * Holds the parameter map of the most recent error report built by sendException.
     */
    static HashMap<String, String> errParams;
    
    // RealTime CPI Track
    static IntentFilter filter;
    /**
     * Static, so at most one receiver is tracked across instances; registerPackageReceiver and
     * endCPICheck unregister it through the application context.
     */
    static PackageReceiver packageReceiver;
    
    // Periodic CPI Track
    static AlarmManager updaterAlarm;
    /**
     * Both alarm fields stay null until startCPICheck runs; endCPICheck nulls them again so a
     * later start re-creates the alarm.
     */
    static PendingIntent updaterIntent;
    
    //Click
    String[] adInfo;
    boolean isReal = false;
    
    /**
     * Overwrites util even when one already exists, so the most recently constructed instance is
     * the one static helpers use.
     */
    public Utility(Context context) {
        this.cntxt = context;
        util = this;
    }
    
    /**
     * Lazily creates the shared instance; a later call with a different Context still returns the
     * first instance's Context.
     */
    public static Utility getInstance(Context context) {
        if (util == null) {
            util = new Utility(context);
        } 
        return util;
    }
    
    /** AppDivider Cloud server URL */
    static String getAppUrl() { return APP_URL; }

    /** AppDivider Cloud page URL */
    static String getWebUrl() { return WEB_URL; }

    /** WebAgent(Http Header User-Agent) */
    static String getAppAgent() { return USER_AGENT; }
    
    /** Plugin Data SD Card Path */
    String getAppDataPath() { return Environment.getExternalStorageDirectory().getAbsolutePath() + "/luxad"; }
    
    /** CPI check file list */
    static String getActionFile() { return ACTION_FILE; }
    
    /** Browser Open: uses the browser whose installed apk file is the oldest */
    void openBrowser(String url){
        // Finds every activity that can view a browsable http link, using a fixed probe URL, and
        // keeps the package whose installed apk file has the smallest modification time.
        PackageManager pm = cntxt.getPackageManager();
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse("http://www.google.com"));
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if (list.size() >= 1) {
            String browserPackageName = "";
            long browserLastUpdatedUnixTime = 0;
            for (ResolveInfo info : list) {
                String packageName = info.activityInfo.applicationInfo.packageName;
                try {
                    ApplicationInfo appinfo = pm.getApplicationInfo(packageName, 0);
                    String sourceDir = appinfo.sourceDir;
                    long unixtime = new File(sourceDir).lastModified();
                    // The first package read seeds the minimum, because the sentinel starts at 0.
                    // Example: times 1000, 500, 800 select the second package; a tie keeps the
                    // earlier one because the comparison is strict.
                    if (browserLastUpdatedUnixTime < 1) {
                        browserLastUpdatedUnixTime = unixtime;
                        browserPackageName = packageName;
                    }
                    if (browserLastUpdatedUnixTime > unixtime) {
                        browserLastUpdatedUnixTime = unixtime;
                        browserPackageName = packageName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            log("Browser PackageName : " + browserPackageName);
            // When no package was chosen, nothing is launched.
            if (!browserPackageName.equals("")) {
                Intent launch = cntxt.getPackageManager()
                            .getLaunchIntentForPackage(browserPackageName);
                // A browser without a launcher activity: its view activity, found above, opens the url
                if (launch == null) launch = new Intent().setPackage(browserPackageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Reuses the launch intent's target component, but turns it into a VIEW of the
                // given url.
                launch.setAction(android.content.Intent.ACTION_VIEW);
                launch.addCategory(Intent.CATEGORY_BROWSABLE);
                launch.setData(Uri.parse(url));
                cntxt.startActivity(launch);
            }
        }
    }
    
    /**
     * Stores the ad data and flag for click, then reports the ad id (index 0) to click.php on a
     * new thread only if at least three entries are present; the caller does not wait for the
     * request.
     */
    void setClickLog(String[] adInfo, boolean isReal){
        this.adInfo = adInfo;
        this.isReal = isReal;
        if(this.adInfo.length >= 3){
            new Thread(new Runnable(){
                @Override
                public void run() {
                    HashMap<String, String> params = util.getDefaultParams();
                    params.put("adSq", adInfo[0]);
                    params.put("real", isReal ? "true" : "false");
                    getHtml(getAppUrl() + "/click.php", params);
                }
            }).start();
        }
    }
    
    /** Ad Click Event */
    void click(String[] adInfo, boolean isReal, ADListener listener){
        try {
            setClickLog(adInfo, isReal);
            if(listener != null){
                listener.onAdClick();
            }
            addActionLog(this.adInfo, cntxt.getPackageName(), this.isReal);
            loadUrl(this.adInfo[1]);
        } catch (Exception e) {
            sendException(e);
            e.printStackTrace();
        }
    }
    
    /** Load Ad Landing URL */
    void loadUrl(String url){
        // Picks the target by prefix. "http" also matches https. A URL matching no prefix does
        // nothing.
        if (url.startsWith("tel")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            cntxt.startActivity(intent);
        }else if(url.startsWith("http")){
            util.openBrowser(url);
        }else if(url.startsWith("market://")){
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                cntxt.startActivity(intent);
            }catch(Exception e){
                Toast.makeText(cntxt, "구글마켓이 설치되지 않아 이용하실 수 없습니다.", Toast.LENGTH_SHORT).show();
            }
        }else if(url.startsWith("tstore://")){
            String tstore = "com.skt.skaf.A000Z00040";
            if(util.isPackageInstalled(tstore)){
                String[] url_parts = url.split("/");
                if(url_parts.length != 6){
                    Toast.makeText(cntxt, "설치정보가 올바르지 않습니다.", Toast.LENGTH_SHORT).show();
                }else{
                    String product_id = url_parts[3];
                    String reference = url_parts[4];
                    Intent intent = new Intent();
                    intent.setClassName(tstore, tstore+".A000Z00040");
                    intent.setAction("COLLAB_ACTION");
                    String uri = "PRODUCT_VIEW/"+product_id+"/"+reference;
                    intent.putExtra("com.skt.skaf.COL.URI", uri.getBytes());
                    // Characters from index 13 onward of the package string, "A000Z00040", are
                    // sent as the requester.
                    intent.putExtra("com.skt.skaf.COL.REQUESTER", tstore.substring(13));
                    cntxt.startActivity(intent);
                }
            }else{
                Toast.makeText(cntxt, "티스토어가 설치되지 않아 이용하실 수 없습니다.", Toast.LENGTH_SHORT).show();
            }
        }else if(url.startsWith("cstore://")){
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("vnd.kt.olleh.storefront/detail.kt.olleh.storefront");
                // Skips the first 16 characters, which includes the 9-character scheme prefix, and
                // treats the rest as an &-separated query.
                url = url.substring(16);
                String[] url_array = url.split("&");
                for(String pair : url_array){
                    String[] pair_array = pair.split("=");
                    String key = pair_array[0];
                    // Example: "K=V&X&PGK=p" puts extra K as "V" and X as "", and skips PGK
                    // because it has a value. Any part after a second '=' is ignored.
                    if(pair_array.length > 1){
                        if(!pair_array[0].equals("PGK")){
                            intent.putExtra(key, pair_array[1]);
                        }
                    }else{
                        intent.putExtra(key, "");
                    }
                }
                cntxt.startActivity(intent);
            }catch(Exception e){
                Toast.makeText(cntxt, "올레마켓이 설치되지 않아 이용하실 수 없습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * Same as setClickLog, but reports to view.php; it also overwrites the shared adInfo and
     * isReal fields.
     */
    void setViewLog(String[] adInfo, boolean isReal){
        this.adInfo = adInfo;
        this.isReal = isReal;
        if(this.adInfo.length >= 3){
            new Thread(new Runnable(){
                @Override
                public void run() {
                    HashMap<String, String> params = util.getDefaultParams();
                    params.put("adSq", adInfo[0]);
                    params.put("real", isReal ? "true" : "false");
                    getHtml(getAppUrl() + "/view.php", params);
                }
            }).start();
        }
    }
    
    /** Ad View Event */
    void view(String[] adInfo, boolean isReal, ADListener listener){
        // Failures are reported through sendException; the listener is not called if logging
        // throws.
        try {
            setViewLog(adInfo, isReal);
            if(listener != null) listener.onPresentAd();
        } catch (Exception e) {
            sendException(e);
        }
    }
    
    /** Add Install Check Package list */
    void addActionLog(String[] adInfo, String appPackage, boolean isReal){
        // Index 8 is a '|'-separated list of packages; an empty list means nothing is tracked.
        if(!adInfo[8].equals("")){
            String[] packages = adInfo[8].trim().split("\\|");
            for(int i=0; i<packages.length; i++){
                // If any listed package is already installed, the ad is not recorded.
                if(util.isPackageInstalled(packages[i])){
                    log("Already package installed : " + packages[i]);
                    return;
                }
            }
            String filePath = getAppDataPath() + "/" + getActionFile();
            String log = util.readFile(filePath);
            // Rows are newline-separated and columns tab-separated. An empty file yields one empty
            // row, which matches only an empty ad id. An existing row with the same ad id in
            // column 0 prevents a duplicate.
            String[] logData = log.trim().split("\n");
            for(int i=0; i<logData.length; i++){
                String[] row = logData[i].trim().split("\t");
                if(row[0].equals(adInfo[0])){
                    return;
                }
            }
            // The whole previous log is rewritten with the new row appended, for example
            // "12\tcom.app\tp1|p2\tx\ttrue\t1700000000\n". The final column is the time in
            // seconds.
            String strLog = log + adInfo[0] + "\t"
                                + appPackage + "\t"
                                + adInfo[8] + "\t"
                                + adInfo[9] + "\t";
            strLog+= isReal ? "true\t" : "false\t";
            strLog+= String.valueOf((int)(System.currentTimeMillis()/1000)).substring(0, 10);
            strLog+= "\n";
            saveFile(strLog, filePath);
        }
    }
    
    /** Store a File with encrypted */
    boolean saveFile(String body, String filePath){
        // Replaces any existing file and creates missing parent directories first. A null or empty
        // body produces a zero-length file. Returns false if writing or encryption fails.
        boolean result = false;
        File file = new File(filePath);
        if(file.exists()) file.delete();
        file.getParentFile().mkdirs();
        try {
            OutputStream fos = new FileOutputStream(filePath);
            byte[] data = new byte[0];
            if(body != null && !body.equals("")){
                data = Des3.encrypt(body).getBytes();
            }
            fos.write(data);
            fos.flush();
            fos.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            sendException(e);
        }
        return result;
    }
    
    /** Read a File with decrypted */
    String readFile(String filePath){
        // Returns "" when the file is missing or unreadable, or when reading or decryption fails.
        String data="";
        File file = new File(filePath);
        if(file.exists()){
            if(file.canRead()){
                try {
                    InputStream in = new FileInputStream(filePath);
                    // Sizes the buffer from available() and reads once, then decrypts the whole
                    // content as text.
                    byte[] b = new byte[in.available()];
                    in.read(b);
                    in.close();
                    data = new String(b);
                    data = Des3.decrypt(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendException(e);
                }
            }
        }
        return data;
    }
    
    /** Store A Hidden File with encrypted */
    boolean saveHiddenFile(String body, String path){
        // Only the last path segment is used, as a file name in the app's private internal
        // storage; for example, "/a/b/c.dat" becomes "c.dat".
        boolean result = false;
        String[] pathParts = path.split("/");
        try {
            FileOutputStream fos = cntxt.openFileOutput(pathParts[pathParts.length-1], Context.MODE_PRIVATE);
            byte[] data = new byte[0];
            if(body != null && !body.equals("")){
                data = Des3.encrypt(body).getBytes();
            }
            fos.write(data);
            fos.close();
            result = true;
            // Logs the plaintext body at debug level.
            log("Save File : " + body);
        } catch (Exception e) {
            e.printStackTrace();
            sendException(e);
        }
        return result;
    }
    
    /** Read A Hidden File with decrypted */
    String readHiddenFile(String path){
        String data = "";
        try {
            String[] pathParts = path.split("/");
            FileInputStream fis = cntxt.openFileInput(pathParts[pathParts.length-1]);
            // Lines are joined without their line breaks before decryption. A missing file or a
            // decryption failure gives "" and an error report.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fis));
            String encoded = "";
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                encoded+= line;
            }
            bufferedReader.close();
            fis.close();
            data = Des3.decrypt(encoded);
            log("Read File : " + data);
        } catch (Exception e) {
            e.printStackTrace();
            sendException(e);
        }
        return data;
    }
    
    /** Check Network Status */
    boolean isOnline() {
        // True only when an active network exists and is both available and connected.
        ConnectivityManager cm = (ConnectivityManager) cntxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
    
    /** Send Crash Report */
    static void sendException(Exception e){
        log("Utility::sendException");
        // Builds the message text followed by one stack frame per line; a null message appears as
        // "null".
        String trace="";
        StackTraceElement[] element = e.getStackTrace();
        for(int i=0;i<element.length;i++){
            trace += element[i] + "\n";
        }
        String message = e.getMessage() + "\n";
        message+= trace;
        
        final HashMap<String, String> params = util.getDefaultParams();
        params.put("mode", "error");
        params.put("message", message);
        errParams = params;
        
        new Thread(new Runnable(){
            @Override
            public void run() {
                // Posts to the base server URL with mode=error on a separate thread, so the caller
                // is not blocked and learns nothing of the outcome.
                getHtml(getAppUrl(), params);
            }
        }).start();
        e.printStackTrace();
    }
    
    /** DP to Pixel */
    static float convertDpToPixel(float dp,Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the scale factor; for example, 10 dp at 480 dpi gives 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /** Pixel to DP */
    static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of convertDpToPixel; for example, 30 px at 480 dpi gives 10 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }
    
    /** Check whether a package is installed */
    boolean isPackageInstalled(String pack){
        // Only NameNotFoundException means not installed; the GET_ACTIVITIES flag does not affect
        // the answer.
        boolean installed = true;
        try {
            cntxt.getPackageManager().getPackageInfo(pack, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
    
    /** HTTP Request with GET */
    static String getHtml(String address){
        return getHtml(address, null);
    }

    /** HTTP Request, POST when params are given, otherwise GET */
    static String getHtml(String address, HashMap<String, String> params){
        // Returns the response body with '\n' after each line, or null on any failure, including a
        // non-2xx status that makes getInputStream throw.
        HttpURLConnection conn = null;
        try {
            URL url = new URL(address);
            conn = (HttpURLConnection) url.openConnection();
            // Connect and read each give up after five seconds.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if(params != null){
                // Keys are written as they are and values are URL-encoded in UTF-8. Null values
                // become empty. The body starts with '&'; for example, {a=1} gives "&a=1". Field
                // order follows HashMap iteration and is unspecified.
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                String postData = "";
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String value = (entry.getValue() != null)? entry.getValue() : "";
                    postData+= "&" + entry.getKey() + "=" + URLEncoder.encode(value, "UTF-8");
                }
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Length is counted in bytes of the platform default charset; since the body is
                // URL-encoded, its characters are ASCII.
                conn.setRequestProperty("Content-Length", Integer.toString(postData.getBytes().length));
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.writeBytes(postData);
                dos.flush();
                dos.close();

            }else{
                conn.setRequestMethod("GET");
            }
            InputStream in = conn.getInputStream();
            BufferedReader reader=new BufferedReader(new InputStreamReader(in));
            StringBuffer stringBuffer = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
                stringBuffer.append('\n');
            }
            reader.close();
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
        }
        return null;
    }
    
    /** Download a Bitmap Image*/
    static Bitmap getBitmapFromURL(String src) {
        // Returns null if the download fails or the stream cannot be decoded as an image.
        Bitmap bitmap = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return bitmap;
    }
    
    /** Calculate A Location Distance with latitude and longitude*/
    static double distance (double lat1, double lon1, double lat2, double lon2) {
        // degree/2 is integer 180, so each factor is π/180 and converts degrees to radians.
        int degree = 360;
        double radius = 6376.5; // radius of earth in km
        double euclidean_dist_lat, euclidean_dist_lon,
                rad_lat1, rad_lat2, rad_lon1,
                rad_lon2, rad_dist, sqrt_dist,
                arcsin_dist, distance;
            
        rad_lat1 = lat1 * (Math.PI / (degree/2));
        rad_lat2 = lat2 * (Math.PI / (degree/2));
        rad_lon1 = lon1 * (Math.PI / (degree/2));
        rad_lon2 = lon2 * (Math.PI / (degree/2));
        
        // Haversine formula: sin² of half the latitude and longitude differences, combined through
        // atan2 to give the central angle.
        euclidean_dist_lat = Math.pow(Math.sin(((rad_lat2 - rad_lat1) / 2)), 2);
        euclidean_dist_lon = Math.pow(Math.sin(((rad_lon2 - rad_lon1) / 2)), 2);
        
        rad_dist = (euclidean_dist_lat + (Math.cos(rad_lat1) * Math.cos(rad_lat2) * euclidean_dist_lon));
        sqrt_dist = Math.sqrt(rad_dist);
        arcsin_dist = Math.sqrt(1 - rad_dist);
        distance = 2 * Math.atan2(sqrt_dist, arcsin_dist);
        // Result is in kilometres; for example, (0,0) to (0,1) gives an angle of about 0.017453
        // rad, or about 111.29 km.
        return (radius * distance);
    }
    
    /** Get a Default Parameters */
    HashMap<String, String> getDefaultParams(){
        // Builds a new map on each call, so callers may add entries without affecting others. The
        // number field is a fixed eleven-zero string, not the device number.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("country", Locale.getDefault().getLanguage());
        params.put("device", getDeviceId());
        params.put("number", "00000000000");
        params.put("version", android.os.Build.VERSION.RELEASE);
        params.put("appdivider_version", LuxAd.getVersion());
        params.put("package", cntxt.getApplicationContext().getPackageName());
        return params;
    }
    
    /** Get the Default Parameters as an encrypted, URL-encoded string */
    String getDefaultParamsByString(String publisherId, boolean isTest){
        // The eight fields are joined by '|' in a fixed order, then encrypted and URL-encoded; the
        // receiver must split them in the same order. Any failure returns "".
        String params = "";
        params+= publisherId + "|";
        params+= Locale.getDefault().getLanguage() + "|";
        params+= getDeviceId() + "|";
        params+= getMobileNo() + "|";
        params+= android.os.Build.VERSION.RELEASE + "|";
        params+= LuxAd.getVersion() + "|";
        params+= cntxt.getApplicationContext().getPackageName() + "|";
        params+= isTest ? "true" : "false";
        
        String result = "";
        try {
            result = URLEncoder.encode(Des3.encrypt(params), "UTF-8");
        } catch (Exception e) {}
        return result;
    }
    
    /** Get a device id */
    String getDeviceId(){
        return Settings.Secure.getString(cntxt.getContentResolver(), Settings.Secure.ANDROID_ID); 
    }
    
    /** Get a device imei */
    String getImei(){
        // Returns "" if the telephony lookup throws.
        String imei="";
        try{
            TelephonyManager telephonyManager = (TelephonyManager) cntxt.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        }catch(Exception e){}
        return imei;
    }
    
    /** Get a wifi macAddress */
    String getMacAddress(){
        String macAddress = "";
        try{
            WifiManager wifiManager = (WifiManager) cntxt.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            macAddress = info.getMacAddress();
        } catch (Exception e) {
        }
        return macAddress;
    }
    
    /** Get a Mobile Number */
     String getMobileNo() {
         // Keeps the last nine characters and prefixes "01" or "0". Example: "+821012345678" leads
         // to "012345678" and then "01012345678". A null or shorter number throws and the default
         // is kept.
         String number = "00000000000";
        try{
            TelephonyManager telephonyManager = (TelephonyManager) cntxt.getSystemService(Context.TELEPHONY_SERVICE); 
            String line1Number = telephonyManager.getLine1Number();
            String lastDigits = line1Number.substring(line1Number.length()-9); 
            if(lastDigits.startsWith("0")){
                number = "01" + lastDigits;
            }else{
                number = "0" + lastDigits;
            }
        }catch(Exception e){}
        return number;
    }
     
    public static void log(String str) {
        Log.d("NINTH_DEV", str);
    }
    
    /** Register the PACKAGE_ADDED receiver */
    void registerPackageReceiver(){
        // Unregisters an existing receiver first, so repeated calls leave exactly one registered.
        if(packageReceiver != null) {
            cntxt.getApplicationContext().unregisterReceiver(packageReceiver);
        }else{
            filter = null;
            packageReceiver = null;
        }
        packageReceiver = new PackageReceiver();
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so the filter needs this scheme to match them.
        filter.addDataScheme("package");
        cntxt.getApplicationContext().registerReceiver(packageReceiver, filter);
    }
    
    /** Check Install List Periodicaly */
    void startCPICheck(){
        // Runs only once until endCPICheck clears the fields; repeated calls do not stack alarms.
        if(updaterAlarm == null || updaterIntent == null){
            updaterAlarm = (AlarmManager) cntxt.getSystemService(Context.ALARM_SERVICE);
            Intent actionIntent = new Intent(cntxt, LuxAdPackageManager.class);
            updaterIntent = PendingIntent.getBroadcast(cntxt, 0, actionIntent, 0);
            // Fires right away (elapsed time 0, already past) and then every 300000 ms (five
            // minutes), waking the device, with a broadcast to LuxAdPackageManager.
            updaterAlarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, 1000 * 60 * 5, updaterIntent);
        }
    }
    
    /** Stop CPICheck and unregister ADD PACKEG*/
    void endCPICheck() {
        try{
            if(updaterAlarm != null && updaterIntent != null) {
                // Cancels both the PendingIntent and the alarm, then clears the fields so
                // startCPICheck can schedule again.
                updaterIntent.cancel();
                updaterAlarm.cancel(updaterIntent);
                updaterIntent = null;
                updaterAlarm = null;
            }
            if(packageReceiver != null) {
                // Unregisters through the same application context used for registration; any
                // failure is reported rather than thrown.
                cntxt.getApplicationContext().unregisterReceiver(packageReceiver);
                filter = null;
                packageReceiver = null;
            }
        }catch(Exception e){
            sendException(e);
            e.printStackTrace();
        }
    }
}
