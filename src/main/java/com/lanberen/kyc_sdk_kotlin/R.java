package com.lanberen.kyc_sdk_kotlin;

public final class R {

  private R() {}

  public static final class anim {
    public static int slide_in_from_bottom = 2130772004;

    public static int slide_out_to_bottom = 2130772005;

    private anim() {}
  }

  public static final class animator {
    public static int user_validate = 2130837540;

    private animator() {}
  }

  public static final class array {
    public static int doc_type = 2130903040;

    public static int gov_ids = 2130903041;

    public static int verify_method = 2130903042;

    private array() {}
  }

  public static final class attr {
    public static int LanberenToolbarStyle = 2130968576;

    public static int appBarBackIcon = 2130968637;

    public static int appBarCloseIcon = 2130968638;

    public static int appBarTitle = 2130968640;

    public static int appLogo = 2130968641;

    public static int availableBalance = 2130968657;

    public static int boxStrokeSize = 2130968721;

    public static int boxStrokeSizeFocused = 2130968722;

    public static int buttonEnabled = 2130968737;

    public static int buttonText = 2130968744;

    public static int cameraPermissionAvatar = 2130968757;

    public static int cardFootNote = 2130968765;

    public static int cardNumber = 2130968768;

    public static int cardOptionTitle = 2130968769;

    public static int cardPercent = 2130968770;

    public static int cardProgressStatus = 2130968772;

    public static int cardProgressTitle = 2130968773;

    public static int cardProgressType = 2130968774;

    public static int cardSubtitle = 2130968775;

    public static int cardTarget = 2130968776;

    public static int cardTitle = 2130968777;

    public static int cardType = 2130968778;

    public static int cardValue = 2130968780;

    public static int commissionBalance = 2130968905;

    public static int cornerLength = 2130968938;

    public static int countryWarning = 2130968951;

    public static int current_segment_progress = 2130968954;

    public static int current_segment_value = 2130968955;

    public static int lanberenAppBarTitle = 2130969012;

    public static int lanberenLeadingIcon = 2130969013;

    public static int lanberenShowBackButton = 2130969014;

    public static int editTextSpinnerStyle = 2130969041;

    public static int errorAnim = 2130969066;

    public static int errorMessageColor = 2130969072;

    public static int errorMessageCorneredBg = 2130969073;

    public static int expiryDate = 2130969088;

    public static int facialVerificationAnim = 2130969103;

    public static int failedAnim = 2130969104;

    public static int galleryPermissionAvatar = 2130969162;

    public static int holderName = 2130969186;

    public static int icVerificationAvatar = 2130969192;

    public static int icon = 2130969193;

    public static int iconColor = 2130969194;

    public static int imageBackgroundAlpha = 2130969208;

    public static int img404 = 2130969214;

    public static int imgSize = 2130969215;

    public static int infoIcon = 2130969224;

    public static int infoMessageColor = 2130969225;

    public static int infoMessageCorneredBg = 2130969226;

    public static int itemGroupStyle = 2130969238;

    public static int label1 = 2130969270;

    public static int label1Value = 2130969271;

    public static int label2 = 2130969272;

    public static int label2Value = 2130969273;

    public static int leaderImage = 2130969357;

    public static int leaderName = 2130969358;

    public static int leaderPosition = 2130969359;

    public static int leadingIcon = 2130969360;

    public static int leadingLayout = 2130969361;

    public static int locationPermissionAvatar = 2130969385;

    public static int materialBtnStyle = 2130969427;

    public static int obscureAmountButton = 2130969529;

    public static int positionSize = 2130969598;

    public static int progressTrack = 2130969618;

    public static int rewardPoints = 2130969647;

    public static int sandboxBg = 2130969653;

    public static int sboxStrokeSize = 2130969655;

    public static int sboxStrokeSizeFocused = 2130969656;

    public static int scornerLength = 2130969660;

    public static int showArrow = 2130969686;

    public static int spinBoxStrokeSize = 2130969709;

    public static int spinBoxStrokeSizeFocused = 2130969710;

    public static int spinCornerLength = 2130969711;

    public static int spinStrokeTint = 2130969712;

    public static int splashAnim = 2130969715;

    public static int sstrokeTint = 2130969733;

    public static int strokeTint = 2130969753;

    public static int subtitle = 2130969761;

    public static int subtitleTextAppearance = 2130969763;

    public static int textColor = 2130969859;

    public static int tintIcon = 2130969902;

    public static int title = 2130969904;

    public static int titleTextAppearance = 2130969915;

    public static int titleValue = 2130969918;

    public static int titleWidth = 2130969919;

    public static int toolbarSubtitle = 2130969923;

    public static int toolbarTitle = 2130969925;

    public static int trailingIcon = 2130969943;

    public static int trailingLayout = 2130969944;

    public static int verifiedAnim = 2130969972;

    private attr() {}
  }

  public static final class color {
    public static int accent1_500 = 2131099673;

    public static int accent2_500 = 2131099674;

    public static int account_divider = 2131099677;

    public static int amber = 2131099678;

    public static int analysis = 2131099679;

    public static int app_bar_back_color = 2131099682;

    public static int ash = 2131099683;

    public static int ash_2 = 2131099684;

    public static int ash_2_alpha_30 = 2131099685;

    public static int ash_2_alpha_65 = 2131099686;

    public static int ash_3 = 2131099687;

    public static int baby_blue = 2131099688;

    public static int bank_success_rate = 2131099693;

    public static int bank_success_rate_border = 2131099694;

    public static int betting = 2131099695;

    public static int black = 2131099696;

    public static int black_05 = 2131099697;

    public static int black_100 = 2131099698;

    public static int black_200 = 2131099699;

    public static int black_fade = 2131099700;

    public static int black_main = 2131099701;

    public static int body_color = 2131099702;

    public static int border_color = 2131099703;

    public static int brand = 2131099704;

    public static int brand_200 = 2131099705;

    public static int brand_lanberen = 2131099706;

    public static int buy_airtime = 2131099715;

    public static int buy_data = 2131099716;

    public static int cable = 2131099717;

    public static int card_back_color = 2131099720;

    public static int card_balance = 2131099721;

    public static int card_stroke_color = 2131099722;

    public static int cardless_withdrawal = 2131099723;

    public static int color_accent_alpha_30 = 2131099729;

    public static int color_on_primary_alpha_50 = 2131099733;

    public static int color_on_primary_alpha_70 = 2131099734;

    public static int color_text_alpha_10 = 2131099735;

    public static int color_text_alpha_30 = 2131099736;

    public static int color_text_alpha_40 = 2131099737;

    public static int color_text_alpha_60 = 2131099738;

    public static int color_text_alpha_70 = 2131099739;

    public static int dark_purple = 2131099751;

    public static int debit = 2131099752;

    public static int disabled_login = 2131099795;

    public static int divider_color_tier = 2131099796;

    public static int lanberen_purple = 2131099797;

    public static int education = 2131099798;

    public static int electricity = 2131099799;

    public static int error_bg_color = 2131099800;

    public static int excellent = 2131099803;

    public static int failure = 2131099804;

    public static int fund_wallet = 2131099807;

    public static int good = 2131099808;

    public static int gray200 = 2131099809;

    public static int gray500 = 2131099810;

    public static int gray600 = 2131099811;

    public static int gray700 = 2131099812;

    public static int gray900 = 2131099813;

    public static int green = 2131099814;

    public static int green_alpha_5 = 2131099815;

    public static int green_alpha_6 = 2131099816;

    public static int grey_bg = 2131099818;

    public static int grey_color = 2131099819;

    public static int grey_scale_background = 2131099820;

    public static int grey_scale_body = 2131099821;

    public static int grey_scale_placeholder = 2131099822;

    public static int grey_scale_title = 2131099823;

    public static int ic_launcher_background = 2131099826;

    public static int ic_logo_splash_background = 2131099827;

    public static int light_error_bg = 2131099828;

    public static int light_purple = 2131099829;

    public static int login_description = 2131099830;

    public static int login_illustration_background = 2131099831;

    public static int notification_header_background = 2131100306;

    public static int on_primary_alpha_75 = 2131100308;

    public static int open_account = 2131100309;

