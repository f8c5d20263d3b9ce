package com.obdetor.fragment;

public abstract class MatchWidgetFragment$$CC {
    public static void showBasedOnCategory(MatchWidgetFragment $this, String category) {
        $this.showFragment($this.matchingCategory(category));
    }

    public static Boolean matchingCategory(MatchWidgetFragment $this, String category) {
        // "All" matches every widget; otherwise the category must be listed.
        return category.equals("All") || $this.getCategories().contains(category);
    }
}
