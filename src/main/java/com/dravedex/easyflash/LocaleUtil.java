package com.dravedex.easyflash;

import android.content.Context;

public class LocaleUtil {

	/**
	 * Language code of the context's current locale: "en", "de", ...
	 */
	@SuppressWarnings("deprecation")
	public static String getLangCode(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}
}
