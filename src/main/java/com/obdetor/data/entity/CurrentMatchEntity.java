/*
 * Shared read view of a match: its id, category labels and Joda start time.
 */
package com.obdetor.data.entity;

import java.util.List;

import org.joda.time.DateTime;

public interface CurrentMatchEntity {

    Long getId();

    List<String> getCategories();

    DateTime getStartDatetime();
}