    public static int phone_number_stroke = 2131100310;

    public static int poor = 2131100334;

    public static int primary = 2131100336;

    public static int progress_background = 2131100345;

    public static int progress_color = 2131100346;

    public static int progress_track1 = 2131100347;

    public static int progress_track2 = 2131100348;

    public static int purple = 2131100353;

    public static int qr_pay = 2131100357;

    public static int qr_pay_70 = 2131100358;

    public static int red = 2131100703;

    public static int red_2 = 2131100704;

    public static int reward_bal_card_shadow = 2131100705;

    public static int selector_background_login = 2131100712;

    public static int selector_button_group_stroke = 2131100713;

    public static int selector_button_group_text = 2131100714;

    public static int selector_item_transaction = 2131100715;

    public static int selector_item_wallet_history = 2131100716;

    public static int selector_navigation_up_button = 2131100717;

    public static int selector_network_provider_stroke = 2131100718;

    public static int selector_radio_button = 2131100719;

    public static int selector_resend_otp = 2131100720;

    public static int selector_search_box_stroke_color = 2131100721;

    public static int selector_spinner_with_text_state = 2131100722;

    public static int selector_stepper_tint = 2131100723;

    public static int selector_switch_thumb_tint = 2131100724;

    public static int selector_switch_track_tint = 2131100725;

    public static int selector_text_color_dialog_filter = 2131100726;

    public static int selector_text_login = 2131100727;

    public static int selector_transaction_pin_background = 2131100728;

    public static int selector_transaction_pin_text = 2131100729;

    public static int send_money = 2131100730;

    public static int success = 2131100731;

    public static int successTableHeader = 2131100732;

    public static int switch_bg = 2131100733;

    public static int switch_green = 2131100734;

    public static int switch_track = 2131100741;

    public static int teal_green = 2131100744;

    public static int teal_green200 = 2131100745;

    public static int text_body_dimmed = 2131100749;

    public static int text_field_stroke = 2131100750;

    public static int text_input_box_stroke_color = 2131100751;

    public static int title = 2131100752;

    public static int track_color = 2131100755;

    public static int transparent = 2131100756;

    public static int white = 2131100759;

    public static int white_10 = 2131100760;

    public static int white_70 = 2131100761;

    public static int white_90 = 2131100762;

    public static int widget_item_group = 2131100763;

    public static int withdraw = 2131100764;

    public static int yellow = 2131100765;

    private color() {}
  }

  public static final class dimen {
    public static int _144dp = 2131165184;

    public static int _14dp = 2131165185;

    public static int _192dp = 2131165186;

    public static int _219dp = 2131165187;

    public static int _334dp = 2131165188;

    public static int _64dp = 2131165189;

    public static int bold_leader_image_size = 2131165273;

    public static int cell_size = 2131165277;

    public static int design_bottom_navigation_height = 2131165293;

    public static int divider_thickness = 2131165338;

    public static int height_country_flag_icon = 2131165342;

    public static int height_dialog_filter = 2131165343;

    public static int height_dropdown_spinner_dialog = 2131165344;

    public static int height_no_debit_card = 2131165345;

    public static int height_sign_up_seeker = 2131165346;

    public static int height_transaction_pin_edit_text_pin = 2131165347;

    public static int height_transaction_summary_header_image_status = 2131165348;

    public static int icon_padding_bank_success_rate = 2131165356;

    public static int icon_padding_network_provider = 2131165357;

    public static int icon_size_network_provider = 2131165358;

    public static int line_height_12sp = 2131165362;

    public static int line_height_14sp = 2131165363;

    public static int line_height_15_6sp = 2131165364;

    public static int line_height_16sp = 2131165365;

    public static int line_height_18sp = 2131165366;

    public static int line_height_20sp = 2131165367;

    public static int line_height_21sp = 2131165368;

    public static int line_height_22sp = 2131165369;

    public static int line_height_24sp = 2131165370;

    public static int line_height_26sp = 2131165371;

    public static int line_height_27sp = 2131165372;

    public static int line_height_28sp = 2131165373;

    public static int line_height_29sp = 2131165374;

    public static int line_height_30sp = 2131165375;

    public static int line_height_32sp = 2131165376;

    public static int line_height_36sp = 2131165377;

    public static int line_height_text_commission_balance = 2131165378;

    public static int logo_size = 2131165379;

    public static int margin_10dp = 2131165539;

    public static int margin_12dp = 2131165540;

    public static int margin_13dp = 2131165541;

    public static int margin_14dp = 2131165542;

    public static int margin_16dp = 2131165543;

    public static int margin_18dp = 2131165544;

    public static int margin_1dp = 2131165545;

    public static int margin_20dp = 2131165546;

    public static int margin_22dp = 2131165547;

    public static int margin_23dp = 2131165548;

    public static int margin_24dp = 2131165549;

    public static int margin_26dp = 2131165550;

    public static int margin_28dp = 2131165551;

    public static int margin_30dp = 2131165552;

    public static int margin_32dp = 2131165553;

    public static int margin_34dp = 2131165554;

    public static int margin_36dp = 2131165555;

    public static int margin_38dp = 2131165556;

    public static int margin_40dp = 2131165557;

    public static int margin_48dp = 2131165558;

    public static int margin_4dp = 2131165559;

    public static int margin_50dp = 2131165560;

    public static int margin_5dp = 2131165561;

    public static int margin_6dp = 2131165562;

    public static int margin_78dp = 2131165563;

    public static int margin_8dp = 2131165564;

    public static int margin_bottom_button_group_item = 2131165565;

    public static int margin_bottom_recent_beneficiary = 2131165566;

    public static int margin_bottom_reward_balance_card = 2131165567;

    public static int margin_bottom_reward_banner = 2131165568;

    public static int margin_bottom_screen_default = 2131165569;

    public static int margin_bottom_style_text_input_label = 2131165570;

    public static int margin_bottom_widget_toolbar_text_account_number = 2131165571;

    public static int margin_claim_reward_padding = 2131165572;

    public static int margin_end_bank_success_rate_freq_button = 2131165573;

    public static int margin_end_expiry_date_to_cvv = 2131165574;

    public static int margin_end_flag_to_dropdown_icon = 2131165575;

    public static int margin_end_image_user_pic_account = 2131165576;

    public static int margin_end_image_user_pic_default = 2131165577;

    public static int margin_end_initials = 2131165578;

    public static int margin_end_item_bank_image_cable_provider = 2131165579;

    public static int margin_end_item_spinner_text = 2131165580;

    public static int margin_end_kyc_information_document_item = 2131165581;

    public static int margin_end_style_home_edit_text_transaction_pin = 2131165582;

    public static int margin_end_style_transaction_pin = 2131165583;

    public static int margin_end_toolbar_logo = 2131165584;

    public static int margin_end_toolbar_navigation_button = 2131165585;

    public static int margin_end_transaction_summary_button_report = 2131165586;

    public static int margin_gone_bottom_widget_toolbar_text_subtitle = 2131165587;

    public static int margin_horizontal_item_debit_card = 2131165588;

    public static int margin_horizontal_item_transfer_header_item_texts = 2131165589;

    public static int margin_horizontal_qr_code_should_be_generated = 2131165590;

    public static int margin_reward_appBar_padding = 2131165591;

    public static int margin_reward_challenge_padding = 2131165592;

    public static int margin_reward_progress = 2131165593;

    public static int margin_start_button_group_item = 2131165594;

    public static int margin_start_button_next_to_back = 2131165595;

    public static int margin_start_dialog_delete_button_yes = 2131165596;

    public static int margin_start_frag_open_account_signature = 2131165597;

    public static int margin_start_home_category_item = 2131165598;

    public static int margin_start_home_item = 2131165599;

    public static int margin_start_item_notification_dot = 2131165600;

    public static int margin_start_item_notification_text_title = 2131165601;

    public static int margin_start_item_transaction_text = 2131165602;

    public static int margin_start_stepper = 2131165603;

    public static int margin_start_text_username = 2131165604;

    public static int margin_start_text_your_wallet = 2131165605;

    public static int margin_start_toolbar_navigation_button = 2131165606;

    public static int margin_top_account_details_save_changes = 2131165607;

