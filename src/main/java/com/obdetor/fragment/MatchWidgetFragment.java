package com.obdetor.fragment;

import java.util.List;

/**
 * A widget fragment that can be shown or hidden by category.
 */
interface MatchWidgetFragment {
    List<String> getCategories();
    Boolean matchingCategory(String category);
    void showBasedOnCategory(String category);
    void showFragment(boolean visible);
}
