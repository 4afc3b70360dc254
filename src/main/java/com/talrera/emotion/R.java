package com.talrera.emotion;

public final class R {
    public static final class attr {
        public static final int count = 2130772128;
        public static final int space = 2130772129;
        public static final int point_size = 2130772130;
        public static final int point_seleted_color = 2130772131;
        public static final int point_normal_color = 2130772132;
        public static final int point_radius = 2130772133;
        public static final int divider_Width = 2130772146;
    }
    public static final class color {
        public static final int emotion_bg = 2131558583;
        public static final int transparent = 2131558451;
        public static final int emotion_bottom_bg = 2131558584;
        public static final int bg_divider = 2131558485;
        public static final int selected_dot = 2131558915;
    }
    public static final class dimen {
        public static final int emotion_size = 2131165242;
        public static final int emotion_vertical_spacing = 2131165243;
        public static final int emotion_cartoon_width = 2131165496;
    }


    public static final class drawable {
        public static final int ic_launcher = 2130839968;
        public static final int ic_build_black_24dp = 2130839952;
        public static final int appointment_expression_botton = 2130837665;
        public static final int btn_emoji_delete_nor = 2130838049;
        public static final int ic_control_point_black_24dp = 2130839967;
    }

    public static final class layout {
        public static final int fragment_face = 2130903394;
        public static final int fragment_face_show = 2130903395;
        public static final int activity_common_register = 2130903075;
        public static final int item_emotion_bar = 2130903482;
        public static final int item_face = 2130903483;

    }

    public static final class style {
        public static final int listview_style = 2131296688;
    }

    public static final class id {
        public static final int vp_face = 2131625991;
        public static final int indicator = 2131625992;
        public static final int ll_emotion_bar = 2131625993;
        public static final int iv_add_emotion = 2131625994;
        public static final int iv_manage_emotion = 2131625995;
        public static final int hlv_face_bar = 2131625996;
        public static final int gv_face = 2131625997;
        public static final int iv_emotion = 2131627049;
        public static final int item_iv_face = 2131627050;
    }


    public static final class string {
        public static final int app_name = 2131231096;
        public static final int install_immediate = 2131231532;
        public static final int install_title = 2131231533;
        public static final int update_cancel = 2131235359;
        public static final int update_immediate = 2131235360;
        public static final int update_title = 2131235361;
        public static final int update_version_name = 2131235363;

    }

    public static final class styleable {

        public static final int[] FlowIndicator = {
                R.attr.count,
                R.attr.space,
                R.attr.point_size,
                R.attr.point_seleted_color,
                R.attr.point_normal_color,
                R.attr.point_radius
        };
        public static final int FlowIndicator_count = 0;
        public static final int FlowIndicator_point_normal_color = 4;
        public static final int FlowIndicator_point_radius = 5;
        public static final int FlowIndicator_point_seleted_color = 3;
        public static final int FlowIndicator_point_size = 2;
        public static final int FlowIndicator_space = 1;

        public static final int[] HorizontalListView = {
                android.R.attr.fadingEdgeLength,
                android.R.attr.divider,
                android.R.attr.requiresFadingEdge,
                R.attr.divider_Width,
                2130772147
        };
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_divider_Width = 3;

    }

}
