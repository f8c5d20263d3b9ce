/*
 * Looks up a string resource id by name in the app's own package, falling back to a given default.
 */
package com.obdetor.utils;

import android.content.Context;

public class ResourceUtils {

  public static int getResourceStringId(String resourceKey, Context context, int defaultResource) {
    if (!ObjectUtils.isPresent(context)) return defaultResource;
    int resourceId = context.getResources().getIdentifier(
        resourceKey, "string", context.getApplicationInfo().packageName);
    // getIdentifier returns 0 when no string has that name, so the default is used then, and also
    // for a null context.
    return resourceId == 0 ? defaultResource : resourceId;
  }

}
