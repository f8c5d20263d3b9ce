/*
 * Short summary of a live or concluded match with its total winnings, plus helpers that turn that
 * amount into display text.
 */
package com.obdetor.data.entity;

import java.util.Locale;

public class OngoingMatchSummaryEntity {
    Integer id;
    String abbrevName;
    Integer totalWinnings;

    public Integer getId() {
        return id;
    }

    public String getAbbrevName() {
        return abbrevName;
    }

    public Integer getTotalWinnings() {
        return totalWinnings;
    }

    public String totalWinningsWithCurrency() {
        // Formats with the default locale. A null total prints "null" instead of throwing.
        return String.format(Locale.getDefault(), "\u20b9 %d", totalWinnings);
    }

    public Boolean hasWinnings() {
        // totalWinnings is unboxed here, so null throws a NullPointerException; zero counts as no
        // winnings.
        return totalWinnings > 0;
    }

    public String winningsLabel() {
        // Applies the same rule as hasWinnings: 0 or less gives "No Winnings", and null throws on
        // unboxing.
        if (totalWinnings > 0) {
            return "Winnings";
        } else {
            return "No Winnings";
        }
    }
}
