/*
 * Reads and writes the app's own locale through the system LocaleManager and maps it onto a fixed
 * list of supported languages. The current method folds a system tag into one of those tags or an
 * empty string, and set writes a tag back, where an empty string clears the per-app locale.
 */
package app.solravan.android.ui;

import android.app.LocaleManager;
import android.content.Context;
import android.os.LocaleList;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * In-app language selection through the system {@link LocaleManager}.
 * An empty tag stands for "follow the system language".
 */
public abstract class AppLanguage {
    /**
     * Pairs of a language tag and its name as written in that language, in the order they are
     * listed.
     */
    public static final List languages;

    static {
        List listOf = CollectionsKt.listOf(new Pair[]{
                new Pair("en", "English"),
                new Pair("de", "Deutsch"),
                new Pair("zh-CN", "\u7b80\u4f53\u4e2d\u6587"),
                new Pair("tr", "Türkçe"),
                new Pair("pt-BR", "Português (Brasil)"),
                new Pair("vi", "Tiếng Việt"),
                new Pair("es", "Español"),
                new Pair("ru", "Русский")
        });
        languages = listOf;
    }

    public static String current(Context context) {
        LocaleList applicationLocales;
        Pair entry;
        String tag;
        String lowerCase;
        boolean startsWithZh;
        // Throws NullPointerException on a null context.
        context.getClass();

        LocaleManager localeManager = (LocaleManager) context.getSystemService(LocaleManager.class);
        // No LocaleManager service or no locale list counts as following the system.
        if (localeManager == null || (applicationLocales = localeManager.getApplicationLocales()) == null) {
            return "";
        }
        if (applicationLocales.isEmpty()) {
            return "";
        }
        tag = applicationLocales.get(0).toLanguageTag();
        tag.getClass();
        Iterable iterable = languages;
        Iterator it = iterable.iterator();
        entry = null;
        while (it.hasNext()) {
            Pair candidate = (Pair) it.next();
            // Exact comparison is case-sensitive on the raw tag, so "zh-CN" matches here but
            // "zh-cn" falls through to the mapping below.
            if (candidate.getFirst().equals(tag)) {
                entry = candidate;
                break;
            }
        }
        if (entry != null) {
            return (String) entry.getFirst();
        }
        lowerCase = tag.toLowerCase(Locale.ROOT);
        lowerCase.getClass();

        // Map regional variants of the system tag onto the supported languages.
        startsWithZh = lowerCase.startsWith("zh");
        // For example "zh-Hans-CN" lowercases to "zh-hans-cn", which contains "hans", so it maps
        // to "zh-CN"; "zh-TW" matches no rule and ends as "".
        if (startsWithZh && (lowerCase.contains("hans")
                || lowerCase.contains("-cn")
                || lowerCase.contains("-sg"))) {
            return "zh-CN";
        }
        if (lowerCase.equals("de") || lowerCase.startsWith("de-")) return "de";
        if (lowerCase.equals("en") || lowerCase.startsWith("en-")) return "en";
        if (lowerCase.equals("tr") || lowerCase.startsWith("tr-")) return "tr";
        // Bare "pt" or a "pt-…-br" tag gives "pt-BR"; any other Portuguese tag such as "pt-PT"
        // falls into this block and ends as "".
        if (!lowerCase.equals("pt") && (!lowerCase.startsWith("pt-") || !lowerCase.endsWith("-br"))) {
            if (lowerCase.equals("vi") || lowerCase.startsWith("vi-")) return "vi";
            if (lowerCase.equals("es") || lowerCase.startsWith("es-")) return "es";
            if (lowerCase.equals("ru") || lowerCase.startsWith("ru-")) return "ru";
            return "";
        }
        return "pt-BR";
    }

    public static void set(Context context, String str) {
        LocaleManager localeManager;
        context.getClass();
        str.getClass();

        localeManager = (LocaleManager) context.getSystemService(LocaleManager.class);
        if (localeManager == null) {
            return;
        }
        // An empty tag clears the app locales so the system language applies again; any other
        // string is parsed as a comma-separated tag list.
        localeManager.setApplicationLocales(str.length() == 0 ? LocaleList.getEmptyLocaleList() : LocaleList.forLanguageTags(str));
    }
}
