/*
 * Holds two constant identifier strings, each returned unchanged by its own static getter.
 */
package com.obdetor.utils;

public class AdUtils {

  public static String getAdUnitId() {
    return "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
  }

  public static String getAerServPLC() {
    return "YOUR_AERSERV_PLC";
  }

}
