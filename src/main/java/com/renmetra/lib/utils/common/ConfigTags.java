/*
 * Gathers the string keys, default texts, int ids and enums that the library uses to name entries
 * in its configuration, events, actions and responses. Every static field except the three OAuth
 * callback strings is final, and most are compile-time constants, which javac copies into each
 * class that reads them, so a changed value reaches those classes only after they are recompiled.
 * Four enums carry a value per constant: a boolean, a Locale language code, an animation resource
 * id from the generated R class, or an int. Two enums expose isContains, a case-sensitive scan of
 * constant names. Many strings share text with one another or with an enum name, as noted where
 * they are declared.
 */
package com.renmetra.lib.utils.common;

import com.renmetra.hbsolution.R;

import java.util.Locale;

/**
 * <p>
 * This is used for keep all the string values used by the library.
 * </p>
 */
public class ConfigTags {

    public static final String APP_DATA_DIRECTORY = "HB";

    /**
     * The leading dot makes this a hidden name by convention on Unix-like file systems, Android's
     * included.
     */
    public static final String APP_CACHE_DIRECTORY_NAME = ".cache";

    public static final String FILE_DIRECTORY_NAME = "Files";

    /**
     * Joined with CONFIG_FILE_BASE_PATH this gives "config/appconfig"; neither constant holds a
     * file extension.
     */
    public static final String APP_CONFIG_FILE_NAME = "appconfig";

    public static final String MERGE_CONFIG_FILE_NAME = "file_name";

    /**
     * Same text "data" as DATA_TAG, so the two names are interchangeable as keys;
     * DATA_FILE_BASE_PATH + DATA_FILE_NAME gives "data/data".
     */
    public static final String DATA_FILE_NAME = "data";
    /**
     * Default time out value to hide the splash screen.
     */
    public static final int DEFAULT_SPLASH_TIME_OUT_IN_SECONDS = 3;

    public static final String CUSTOM_THEME_NAME_KEY = "CUSTOM_THEME";

    /**
     * The trailing slash lets plain concatenation build a relative path, for example
     * CONFIG_FILE_BASE_PATH + MERGE_CONFIG_FILE_NAME gives "config/file_name".
     */
    public static final String CONFIG_FILE_BASE_PATH = "config/";

    public static final String DATA_FILE_BASE_PATH = "data/";

    public static final String SPLASH_SCREEN_XIB = "SPLASH_SCREEN_XIB";

    public static final String CONFIG_FILE_MERGE = "merge_config_file";

    public static final String GCM_NOTIFICATION_SCREEN_XIB = "GCM_SCREEN_XIB";

    public static final String NIB_NAME = "nibName";

    public static final String SPLASH_SCREEN_DURATION = "SPLASH_SCREEN_DURATION";

    public static final String APP_CONFIGURATIONS = "configurations";

    public static final String APP_PACKAGE_REPLACE = "_";

    public static final String BASE_URL_WEB_SERVICE = "base_url";

    public static final String NO_NETWORK_CONNECTION_MESSAGE = "NO_NETWORK_CONNECTION_MESSAGE";

    public static final String TABBAR_TYPE = "tabbar_type";

    public static final String TABBAR_TOP = "top";

    public static final String TABBAR_BOTTOM = "bottom";

    public static final String TABBAR_NIBS = "nibs";

    public static final String TABBAR_TITLES = "titles";

    public static final String TABBAR_NORMAL_IMAGE = "normal_images";

    public static final String TABBAR_HOVER_IMAGE = "hover_images";

    public static final String TITLE_BAR_TEXT_COLOR = "hbToolBarTitleColor";

    public static final String TITLE_BAR_BACKGROUND_COLOR = "hbToolBarBackgroundColor";

    public static final String TITLE_BAR_BACKGROUND_IMAGE = "hbToolBarBackgroundImage";

    public static final String POPUP_BACKGROUND_IMAGE = "hbPopOverBackgroundImage";

    public static final String TABBAR_BACKGROUND_IMAGE = "bar_image";

    public static final String TABS_CONTROLS_DEFAULT = "TABS_CONTROLS_DEFAULT";

    public static final String TABS_CONTROLS_SRC = "TABS_CONTROLS_SRC";

    public static final String TABS_CONTROLS_HOVER = "TABS_CONTROLS_HOVER";

    public static final String FRAGMENT_TYPE = "fragment_type";

    public static final String TABBAR_HIDE = "hideTabbar";

    public static final String TABBAR_CONFIG = "tabBar_config";

    public static final String TABBAR_BACKGROUND = "TABBAR_BACKGROUND";

    public static final String DEFAULT_PAGE = "default_page";

    public static final String SLIDE_PANEL_CONFIGURATION = "sidePannel_confiq";

    public static enum SLIDEPANEL {
        FULL_SCREEN_TOUCH_ENABLE, TOUCH_MARGIN, TOUCH_NONE
    }

    public static enum SLIDE_PANEL_ANIMATIONS {
        SCALE_ANIMATION, SLIDE_ANIMATION, ZOOM_ANIMATION
    }

    public static final String LEFT_SLIDE_PANEL = "leftPanel";

    public static final String RIGHT_SLIDE_PANEL = "rightPanel";

    public static final String CENTER_SLIDE_PANEL = "centerPanel";

    public static final String LEFT_PANEL_ANIMATION = "leftPanelAnimation";

    public static final String RIGHT_PANEL_ANIMATION = "rightPanelAnimation";

    public static final String SHOW_PROGRESSBAR = "SHOW_PROGRESSBAR";

    /**
     * Same string "title" as DIALOG_TITLE_KEY, so a map read under either name returns the same
     * entry.
     */
    public static final String VALIDATION_TITLE_TEXT = "title";

    /**
     * Same string "message" as DIALOG_MESSAGE_KEY and MESSAGE_TAG, so all three name one entry in
     * any map keyed by string.
     */
    public static final String VALIDATION_MESSAGE_TEXT = "message";

    public static final String EMPTY_PARAMS = "EMPTY_PARAMS";

    /**
     * This is the joint in MESSAGE_RESPONSE_TAG and SUCCESS_RESPONSE_TAG. Passed to String.split
     * it is a regular expression that matches any character, so "a.b".split(".") returns an empty
     * array. Splitting on it needs the dot quoted, for example with Pattern.quote.
     */
    public static final String CHILD_KEY_SEPERATOR = ".";

    public static enum SOURCE_TYPE {
        CURRENTPAGE, STATIC, SESSION, CURRENT_TIME_STAMP, DEVICE, DEVICE_TOKEN, RESPONSE, PREVIOUSPAGE
    }

    public static final String CONTROL_ID = "control_id";

    public static final String CONTROLS = "controls";

    public static final String ACTION_TYPE_KEY = "action_type";

    public static final String ADD_TO_STACK = "addtostack";

    public static final String CLEAR_ALL_STACK_ENTRY = "clearstack";

    public static final String CLEAR_ALL_STACK_ENTRY_UP_TO_LAYOUT_NAME = "clearupto";

