/*
 * Turns the SDK's engine language string into a Locale and derives lowercase language, country and
 * tag strings from it. Each getter calls getLocale again, so it always reflects the current engine
 * language.
 */
package com.dc.angry.plugin_lp_dianchu.locale;

import android.text.TextUtils;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;

import java.util.Locale;

public class LocaleUtils {

    public static Locale getLocale() {
        final String language = DianchuSdk.getInstance().getPackageInnerService().getEngineLanguage();
        // zh-hk and zh-tw, in any letter case, both map to the same traditional Chinese locale
        // before any splitting.
        if ("zh-hk".equalsIgnoreCase(language) || "zh-tw".equalsIgnoreCase(language)) {
            return Locale.TRADITIONAL_CHINESE;
        } else {
            Locale locale;
            if (TextUtils.isEmpty(language)) {
                locale = ContextHelper.getDefaultLocale();
            } else {
                // Splits on hyphens: "en" gives Locale("en", ""), and "pt-BR" gives Locale("pt",
                // "BR"). With three or more parts, only the first three are used, the third as the
                // variant.
                final String[] lans = language.split("-");
                if (lans.length == 1) {
                    locale = new Locale(lans[0], "");
                } else if (lans.length == 2) {
                    locale = new Locale(lans[0], lans[1]);
                } else {
                    locale = new Locale(lans[0], lans[1], lans[2]);
                }
            }
            return locale;
        }
    }


    /**
     * Joins language and country with a hyphen, then lowercases, so pt and BR give "pt-br". A
     * locale without a country gives just the language.
     */
    public static String getLocaleTag() {
        Locale locale = getLocale();
        StringBuilder stringBuilder = new StringBuilder(locale.getLanguage());
        if (!TextUtils.isEmpty(locale.getCountry())) {
            stringBuilder.append("-");
            stringBuilder.append(locale.getCountry());
        }
        String lan = stringBuilder.toString();
        if (TextUtils.isEmpty(lan)) {
            return "";
        } else {
            return lan.toLowerCase();
        }
    }

    public static String getLanguage() {
        Locale locale = getLocale();
        String language = locale.getLanguage();
        return TextUtils.isEmpty(language) ? "" : language.toLowerCase();
    }

    public static String getCountry() {
        Locale locale = getLocale();
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? "" : country.toLowerCase();
    }
}
