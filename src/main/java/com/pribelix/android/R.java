package com.pribelix.android;

public final class R {
    public static final class styleable {
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] FontFamily = {2130968786,2130968787,2130968788,2130968789,2130968790,2130968791};
        public static final int[] FontFamilyFont = {2130968784,2130968792,2130968793};
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820950;
        public static final int TextAppearance_Compat_Notification_Info = 2131820951;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820953;
        public static final int TextAppearance_Compat_Notification_Time = 2131820956;
        public static final int TextAppearance_Compat_Notification_Title = 2131820958;
        public static final int Widget_Compat_NotificationActionContainer = 2131821081;
        public static final int Widget_Compat_NotificationActionText = 2131821082;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755399;
    }

    public static final class layout {
        public static final int notification_action = 2131427505;
        public static final int notification_action_tombstone = 2131427506;
        public static final int notification_template_custom_big = 2131427514;
        public static final int notification_template_icon_group = 2131427515;
        public static final int notification_template_part_chronometer = 2131427519;
        public static final int notification_template_part_time = 2131427520;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361844;
    }

    public static final class id {
        public static final int action_container = 2131296272;
        public static final int action_divider = 2131296274;
        public static final int action_image = 2131296275;
        public static final int action_text = 2131296281;
        public static final int actions = 2131296282;
        public static final int async = 2131296317;
        public static final int blocking = 2131296352;
        public static final int chronometer = 2131296407;
        public static final int forever = 2131296582;
        public static final int icon = 2131296659;
        public static final int icon_group = 2131296666;
        public static final int info = 2131296686;
        public static final int italic = 2131296697;
        public static final int line1 = 2131296730;
        public static final int line3 = 2131296731;
        public static final int normal = 2131296851;
        public static final int notification_background = 2131296854;
        public static final int notification_main_column = 2131296855;
        public static final int notification_main_column_container = 2131296856;
        public static final int right_icon = 2131296947;
        public static final int right_side = 2131296951;
        public static final int text = 2131297071;
        public static final int text2 = 2131297073;
        public static final int time = 2131297097;
        public static final int title = 2131297106;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231037;
        public static final int notification_bg = 2131231038;
        public static final int notification_bg_low = 2131231039;
        public static final int notification_bg_low_normal = 2131231040;
        public static final int notification_bg_low_pressed = 2131231041;
        public static final int notification_bg_normal = 2131231042;
        public static final int notification_bg_normal_pressed = 2131231043;
        public static final int notification_icon_background = 2131231045;
        public static final int notification_template_icon_bg = 2131231046;
        public static final int notification_template_icon_low_bg = 2131231047;
        public static final int notification_tile_bg = 2131231048;
        public static final int notify_panel_notification_icon_bg = 2131231049;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165365;
        public static final int compat_button_inset_vertical_material = 2131165366;
        public static final int compat_button_padding_horizontal_material = 2131165367;
        public static final int compat_button_padding_vertical_material = 2131165368;
        public static final int compat_control_corner_material = 2131165369;
        public static final int notification_action_icon_size = 2131165787;
        public static final int notification_action_text_size = 2131165788;
        public static final int notification_big_circle_margin = 2131165789;
        public static final int notification_content_margin_start = 2131165790;
        public static final int notification_large_icon_height = 2131165791;
        public static final int notification_large_icon_width = 2131165792;
        public static final int notification_main_column_padding_top = 2131165793;
        public static final int notification_media_narrow_margin = 2131165794;
        public static final int notification_right_icon_size = 2131165795;
        public static final int notification_right_side_padding_top = 2131165796;
        public static final int notification_small_icon_background_padding = 2131165797;
        public static final int notification_small_icon_size_as_large = 2131165798;
        public static final int notification_subtext_size = 2131165799;
        public static final int notification_top_pad = 2131165800;
        public static final int notification_top_pad_large_text = 2131165801;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099853;
        public static final int notification_icon_bg_color = 2131099855;
        public static final int ripple_material_light = 2131099875;
        public static final int secondary_text_default_material_light = 2131099877;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {
        public static final int font = 2130968784;
        public static final int fontProviderAuthority = 2130968786;
        public static final int fontProviderCerts = 2130968787;
        public static final int fontProviderFetchStrategy = 2130968788;
        public static final int fontProviderFetchTimeout = 2130968789;
        public static final int fontProviderPackage = 2130968790;
        public static final int fontProviderQuery = 2130968791;
        public static final int fontStyle = 2130968792;
        public static final int fontWeight = 2130968793;
    }
}