    public static int margin_top_account_details_section_2 = 2131165608;

    public static int margin_top_app_bar_layout = 2131165609;

    public static int margin_top_arrow_to_gradient_card = 2131165610;

    public static int margin_top_balance_parent = 2131165611;

    public static int margin_top_button_add_card = 2131165612;

    public static int margin_top_button_add_new_card = 2131165613;

    public static int margin_top_button_fund_wallet = 2131165614;

    public static int margin_top_button_group = 2131165615;

    public static int margin_top_buy_airtime_select_network_provider = 2131165616;

    public static int margin_top_cable_input_label = 2131165617;

    public static int margin_top_cable_smart_card_user = 2131165618;

    public static int margin_top_confirm_transfer_text_field_to_title_enter_transaction_pin = 2131165619;

    public static int margin_top_confirm_transfer_title_enter_transaction_pin = 2131165620;

    public static int margin_top_confirm_transfer_title_transaction_fee = 2131165621;

    public static int margin_top_dialog_confirm_transaction_header_to_body = 2131165622;

    public static int margin_top_dialog_delete_text_subtitle_to_title = 2131165623;

    public static int margin_top_dialog_error_icon_to_close = 2131165624;

    public static int margin_top_dialog_filter = 2131165625;

    public static int margin_top_dialog_kyc_check_item_group = 2131165626;

    public static int margin_top_dialog_post_dispute_text_input_dispute = 2131165627;

    public static int margin_top_first_login_button_login = 2131165628;

    public static int margin_top_first_login_title_welcome = 2131165629;

    public static int margin_top_first_time_login_text_dont_have_account = 2131165630;

    public static int margin_top_fragment_saved_card = 2131165631;

    public static int margin_top_fund_through_bank_account_name_to_bank_name = 2131165632;

    public static int margin_top_fund_through_bank_info_to_message = 2131165633;

    public static int margin_top_gradient_card = 2131165634;

    public static int margin_top_group_network_provider = 2131165635;

    public static int margin_top_home_item = 2131165636;

    public static int margin_top_item_buy_airtime_phone_number = 2131165637;

    public static int margin_top_item_buy_airtime_recent_contacts = 2131165638;

    public static int margin_top_item_buy_airtime_recycler_view = 2131165639;

    public static int margin_top_item_notification = 2131165640;

    public static int margin_top_item_notification_divider = 2131165641;

    public static int margin_top_item_notification_header = 2131165642;

    public static int margin_top_item_notification_text_content = 2131165643;

    public static int margin_top_item_notification_text_time = 2131165644;

    public static int margin_top_item_transfer_header_theres_nothing_here = 2131165645;

    public static int margin_top_items_to_title = 2131165646;

    public static int margin_top_kyc_button_continue_to_selfie = 2131165647;

    public static int margin_top_kyc_information_card_license = 2131165648;

    public static int margin_top_kyc_information_card_national_id = 2131165649;

    public static int margin_top_kyc_second_root = 2131165650;

    public static int margin_top_layout_qr_code = 2131165651;

    public static int margin_top_login_subtitle_to_title = 2131165652;

    public static int margin_top_notification_detail_text_content = 2131165653;

    public static int margin_top_notification_detail_text_title = 2131165654;

    public static int margin_top_pin_title = 2131165655;

    public static int margin_top_receipt_amount = 2131165656;

    public static int margin_top_recent_beneficiary = 2131165657;

    public static int margin_top_recycler_view_to_title_all_transactions = 2131165658;

    public static int margin_top_resend_code_to_continue = 2131165659;

    public static int margin_top_return_login_title_welcome = 2131165660;

    public static int margin_top_reward_banner = 2131165661;

    public static int margin_top_send_money_option_1 = 2131165662;

    public static int margin_top_send_money_option_2 = 2131165663;

    public static int margin_top_stepper = 2131165664;

    public static int margin_top_style_already_have_account = 2131165665;

    public static int margin_top_style_kyc_document_item = 2131165666;

    public static int margin_top_style_text_input_label = 2131165667;

    public static int margin_top_text_card_number = 2131165668;

    public static int margin_top_text_commission_balance = 2131165669;

    public static int margin_top_text_field_title = 2131165670;

    public static int margin_top_text_no_saved_card = 2131165671;

    public static int margin_top_text_saved_card_detail = 2131165672;

    public static int margin_top_text_to_title_2dp = 2131165673;

    public static int margin_top_thank_you_for_choosing = 2131165674;

    public static int margin_top_title_all_transactions = 2131165675;

    public static int margin_top_title_amount = 2131165676;

    public static int margin_top_title_bills = 2131165677;

    public static int margin_top_title_card_holder_name = 2131165678;

    public static int margin_top_title_finance = 2131165679;

    public static int margin_top_title_recent_transactions = 2131165680;

    public static int margin_top_title_to = 2131165681;

    public static int margin_top_title_to_stepper = 2131165682;

    public static int margin_top_transaction_pin_button_save = 2131165683;

    public static int margin_top_transaction_pin_edit_text_root = 2131165684;

    public static int margin_top_transaction_pin_one_last_step = 2131165685;

    public static int margin_top_transaction_pin_subtitle = 2131165686;

    public static int margin_top_transaction_summary_buttons_button_report = 2131165687;

    public static int margin_top_transaction_summary_buttons_button_share = 2131165688;

    public static int margin_top_transaction_summary_header_text_amount = 2131165689;

    public static int margin_top_transaction_summary_header_text_status = 2131165690;

    public static int margin_top_transaction_summary_title_content = 2131165691;

    public static int margin_top_withdraw_from_bank_button_withdraw = 2131165692;

    public static int margin_top_withdraw_from_bank_input_label = 2131165693;

    public static int margin_top_withdraw_pin_button = 2131165694;

    public static int padding_bottom_country_spinner = 2131165944;

    public static int padding_bottom_fund_through_bank_info = 2131165945;

    public static int padding_bottom_item_bank = 2131165946;

    public static int padding_bottom_item_transaction = 2131165947;

    public static int padding_bottom_kyc_information_document_item = 2131165948;

    public static int padding_bottom_network_provider = 2131165949;

    public static int padding_bottom_screen_2_dp = 2131165950;

    public static int padding_bottom_screen_main = 2131165951;

    public static int padding_bottom_transaction_summary_header = 2131165952;

    public static int padding_buy_airtime_between_items = 2131165953;

    public static int padding_drawable_fund_through_bank_copy = 2131165954;

    public static int padding_drawable_style_text_view_success_title = 2131165955;

    public static int padding_drawable_text_add_new_card = 2131165956;

    public static int padding_drawable_text_to_drawable = 2131165957;

    public static int padding_end_send_money_option = 2131165958;

    public static int padding_end_style_textview_resend_code = 2131165959;

    public static int padding_horizontal_balance_parent = 2131165960;

    public static int padding_horizontal_debit_card = 2131165961;

    public static int padding_horizontal_fund_through_bank_info = 2131165962;

    public static int padding_horizontal_image_status = 2131165963;

    public static int padding_horizontal_kyc_information_document_item = 2131165964;

    public static int padding_horizontal_kyc_information_document_item_icon = 2131165965;

    public static int padding_horizontal_navigation_button = 2131165966;

    public static int padding_horizontal_network_provider = 2131165967;

    public static int padding_horizontal_screen_dp = 2131165968;

    public static int padding_horizontal_style_button = 2131165969;

    public static int padding_horizontal_text_input_edit_text_default = 2131165970;

    public static int padding_icon_button_next = 2131165971;

    public static int padding_icon_reset_pin_first_page_button_next = 2131165972;

    public static int padding_reward_balance_card = 2131165973;

    public static int padding_send_money_option_icon = 2131165974;

    public static int padding_start_app_bar_layout = 2131165975;

    public static int padding_start_fund_wallet_debit_card = 2131165976;

    public static int padding_start_item_spinner = 2131165977;

    public static int padding_start_phone_number = 2131165978;

    public static int padding_start_send_money_option = 2131165979;

    public static int padding_top_between_buy_airtime_items = 2131165980;

    public static int padding_top_buy_airtime = 2131165981;

    public static int padding_top_country_spinner = 2131165982;

