/*
 * Holds one integer resource identifier, type byte 0x0b, for platform integer lookups.
 */
package com.allaria.tools.debuger;

public final class R$integer {
  public static final int abc_max_action_buttons = 0x7f0b0000;
}
