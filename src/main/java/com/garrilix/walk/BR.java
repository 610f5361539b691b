/*
 * Integer ids naming layout variables; setVariable compares them to pick the variable.
 */
package com.garrilix.walk;

/** The walk module's layout variables. */
public class BR {
  public static final int _all = 0;

  public static final int clickHandler = 1;

  public static final int clickProxy = 2;

  public static final int showGoConnect = 3;

  public static final int viewModel = 4;
}
