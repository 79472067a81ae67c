package com.lorvivio;

/**
 * Which offline evaluation resources to use: English, Chinese or both.
 */
public enum OffLineSourceEnum {
    SOURCE_EN,
    SOURCE_CH,
    SOURCE_BOTN
}
