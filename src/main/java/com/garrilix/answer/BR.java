package com.garrilix.answer;

/** The variables of this module's layouts, as ids; DataBinderMapperImpl's InnerBrLookup names them. */
public class BR {
  public static final int _all = 0;

  public static final int clickHandler = 1;

  public static final int item = 2;

  public static final int listener = 3;

  public static final int rankClickHandler = 4;

  public static final int reloadListener = 5;

  public static final int resource = 6;

  public static final int result = 7;

  public static final int type = 8;

  public static final int viewModel = 9;
}
