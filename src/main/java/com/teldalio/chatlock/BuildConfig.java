package com.teldalio.chatlock;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
