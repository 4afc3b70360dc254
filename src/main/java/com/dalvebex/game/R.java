package com.dalvebex.game;

/**
 * Wrapper class for the resources.
 */
public final class R {
    public R() {}

    public static final class anim {
        public static final int anim_send_rose = 2130968599;
        public static final int anim_shengli_reward = 2130968600;
        public static final int anim_shengli_star = 2130968601;
        public static final int anim_shengli_win = 2130968602;
        public static final int anim_shengli_wing = 2130968603;
        public static final int anim_shibai_fail = 2130968604;
        public static final int game_over_up = 2130968728;
        public static final int push_bottom_in = 2130968786;
        public static final int push_bottom_out = 2130968787;
    }

    public static final class array {
        public static final int colors = 2131492968;
        public static final int colorsImage = 2131492969;
        public static final int draw_guess_send_egg = 2131492971;
        public static final int draw_guess_send_rose = 2131492972;
        public static final int gameRule_adventure = 2131492973;
        public static final int gameRule_draw_guess = 2131492974;
        public static final int gameRule_sing_guess = 2131492975;
        public static final int gameRule_truthHeart = 2131492976;
        public static final int paintImage = 2131492989;
        public static final int sing_guess_send_egg = 2131493001;
        public static final int sing_guess_send_rose = 2131493002;
    }

    public static final class attr {
        public static final int civ_border_color = 2130772082;
        public static final int civ_border_overlay = 2130772083;
        public static final int civ_border_width = 2130772081;
        public static final int civ_fill_color = 2130772084;
        public static final int count = 2130772128;
        public static final int divider_Width = 2130772146;
        public static final int freezesAnimation = 2130772141;
        public static final int gifSource = 2130772139;
        public static final int isOpaque = 2130772140;
        public static final int layoutManager = 2130772219;
        public static final int point_normal_color = 2130772132;
        public static final int point_radius = 2130772133;
        public static final int point_seleted_color = 2130772131;
        public static final int point_size = 2130772130;
        public static final int reverseLayout = 2130772221;
        public static final int roundColor = 2130772225;
        public static final int roundProgressColor = 2130772226;
        public static final int roundWidth = 2130772227;
        public static final int roundbackColor = 2130772228;
        public static final int roundmax = 2130772223;
        public static final int roundstartAngle = 2130772224;
        public static final int roundstyle = 2130772232;
        public static final int roundtextColor = 2130772229;
        public static final int roundtextIsDisplayable = 2130772231;
        public static final int roundtextSize = 2130772230;
        public static final int space = 2130772129;
        public static final int spanCount = 2130772220;
        public static final int stackFromEnd = 2130772222;
    }

    public static final class color {
        public static final int bg_divider = 2131558485;
        public static final int black = 2131558408;
        public static final int chat_bg = 2131558514;
        public static final int chat_input_bg = 2131558521;
        public static final int color1 = 2131558534;
        public static final int color2 = 2131558535;
        public static final int color3 = 2131558536;
        public static final int color4 = 2131558537;
        public static final int color5 = 2131558538;
        public static final int color6 = 2131558539;
        public static final int color7 = 2131558540;
        public static final int color8 = 2131558541;
        public static final int color9 = 2131558542;
        public static final int com_sina_weibo_sdk_blue = 2131558546;
        public static final int com_sina_weibo_sdk_loginview_text_color = 2131558547;
        public static final int common_343C45 = 2131558548;
        public static final int common_545454 = 2131558549;
        public static final int common_606A75 = 2131558550;
        public static final int common_865400 = 2131558551;
        public static final int common_905C3B = 2131558552;
        public static final int common_909090 = 2131558553;
        public static final int common_99A3AF = 2131558554;
        public static final int common_C8C8C8 = 2131558555;
        public static final int common_F6F6F6 = 2131558556;
        public static final int common_FFEED1 = 2131558557;
        public static final int common_divider_line = 2131558558;
        public static final int common_game_bg = 2131558559;
        public static final int common_shadow = 2131558560;
        public static final int emotion_bg = 2131558583;
        public static final int emotion_bottom_bg = 2131558584;
        public static final int game_introduce = 2131558615;
        public static final int game_name = 2131558620;
        public static final int last_week_rank2 = 2131558672;
        public static final int my_room_status_playing = 2131558749;
        public static final int my_room_status_waiting = 2131558750;
        public static final int new_tab_checked = 2131558775;
        public static final int new_tab_line_unchecked = 2131558776;
        public static final int new_tab_unchecked = 2131558777;
        public static final int not_system_msg_nick = 2131558793;
        public static final int selected_dot = 2131558915;
        public static final int share_active_txt_color = 2131558924;
        public static final int system_msg_nick = 2131558961;
        public static final int text_hint = 2131558966;
        public static final int theme_color = 2131558967;
        public static final int thranslate = 2131558968;
        public static final int thranslate2 = 2131558969;
        public static final int title_bar_bg = 2131558970;
        public static final int transparent = 2131558451;
        public static final int white = 2131558463;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165230;
        public static final int activity_vertical_margin = 2131165231;
        public static final int avatarSize = 2131165434;
        /**
         sina_weibo微博相关
         */
        public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding = 2131165480;
        public static final int com_sina_weibo_sdk_loginview_padding = 2131165481;
        public static final int com_sina_weibo_sdk_loginview_padding_bottom = 2131165482;
        public static final int com_sina_weibo_sdk_loginview_padding_left = 2131165483;
        public static final int com_sina_weibo_sdk_loginview_padding_right = 2131165484;
        public static final int com_sina_weibo_sdk_loginview_padding_top = 2131165485;
        public static final int com_sina_weibo_sdk_loginview_text_size = 2131165486;
        public static final int def_height = 2131165487;
        public static final int dp_0 = 2131165283;
        public static final int dp_040 = 2131165285;
        public static final int dp_066 = 2131165490;
        public static final int dp_0_5 = 2131165284;
        public static final int dp_1 = 2131165286;
        public static final int dp_10 = 2131165287;
        public static final int dp_104_5 = 2131165288;
        public static final int dp_109_5 = 2131165289;
        public static final int dp_11 = 2131165290;
        public static final int dp_114 = 2131165292;
        public static final int dp_11_5 = 2131165291;
        public static final int dp_12 = 2131165293;
        public static final int dp_12_5 = 2131165294;
        public static final int dp_13 = 2131165295;
        public static final int dp_130 = 2131165297;
        public static final int dp_13_5 = 2131165296;
        public static final int dp_14 = 2131165298;
        public static final int dp_14_5 = 2131165299;
        public static final int dp_15 = 2131165300;
        public static final int dp_150 = 2131165302;
        public static final int dp_156 = 2131165303;
        public static final int dp_15_5 = 2131165301;
        public static final int dp_16 = 2131165304;
        public static final int dp_16_5 = 2131165305;
        public static final int dp_17 = 2131165306;
        public static final int dp_171 = 2131165307;
        public static final int dp_18 = 2131165308;
        public static final int dp_180 = 2131165309;
        public static final int dp_19 = 2131165310;
        public static final int dp_195 = 2131165311;
        public static final int dp_2 = 2131165312;
        public static final int dp_20 = 2131165313;
        public static final int dp_200 = 2131165314;
        public static final int dp_21 = 2131165315;
        public static final int dp_210 = 2131165317;
        public static final int dp_212 = 2131165318;
        public static final int dp_21_5 = 2131165316;
        public static final int dp_22 = 2131165491;
        public static final int dp_224 = 2131165320;
        public static final int dp_225_5 = 2131165321;
        public static final int dp_22_5 = 2131165319;
        public static final int dp_235 = 2131165322;
        public static final int dp_236_5 = 2131165323;
        public static final int dp_24 = 2131165324;
        public static final int dp_240 = 2131165325;
        public static final int dp_25 = 2131165326;
        public static final int dp_250 = 2131165328;
        public static final int dp_25_5 = 2131165327;
        public static final int dp_26 = 2131165329;
        public static final int dp_27 = 2131165330;
        public static final int dp_275 = 2131165331;
        public static final int dp_29 = 2131165332;
        public static final int dp_290 = 2131165333;
        public static final int dp_3 = 2131165334;
        public static final int dp_30 = 2131165335;
        public static final int dp_300 = 2131165336;
        public static final int dp_31 = 2131165337;
        public static final int dp_32 = 2131165338;
        public static final int dp_34 = 2131165339;
        public static final int dp_35 = 2131165340;
        public static final int dp_36 = 2131165492;
        public static final int dp_37 = 2131165341;
        public static final int dp_38 = 2131165342;
        public static final int dp_39_5 = 2131165343;
        public static final int dp_4 = 2131165493;
        public static final int dp_40 = 2131165344;
        public static final int dp_44 = 2131165345;
        public static final int dp_44_5 = 2131165346;
        public static final int dp_45 = 2131165347;
        public static final int dp_5 = 2131165348;
        public static final int dp_50 = 2131165349;
        public static final int dp_52 = 2131165350;
        public static final int dp_55 = 2131165351;
        public static final int dp_57 = 2131165352;
        public static final int dp_58 = 2131165353;
        public static final int dp_6 = 2131165354;
        public static final int dp_60 = 2131165356;
        public static final int dp_61 = 2131165357;
        public static final int dp_66 = 2131165358;
        public static final int dp_68 = 2131165359;
        public static final int dp_69 = 2131165360;
        public static final int dp_6_5 = 2131165355;
        public static final int dp_7 = 2131165361;
        public static final int dp_72 = 2131165494;
        public static final int dp_74 = 2131165363;
        public static final int dp_75 = 2131165364;
        public static final int dp_75_5 = 2131165365;
        public static final int dp_78 = 2131165366;
        public static final int dp_7_5 = 2131165362;
        public static final int dp_8 = 2131165367;
        public static final int dp_83 = 2131165369;
        public static final int dp_85 = 2131165370;
        public static final int dp_8_5 = 2131165368;
        public static final int dp_9 = 2131165371;
        public static final int dp_90 = 2131165373;
        public static final int dp_9_5 = 2131165372;
        public static final int dp_fu10 = 2131165374;
        public static final int emotion_cartoon_width = 2131165496;
        public static final int emotion_size = 2131165242;
        public static final int emotion_vertical_spacing = 2131165243;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165513;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165514;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165515;
        public static final int smallSpace = 2131165534;
        public static final int sp_11 = 2131165375;
        public static final int sp_12 = 2131165376;
        public static final int sp_13 = 2131165377;
        public static final int sp_14 = 2131165539;
        public static final int sp_15 = 2131165378;
        public static final int sp_16 = 2131165540;
        public static final int sp_18 = 2131165379;
        public static final int sp_19 = 2131165380;
        public static final int sp_20 = 2131165381;
        public static final int sp_7 = 2131165382;
        public static final int sp_9 = 2131165383;
        public static final int truthIcon_size = 2131165384;
    }

