package com.ng.pikop;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f060030;

    public static int purple_200 = 0x7f0602c2;

    public static int purple_500 = 0x7f0602c3;

    public static int purple_700 = 0x7f0602c4;

    public static int teal_200 = 0x7f060446;

    public static int teal_700 = 0x7f060447;

    public static int white = 0x7f060457;

    private color() {}
  }

  public static final class drawable {
    public static int agent_icon_driver = 0x7f080056;

    public static int agent_icon_foot_agent_cyclist = 0x7f080057;

    public static int agent_icon_rider = 0x7f080058;

    public static int app_icon_tile_1024 = 0x7f080059;

    public static int app_icon_tile_144 = 0x7f08005a;

    public static int app_icon_tile_192 = 0x7f08005b;

    public static int app_icon_tile_48 = 0x7f08005c;

    public static int app_icon_tile_512 = 0x7f08005d;

    public static int app_icon_tile_72 = 0x7f08005e;

    public static int app_icon_tile_96 = 0x7f08005f;

    public static int app_icon_tile_master = 0x7f080060;

    public static int ic_launcher_background = 0x7f0800b4;

    public static int ic_launcher_foreground = 0x7f0800b5;

    public static int marker_bicycle = 0x7f0800d9;

    public static int marker_bike = 0x7f0800da;

    public static int marker_car = 0x7f0800db;

    public static int marker_walking = 0x7f0800dc;

    public static int pikop_app_icon = 0x7f080100;

    public static int pikop_badge = 0x7f080101;

    public static int pikop_launcher_foreground = 0x7f080102;

    public static int pikop_logo = 0x7f080103;

    public static int pikop_notification_icon = 0x7f080104;

    public static int pikop_notification_large = 0x7f080105;

    public static int pikop_verified_badge = 0x7f080106;

    public static int popup_pin_biker_128 = 0x7f08010c;

    public static int popup_pin_biker_256 = 0x7f08010d;

    public static int popup_pin_biker_48 = 0x7f08010e;

    public static int popup_pin_biker_64 = 0x7f08010f;

    public static int popup_pin_biker_96 = 0x7f080110;

    public static int popup_pin_biker_transparent = 0x7f080111;

    public static int role_icon_business_account = 0x7f08011d;

    public static int role_icon_earn = 0x7f08011e;

    public static int role_icon_fleet_partner = 0x7f08011f;

    public static int role_icon_sell = 0x7f080120;

    public static int role_icon_send = 0x7f080121;

    public static int verified_badge_128 = 0x7f080131;

    public static int verified_badge_256 = 0x7f080132;

    public static int verified_badge_48 = 0x7f080133;

    public static int verified_badge_512 = 0x7f080134;

    public static int verified_badge_64 = 0x7f080135;

    public static int verified_badge_96 = 0x7f080136;

    public static int verified_badge_cropped_transparent = 0x7f080137;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_round = 0x7f0f0001;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f130021;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f13004b;

    public static int gcm_defaultSenderId = 0x7f130081;

    public static int google_api_key = 0x7f130082;

    public static int google_app_id = 0x7f130083;

    public static int google_crash_reporting_api_key = 0x7f130084;

    public static int google_storage_bucket = 0x7f130085;

    public static int project_id = 0x7f13015a;

    private string() {}
  }

  public static final class style {
    public static int Theme_Pikop = 0x7f1402df;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f160000;

    public static int data_extraction_rules = 0x7f160001;

    public static int file_paths = 0x7f160002;

    private xml() {}
  }
}
