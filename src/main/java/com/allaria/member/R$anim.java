/*
 * Holds integer constants that identify animation resources, one per name, so code can refer to an
 * animation by a compile-time constant instead of a literal number.
 */
package com.allaria.member;

/**
 * The class is final and holds only static constants, so it acts as a namespace and cannot be
 * subclassed.
 */
public final class R$anim {
        /**
         * Values rise by one from here to 0x7f040010 in declaration order, so every constant is
         * distinct; a new entry needs an unused value to keep that true.
         */
        public static final int abc_fade_in=0x7f040000;
        public static final int abc_fade_out=0x7f040001;
        public static final int abc_slide_in_bottom=0x7f040002;
        public static final int abc_slide_in_top=0x7f040003;
        public static final int abc_slide_out_bottom=0x7f040004;
        public static final int abc_slide_out_top=0x7f040005;
        public static final int activity_enter=0x7f040006;
        public static final int activity_exit=0x7f040007;
        public static final int common_loading=0x7f040008;
        public static final int dialog_enter=0x7f040009;
        public static final int dialog_exit=0x7f04000a;
        /**
         * The last six entries share one name prefix and cover fade, shareboard and bottom-slide
         * animations.
         */
        public static final int umeng_socialize_fade_in=0x7f04000b;
        public static final int umeng_socialize_fade_out=0x7f04000c;
        public static final int umeng_socialize_shareboard_animation_in=0x7f04000d;
        public static final int umeng_socialize_shareboard_animation_out=0x7f04000e;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f04000f;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f040010;
    }
