/*
 * Lists integer identifiers for layout resources, one static final int per layout, as taken by
 * inflation calls such as setContentView or LayoutInflater.inflate. Every value carries package
 * byte 0x7f and type byte 0x03.
 */
package com.allaria.tools.debuger;

public final class R$layout {
  public static final int abc_action_bar_title_item = 0x7f030000;
  public static final int abc_action_bar_up_container = 0x7f030001;
  public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
  public static final int abc_action_menu_item_layout = 0x7f030003;
  public static final int abc_action_menu_layout = 0x7f030004;
  public static final int abc_action_mode_bar = 0x7f030005;
  public static final int abc_action_mode_close_item_material = 0x7f030006;
  public static final int abc_activity_chooser_view = 0x7f030007;
  public static final int abc_activity_chooser_view_include = 0x7f030008;
  public static final int abc_activity_chooser_view_list_item = 0x7f030009;
  public static final int abc_expanded_menu_layout = 0x7f03000a;
  public static final int abc_list_menu_item_checkbox = 0x7f03000b;
  public static final int abc_list_menu_item_icon = 0x7f03000c;
  public static final int abc_list_menu_item_layout = 0x7f03000d;
  public static final int abc_list_menu_item_radio = 0x7f03000e;
  public static final int abc_popup_menu_item_layout = 0x7f03000f;
  public static final int abc_screen_content_include = 0x7f030010;
  public static final int abc_screen_simple = 0x7f030011;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f030012;
  public static final int abc_screen_toolbar = 0x7f030013;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f030014;
  public static final int abc_search_view = 0x7f030015;
  public static final int abc_simple_dropdown_hint = 0x7f030016;
  /**
   * This entry jumps to 0x00d7, far past the contiguous abc_ block 0x0000 to 0x0016, so
   * identifiers here need not be consecutive.
   */
  public static final int support_simple_spinner_dropdown_item = 0x7f0300d7;

  /**
   * The debug_ layouts span 0x00b3 to 0x00b8; their source order is not numeric order
   * (debug_message_item 0x00b7 is listed before debug_message_detail 0x00b6), and only the values
   * matter.
   */
  public static final int debug_float_layout = 0x7f0300b4;
  public static final int debug_home_tab = 0x7f0300b5;
  public static final int debug_message_item = 0x7f0300b7;
  public static final int debug_message_detail = 0x7f0300b6;
  public static final int debug_message_list = 0x7f0300b8;
  public static final int debug_dialog_layout = 0x7f0300b3;
}