    /**
     * ENABLE_OBJECT, HIGHLIGHTED_OBJECT and VISIBLE_OBJECT all hold "1". DISABLE_OBJECT,
     * FAILUER_RESPONSE_VALUE, NOT_HIGHLIGHTED_OBJECT and HIDE_OBJECT all hold "0". Equal strings
     * compare equal, so a check against one of them also accepts a value written for another. The
     * string "1" is not the name of BOOLEAN_VALUES._1, whose name carries the underscore.
     */
    public static final String ENABLE_OBJECT = "1";

    public static final String DISABLE_OBJECT = "0";

    public static final String FAILUER_RESPONSE_VALUE = "0";

    public static final String HIGHLIGHTED_OBJECT = "1";

    public static final String NOT_HIGHLIGHTED_OBJECT = "0";

    public static final String HIDE_OBJECT = "0";

    public static final String ANIMATION_ON_SCREEN = "animation_on_screen";

    public static final String VISIBLE_OBJECT = "1";

    public static final String VISIBILITY = "visibility";

    public static final String CACHE_ENABLE = "cache_enable";

    public static final String CACHE_LIFE = "cache_life";

    public static final String ANIMATION = "animation";

    public static final String ANIMATION_TYPE_KEY = "animation_type";

    public static enum ANIMATION_TYPE {
        HEIGHT, LEFT, RIGHT, FADE;
        /**
         * Scans values() in declaration order and stops at the first constant whose name() equals
         * the argument exactly. The match is case-sensitive and untrimmed: "LEFT" gives true,
         * while "left" and " LEFT" give false. A null argument gives false because
         * String.equals(null) is false; valueOf would throw on null or on an unknown name instead.
         */
        public static boolean isContains(String values) {
            boolean bool_val = false;
            for (ANIMATION_TYPE bool_value : values()) {
                if (bool_value.name().equals(values)) {
                    bool_val = true;
                    // The break ends the scan at the first hit; names are unique within an enum,
                    // so no later constant could match anyway.
                    break;
                }
            }
            return bool_val;
        }
    }

    public static final String DIALOG_MESSAGE = "dialog_message";

    public static final String WS_LOADING_DIALOG_MESSAGE = "WS_LOAD_DIALOG_MESSAGE";

    public static final String DIALOG_TITLE = "dialog_title";

    public static final String WS_LOADING_DIALOG_TITLE = "WS_LOAD_DIALOG_TITLE";

    public static final String DIALOG_ICON = "dialog_icon";

    public static final String WS_LOADING_DIALOG_ICON = "WS_LOAD_DIALOG_ICON";

    public static final String DIALOG_CANCELABLE = "dialog_cancelable";

    public static final String DIALOG_LAYOUT_RESOURCE = "dialog_layout";

    public static final String DIALOG_TITLE_KEY = "title";

    public static final String DIALOG_MESSAGE_KEY = "message";

    public static final String DIALOG_ICON_KEY = "icon";

    public static final String DIALOG_POSITIVE_BUTTON_TEXT_KEY = "positivebuttontext";

    public static final String DIALOG_NEGATIVE_BUTTON_TEXT_KEY = "negativebuttontext";

    public static final String DIALOG_POSITIVE_BUTTON_ID_KEY_TEXT = "btnDialogPositiveButton";

    public static final String DIALOG_NEGATIVE_BUTTON_ID_KEY_TEXT = "btnDialogNegativeButton";

    /**
     * This holds the same text as ALERT_NEGATIVE_BUTTON_NORMAL_IMAGE, and the next line holds the
     * same text as ALERT_NEGATIVE_BUTTON_HOVER_IMAGE. The hover form is the normal form with "_h"
     * appended, as with the positive pair.
     */
    public static final String DIALOG_NEGATIVE_BUTTON_NORMAL_IMAGE = "alert_negative_button_image";

    public static final String DIALOG_NEGATIVE_BUTTON_HOVER_IMAGE = "alert_negative_button_image_h";

    public static final String DIALOG_DISMISS_EVENT_KEY = "dismissDialogKey";

    /**
     * The nine int ids in this group (100, 101, 102, 200, 201, 203, 204, 205, 300) are pairwise
     * distinct, so a switch over them has no clashing case labels; adding one that reuses any of
     * these values would make two cases collide.
     */
    public static final int CHOOSE_IMAGE_INTENT_ID = 100;

    public static final int CHOOSE_AUDIO_INTENT_ID = 101;

    public static final int CHOOSE_VIDEO_INTENT_ID = 102;

    public static final int INSERT_CONTACT_INTENT_ID = 200;

    public static final int EDIT_CONTACT_INTENT_ID = 201;

    public static final int SHOW_CONTACT_INTENT_ID = 203;

    public static final int GOOGLE_PLUS_INTENT_ID = 205;

    public static final int PAYPAL_INTENT_ID = 300;

    /**
     * Declared after PAYPAL_INTENT_ID but valued between SHOW_CONTACT_INTENT_ID and
     * GOOGLE_PLUS_INTENT_ID, so source order does not follow numeric order.
     */
    public static final int START_BARCODE_SCANNER_INTENT_ID = 204;

    public static final String HB_CHECKED_IMAGE = "hbSelectedImg";

    public static final String HB_UNCHECKED_IMAGE = "hbUnselectedImg";

    public static final String CHOOSE_IMAGE_PICKER_DEFAULT_TITLE = "";

    public static final String CHOOSE_AUDIO_PICKER_DEFAULT_TITLE = "Choose Audio";

    public static final String CHOOSE_VIDEO_PICKER_DEFAULT_TITLE = "Choose Video";

    public static final String REQUIRED_LOCALIZATION = "REQUIRED_LOCALIZATION";

    /** This is used internally by the module **/
    public static enum CONDITION_OPERATORS {
        /**
         * IS_GREATER_THAN, LESS_THAN and NOTEQUALS also appear in VALIDATION_TYPE. The constants
         * of the two enums are unrelated values; only their name() strings match.
         */
        EQUALS, IS_GREATER_THAN, LESS_THAN, NOTEQUALS, IS_CONTAINS, IS_EMAIL_VALID, AGE_ABOVE, AGE_BELOW
    }

    /**
     * This is used for events. Like when a control is loaded the
     * {@code LOAD} event is triggered
     */
    public static enum CONTROL_EVENTS {
        /**
         * ordinal() follows this order, so inserting a constant ahead of others renumbers every
         * one after it. Anything that stores or compares ordinals rather than names would then see
         * different events.
         */
        LOAD, VIEW_WILL_APPEAR, VALUECHANGED, ON_ALERT_DISMISSED, ON_GCM_REGISTRED_SUCCESS, ON_GCM_REGISTRED_ERROR, DATASOURCE_LOADED, DATASOURCE_LOADED_ERROR, ACTIONSHEET_BUTTON_CLICKED, CLICK, DOUBLE_CLICK, BEGIN_EDITING, END_EDITING, LONG_PRESS, TABLEROWSWIPE, TABLE_SWIPE_DELETE, TABLE_SELECT_ROW, TABLE_SELECT_GROUP_ROW, TABLE_PULL_REFRESH, SWIPE, TABLE_LOAD_NEXT_PAGE, SET_DATA, PICKER_DONE, DEVICE_BACK_PRESS,
        LOCATION_SUCCESS, LOCATION_ERROR,
        PHONE_CONTACTS_LOADED, PHONE_CONTACT_SELECTED, PHONE_CONTACT_ADDED, PHONE_CONTACT_EDITED,
        SHARING_DONE, SEARCH_CANCELLED, TIME_COMPLETED, GRID_LOAD_NEXT_PAGE,
        PAYPAL_FAIL, PICKER_CANCEL, PAYPAL_SUCCESS,
        BARCODE_SUCCESS, BARCODE_FAIL,
        ON_CALENDAR_DATE_SELECTED,
        PUSH_NOTIFICATION_VIEW, PUSH_NOTIFICATION_CANCEL, APP_LAUNCHES_WITH_PUSH_NOTIFICATION,
        ON_PICTURE_TAKEN, RESET_PREVIEW,
        ON_LEFT_TO_RIGHT_SWIPED, ON_RIGHT_TO_LEFT_SWIPED, ON_UP_TO_DOWN_SWIPED, ON_DOWN_TO_UP_SWIPED,
        MARKER_WINDOW_CLICK, MARKER_DRAG, MARKER_CLICK
    }