    public static final class drawable {
        public static final int anim_bg_me_record = 2130837586;
        public static final int anim_bg_shengli = 2130837587;
        public static final int anim_bg_shibai = 2130837588;
        public static final int anim_bg_ta_record = 2130837589;
        public static final int anim_dice_flash = 2130837628;
        public static final int anim_record_left = 2130837647;
        public static final int anim_record_right = 2130837648;
        public static final int anim_throw_egg = 2130837650;
        public static final int appointment_expression_botton = 2130837665;
        public static final int avatar_female = 2130837758;
        public static final int background_upload = 2130837776;
        public static final int bomb_bg_white = 2130837906;
        public static final int btn_emoji_delete_nor = 2130838049;
        public static final int button_default_green = 2130838097;
        public static final int button_default_green_press = 2130838104;
        public static final int check_version_selector = 2130838574;
        public static final int choose_off = 2130838603;
        public static final int choose_on = 2130838604;
        public static final int com_sina_weibo_sdk_button_blue = 2130838611;
        public static final int com_sina_weibo_sdk_button_grey = 2130838612;
        public static final int com_sina_weibo_sdk_login_button_with_account_text = 2130838613;
        public static final int com_sina_weibo_sdk_login_button_with_frame_logo = 2130838614;
        public static final int com_sina_weibo_sdk_login_button_with_original_logo = 2130838615;
        public static final int default_bg_white = 2130838681;
        public static final int default_bg_white_bg_repeat = 2130838682;
        public static final int dialogbox_button_disable = 2130838714;
        public static final int dice1 = 2130838721;
        public static final int dice2 = 2130838722;
        public static final int dice3 = 2130838723;
        public static final int dice4 = 2130838724;
        public static final int dice5 = 2130838725;
        public static final int dice6 = 2130838726;
        public static final int dice_flash_1 = 2130838727;
        public static final int dice_flash_2 = 2130838728;
        public static final int dice_flash_3 = 2130838729;
        public static final int dice_flash_4 = 2130838730;
        public static final int dice_flash_5 = 2130838731;
        public static final int dice_flash_6 = 2130838732;
        public static final int emo_0_grinning2x = 2130838883;
        public static final int emo_10_cold_sweat2x = 2130838884;
        public static final int emo_10_meng2x = 2130838885;
        public static final int emo_11_grin2x = 2130838886;
        public static final int emo_11_jianjiande2x = 2130838887;
        public static final int emo_11_shutup2x = 2130838888;
        public static final int emo_12_jingxia2x = 2130838889;
        public static final int emo_12_mask2x = 2130838890;
        public static final int emo_13_joy2x = 2130838891;
        public static final int emo_13_thiefsmile2x = 2130838892;
        public static final int emo_14_scare2x = 2130838893;
        public static final int emo_14_scream2x = 2130838894;
        public static final int emo_15_kissing_heart2x = 2130838895;
        public static final int emo_15_pig2x = 2130838896;
        public static final int emo_16_bushuang2x = 2130838897;
        public static final int emo_16_innocent2x = 2130838898;
        public static final int emo_17_lookdown2x = 2130838899;
        public static final int emo_17_triumph2x = 2130838900;
        public static final int emo_18_dizzy_face2x = 2130838901;
        public static final int emo_18_like2x = 2130838902;
        public static final int emo_19_pensive2x = 2130838903;
        public static final int emo_19_sad2x = 2130838904;
        public static final int emo_1_smile2x = 2130838905;
        public static final int emo_20_sleepy2x = 2130838906;
        public static final int emo_20_unamused2x = 2130838907;
        public static final int emo_21_smiling_imp2x = 2130838908;
        public static final int emo_21_yun2x = 2130838909;
        public static final int emo_22_bye2x = 2130838910;
        public static final int emo_22_byebye2x = 2130838911;
        public static final int emo_23_cupid2x = 2130838912;
        public static final int emo_23_eat2x = 2130838913;
        public static final int emo_24_kiss2x = 2130838914;
        public static final int emo_24_love2x = 2130838915;
        public static final int emo_25_ask2x = 2130838916;
        public static final int emo_25_koushui2x = 2130838917;
        public static final int emo_26_yummy2x = 2130838918;
        public static final int emo_2_heart_eyes2x = 2130838919;
        public static final int emo_2_hi2x = 2130838920;
        public static final int emo_3_flushed2x = 2130838921;
        public static final int emo_3_shy2x = 2130838922;
        public static final int emo_4_kiss2x = 2130838923;
        public static final int emo_4_sunglasses2x = 2130838924;
        public static final int emo_5_koubi2x = 2130838925;
        public static final int emo_5_sob2x = 2130838926;
        public static final int emo_6_blush2x = 2130838927;
        public static final int emo_6_cry2x = 2130838928;
        public static final int emo_7_cool2x = 2130838929;
        public static final int emo_7_sleeping2x = 2130838930;
        public static final int emo_8_ciya2x = 2130838931;
        public static final int emo_8_grin2x = 2130838932;
        public static final int emo_9_crazy2x = 2130838933;
        public static final int emo_9_stuck_out_tongue_closed_eyes2x = 2130838934;
        public static final int emo_balloon2x = 2130838935;
        public static final int emo_cake2x = 2130838936;
        public static final int emo_candle2x = 2130838937;
        public static final int emo_firecracker2x = 2130838938;
        public static final int emo_firework2x = 2130838939;
        public static final int emo_flower2x = 2130838940;
        public static final int emo_food_badegg2x = 2130838941;
        public static final int emo_food_banana2x = 2130838942;
        public static final int emo_food_bread2x = 2130838943;
        public static final int emo_food_cake2x = 2130838944;
        public static final int emo_food_candy2x = 2130838945;
        public static final int emo_food_carrot2x = 2130838946;
        public static final int emo_food_cheer2x = 2130838947;
        public static final int emo_food_cherries2x = 2130838948;
        public static final int emo_food_chocolate_bar2x = 2130838949;
        public static final int emo_food_cocktail2x = 2130838950;
        public static final int emo_food_coffee2x = 2130838951;
        public static final int emo_food_corn2x = 2130838952;
        public static final int emo_food_custard2x = 2130838953;
        public static final int emo_food_dango2x = 2130838954;
        public static final int emo_food_doughnut2x = 2130838955;
        public static final int emo_food_eggplant2x = 2130838956;
        public static final int emo_food_fried_shrimp2x = 2130838957;
        public static final int emo_food_friedegg2x = 2130838958;
        public static final int emo_food_fries2x = 2130838959;
        public static final int emo_food_grapes2x = 2130838960;
        public static final int emo_food_green_apple2x = 2130838961;
        public static final int emo_food_hamburger2x = 2130838962;
        public static final int emo_food_honey_pot2x = 2130838963;
        public static final int emo_food_icecream2x = 2130838964;
        public static final int emo_food_icecream_panda2x = 2130838965;
        public static final int emo_food_juice2x = 2130838966;
        public static final int emo_food_lemon2x = 2130838967;
        public static final int emo_food_lollipop2x = 2130838968;
        public static final int emo_food_mango2x = 2130838969;
        public static final int emo_food_meat2x = 2130838970;
        public static final int emo_food_meat_on_bone2x = 2130838971;
        public static final int emo_food_mushroom2x = 2130838972;
        public static final int emo_food_peach2x = 2130838973;
        public static final int emo_food_pear2x = 2130838974;
        public static final int emo_food_pepper2x = 2130838975;
        public static final int emo_food_pineapple2x = 2130838976;
        public static final int emo_food_pizza2x = 2130838977;
        public static final int emo_food_ramen2x = 2130838978;
        public static final int emo_food_spaghetti2x = 2130838979;
        public static final int emo_food_strawberry2x = 2130838980;
        public static final int emo_food_sushi2x = 2130838981;
        public static final int emo_food_sushi_panda2x = 2130838982;
        public static final int emo_food_sweet2x = 2130838983;
        public static final int emo_food_tangerine2x = 2130838984;
        public static final int emo_food_tea2x = 2130838985;
        public static final int emo_food_tropical_drink2x = 2130838986;
        public static final int emo_food_watermelon2x = 2130838987;
        public static final int emo_food_watermelon_panda2x = 2130838988;
        public static final int emo_food_wine2x = 2130838989;
        public static final int emo_food_yakitori2x = 2130838990;
        public static final int emo_ges_brother2x = 2130838991;
        public static final int emo_ges_clap2x = 2130838992;
        public static final int emo_ges_facepunch2x = 2130838993;
        public static final int emo_ges_handshake2x = 2130838994;
        public static final int emo_ges_metal2x = 2130838995;
        public static final int emo_ges_muscle2x = 2130838996;
        public static final int emo_ges_ok2x = 2130838997;
        public static final int emo_ges_ok_hand2x = 2130838998;
        public static final int emo_ges_pray2x = 2130838999;
        public static final int emo_ges_seduce2x = 2130839000;
        public static final int emo_ges_thumbdown2x = 2130839001;
        public static final int emo_ges_thumbup2x = 2130839002;
        public static final int emo_ges_v2x = 2130839003;
        public static final int emo_gift2x = 2130839004;
        public static final int emo_gongxi2x = 2130839005;
        public static final int emo_heart2x = 2130839006;
        public static final int emo_heartbreak2x = 2130839007;
        public static final int emo_knife2x = 2130839008;
        public static final int emo_other_baby_bottle2x = 2130839009;
        public static final int emo_other_bomb2x = 2130839010;
        public static final int emo_other_hocho2x = 2130839011;
        public static final int emo_other_money_with_wings2x = 2130839012;
        public static final int emo_other_musical_note2x = 2130839013;
        public static final int emo_other_secret2x = 2130839014;
        public static final int emo_other_snowflake2x = 2130839015;
        public static final int emo_other_snowman2x = 2130839016;
        public static final int emo_other_sos2x = 2130839017;
        public static final int emo_other_turtle2x = 2130839018;
        public static final int emo_other_underage2x = 2130839019;
        public static final int emo_other_up2x = 2130839020;
        public static final int emo_party_bikini2x = 2130839021;
        public static final int emo_party_christmas_tree2x = 2130839022;
        public static final int emo_party_fire2x = 2130839023;
        public static final int emo_party_ghost2x = 2130839024;
        public static final int emo_party_jack_o_lantern2x = 2130839025;
        public static final int emo_party_tada2x = 2130839026;
        public static final int emo_pill2x = 2130839027;
        public static final int emo_poo2x = 2130839028;
        public static final int emo_rose2x = 2130839029;
        public static final int emo_sadrose2x = 2130839030;
        public static final int emo_sparkles2x = 2130839031;
        public static final int emo_sport_basketball2x = 2130839032;
        public static final int emo_sport_soccer2x = 2130839033;
        public static final int emo_train_head2x = 2130839034;
        public static final int emo_train_mid2x = 2130839035;
        public static final int emo_train_tail2x = 2130839036;
        public static final int emo_umbrella2x = 2130839037;
        public static final int emo_weather_moon2x = 2130839038;
        public static final int emo_weather_rain2x = 2130839039;
        public static final int emo_weather_rainbow2x = 2130839040;
        public static final int emo_weather_sun2x = 2130839041;
        public static final int empty_04 = 2130839043;
        public static final int face_del_ico_dafeult = 2130839124;
        public static final int game_botton_gray_big = 2130839360;
        public static final int game_botton_gray_big_press = 2130839361;
        public static final int game_botton_yellow_big = 2130839362;
        public static final int game_botton_yellow_big_press = 2130839363;
        public static final int game_dialogbox_button_ok_selector = 2130839364;
        public static final int game_dialogbox_button_share_selector = 2130839365;
        public static final int gift_rose = 2130839510;
        public static final int green_button_default_gray = 2130839545;
        public static final int home_male_btn_bj = 2130839696;
        public static final int hui_cicle = 2130839856;
        public static final int ic_build_black_24dp = 2130839952;
        public static final int ic_com_sina_weibo_sdk_button_blue_focused = 2130839953;
        public static final int ic_com_sina_weibo_sdk_button_blue_normal = 2130839954;
        public static final int ic_com_sina_weibo_sdk_button_blue_pressed = 2130839955;
        public static final int ic_com_sina_weibo_sdk_button_grey_focused = 2130839956;
        public static final int ic_com_sina_weibo_sdk_button_grey_normal = 2130839957;
        public static final int ic_com_sina_weibo_sdk_button_grey_pressed = 2130839958;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_focused = 2130839959;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_normal = 2130839960;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_pressed = 2130839961;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_focused = 2130839962;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_normal = 2130839963;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_pressed = 2130839964;
        public static final int ic_com_sina_weibo_sdk_login_with_text = 2130839965;
        public static final int ic_com_sina_weibo_sdk_logo = 2130839966;
        public static final int ic_control_point_black_24dp = 2130839967;
        public static final int ic_launcher = 2130839968;
        public static final int icon_back_white = 2130839979;
        public static final int invite_circle = 2130840141;
        public static final int invite_select_selector = 2130840143;
        public static final int item_signature_iv_menu_defaul = 2130840148;
        public static final int iv_face_pressed = 2130840149;
        public static final int layer_list = 2130840236;
        public static final int leyuan_animation_shengli_1 = 2130840265;
        public static final int leyuan_animation_shengli_2 = 2130840266;
        public static final int leyuan_animation_shengli_3 = 2130840267;
        public static final int leyuan_animation_shengli_4 = 2130840268;
        public static final int leyuan_animation_shengli_5 = 2130840269;
        public static final int leyuan_animation_shengli_6 = 2130840270;
        public static final int leyuan_animation_shibai_1 = 2130840271;
        public static final int leyuan_animation_shibai_2 = 2130840272;
        public static final int leyuan_animation_shibai_3 = 2130840273;
        public static final int leyuan_animation_shibai_4 = 2130840274;
        public static final int leyuan_caozuo_icon = 2130840275;
        public static final int leyuan_chexiao_icon = 2130840276;
        public static final int leyuan_guanbi_icon = 2130840277;
        public static final int leyuan_hua_ash = 2130840278;
        public static final int leyuan_hua_black = 2130840279;
        public static final int leyuan_hua_blue = 2130840280;
        public static final int leyuan_hua_chengse = 2130840281;
        public static final int leyuan_hua_green = 2130840282;
        public static final int leyuan_hua_pink = 2130840283;
        public static final int leyuan_hua_purple = 2130840284;
        public static final int leyuan_hua_red = 2130840285;
        public static final int leyuan_hua_yellow = 2130840286;
        public static final int leyuan_hua_zhu = 2130840287;
        public static final int leyuan_huabi_ash = 2130840288;
        public static final int leyuan_huabi_black = 2130840289;
        public static final int leyuan_huabi_blue = 2130840290;
        public static final int leyuan_huabi_chengse = 2130840291;
        public static final int leyuan_huabi_green = 2130840292;
        public static final int leyuan_huabi_icon = 2130840293;
        public static final int leyuan_huabi_pink = 2130840294;
        public static final int leyuan_huabi_purple = 2130840295;
        public static final int leyuan_huabi_red = 2130840296;
        public static final int leyuan_huabi_yellow = 2130840297;
        public static final int leyuan_icon_answer = 2130840298;
        public static final int leyuan_icon_biaoqing = 2130840299;
        public static final int leyuan_icon_da = 2130840300;
        public static final int leyuan_icon_damaoxian = 2130840301;
        public static final int leyuan_icon_daojishi = 2130840302;
        public static final int leyuan_icon_dengdai = 2130840303;
        public static final int leyuan_icon_jianpan = 2130840304;
        public static final int leyuan_icon_liaotian_bg = 2130840305;
        public static final int leyuan_icon_nan = 2130840306;
        public static final int leyuan_icon_nihuawcai = 2130840307;
        public static final int leyuan_icon_npc_liaotiankuang = 2130840308;
        public static final int leyuan_icon_nv = 2130840309;
        public static final int leyuan_icon_pangguanzhe = 2130840310;
        public static final int leyuan_icon_question = 2130840311;
        public static final int leyuan_icon_sousuo = 2130840312;
        public static final int leyuan_icon_weizhunbei = 2130840313;
        public static final int leyuan_icon_wen = 2130840314;
        public static final int leyuan_icon_yizhunbei = 2130840315;
        public static final int leyuan_icon_yuyin = 2130840316;
        public static final int leyuan_icon_zhaopian = 2130840317;
        public static final int leyuan_icon_zhen1 = 2130840318;
        public static final int leyuan_icon_zhenxinhua = 2130840319;
        public static final int leyuan_icon_zhunben = 2130840320;
        public static final int leyuan_jidan_1 = 2130840321;
        public static final int leyuan_jidan_2 = 2130840322;
        public static final int leyuan_jidan_3 = 2130840323;
        public static final int leyuan_jidan_4 = 2130840324;
        public static final int leyuan_jidan_5 = 2130840325;
        public static final int leyuan_jidan_6 = 2130840326;
        public static final int leyuan_jidan_pic = 2130840327;
        public static final int leyuan_liaotian_bg_bai = 2130840328;
        public static final int leyuan_me_liaotian1 = 2130840329;
        public static final int leyuan_me_liaotian2 = 2130840330;
        public static final int leyuan_me_liaotian3 = 2130840331;
        public static final int leyuan_meigui_pic = 2130840332;
        public static final int leyuan_qingping_icon = 2130840333;
        public static final int leyuan_shijian_icon = 2130840334;
        public static final int leyuan_ta_liaotian1 = 2130840335;
        public static final int leyuan_ta_liaotian2 = 2130840336;
        public static final int leyuan_ta_liaotian3 = 2130840337;
        public static final int leyuan_tanchu_nan = 2130840338;
        public static final int leyuan_tanchu_nv = 2130840339;
        public static final int leyuan_tittle_bj = 2130840340;
        public static final int leyuan_xiangpi_icon = 2130840341;
        public static final int leyuan_xihuabi_ash = 2130840342;
        public static final int leyuan_xihuabi_black = 2130840343;
        public static final int leyuan_xihuabi_blue = 2130840344;
        public static final int leyuan_xihuabi_chengse = 2130840345;
        public static final int leyuan_xihuabi_green = 2130840346;
        public static final int leyuan_xihuabi_icon = 2130840347;
        public static final int leyuan_xihuabi_pink = 2130840348;
        public static final int leyuan_xihuabi_purple = 2130840349;
        public static final int leyuan_xihuabi_red = 2130840350;
        public static final int leyuan_xihuabi_yellow = 2130840351;
        public static final int leyuan_yinpin_0 = 2130840352;
        public static final int leyuan_yinpin_1 = 2130840353;
        public static final int leyuan_yinpin_2 = 2130840354;
        public static final int leyuan_yinpin_3 = 2130840355;
        public static final int leyuan_yinpin_4 = 2130840356;
        public static final int leyuan_yinpin_5 = 2130840357;
        public static final int leyuan_yinpin_6 = 2130840358;
        public static final int leyuan_yinpin_7 = 2130840359;
        public static final int leyuan_yuyin1_icon = 2130840360;
        public static final int leyuan_yuyin2_icon = 2130840361;
        public static final int leyuan_yuyin_icon = 2130840362;
        public static final int mydata_btn_bg_tied = 2130840851;
        public static final int ng_chat_caiquan = 2130840983;
        public static final int ng_chat_saizi = 2130840984;
        public static final int ng_room_youxi = 2130840985;
        public static final int ready_circle = 2130841413;
        public static final int rule_kuang = 2130841547;
        public static final int rule_kuang2 = 2130841548;
        public static final int sample_footer_loading = 2130841560;
        public static final int sample_footer_loading_progress = 2130841561;
        public static final int search_kuang = 2130841581;
        public static final int setting_navi_bar_button = 2130841695;
        public static final int setting_navi_bar_button_back_press = 2130841696;
        public static final int setting_navi_bar_button_normal = 2130841700;
        public static final int setting_search_bg1 = 2130841707;
        public static final int settings_bar_line = 2130841708;
        public static final int settings_bar_tab4_apprentices = 2130841714;
        public static final int shape_black_bg = 2130841736;
        public static final int shape_circle = 2130841739;
        public static final int shape_circle_grey = 2130841740;
        public static final int shape_circle_orange = 2130841741;
        public static final int shape_circle_translate = 2130841742;
        public static final int shape_circle_translate2 = 2130841743;
        public static final int shape_gray_bg = 2130841745;
        public static final int shape_green_bg = 2130841746;
        public static final int shape_green_bg1 = 2130841747;
        public static final int shape_grey_bg1 = 2130841748;
        public static final int shape_i_know = 2130841750;
        public static final int shape_input_bg = 2130841751;
        public static final int shape_orang10_bg = 2130841760;
        public static final int shape_orang2_bg = 2130841761;
        public static final int shape_orang_bg = 2130841762;
        public static final int shape_orang_stroke_bg = 2130841763;
        public static final int shape_orange_bg1 = 2130841764;
        public static final int shape_pen_border = 2130841777;
        public static final int shape_photo1_bg = 2130841778;
        public static final int shape_photo2_bg = 2130841779;
        public static final int shape_photo_bg = 2130841780;
        public static final int shape_record_bg = 2130841781;
        public static final int shape_red10_bg = 2130841782;
        public static final int shape_red_bg = 2130841783;
        public static final int shape_white_bg = 2130841788;
        public static final int shape_word_bg = 2130841789;
        public static final int share_active_bg = 2130841790;
        public static final int share_active_pengyouquan = 2130841791;
        public static final int share_active_qq = 2130841793;
        public static final int share_active_qqzone = 2130841794;
        public static final int share_active_weibo = 2130841795;
        public static final int share_active_weixin = 2130841796;
        public static final int square_menu_bg_bottom = 2130842016;
        public static final int square_menu_bg_bottom_press = 2130842017;
        public static final int square_menu_bg_bottoms = 2130842018;
        public static final int square_menu_bg_middle = 2130842019;
        public static final int square_menu_bg_middle_press = 2130842020;
        public static final int square_menu_bg_middles = 2130842021;
        public static final int square_menu_bg_top = 2130842022;
        public static final int square_menu_bg_top_press = 2130842023;
        public static final int square_menu_bg_tops = 2130842026;
        public static final int ssetting_search_delete = 2130842073;
        public static final int toolbar_icon_ok = 2130842374;
        public static final int toolbar_icon_ok_button_selector = 2130842375;
        public static final int toolbar_icon_ok_press = 2130842376;
        public static final int top_icon_me = 2130842399;
        public static final int truth_question_kuang = 2130842411;
        public static final int waiting_kuang = 2130842539;
        public static final int yuanliangwo = 2130842733;
    }