    public static int padding_top_default = 2131165983;

    public static int padding_top_default_2 = 2131165984;

    public static int padding_top_default_3 = 2131165985;

    public static int padding_top_dialog = 2131165986;

    public static int padding_top_dialog_delete = 2131165987;

    public static int padding_top_dialog_error = 2131165988;

    public static int padding_top_fund_though_bank_root = 2131165989;

    public static int padding_top_fund_through_bank_info = 2131165990;

    public static int padding_top_fund_through_debit_card = 2131165991;

    public static int padding_top_item_bank = 2131165992;

    public static int padding_top_item_transaction = 2131165993;

    public static int padding_top_network_provider = 2131165994;

    public static int padding_top_receipt = 2131165995;

    public static int padding_top_transaction_pin_root = 2131165996;

    public static int padding_top_transaction_summary_buttons = 2131165997;

    public static int padding_top_withdraw_pin_parent = 2131165998;

    public static int padding_vertical_balance_parent = 2131165999;

    public static int padding_vertical_fund_wallet_debit_card = 2131166000;

    public static int padding_vertical_gradient_card = 2131166001;

    public static int padding_vertical_image_status = 2131166002;

    public static int padding_vertical_in_between_confirm_transaction = 2131166003;

    public static int padding_vertical_in_between_transaction_summary = 2131166004;

    public static int padding_vertical_item_notification_header_text_time = 2131166005;

    public static int padding_vertical_item_spinner = 2131166006;

    public static int padding_vertical_kyc_information_document_item = 2131166007;

    public static int padding_vertical_kyc_information_document_item_icon = 2131166008;

    public static int padding_vertical_linear_layout_app_bar_layout = 2131166009;

    public static int padding_vertical_navigation_button = 2131166010;

    public static int padding_vertical_send_money_option = 2131166011;

    public static int padding_vertical_spinner_item = 2131166012;

    public static int padding_vertical_style_already_have_account = 2131166013;

    public static int padding_vertical_style_button = 2131166014;

    public static int padding_vertical_text_input_edit_text_default = 2131166015;

    public static int padding_vertical_transaction_summary_buttons_button_share = 2131166016;

    public static int padding_viewpager = 2131166017;

    public static int progress_size = 2131166053;

    public static int radius_bank_success_rate_button = 2131166058;

    public static int resource_video_radius = 2131166059;

    public static int reward_progress_card_padding = 2131166060;

    public static int size_account_details_user_pic = 2131166061;

    public static int size_category_circle = 2131166062;

    public static int size_confirm_item_transaction_footer_edit_pin = 2131166063;

    public static int size_first_login_image_description = 2131166064;

    public static int size_image_upload_selfie = 2131166065;

    public static int size_indicator_dialog_loading = 2131166066;

    public static int size_item_bank_image_cable_provider = 2131166067;

    public static int size_item_notification_dot = 2131166068;

    public static int size_user_pic_dp = 2131166069;

    public static int size_user_pic_large_dp = 2131166070;

    public static int size_user_pic_larger_dp = 2131166071;

    public static int size_widget_item_group_icon = 2131166072;

    public static int stroke_width_bank_success_rate_button = 2131166074;

    public static int stroke_width_button_progress_drawable = 2131166075;

    public static int success_rate_color_rec_size = 2131166076;

    public static int terminal_banner_height = 2131166077;

    public static int text_size_10sp = 2131166091;

    public static int text_size_12sp = 2131166092;

    public static int text_size_13sp = 2131166093;

    public static int text_size_14sp = 2131166094;

    public static int text_size_15sp = 2131166095;

    public static int text_size_16sp = 2131166096;

    public static int text_size_18sp = 2131166097;

    public static int text_size_20sp = 2131166098;

    public static int text_size_22sp = 2131166099;

    public static int text_size_24sp = 2131166100;

    public static int text_size_26sp = 2131166101;

    public static int text_size_28sp = 2131166102;

    public static int translation_y_textview_verify_user = 2131166111;

    public static int width_country_flag_icon = 2131166112;

    public static int width_dialog_filter = 2131166113;

    public static int width_item_receipt_header_logo = 2131166114;

    public static int width_item_recent_beneficiary = 2131166115;

    public static int width_no_debit_card = 2131166116;

    public static int width_sign_up_seeker = 2131166117;

    public static int width_transaction_pin_edit_text_pin = 2131166118;

    public static int width_transaction_summary_header_image_status = 2131166119;

    private dimen() {}
  }

  public static final class drawable {
    public static int app_logo = 2131230817;

    public static int bg_circle = 2131230820;

    public static int bg_otp_active = 2131230821;

    public static int bg_otp_inactive = 2131230828;

    public static int circle_progress_drawable = 2131230838;

    public static int corned_arrow_back = 2131230858;

    public static int country_warning = 2131230859;

    public static int lanberen_logo = 2131230865;

    public static int dotted_circle = 2131230866;

    public static int dotted_circle_inner = 2131230867;

    public static int dotted_circle_preview = 2131230868;

    public static int ic_account = 2131230871;

    public static int ic_account_balance = 2131230872;

    public static int ic_alarm = 2131230873;

    public static int ic_arrow_left = 2131230875;

    public static int ic_arrow_right = 2131230876;

    public static int ic_arrow_view = 2131230877;

    public static int ic_avatar = 2131230878;

    public static int ic_calendar = 2131230879;

    public static int ic_calendar_faded = 2131230880;

    public static int ic_cam_permit = 2131230887;

    public static int ic_camera_face_detected = 2131230888;

    public static int ic_capture_ready = 2131230889;

    public static int ic_capturing_frame = 2131230890;

    public static int ic_check = 2131230891;

    public static int ic_close = 2131230893;

    public static int ic_dropdown = 2131230894;

    public static int ic_hide = 2131230895;

    public static int ic_home = 2131230896;

    public static int ic_info = 2131230897;

    public static int ic_keyboard_arrow_right = 2131230898;

    public static int ic_locate_permit = 2131230902;

    public static int ic_outline_account = 2131230910;

    public static int ic_outline_home = 2131230911;

    public static int ic_outline_info_24 = 2131230912;

    public static int ic_outline_support = 2131230913;

    public static int ic_outline_transaction = 2131230914;

    public static int ic_processing = 2131230915;

    public static int ic_ready_capture_frame = 2131230916;

    public static int ic_refresh = 2131230917;

    public static int ic_search = 2131230918;

    public static int ic_shaped_calendar = 2131230919;

    public static int ic_show = 2131230920;

    public static int ic_spinner_drop_icon = 2131230921;

    public static int ic_spinner_icon = 2131230922;

    public static int ic_verification_avatar = 2131230923;

    public static int ic_verification_warning = 2131230924;

    public static int img_404 = 2131230925;

    public static int layer_splash = 2131230926;

    public static int layer_user_pic = 2131230927;

    public static int message_corned_bg = 2131230951;

    public static int popup_window_background = 2131230994;

    public static int processing_bg = 2131230998;

    public static int ripple_item_group = 2131231004;

    public static int sandbox_bg = 2131231010;

    public static int selfie_avartar = 2131231011;

    public static int selfie_error_bg = 2131231012;

    public static int shape_circle = 2131231017;

    public static int shape_no_stroke_radius_8 = 2131231018;

    public static int shape_nothing = 2131231019;

    public static int shape_rectangle_stroke_with_dash = 2131231020;

    private drawable() {}
  }

  public static final class font {
    public static int atakk_bold_800 = 2131296256;

    public static int atakk_light_400 = 2131296257;

    public static int atakk_medium600 = 2131296258;

    public static int atakk_regular_500 = 2131296259;

    public static int atakk_semi_bold_700 = 2131296260;

    public static int circular_std_bold_700 = 2131296261;

    public static int circular_std_medium_500 = 2131296262;

    public static int circular_std_regular_400 = 2131296263;

    private font() {}
  }

  public static final class id {
    public static int address_spinner = 2131361863;

    public static int amount_card = 2131361875;

    public static int animation_view = 2131361881;

    public static int back_button = 2131361894;

    public static int behind = 2131361899;

    public static int blurView = 2131361902;

    public static int btn_capture = 2131361911;

