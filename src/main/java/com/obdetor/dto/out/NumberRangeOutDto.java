/*
 * A min/max pair that serializes itself through DataJson and builds a display title.
 */
package com.obdetor.dto.out;

import com.obdetor.dto.DataJson;
import com.obdetor.utils.ObjectUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class NumberRangeOutDto extends DataJson {

    Integer min;
    Integer max;

    public NumberRangeOutDto(Integer min, Integer max) {
        this.min = min;
        this.max = max;
    }

    public Integer getMin() {
        return min;
    }

    public Integer getMax() {
        return max;
    }

    /**
     * Kept out of the JSON. Examples: 3 and 3 give "3", 1 and 5 give "1 to 5", only min 2 gives
     * ">= 2", and otherwise the max branch gives "<= 5" for max 5.
     */
    @JsonIgnore
    public String getTitle() {
        if (ObjectUtils.isPresent(min) && ObjectUtils.isPresent(max)) {
            if (min.equals(max)) {
                return String.format("%d", min);
            }
            return String.format("%d to %d", min, max);
        }
        else if (ObjectUtils.isPresent(min)) {
            return String.format(">= %d", min);
        }
        return String.format("<= %d", max);
    }
}
