package com.ixnerix;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int about_easter_bunny_btn=0x7f020000;
        public static final int about_eb_btn=0x7f020001;
        public static final int about_movie_btn=0x7f020002;
        public static final int about_phil_btn=0x7f020003;
        public static final int about_the_stars_whole_android=0x7f020004;
        public static final int buy_tickets_now_btn=0x7f020005;
        public static final int download_ringtone_btn=0x7f020006;
        public static final int hop_splash=0x7f020007;
        public static final int icon=0x7f020008;
        public static final int menu_about_the_movie_btn=0x7f020009;
        public static final int menu_about_the_movie_btn_sel=0x7f02000a;
        public static final int menu_bg=0x7f02000b;
        public static final int menu_easter_bunny_btn=0x7f02000c;
        public static final int menu_easter_bunny_btn_sel=0x7f02000d;
        public static final int menu_eb_btn=0x7f02000e;
        public static final int menu_eb_btn_sel=0x7f02000f;
        public static final int menu_phil_btn=0x7f020010;
        public static final int menu_phil_btn_sel=0x7f020011;
        public static final int scroll_about_the_movie_whole=0x7f020012;
        public static final int watch_hop_trailer_1_btn=0x7f020013;
        public static final int watch_hop_trailer_2_btn=0x7f020014;
    }
    public static final class id {
        public static final int about_easter_bunny_btn=0x7f060005;
        public static final int about_eb_btn=0x7f060004;
        public static final int about_movie_btn=0x7f060003;
        public static final int about_phil_btn=0x7f060006;
        public static final int content_holder=0x7f060001;
        public static final int menu_content=0x7f060002;
        public static final int scroll_content=0x7f060000;
        public static final int video_holder=0x7f060007;
        public static final int video_view=0x7f060008;
    }
    public static final class layout {
        public static final int about_content_scrollview=0x7f030000;
        public static final int about_menu=0x7f030001;
        public static final int splash_screen=0x7f030002;
        public static final int splash_video_view=0x7f030003;
        public static final int video_view=0x7f030004;
    }
    public static final class raw {
        public static final int a_backbeat=0x7f040000;
        public static final int awesome_job=0x7f040001;
        public static final int drum_solo_1=0x7f040002;
        public static final int eb_i_want_candy=0x7f040003;
        public static final int hey=0x7f040004;
        public static final int hop_crash_1=0x7f040005;
        public static final int hop_crash_2=0x7f040006;
        public static final int hop_high_hat_clean=0x7f040007;
        public static final int hop_high_tom=0x7f040008;
        public static final int hop_kick=0x7f040009;
        public static final int hop_low_tom=0x7f04000a;
        public static final int hop_ride_bell=0x7f04000b;
        public static final int hop_ringtone=0x7f04000c;
        public static final int hop_shaker=0x7f04000d;
        public static final int hop_snare_1=0x7f04000e;
        public static final int i_did_it=0x7f04000f;
        public static final int i_want_candy_song=0x7f040010;
        public static final int im_just_saying=0x7f040011;
        public static final int im_on_it=0x7f040012;
        public static final int intro_vid=0x7f040013;
        public static final int just_fine_daddyo=0x7f040014;
        public static final int lightning_fast_reflexes=0x7f040015;
        public static final int ow_that_hurt=0x7f040016;
        public static final int phil_aye_aye_captain=0x7f040017;
        public static final int phil_humming_0=0x7f040018;
        public static final int phil_humming_1=0x7f040019;
        public static final int phil_humming_2=0x7f04001a;
        public static final int phil_humming_3=0x7f04001b;
        public static final int phil_humming_4=0x7f04001c;
        public static final int phil_humming_5=0x7f04001d;
        public static final int phil_righty_o=0x7f04001e;
        public static final int teaser_trailer=0x7f04001f;
        public static final int that_was_awesome=0x7f040020;
        public static final int that_was_brilliant=0x7f040021;
        public static final int theatrical_trailer=0x7f040022;
        public static final int um_not_quite=0x7f040023;
        public static final int very_impressive=0x7f040024;
        public static final int whats_going_on=0x7f040025;
        public static final int woah=0x7f040026;
        public static final int woohoo=0x7f040027;
        public static final int woohoo_yes=0x7f040028;
        public static final int you_are_a_superstar=0x7f040029;
        public static final int you_might_run_over_a_baby=0x7f04002a;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
