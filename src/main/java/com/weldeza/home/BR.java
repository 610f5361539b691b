package com.weldeza.home;

/**
 * The binding variables of this module's layouts; DataBinderMapperImpl names them by these ids.
 */
public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int vm = 2;

  public static final int viewModel = 3;
}