    public static final String IS_ALERT_DISMISSED = "alertDismissed";

    public static final String NAME = "NAME";

    public static final String TEXT = "TEXT";

    public static final String IMAGE = "IMAGE";

    public static final String IMAGE_URL = "IMAGE_URL";

    public static final String URL = "URL";

    public static final String TITLE = "TITLE";

    public static final String COMPANY_NAME = "Company";

    public static final String CALL_TO = "CALL_TO";

    public static final String SEND_TO = "sendTo";

    public static final String SESSION_TYPE = "SESSION_TYPE";

    /**
     * SESSION_TYPE_PERMANENT and SESSION_TYPE_TEMPORARY reuse the same "1" and "0" text as the
     * object flags above.
     */
    public static final String SESSION_TYPE_PERMANENT = "1";

    public static final String SESSION_TYPE_TEMPORARY = "0";

    public static final String DESTINATION_CORDINATES = "destination_cords";

    public static final String SOURCE_CORDINATES = "source_cords";

    public static final String SOURCE_LAT = "source_latitude";

    public static final String SOURCE_LONG = "source_longitude";

    public static final String DESTINATION_LAT = "destination_latitude";

    public static final String DESTINATION_LONG = "destination_longitude";

    public static final String CURRENT_LOCATION_LATITUDE = "current_location_latitude";

    public static final String CURRENT_LOCATION_LONGITUDE = "current_location_longitude";

    public static final String MOBILE_NUMBER = "MOBILE_NUMBER";

    public static final String PUSH_NOTIFICATION_CONTROL_TEXT_ID = "PUSH_NOTIFICATION";

    public static final String PICKER_TYPE = "picker_type";

    /**
     * String.split reads its argument as a regular expression, where a lone "|" is an empty
     * alternation that matches at every position. So "a|b".split("|") yields "a", "|" and "b"
     * rather than "a" and "b". Splitting on this separator needs it quoted, for example with
     * Pattern.quote.
     */
    public static final String DATA_SEPERATOR = "|";

    public static final String CONTACT_CACHE_KEY = "contactcachekey";

    public static final String ADD_CONTACT_TO_DEVICE = "ADD_CONTACT";

    public static final String CONTACT_THUMB_IMAGE = "CONTACT_THUMB_IMAGE";

    public static final String CONTACT_IMAGE = "CONTACT_IMAGE";

    public static final String CONTACT_NAME = "full_name";

    public static final String CONTACT_ADDRESS_TYPE = "ADDRESS_TYPE";

    public static final String CONTACT_EMAIL = "CONTACT_EMAIL";

    public static final String FIRST_NAME = "FIRST_NAME";

    public static final String MIDDLE_NAME = "MIDDLE_NAME";

    public static final String LAST_NAME = "LAST_NAME";

    public static final String CONTACT_STREET = "CONTACT_STREET";

    public static final String CONTACT_ZIP_CODE = "CONTACT_ZIP_CODE";

    public static final String CONTACT_POSTAL_ADDRESS = "address_first";

    public static final String CONTACT_FREQUENT = "CONTACT_FREQUENT";

    public static final String DESCRIPTION = "DESCRIPTION";

    // email tags
    public static final String EMAIL_TO = "EMAIL_TO";

    public static final String EMAIL_FROM = "EMAIL_FROM";

    public static final String EMAIL_CC = "EMAIL_CC";

    public static final String EMAIL_BCC = "EMAIL_BCC";

    public static final String EMAIL_SUBJECT = "EMAIL_SUBJECT";

    public static final String EMAIL_BODY = "EMAIL_BODY";

    public static final String EMAIL_ATTACHMENTS = "ATTACHMENTS";

    public static final String EMAIL_FILE = "FILE";

    public static final String EMAIL_FILE_NAME = "FILE_NAME";

    public static final String EMAIL_MIME_TYPE = "MIME_TYPE";

    public static final String PAYPAL_CLIENT_ID = "PAYPAL_CLIENT_ID";

    public static final String PAYPAL_RECEIVER_EMAIL = "PAYPAL_RECEIVER_EMAIL";

    public static final String PAYPAL_AMOUNT = "AMOUNT";

    /**
     * Same "DESCRIPTION" text as the DESCRIPTION constant, so both read one entry.
     */
    public static final String PAYPAL_DESCRIPTION = "DESCRIPTION";

    public static final String PAYPAL_CURRENCY_CODE = "CURRENCY_CODE";

    public static final String PAYPAL_ENVIRONMENT = "PAYPAL_ENVIRONMENT";

    public static final String PAYPAL_DEFAULT_EMAIL_ID = "DEFAULT_EMAIL_ID";

    public static final String PAYPAL_DEFAULT_PHONE_NUMBER = "DEFAULT_PHONE_NUMBER";

    public static final String PAYPAL_CREDIT_CARD_OPTION_SHOW = "PAYPAL_CREDIT_CARD_OPTION_SHOW";

    /**
     * Same "payment_exec_status" text as
     * PAYMENT_EXEC_STATUS_PAYPAL_PROOF_OF_PAYMENT_ADAPTIVE_RESPONSE.
     */
    public static final String PAYPAL_EXECUTION_STATUS = "payment_exec_status";

    public static final String PAYPAL_SANDBOX_ENVIORNMENT = "PayPalEnvironmentSandbox";

    public static final String PAYPAL_LIVE_ENVIORNMENT = "PayPalEnvironmentLive";

    /**
     * Equal to CONTROL_EVENTS.PAYPAL_SUCCESS.name(), and PAYPAL_FAIL below equals
     * CONTROL_EVENTS.PAYPAL_FAIL.name(), so each string compares equal to the matching event name.
     */
    public static final String PAYPAL_SUCCESS = "PAYPAL_SUCCESS";

    public static final String PAYPAL_FAIL = "PAYPAL_FAIL";

    public static final String PAYPAL_STATUS_RETURNED = "PAYPAL_INIT_CALLABCK";

    public static final String TWITTER_CONSUMER_KEY = "OAUTH_CONSUMER_KEY";

    public static final String TWITTER_CONSUMER_SECRET_KEY = "OAUTH_CONSUMER_SECRET";

    // google plus tags
    public static final String GOOGLE_PLUS_URL = "google_plus_url";

    public static final String GOOGLE_PLUS_IMAGE_URL = "google_plus_image_url";