    public static int btn_continue = 2131361912;

    public static int btn_retake = 2131361913;

    public static int btn_upload = 2131361914;

    public static int button = 2131361915;

    public static int button_fund_wallet = 2131361917;

    public static int cal_date_spin = 2131361920;

    public static int cal_date_txt = 2131361921;

    public static int cal_month_spin = 2131361922;

    public static int cal_year_spin = 2131361923;

    public static int calendarDayText = 2131361924;

    public static int calendarView = 2131361925;

    public static int camera = 2131361927;

    public static int camera_preview = 2131361928;

    public static int camera_ready_counter = 2131361929;

    public static int capture_btn = 2131361931;

    public static int card_preview = 2131361932;

    public static int card_view = 2131361933;

    public static int code = 2131361959;

    public static int count_card = 2131361976;

    public static int country_name = 2131361978;

    public static int customQuestionsFragment = 2131361982;

    public static int divider = 2131362007;

    public static int doc_preview = 2131362009;

    public static int done_btn = 2131362010;

    public static int edt_layout_spinner = 2131362035;

    public static int edt_search = 2131362036;

    public static int edt_search_input = 2131362037;

    public static int error_tag = 2131362047;

    public static int footer = 2131362072;

    public static int frag_address = 2131362074;

    public static int frag_bio_data = 2131362075;

    public static int frag_biz_data = 2131362076;

    public static int frag_biz_doc_type = 2131362077;

    public static int frag_capture_back_doc = 2131362078;

    public static int frag_country = 2131362079;

    public static int frag_disclaimer = 2131362080;

    public static int frag_doc_capture = 2131362081;

    public static int frag_doc_type = 2131362082;

    public static int frag_email_otp = 2131362083;

    public static int frag_empty = 2131362084;

    public static int frag_enter_otp = 2131362085;

    public static int frag_gov_data = 2131362086;

    public static int frag_phone_otp = 2131362087;

    public static int frag_preview_doc = 2131362088;

    public static int frag_preview_selfie = 2131362089;

    public static int frag_selfie_capture = 2131362090;

    public static int frag_selfie_disclaimer = 2131362091;

    public static int frag_success = 2131362092;

    public static int frag_upload_back_doc = 2131362093;

    public static int frag_upload_front_doc = 2131362094;

    public static int frag_utility_bill = 2131362095;

    public static int gov_id_nav_graph = 2131362104;

    public static int gov_nav_graph = 2131362105;

    public static int guideline3 = 2131362112;

    public static int home_landmark_spinner = 2131362121;

    public static int home_lga_spinner = 2131362122;

    public static int home_lga_text = 2131362123;

    public static int home_state_spinner = 2131362124;

    public static int home_state_spinner_layout = 2131362125;

    public static int how_to_permit = 2131362129;

    public static int image_arrow = 2131362139;

    public static int image_badge = 2131362140;

    public static int image_close = 2131362141;

    public static int image_country = 2131362142;

    public static int image_flag = 2131362143;

    public static int image_icon = 2131362144;

    public static int image_notification = 2131362145;

    public static int image_pic = 2131362146;

    public static int info_tag = 2131362150;

    public static int info_text = 2131362151;

    public static int input_cal_txt = 2131362152;

    public static int input_company_type = 2131362153;

    public static int input_date_txt = 2131362154;

    public static int input_doc_type = 2131362155;

    public static int input_rc_number = 2131362156;

    public static int input_sign_name = 2131362157;

    public static int input_verify_with = 2131362158;

    public static int layout_root = 2131362172;

    public static int layout_spinner = 2131362173;

    public static int layout_spinner_landmark_layout = 2131362174;

    public static int layout_upload = 2131362175;

    public static int logo = 2131362186;

    public static int master_card = 2131362191;

    public static int msg = 2131362224;

    public static int nav_graph = 2131362250;

    public static int nav_host_fragment = 2131362251;

    public static int neutral = 2131362260;

    public static int nothing = 2131362269;

    public static int onTrack = 2131362279;

    public static int otp_view = 2131362280;

    public static int overlay = 2131362283;

    public static int pdf_name_tv = 2131362295;

    public static int policy_tv = 2131362328;

    public static int processing = 2131362335;

    public static int processing_text = 2131362336;

    public static int progress = 2131362337;

    public static int progress_bg = 2131362338;

    public static int progress_indicator = 2131362341;

    public static int radio_button = 2131362358;

    public static int recycler_view = 2131362362;

    public static int resend_txt = 2131362364;

    public static int root = 2131362372;

    public static int sandbox_tag = 2131362376;

    public static int sandbox_text = 2131362377;

    public static int scrollable_view = 2131362389;

    public static int selected_date_label = 2131362404;

    public static int selfie_image_notifier_view = 2131362406;

    public static int selfie_nav_graph = 2131362407;

    public static int spinner_cal_txt = 2131362442;

    public static int spinner_company_type = 2131362443;

    public static int spinner_doc_type = 2131362444;

    public static int spinner_text_dob = 2131362445;

    public static int spinner_text_gid = 2131362446;

    public static int spinner_text_type = 2131362447;

    public static int spinner_verify_with = 2131362448;

    public static int start_recording = 2131362463;

    public static int step_indicator = 2131362466;

    public static int text_bvn = 2131362503;

    public static int text_company_type = 2131362504;

    public static int text_dob = 2131362505;

    public static int text_doc_type = 2131362506;

    public static int text_document = 2131362507;

    public static int text_edt_bvn = 2131362508;

    public static int text_edt_first_name = 2131362509;

    public static int text_edt_last_name = 2131362510;

    public static int text_edt_middle_name = 2131362511;

    public static int text_error = 2131362512;

    public static int text_first_name = 2131362513;

    public static int text_gov_id = 2131362514;

    public static int text_info = 2131362515;

    public static int text_input_bvn = 2131362516;

    public static int text_input_date = 2131362517;

    public static int text_input_digits = 2131362518;

    public static int text_input_email = 2131362519;

    public static int text_input_first_name = 2131362522;

    public static int text_input_gid = 2131362523;

    public static int text_input_last_name = 2131362524;

    public static int text_input_middle_name = 2131362525;

    public static int text_input_type = 2131362527;

    public static int text_landmark = 2131362528;

    public static int text_last_name = 2131362529;

    public static int text_maybe_later = 2131362530;

    public static int text_middle_name = 2131362531;

    public static int text_name = 2131362532;

    public static int text_rc_number = 2131362533;

    public static int text_sign_name = 2131362534;

    public static int text_state = 2131362535;

    public static int text_street_address = 2131362536;

    public static int text_sub = 2131362537;

    public static int text_subtitle = 2131362538;

    public static int text_subtitle2 = 2131362539;

    public static int text_subtitle3 = 2131362540;

    public static int text_text = 2131362541;

    public static int text_title = 2131362542;

    public static int text_verify_with = 2131362543;

    public static int title = 2131362551;

    public static int title_text = 2131362554;

    public static int titlesContainer = 2131362555;

    public static int toolbar = 2131362557;

    public static int trail_button = 2131362562;

    public static int upload_btn = 2131362579;

    public static int verve_card = 2131362583;

    public static int video_preview = 2131362584;

    public static int visa_card = 2131362592;

    private id() {}
  }

  public static final class integer {
    public static int phone_number_length = 2131427382;

    private integer() {}
  }

  public static final class layout {
    public static int activity_main_lanberen = 2131558428;

    public static int calendar_day_layout = 2131558429;

    public static int calendar_day_title_text = 2131558430;

    public static int calendar_day_titles_container = 2131558431;

    public static int calender_control_spinner = 2131558432;

    public static int calender_control_text = 2131558433;

    public static int dialog_camera_permission = 2131558455;

    public static int dialog_disclaimer = 2131558456;

    public static int dialog_gallery_permission = 2131558457;

    public static int dialog_loading = 2131558458;

    public static int dialog_location_permission = 2131558459;

    public static int dialog_selfie_disclaimer = 2131558460;

    public static int dialog_transaction_error = 2131558461;

    public static int lanberen_calender_fragment = 2131558462;

    public static int fragment_bio_data = 2131558464;

    public static int fragment_business_data = 2131558465;

