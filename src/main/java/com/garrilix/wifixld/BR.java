/*
 * Ids of bindable variables, which match the names in the mapper's lookup table.
 */
package com.garrilix.wifixld;

public class BR {
  public static final int vm = 15;

  public static final int _all = 0;

  public static final int click = 2;
}