    public static final class id {

        public static final int BaseQuickAdapter_dragging_support = 2131623938;

        public static final int BaseQuickAdapter_swiping_support = 2131623939;

        public static final int BaseQuickAdapter_viewholder_support = 2131623940;

        public static final int FILL = 2131624014;

        public static final int STROKE = 2131624015;

        public static final int adventureHint = 2131624193;

        public static final int ageTv = 2131625489;

        public static final int allSettingView = 2131630455;


        public static final int anwserOrOnlookView = 2131624212;

        public static final int anwserTv = 2131630451;

        public static final int attendBtn = 2131625492;

        public static final int avater = 2131627058;

        public static final int back = 2131624820;

        public static final int bg = 2131627599;

        public static final int blackView = 2131630472;

        public static final int blueView = 2131630471;

        public static final int boldLineIv = 2131630463;

        public static final int boldLineView = 2131630462;

        public static final int bottomView = 2131624195;

        public static final int bt_ready_and_adventure = 2131624194;

        public static final int btn_cancle = 2131629918;

        public static final int btn_share_pengyouquan = 2131629912;

        public static final int btn_share_qq_friend = 2131629917;

        public static final int btn_share_qqzone = 2131629913;

        public static final int btn_share_sina = 2131629910;

        public static final int btn_share_weixin = 2131629911;