    public static int fragment_capture_building_photo = 2131558466;

    public static int fragment_capture_document = 2131558467;

    public static int fragment_capture_selfie = 2131558468;

    public static int fragment_capture_utility_bill = 2131558469;

    public static int fragment_country = 2131558470;

    public static int fragment_decision_error = 2131558471;

    public static int fragment_doc_type = 2131558472;

    public static int fragment_empty = 2131558473;

    public static int fragment_enter_otp2 = 2131558474;

    public static int fragment_error = 2131558475;

    public static int fragment_error_country = 2131558476;

    public static int fragment_gov_data = 2131558477;

    public static int fragment_home_address = 2131558478;

    public static int fragment_otp_email = 2131558479;

    public static int fragment_otp_phone = 2131558480;

    public static int fragment_preview_building_photo = 2131558481;

    public static int fragment_preview_driver_licence = 2131558482;

    public static int fragment_preview_selfie = 2131558483;

    public static int fragment_preview_utility_bill = 2131558484;

    public static int fragment_signature = 2131558485;

    public static int fragment_upload_building_photo = 2131558486;

    public static int fragment_upload_doc = 2131558487;

    public static int fragment_upload_utility_bill = 2131558488;

    public static int item_spinner = 2131558492;

    public static int menu_item_notification = 2131558513;

    public static int popup_spinner = 2131558562;

    public static int splash_loading = 2131558583;

    public static int success_view = 2131558584;

    public static int widget_button_with_progress_indicator = 2131558602;

    public static int widget_lanberen_appbar = 2131558603;

    public static int widget_lanberen_button = 2131558604;

    public static int widget_edit_text_spinner = 2131558605;

    public static int widget_edit_text_with_country = 2131558606;

    public static int widget_item_group = 2131558607;

    public static int widget_simple_appbar = 2131558608;

    public static int widget_spinner_country = 2131558609;

    public static int widget_tmp_trail = 2131558610;

    private layout() {}
  }

  public static final class menu {
    public static int nothing = 2131623936;

    private menu() {}
  }

  public static final class navigation {
    public static int gov_id_nav_graph = 2131755008;

    public static int nav_graph = 2131755009;

    public static int selfie_nav_graph = 2131755010;

    private navigation() {}
  }

  public static final class raw {
    public static int cancel = 2131886080;

    public static int check_1 = 2131886081;

    public static int circle_loader = 2131886082;

    public static int disposable = 2131886083;

    public static int error = 2131886084;

    public static int error_1 = 2131886085;

    public static int failed = 2131886086;

    public static int free = 2131886089;

    public static int ic_camera_scanning = 2131886090;

    public static int loading_circle = 2131886091;

    public static int success = 2131886093;

    public static int successfully_done = 2131886094;

    public static int successfully_done_1 = 2131886095;

    public static int successfully_send = 2131886096;

    public static int warning = 2131886097;

    private raw() {}
  }

  public static final class string {
    public static int _continue = 2131951616;

    public static int about_to_capture_selfie_label = 2131951644;

    public static int allow_permission = 2131951645;

    public static int app_name = 2131951649;

    public static int b_date_format = 2131951651;

    public static int back_text = 2131951652;

    public static int be_in_well_lit = 2131951653;

    public static int building_photo_instruction_1 = 2131951656;

    public static int building_photo_instruction_2 = 2131951657;

    public static int building_photo_instruction_3 = 2131951658;

    public static int building_photo_preview_instruction = 2131951659;

    public static int building_photo_title_1 = 2131951660;

    public static int building_photo_title_2 = 2131951661;

    public static int building_photo_title_3 = 2131951662;

    public static int business_name = 2131951663;

    public static int bvn_number = 2131951664;

    public static int bvn_verify = 2131951665;

    public static int cac_verify = 2131951666;

    public static int camera_permission_required = 2131951674;

    public static int capture = 2131951675;

    public static int capture_building_photo = 2131951676;

    public static int capture_instead = 2131951677;

    public static int capture_the_back_of_your_id = 2131951678;

    public static int capture_the_front_of_your_id = 2131951679;

    public static int capture_utility_bill = 2131951680;

    public static int centre_face = 2131951681;

    public static int clear_signature = 2131951686;

    public static int click__select_from_device = 2131951688;

    public static int company_type = 2131951710;

    public static int confirm_signature = 2131951711;

    public static int continue_on_my_smartphone = 2131951712;

    public static int date_of_birth = 2131951714;

    public static int document_type = 2131951718;

    public static int done = 2131951719;

    public static int driver_number = 2131951720;

    public static int driver_verify = 2131951721;

    public static int duplicate_transaction_error = 2131951723;

    public static int email_address = 2131951724;

    public static int email_verify = 2131951725;

    public static int empty = 2131951726;

    public static int enter_lga = 2131951727;

    public static int enter_phone_number = 2131951728;

    public static int enter_the_code_sent = 2131951729;

    public static int error_network = 2131951731;

    public static int error_no_data = 2131951732;

    public static int error_timeout = 2131951733;

    public static int error_verification_failed = 2131951734;

    public static int error_verification_pending = 2131951735;

    public static int error_verification_success = 2131951736;

    public static int fill_as_shown_id = 2131951742;

    public static int first_name = 2131951743;

    public static int full_name_text = 2131951744;

    public static int gov_id = 2131951750;

    public static int hide_not_your_face = 2131951752;

    public static int home_address = 2131951753;

    public static int home_landmark = 2131951754;

    public static int home_lga = 2131951755;

    public static int home_state = 2131951756;

    public static int home_street = 2131951757;

    public static int how_to_allow_permission = 2131951758;

    public static int if_blurry = 2131951760;

    public static int if_satisfied_continue = 2131951761;

    public static int image_thumbnails = 2131951762;

    public static int input_name_to_sign_and_confirm = 2131951765;

    public static int it_looks_like_something_isn_t_connecting_right_please_verify_your_entry_or_give_a_page_refresh_a_try = 2131951766;

    public static int landmark = 2131951769;

    public static int last_name = 2131951770;

    public static int location_address_and_ip_address_for_a_successful_verification = 2131951771;

    public static int location_permission_required = 2131951772;

    public static int look_for_obstruction = 2131951773;

    public static int make_sure_driver_id_is_placed = 2131951855;

    public static int make_sure_visible = 2131951856;

    public static int may_we_access_camera = 2131951877;

    public static int may_we_access_picture = 2131951878;

    public static int may_we_access_your_location = 2131951879;

    public static int middle_name = 2131951880;

    public static int more_lighting = 2131951881;

    public static int move_back = 2131951882;

    public static int move_closer = 2131951883;

    public static int multiple_faces_detected = 2131951920;

    public static int name = 2131951921;

    public static int nin_number = 2131951925;

    public static int nin_verify = 2131951926;

    public static int no_face_detected = 2131951927;

    public static int now_capturing_selfie_label = 2131951930;

    public static int other_verify = 2131951931;

    public static int phone_number = 2131951937;

    public static int phone_verify = 2131951938;

    public static int photo_of = 2131951939;

    public static int picture_permission_required = 2131951940;

    public static int place_your_face_in_the_circle_and_click_capture = 2131951943;

    public static int please_make_sure_you_are_in_a_well_lit_environment = 2131951952;

    public static int please_note_the_following = 2131951953;

    public static int please_review_capture = 2131951954;

    public static int policy_term_text = 2131951955;

    public static int powered_by = 2131951956;

    public static int prediction_api_key = 2131951957;

    public static int preview_your_id = 2131951959;

    public static int preview_your_selfie = 2131951960;

    public static int processing_load = 2131951961;

    public static int rc_number = 2131951982;

    public static int record = 2131951983;

    public static int reduce_lighting = 2131951984;

    public static int resend_code = 2131951985;

    public static int resend_code_in = 2131951986;

    public static int retake = 2131951987;

    public static int sandbox = 2131951989;

    public static int search = 2131951990;

    public static int search_country = 2131951991;

    public static int select = 2131951993;

    public static int select_a_country = 2131951994;

    public static int select_date_of_birth = 2131951995;

    public static int select_lga = 2131951996;

    public static int select_state = 2131951997;

