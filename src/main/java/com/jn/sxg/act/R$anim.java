/*
 * Maps each animation name to a unique int ID, held as static final constants that share the high
 * half 0x7f01 and count up by one per entry.
 */
package com.jn.sxg.act;

/**
 * Being final, the class cannot be subclassed, and it holds only static constants, so callers read
 * IDs directly as R$anim.name without creating an instance.
 */
public final class R$anim {
  /**
   * Each value is a compile-time constant, so Java inlines it into any class compiled against it;
   * changing a number here leaves already-compiled users holding the old one.
   */
  public static final int abc_fade_in=0x7f010000;
  public static final int abc_fade_out=0x7f010001;
  public static final int abc_grow_fade_in_from_bottom=0x7f010002;
  public static final int abc_popup_enter=0x7f010003;
  public static final int abc_popup_exit=0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom=0x7f010005;
  public static final int abc_slide_in_bottom=0x7f010006;
  public static final int abc_slide_in_top=0x7f010007;
  public static final int abc_slide_out_bottom=0x7f010008;
  public static final int abc_slide_out_top=0x7f010009;
  public static final int abc_tooltip_enter=0x7f01000a;
  public static final int abc_tooltip_exit=0x7f01000b;
  /**
   * Entries are listed alphabetically by name and their IDs follow that order: abc_tooltip_exit
   * above holds 0x7f01000b, so actionsheet_dialog_in takes the next value, 0x7f01000c.
   */
  public static final int actionsheet_dialog_in=0x7f01000c;
  public static final int actionsheet_dialog_out=0x7f01000d;
  public static final int anim_in=0x7f01000e;
  public static final int anim_out=0x7f01000f;
  public static final int authsdk_anim_loading=0x7f010010;
  public static final int btn_checkbox_to_checked_box_inner_merged_animation=0x7f010011;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation=0x7f010012;
  public static final int btn_checkbox_to_checked_icon_null_animation=0x7f010013;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation=0x7f010014;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation=0x7f010015;
  public static final int btn_checkbox_to_unchecked_icon_null_animation=0x7f010016;
  public static final int btn_radio_to_off_mtrl_dot_group_animation=0x7f010017;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation=0x7f010018;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation=0x7f010019;
  public static final int btn_radio_to_on_mtrl_dot_group_animation=0x7f01001a;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation=0x7f01001b;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation=0x7f01001c;
  /**
   * The low 16 bits run without gaps from 0x0000 to 0x002f, so no two names share a value and each
   * ID identifies exactly one animation in this set.
   */
  public static final int design_bottom_sheet_slide_in=0x7f01001d;
  public static final int design_bottom_sheet_slide_out=0x7f01001e;
  public static final int design_snackbar_in=0x7f01001f;
  public static final int design_snackbar_out=0x7f010020;
  public static final int dialog_lower=0x7f010021;
  public static final int dialog_upper=0x7f010022;
  public static final int fragment_close_enter=0x7f010023;
  public static final int fragment_close_exit=0x7f010024;
  public static final int fragment_fade_enter=0x7f010025;
  public static final int fragment_fade_exit=0x7f010026;
  public static final int fragment_fast_out_extra_slow_in=0x7f010027;
  public static final int fragment_open_enter=0x7f010028;
  public static final int fragment_open_exit=0x7f010029;
  public static final int in_activity=0x7f01002a;
  public static final int out_activity=0x7f01002b;
  public static final int sig_dialog_slide_in_bottom=0x7f01002c;
  public static final int sig_dialog_slide_out_bottom=0x7f01002d;
  /**
   * ysf_anim_popup_out at 0x7f01002f is the last and highest ID; 0x2f is 47, which matches 48
   * entries counted from zero.
   */
  public static final int ysf_anim_popup_in=0x7f01002e;
  public static final int ysf_anim_popup_out=0x7f01002f;
}
