package com.miribex.fontover;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