    public static int selfie = 2131951999;

    public static int show_id_clearly = 2131952000;

    public static int sign_and_confirm_document = 2131952001;

    public static int signature_text = 2131952002;

    public static int signature_title = 2131952003;

    public static int something_is_broken = 2131952005;

    public static int submit = 2131952010;

    public static int success_details = 2131952011;

    public static int success_msg = 2131952012;

    public static int success_msg_arg = 2131952013;

    public static int success_title = 2131952014;

    public static int take_moment_ensure_readable = 2131952018;

    public static int tin_number = 2131952020;

    public static int to_ensure_the_security = 2131952021;

    public static int to_ensure_the_security_gallery = 2131952022;

    public static int try_again = 2131952025;

    public static int unlock_device = 2131952026;

    public static int upload = 2131952027;

    public static int upload_back_doc = 2131952028;

    public static int upload_building_photo = 2131952029;

    public static int upload_instead = 2131952030;

    public static int upload_the_front_of_your_id = 2131952031;

    public static int upload_utility_bill = 2131952032;

    public static int utility_bill_instruction = 2131952033;

    public static int utility_bill_preview_instruction = 2131952034;

    public static int verification_failed = 2131952037;

    public static int verification_is_not_allowed_in_your_country = 2131952038;

    public static int verification_status = 2131952039;

    public static int verify_with = 2131952040;

    public static int video = 2131952041;

    private string() {}
  }

  public static final class style {
    public static int Animation_BottomSheetDialog = 2132017158;

    public static int AutoCompleteTextView_Lanberen = 2132017161;

    public static int Button_Back = 2132017424;

    public static int Button_Lanberen = 2132017425;

    public static int Button_Nothing = 2132017426;

    public static int CircularDeterminateProgressBar = 2132017430;

    public static int CircularProgressIndicator_Lanberen = 2132017431;

    public static int EditTextWithSpinner_Lanberen = 2132017435;

    public static int ItemGroup_Lanberen = 2132017438;

    public static int MaterialDatePicker_Lanberen = 2132017458;

    public static int ModalBottomSheet = 2132017459;

    public static int ModalBottomSheetDialog = 2132017460;

    public static int ModalDialog = 2132017461;

    public static int ShapeAppearanceOverlay_BottomSheet = 2132017565;

    public static int ShapeAppearanceOverlay_Circle = 2132017566;

    public static int ShapeAppearanceOverlay_TextInput = 2132017583;

    public static int ShapeAppearanceOverlay_TransactionPIN = 2132017586;

    public static int SlideAnimation_Activity = 2132017587;

    public static int Snackbar_Lanberen = 2132017588;

    public static int TabLayout_Lanberen = 2132017589;

    public static int TextAppearance_AvailableBalance = 2132017779;

    public static int TextAppearance_AvailableMoney = 2132017649;

    public static int TextAppearance_BankSuccessRateLastRefresh = 2132017650;

    public static int TextAppearance_BottomNavItemActive = 2132017651;

    public static int TextAppearance_BottomNavItemInactive = 2132017652;

    public static int TextAppearance_CommissionBalance = 2132017653;

    public static int TextAppearance_Lanberen_Analysis = 2132017670;

    public static int TextAppearance_Lanberen_AnalysisBody6 = 2132017671;

    public static int TextAppearance_Lanberen_AnalysisBody7 = 2132017672;

    public static int TextAppearance_Lanberen_AnalysisBodyBold = 2132017673;

    public static int TextAppearance_Lanberen_AnalysisCaption = 2132017674;

    public static int TextAppearance_Lanberen_AnalysisCaption2 = 2132017675;

    public static int TextAppearance_Lanberen_AnalysisSmallCaption = 2132017676;

    public static int TextAppearance_Lanberen_Body1 = 2132017677;

    public static int TextAppearance_Lanberen_Body10 = 2132017678;

    public static int TextAppearance_Lanberen_Body11 = 2132017679;

    public static int TextAppearance_Lanberen_Body2 = 2132017680;

    public static int TextAppearance_Lanberen_Body3 = 2132017681;

    public static int TextAppearance_Lanberen_Body4 = 2132017682;

    public static int TextAppearance_Lanberen_Body5 = 2132017683;

    public static int TextAppearance_Lanberen_Body6 = 2132017684;

    public static int TextAppearance_Lanberen_Body7 = 2132017685;

    public static int TextAppearance_Lanberen_Body8 = 2132017686;

    public static int TextAppearance_Lanberen_Body9 = 2132017687;

    public static int TextAppearance_Lanberen_ButtonBig = 2132017688;

    public static int TextAppearance_Lanberen_Caption = 2132017689;

    public static int TextAppearance_Lanberen_Caption1 = 2132017690;

    public static int TextAppearance_Lanberen_Header4 = 2132017691;

    public static int TextAppearance_Lanberen_Header5 = 2132017692;

    public static int TextAppearance_Lanberen_Header6 = 2132017693;

    public static int TextAppearance_Lanberen_Header6B = 2132017694;

    public static int TextAppearance_Lanberen_Heading = 2132017695;

    public static int TextAppearance_Lanberen_LeaderCaption = 2132017696;

    public static int TextAppearance_Lanberen_LeaderInitial = 2132017697;

    public static int TextAppearance_Lanberen_ParagraphMedium = 2132017698;

    public static int TextAppearance_Lanberen_ParagraphSmall = 2132017699;

    public static int TextAppearance_Lanberen_ParagraphTiny = 2132017700;

    public static int TextAppearance_Lanberen_RewardBody3 = 2132017701;

    public static int TextAppearance_Lanberen_RewardTitle4 = 2132017702;

    public static int TextAppearance_Lanberen_Sandbox = 2132017703;

    public static int TextAppearance_Lanberen_Subtitle1 = 2132017704;

    public static int TextAppearance_Lanberen_TagCaption = 2132017705;

    public static int TextAppearance_Lanberen_Title1 = 2132017706;

    public static int TextAppearance_Lanberen_Title2 = 2132017707;

    public static int TextAppearance_Lanberen_Title3 = 2132017708;

    public static int TextAppearance_Lanberen_Title4 = 2132017709;

    public static int TextAppearance_Lanberen_Title5 = 2132017710;

    public static int TextAppearance_Lanberen_Title6 = 2132017711;

    public static int TextAppearance_Lanberen_Title7 = 2132017712;

    public static int TextAppearance_Lanberen_resource_video_title = 2132017713;

    public static int TextAppearance_Placeholder = 2132017764;

    public static int TextAppearance_ResetAccessPinThirdPage = 2132017765;

    public static int TextAppearance_SuccessRateCell = 2132017766;

    public static int TextAppearance_SuccessRateCellHeading = 2132017767;

    public static int TextAppearance_SuccessRateCellLabel = 2132017768;

    public static int TextAppearance_TabItem = 2132017769;

    public static int TextAppearance_Toolbar_Subtitle = 2132017773;

    public static int TextAppearance_UserName = 2132017774;

    public static int TextAppearance_amountBold = 2132017778;

    public static int TextInputEditText_Lanberen = 2132017780;

    public static int TextInputLayout_Lanberen = 2132017781;

    public static int TextView_InputLabel = 2132017782;

    public static int TextView_SignatureLabel = 2132017783;

    public static int TextView_Subtitle = 2132017784;

    public static int ThemeOverlay_TextInputLayout_Lanberen = 2132017990;

    public static int Theme_Lanberen = 2132017813;

    public static int Theme_ProgressBar = 2132017889;

    public static int Theme_Splash = 2132017890;

    public static int Toolbar_Lanberen_Agai = 2132017992;

    public static int Toolbar_Navigation = 2132017993;

    private style() {}
  }

  public static final class styleable {
    public static int AccountBalanceView_availableBalance = 0;

    public static int AccountBalanceView_commissionBalance = 1;

    public static int AccountBalanceView_obscureAmountButton = 2;

    public static int AccountBalanceView_rewardPoints = 3;

    public static int AnalysisProgressCardView_cardFootNote = 0;

    public static int AnalysisProgressCardView_cardPercent = 1;

    public static int AnalysisProgressCardView_cardProgressStatus = 2;

