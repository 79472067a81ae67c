package com.jaltetro.lib.env;

public final class R {
  private R() {}
}