    public static final String GOOGLE_PLUS_PREFILL_TEXT = "google_plus_prefill_text";

    public static final String GOOGLE_PLUS_DEEPLINK_ID = "google_plus_deeplink_id";

    public static final String GOOGLE_PLUS_SHARE_IMAGE_TITLE = "google_plus_share_image_title";

    public static final String GOOGLE_PLUS_SHARE_VIEW_BUTTON_TEXT = "google_plus_share_view_button_text";

    // linked in tags

    public static final String LN_CONSUMER_KEY = "LN_OAUTH_CONSUMER_KEY";

    public static final String LN_CONSUMER_SECRET_KEY = "LN_OAUTH_CONSUMER_SECRET";

    public static final String LN_SCOPE_PARAMS = "SCOPE_PARAMS";

    /**
     * Five scope names joined by "+", which form-style URL decoding turns into spaces. If this
     * string is URL-encoded again, each "+" becomes %2B and arrives as a literal plus rather than
     * a separator.
     */
    public static final String LN_SCOPE_PARAMS_VALUE = "rw_nus+r_basicprofile+r_network+rw_groups+rw_company_admin";

    /**
     * Upper-case "VISIBILITY", so in a case-sensitive map it is a different key from the
     * VISIBILITY constant, whose value is "visibility".
     */
    public static final String LN_VISIBILITY = "VISIBILITY";

    /**
     * This field and the next two are the only non-final fields in the class, so any code can
     * reassign them at run time.
     */
    public static String OAUTH_CALLBACK_SCHEME = "x-oauthflow-linkedin";

    public static String OAUTH_CALLBACK_HOST = "127.0.0.1";

    /**
     * Built once, during class initialisation, by joining the scheme, "://" and the host as they
     * stand at that moment. A later assignment to either field leaves this URL unchanged. None of
     * the three is a constant expression, so callers read the current field value rather than an
     * inlined copy.
     */
    public static String OAUTH_CALLBACK_URL = OAUTH_CALLBACK_SCHEME + "://" + OAUTH_CALLBACK_HOST;

    // fb tags

    public static final String FB_APPLICATION_ID = "FB_APPLICATION_ID";

    /**
     * Equal to ACTION_TYPE.FB_LOGIN.name(), so the string and the enum name compare equal.
     */
    public static final String FB_LOGIN = "FB_LOGIN";

    public static final String FB_RESPONSE_ACTION = "fbResponseAction";

    // end of fb tags

    public static final String SMS_TEXT_KEY = "SMSText";

    /**
     * "maxlength", "minlength" and "isequals" equal the lower-case names of VALIDATION_TYPE's
     * MAXLENGTH, MINLENGTH and ISEQUALS; for example MAXLENGTH.name().toLowerCase(Locale.ROOT)
     * gives "maxlength".
     */
    public static final String MAX_LENGTH_VALIDATION_KEY = "maxlength";

    public static final String MIN_LENGTH_VALIDATION_KEY = "minlength";

    public static final String SELECT_All_OPTION_KEY = "isenableselectalloption";

    public static final String SELECT_All_OPTION_TITLE_KEY = "selectallptiontitlekey";

    /**
     * "isequal" and the next key "isequals" differ by one trailing letter and are distinct keys in
     * any exact-match lookup.
     */
    public static final String IS_EQAUL_VALIDATION_KEY = "isequal";

    public static final String IS_EQAULS_VALIDATION_KEY = "isequals";

    /**
     * "is_greater_than", "less_than", "age_above" and "age_below" are the lower-case names of the
     * CONDITION_OPERATORS constants IS_GREATER_THAN, LESS_THAN, AGE_ABOVE and AGE_BELOW.
     */
    public static final String IS_GREATER_VALIDATION_KEY = "is_greater_than";

    public static final String IS_LESS_THAN_KEY = "less_than";

    public static final String AGE_ABOVE = "age_above";

    public static final String AGE_BELOW = "age_below";

    public static final String SKIP_EMPTY_VALIDATION_CHECK = "skip_empty";

    public static final String SET_DATA_AS_A_RESPONSE = "setDataAsAResponse";

    /**
     * Lower-case, so it does not equal ACTION_TYPE.CHANGE_OBJECT_PROPERTIES.name() under a
     * case-sensitive comparison.
     */
    public static final String CHANGE_OBJECT_PROPERTIES = "change_object_properties";

    public static final String CONFIRM_ALERT = "confirm_alert";

    public static final String CONFIRM_POSITIVE_BUTTON_TEXT = "Yes";

    public static final String CONFIRM_NEGATIVE_BUTTON_TEXT = "No";

    public static final String ALERT_OK = "alert_ok";

    // alert dialog fonts and images
    public static final String ALERT_DIALOG_TITLE = "alert_title";

    public static final String ALERT_DIALOG_TYPE = "alert_dialog_type";

    public static final String ALERT_DIALOG_DATASOURCE = "alert_datasource";

    public static final String ALERT_DIALOG_LAYOUT_RESOURCE_NAME = "alert_dialog_layout";

    public static final String ALERT_DIALOG_TITLE_FONT_NAME = "alert_title_font_name";

    public static final String ALERT_DIALOG_TITLE_TEXT_COLOR = "alert_title_text_color";

    public static final String ALERT_DIALOG_MESSAGE = "alert_messages";

    public static final String ALERT_DIALOG_MESSAGE_SINGLE = "alert_message";

    public static final String ALERT_DIALOG_MESSAGE_TEXT_COLOR = "alert_message_text_color";

    public static final String ALERT_DIALOG_MESSAGE_FONT_NAME = "alert_message_font_name";

    public static final String ALERT_BITTONS = "alert_buttons";

    public static final String ALERT_DIALOG_BUTTON_TITLE = "alert_button_title";

    public static final String ALERT_BUTTON_TEXT_COLOR = "alert_button_text_color";

    public static final String ALERT_BUTTON_FONT_NAME = "alert_button_font_name";

    public static final String ALERT_DIALOG_ICON = "alert_icon";

    public static final String ALERT_BACKGROUND_IMAGE = "alert_background_image";

    public static final String ALERT_POSITIVE_BUTTON_NORMAL_IMAGE = "alert_button_image";

    public static final String ALERT_POSITIVE_BUTTON_HOVER_IMAGE = "alert_button_image_h";

    public static final String ALERT_NEGATIVE_BUTTON_NORMAL_IMAGE = "alert_negative_button_image";

    public static final String ALERT_NEGATIVE_BUTTON_HOVER_IMAGE = "alert_negative_button_image_h";

    public static final String ALERT_DIALOG_POSITIVE_BUTTON_TITLE = "alert_dialog_positive_button_title";

    public static final String ALERT_DIALOG_NEGATIVE_BUTTON_TITLE = "alert_dialog_negative_button_title";

    /**
     * This default, its neighbour and ALERT_DIALOG_DEFAULT_TITLE are fixed English literals, not
     * Android string resources, so a locale change does not alter them.
     */
    public static final String ALERT_DIALOG_POSITIVE_BUTTON_DEFAULT_TEXT = "OK";

    public static final String ALERT_DIALOG_NEGATIVE_BUTTON_DEFAULT_TEXT = "Cancel";

    public static final String TIME_OUT_DIALOG_DISMISS = "dialog_time_out";