        public static final int cancel = 2131625495;

        public static final int cancelIv = 2131625473;

        public static final int cancelRecordHintTv = 2131630166;

        public static final int cancelSearch = 2131627263;

        public static final int cancel_search = 2131627267;

        public static final int centerTip = 2131630448;

        public static final int changeSongBtn = 2131630164;

        public static final int changeWordBtn = 2131625538;

        public static final int clearIv = 2131630458;

        public static final int clearView = 2131630457;

        public static final int colorsView = 2131630464;

        public static final int contain = 2131629304;

        public static final int content_1 = 2131624200;

        public static final int content_2 = 2131624203;

        public static final int correctCountTv = 2131625476;

        public static final int data_ll = 2131624241;

        public static final int dialogTopView = 2131625532;

        public static final int dialog_message = 2131625457;

        public static final int dialog_title = 2131625455;

        public static final int diceFlash = 2131630439;

        public static final int diceResult = 2131630440;

        public static final int drawBoardView = 2131624210;

        public static final int drawPaintIv = 2131630454;

        public static final int drawPaintView = 2131630453;

        public static final int drawView = 2131630452;

        public static final int drawedImageIv = 2131625479;

        public static final int drawedImageView = 2131625478;

        public static final int eggAnimIv = 2131624214;

        public static final int emotionIv = 2131628931;

