package jp.norroza.printlabelv1ftp;

public final class R {

    public static final class color {
        public static final int black = 2131034145;
        public static final int gray = 2131034204;
        public static final int ic_launcher_background = 2131034207;
        public static final int limegtrrn = 2131034208;
        public static final int orange = 2131034834;
        public static final int purple_200 = 2131034843;
        public static final int purple_500 = 2131034844;
        public static final int purple_700 = 2131034845;
        public static final int red = 2131034846;
        public static final int teal_200 = 2131034859;
        public static final int teal_700 = 2131034860;
        public static final int white = 2131034863;

        private color() {
        }
    }

    private R() {
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131165322;
        public static final int ic_launcher_foreground = 2131165323;

        private drawable() {
        }
    }

    public static final class id {
        public static final int button001 = 2131230818;
        public static final int button002 = 2131230819;
        public static final int button003 = 2131230820;
        public static final int button004 = 2131230821;
        public static final int button005 = 2131230822;
        public static final int button006 = 2131230823;
        public static final int button007 = 2131230824;
        public static final int button1101 = 2131230825;
        public static final int button1102 = 2131230826;
        public static final int button1103 = 2131230827;
        public static final int button1201 = 2131230828;
        public static final int button1202 = 2131230829;
        public static final int button1301 = 2131230830;
        public static final int button1302 = 2131230831;
        public static final int button9001 = 2131230832;
        public static final int button9101 = 2131230833;
        public static final int button9201 = 2131230834;
        public static final int button9202 = 2131230835;
        public static final int buttonNg01 = 2131230836;
        public static final int buttonSettings01 = 2131230838;
        public static final int buttonSettings02 = 2131230839;
        public static final int buttontest1 = 2131230840;
        public static final int buttontest2 = 2131230841;
        public static final int buttontest3 = 2131230842;
        public static final int editText1201 = 2131230915;
        public static final int editText1301 = 2131230916;
        public static final int editTextSetting01 = 2131230917;
        public static final int editTextSetting02 = 2131230918;
        public static final int editTextSetting03 = 2131230919;
        public static final int editTextSetting04 = 2131230920;
        public static final int editTextSetting05 = 2131230921;
        public static final int textView11001 = 2131231196;
        public static final int textView1201 = 2131231197;
        public static final int textView1301 = 2131231198;
        public static final int textView1302 = 2131231199;
        public static final int textView1303 = 2131231200;
        public static final int textView1304 = 2131231201;
        public static final int textView201 = 2131231202;
        public static final int textView9001 = 2131231203;
        public static final int textView9002 = 2131231204;
        public static final int textView9101 = 2131231205;
        public static final int textView9201 = 2131231206;
        public static final int textViewNg01 = 2131231207;
        public static final int textViewSendFtp1 = 2131231208;
        public static final int textViewSettings00 = 2131231209;
        public static final int textViewSettings01 = 2131231210;
        public static final int textViewSettings02 = 2131231211;
        public static final int textViewSettings03 = 2131231212;
        public static final int textViewSettings04 = 2131231213;
        public static final int textViewSettings05 = 2131231214;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_err = 2131427356;
        public static final int activity_input_hinban = 2131427357;
        public static final int activity_input_qty = 2131427358;
        public static final int activity_main = 2131427359;
        public static final int activity_mst_import = 2131427360;
        public static final int activity_ng = 2131427361;
        public static final int activity_ok = 2131427362;
        public static final int activity_print_label_screen_control = 2131427363;
        public static final int activity_re_send = 2131427364;
        public static final int activity_scan_hinban = 2131427365;
        public static final int activity_send_ftp = 2131427366;
        public static final int activity_settings = 2131427367;
        public static final int activity_zxing = 2131427368;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class style {
        public static final int Theme_PrintLabelV1Ftp = 2131821160;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;

        private xml() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int err_btn1 = 2131755048;
        public static final int err_tv1 = 2131755049;
        public static final int inpqty_bt1 = 2131755057;
        public static final int inpqty_bt2 = 2131755058;
        public static final int inpqty_tv1 = 2131755059;
        public static final int inputhinban_bt1 = 2131755060;
        public static final int inputhinban_bt2 = 2131755061;
        public static final int inputhinban_tv1 = 2131755062;
        public static final int menu_btn1 = 2131755101;
        public static final int menu_btn2 = 2131755102;
        public static final int menu_btn3 = 2131755103;
        public static final int menu_btn4 = 2131755104;
        public static final int menu_btn5 = 2131755105;
        public static final int menu_btn6 = 2131755106;
        public static final int menu_btn7 = 2131755107;
        public static final int ng_btn1 = 2131755170;
        public static final int ok_btn1 = 2131755171;
        public static final int resend_bt1 = 2131755177;
        public static final int resend_bt2 = 2131755178;
        public static final int scanhinban_bt1 = 2131755179;
        public static final int scanhinban_bt2 = 2131755180;
        public static final int scanhinban_bt3 = 2131755181;
        public static final int scanhinban_tv1 = 2131755182;
        public static final int sendftp_txt1 = 2131755187;
        public static final int settings_bt1 = 2131755188;
        public static final int settings_bt2 = 2131755189;
        public static final int settings_txt0 = 2131755190;
        public static final int settings_txt1 = 2131755191;
        public static final int settings_txt1hint = 2131755192;
        public static final int settings_txt2 = 2131755193;
        public static final int settings_txt2hint = 2131755194;
        public static final int settings_txt3 = 2131755195;
        public static final int settings_txt3hint = 2131755196;
        public static final int settings_txt4 = 2131755197;
        public static final int settings_txt4hint = 2131755198;
        public static final int settings_txt5 = 2131755199;
        public static final int settings_txt5hint = 2131755200;
        public static final int test_button = 2131755204;
        public static final int test_button2 = 2131755205;
        public static final int updatemst_txt1 = 2131755206;
        public static final int zxing_button1 = 2131755208;
        public static final int zxing_button2OFF = 2131755209;
        public static final int zxing_button2ON = 2131755210;

        private string() {
        }
    }
}
