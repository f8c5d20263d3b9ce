/*
 * Upper limits, by tier, for silver, gold and platinum players, read from JSON with unknown keys
 * ignored; each limit is boxed and may be null.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpecialPlayerLimit {
    Integer maxSilverPlayer;
    Integer maxGoldPlayer;
    Integer maxPlatinumPlayer;

    public Integer getMaxSilverPlayer() {
        return maxSilverPlayer;
    }

    public Integer getMaxGoldPlayer() {
        return maxGoldPlayer;
    }

    public Integer getMaxPlatinumPlayer() {
        return maxPlatinumPlayer;
    }
}
