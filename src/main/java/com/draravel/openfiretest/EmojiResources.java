/*
 * Supplies the emoji keyboard's data as four pairs of parallel arrays. For each page, element i of
 * the Icons array is the drawable shown in cell i, and element i of the Names array is the text
 * code inserted for it. Codes run without gaps across pages: page one holds f000 to f022, page two
 * f023 to f045, page three f046 to f068 and page four f069 to f107. Each page ends with the shared
 * emoji_del drawable under the [del] code.
 */
package com.draravel.openfiretest;

import com.allaria.member.R;

/**
 * 聊天表情：四页图标及其文本代码。代码 [f000]..[f107] 与 ExpressionUtil 的匹配式
 * "f0[0-9]{2}|f10[0-7]" 相符，方括号内的名字就是对应的 R.drawable 名称；
 * 每页最后一项 [del] 为删除键。前三页各 24 项，第四页放其余表情。
 */
public class EmojiResources {

	/**
	 * 23 emoji plus the delete key make 24 entries. This length must stay equal to pageOneNames,
	 * or an index that is valid in one array is out of range in the other.
	 */
	public static int[] pageOneIcons = {
			R.drawable.f000, R.drawable.f001, R.drawable.f002, R.drawable.f003, R.drawable.f004, R.drawable.f005,
			R.drawable.f006, R.drawable.f007, R.drawable.f008, R.drawable.f009, R.drawable.f010, R.drawable.f011,
			R.drawable.f012, R.drawable.f013, R.drawable.f014, R.drawable.f015, R.drawable.f016, R.drawable.f017,
			R.drawable.f018, R.drawable.f019, R.drawable.f020, R.drawable.f021, R.drawable.f022, R.drawable.emoji_del
	};

	/**
	 * Ordered exactly like pageOneIcons; changing one array without the other pairs icons with the
	 * wrong codes.
	 */
	public static String[] pageOneNames = {
			"[f000]", "[f001]", "[f002]", "[f003]", "[f004]", "[f005]", "[f006]", "[f007]",
			"[f008]", "[f009]", "[f010]", "[f011]", "[f012]", "[f013]", "[f014]", "[f015]",
			"[f016]", "[f017]", "[f018]", "[f019]", "[f020]", "[f021]", "[f022]", "[del]"
	};

	public static int[] pageTwoIcons = {
			R.drawable.f023, R.drawable.f024, R.drawable.f025, R.drawable.f026, R.drawable.f027, R.drawable.f028,
			R.drawable.f029, R.drawable.f030, R.drawable.f031, R.drawable.f032, R.drawable.f033, R.drawable.f034,
			R.drawable.f035, R.drawable.f036, R.drawable.f037, R.drawable.f038, R.drawable.f039, R.drawable.f040,
			R.drawable.f041, R.drawable.f042, R.drawable.f043, R.drawable.f044, R.drawable.f045, R.drawable.emoji_del
	};

	public static String[] pageTwoNames = {
			"[f023]", "[f024]", "[f025]", "[f026]", "[f027]", "[f028]", "[f029]", "[f030]",
			"[f031]", "[f032]", "[f033]", "[f034]", "[f035]", "[f036]", "[f037]", "[f038]",
			"[f039]", "[f040]", "[f041]", "[f042]", "[f043]", "[f044]", "[f045]", "[del]"
	};

	public static int[] pageThreeIcons = {
			R.drawable.f046, R.drawable.f047, R.drawable.f048, R.drawable.f049, R.drawable.f050, R.drawable.f051,
			R.drawable.f052, R.drawable.f053, R.drawable.f054, R.drawable.f055, R.drawable.f056, R.drawable.f057,
			R.drawable.f058, R.drawable.f059, R.drawable.f060, R.drawable.f061, R.drawable.f062, R.drawable.f063,
			R.drawable.f064, R.drawable.f065, R.drawable.f066, R.drawable.f067, R.drawable.f068, R.drawable.emoji_del
	};

	public static String[] pageThreeNames = {
			"[f046]", "[f047]", "[f048]", "[f049]", "[f050]", "[f051]", "[f052]", "[f053]",
			"[f054]", "[f055]", "[f056]", "[f057]", "[f058]", "[f059]", "[f060]", "[f061]",
			"[f062]", "[f063]", "[f064]", "[f065]", "[f066]", "[f067]", "[f068]", "[del]"
	};

	/**
	 * 39 emoji, f069 to f107, plus the delete key give 40 entries, more than any other page.
	 */
	public static int[] pageFourIcons = {
			R.drawable.f069, R.drawable.f070, R.drawable.f071, R.drawable.f072, R.drawable.f073, R.drawable.f074,
			R.drawable.f075, R.drawable.f076, R.drawable.f077, R.drawable.f078, R.drawable.f079, R.drawable.f080,
			R.drawable.f081, R.drawable.f082, R.drawable.f083, R.drawable.f084, R.drawable.f085, R.drawable.f086,
			R.drawable.f087, R.drawable.f088, R.drawable.f089, R.drawable.f090, R.drawable.f091, R.drawable.f092,
			R.drawable.f093, R.drawable.f094, R.drawable.f095, R.drawable.f096, R.drawable.f097, R.drawable.f098,
			R.drawable.f099, R.drawable.f100, R.drawable.f101, R.drawable.f102, R.drawable.f103, R.drawable.f104,
			R.drawable.f105, R.drawable.f106, R.drawable.f107, R.drawable.emoji_del
	};

	/**
	 * Kept in the same order and length of 40 as pageFourIcons. f107 is the last code the
	 * ExpressionUtil pattern accepts, so a new code past it would not match.
	 */
	public static String[] pageFourNames = {
			"[f069]", "[f070]", "[f071]", "[f072]", "[f073]", "[f074]", "[f075]", "[f076]",
			"[f077]", "[f078]", "[f079]", "[f080]", "[f081]", "[f082]", "[f083]", "[f084]",
			"[f085]", "[f086]", "[f087]", "[f088]", "[f089]", "[f090]", "[f091]", "[f092]",
			"[f093]", "[f094]", "[f095]", "[f096]", "[f097]", "[f098]", "[f099]", "[f100]",
			"[f101]", "[f102]", "[f103]", "[f104]", "[f105]", "[f106]", "[f107]", "[del]"
	};

}
