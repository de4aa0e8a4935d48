/*
 * Static helpers that read device identifiers, network state and the display, and that hash or
 * sign strings. getPUID and getAESPuid share one order: the telephony device id when getDeviceId
 * can read it, else getAnotherPUID's encrypted Wi-Fi MAC address, else an empty string.
 * getCustomNetworkInfo names the connected transport, while getNonCustomNetworkInfo returns the
 * raw telephony network type.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.igaworks.core.AESGetPuid;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class APConfigHelper { 
	/**
	 * One logger shared by every helper here; failures are logged at level 0 and swallowed, so
	 * callers see only the default return value.
	 */
	private static APLog aplog = new APLog();
	
	public static Display GetDisplay(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display;
	}

    /**
     * Returns the lowercase 32-digit MD5 hex of the device id, or the getAnotherPUID value when no
     * id is readable; a null fallback becomes an empty string.
     */
    @Deprecated
    public static String getPUID(Context context){
		
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String strRet = "";
		
		if(getDeviceId(telManager) == null){
			strRet = getAnotherPUID(context);
			if(strRet == null)
				strRet = "";
		}else{			
			strRet = getMd5Value(getDeviceId(telManager));
		}
		
		return strRet;
    }
    
    // The device id, or null where the app may not read it (no phone-state permission, or
    // Android 10 and later, which throw a SecurityException).
    private static String getDeviceId(TelephonyManager telManager){
    	try {
    		return telManager.getDeviceId();
    	} catch (SecurityException e) {
    		return null;
    	}
    }
    
    public static String getAESPuid(Context context){
		
    	String strRet = "";
    	
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// A null TelephonyManager is checked first so getDeviceId is never handed null; either
		// case takes the MAC fallback.
		if(telManager == null || getDeviceId(telManager) == null) {
			
			strRet = getAnotherPUID(context);
			
			if(strRet == null)
				strRet = "";
		} else {
			
			try {
				// The raw id is encrypted rather than hashed; if encryption throws, the empty
				// string set above is returned.
				strRet = AESGetPuid.encrypt(getDeviceId(telManager));
			} catch (Exception e) {
				aplog.logging("[ADPOPCORN]","Get AES Puid Error", 0);
				e.printStackTrace();
			}
			
		}
		
		return strRet;
    }
	
	
    
    /**
     * Mobile is tested before Wi-Fi, so with both connected or connecting the result is "mobile".
     * A null context, no ConnectivityManager or any exception gives "unKnown", while no usable
     * network gives "unknown"; callers comparing these strings must match the exact case.
     */
    public static String getCustomNetworkInfo(Context context) {
    	
    	String connectionType = "";
    	
    	if(context == null)
    		return "unKnown";

    	try {
    		ConnectivityManager connectivityManager;
    		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    		if (connectivityManager == null) 
    			return "unKnown";

    		NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    		NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);	

    		if (mobileNetwork != null && (mobileNetwork.getState() == State.CONNECTED || mobileNetwork.getState() == State.CONNECTING)) {
    			connectionType = "mobile";
    		} else if (wifiNetwork != null && (wifiNetwork.getState() == State.CONNECTED || wifiNetwork.getState() == State.CONNECTING)) {
    			connectionType = "wifi";
    		} else {
    			connectionType = "unknown";
    		}
    	} catch (Exception e) {
    		aplog.logging("[ADPOPCORN]","Get Custom Network Info Error", 0);
    		e.printStackTrace();
    		return "unKnown";
    	}

    	return connectionType;
    }
    
    /**
     * Returns the TelephonyManager network type constant; on any failure the initial 0 is
     * returned, the same value as NETWORK_TYPE_UNKNOWN.
     */
    public static int getNonCustomNetworkInfo(Context context) {
    	
    	TelephonyManager telManager;
    	int networkType = 0;
    	
    	try {
    		telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    		networkType = telManager.getNetworkType(); 

    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return networkType;
    }
    
    
    /**
     * Empty when there is no connection info or no MAC address, and also when the service lookup
     * or encryption throws, since strReturns keeps its initial value.
     */
    public static String getAnotherPUID(Context context){

		
    	String strReturns = "";
    	
		try {
			 WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			 WifiInfo wifiInf = wifiMan.getConnectionInfo();
			
            if(wifiInf == null)
            	strReturns = "";
            else if(wifiInf.getMacAddress() == null)
            	strReturns = "";
            else
            	strReturns = AESGetPuid.encrypt(wifiInf.getMacAddress());
            	
        }catch(Exception e) {
        	aplog.logging("[ADPOPCORN]","Get AES Puid Error", 0);
			e.printStackTrace();
        }   
        
        return strReturns;
	}
    
    public static String getAndroidId(Context context) {
		
    	String androidId = null;
    	try {
    		androidId = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
		return androidId;
	}
    
    
    private static String getMd5Value(String val) {
    	String md5value = null;
    	
        try {
            MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] md5hash;
            
            md.update(val.getBytes());
            md5hash = md.digest();
            
            // BigInteger with signum 1 reads the digest as unsigned but drops leading zero digits:
            // a digest whose first byte is 0x0a prints as 31 hex digits, and the loop prepends one
            // "0" to restore 32.
            String md5hex = new java.math.BigInteger(1, md5hash).toString(16);
            
            while(md5hex.length() < 32) {
            	md5hex = "0"+md5hex;
            }
            
            md5value = md5hex;
        } catch (NoSuchAlgorithmException e) {
            
            e.printStackTrace();
        }
        
        return md5value;
    }
    
    /**
     * Signs authKey with HMAC-MD5 keyed by appKey and returns the 16-byte tag as 32 lowercase hex
     * digits; the checked exceptions pass to the caller.
     */
    public static String getHmacParam(String appKey, String authKey)
			throws InvalidKeyException, NoSuchAlgorithmException {
		String hmacParam = "";
		String algorithm = "HmacMD5";
		
		SecretKeySpec key = new SecretKeySpec(appKey.getBytes(), algorithm);
		Mac mac = Mac.getInstance(algorithm);
		mac.init(key);

		byte[] bytes = mac.doFinal(authKey.getBytes());
		hmacParam = byteToString(bytes);
		return hmacParam;
	}
    
    private static String byteToString(byte[] ba) {
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<ba.length; i++) {
			// Masking turns a negative byte into 0 to 255, e.g. -1 becomes 255 and prints "ff";
			// values below 16 get a leading "0", so 5 prints "05".
			int byteToInteger = ba[i] & 0xff;
			if (byteToInteger < 0x10)
				sb.append("0");
			sb.append(Integer.toString(byteToInteger, 16));
		}
		return sb.toString();
	}
    
	/**
	 * Returns true only when an active network reports connected; a missing ConnectivityManager or
	 * another exception gives false.
	 */
	public static boolean getNetworkState(Context context) {
    	try{
    		ConnectivityManager cm =
    			(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

    		if (cm == null) { 
    			return false;
    		}
    		NetworkInfo ni = cm.getActiveNetworkInfo();
    		return cm != null && ni.isConnected();
    	}catch(SecurityException e){
    		// without the network state permission, assume a connection is available
    		return true;
    	}catch (Exception e) {
    		return false;
		}
	}

}