    public static final String ALERT_DIALOG_DEFAULT_TITLE = "Alert";

    // WEB VIEW CONTROL KEYS
    public static final String EXTERNAL_WEBVIEW = "external";

    public static final String INTERNAL_WEBVIEW = "internal";

    /**
     * Same "URL" text as the URL constant.
     */
    public static final String WEBVIEW_URL = "URL";

    public static final String WEBVIEW_DISPLAY_TYPE = "OPEN_TYPE";

    public static final String RECEIVER_ID_CONTROL = "receiver_id";

    public static final String REDIRECT = "redirect";

    public static final String ALLOW_ON_REDIRECT_ON_SAME = "redirect_to_same";

    public static final String FINISH_ACTIVITY_ON_ERROR_DIALOG_CLICK = "finishapp";

    public static final String SETTINGS_RESPONSE_TAG = "settings";

    /**
     * Equals SETTINGS_RESPONSE_TAG + CHILD_KEY_SEPERATOR + MESSAGE_TAG, that is "settings" + "." +
     * "message"; the next constant pairs the same prefix with SUCCESS_TAG. The text is written
     * out, so changing one part does not update these two.
     */
    public static final String MESSAGE_RESPONSE_TAG = "settings.message";

    public static final String SUCCESS_RESPONSE_TAG = "settings.success";

    public static final String SUCCESS_TAG = "success";

    public static final String MESSAGE_TAG = "message";

    public static final String HTTP_RESPONSE_CODE_TAG = "http_status_code";

    public static final String DATA_TAG = "data";

    public static final String LIST = "list";

    public static final String LENGTH = "length";

    /**
     * Eighteen constants. For seventeen of them a THIRDPARTY_METHOD_ string below spells the same
     * name with the first "_" replaced by "::", for example GEOCODER_GET_LAT_LNG and
     * "GEOCODER::GET_LAT_LNG". FB_GET_FRIENDS_V1 has no such string, and the enum has no member
     * that performs the conversion.
     */
    public static enum THIRD_PARTY_METHOD {
        FB_GET_USER_DETAILS, FB_GET_FRIENDS, FB_GET_FRIENDS_V1, TW_GET_USER_DETAILS, TW_GET_FRIENDS, TW_GET_FOLLOWERS, TW_GET_TWEETS, TW_GET_TWEETS_HASH_TAG, 
        GP_GET_FRIENDS, GP_GET_USER_DETAILS, GP_GET_MOMENTS, GEOCODER_GET_LAT_LNG, GEOCODER_GET_ADDRESS, LN_LOGIN, LN_SHARE_TEXT, LN_SHARE_LINK, LN_GET_PROFILE, LN_CONNECTIONS 
    }

    /**
     * Prefix and operation are separated by "::". String.split("::") on one of these gives two
     * parts, such as "TW" and "GET_TWEETS_HASH_TAG", because ':' has no special meaning in a
     * regular expression.
     */
    public static final String THIRDPARTY_METHOD_FB_GET_USER_DETAILS = "FB::GET_USER_DETAILS";

    public static final String THIRDPARTY_METHOD_GEOCODER_GET_LAT_LONG = "GEOCODER::GET_LAT_LNG";

    public static final String THIRDPARTY_METHOD_GEOCODER_GET_ADDRESS = "GEOCODER::GET_ADDRESS";

    public static final String THIRDPARTY_METHOD_FB_GET_FRIENDS = "FB::GET_FRIENDS";

    public static final String THIRDPARTY_METHOD_GP_GET_FRIENDS = "GP::GET_FRIENDS";

    public static final String THIRDPARTY_METHOD_GP_GET_MOMENTS = "GP::GET_MOMENTS";

    public static final String THIRDPARTY_METHOD_GP_GET_USER_DETAILS = "GP::GET_USER_DETAILS";

    public static final String THIRDPARTY_METHOD_TW_GET_USER_DETAILS = "TW::GET_USER_DETAILS";

    public static final String THIRDPARTY_METHOD_TW_GET_FRIENDS = "TW::GET_FRIENDS";

    public static final String THIRDPARTY_METHOD_TW_GET_FOLLOWERS = "TW::GET_FOLLOWERS";

    public static final String THIRDPARTY_METHOD_TW_GET_TWEETS = "TW::GET_TWEETS";

    public static final String THIRDPARTY_METHOD_TW_GET_TWEETS_HASH_TAG = "TW::GET_TWEETS_HASH_TAG";

    public static final String THIRDPARTY_METHOD_LN_LOGIN = "LN::LOGIN";

    public static final String THIRDPARTY_METHOD_LN_SHARETEXT = "LN::SHARE_TEXT";

    public static final String THIRDPARTY_METHOD_LN_SHARELINK = "LN::SHARE_LINK";

    public static final String THIRDPARTY_METHOD_LN_GETPROFILE = "LN::GET_PROFILE";

    public static final String THIRDPARTY_METHOD_LN_CONNECTIONS = "LN::CONNECTIONS";

    /**
     * The entries cover bare media types, the same types behind a "content-type: " prefix, and
     * variants with "; charset=utf-8", all in lower case. An exact equals check matches only these
     * spellings, so "application/json;charset=utf-8" without the space, or "Application/JSON", is
     * not found.
     */
    public static final String[] LIST_OF_JSON_TYPE_CONTENT = { "text/html", "application/json",
            "content-type: application/json", "content-type: text/html", "content-type: application/json; charset=utf-8",
            "application/json; charset=utf-8" };

    /**
     * With ACTION_TYPE.valueOf, a name must match a constant exactly, including case; an unknown
     * name throws IllegalArgumentException and null throws NullPointerException. Of the like-named
     * string constants, only "FB_LOGIN" matches directly. "redirect", "barcode" and
     * "change_object_properties" are lower-case and match only after case folding.
     */
    public static enum ACTION_TYPE {
        APPLY_SCREEN_LOCK, GCM_REGISTRATION, RELEASE_SCREEN_LOCK, WSCALL, SAVE_SESSION, SAVE_SESSION_TEMPORARILY,
        GETDATAFROMDB, SET_SESSION_VALUES, REDIRECT, CHANGE_LANGUAGE, BACK, FINISH, SHOWACTIONSHEET, CHANGE_OBJECT_PROPERTIES, CHANGE_TABLE_PROPERTIES, SHOW_ALERT, DISMISS_ALERT, START_VIDEO_PLAYER, APPLY_THEME, SET_RESPONSE_DATA, CALL, SMS, EMAIL, OPEN_URL, MAP_REDIRECT, REMOVE_SESSION, SHOWIMAGEPICKER, SHOW_PICKER_VIEW, GET_CONTACTS, SHOW_CONTACTS, EDIT_CONTACT, ADD_CONTACT, START_LOCATION, STOP_LOCATION, FACEBOOK, TWITTER, FB_POST_MESSAGE, FB_POST_DESCRIPTION_LINK_IMAGEURL, FB_POST_IMAGE_MESSAGE, FB_LOGIN, FB_DIALOG_MESSAGE, FB_SEND_REQUESTS_TO_FRIENDS_WITH_MESSAGE, TW_STATUS_UPDATE,
        TW_SHARE_IMAGE, GOOGLE_PLUS, PAYPAL, BARCODE, SHOW_LEFT_PANEL, SHOW_RIGHT_PANEL, CLOSE_LEFT_PANEL, CLOSE_RIGHT_PANEL, TOGGLE_LEFT_PANEL, TOGGLE_RIGHT_PANEL, DISABLE_LEFT_PANEL, DISABLE_RIGHT_PANEL, ENABLE_RIGHT_PANEL, ENABLE_LEFT_PANEL, DISABLE_SLIDE_PANEL, ENABLE_SLIDE_PANEL, SET_NOTIFICATION_DATA_KEYS, RESET_DATE_TIME, LINKEDIN
    };

