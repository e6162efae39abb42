/*
 * Static getters and setters over the app's default SharedPreferences. The String-key versions
 * return the default value, or skip the write, when context is null. The int-key overloads resolve
 * a string resource as the key, so they call into context first and need it non-null. Writes go
 * through commit(), so they finish on the calling thread.
 */
package com.dravedex.easyflash;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

	public static boolean getBoolean(Context context, String key,
			boolean defaultValue) {
		if (context != null)
			return getPreferenceManager(context).getBoolean(key, defaultValue);
		else
			return defaultValue;
	}

	public static boolean getBoolean(Context context, int keyId,
			boolean defaultValue) {
		return getBoolean(context, context.getResources().getString(keyId),
				defaultValue);
	}

	public static void setBoolean(Context context, String key, boolean newValue) {
		if (context != null)
			getPreferenceManager(context).edit().putBoolean(key, newValue)
					.commit();
	}

	public static void setBoolean(Context context, int keyId, boolean newValue) {
		setBoolean(context, context.getString(keyId), newValue);
	}

	public static int getInt(Context context, String key, int default_value) {
		if (context != null)
			return getPreferenceManager(context).getInt(key, default_value);
		else
			return default_value;
	}

	/**
	 * Reads a string preference and parses it. The default is passed in as its own string, so a
	 * missing key parses back to default_value. Example: a stored "12a" throws
	 * NumberFormatException, which is caught, so default_value is returned; a stored "7" returns
	 * 7. Catching Throwable also covers a key saved with a non-string type, for which getString
	 * throws ClassCastException.
	 */
	public static int getStr2Int(Context context, int keyId, int default_value) {
		int val=default_value;
		try {
			val= Integer.parseInt(PrefUtils.getString(context, keyId,
					String.valueOf(default_value)));
		}catch (Throwable ex){
			ex.printStackTrace();
		}
		return val;
	}

	/**
	 * Same pattern as getStr2Int. With a default of 1.5f and no stored value, "1.5" is read back
	 * and parsed to 1.5.
	 */
	public static float getStr2Float(Context context, int keyId, float default_value) {
		float val=default_value;
		try {
			val= Float.parseFloat(PrefUtils.getString(context, keyId,
					String.valueOf(default_value)));

		}catch (Throwable ex){
			ex.printStackTrace();
		}
		return val;
	}

    public static double getStr2Double(Context context, int keyId, double default_value) {
        double val=default_value;
        try {
            val= Double.parseDouble(PrefUtils.getString(context, keyId,
                    String.valueOf(default_value)));

        }catch (Throwable ex){
            ex.printStackTrace();
        }
        return val;
    }


    public static int getInt(Context context, int keyId, int defaultValue) {
		return getInt(context, context.getResources().getString(keyId),
				defaultValue);
	}

	public static void setInt(Context context, String key, int newValue) {
		if (context != null)
			getPreferenceManager(context).edit().putInt(key, newValue).commit();
	}

	public static void setInt(Context context, int keyId, int newValue) {
		setInt(context, context.getString(keyId), newValue);
	}

	/**
	 * FabricHelper reads the last crash timestamp through this method, with 0 as the default.
	 */
	public static long getLong(Context context, String key, long default_value) {
		if (context != null)
			return getPreferenceManager(context).getLong(key, default_value);
		else
			return default_value;
	}

	public static long getStr2Long(Context context, int keyId, long default_value) {
		long val=default_value;
		try {
			val= Long.parseLong(PrefUtils.getString(context, keyId,
					String.valueOf(default_value)));
		}catch (Throwable ex){
			ex.printStackTrace();
		}
		return val;
	}

	public static long getLong(Context context, int keyId, long defaultValue) {
		return getLong(context, context.getResources().getString(keyId),
				defaultValue);
	}

	public static void setLong(Context context, String key, long value) {
		if (context != null)
			getPreferenceManager(context).edit().putLong(key, value).commit();
	}

	public static void setLong(Context context, int keyId, long newValue) {
		setLong(context, context.getString(keyId), newValue);
	}

	public static float getFloat(Context context, String key, float default_value) {
		if (context != null)
			return getPreferenceManager(context).getFloat(key, default_value);
		else
			return default_value;
	}

	public static float getFloat(Context context, int keyId, float defaultValue) {
		return getFloat(context, context.getResources().getString(keyId),
				defaultValue);
	}

	public static void setFloat(Context context, String key, float value) {
		if (context != null)
			getPreferenceManager(context).edit().putFloat(key, value).commit();
	}

	public static void setFloat(Context context, int keyId, float newValue) {
		setFloat(context, context.getString(keyId), newValue);
	}

	public static String getString(Context context, String key,
			String default_value) {
		if (context != null)
			return getPreferenceManager(context).getString(key, default_value);
		else
			return default_value;
	}

	public static String getString(Context context, int keyId,
			String defaultValue) {
		return getString(context, context.getResources().getString(keyId),
				defaultValue);
	}

	public static void setString(Context context, String key, String newValue) {
		if (context != null)
			getPreferenceManager(context).edit().putString(key, newValue)
					.commit();
	}

	public static void setString(Context context, int keyId, String newValue) {
		setString(context, context.getString(keyId), newValue);
	}

	/**
	 * Unlike the other String-key methods, this one has no null check, so context must be
	 * non-null. Removing a key that is absent leaves the file unchanged.
	 */
	public static void clearPref(Context context,String key){
		getPreferenceManager(context).edit().remove(key).commit();
	}

	public static void clearPref(Context context,int keyId){
		clearPref(context, context.getString(keyId));
	}
	/**
	 * Every method reads and writes this one default preferences file for the context's package,
	 * so all keys share a single namespace.
	 */
	private static SharedPreferences getPreferenceManager(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

}
