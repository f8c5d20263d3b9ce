/*
 * Shows or hides a widget by category: "All" matches every widget; any other category must be in
 * getCategories.
 */
package com.obdetor.fragment;

import java.util.List;

interface MatchWidgetFragment {
    List<String> getCategories();
    default Boolean matchingCategory(String category) {
        return category.equals("All") || getCategories().contains(category);
    }

    default void showBasedOnCategory(String category) {
        showFragment(matchingCategory(category));
    }

    void showFragment(boolean visible);
}