        public static final int eraseIv = 2131630460;

        public static final int eraseView = 2131630459;

        public static final int etSearch = 2131627265;

        public static final int et_search = 2131627269;

        public static final int fail_bg = 2131629296;

        public static final int fail_line = 2131629297;

        public static final int find_btn = 2131624252;

        public static final int fl_emotion_container = 2131624197;

        public static final int found_room_icon = 2131625984;

        public static final int found_room_id = 2131625986;

        public static final int found_room_into = 2131625987;

        public static final int found_room_name = 2131625985;

        public static final int gameCountTv = 2131625534;

        public static final int gameHint = 2131624213;

        public static final int gameName = 2131628934;

        public static final int gameOverIconIv = 2131625475;

        public static final int gameOverTopView = 2131625474;

        public static final int gameOverTv = 2131625482;


        public static final int gameStartView = 2131630154;

        public static final int gamer1 = 2131628937;

        public static final int gamer2 = 2131628938;

        public static final int gamer3 = 2131628939;

        public static final int gamer4 = 2131628940;

        public static final int gamer5 = 2131628941;

        public static final int gamer6 = 2131628942;

        public static final int gamer7 = 2131628943;

        public static final int gamer8 = 2131628944;

        public static final int gamerId = 2131628935;

        public static final int gamerList = 2131624189;

        public static final int gamerNum = 2131625535;

        public static final int gamerNumTv = 2131630155;

        public static final int gamerNumTv1 = 2131630156;

        public static final int gamerTv = 2131630450;

        public static final int gamingTv = 2131630474;

        public static final int grayView = 2131630473;

        public static final int greenView = 2131630465;

        public static final int guessSongView = 2131624217;

        public static final int gv_face = 2131625997;

        public static final int hlv_face_bar = 2131625996;

        public static final int icon = 2131624036;

        public static final int iconIv = 2131625486;

        public static final int idTv = 2131625490;

        public static final int indicator = 2131625992;

