/*
 * Orders a string-to-integer map by value, largest first, and returns a LinkedHashMap that keeps
 * that order.
 */
package com.obdetor.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MapUtil {

  public static Map<String, Integer> sortByValue(HashMap<String, Integer> map) {
    List<Map.Entry<String, Integer>> list =
            new LinkedList<Map.Entry<String, Integer>>( map.entrySet() );
    // Ascending sort then reverse gives descending order, e.g. {a=1, b=3, c=2} becomes b=3, c=2,
    // a=1; a null value throws in compareTo.
    Collections.sort( list, (o1, o2) -> (o1.getValue()).compareTo( o2.getValue() ) );

    Collections.reverse(list);

    Map<String, Integer> result = new LinkedHashMap<String, Integer>();
    for (Map.Entry<String, Integer> entry : list) {
      result.put(entry.getKey(), entry.getValue());
    }
    return result;
  }


}