    /**
     * Three constants, but only ALL and NONE have string counterparts below. Those strings are
     * lower-case and carry a "satisfy" prefix ("satisfyall"), so they do not equal ALL.name() or
     * NONE.name().
     */
    public static enum SATISFY {
        ALL, NONE, ANY
    }

    public static final String SATISFY_KEY = "satisfy";

    public static final String SATISFY_ALL = "satisfyall";

    public static final String SATISFY_NONE = "satisfynone";

    public static final String VALUE = "value";

    public static final String OPERATOR = "operator";

    public static final String OPERAND_FIRST = "op1";

    public static final String OPERAND_SECOND = "op2";

    /**
     * Passed as a pattern to String.split, "+" throws PatternSyntaxException because it is a
     * quantifier with nothing to repeat, while "-" is matched literally.
     */
    public static final String PLUS_OPERATOR = "+";

    public static final String MINUS_OPERATOR = "-";

    public static final String LINK_CAPTION = "LINK_CAPTION";

    public static final String THIRD_PARTY_DATA_SOURCE_TYPE = "ds_type";

    /**
     * Same "source_type" text as DATA_SOURCE_TYPE.
     */
    public static final String SOURCE_TYPE_KEY = "source_type";

    public static final String SOURCE_VALUE = "source_value";

    public static final String SOURCE_ID_CONTROL = "source_id";

    public static final String CASES = "cases";

    public static final String CONDITIONS = "conditions";

    public static final String ACTIONS = "actions";

    /**
     * Same "type" text as TYPE_OF_DATA_SOURCE.
     */
    public static final String METHOD_TYPE = "type";

    public static final String METHOD_OF_DATA_SOURCE = "method";

    public static final String WEBSERVICE_URL_OF_DATA_SOURCE = "webservice_url";

    public static final String CONTENT_URI_PREFIX = "content://";

    public static final String TABLE_NAME_OF_DATA_SOURCE = "tableName";

    /**
     * ADD, DELETE, UPDATE and SELECT also appear in DATA_SOURCES_TYPE, but as unrelated constants.
     * A conversion has to go by name() and valueOf, and GETDATA has no partner in the other enum.
     */
    public static enum DATABASE_TRANS_TYPE {
        ADD, DELETE, UPDATE, SELECT, GETDATA
    }

    public static final String TYPE_OF_DATA_SOURCE = "type";

    public static final String PARAM_NAME_TYPE = "param_name";

    public static final String SEPERATE_WEBSERVICE_URL_OF_DATA_SOURCE = "full_webservice_url";

    public static final String DATA_SOURCE_KEY = "datasource";

    public static final String DATA_SOURCES = "data_sources";

    public static final String DATA_SOURCE_ID = "data_source_id";

    /**
     * Same "parameter" text as PARAMETER.
     */
    public static final String DATA_SOURCE_PARAMETERS = "parameter";

    public static final String DATA_SOURCE_RESPONSE_PARAMETERS = "responseparameters";

    public static final String DATA_SOURCE_VALIDATION = "validation";

    public static final String PARAMETER = "parameter";

    public static final String DATA_SOURCE_TYPE = "source_type";

    /**
     * "static" is the lower-case name of SOURCE_TYPE.STATIC.
     */
    public static final String STAIC_DATSOURCE = "static";

    public static final String ADD_TO_DATASOURCE = "add_to_datasource";

    public static final String CLIENT_RESPONSE_STATUS = "client";

    public static final String EVENTS = "events";

    public static final String ON_BEGIN_EDIT = "onbeginedit";

    public static final String ON_END_EDIT = "onendedit";

    public static final String DATA_SOURCE_SOURCE = "source";

    public static final String KEY = "key";

    public static final String COUNT_RESPONSE_LIST_DATA = "count";

    public static enum DATA_SOURCES_TYPE {
        FETCH_DATA, FETCH, SUBMIT, THIRDPARTY, SELECT, ADD, UPDATE, DELETE, QUERY
    }

    public static enum FragmentState {
        LOAD_STATE, PAUSE, RESUME
    }

    public static final String EVENT_INVOKED_FROM_CONTROL_ID = "event_invoked_view";

    /**
     * In String.contains or indexOf both braces are plain characters. In a regular expression an
     * unquoted "{" starts a repetition count, so "a{b".replaceAll("{", "") throws
     * PatternSyntaxException, while a lone "}" is read literally.
     */
    public static final String FORMAT_START_BRACKATE = "{";

    public static final String FORMAT_END_BRACKATE = "}";

    public static final String IS_FROM_GCM_ACTION = "isFromGCMAction";

    public static final String IS_CONTACT_SELECTED = "contactSelected";

    public static final String IS_LOCATION_RESULT_RECEIVED = "locationresultreceived";

    public static final String IS_DATASOURCE_LOADED = "datasourceloaded";

    public static final String IS_CONTACT_ADDED = "contactAdded";

    public static final String IS_CONTACT_EDITED = "contactEdited";

    public static final String SET_SELECTED_GALLERY_ITEM = "selected_gallery_grid_item";

    public static final String SET_SELECTED_GALLERY_ITEM_POSITION = "selected_gallery_grid_item_position";

    public static final String UPDATE_NOTIFICATION_ON_SINGLE_NOTIFICATION = "UPDATE_EXISTING_GCM_NOTIFICATION";

    public static final String IS_SINGLE_NOTIFICATION_UPDATE = "IS_SINGLE_NOTIFICATION_UPDATE";

    public static final String IS_SEARCH_CANCALLED = "searchcancel";

    public static final String NOTIFICATION_BAR_VIEW = "NOTIFICATION_VIEW";

    public static final String NOTIFICATION_BAR_VIEW_CLICKED = "layoutName_on_notification_clicked";

    public static final String DEFAULT_NOTIFICATION_MESSAGE_STRING_ID = "push_default_messsage";

    public static final String PUSH_NOTIFICATION_MESSAGE_TEXT = "msg_text";

    public static final String PUSH_NOTIFICATION_NOTIFICATION_ID = "push_notification_id";

    public static final String GCM_REGISRATION_CALLED = "gcm_registration_called";

    public static final String PUSH_NOTIFICATION_GCM_PROJECT_ID = "GCM_PROJECT_ID";

    public static final String GCM_MESSAGE_ROOT_TAG = "aps";

    public static final String PUSH_NOTIFICATION_REGISTRATION_ID_SESSION = "gcm_registration_id";

    public static final String PUSH_NOTIFICATION_CONFIG_FILE = "PushNotification";

    public static final String SMALL_ICON_RESOURCE = "SMALL_ICON_RESOURCE";

