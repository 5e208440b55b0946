/*
 * Maps string resource names to integer identifiers that Android text lookups such as getString
 * take; each value uses package byte 0x7f and type byte 0x0c.
 */
package com.allaria.tools.debuger;

public final class R$string {
  public static final int abc_action_bar_home_description = 0x7f0c004d;
  public static final int abc_action_bar_home_description_format = 0x7f0c004e;
  public static final int abc_action_bar_home_subtitle_description_format = 0x7f0c004f;
  public static final int abc_action_bar_up_description = 0x7f0c0050;
  public static final int abc_action_menu_overflow_description = 0x7f0c0051;
  public static final int abc_action_mode_done = 0x7f0c0052;
  public static final int abc_activity_chooser_view_see_all = 0x7f0c0053;
  public static final int abc_activitychooserview_choose_application = 0x7f0c0054;
  public static final int abc_searchview_description_clear = 0x7f0c0055;
  public static final int abc_searchview_description_query = 0x7f0c0056;
  public static final int abc_searchview_description_search = 0x7f0c0057;
  public static final int abc_searchview_description_submit = 0x7f0c0058;
  public static final int abc_searchview_description_voice = 0x7f0c0059;
  public static final int abc_shareactionprovider_share_with = 0x7f0c005a;
  public static final int abc_shareactionprovider_share_with_application = 0x7f0c005b;
  public static final int abc_toolbar_collapse_description = 0x7f0c005c;
  /**
   * app_name is entry 0x02cb, well apart from the abc_ run 0x004d to 0x005c, so a value says
   * nothing about a field's place in this list.
   */
  public static final int app_name = 0x7f0c02cb;
}