        public static final int inputEt = 2131628930;

        public static final int inputView = 2131624196;

        public static final int invite = 2131629301;

        public static final int item_invite_friend = 2131627057;

        public static final int item_iv_face = 2131627050;

        public static final int item_touch_helper_previous_elevation = 2131623948;

        public static final int ivDelAll = 2131627266;

        public static final int ivSearch = 2131627264;

        public static final int iv_add_emotion = 2131625994;

        public static final int iv_audio = 2131625131;

        public static final int iv_del_all = 2131627270;

        public static final int iv_emotion = 2131627049;

        public static final int iv_game_icon = 2131626923;

        public static final int iv_gif = 2131625136;

        public static final int iv_icon = 2131625125;

        public static final int iv_img = 2131625134;

        public static final int iv_manage_emotion = 2131625995;

        public static final int iv_right = 2131624145;

        public static final int iv_room_icon = 2131627870;

        public static final int iv_search = 2131627268;

        public static final int leftIv = 2131630483;

        public static final int left_button = 2131625458;

        public static final int lineIv = 2131630461;

        public static final int lineView = 2131624208;

        public static final int ll_back = 2131624149;

        public static final int ll_chat_he = 2131625123;

        public static final int ll_chat_me = 2131625145;

        public static final int ll_emotion_bar = 2131625993;

        public static final int ll_more = 2131624151;

        public static final int ll_photo = 2131624153;

        public static final int ll_photo_bg = 2131624152;

        public static final int ll_sure = 2131624238;

        public static final int ll_take = 2131624154;

        public static final int ll_text = 2131625127;

        public static final int ll_time = 2131624427;

        public static final int ll_truth_choice = 2131625140;

        public static final int loading_progress = 2131625447;

        public static final int loading_text = 2131625448;

        public static final int loading_view = 2131625446;

        public static final int main_layout = 2131624072;


        public static final int menuIv = 2131628936;

        public static final int message_text = 2131624256;

        public static final int myNumTv = 2131630447;

        public static final int nameLl = 2131630160;

        public static final int nick = 2131624387;

        public static final int nickTv = 2131625126;

        public static final int noEnoughPlayer = 2131624190;

        public static final int nodata_tv = 2131624255;

        public static final int onSoftKeyBoardView = 2131624207;

        public static final int orangeView = 2131630468;

        public static final int org_invite = 2131626996;

        public static final int ownerIv = 2131627055;

        public static final int photoIv = 2131628932;

        public static final int pinkView = 2131630470;

        public static final int plaza_invite = 2131626995;

        public static final int plaza_progressBar = 2131624253;

        public static final int plaza_progress_string = 2131624254;

        public static final int progressBar = 2131624184;

        public static final int purpleView = 2131630467;

        public static final int readyBtn = 2131628948;

        public static final int readyPosTv = 2131627056;

        public static final int readyStateIv = 2131627054;

        public static final int readyView = 2131624211;

        public static final int ready_bottom_content = 2131628946;

        public static final int recordBtn = 2131624218;

        public static final int recordContentView = 2131625485;

        public static final int recordFinishedView = 2131630482;

        public static final int recordIv = 2131628928;

        public static final int recordMoveView = 2131626377;

        public static final int recordPressView = 2131626376;

        public static final int recordTimeAnimView = 2131630475;

        public static final int recordTimeView = 2131630165;

        public static final int recordingView = 2131630157;

        public static final int recycler = 2131627262;

        public static final int redView = 2131630466;

        public static final int reward = 2131624182;

        public static final int rightIv = 2131630485;

        public static final int right_button = 2131625472;

        public static final int rk_truthBtn = 2131624204;

        public static final int rl_QQ = 2131629916;

        public static final int rl_aduio = 2131625129;

        public static final int rl_adv = 2131625137;

        public static final int rl_allAdventureBtn = 2131624192;

        public static final int rl_chat = 2131625124;

        public static final int rl_gif = 2131625135;

        public static final int rl_img = 2131625133;

        public static final int rl_truth = 2131625138;

        public static final int root_layout = 2131624199;

        public static final int roseAnimIv = 2131624215;

        public static final int roundProgressBar = 2131624206;

        public static final int rule_num = 2131627083;

        public static final int rule_text = 2131627084;

        public static final int rule_title = 2131625484;

        public static final int runGamegifView = 2131625030;

        public static final int rv_game_list = 2131624201;

        public static final int rv_list = 2131624191;

        public static final int rv_room_list = 2131624374;

        public static final int rv_rule = 2131625483;

        public static final int search_result_list = 2131624251;

        public static final int search_result_ll = 2131624250;

        public static final int search_rl = 2131624240;

        public static final int select = 2131627059;

        public static final int selectPhotoTv = 2131625494;

        public static final int selectWordGamerNumTv = 2131630443;

        public static final int selectWordIconIv = 2131630442;

        public static final int selectWordTipTv = 2131630444;

        public static final int selectWordTipView = 2131630441;

        public static final int selectWordTv = 2131625536;

        public static final int select_back = 2131629302;

        public static final int select_invite = 2131629300;

        public static final int select_num = 2131624239;

        public static final int select_share = 2131629298;

        public static final int sendEggTv = 2131625481;

        public static final int sendMsgTv = 2131628933;

        public static final int sendRoseTv = 2131625480;

        public static final int sexIv = 2131625488;

        public static final int sex_background = 2131625487;

        public static final int settingView = 2131630456;

        public static final int shadow = 2131624202;

        public static final int share = 2131629299;

        public static final int shengli = 2131629303;

        public static final int showPaintView = 2131630449;

        public static final int showViewTop = 2131630446;

        public static final int shibai = 2131629295;

        public static final int sigTv = 2131625491;

        public static final int singContentTv = 2131630163;

        public static final int singHint2Tv = 2131630159;

        public static final int singHintTv = 2131630158;

        public static final int singerName = 2131630162;

        public static final int singerView = 2131624216;

        public static final int songNameTv = 2131630161;

        public static final int songTimeTv = 2131630484;

        public static final int speakTv = 2131628929;

        public static final int star = 2131629305;

        public static final int startDrawView = 2131630445;

        public static final int tab_left_line = 2131624245;

        public static final int tab_left_rl = 2131624243;

        public static final int tab_left_tv = 2131624244;

        public static final int tab_right_line = 2131624248;

        public static final int tab_right_rl = 2131624246;

        public static final int tab_right_tv = 2131624247;

        public static final int takePhotoTv = 2131625493;

        public static final int text = 2131624958;

        public static final int timerTv = 2131625533;

        public static final int tipTv = 2131628945;

        public static final int title_bar = 2131624073;

        public static final int title_left = 2131624142;

        public static final int title_name = 2131624143;

        public static final int title_right = 2131624144;

        public static final int top = 2131623992;

        public static final int topView = 2131624188;

        public static final int truthBtn = 2131624205;

        public static final int tv_audio = 2131625130;

        public static final int tv_blank = 2131625132;

        public static final int tv_game_introduce = 2131626925;

        public static final int tv_game_name = 2131626924;

        public static final int tv_game_play = 2131626926;

        public static final int tv_invite = 2131628947;

        public static final int tv_nick = 2131624150;

        public static final int tv_room_id = 2131627872;

        public static final int tv_room_name = 2131627871;

        public static final int tv_room_num = 2131627873;

        public static final int tv_text = 2131625128;

        public static final int tv_time = 2131624637;

        public static final int tv_truth_choice1 = 2131625141;

        public static final int tv_truth_choice2 = 2131625142;

        public static final int tv_truth_choice3 = 2131625143;

        public static final int tv_truth_choice4 = 2131625144;

        public static final int tv_truth_qOrA = 2131625139;