    public static int AnalysisProgressCardView_cardProgressTitle = 3;

    public static int AnalysisProgressCardView_cardProgressType = 4;

    public static int AnalysisProgressCardView_cardSubtitle = 5;

    public static int AnalysisProgressCardView_cardTarget = 6;

    public static int AnalysisProgressCardView_cardValue = 7;

    public static int AnalysisProgressCardView_progressTrack = 8;

    public static int AnalysisWalletCardView_cardTitle = 0;

    public static int AnalysisWalletCardView_label1 = 1;

    public static int AnalysisWalletCardView_label1Value = 2;

    public static int AnalysisWalletCardView_label2 = 3;

    public static int AnalysisWalletCardView_label2Value = 4;

    public static int AnalysisWalletCardView_titleValue = 5;

    public static int CountryPickSpinner_spinBoxStrokeSize = 0;

    public static int CountryPickSpinner_spinBoxStrokeSizeFocused = 1;

    public static int CountryPickSpinner_spinCornerLength = 2;

    public static int CountryPickSpinner_spinStrokeTint = 3;

    public static int DebitCardView_cardNumber = 0;

    public static int DebitCardView_cardType = 1;

    public static int DebitCardView_expiryDate = 2;

    public static int DebitCardView_holderName = 3;

    public static int LanberenAppBarView_lanberenAppBarTitle = 0;

    public static int LanberenAppBarView_lanberenLeadingIcon = 1;

    public static int LanberenAppBarView_lanberenShowBackButton = 2;

    public static int LanberenToolbar_subtitleTextAppearance = 0;

    public static int LanberenToolbar_titleTextAppearance = 1;

    public static int LanberenToolbar_toolbarSubtitle = 2;

    public static int LanberenToolbar_toolbarTitle = 3;

    public static int EditTextSpinner_boxStrokeSize = 0;

    public static int EditTextSpinner_boxStrokeSizeFocused = 1;

    public static int EditTextSpinner_cornerLength = 2;

    public static int EditTextSpinner_strokeTint = 3;

    public static int ItemGroup_icon = 0;

    public static int ItemGroup_iconColor = 1;

    public static int ItemGroup_imageBackgroundAlpha = 2;

    public static int ItemGroup_showArrow = 3;

    public static int ItemGroup_subtitle = 4;

    public static int ItemGroup_textColor = 5;

    public static int ItemGroup_tintIcon = 6;

    public static int ItemGroup_title = 7;

    public static int LeaderboardImageView_imgSize = 0;

    public static int LeaderboardImageView_leaderImage = 1;

    public static int LeaderboardImageView_leaderName = 2;

    public static int LeaderboardImageView_leaderPosition = 3;

    public static int LeaderboardImageView_positionSize = 4;

    public static int LeaderboardImageView_titleWidth = 5;

    public static int LoadingButton_buttonEnabled = 0;

    public static int LoadingButton_buttonText = 1;

    public static int RewardOptionCardView_cardOptionTitle = 0;

    public static int SegmentedProgressBar_current_segment_progress = 0;

    public static int SegmentedProgressBar_current_segment_value = 1;

    public static int SimpleAppBarView_appBarTitle = 0;

    public static int SimpleAppBarView_leadingIcon = 1;

    public static int SimpleAppBarView_leadingLayout = 2;

    public static int SimpleAppBarView_trailingIcon = 3;

    public static int SimpleAppBarView_trailingLayout = 4;

    public static int SimpleEditTextSpinner_sboxStrokeSize = 0;

    public static int SimpleEditTextSpinner_sboxStrokeSizeFocused = 1;

    public static int SimpleEditTextSpinner_scornerLength = 2;

    public static int SimpleEditTextSpinner_sstrokeTint = 3;

    public static int lanberenThemeAttr_appBarBackIcon = 0;

    public static int lanberenThemeAttr_appBarCloseIcon = 1;

    public static int lanberenThemeAttr_appLogo = 2;

    public static int lanberenThemeAttr_cameraPermissionAvatar = 3;

    public static int lanberenThemeAttr_countryWarning = 4;

    public static int lanberenThemeAttr_errorAnim = 5;

    public static int lanberenThemeAttr_errorMessageColor = 6;

    public static int lanberenThemeAttr_errorMessageCorneredBg = 7;

    public static int lanberenThemeAttr_facialVerificationAnim = 8;

    public static int lanberenThemeAttr_failedAnim = 9;

    public static int lanberenThemeAttr_galleryPermissionAvatar = 10;

    public static int lanberenThemeAttr_icVerificationAvatar = 11;

    public static int lanberenThemeAttr_img404 = 12;

    public static int lanberenThemeAttr_infoIcon = 13;

    public static int lanberenThemeAttr_infoMessageColor = 14;

    public static int lanberenThemeAttr_infoMessageCorneredBg = 15;

    public static int lanberenThemeAttr_locationPermissionAvatar = 16;

    public static int lanberenThemeAttr_materialBtnStyle = 17;

    public static int lanberenThemeAttr_sandboxBg = 18;

    public static int lanberenThemeAttr_splashAnim = 19;

    public static int lanberenThemeAttr_verifiedAnim = 20;

    public static int[] AccountBalanceView;

    static {
      AccountBalanceView = new int[] {
        2130968657, 2130968905, 2130969529, 2130969647
      };
    }

    public static int[] AnalysisProgressCardView;

    static {
      AnalysisProgressCardView = new int[] {
        2130968765, 2130968770, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968780, 2130969618
      };
    }

    public static int[] AnalysisWalletCardView;

    static {
      AnalysisWalletCardView = new int[] {
        2130968777, 2130969270, 2130969271, 2130969272, 2130969273, 2130969918
      };
    }

    public static int[] CountryPickSpinner;

    static {
      CountryPickSpinner = new int[] {
        2130969709, 2130969710, 2130969711, 2130969712
      };
    }

    public static int[] DebitCardView;

    static {
      DebitCardView = new int[] {
        2130968768, 2130968778, 2130969088, 2130969186
      };
    }

    public static int[] LanberenAppBarView;

    static {
      LanberenAppBarView = new int[] {
        2130969012, 2130969013, 2130969014
      };
    }

    public static int[] LanberenMaterialButton = new int[0];

    public static int[] LanberenToolbar;

    static {
      LanberenToolbar = new int[] {
        2130969763, 2130969915, 2130969923, 2130969925
      };
    }

    public static int[] EditTextSpinner;

    static {
      EditTextSpinner = new int[] {
        2130968721, 2130968722, 2130968938, 2130969753
      };
    }

    public static int[] ItemGroup;

    static {
      ItemGroup = new int[] {
        2130969193, 2130969194, 2130969208, 2130969686, 2130969761, 2130969859, 2130969902, 2130969904
      };
    }

    public static int[] LeaderboardImageView;

    static {
      LeaderboardImageView = new int[] {
        2130969215, 2130969357, 2130969358, 2130969359, 2130969598, 2130969919
      };
    }

    public static int[] LoadingButton;

    static {
      LoadingButton = new int[] {
        2130968737, 2130968744
      };
    }

    public static int[] RewardOptionCardView = {
      2130968769
    };

    public static int[] SegmentedProgressBar;

    static {
      SegmentedProgressBar = new int[] {
        2130968954, 2130968955
      };
    }

    public static int[] SimpleAppBarView;

    static {
      SimpleAppBarView = new int[] {
        2130968640, 2130969360, 2130969361, 2130969943, 2130969944
      };
    }

    public static int[] SimpleEditTextSpinner;

    static {
      SimpleEditTextSpinner = new int[] {
        2130969655, 2130969656, 2130969660, 2130969733
      };
    }

    public static int[] lanberenThemeAttr;

    static {
      lanberenThemeAttr = new int[] {
        2130968637, 2130968638, 2130968641, 2130968757, 2130968951, 2130969066, 2130969072, 2130969073, 2130969103, 2130969104, 2130969162, 2130969192, 2130969214, 2130969224, 2130969225, 2130969226, 2130969385, 2130969427, 2130969653, 2130969715, 2130969972
      };
    }

    private styleable() {}
  }

  public static final class xml {
    public static int provider_paths = 2132148227;

    private xml() {}
  }
}