    public static final String LARGE_ICON_RESOURCE = "LARGE_ICON_RESOURCE";

    public static final String LAYOUT_FOR_IDENTIFIER = "layout";

    /**
     * Same "layout" text as LAYOUT_FOR_IDENTIFIER.
     */
    public static final String FRAGMENT_LAYOUT = "layout";

    public static final String FRAGMENT_TAB_HOST_ID_KEY_TEXT = "tabBar";

    public static final String SEARCH_EDITTEXT_ID_KET_TEXT = "txtSearch";

    public static final String SEARCH_BUTTON_ID_KET_TEXT = "btnSearch";

    public static final String SEARCH_BY_BUTTON_ID_KET_TEXT = "btnSearchBy";

    public static final String DEVICE_BACK_BUTTON = "btnDeviceBack";

    public static final String DEVICE_BACK_BUTTON_ID_KEY = "deviceBackButton";

    /**
     * FRAGMENT_TAB_HOST_ID_KEY_TEXT, this constant and TAB_BAR all hold "tabBar", so they name the
     * same key.
     */
    public static final String FRAGMENT_TAB_BAR_ID_KEY_TEXT = "tabBar";

    public static final String TAB_FRAGMENT = "tab_fragment";

    public static final String TAB_BAR = "tabBar";

    public static final String ENVIRONMENT_PAYPAL_CLIENT_RESPONSE = "environment";

    public static final String ADAPTIVE_PAYMENT_PAYPAL_PROOF_OF_PAYMENT_RESPONSE = "adaptive_payment";

    public static final String TIMESTAMP_PAYPAL_PROOF_OF_PAYMENT_ADAPTIVE_RESPONSE = "timestamp";

    public static final String APP_ID_PAYPAL_PROOF_OF_PAYMENT_ADAPTIVE_RESPONSE = "app_id";

    public static final String PAY_KEY_PAYPAL_PROOF_OF_PAYMENT_ADAPTIVE_RESPONSE = "pay_key";

    public static final String PAYMENT_EXEC_STATUS_PAYPAL_PROOF_OF_PAYMENT_ADAPTIVE_RESPONSE = "payment_exec_status";

    public static final String AMOUNT_PAYPAL_PAYMENT_RESPONSE = "amount";

    public static final String CURRENCY_CODE_PAYPAL_PAYMENT_RESPONSE = "currency_code";

    public static final String SHORT_DESCRPTION_PAYPAL_PAYMENT_RESPONSE = "short_description";

    public static final String PLATFORM_PAYPAL_CLIENT_RESPONSE = "platform";

    public static final String PRODUCT_NAME_PAYPAL_CLIENT_RESPONSE = "product_name";

    public static final String PAYPAL_SDK_VERSION_PAYPAL_CLIENT_RESPONSE = "paypal_sdk_version";

    /**
     * The names are the HTTP method tokens themselves, so name() yields "GET" or "POST" directly.
     */
    public enum SERVICE_METHOD {
        GET, POST
    }

    public static enum HBVIEWPAGER_ANIMATIONS {
        CUBE_OUT, FLIP_HORIZONTAL, FLIP_VERTICAL, ZOOM_IN, ZOOM_OUT, ROTATE_UP, ROTATE_DOWN, ACCORDION, BACKGROUND_TO_FOREGROUND, FOREGROUND_TO_BACKGROUND, DEPTH_PAGE, FLOW, SLIDE_OVER, TABLET
    }

    public static final String TAB_INDEX = "tabIndex";

    /**
     * The Android resource namespace prefix; appending an application package name gives the XML
     * namespace for that package's custom attributes.
     */
    public static final String NAMESPACE = "http://schemas.android.com/apk/res/";

    public static final String DEFAULT_INDEX_KEY_VALUE = "default_index";

    public static final String DEFAULT_KEY_VALUE = "default_key";

    public static final String CONTROL_ID_KEY_VALUE = "controlkey";

    // list section tags
    public static final String SET_SECTION_HEADER_KEY = "sectionkey";

    /**
     * Twenty-seven characters: "#" at index 0, then "A" to "Z" at indexes 1 to 26. An upper-case
     * letter c therefore sits at index c - 'A' + 1, for example 'C' at 3, and indexOf returns -1
     * for a lower-case letter or a digit.
     */
    public static final String SECTION_KEY_INDEX_CHARS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    // map constants
    public static final String MAP_DIRECTION = "map_direction";

    public static final String MAP_TYPE = "map_type";

    public static final String NORMAL_MAP = "simple_map";

    public static final String MAP_LOCATION_TITLE = "locationtitle";

    public final static String CURRENT_LOCATION = "currentlocation";

    // third party response title.
    public static final String TITLE_RESPONSE_KEY = "TITLE_RESPONSE_KEY";

    public static final String SUB_TEXT_RESPONSE = "SUB_TEXT_RESPONSE_KEY";

    public static final String MESSAGE_RESPONSE_KEY = "MESSAGE_RESPONSE_KEY";

    public static final String TICKER_RESPONSE_KEY = "TICKER_TEXT_RESPONSE_KEY";

    // tab bar named tags
    public static final String ACTIVITY_TYPE = "activity_type";

    public static final String ACTIVITY_TAB = "activity_tab";

    public static final String ACTIVITY_VIDEO = "activity_video";

    public static final String ACTIVITY_NORMAL = "activity_normal";

    public static final String DEFAULT_VIDEO_LAYOUT = "videoview_default_layout";

    public static final String BARCODE = "barcode";

    public static final String BARCODE_IMAGE_ID = "BarCodeImageId";

    public static final String BARCODE_TEXT_ID = "BarCodeTextId";

    /**
     * Mixed-case names, unlike the other enums, so valueOf needs "ImagePicker" exactly.
     */
    public static enum HBPickerType {
        ImagePicker, AudioPicker, VideoPicker, ItemPicker
    }

    /**
     * Equal to CONTROL_EVENTS.PICKER_DONE.name(), and the next constant equals
     * CONTROL_EVENTS.PICKER_CANCEL.name().
     */
    public static final String PICKER_DONE = "PICKER_DONE";

    public static final String PICKER_CANCEL = "PICKER_CANCEL";

    /**
     * Each of the seventeen constants carries a boolean. LIKE, YES, TRUE, FAVOURITE, AYE,
     * FAVORITE, ACTIVATE and _1 carry true; the other nine carry false. The last two start with
     * "_" because a Java identifier cannot begin with a digit, so their names are "_1" and "_0",
     * and neither valueOf("1") nor isContains("1") finds them.
     */
    public static enum BOOLEAN_VALUES {
        LIKE(true), DISLIKE(false), UNLIKE(false), YES(true), NO(false), TRUE(true), FALSE(false), FAVOURITE(true), UNFAVOURITE(false), AYE(true), NAW(false), FAVORITE(
                true), UNFAVORITE(false), ACTIVATE(true), INACTIVE(false), _1(true), _0(false);
        /**
         * Written only by the constructor; getBoolValue returns it as stored, so
         * YES.getBoolValue() is true and NAW.getBoolValue() is false.
         */
        private final boolean isToggleOnOff;

        private BOOLEAN_VALUES(final boolean isPositive) {
            isToggleOnOff = isPositive;
        }

        public boolean getBoolValue() {
            return this.isToggleOnOff;
        }

