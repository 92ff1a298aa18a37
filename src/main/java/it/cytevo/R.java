package it.cytevo;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static int add_image = 2130903040;
    }

    public static final class attr {
        private attr() {
        }

        public static int background_style = 2130968660;
        public static int text_style = 2130969724;
        public static int tint_style = 2130969758;
    }

    public static final class color {
        private color() {
        }

        public static int bg_bottom_navigation = 2131099681;
        public static int bg_card_esclusiva = 2131099682;
        public static int bg_line = 2131099683;
        public static int bg_rect_bottom = 2131099684;
        public static int bg_search = 2131099685;
        public static int bg_toolbar = 2131099686;
        public static int black = 2131099687;
        public static int divider_line = 2131099755;
        public static int on_primary = 2131100422;
        public static int primary = 2131100423;
        public static int primary_dark = 2131100424;
        public static int primary_pressed = 2131100429;
        public static int text_card = 2131100446;
        public static int white = 2131100449;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int activity_horizontal_margin = 2131165267;
        public static int activity_vertical_margin = 2131165268;
        public static int card_text_size_default = 2131165270;
        public static int card_text_size_max = 2131165271;
        public static int card_text_size_min = 2131165272;
        public static int spacing_gallery = 2131165986;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_image = 2131230842;
        public static int bg_splash = 2131230844;
        public static int button_rect_color_1 = 2131230853;
        public static int button_white = 2131230854;
        public static int circle_red = 2131230855;
        public static int divider_line = 2131230884;
        public static int ic_arrow_back = 2131230889;
        public static int ic_audio_play = 2131230891;
        public static int ic_audio_stop = 2131230892;
        public static int ic_baseline_delete_outline_24 = 2131230893;
        public static int ic_baseline_download_for_offline_24 = 2131230894;
        public static int ic_baseline_edit_24 = 2131230895;
        public static int ic_baseline_folder_open_24 = 2131230896;
        public static int ic_baseline_image_24 = 2131230897;
        public static int ic_baseline_insert_drive_file_24 = 2131230898;
        public static int ic_baseline_picture_as_pdf_24 = 2131230899;
        public static int ic_baseline_preview_24 = 2131230900;
        public static int ic_check = 2131230908;
        public static int ic_company_notification_empty = 2131230911;
        public static int ic_delete_favorite = 2131230912;
        public static int ic_delete_speech = 2131230913;
        public static int ic_email = 2131230914;
        public static int ic_favorite_add = 2131230915;
        public static int ic_favorite_empty = 2131230916;
        public static int ic_heart = 2131230919;
        public static int ic_home = 2131230920;
        public static int ic_logo = 2131230922;
        public static int ic_logo_ls = 2131230923;
        public static int ic_logout = 2131230924;
        public static int ic_logout_enelx = 2131230925;
        public static int ic_near_miss_empty = 2131230934;
        public static int ic_outline_info_24 = 2131230935;
        public static int ic_password = 2131230936;
        public static int ic_show_speech = 2131230942;
        public static int ic_sic40_sapienza_logo = 2131230943;
        public static int ic_stat_audiosafety = 2131230945;
        public static int ic_tab_analytic_index = 2131230946;
        public static int ic_tab_analytic_index_enelx = 2131230947;
        public static int ic_tab_company = 2131230948;
        public static int ic_tab_company_enelx = 2131230949;
        public static int ic_tab_favorite = 2131230950;
        public static int ic_tab_home = 2131230951;
        public static int ic_tab_home_enelx = 2131230952;
        public static int ic_tab_near_miss = 2131230953;
        public static int ic_tab_near_miss_enelx = 2131230954;
        public static int ic_update = 2131230955;
        public static int ic_update_enelx = 2131230956;
        public static int ic_user = 2131230957;
        public static int ic_x_white = 2131230958;
        public static int rect_white = 2131231032;
    }

    public static final class font {
        private font() {
        }

        public static int roobert_enel_regular = 2131296256;
    }

    public static final class id {
        private id() {
        }

        public static int btn_add = 2131361893;
        public static int btn_add_media = 2131361894;
        public static int btn_back = 2131361895;
        public static int btn_delete = 2131361896;
        public static int btn_login = 2131361897;
        public static int btn_read = 2131361898;
        public static int btn_recovery_psw = 2131361899;
        public static int btn_send = 2131361900;
        public static int btn_speech_play = 2131361901;
        public static int btn_speech_stop = 2131361902;
        public static int container = 2131361930;
        public static int drawer_layout = 2131361973;
        public static int et_data = 2131361990;
        public static int et_descrizione = 2131361991;
        public static int et_email = 2131361992;
        public static int et_luogo = 2131361993;
        public static int et_password = 2131361994;
        public static int et_search = 2131361995;
        public static int et_sede = 2131361996;
        public static int et_unita = 2131361997;
        public static int fragment_mainLayout = 2131362016;
        public static int image = 2131362041;
        public static int img_check = 2131362042;
        public static int img_delete = 2131362043;
        public static int img_download = 2131362044;
        public static int img_empty = 2131362045;
        public static int img_file_type = 2131362046;
        public static int img_folder = 2131362047;
        public static int img_home = 2131362048;
        public static int img_logo = 2131362049;
        public static int img_logo_cliente = 2131362050;
        public static int img_logo_ls = 2131362051;
        public static int img_logo_sapienza = 2131362052;
        public static int img_logo_venditore = 2131362053;
        public static int img_logout = 2131362054;
        public static int img_open = 2131362055;
        public static int img_update = 2131362056;
        public static int layout_actions = 2131362069;
        public static int layout_footer = 2131362070;
        public static int layout_header = 2131362071;
        public static int list = 2131362079;
        public static int ll_bottom = 2131362082;
        public static int ll_home = 2131362083;
        public static int ll_logout = 2131362084;
        public static int ll_speech_controls = 2131362085;
        public static int ll_update_db = 2131362086;
        public static int loader = 2131362087;
        public static int logo = 2131362088;
        public static int main_container = 2131362090;
        public static int nav_company_notification = 2131362153;
        public static int nav_indici_analitici = 2131362154;
        public static int nav_near_miss = 2131362155;
        public static int nav_search = 2131362156;
        public static int nav_text_speech = 2131362157;
        public static int nav_view = 2131362158;
        public static int navigation = 2131362159;
        public static int onPrimary = 2131362181;
        public static int pdf_view = 2131362208;
        public static int player_view = 2131362212;
        public static int primary = 2131362216;
        public static int rb_danni_no = 2131362221;
        public static int rb_danni_yes = 2131362222;
        public static int rg_danni = 2131362227;
        public static int root = 2131362232;
        public static int root_toolbar = 2131362233;
        public static int rr_info = 2131362236;
        public static int rr_search = 2131362237;
        public static int rv_media = 2131362238;
        public static int swipe_refresh = 2131362301;
        public static int til_data = 2131362332;
        public static int toolbar = 2131362338;
        public static int toolbar_title = 2131362339;
        public static int topbar = 2131362342;
        public static int txt_breadcrumb = 2131362355;
        public static int txt_info = 2131362356;
        public static int txt_intro = 2131362357;
        public static int txt_legal = 2131362358;
        public static int txt_message = 2131362359;
        public static int txt_near_miss_info = 2131362360;
        public static int txt_recovery_psw = 2131362361;
        public static int txt_subtitle = 2131362362;
        public static int txt_title = 2131362363;
        public static int view_navigation = 2131362370;
        public static int view_pager = 2131362372;
        public static int webview = 2131362392;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_home = 2131558428;
        public static int activity_image_viewer = 2131558429;
        public static int activity_intro = 2131558430;
        public static int activity_login = 2131558431;
        public static int activity_near_miss_create = 2131558432;
        public static int activity_pdf_viewer = 2131558433;
        public static int activity_recovery_psw = 2131558434;
        public static int activity_splash = 2131558435;
        public static int activity_video_view = 2131558436;
        public static int activity_web_view = 2131558438;
        public static int content_main = 2131558439;
        public static int dialog_progress = 2131558456;
        public static int fragment_analytic_index = 2131558457;
        public static int fragment_card_details = 2131558458;
        public static int fragment_company_notification = 2131558459;
        public static int fragment_favorite = 2131558460;
        public static int fragment_home = 2131558461;
        public static int fragment_near_miss = 2131558462;
        public static int fragment_search = 2131558463;
        public static int item_document_file = 2131558466;
        public static int item_document_folder = 2131558467;
        public static int item_favorite = 2131558468;
        public static int item_media_gallery = 2131558469;
        public static int item_near_miss = 2131558470;
        public static int item_search = 2131558471;
        public static int view_navigation = 2131558545;
        public static int view_toolbar = 2131558546;
    }

    public static final class menu {
        private menu() {
        }

        public static int menu_card = 2131689472;
        public static int menu_home = 2131689473;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131755008;
    }

    public static final class raw {
        private raw() {
        }

        public static int star_audiosafety_it = 2131886082;
    }

    public static final class string {
        private string() {
        }

        public static int add_image = 2131951643;
        public static int alert_title_confirm = 2131951644;
        public static int alert_title_connection_error = 2131951645;
        public static int alert_title_logout = 2131951646;
        public static int alert_title_warning = 2131951647;
        public static int app_name = 2131951649;
        public static int audio = 2131951651;
        public static int business_comunication_1 = 2131951658;
        public static int business_comunication_x = 2131951659;
        public static int button_close_title = 2131951660;
        public static int button_cond_read = 2131951661;
        public static int button_home = 2131951662;
        public static int button_login = 2131951663;
        public static int button_logout = 2131951664;
        public static int button_no_title = 2131951665;
        public static int button_ok_title = 2131951666;
        public static int button_recovery_password = 2131951667;
        public static int button_recovery_password_act = 2131951668;
        public static int button_reset_imei = 2131951669;
        public static int button_undo_title = 2131951670;
        public static int button_update_database = 2131951671;
        public static int button_yes_title = 2131951672;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951684;
        public static int danni_info = 2131951703;
        public static int default_notification_channel_id = 2131951704;
        public static int default_web_client_id = 2131951705;
        public static int favorite_instruction_1 = 2131951711;
        public static int favorite_instruction_x = 2131951712;
        public static int firebase_database_url = 2131951714;
        public static int gcm_defaultSenderId = 2131951715;
        public static int google_api_key = 2131951716;
        public static int google_app_id = 2131951717;
        public static int google_crash_reporting_api_key = 2131951718;
        public static int google_storage_bucket = 2131951719;
        public static int hing_site = 2131951721;
        public static int hint_data = 2131951722;
        public static int hint_description = 2131951723;
        public static int hint_email = 2131951724;
        public static int hint_location = 2131951725;
        public static int hint_password = 2131951726;
        public static int hint_unity = 2131951727;
        public static int intro_legal = 2131951729;
        public static int intro_text = 2131951730;
        public static int list_company_notifications = 2131951732;
        public static int list_your_instructions = 2131951733;
        public static int message_confirm_exit = 2131951772;
        public static int message_database_updated = 2131951773;
        public static int message_document_deleted = 2131951774;
        public static int message_download_error = 2131951775;
        public static int message_download_finished = 2131951776;
        public static int message_downloading = 2131951777;
        public static int message_error_database_download = 2131951778;
        public static int message_error_generic = 2131951779;
        public static int message_error_imei = 2131951780;
        public static int message_field_email = 2131951781;
        public static int message_field_email_value_required = 2131951782;
        public static int message_new_pw_sent = 2131951783;
        public static int message_no_result_search = 2131951784;
        public static int message_password_recovery = 2131951785;
        public static int message_read_policy = 2131951786;
        public static int message_required_field_data_error = 2131951787;
        public static int message_reset_success = 2131951788;
        public static int message_subscription_expired = 2131951789;
        public static int message_update_database = 2131951790;
        public static int navigation_drawer_close = 2131951853;
        public static int navigation_drawer_open = 2131951854;
        public static int near_miss_dialog_description = 2131951855;
        public static int near_miss_info = 2131951856;
        public static int near_miss_new = 2131951857;
        public static int near_miss_title = 2131951858;
        public static int near_miss_x = 2131951859;
        public static int no = 2131951860;
        public static int progress_data_download = 2131951867;
        public static int progress_data_entry = 2131951868;
        public static int progress_data_recovery = 2131951869;
        public static int project_id = 2131951870;
        public static int reset_imei_text = 2131951871;
        public static int search = 2131951872;
        public static int send = 2131951877;
        public static int send_near_miss = 2131951878;
        public static int tab_company_notification = 2131951882;
        public static int tab_favorite = 2131951883;
        public static int tab_indici_analitici = 2131951884;
        public static int tab_near_miss = 2131951885;
        public static int tab_search = 2131951886;
        public static int title_company_notification = 2131951887;
        public static int title_favorite = 2131951888;
        public static int title_indici_analitici = 2131951889;
        public static int title_near_miss = 2131951890;
        public static int title_search = 2131951891;
        public static int welcome = 2131951892;
        public static int yes = 2131951893;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 2132017163;
        public static int BottomNavigationView = 2132017441;
        public static int BottomNavigationView_Active = 2132017442;
        public static int ButtonStyle = 2132017443;
        public static int EditText = 2132017448;
        public static int ProgressWhite = 2132017483;
        public static int RoobertEnelFont = 2132017484;
        public static int TextInputLayout = 2132017689;
        public static int ThemeOverlayOutlined = 2132017909;
        public static int ToolbarWhite = 2132017910;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int ColorStyle_background_style;
        public static int ColorStyle_text_style = 1;
        public static int ColorStyle_tint_style = 2;
        public static int[] ColorStyle = {R.attr.background_style, R.attr.text_style, R.attr.tint_style};
    }

    public static final class xml {
        private xml() {
        }

        public static int network_security_config = 2132148225;
        public static int provider_paths = 2132148226;
    }
}
