/*
 * Turns underscore-separated identifiers into display titles with titleize, its only method.
 */
package com.obdetor.utils;

import java.util.Locale;

public class StringUtils {

    /**
     * "run_outs" gives "Run Outs": underscores become spaces and each word is capitalised.
     */
    public static String titleize(String text) {
        StringBuilder titleized = new StringBuilder();
        for (String word : text.split("_")) {
            // Leading or doubled underscores leave empty pieces, which are skipped so that
            // "__run_outs" gives "Run Outs" with no stray spaces.
            if (word.isEmpty()) {
                continue;
            }
            if (titleized.length() > 0) {
                titleized.append(' ');
            }
            // Only the first letter is upper-cased, in the default locale; the rest of the word is
            // kept as it is.
            titleized.append(word.substring(0, 1).toUpperCase(Locale.getDefault())).append(word.substring(1));
        }
        return titleized.toString();
    }
}