        /**
         * Uses the same case-sensitive scan as ANIMATION_TYPE.isContains. "YES" matches, but
         * "yes", "Yes" and null give false, while "true".toUpperCase() gives "TRUE", which
         * matches. It reports only whether the name exists; the boolean itself comes from
         * valueOf(name).getBoolValue().
         */
        public static boolean isContains(String values) {
            boolean bool_val = false;
            for (BOOLEAN_VALUES bool_value : BOOLEAN_VALUES.values()) {
                if (bool_value.name().equals(values)) {
                    bool_val = true;
                    break;
                }
            }
            return bool_val;
        }
    }

    /**
     * The same text that Boolean.toString produces; Boolean.parseBoolean also accepts these in any
     * case.
     */
    public static final String BOOLEAN_TRUE = "true";

    public static final String BOOLEAN_FALSE = "false";

    public static enum DEVICE_DETAIL {
        DEVICE_TYPE,
        UDID, DEVICE_VERSION,
        DEVICE_VERSION_NAME,
        DEVICE_MANUFACTURE,
        MANUFACTURE, IPHONE_TYPE,
        BRAND, CONTACT_ID, DEVICE_IP_ADDRESS_IPV4, DEVICE_IP_ADDRESS_IPV6, DEVICE_MAC_ADDRESS
    }

    public static enum PROPERTY_TYPE {
        PERFORM_CLICK, TOGGLE_VISIBILITY, HIDDEN, TEXT_COLOR, VALUE, HIGHLIGHTED, BG_COLOR, DISABLED, TAB_CONTROLS_CHANGES, FONT, MAP_TYPE, MAP_ALLOWS_ZOOMING, HBDATA, SORT, SHOW_BADGE, HIDE_BADGE, SET_BADGE_TEXT, DELETE, MAXDATE, RELOAD_DATA, SELECTED, CHANGEROOTVIEWCONTROLLER, TABINDEX, BACKGROUND, BOUNDS, RELOAD_VIEW, SINGLEROW, POPTOCONTROLLER, FRAME, TABLE, REMOVESUBVIEW, ADDSUBVIEW, SELECT_ROW, RESET_CAMERA_PREVIEW, STOP_CAMERA_PREVIEW, VIEWPAGER_NEXT, VIEWPAGER_PREVIOUS, HIDE_MARKER_WINDOW, STREET_VIEW, ADD_MARKER, REMOVE_MARKER, MARKER_LATITUDE, MARKER_LONGITITUDE, MARKER_IMAGE, MARKER_TITLE, MARKER_DESCRIPTION, SELECT_ALL, UN_SELECT_ALL, SET_SELECTED_ITEMS
    }

    public static enum VALIDATION_TYPE {
        EMAIL, MINLENGTH, MAXLENGTH, ISEQUALS, MINYEAR, ALPHA_NUMERIC, STARTSWITH, IS_GREATER_THAN, LESS_THAN, NOTEQUALS
    }

    public static final String RESPONSE_PARAMETERS_SESSION = "session";

    /**
     * Lower-case, so it equals CONTROL_EVENTS.LOAD.name() only under equalsIgnoreCase; CLICK_EVENT
     * below relates to CONTROL_EVENTS.CLICK the same way.
     */
    public static final String LOAD_EVENT = "load";

    public static final String CLICK_EVENT = "click";

    public static final String SPINNER_SELECTED_ITEM = "selected_item";

    public static final String SPINNER_SELECTED_MULTIPLE_ITEM = "selected_multiple_item";

    public static final String SPINNER_DISPLAY_LIST = "display_list";

    /**
     * Each constant stores the language code Locale reports: EN gives "en", DE gives "de" and
     * FRENCH gives "fr". The name and the stored code differ, so FRENCH.name() is "FRENCH" while
     * getLangugeCode() returns "fr", and valueOf("FR") throws IllegalArgumentException.
     */
    public static enum LANGUAGES {
        EN(Locale.ENGLISH.getLanguage()), DE(Locale.GERMAN.getLanguage()), FRENCH(Locale.FRENCH.getLanguage());
        private final String languageCode;

        private LANGUAGES(final String langCode) {
            languageCode = langCode;
        }

        public String getLangugeCode() {
            return this.languageCode;
        }
    }

    /**
     * Each constant holds an id from the generated R.anim class, read through getResourceId. NONE
     * holds 0, which Android never assigns as a resource id, so that id sets NONE apart from the
     * rest. PUSH_LEFT_IN_RAIL and SLIDE_LEFT_TO_RIGHT_IN both hold R.anim.push_left_in, so an id
     * does not identify a single constant, and a search from id to constant returns whichever
     * comes first in values().
     */
    public enum LISTVIEW_ANIMATION {
        NONE(0), PUSH_LEFT_IN_RAIL(R.anim.push_left_in), PUSH_UP_IN(R.anim.push_up_in), SHAKE(R.anim.shake), GROW_LEFT(
                R.anim.grow_left), GROW_MIDDLE(R.anim.grow_middle), GROW_FROM_BOTTOM(R.anim.grow_from_bottom), GROW_FROM_BOTTOMLEFT_TO_TOPRIGHT(
                R.anim.grow_from_bottomleft_to_topright), GROW_FROM_BOTTOMRIGHT_TO_TOPLEFT(R.anim.grow_from_bottomright_to_topleft), FALL_FROM_LEFT_SIDE_SIGNAL(
                R.anim.hyperspace_in), FLIP_ANIM_TO_MIDDLE(R.anim.flip_anim_to_middle), GROW_FROM_TOP(R.anim.grow_from_top), FADE_IN(R.anim.fade_in), PUMP_BOTTOM(
                R.anim.pump_bottom), PUMP_TOP(R.anim.pump_top), SLIDE_IN_FALL_FROM_TOP(R.anim.slide_in_from_top), SLIDE_IN_FROM_BOTTOM_TO_TOP(R.anim.slide_in_from_bottom), WAVE_SCALE(
                R.anim.wave_scale), ZOOM_ENTER(R.anim.zoom_enter), HYPERSPACE_OUT(R.anim.hyperspace_out), FADE_OUT(R.anim.fade_out), SLIDE_LEFT_TO_RIGHT_OUT(R.anim.push_left_out), SLIDE_RIGHT_TO_LEFT_IN(R.anim.push_right_in), SLIDE_LEFT_TO_RIGHT_IN(
                R.anim.push_left_in), SLIDE_RIGHT_TO_LEFT_OUT(R.anim.push_right_out);

        private final int resourceId;

        public int getResourceId() {
            return resourceId;
        }

        /**
         * Enum constructors are implicitly private, so only the constants listed above can supply
         * an id.
         */
        LISTVIEW_ANIMATION(int animationResourceId) {
            resourceId = animationResourceId;
        }
    }

    /**
     * The stored int runs one above ordinal(): HOME.getaddressType() is 1 while HOME.ordinal() is
     * 0, so the two cannot stand in for each other.
     */
    public static enum ADDRESS_TYPE {
        HOME(1), WORK(2), OTHER(3);
        private final int addressType;

        private ADDRESS_TYPE(final int addressType) {
            this.addressType = addressType;
        }

        public int getaddressType() {
            return this.addressType;
        }
    }
}
