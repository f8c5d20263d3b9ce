/*
 * Shared constants: one request parameter key and the HTTP status codes 417 and 424.
 */
package com.obdetor.utils;

public class ConstantUtils {

  public static final String MATCH_ID_PARAMETER = "match_id";

  public static final int HTTP_EXPECTATION_FAILED = 417;
  public static final int HTTP_FAILED_DEPENDENCY = 424;

}
