package com.obdetor.utils;

/**
 * Null test returned as a boxed Boolean, true for any non-null object.
 */
public class ObjectUtils {

  public static Boolean isPresent(Object object) {
    return object != null;
  }

}