        public static final int two_button_layout = 2131625460;

        public static final int vPager = 2131624249;

        public static final int view_tab = 2131624242;

        public static final int vp_face = 2131625991;

        public static final int win = 2131629306;

        public static final int wing = 2131629307;

        public static final int word1Tv = 2131625524;

        public static final int word2Tv = 2131625525;

        public static final int word3Tv = 2131625526;

        public static final int word4Tv = 2131625527;

        public static final int wordTv = 2131625477;

        public static final int wordsSelectView = 2131625537;

        public static final int yellowView = 2131630469;

        public static final int youDrawIGuessLayout = 2131624209;

        public static final int ziv = 2131624235;
    }

    public static final class layout {

        public static final int activity_base_titlebar = 2130903070;


        public static final int activity_chat_menu = 2130903072;

        public static final int activity_chat_take_photo = 2130903073;

        public static final int activity_common_register = 2130903075;

        public static final int activity_game_adventure = 2130903078;

        public static final int activity_game_park = 2130903080;

        public static final int activity_game_truth_heart = 2130903081;

        public static final int activity_game_youdrawiguess = 2130903082;

        public static final int activity_game_yousingiguess = 2130903083;

        public static final int activity_imagelarge = 2130903086;

        public static final int activity_invite_friends = 2130903089;


        public static final int activity_my_room = 2130903095;

        public static final int chat_item_he = 2130903242;

        public static final int chat_item_me = 2130903243;

        public static final int def_loading = 2130903293;

        public static final int dialog_game_over = 2130903307;

        public static final int dialog_game_rule = 2130903308;

        public static final int dialog_game_song_over = 2130903309;

        public static final int dialog_gamer_info = 2130903310;

        public static final int dialog_get_photo_type = 2130903311;

        public static final int dialog_room_exit = 2130903330;

        public static final int dialog_select_word = 2130903331;

        public static final int dialog_words = 2130903344;

        public static final int found_room_item = 2130903390;

        public static final int fragment_face = 2130903394;

        public static final int fragment_face_show = 2130903395;

        public static final int game_chat_record_layout = 2130903409;

        public static final int home_game_item = 2130903458;

        public static final int invite_dialog = 2130903473;

        public static final int item_emotion_bar = 2130903482;

        public static final int item_face = 2130903483;

        public static final int item_gamer = 2130903486;

        public static final int item_gamer_ready = 2130903487;

        public static final int item_invite_friend = 2130903488;

        public static final int item_rule = 2130903502;

        public static final int layout_recycler_invitees = 2130903521;

        public static final int layout_search_person = 2130903522;

        public static final int layout_search_room = 2130903523;

        public static final int my_room_item = 2130903603;

        public static final int part_game_chat_input = 2130903730;

        public static final int part_game_chat_title = 2130903731;

        public static final int part_youdraw_iguess_ready = 2130903732;

        public static final int pop_window_fail = 2130903784;

        public static final int pop_window_menu = 2130903785;

        public static final int pop_window_waiting = 2130903786;

        public static final int pop_window_win = 2130903787;

        public static final int share_active_layout = 2130903905;

        public static final int singer_view = 2130903945;

        public static final int view_adventure_dice_flash = 2130904021;

        public static final int view_adventure_fail = 2130904022;

        public static final int view_adventure_win = 2130904023;

        public static final int view_anwser_and_onlooker = 2130904024;

        public static final int view_draw_board = 2130904025;

        public static final int view_guess_song = 2130904026;

        public static final int view_part_record = 2130904028;
    }

    public static final class string {
        public static final int Action_with_no_auth = 2131230782;

        public static final int App_user_purchase_failed = 2131230783;

        public static final int BtnCancel = 2131230784;

        public static final int BtnOk = 2131230787;

        public static final int Can_not_adventure_repeat = 2131230788;

        public static final int Can_not_enter_same_room = 2131230789;

        public static final int No_Rooms = 2131230794;

        public static final int Room_is_ready_can_not_enter = 2131230795;

        public static final int There_is_no_space_in_the_room = 2131230809;

        public static final int TxtDaysAgo = 2131230849;

        public static final int TxtHoursAgo = 2131230882;

        public static final int TxtMiniuteAgo = 2131230894;

        public static final int TxtMiniutesAgo = 2131230895;

        public static final int TxtMinute2 = 2131230896;

        public static final int TxtSecond = 2131230986;

        public static final int TxtTheDayBeforeYesterday = 2131231052;

        public static final int TxtToday = 2131231056;

        public static final int TxtWeekAgo = 2131231066;

        public static final int TxtYesterday = 2131231067;

        public static final int adventure_game_hint = 2131231090;

        public static final int app_name = 2131231096;


        public static final int cancel = 2131231146;

        public static final int cancel_into_room = 2131231147;

        public static final int com_sina_weibo_sdk_login = 2131231284;

        public static final int com_sina_weibo_sdk_login_with_weibo_account = 2131231285;

        public static final int com_sina_weibo_sdk_logout = 2131231286;

        public static final int common_share_failde = 2131231287;

        public static final int correct_count = 2131231293;

        public static final int day = 2131231300;

        public static final int dialog_change_words = 2131231311;

        public static final int dialog_game_count = 2131231314;

        public static final int dialog_game_over = 2131231315;

        public static final int dialog_gamer_number = 2131231316;

        public static final int dialog_select_word = 2131231345;

        public static final int fast_play_game = 2131231409;

        public static final int female = 2131231411;

        public static final int found_room_full = 2131231415;

        public static final int found_room_into = 2131231416;

        public static final int found_room_none = 2131231417;

        public static final int game_adventure = 2131231419;

        public static final int game_attend = 2131231420;

        public static final int game_attend_fail = 2131231421;

        public static final int game_attend_success = 2131231422;

        public static final int game_big_adventure = 2131231423;

        public static final int game_bold_paint = 2131231424;

        public static final int game_clear_all = 2131231425;

        public static final int game_default_sig = 2131231426;

        public static final int game_down_record = 2131231427;

        public static final int game_erase = 2131231428;

        public static final int game_gameing = 2131231429;

        public static final int game_gamer = 2131231430;

        public static final int game_gamer_my_num = 2131231431;

        public static final int game_gamer_onlook = 2131231432;

        public static final int game_gamer_paint = 2131231433;

        public static final int game_gamer_paint1 = 2131231434;

        public static final int game_got_ready = 2131231435;

        public static final int game_have_adventured = 2131231436;

        public static final int game_i_know = 2131231437;

        public static final int game_i_ready = 2131231438;

        public static final int game_id = 2131231439;

        public static final int game_line_paint = 2131231440;

        public static final int game_move_up_cancel = 2131231441;

        public static final int game_name_adventure = 2131231442;

        public static final int game_no_net = 2131231443;

        public static final int game_not_in_room = 2131231444;

        public static final int game_not_ready = 2131231445;

        public static final int game_on_drawing = 2131231446;

        public static final int game_on_playing = 2131231447;

        public static final int game_onlook = 2131231448;

        public static final int game_over_egg_price = 2131231449;

        public static final int game_over_rose_price = 2131231450;

        public static final int game_over_word = 2131231451;

        public static final int game_ready = 2131231452;

        public static final int game_ready_message = 2131231453;

        public static final int game_record_again = 2131231454;

        public static final int game_record_finish = 2131231455;

        public static final int game_room_no_enough_player = 2131231456;

        public static final int game_room_no_enough_player2 = 2131231457;

        public static final int game_rule = 2131231458;

        public static final int game_rule_hint = 2131231459;

        public static final int game_selecting_word = 2131231460;

        public static final int game_sig = 2131231461;

        public static final int game_sing_change = 2131231462;

