package com.jaltetro.lib.info;

public final class R {
  private R() {}
}
