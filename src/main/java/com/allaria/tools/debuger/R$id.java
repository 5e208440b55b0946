/*
 * Holds the integer identifiers that Android id lookups such as findViewById accept, one public
 * static final int per name, with no methods or state. Each value follows the platform layout
 * 0xPPTTEEEE: package byte 0x7f, type byte 0x0a shared by every constant here, and a 16-bit entry
 * index.
 */
package com.allaria.tools.debuger;

/**
 * These fields are compile-time constants, which Java copies into each class that reads them, so a
 * changed value only reaches callers once they are recompiled.
 */
public final class R$id {
  /**
   * Worked example: 0x7f0a0052 splits into package 0x7f, type 0x0a and entry 0x0052, so action_bar
   * is entry 82 of the id type.
   */
  public static final int action_bar = 0x7f0a0052;
  public static final int action_bar_activity_content = 0x7f0a0000;
  public static final int action_bar_container = 0x7f0a0051;
  public static final int action_bar_root = 0x7f0a004d;
  public static final int action_bar_spinner = 0x7f0a0001;
  public static final int action_bar_subtitle = 0x7f0a0040;
  public static final int action_bar_title = 0x7f0a003f;
  public static final int action_context_bar = 0x7f0a0053;
  public static final int action_menu_divider = 0x7f0a0002;
  public static final int action_menu_presenter = 0x7f0a0003;
  public static final int action_mode_bar = 0x7f0a004f;
  public static final int action_mode_bar_stub = 0x7f0a004e;
  public static final int action_mode_close_button = 0x7f0a0041;
  public static final int activity_chooser_view_content = 0x7f0a0042;
  public static final int always = 0x7f0a0025;
  public static final int beginning = 0x7f0a001f;
  public static final int checkbox = 0x7f0a004a;
  public static final int collapseActionView = 0x7f0a0026;
  public static final int ifRoom = 0x7f0a0027;
  public static final int never = 0x7f0a0028;
  public static final int withText = 0x7f0a0029;
  public static final int dialog = 0x7f0a002a;
  public static final int end = 0x7f0a0020;
  public static final int expand_activities_button = 0x7f0a0043;
  public static final int expanded_menu = 0x7f0a0049;
  public static final int home = 0x7f0a0008;
  public static final int image = 0x7f0a0044;
  public static final int listMode = 0x7f0a0013;
  public static final int icon = 0x7f0a0047;
  public static final int normal = 0x7f0a0014;
  public static final int tabMode = 0x7f0a0015;
  public static final int disableHome = 0x7f0a0016;
  public static final int homeAsUp = 0x7f0a0017;
  public static final int middle = 0x7f0a0021;
  public static final int list_item = 0x7f0a0046;
  public static final int none = 0x7f0a0018;
  public static final int title = 0x7f0a0048;
  public static final int shortcut = 0x7f0a004b;
  public static final int radio = 0x7f0a004c;
  public static final int progress_horizontal = 0x7f0a000b;
  public static final int showCustom = 0x7f0a0019;
  public static final int showHome = 0x7f0a001a;
  public static final int showTitle = 0x7f0a001b;
  public static final int progress_circular = 0x7f0a000a;
  public static final int split_action_bar = 0x7f0a0011;
  public static final int up = 0x7f0a0012;
  public static final int useLogo = 0x7f0a001c;
  public static final int default_activity_button = 0x7f0a0045;
  public static final int dropdown = 0x7f0a002b;
  public static final int decor_content_parent = 0x7f0a0050;
  public static final int wrap_content = 0x7f0a002c;
  public static final int edit_query = 0x7f0a0054;
  public static final int search_bar = 0x7f0a0055;
  public static final int search_badge = 0x7f0a0056;
  public static final int search_button = 0x7f0a0057;
  public static final int search_edit_frame = 0x7f0a0058;
  public static final int search_mag_icon = 0x7f0a0059;
  public static final int search_plate = 0x7f0a005a;
  public static final int search_src_text = 0x7f0a005b;
  public static final int search_close_btn = 0x7f0a005c;
  public static final int submit_area = 0x7f0a005d;
  public static final int search_go_btn = 0x7f0a005e;
  public static final int search_voice_btn = 0x7f0a005f;
  /**
   * The tab_ ids fill 0x0401 to 0x0406, with float_id just below at 0x0400; declaration order
   * differs from numeric order (tab_image 0x0406 precedes tab_three 0x0404), which does not matter
   * because only the values are read.
   */
  public static final int tab_group = 0x7f0a0401;
  public static final int tab_one = 0x7f0a0402;
  public static final int tab_two = 0x7f0a0403;
  public static final int tab_image = 0x7f0a0406;
  public static final int tab_three = 0x7f0a0404;
  public static final int tab_four = 0x7f0a0405;
  public static final int float_id = 0x7f0a0400;
  /**
   * no, yes, update_cancel, dialog_title and dialog_message occupy 0x03fb to 0x03ff, right under
   * float_id, so a new id in this area must avoid these five entries.
   */
  public static final int no = 0x7f0a03ff;
  public static final int yes = 0x7f0a03fe;
  public static final int update_cancel = 0x7f0a03fd;
  public static final int dialog_title = 0x7f0a03fb;
  public static final int dialog_message = 0x7f0a03fc;
  /**
   * The debug_detail_ and debug_item_ ids plus debugMessageList fill 0x0407 to 0x0411 with no
   * gaps; every value must stay distinct, since two names sharing one would be indistinguishable
   * to a lookup and would make a switch over both a compile error.
   */
  public static final int debug_detail_netSize = 0x7f0a040b;
  public static final int debug_detail_time = 0x7f0a0407;
  public static final int debug_detail_message = 0x7f0a0408;
  public static final int debug_detail_request = 0x7f0a0409;
  public static final int debug_detail_response = 0x7f0a040a;
  public static final int debug_item_url = 0x7f0a040d;
  public static final int debug_item_request = 0x7f0a040e;
  public static final int debug_item_netSize = 0x7f0a0410;
  public static final int debug_item_time = 0x7f0a040c;
  public static final int debugMessageList = 0x7f0a0411;
  public static final int debug_item_response = 0x7f0a040f;
}