        public static final int game_sing_record_hint = 2131231463;

        public static final int game_sing_record_hint2 = 2131231464;

        public static final int game_sing_record_who = 2131231465;

        public static final int game_sing_recording_song = 2131231466;

        public static final int game_sing_selecting_song = 2131231467;

        public static final int game_sing_turn_who = 2131231468;

        public static final int game_sing_yousing = 2131231469;

        public static final int game_song_over_name = 2131231470;

        public static final int game_start_tip = 2131231471;

        public static final int game_start_tip1 = 2131231472;

        public static final int game_start_tip2 = 2131231473;

        public static final int game_tip = 2131231474;

        public static final int game_truth_had_send_answer = 2131231475;

        public static final int game_truth_had_send_question = 2131231476;

        public static final int game_truth_play = 2131231477;

        public static final int game_truth_play_from_pause = 2131231478;

        public static final int game_truth_who_ask_question = 2131231479;

        public static final int game_up_send = 2131231480;

        public static final int game_you_draw_i_guess = 2131231481;

        public static final int game_you_sing_i_guess = 2131231482;

        public static final int hello_blank_fragment = 2131231500;


        public static final int home_page_title_text = 2131231520;

        public static final int install_immediate = 2131231532;

        public static final int install_title = 2131231533;

        public static final int invite_friends_search_hint = 2131231536;

        public static final int invite_friends_search_result_null = 2131231537;

        public static final int invite_friends_searching = 2131231538;

        public static final int invite_friends_selectuser_find = 2131231539;

        public static final int invite_friends_selectuser_tab_1 = 2131231540;

        public static final int invite_friends_selectuser_tab_2 = 2131231541;

        public static final int invite_friends_sure = 2131231542;

        public static final int invite_friends_title_text = 2131231543;

        public static final int invite_msg_send = 2131231544;

        public static final int limit_text = 2131231614;

        public static final int loading = 2131230736;


        public static final int male = 2131231618;

        public static final int menu_back = 2131231659;

        public static final int menu_invite = 2131231660;

        public static final int menu_share = 2131231661;

        public static final int month = 2131231673;


        public static final int my_room_id = 2131231679;

        public static final int my_room_status_playing = 2131231680;

        public static final int my_room_status_waiting = 2131231681;

        public static final int my_room_title_text = 2131231682;

        public static final int no_such_game = 2131231709;

        public static final int no_such_user = 2131231710;

        public static final int outRoomPunish = 2131231754;

        public static final int please_installed_qq = 2131231797;

        public static final int please_installed_sina_weibo = 2131231798;

        public static final int please_installed_weixin = 2131231799;

        public static final int please_intput_room_id = 2131231800;

        public static final int ready_position = 2131231815;

        public static final int record_move_cancel = 2131231829;

        public static final int record_up_cancel = 2131231830;

        public static final int room_exit_message = 2131231838;

        public static final int room_exit_message2 = 2131231839;

        public static final int room_exit_punish = 2131231840;

        public static final int room_exit_title = 2131231841;

        public static final int room_exit_title2 = 2131231842;

        public static final int room_search_hint = 2131231843;

        public static final int select_photo = 2131231856;

        public static final int send_msg = 2131231859;

        public static final int send_msg_fail = 2131231860;

        public static final int share_fb_please = 2131231911;

        public static final int share_it_please = 2131231912;

        public static final int share_tt_please = 2131231917;

        public static final int some_one_already_asked = 2131231926;

        public static final int str_audio_too_short = 2131231966;

        public static final int str_hold_to_talk = 2131231967;

        public static final int string_qq_friend = 2131234378;

        public static final int string_save_fail = 2131234545;

        public static final int string_share_app_name = 2131234692;

        public static final int string_share_text = 2131234704;

        public static final int string_weibo_share_sina = 2131235195;

        public static final int string_weibo_share_tencent = 2131235199;

        public static final int string_weixin_haoyou = 2131235213;

        public static final int string_weixin_pengyouquan = 2131235216;

        public static final int string_weixin_share_content = 2131235218;

        public static final int system_error = 2131235303;

        public static final int take_photo = 2131235310;

        public static final int update_cancel = 2131235359;

        public static final int update_immediate = 2131235360;

        public static final int update_title = 2131235361;

        public static final int update_version_name = 2131235363;

        public static final int user_refuse = 2131235365;

        public static final int waiting_into_room = 2131235395;
    }

    public static final class style {

        public static final int AnimBottom = 2131296377;

        public static final int AppBaseTheme = 2131296260;

        public static final int AppTheme = 2131296384;

        public static final int com_sina_weibo_sdk_loginview_default_style = 2131296655;

        public static final int com_sina_weibo_sdk_loginview_silver_style = 2131296656;

        public static final int get_photo_type = 2131296669;

        public static final int home_search_style = 2131296672;

        public static final int listview_style = 2131296688;

        public static final int titlebar_title = 2131296720;
    }

    public static final class styleable {

        public static final int CircleImageView_civ_border_color = 1;

        public static final int CircleImageView_civ_border_overlay = 2;

        public static final int CircleImageView_civ_border_width = 0;

        public static final int CircleImageView_civ_fill_color = 3;

        public static final int[] CircleImageView = new int[] {
            2130772081, 2130772082, 2130772083, 2130772084
        };

        public static final int FlowIndicator_count = 0;

        public static final int FlowIndicator_point_normal_color = 4;

        public static final int FlowIndicator_point_radius = 5;

        public static final int FlowIndicator_point_seleted_color = 3;

        public static final int FlowIndicator_point_size = 2;

        public static final int FlowIndicator_space = 1;

        public static final int[] FlowIndicator = new int[] {
            2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133
        };

        public static final int GifTextureView_gifSource = 0;

        public static final int GifTextureView_isOpaque = 1;

        public static final int[] GifTextureView = new int[] {
            2130772139, 2130772140
        };

        public static final int GifView_freezesAnimation = 0;

        public static final int[] GifView = new int[] {
            2130772141
        };

        public static final int HorizontalListView_android_divider = 1;

        public static final int HorizontalListView_android_fadingEdgeLength = 0;

        public static final int HorizontalListView_android_requiresFadingEdge = 2;

        public static final int HorizontalListView_divider_Width = 3;

        public static final int[] HorizontalListView = new int[] {
            android.R.attr.fadingEdgeLength, android.R.attr.divider, android.R.attr.requiresFadingEdge, 2130772146, 2130772147
        };

        public static final int RecyclerView_android_orientation = 0;

        public static final int RecyclerView_layoutManager = 1;

        public static final int RecyclerView_reverseLayout = 3;

        public static final int RecyclerView_spanCount = 2;

        public static final int RecyclerView_stackFromEnd = 4;

        public static final int[] RecyclerView = new int[] {
            android.R.attr.orientation, 2130772219, 2130772220, 2130772221, 2130772222
        };

        public static final int RoundProgressBar_roundColor = 2;

        public static final int RoundProgressBar_roundProgressColor = 3;

        public static final int RoundProgressBar_roundWidth = 4;

        public static final int RoundProgressBar_roundbackColor = 5;

        public static final int RoundProgressBar_roundmax = 0;

        public static final int RoundProgressBar_roundstartAngle = 1;

        public static final int RoundProgressBar_roundstyle = 9;

        public static final int RoundProgressBar_roundtextColor = 6;

        public static final int RoundProgressBar_roundtextIsDisplayable = 8;

        public static final int RoundProgressBar_roundtextSize = 7;

        public static final int[] RoundProgressBar = new int[] {
            2130772223, 2130772224, 2130772225, 2130772226, 2130772227, 2130772228, 2130772229, 2130772230, 2130772231, 2130772232
        };
    }
}
