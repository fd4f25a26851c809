/*
 * Holds 1401 named int constants that label views and view options, and that callers use as view
 * ids. The first value is 2131296256, and each field after it is one higher, in declaration order,
 * so the last is 2131297656. The fields are declared in Java string order of their names, and the
 * numbers follow that order rather than any grouping by screen or feature. The class has no state
 * or behaviour: it cannot be instantiated or subclassed, and its fields are read directly as
 * static constants.
 */
package app.res.ids;

/**
 * The class is final and has only static constant fields, so it exists only as a namespace. Every
 * field is a compile-time constant, so a class that reads one copies the number into its own
 * bytecode when it is compiled. If a value here changes, any class compiled against the old value
 * keeps that old number until it is recompiled too.
 */
public final class ViewIds {
    /**
     * The private constructor, together with final on the class, stops anyone creating or
     * extending an instance. Such an instance would carry nothing, because all members are static.
     */
    private ViewIds() {
    }

    /**
     * Sets the base of the sequence. A field's value is 2131296256 plus its 0-based position in
     * the declaration order, so ALT at position 0 gets 2131296256 exactly. Because the values are
     * constant expressions and all distinct, any of them can serve as a case label in a switch,
     * and mixing several in one switch causes no duplicate-label error.
     */
    public static final int ALT = 2131296256;

    /**
     * Position 1, so 2131296256 + 1 = 2131296257. A new constant inserted by name order before
     * this point would force every later value to shift by one to keep the run unbroken.
     */
    public static final int BOTTOM_END = 2131296257;

    public static final int BOTTOM_START = 2131296258;

    /**
     * Sorts after BOTTOM_START because ordering is by character code. 'a' comes after every
     * uppercase letter, so BaseQuickAdapter... follows BOTTOM_... even though a case-insensitive
     * sort would put it first.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296259;

    public static final int BaseQuickAdapter_dragging_support = 2131296260;

    public static final int BaseQuickAdapter_swiping_support = 2131296261;

    public static final int BaseQuickAdapter_viewholder_support = 2131296262;

    /**
     * The uppercase-led names run from ALT (2131296256) to WeChatLayout (2131296280), which makes
     * 25 constants before any lowercase-led name.
     */
    public static final int CTRL = 2131296263;

    public static final int FUNCTION = 2131296264;

    public static final int FixedBehind = 2131296265;

    public static final int FixedFront = 2131296266;

    public static final int META = 2131296267;

    public static final int MatchLayout = 2131296268;

    public static final int NO_DEBUG = 2131296269;

    public static final int SHIFT = 2131296270;

    public static final int SHOW_ALL = 2131296271;

    public static final int SHOW_PATH = 2131296272;

    public static final int SHOW_PROGRESS = 2131296273;

    public static final int SYM = 2131296274;

    /**
     * Scale (2131296275) and the lowercase scale further down (2131297246) are separate fields
     * with separate values, because Java identifiers are case-sensitive. Reading one where the
     * other was meant compiles without complaint and produces a different number.
     */
    public static final int Scale = 2131296275;

    public static final int SellerRemark = 2131296276;

    public static final int TOP_END = 2131296277;

    public static final int TOP_START = 2131296278;

    public static final int Translate = 2131296279;

    /**
     * The last uppercase-led name has value 2131296280. The next field, aboutImage, takes
     * 2131296281, so the sequence carries on without a gap across the case boundary.
     */
    public static final int WeChatLayout = 2131296280;

    /**
     * The first lowercase-led name, at position 25: 2131296256 + 25 = 2131296281. From here to the
     * end, every name starts with a lowercase letter.
     */
    public static final int aboutImage = 2131296281;

    public static final int aboutLayout = 2131296282;

    public static final int accelerate = 2131296283;

    public static final int accessibility_action_clickable_span = 2131296284;

    /**
     * Starts a run of 32 constants with suffixes 0 through 31, valued 2131296285 through
     * 2131296316 with no gap. Within the run, the order is by string, not by number, so the suffix
     * does not equal the offset from the start of the run.
     */
    public static final int accessibility_custom_action_0 = 2131296285;

    public static final int accessibility_custom_action_1 = 2131296286;

    /**
     * Suffix 10 directly follows suffix 1 because "10" sorts before "2" as text. Its value is
     * 2131296287, only two above suffix 0, not ten.
     */
    public static final int accessibility_custom_action_10 = 2131296287;

    public static final int accessibility_custom_action_11 = 2131296288;

    public static final int accessibility_custom_action_12 = 2131296289;

    public static final int accessibility_custom_action_13 = 2131296290;

    public static final int accessibility_custom_action_14 = 2131296291;

    public static final int accessibility_custom_action_15 = 2131296292;

    public static final int accessibility_custom_action_16 = 2131296293;

    public static final int accessibility_custom_action_17 = 2131296294;

    public static final int accessibility_custom_action_18 = 2131296295;

    public static final int accessibility_custom_action_19 = 2131296296;

    /**
     * Worked example of the string ordering: suffix 2 comes after suffixes 10 through 19, at
     * position 41, so its value is 2131296256 + 41 = 2131296297. Code that computes these ids by
     * adding the suffix to the value of suffix 0 would get the wrong field.
     */
    public static final int accessibility_custom_action_2 = 2131296297;

    public static final int accessibility_custom_action_20 = 2131296298;

    public static final int accessibility_custom_action_21 = 2131296299;

    public static final int accessibility_custom_action_22 = 2131296300;

    public static final int accessibility_custom_action_23 = 2131296301;

    public static final int accessibility_custom_action_24 = 2131296302;

    public static final int accessibility_custom_action_25 = 2131296303;

    public static final int accessibility_custom_action_26 = 2131296304;

    public static final int accessibility_custom_action_27 = 2131296305;

    public static final int accessibility_custom_action_28 = 2131296306;

    public static final int accessibility_custom_action_29 = 2131296307;

    /**
     * Suffix 3 lands after suffixes 20 through 29, at 2131296308. The numeric suffix cannot be
     * used to derive the value.
     */
    public static final int accessibility_custom_action_3 = 2131296308;

    public static final int accessibility_custom_action_30 = 2131296309;

    /**
     * Suffix 31 is the highest in the run. It is followed by suffixes 4 through 9, which end at
     * 2131296316.
     */
    public static final int accessibility_custom_action_31 = 2131296310;

    public static final int accessibility_custom_action_4 = 2131296311;

    public static final int accessibility_custom_action_5 = 2131296312;

    public static final int accessibility_custom_action_6 = 2131296313;

    public static final int accessibility_custom_action_7 = 2131296314;

    public static final int accessibility_custom_action_8 = 2131296315;

    /**
     * Suffix 9 closes the run at 2131296316, and accountLayout continues at 2131296317.
     */
    public static final int accessibility_custom_action_9 = 2131296316;

    public static final int accountLayout = 2131296317;

    public static final int action0 = 2131296318;

    public static final int action_bar = 2131296319;

    public static final int action_bar_activity_content = 2131296320;

    public static final int action_bar_container = 2131296321;

    public static final int action_bar_root = 2131296322;

    public static final int action_bar_spinner = 2131296323;

    public static final int action_bar_subtitle = 2131296324;

    public static final int action_bar_title = 2131296325;

    public static final int action_container = 2131296326;

    public static final int action_context_bar = 2131296327;

    public static final int action_divider = 2131296328;

    public static final int action_image = 2131296329;

    public static final int action_menu_divider = 2131296330;

    public static final int action_menu_presenter = 2131296331;

    public static final int action_mode_bar = 2131296332;

    public static final int action_mode_bar_stub = 2131296333;

    public static final int action_mode_close_button = 2131296334;

    public static final int action_text = 2131296335;

    public static final int actions = 2131296336;

    public static final int activity_chooser_view_content = 2131296337;

    public static final int add = 2131296338;

    public static final int addContent = 2131296339;

    public static final int addImageDesc = 2131296340;

    public static final int addImageIcon = 2131296341;

    public static final int addImageLayout = 2131296342;

    public static final int addImageRecyclerView = 2131296343;

    public static final int addLayout = 2131296344;

    public static final int addressDelete = 2131296345;

    public static final int addressDetail = 2131296346;

    public static final int addressEdit = 2131296347;

    public static final int addressLayout = 2131296348;

    public static final int addressManager = 2131296349;

    public static final int addressMobile = 2131296350;

    public static final int addressName = 2131296351;

    public static final int addressRecycler = 2131296352;

    public static final int addressUserLayout = 2131296353;

    public static final int addressWeb = 2131296354;

    public static final int afterListView = 2131296355;

    public static final int afterSaleDetailView = 2131296356;

    public static final int afterSaleRecyclerView = 2131296357;

    public static final int afterSaleView = 2131296358;

    public static final int albumsLayout = 2131296359;

    public static final int albumsStatus = 2131296360;

    public static final int alertTitle = 2131296361;

    public static final int aligned = 2131296362;

    public static final int all = 2131296363;

    public static final int all_rl = 2131296364;

    public static final int always = 2131296365;

    public static final int animateToEnd = 2131296366;

    public static final int animateToStart = 2131296367;

    public static final int arc = 2131296368;

    public static final int arrow_iv = 2131296369;

    public static final int asConfigured = 2131296370;

    public static final int async = 2131296371;

    public static final int auth_code_et = 2131296372;

    public static final int auth_code_iv = 2131296373;

    public static final int auto = 2131296374;

    public static final int autoComplete = 2131296375;

    public static final int autoCompleteToEnd = 2131296376;

    public static final int autoCompleteToStart = 2131296377;

    public static final int autoLayout = 2131296378;

    public static final int autoRecycler = 2131296379;

    public static final int automatic = 2131296380;

    public static final int back = 2131296381;

    public static final int back_iv = 2131296382;

    public static final int back_rl = 2131296383;

    public static final int back_tv = 2131296384;

    public static final int bandLayout = 2131296385;

    public static final int bankItemAccount = 2131296386;

    public static final int bankItemAccountNo = 2131296387;

    public static final int bankItemAccountNoValue = 2131296388;

    public static final int bankItemAccountValue = 2131296389;

    public static final int bankItemCopy = 2131296390;

    public static final int bankItemImg = 2131296391;

    public static final int bankItemName = 2131296392;

    public static final int bankTransferList = 2131296393;

    public static final int bankTransferPayConfirm = 2131296394;

    public static final int bankTransferPayImage = 2131296395;

    public static final int bankTransferPayPrice = 2131296396;

    public static final int bankTransferRelationOrder = 2131296397;

    public static final int bankTransferResultBackHome = 2131296398;

    public static final int bankTransferResultContact = 2131296399;

    public static final int bankTransferResultIcon = 2131296400;

    public static final int bankTransferResultMsg = 2131296401;

    public static final int bankTransferResultOrder = 2131296402;

    public static final int bankTransferResultTitle = 2131296403;

    public static final int bankTransferUpdateTips = 2131296404;

    public static final int barrier = 2131296405;

    public static final int basePayBtn = 2131296406;

    public static final int basePayChannelView = 2131296407;

    public static final int basePayCodDesc = 2131296408;

    public static final int basePayCodLayout = 2131296409;

    public static final int basePayCodSelect = 2131296410;

    public static final int basePayCodTitle = 2131296411;

    public static final int basePayPrice = 2131296412;

    public static final int basePayTransferDesc = 2131296413;

    public static final int basePayTransferLayout = 2131296414;

    public static final int basePayTransferSelect = 2131296415;

    public static final int basePayTransferTitle = 2131296416;

    public static final int base_toolbar = 2131296417;

    public static final int base_toolbar_layout = 2131296418;

    public static final int baseline = 2131296419;

    public static final int beginOnFirstDraw = 2131296420;

    public static final int beginning = 2131296421;

    public static final int bgaqrcode_camera_preview = 2131296422;

    public static final int birthdayLayout = 2131296423;

    public static final int blocking = 2131296424;

    public static final int body_rl = 2131296425;

    public static final int bottom = 2131296426;

    /**
     * bottomLine (2131296427) and bottom_line (2131296428) differ only by an underscore and case,
     * and they are distinct constants with adjacent values. Code must pick the exact identifier
     * its view uses.
     */
    public static final int bottomLine = 2131296427;

    /**
     * Sorted after bottomLine because '_' (code 95) comes after 'L' (code 76) in character order.
     */
    public static final int bottom_line = 2131296428;

    public static final int bounce = 2131296429;

    public static final int box_count = 2131296430;

    public static final int browser_actions_header_text = 2131296431;

    public static final int browser_actions_menu_item_icon = 2131296432;

    public static final int browser_actions_menu_item_text = 2131296433;

    public static final int browser_actions_menu_items = 2131296434;

    public static final int browser_actions_menu_view = 2131296435;

    public static final int btnCancel = 2131296436;

    public static final int btnCheck = 2131296437;

    public static final int btnOk = 2131296438;

    public static final int btnSubmit = 2131296439;

    /**
     * btnCancel (2131296436) and btn_cancel (2131296440) are likewise distinct fields. The four
     * names between them sort in by character code.
     */
    public static final int btn_cancel = 2131296440;

    public static final int btn_commit = 2131296441;

    public static final int button = 2131296442;

    public static final int buttonPanel = 2131296443;

    public static final int bvp_layout_indicator = 2131296444;

    public static final int cacheLayout = 2131296445;

    public static final int cache_measures = 2131296446;

    public static final int callLayout = 2131296447;

    public static final int cameraLayout = 2131296448;

    public static final int cameraStatus = 2131296449;

    public static final int cameraView = 2131296450;

    public static final int camera_select_btn = 2131296451;

    public static final int camera_select_iv = 2131296452;

    public static final int cancelLayout = 2131296453;

    public static final int cancelRecycler = 2131296454;

    public static final int cancel_action = 2131296455;

    public static final int cancel_button = 2131296456;

    public static final int capture_layout = 2131296457;

    public static final int cartBottomView = 2131296458;

    public static final int cartPageContent = 2131296459;

    public static final int cartRecyclerView = 2131296460;

    public static final int cartRefreshLayout = 2131296461;

    public static final int cb_original = 2131296462;

    public static final int center = 2131296463;

    public static final int center_horizontal = 2131296464;

    public static final int center_vertical = 2131296465;

    public static final int chain = 2131296466;

    public static final int chains = 2131296467;

    public static final int changeMobileLayout = 2131296468;

    public static final int chat_body_rl = 2131296469;

    public static final int chat_box = 2131296470;

    public static final int chat_foot_ll = 2131296471;

    public static final int check = 2131296472;

    public static final int checkbox = 2131296473;

    public static final int checkbox_container = 2131296474;

    public static final int checked = 2131296475;

    public static final int chip = 2131296476;

    public static final int chip1 = 2131296477;

    public static final int chip2 = 2131296478;

    public static final int chip3 = 2131296479;

    public static final int chip_group = 2131296480;

    public static final int choose_rl = 2131296481;

    public static final int choose_tv = 2131296482;

    public static final int chronometer = 2131296483;

    public static final int circle = 2131296484;

    public static final int circle_center = 2131296485;

    public static final int cityLayout = 2131296486;

    public static final int cityRecycler = 2131296487;

    public static final int clamp = 2131296488;

    public static final int clear_text = 2131296489;

    public static final int clip_horizontal = 2131296490;

    public static final int clip_vertical = 2131296491;

    public static final int clockwise = 2131296492;

    public static final int close = 2131296493;

    public static final int codeErr = 2131296494;

    public static final int codeLine = 2131296495;

    public static final int collapseActionView = 2131296496;

    public static final int color = 2131296497;

    public static final int column = 2131296498;

    public static final int column_reverse = 2131296499;

    public static final int com_facebook_body_frame = 2131296500;

    public static final int com_facebook_button_xout = 2131296501;

    public static final int com_facebook_device_auth_instructions = 2131296502;

    public static final int com_facebook_fragment_container = 2131296503;

    public static final int com_facebook_login_fragment_progress_bar = 2131296504;

    public static final int com_facebook_smart_instructions_0 = 2131296505;

    public static final int com_facebook_smart_instructions_or = 2131296506;

    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296507;

    public static final int com_facebook_tooltip_bubble_view_text_body = 2131296508;

    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296509;

    public static final int commonConfirmCancel = 2131296510;

    public static final int commonConfirmConfirm = 2131296511;

    public static final int commonConfirmMsg = 2131296512;

    public static final int commonConfirmTitle = 2131296513;

    public static final int commonConfirmTitleLayout = 2131296514;

    public static final int commonImageItem = 2131296515;

    public static final int commonToolbarLayout = 2131296516;

    public static final int common_back = 2131296517;

    public static final int common_tv_right = 2131296518;

    public static final int common_tv_title = 2131296519;

    public static final int compatible = 2131296520;

    public static final int confirm_button = 2131296521;

    public static final int confirmation_code = 2131296522;

    public static final int contactUsLayout = 2131296523;

    public static final int contactsLayout = 2131296524;

    public static final int contactsStatus = 2131296525;

    public static final int container = 2131296526;

    public static final int container_ll = 2131296527;

    public static final int content = 2131296528;

    public static final int contentLayout = 2131296529;

    public static final int contentOrderChild = 2131296530;

    public static final int contentPanel = 2131296531;

    public static final int content_container = 2131296532;

    public static final int content_et = 2131296533;

    public static final int content_gv = 2131296534;

    public static final int content_hvp = 2131296535;

    public static final int content_lv = 2131296536;

    public static final int content_pic = 2131296537;

    public static final int content_pic_iv = 2131296538;

    public static final int content_summary_tv = 2131296539;

    public static final int content_sv = 2131296540;

    public static final int content_text = 2131296541;

    public static final int content_tv = 2131296542;

    public static final int content_view = 2131296543;

    public static final int contiguous = 2131296544;

    public static final int contractServiceCancel = 2131296545;

    public static final int contractServiceItemLine = 2131296546;

    public static final int contractServiceItemText = 2131296547;

    public static final int contractServiceList = 2131296548;

    public static final int controls_shadow = 2131296549;

    public static final int controls_wrapper = 2131296550;

    public static final int conversation_voice_img = 2131296551;

    public static final int conversation_voice_indicator = 2131296552;

    public static final int coordinator = 2131296553;

    public static final int cos = 2131296554;

    public static final int count_tv = 2131296555;

    public static final int counterclockwise = 2131296556;

    public static final int countryCodeLayout = 2131296557;

    public static final int couponItemLayout = 2131296558;

    public static final int couponItemLine = 2131296559;

    public static final int couponLayout = 2131296560;

    public static final int couponListItem = 2131296561;

    public static final int couponRecycler = 2131296562;

    public static final int couponStore = 2131296563;

    public static final int couponStoreItemView = 2131296564;

    public static final int couponView = 2131296565;

    public static final int custom = 2131296566;

    public static final int customKeyboardLayout = 2131296567;

    public static final int customPanel = 2131296568;

    public static final int cut = 2131296569;

    public static final int dail_service_img = 2131296570;

    public static final int dash = 2131296571;

    public static final int date_picker_actions = 2131296572;

    public static final int day = 2131296573;

    public static final int decelerate = 2131296574;

    public static final int decelerateAndComplete = 2131296575;

    public static final int decor_content_parent = 2131296576;

    public static final int default_activity_button = 2131296577;

    public static final int deltaRelative = 2131296578;

    public static final int dependency_ordering = 2131296579;

    public static final int design_bottom_sheet = 2131296580;

    public static final int design_menu_item_action_area = 2131296581;

    public static final int design_menu_item_action_area_stub = 2131296582;

    public static final int design_menu_item_text = 2131296583;

    public static final int design_navigation_view = 2131296584;

    public static final int detailsRecycler = 2131296585;

    public static final int dialogRecycler = 2131296586;

    public static final int dialog_button = 2131296587;

    public static final int dimensions = 2131296588;

    public static final int direct = 2131296589;

    public static final int disableHome = 2131296590;

    public static final int disablePostScroll = 2131296591;

    public static final int disableScroll = 2131296592;

    public static final int disclaimerLayout = 2131296593;

    public static final int discountLayout = 2131296594;

    public static final int discountLine = 2131296595;

    public static final int discountRecycler = 2131296596;

    public static final int disjoint = 2131296597;

    public static final int display_always = 2131296598;

    public static final int download_iv = 2131296599;

    public static final int dragDown = 2131296600;

    public static final int dragEnd = 2131296601;

    public static final int dragLeft = 2131296602;

    public static final int dragRight = 2131296603;

    public static final int dragStart = 2131296604;

    public static final int dragUp = 2131296605;

    public static final int dropdown_menu = 2131296606;

    public static final int easeIn = 2131296607;

    public static final int easeInOut = 2131296608;

    public static final int easeOut = 2131296609;

    /**
     * The ed-prefixed names from edAddressAdr (2131296610) to edReturnAccount (2131296624) occupy
     * 15 consecutive values, because they share a prefix in the sort.
     */
    public static final int edAddressAdr = 2131296610;

    public static final int edAddressName = 2131296611;

    public static final int edAddressTel = 2131296612;

    public static final int edBankAccountName = 2131296613;

    public static final int edBankAccountNumber = 2131296614;

    public static final int edBankDeposit = 2131296615;

    public static final int edBankName = 2131296616;

    public static final int edCompleteMobile = 2131296617;

    public static final int edCompleteName = 2131296618;

    public static final int edContent = 2131296619;

    public static final int edDialog = 2131296620;

    public static final int edName = 2131296621;

    public static final int edReason = 2131296622;

    public static final int edRemark = 2131296623;

    public static final int edReturnAccount = 2131296624;

    public static final int editRecycler = 2131296625;

    public static final int edit_query = 2131296626;

    public static final int elastic = 2131296627;

    public static final int emoji_select_btn = 2131296628;

    public static final int emoji_select_img = 2131296629;

    public static final int emoji_select_indicator = 2131296630;

    public static final int emotionKeyboardLayout = 2131296631;

    public static final int emptyLayout = 2131296632;

    public static final int emptySubmitLayout = 2131296633;

    public static final int empty_retry_view = 2131296634;

    public static final int empty_view = 2131296635;

    public static final int empty_view_tv = 2131296636;

    public static final int end = 2131296637;

    public static final int endToStart = 2131296638;

    public static final int end_padder = 2131296639;

    public static final int enterAlways = 2131296640;

    public static final int enterAlwaysCollapsed = 2131296641;

    public static final int error_retry_view = 2131296642;

    public static final int error_view = 2131296643;

    public static final int error_view_tv = 2131296644;

    public static final int et_evaluate_content = 2131296645;

    public static final int evaluate_select_btn = 2131296646;

    public static final int evaluate_select_iv = 2131296647;

    public static final int exitUntilCollapsed = 2131296648;

    public static final int expand_activities_button = 2131296649;

    public static final int expanded_menu = 2131296650;

    public static final int faceBookLayout = 2131296651;

    public static final int faceLayout = 2131296652;

    public static final int fade = 2131296653;

    public static final int file_container = 2131296654;

    public static final int fill = 2131296655;

    public static final int fillCenter = 2131296656;

    public static final int fillEnd = 2131296657;

    public static final int fillStart = 2131296658;

    public static final int fill_horizontal = 2131296659;

    public static final int fill_vertical = 2131296660;

    public static final int filled = 2131296661;

    public static final int first_image = 2131296662;

    public static final int fitCenter = 2131296663;

    public static final int fitEnd = 2131296664;

    public static final int fitStart = 2131296665;

    public static final int fitToContents = 2131296666;

    public static final int fixed = 2131296667;

    public static final int flag_iv = 2131296668;

    public static final int flex_end = 2131296669;

    public static final int flex_start = 2131296670;

    public static final int flip = 2131296671;

    public static final int floating = 2131296672;

    public static final int floating_decor = 2131296673;

    public static final int folder_list = 2131296674;

    public static final int folder_ll = 2131296675;

    public static final int forever = 2131296676;

    public static final int frameLayoutImage = 2131296677;

    public static final int frameRecycler = 2131296678;

    public static final int freightPriceLayout = 2131296679;

    public static final int front = 2131296680;

    public static final int ghost_view = 2131296681;

    public static final int ghost_view_holder = 2131296682;

    public static final int glide_custom_view_target_tag = 2131296683;

    public static final int gone = 2131296684;

    public static final int goodsBottomMenuBuy = 2131296685;

    public static final int goodsBottomMenuCustomerService = 2131296686;

    public static final int goodsBottomMenuJoinCart = 2131296687;

    public static final int goodsBottomMenuShopCart = 2131296688;

    public static final int goodsBottomMenuShopCartNum = 2131296689;

    public static final int goodsCommentItemAvatar = 2131296690;

    public static final int goodsCommentItemContent = 2131296691;

    public static final int goodsCommentItemImages = 2131296692;

    public static final int goodsCommentItemLine = 2131296693;

    public static final int goodsCommentItemNickName = 2131296694;

    public static final int goodsCommentItemStoreComment = 2131296695;

    public static final int goodsCommentItemTime = 2131296696;

    public static final int goodsCouPonAdapterItem = 2131296697;

    public static final int goodsCouponAdapterBg = 2131296698;

    public static final int goodsCouponAdapterCategoryName = 2131296699;

    public static final int goodsCouponAdapterContentHeight = 2131296700;

    public static final int goodsCouponAdapterDesc = 2131296701;

    public static final int goodsCouponAdapterLeftLayout = 2131296702;

    public static final int goodsCouponAdapterPrice = 2131296703;

    public static final int goodsCouponAdapterReceive = 2131296704;

    public static final int goodsCouponAdapterSeller = 2131296705;

    public static final int goodsCouponAdapterTitle = 2131296706;

    public static final int goodsCouponAdapterUseTime = 2131296707;

    public static final int goodsCouponClose = 2131296708;

    public static final int goodsCouponItemDollar = 2131296709;

    public static final int goodsCouponItemLayout = 2131296710;

    public static final int goodsCouponItemPrice = 2131296711;

    public static final int goodsCouponItemStatus = 2131296712;

    public static final int goodsCouponRecyclerView = 2131296713;

    public static final int goodsCouponTitle = 2131296714;

    public static final int goodsDetailBack = 2131296715;

    public static final int goodsDetailBannerLayout = 2131296716;

    public static final int goodsDetailCommentItemImage = 2131296717;

    public static final int goodsDetailCommentList = 2131296718;

    public static final int goodsDetailCommentMore = 2131296719;

    public static final int goodsDetailCommentMoreList = 2131296720;

    public static final int goodsDetailCommentMoreTabs = 2131296721;

    public static final int goodsDetailCommentSeeMore = 2131296722;

    public static final int goodsDetailContent = 2131296723;

    public static final int goodsDetailCoupon = 2131296724;

    public static final int goodsDetailCouponDesc = 2131296725;

    public static final int goodsDetailCouponListLayout = 2131296726;

    public static final int goodsDetailDescWebView = 2131296727;

    public static final int goodsDetailDiscountLine = 2131296728;

    public static final int goodsDetailGoodsName = 2131296729;

    public static final int goodsDetailGoodsOldPrice = 2131296730;

    public static final int goodsDetailGoodsPrice = 2131296731;

    public static final int goodsDetailGoodsSymbol = 2131296732;

    public static final int goodsDetailInfoImage = 2131296733;

    public static final int goodsDetailMenu = 2131296734;

    public static final int goodsDetailPromotion = 2131296735;

    public static final int goodsDetailPromotionDesc = 2131296736;

    public static final int goodsDetailPromotionLayout = 2131296737;

    public static final int goodsDetailRecommendItemView = 2131296738;

    public static final int goodsDetailRecommendRecyclerView = 2131296739;

    public static final int goodsDetailScrollView = 2131296740;

    public static final int goodsDetailShare = 2131296741;

    public static final int goodsDetailShopInfoGo = 2131296742;

    public static final int goodsDetailShopInfoLogo = 2131296743;

    public static final int goodsDetailShopInfoLogo2 = 2131296744;

    public static final int goodsDetailShopInfoName = 2131296745;

    public static final int goodsDetailShopInfoNum = 2131296746;

    public static final int goodsDetailShopInfoSaleNum = 2131296747;

    public static final int goodsDetailTab = 2131296748;

    public static final int goodsDetailTabDesc = 2131296749;

    public static final int goodsDetailTabEvaluate = 2131296750;

    public static final int goodsDetailTabRecommend = 2131296751;

    public static final int goodsDetailTabRecommendLayout = 2131296752;

    public static final int goodsDetailTitle = 2131296753;

    public static final int goodsDetailToolbar = 2131296754;

    /**
     * goodsItem at 2131296755 sits between the goodsDetail... and goodsListItem... names, because
     * 'I' sorts after 'D' and before 'L'.
     */
    public static final int goodsItem = 2131296755;

    public static final int goodsListItemBuyNum = 2131296756;

    public static final int goodsListItemCommentNum = 2131296757;

    public static final int goodsListItemDollar = 2131296758;

    public static final int goodsListItemImg = 2131296759;

    public static final int goodsListItemName = 2131296760;

    public static final int goodsListItemNewUserPrice1 = 2131296761;

    public static final int goodsListItemNewUserPrice2 = 2131296762;

    public static final int goodsListItemOldPrice = 2131296763;

    public static final int goodsListItemPrice = 2131296764;

    public static final int goodsListItemRate = 2131296765;

    public static final int goodsListItemShade = 2131296766;

    public static final int goodsListLayout = 2131296767;

    public static final int goodsListNewUserFreeTips = 2131296768;

    public static final int goodsListRefresh = 2131296769;

    public static final int goodsListRvContent = 2131296770;

    public static final int goodsListSearch = 2131296771;

    public static final int goodsListSectionDefault = 2131296772;

    public static final int goodsListSectionGoodRate = 2131296773;

    public static final int goodsListSectionPrice = 2131296774;

    public static final int goodsListSectionSaleNum = 2131296775;

    public static final int goodsPromotionDesc = 2131296776;

    public static final int goodsPromotionIcon = 2131296777;

    public static final int goodsPromotionTitle = 2131296778;

    public static final int goodsRecycler = 2131296779;

    public static final int goodsSpecBtn = 2131296780;

    public static final int goodsSpecBuyNumAdd = 2131296781;

    public static final int goodsSpecBuyNumReduce = 2131296782;

    public static final int goodsSpecBuyNumValue = 2131296783;

    public static final int goodsSpecCategoryItemImage = 2131296784;

    public static final int goodsSpecCategoryItemLayout = 2131296785;

    public static final int goodsSpecCategoryItemMask = 2131296786;

    public static final int goodsSpecCategoryItemTitle = 2131296787;

    public static final int goodsSpecCategoryItems = 2131296788;

    public static final int goodsSpecCategoryLine = 2131296789;

    public static final int goodsSpecCategoryName = 2131296790;

    public static final int goodsSpecCategoryTips = 2131296791;

    public static final int goodsSpecClose = 2131296792;

    public static final int goodsSpecDesc = 2131296793;

    public static final int goodsSpecDollar = 2131296794;

    public static final int goodsSpecEmpty = 2131296795;

    public static final int goodsSpecImage = 2131296796;

    public static final int goodsSpecName = 2131296797;

    public static final int goodsSpecPrice = 2131296798;

    public static final int goodsSpecView = 2131296799;

    /**
     * The underscore names goods_detail_... follow every camel-case goods... name, because '_'
     * sorts after all uppercase letters. So goods_detail_comment_layout gets 2131296800 even
     * though it relates by name to the goodsDetail... fields far above it.
     */
    public static final int goods_detail_comment_layout = 2131296800;

    public static final int goods_detail_desc_layout = 2131296801;

    public static final int goods_detail_recommend_layout = 2131296802;

    public static final int graph = 2131296803;

    public static final int graph_wrap = 2131296804;

    public static final int group_divider = 2131296805;

    public static final int grouping = 2131296806;

    public static final int groups = 2131296807;

    public static final int guideline = 2131296808;

    public static final int head_iv = 2131296809;

    public static final int header_title = 2131296810;

    public static final int hideable = 2131296811;

    public static final int home = 2131296812;

    public static final int homeAsUp = 2131296813;

    public static final int homeBannerImage = 2131296814;

    public static final int homeBannerLayout = 2131296815;

    public static final int homeGoodsItemView = 2131296816;

    public static final int homeGoodsRvContent = 2131296817;

    public static final int homeHeaderLayout = 2131296818;

    public static final int homeItemFiveImagePic1 = 2131296819;

    public static final int homeItemFiveImagePic2 = 2131296820;

    public static final int homeItemFiveImagePic3 = 2131296821;

    public static final int homeItemFiveImagePic4 = 2131296822;

    public static final int homeItemFiveImagePic5 = 2131296823;

    public static final int homeItemFourBigImagePic1 = 2131296824;

    public static final int homeItemFourBigImagePic2 = 2131296825;

    public static final int homeItemFourBigImagePic3 = 2131296826;

    public static final int homeItemFourBigImagePic4 = 2131296827;

    public static final int homeItemFourSmallImagePic1 = 2131296828;

    public static final int homeItemFourSmallImagePic2 = 2131296829;

    public static final int homeItemFourSmallImagePic3 = 2131296830;

    public static final int homeItemFourSmallImagePic4 = 2131296831;

    public static final int homeItemOneTwo1 = 2131296832;

    public static final int homeItemOneTwo1Image = 2131296833;

    public static final int homeItemOneTwo2 = 2131296834;

    public static final int homeItemOneTwo2Image = 2131296835;

    public static final int homeItemOneTwo3 = 2131296836;

    public static final int homeItemOneTwo3Image = 2131296837;

    public static final int homeItemSingleBigImagePic = 2131296838;

    public static final int homeItemSingleSmallImagePic = 2131296839;

    public static final int homeItemThreeImage2Pic1 = 2131296840;

    public static final int homeItemThreeImage2Pic2 = 2131296841;

    public static final int homeItemThreeImage2Pic3 = 2131296842;

    public static final int homeItemThreeImagePic1 = 2131296843;

    public static final int homeItemThreeImagePic2 = 2131296844;

    public static final int homeItemThreeImagePic3 = 2131296845;

    public static final int homeItemTwoOne1 = 2131296846;

    public static final int homeItemTwoOne1Image = 2131296847;

    public static final int homeItemTwoOne2 = 2131296848;

    public static final int homeItemTwoOne2Image = 2131296849;

    public static final int homeItemTwoOne3 = 2131296850;

    public static final int homeItemTwoOne3Image = 2131296851;

    public static final int homeLoopImageLayout = 2131296852;

    public static final int homeNavigationIvImage = 2131296853;

    public static final int homeNavigationRvView = 2131296854;

    public static final int homeNavigationTvName = 2131296855;

    public static final int homeRecyclerViewLayout = 2131296856;

    public static final int homeRefreshLayout = 2131296857;

    public static final int homeTextValue = 2131296858;

    public static final int homeToolbarMine = 2131296859;

    public static final int homeToolbarScan = 2131296860;

    public static final int homeToolbarSearch = 2131296861;

    public static final int honorRequest = 2131296862;

    public static final int hour = 2131296863;

    public static final int ib_delete = 2131296864;

    public static final int ic_msg_evaluate_level = 2131296865;

    public static final int icon = 2131296866;

    public static final int icon_group = 2131296867;

    public static final int id_recycler = 2131296868;

    public static final int ifRoom = 2131296869;

    public static final int ignore = 2131296870;

    public static final int ignoreRequest = 2131296871;

    public static final int image = 2131296872;

    public static final int imageRecycler = 2131296873;

    public static final int image_flash = 2131296874;

    public static final int image_preview = 2131296875;

    public static final int image_switch = 2131296876;

    public static final int image_view_crop = 2131296877;

    public static final int image_view_logo = 2131296878;

    public static final int image_view_state_aspect_ratio = 2131296879;

    public static final int image_view_state_rotate = 2131296880;

    public static final int image_view_state_scale = 2131296881;

    public static final int info = 2131296882;

    public static final int inline = 2131296883;

    public static final int input_container_ll = 2131296884;

    public static final int input_et = 2131296885;

    public static final int inside = 2131296886;

    public static final int integralLayout = 2131296887;

    public static final int invisible = 2131296888;

    public static final int inward = 2131296889;

    public static final int italic = 2131296890;

    public static final int itemAddresse = 2131296891;

    public static final int itemCoupon = 2131296892;

    public static final int itemCustomer = 2131296893;

    public static final int itemGoods = 2131296894;

    public static final int itemIntegral = 2131296895;

    public static final int itemListLayout = 2131296896;

    public static final int itemMessage = 2131296897;

    public static final int itemOrderAll = 2131296898;

    public static final int itemRecycler = 2131296899;

    public static final int itemSecurity = 2131296900;

    public static final int itemStore = 2131296901;

    public static final int itemWaitComments = 2131296902;

    public static final int itemWaitPay = 2131296903;

    public static final int itemWaitRefund = 2131296904;

    public static final int itemWaitRog = 2131296905;

    public static final int item_touch_helper_previous_elevation = 2131296906;

    /**
     * The iv-prefixed camel-case names (ivAd at 2131296907 through ivSuccess at 2131296935) come
     * before the iv_ names, by the same underscore-after-uppercase rule.
     */
    public static final int ivAd = 2131296907;

    public static final int ivAdd = 2131296908;

    public static final int ivArrow = 2131296909;

    public static final int ivBack = 2131296910;

    public static final int ivCartSelect = 2131296911;

    public static final int ivCategory = 2131296912;

    public static final int ivClearPhone = 2131296913;

    public static final int ivFace = 2131296914;

    public static final int ivGoods = 2131296915;

    public static final int ivGoodsImage = 2131296916;

    public static final int ivHead = 2131296917;

    public static final int ivImage = 2131296918;

    public static final int ivImageClose = 2131296919;

    public static final int ivItem = 2131296920;

    public static final int ivLess = 2131296921;

    public static final int ivNext = 2131296922;

    public static final int ivNum = 2131296923;

    public static final int ivPersonalFace = 2131296924;

    public static final int ivPicture = 2131296925;

    public static final int ivPlay = 2131296926;

    public static final int ivProduct = 2131296927;

    public static final int ivPromotionType = 2131296928;

    public static final int ivSelect = 2131296929;

    public static final int ivSelectLanguageCN = 2131296930;

    public static final int ivSelectLanguageEN = 2131296931;

    public static final int ivSelectLanguageKM = 2131296932;

    public static final int ivSetFace = 2131296933;

    public static final int ivShop = 2131296934;

    public static final int ivSuccess = 2131296935;

    public static final int iv_dot = 2131296936;

    public static final int iv_item_emotion_keyboard_icon = 2131296937;

    public static final int iv_photo = 2131296938;

    public static final int iv_play = 2131296939;

    public static final int iv_recorder_keyboard_anim = 2131296940;

    public static final int iv_redirect_queue_anim = 2131296941;

    public static final int iv_robot_avatar = 2131296942;

    public static final int iv_video = 2131296943;

    public static final int iv_voice_anim = 2131296944;

    public static final int jumpToEnd = 2131296945;

    public static final int jumpToStart = 2131296946;

    public static final int labeled = 2131296947;

    public static final int languageCNLayout = 2131296948;

    public static final int languageENLayout = 2131296949;

    public static final int languageKMLayout = 2131296950;

    public static final int languageLayout = 2131296951;

    public static final int large = 2131296952;

    public static final int layout = 2131296953;

    public static final int layoutAdapterSeller = 2131296954;

    public static final int layoutAttr = 2131296955;

    public static final int layoutCA = 2131296956;

    public static final int layoutCN = 2131296957;

    public static final int layoutEN = 2131296958;

    public static final int layoutU = 2131296959;

    public static final int layout_aspect_ratio = 2131296960;

    public static final int layout_rotate_wheel = 2131296961;

    public static final int layout_scale_wheel = 2131296962;

    public static final int left = 2131296963;

    public static final int leftRecycler = 2131296964;

    public static final int leftToRight = 2131296965;

    public static final int left_back = 2131296966;

    public static final int line = 2131296967;

    public static final int line1 = 2131296968;

    public static final int line3 = 2131296969;

    public static final int lineChose = 2131296970;

    public static final int lineCity = 2131296971;

    public static final int lineForLogistics = 2131296972;

    public static final int lineOrder = 2131296973;

    public static final int lineOrder1 = 2131296974;

    public static final int lineProvince = 2131296975;

    public static final int linear = 2131296976;

    public static final int listMode = 2131296977;

    public static final int list_item = 2131296978;

    public static final int list_lv = 2131296979;

    public static final int llContent = 2131296980;

    public static final int llLeft = 2131296981;

    public static final int ll_emotion_keyboard_indicator = 2131296982;

    public static final int ll_robot_container = 2131296983;

    public static final int ll_robot_content = 2131296984;

    public static final int ll_robot_evaluate = 2131296985;

    public static final int load_more_load_complete_view = 2131296986;

    public static final int load_more_load_end_view = 2131296987;

    public static final int load_more_load_fail_view = 2131296988;

    public static final int load_more_loading_view = 2131296989;

    public static final int loading = 2131296990;

    public static final int loading_progress = 2131296991;

    public static final int loading_text = 2131296992;

    public static final int loading_view = 2131296993;

    public static final int locationLayout = 2131296994;

    public static final int login = 2131296995;

    public static final int loginCode = 2131296996;

    public static final int loginPhone = 2131296997;

    public static final int loginSendCode = 2131296998;

    public static final int logistics = 2131296999;

    /**
     * Worked check of the formula: longImg is at position 744, and 2131296256 + 744 = 2131297000.
     */
    public static final int longImg = 2131297000;

    public static final int mainContentLayout = 2131297001;

    public static final int mainTabCartView = 2131297002;

    public static final int mainTabCategoryView = 2131297003;

    public static final int mainTabHomeView = 2131297004;

    public static final int mainTabMineView = 2131297005;

    public static final int marketRecycler = 2131297006;

    public static final int marketRefreshLayout = 2131297007;

    public static final int masked = 2131297008;

    public static final int material_clock_display = 2131297009;

    public static final int material_clock_face = 2131297010;

    public static final int material_clock_hand = 2131297011;

    public static final int material_clock_period_am_button = 2131297012;

    public static final int material_clock_period_pm_button = 2131297013;

    public static final int material_clock_period_toggle = 2131297014;

    public static final int material_hour_text_input = 2131297015;

    public static final int material_hour_tv = 2131297016;

    public static final int material_label = 2131297017;

    public static final int material_minute_text_input = 2131297018;

    public static final int material_minute_tv = 2131297019;

    public static final int material_textinput_timepicker = 2131297020;

    public static final int material_timepicker_cancel_button = 2131297021;

    public static final int material_timepicker_container = 2131297022;

    public static final int material_timepicker_edit_text = 2131297023;

    public static final int material_timepicker_mode_button = 2131297024;

    public static final int material_timepicker_ok_button = 2131297025;

    public static final int material_timepicker_view = 2131297026;

    public static final int material_value_index = 2131297027;

    public static final int media_actions = 2131297028;

    public static final int meiqiqLyaout = 2131297029;

    public static final int memberLayout = 2131297030;

    public static final int menu_crop = 2131297031;

    public static final int menu_loader = 2131297032;

    public static final int message = 2131297033;

    public static final int messageLayout = 2131297034;

    public static final int message_tip_tv = 2131297035;

    public static final int message_tv = 2131297036;

    public static final int messages_lv = 2131297037;

    public static final int messenger_send_button = 2131297038;

    public static final int mic_select_btn = 2131297039;

    public static final int middle = 2131297040;

    public static final int min = 2131297041;

    public static final int mini = 2131297042;

    public static final int mirror = 2131297043;

    public static final int mixed = 2131297044;

    public static final int month = 2131297045;

    public static final int month_grid = 2131297046;

    public static final int month_navigation_bar = 2131297047;

    public static final int month_navigation_fragment_toggle = 2131297048;

    public static final int month_navigation_next = 2131297049;

    public static final int month_navigation_previous = 2131297050;

    public static final int month_title = 2131297051;

    public static final int moreLayout = 2131297052;

    public static final int motion_base = 2131297053;

    public static final int mq_file_iv = 2131297054;

    public static final int mq_file_sub_title_tv = 2131297055;

    public static final int mq_file_title_tv = 2131297056;

    public static final int mq_right_iv = 2131297057;

    public static final int mq_robot_rich_text_container = 2131297058;

    public static final int mtrl_anchor_parent = 2131297059;

    public static final int mtrl_calendar_day_selector_frame = 2131297060;

    public static final int mtrl_calendar_days_of_week = 2131297061;

    public static final int mtrl_calendar_frame = 2131297062;

    public static final int mtrl_calendar_main_pane = 2131297063;

    public static final int mtrl_calendar_months = 2131297064;

    public static final int mtrl_calendar_selection_frame = 2131297065;

    public static final int mtrl_calendar_text_input_frame = 2131297066;

    public static final int mtrl_calendar_year_selector_frame = 2131297067;

    public static final int mtrl_card_checked_layer_id = 2131297068;

    public static final int mtrl_child_content_container = 2131297069;

    public static final int mtrl_internal_children_alpha_tag = 2131297070;

    public static final int mtrl_motion_snapshot_view = 2131297071;

    public static final int mtrl_picker_fullscreen = 2131297072;

    public static final int mtrl_picker_header = 2131297073;

    public static final int mtrl_picker_header_selection_text = 2131297074;

    public static final int mtrl_picker_header_title_and_selection = 2131297075;

    public static final int mtrl_picker_header_toggle = 2131297076;

    public static final int mtrl_picker_text_input_date = 2131297077;

    public static final int mtrl_picker_text_input_range_end = 2131297078;

    public static final int mtrl_picker_text_input_range_start = 2131297079;

    public static final int mtrl_picker_title_text = 2131297080;

    public static final int mtrl_view_tag_bottom_padding = 2131297081;

    public static final int multi_page = 2131297082;

    public static final int multi_page_overlap = 2131297083;

    public static final int multi_page_scale = 2131297084;

    public static final int multipleStatusView = 2131297085;

    public static final int multiply = 2131297086;

    public static final int musicSeekBar = 2131297087;

    public static final int name_tv = 2131297088;

    public static final int navigation_bar_item_icon_view = 2131297089;

    public static final int navigation_bar_item_labels_group = 2131297090;

    public static final int navigation_bar_item_large_label_view = 2131297091;

    public static final int navigation_bar_item_small_label_view = 2131297092;

    public static final int navigation_header_container = 2131297093;

    public static final int never = 2131297094;

    public static final int never_display = 2131297095;

    public static final int newUserFreeClose = 2131297096;

    public static final int newUserFreeGoto = 2131297097;

    public static final int newUserFreeImage = 2131297098;

    public static final int nickLayout = 2131297099;

    public static final int noScroll = 2131297100;

    public static final int no_network_img = 2131297101;

    public static final int no_network_retry_view = 2131297102;

    public static final int no_network_view = 2131297103;

    public static final int no_network_view_tv = 2131297104;

    public static final int none = 2131297105;

    public static final int normal = 2131297106;

    public static final int notification_background = 2131297107;

    public static final int notification_main_column = 2131297108;

    public static final int notification_main_column_container = 2131297109;

    public static final int nowrap = 2131297110;

    public static final int numLayout = 2131297111;

    public static final int off = 2131297112;

    public static final int on = 2131297113;

    public static final int open_graph = 2131297114;

    public static final int operaLayout = 2131297115;

    public static final int options1 = 2131297116;

    public static final int options2 = 2131297117;

    public static final int options3 = 2131297118;

    public static final int optionspicker = 2131297119;

    public static final int orderButton = 2131297120;

    public static final int orderCancel = 2131297121;

    public static final int orderChildRecycler = 2131297122;

    public static final int orderComment = 2131297123;

    public static final int orderDetailStatusBank = 2131297124;

    public static final int orderDetailStatusNormal = 2131297125;

    public static final int orderDetails = 2131297126;

    public static final int orderDetailsStatusBankContent = 2131297127;

    public static final int orderDetailsStatusBankTitle = 2131297128;

    public static final int orderDetailsStatusView = 2131297129;

    public static final int orderGoComment = 2131297130;

    public static final int orderGoodsItem = 2131297131;

    public static final int orderItemRecycler = 2131297132;

    public static final int orderItemView = 2131297133;

    public static final int orderPay = 2131297134;

    public static final int orderRefund = 2131297135;

    public static final int orderRog = 2131297136;

    public static final int orderUpdateVoucher = 2131297137;

    public static final int orderUploadVoucher = 2131297138;

    public static final int outline = 2131297139;

    public static final int outmost_container = 2131297140;

    public static final int outward = 2131297141;

    public static final int packed = 2131297142;

    public static final int page = 2131297143;

    public static final int parallax = 2131297144;

    public static final int parent = 2131297145;

    public static final int parentPanel = 2131297146;

    public static final int parentRelative = 2131297147;

    public static final int parent_matrix = 2131297148;

    public static final int password_toggle = 2131297149;

    public static final int path = 2131297150;

    public static final int pathRelative = 2131297151;

    public static final int payChannelItemImage = 2131297152;

    public static final int payChannelItemName = 2131297153;

    public static final int payChannelItemSelect = 2131297154;

    public static final int payTypeLayout = 2131297155;

    public static final int peekHeight = 2131297156;

    public static final int percent = 2131297157;

    public static final int performance = 2131297158;

    public static final int phoneErr = 2131297159;

    public static final int phoneLine = 2131297160;

    public static final int photoPreviewIndicator = 2131297161;

    public static final int photoPreviewViewPager = 2131297162;

    public static final int photo_iv = 2131297163;

    public static final int photo_select_btn = 2131297164;

    public static final int photo_select_iv = 2131297165;

    public static final int pickLayout = 2131297166;

    public static final int pictureLeftBack = 2131297167;

    public static final int picture_id_preview = 2131297168;

    public static final int picture_recycler = 2131297169;

    public static final int picture_right = 2131297170;

    public static final int picture_title = 2131297171;

    public static final int picture_tv_cancel = 2131297172;

    public static final int picture_tv_ok = 2131297173;

    public static final int picture_tv_photo = 2131297174;

    public static final int picture_tv_video = 2131297175;

    public static final int pin = 2131297176;

    public static final int platformLayout = 2131297177;

    public static final int position = 2131297178;

    public static final int postLayout = 2131297179;

    public static final int previewInfoImage = 2131297180;

    public static final int previewInfoVideo = 2131297181;

    public static final int preview_image = 2131297182;

    public static final int preview_pager = 2131297183;

    public static final int priceLayout = 2131297184;

    public static final int privacyLayout = 2131297185;

    public static final int productView = 2131297186;

    public static final int progress_bar = 2131297187;

    public static final int progress_circular = 2131297188;

    public static final int progress_horizontal = 2131297189;

    public static final int progressbar = 2131297190;

    public static final int question_title = 2131297191;

    public static final int radio = 2131297192;

    public static final int radio_btn_container = 2131297193;

    public static final int radio_group = 2131297194;

    public static final int ratingDistance = 2131297195;

    public static final int ratingLogistics = 2131297196;

    public static final int ratingService = 2131297197;

    public static final int ratio = 2131297198;

    public static final int rb_evaluate_bad = 2131297199;

    public static final int rb_evaluate_good = 2131297200;

    public static final int rb_evaluate_medium = 2131297201;

    public static final int recommendView = 2131297202;

    public static final int recorderKeyboardLayout = 2131297203;

    public static final int rectangles = 2131297204;

    public static final int redirect_human_tv = 2131297205;

    public static final int refreshLayout = 2131297206;

    public static final int refundID = 2131297207;

    public static final int relationOrderInfoLayout = 2131297208;

    public static final int relationOrderInfoLine = 2131297209;

    public static final int relationOrderItemMore = 2131297210;

    public static final int relationOrderItemNo = 2131297211;

    public static final int relationOrderItemPrice = 2131297212;

    public static final int relationOrderList = 2131297213;

    public static final int relationOrderListHeader = 2131297214;

    public static final int relationOrderListHeaderMore = 2131297215;

    public static final int relationOrderOpen = 2131297216;

    public static final int remarkLayout = 2131297217;

    public static final int repeat = 2131297218;

    public static final int reverseSawtooth = 2131297219;

    public static final int rg_evaluate_content = 2131297220;

    public static final int right = 2131297221;

    public static final int rightItemRecycler = 2131297222;

    public static final int rightRecycler = 2131297223;

    public static final int rightToLeft = 2131297224;

    public static final int right_icon = 2131297225;

    public static final int right_side = 2131297226;

    public static final int rlAlbum = 2131297227;

    public static final int rlSeekBar = 2131297228;

    public static final int rl_voice_container = 2131297229;

    public static final int root = 2131297230;

    public static final int rootView = 2131297231;

    public static final int rootViewBg = 2131297232;

    public static final int root_ll = 2131297233;

    public static final int rotate_scroll_wheel = 2131297234;

    public static final int round_rect = 2131297235;

    public static final int rounded = 2131297236;

    public static final int row = 2131297237;

    public static final int row_index_key = 2131297238;

    public static final int row_reverse = 2131297239;

    public static final int rvRecyclerView = 2131297240;

    public static final int rv_gallery = 2131297241;

    public static final int rv_topbar = 2131297242;

    public static final int save_non_transition_alpha = 2131297243;

    public static final int save_overlay_view = 2131297244;

    public static final int sawtooth = 2131297245;

    /**
     * scale (2131297246) is a different constant from Scale (2131296275), which appears with the
     * uppercase-led names above.
     */
    public static final int scale = 2131297246;

    public static final int scale_scroll_wheel = 2131297247;

    public static final int screen = 2131297248;

    public static final int scroll = 2131297249;

    public static final int scrollIndicatorDown = 2131297250;

    public static final int scrollIndicatorUp = 2131297251;

    public static final int scrollView = 2131297252;

    public static final int scrollable = 2131297253;

    public static final int searchCancel = 2131297254;

    public static final int searchHistoryClear = 2131297255;

    public static final int searchHistoryRecyclerView = 2131297256;

    public static final int searchHotRecommend = 2131297257;

    public static final int searchInShopBg = 2131297258;

    public static final int searchInShopCancel = 2131297259;

    public static final int searchInShopInput = 2131297260;

    public static final int searchInput = 2131297261;

    public static final int searchItemKeyword = 2131297262;

    public static final int search_badge = 2131297263;

    public static final int search_bar = 2131297264;

    public static final int search_button = 2131297265;

    public static final int search_close_btn = 2131297266;

    public static final int search_edit_frame = 2131297267;

    public static final int search_go_btn = 2131297268;

    public static final int search_mag_icon = 2131297269;

    public static final int search_plate = 2131297270;

    public static final int search_src_text = 2131297271;

    public static final int search_voice_btn = 2131297272;

    public static final int second = 2131297273;

    public static final int sectionDefaultLine = 2131297274;

    public static final int sectionPriceLine = 2131297275;

    public static final int sectionSaleNumLine = 2131297276;

    public static final int securityLayout = 2131297277;

    public static final int select_bar_layout = 2131297278;

    public static final int select_dialog_listview = 2131297279;

    public static final int selected = 2131297280;

    public static final int selection_type = 2131297281;

    public static final int send_state = 2131297282;

    public static final int send_text_btn = 2131297283;

    public static final int sensitive_words_tip_tv = 2131297284;

    public static final int serviceLayout = 2131297285;

    public static final int settingLayout = 2131297286;

    public static final int sexLayout = 2131297287;

    public static final int shareClose = 2131297288;

    public static final int shareItemImage = 2131297289;

    public static final int shareItemTitle = 2131297290;

    public static final int shareMenuContent = 2131297291;

    public static final int shopDetailAllRecyclerView = 2131297292;

    public static final int shopDetailAllRefresh = 2131297293;

    public static final int shopDetailBackground = 2131297294;

    public static final int shopDetailFollow = 2131297295;

    public static final int shopDetailFollowNum = 2131297296;

    public static final int shopDetailGoodsItem = 2131297297;

    public static final int shopDetailGoodsItemHeader = 2131297298;

    public static final int shopDetailHomeRecyclerView = 2131297299;

    public static final int shopDetailInfoLayout = 2131297300;

    public static final int shopDetailName = 2131297301;

    public static final int shopDetailScore = 2131297302;

    public static final int shopDetailSearchInput = 2131297303;

    public static final int shopDetailTabTitle = 2131297304;

    public static final int shopDetailTabsLayout = 2131297305;

    public static final int shopDetailToolbar = 2131297306;

    public static final int shopDetailVpContent = 2131297307;

    public static final int shortcut = 2131297308;

    public static final int showCustom = 2131297309;

    public static final int showHome = 2131297310;

    public static final int showTitle = 2131297311;

    public static final int signOutLayout = 2131297312;

    public static final int sin = 2131297313;

    public static final int skipCollapsed = 2131297314;

    public static final int slide = 2131297315;

    public static final int small = 2131297316;

    public static final int smooth = 2131297317;

    public static final int snackbar_action = 2131297318;

    public static final int snackbar_text = 2131297319;

    public static final int snap = 2131297320;

    public static final int snapMargins = 2131297321;

    public static final int space_around = 2131297322;

    public static final int space_between = 2131297323;

    public static final int space_evenly = 2131297324;

    public static final int spacer = 2131297325;

    public static final int splashIvImg = 2131297326;

    public static final int spline = 2131297327;

    public static final int split_action_bar = 2131297328;

    public static final int spread = 2131297329;

    public static final int spread_inside = 2131297330;

    public static final int square = 2131297331;

    public static final int src_atop = 2131297332;

    public static final int src_in = 2131297333;

    public static final int src_over = 2131297334;

    public static final int srl_classics_arrow = 2131297335;

    public static final int srl_classics_center = 2131297336;

    public static final int srl_classics_progress = 2131297337;

    public static final int srl_classics_title = 2131297338;

    public static final int srl_classics_update = 2131297339;

    public static final int srl_tag = 2131297340;

    public static final int standard = 2131297341;

    public static final int start = 2131297342;

    public static final int startHorizontal = 2131297343;

    public static final int startToEnd = 2131297344;

    public static final int startVertical = 2131297345;

    public static final int state_aspect_ratio = 2131297346;

    public static final int state_rotate = 2131297347;

    public static final int state_scale = 2131297348;

    public static final int staticLayout = 2131297349;

    public static final int staticPostLayout = 2131297350;

    public static final int status_bar_latest_event_content = 2131297351;

    public static final int status_hint_content = 2131297352;

    public static final int stop = 2131297353;

    public static final int stretch = 2131297354;

    public static final int submenuarrow = 2131297355;

    public static final int submitAddress = 2131297356;

    public static final int submitGoods = 2131297357;

    public static final int submitGoodsItem = 2131297358;

    public static final int submitLayout = 2131297359;

    public static final int submitOtherView = 2131297360;

    public static final int submit_area = 2131297361;

    public static final int submit_tv = 2131297362;

    public static final int swipe_refresh_layout = 2131297363;

    public static final int switchCompat = 2131297364;

    public static final int tabItemImage = 2131297365;

    public static final int tabItemTitle = 2131297366;

    public static final int tabLayout = 2131297367;

    public static final int tabMode = 2131297368;

    public static final int tag_accessibility_actions = 2131297369;

    public static final int tag_accessibility_clickable_spans = 2131297370;

    public static final int tag_accessibility_heading = 2131297371;

    public static final int tag_accessibility_pane_title = 2131297372;

    public static final int tag_screen_reader_focusable = 2131297373;

    public static final int tag_transition_group = 2131297374;

    public static final int tag_unhandled_key_event_manager = 2131297375;

    public static final int tag_unhandled_key_listeners = 2131297376;

    public static final int test_checkbox_android_button_tint = 2131297377;

    public static final int test_checkbox_app_button_tint = 2131297378;

    public static final int test_radiobutton_android_button_tint = 2131297379;

    public static final int test_radiobutton_app_button_tint = 2131297380;

    public static final int text = 2131297381;

    public static final int text2 = 2131297382;

    public static final int textEnd = 2131297383;

    public static final int textSpacerNoButtons = 2131297384;

    public static final int textSpacerNoTitle = 2131297385;

    public static final int textStart = 2131297386;

    public static final int textTop = 2131297387;

    public static final int text_input_end_icon = 2131297388;

    public static final int text_input_error_icon = 2131297389;

    public static final int text_input_start_icon = 2131297390;

    public static final int text_view_crop = 2131297391;

    public static final int text_view_rotate = 2131297392;

    public static final int text_view_scale = 2131297393;

    public static final int textinput_counter = 2131297394;

    public static final int textinput_error = 2131297395;

    public static final int textinput_helper_text = 2131297396;

    public static final int textinput_placeholder = 2131297397;

    public static final int textinput_prefix_text = 2131297398;

    public static final int textinput_suffix_text = 2131297399;

    public static final int time = 2131297400;

    public static final int timeTv = 2131297401;

    public static final int time_tv = 2131297402;

    public static final int timepicker = 2131297403;

    public static final int tip_tv = 2131297404;

    public static final int title = 2131297405;

    public static final int titleBar = 2131297406;

    public static final int titleDividerNoCustom = 2131297407;

    public static final int title_rl = 2131297408;

    public static final int title_template = 2131297409;

    public static final int title_tip_tv = 2131297410;

    public static final int title_tv = 2131297411;

    public static final int toggle = 2131297412;

    public static final int toolbar = 2131297413;

    public static final int toolbar_line = 2131297414;

    public static final int toolbar_title = 2131297415;

    public static final int top = 2131297416;

    public static final int topPanel = 2131297417;

    public static final int top_line = 2131297418;

    public static final int touch_outside = 2131297419;

    public static final int transferVoucherImageList = 2131297420;

    public static final int transferVoucherInfoLayout = 2131297421;

    public static final int transferVoucherInfoLine = 2131297422;

    public static final int transitionToEnd = 2131297423;

    public static final int transitionToStart = 2131297424;

    public static final int transition_current_scene = 2131297425;

    public static final int transition_layout_save = 2131297426;

    public static final int transition_position = 2131297427;

    public static final int transition_scene_layoutid_cache = 2131297428;

    public static final int transition_transform = 2131297429;

    public static final int triangle = 2131297430;

    /**
     * The tv-prefixed camel-case names run from tvAccountN (2131297431) to tvWord (2131297552),
     * 122 consecutive values. The tv_ names follow them from tv_PlayPause (2131297553) onward.
     */
    public static final int tvAccountN = 2131297431;

    public static final int tvAccountType = 2131297432;

    public static final int tvAddAddress = 2131297433;

    public static final int tvAddress = 2131297434;

    public static final int tvAddressCity = 2131297435;

    public static final int tvAddressNo = 2131297436;

    public static final int tvAddressUser = 2131297437;

    public static final int tvAddressYes = 2131297438;

    public static final int tvAllMoney = 2131297439;

    public static final int tvAllPrice = 2131297440;

    public static final int tvAutoCompleteName = 2131297441;

    public static final int tvBackHome = 2131297442;

    public static final int tvBad = 2131297443;

    public static final int tvCacheSize = 2131297444;

    public static final int tvCamera = 2131297445;

    public static final int tvCancelLanguage = 2131297446;

    public static final int tvCancelShop = 2131297447;

    public static final int tvCartAllPrice = 2131297448;

    public static final int tvCartNum = 2131297449;

    public static final int tvCartSelect = 2131297450;

    public static final int tvCashBack = 2131297451;

    public static final int tvCategoryItemName = 2131297452;

    public static final int tvCategoryName = 2131297453;

    public static final int tvCheck = 2131297454;

    public static final int tvChose = 2131297455;

    public static final int tvCity = 2131297456;

    public static final int tvCityName = 2131297457;

    public static final int tvClearCart = 2131297458;

    public static final int tvClose = 2131297459;

    public static final int tvComplete = 2131297460;

    public static final int tvConsum = 2131297461;

    public static final int tvConsumption = 2131297462;

    public static final int tvCountryCode = 2131297463;

    public static final int tvCouponItemPrice = 2131297464;

    public static final int tvCouponNum = 2131297465;

    public static final int tvCouponPrice = 2131297466;

    public static final int tvCreateTime = 2131297467;

    public static final int tvDe = 2131297468;

    public static final int tvDelete = 2131297469;

    public static final int tvDelivery = 2131297470;

    public static final int tvDeliveryMoney = 2131297471;

    public static final int tvDetails = 2131297472;

    public static final int tvDialogCancel = 2131297473;

    public static final int tvDialogTitle = 2131297474;

    public static final int tvDiscountName = 2131297475;

    public static final int tvDiscountPrice = 2131297476;

    public static final int tvEnterShop = 2131297477;

    public static final int tvFree = 2131297478;

    public static final int tvFreightPrice = 2131297479;

    public static final int tvGood = 2131297480;

    public static final int tvGoodsAttr = 2131297481;

    public static final int tvGoodsName = 2131297482;

    public static final int tvGoodsNum = 2131297483;

    public static final int tvGoodsPrice = 2131297484;

    public static final int tvGrade = 2131297485;

    public static final int tvInvalid = 2131297486;

    public static final int tvInvoice = 2131297487;

    public static final int tvItemContent = 2131297488;

    public static final int tvItemName = 2131297489;

    public static final int tvItemNum = 2131297490;

    public static final int tvKnow = 2131297491;

    public static final int tvLanguage = 2131297492;

    public static final int tvLanguageCN = 2131297493;

    public static final int tvLanguageEN = 2131297494;

    public static final int tvLanguageKM = 2131297495;

    public static final int tvLocationAddress = 2131297496;

    public static final int tvLocationVersion = 2131297497;

    public static final int tvLoginProtocol = 2131297498;

    public static final int tvMessageContent = 2131297499;

    public static final int tvMessageTime = 2131297500;

    public static final int tvMethod = 2131297501;

    public static final int tvMineName = 2131297502;

    public static final int tvMobile = 2131297503;

    public static final int tvMobileUser = 2131297504;

    public static final int tvName = 2131297505;

    public static final int tvNameMobile = 2131297506;

    public static final int tvNeutral = 2131297507;

    public static final int tvNotice = 2131297508;

    public static final int tvNum = 2131297509;

    public static final int tvOrderNo = 2131297510;

    public static final int tvOrderShopName = 2131297511;

    public static final int tvOrderSn = 2131297512;

    public static final int tvOrderStatus = 2131297513;

    public static final int tvOrderTime = 2131297514;

    public static final int tvOrderTotal = 2131297515;

    public static final int tvOrderType = 2131297516;

    public static final int tvOriginalPrice = 2131297517;

    public static final int tvPayMoney = 2131297518;

    public static final int tvPayStatus = 2131297519;

    public static final int tvPayType = 2131297520;

    public static final int tvPersonalBirthday = 2131297521;

    public static final int tvPersonalMobile = 2131297522;

    public static final int tvPersonalSex = 2131297523;

    public static final int tvPersonalUName = 2131297524;

    public static final int tvPlatAddress = 2131297525;

    public static final int tvPrice = 2131297526;

    public static final int tvProvince = 2131297527;

    public static final int tvReason = 2131297528;

    public static final int tvRefund = 2131297529;

    public static final int tvRefundPrice = 2131297530;

    public static final int tvRemark = 2131297531;

    public static final int tvReturn = 2131297532;

    public static final int tvReturnPrice = 2131297533;

    public static final int tvService = 2131297534;

    public static final int tvServiceVersion = 2131297535;

    public static final int tvShopMobile = 2131297536;

    public static final int tvShopName = 2131297537;

    public static final int tvSn = 2131297538;

    public static final int tvStatus = 2131297539;

    public static final int tvStore = 2131297540;

    public static final int tvSubmit = 2131297541;

    public static final int tvSure = 2131297542;

    public static final int tvTabName = 2131297543;

    public static final int tvTerm = 2131297544;

    public static final int tvTime = 2131297545;

    public static final int tvTitle = 2131297546;

    public static final int tvTotalPrice = 2131297547;

    public static final int tvUName = 2131297548;

    public static final int tvUseless = 2131297549;

    public static final int tvUseless1 = 2131297550;

    public static final int tvVersion = 2131297551;

    public static final int tvWord = 2131297552;

    /**
     * tv_PlayPause sorts before tv_comfirm_title because 'P' (80) is less than 'c' (99). Mixed
     * case inside a name shifts its position in the same way as at the start.
     */
    public static final int tv_PlayPause = 2131297553;

    public static final int tv_Quit = 2131297554;

    public static final int tv_Stop = 2131297555;

    public static final int tv_comfirm_title = 2131297556;

    public static final int tv_confirm = 2131297557;

    public static final int tv_content = 2131297558;

    public static final int tv_duration = 2131297559;

    public static final int tv_empty = 2131297560;

    public static final int tv_evaluate_cancel = 2131297561;

    public static final int tv_evaluate_confirm = 2131297562;

    public static final int tv_evaluate_tip = 2131297563;

    public static final int tv_folder_name = 2131297564;

    public static final int tv_gif = 2131297565;

    public static final int tv_isGif = 2131297566;

    public static final int tv_item_redirect_tip = 2131297567;

    public static final int tv_long_chart = 2131297568;

    public static final int tv_media_num = 2131297569;

    public static final int tv_msg_evaluate_content = 2131297570;

    public static final int tv_msg_evaluate_level = 2131297571;

    public static final int tv_musicStatus = 2131297572;

    public static final int tv_musicTime = 2131297573;

    public static final int tv_musicTotal = 2131297574;

    public static final int tv_no_agent_leave_msg = 2131297575;

    public static final int tv_prompt = 2131297576;

    public static final int tv_recorder_keyboard_status = 2131297577;

    public static final int tv_redirect_queue_leave_msg = 2131297578;

    public static final int tv_redirect_queue_tip = 2131297579;

    public static final int tv_robot_already_feedback = 2131297580;

    public static final int tv_robot_menu_tip = 2131297581;

    public static final int tv_robot_useful = 2131297582;

    public static final int tv_robot_useless = 2131297583;

    public static final int tv_selected = 2131297584;

    public static final int tv_sign = 2131297585;

    public static final int tv_useless_redirect_redirect_human = 2131297586;

    public static final int tv_voice_content = 2131297587;

    public static final int ucrop = 2131297588;

    public static final int ucrop_frame = 2131297589;

    public static final int ucrop_photobox = 2131297590;

    public static final int unchecked = 2131297591;

    public static final int uniform = 2131297592;

    public static final int unknown = 2131297593;

    public static final int unlabeled = 2131297594;

    public static final int unread_view = 2131297595;

    public static final int up = 2131297596;

    public static final int updateVersionCancel = 2131297597;

    public static final int updateVersionConfirm = 2131297598;

    public static final int updateVersionLayout = 2131297599;

    public static final int updateVersionMsg = 2131297600;

    public static final int updateVersionProgressBar = 2131297601;

    public static final int uploadVoucherGo = 2131297602;

    public static final int us_avatar_iv = 2131297603;

    public static final int useLogo = 2131297604;

    public static final int useless = 2131297605;

    public static final int useless1 = 2131297606;

    public static final int useless2 = 2131297607;

    public static final int uselessLayout = 2131297608;

    public static final int utvBottomIconView = 2131297609;

    public static final int utvLeftIconView = 2131297610;

    public static final int utvRightIconView = 2131297611;

    public static final int utvTopIconView = 2131297612;

    public static final int video = 2131297613;

    public static final int videoControlProgressBar = 2131297614;

    public static final int videoControlProgressText = 2131297615;

    public static final int videoControlTotal = 2131297616;

    public static final int videoControlVoice = 2131297617;

    public static final int videoPlayImage = 2131297618;

    public static final int videoPlayItemView = 2131297619;

    public static final int videoPlayLoading = 2131297620;

    public static final int videoPlayPlayOrPause = 2131297621;

    public static final int videoPlayProgressBar = 2131297622;

    public static final int videoPlayView = 2131297623;

    public static final int video_line = 2131297624;

    public static final int video_play_preview = 2131297625;

    public static final int video_view = 2131297626;

    public static final int viewBorder = 2131297627;

    public static final int viewClickMask = 2131297628;

    public static final int viewPager = 2131297629;

    public static final int view_count_tag = 2131297630;

    public static final int view_index_tag = 2131297631;

    public static final int view_msg_evaluate_level = 2131297632;

    public static final int view_offset_helper = 2131297633;

    public static final int view_overlay = 2131297634;

    public static final int view_tag = 2131297635;

    public static final int view_tree_lifecycle_owner = 2131297636;

    public static final int view_tree_view_model_store_owner = 2131297637;

    public static final int visible = 2131297638;

    public static final int vp_emotion_keyboard_content = 2131297639;

    public static final int vp_main = 2131297640;

    /**
     * webView (2131297641) and webview (2131297643) differ only in case, and they hold different
     * values. webViewProgress sits between them because "webViewP" sorts after "webView" and
     * before "webv".
     */
    public static final int webView = 2131297641;

    public static final int webViewProgress = 2131297642;

    /**
     * Must not be confused with webView two fields above. The two are different ids, and the
     * compiler accepts either name.
     */
    public static final int webview = 2131297643;

    public static final int withText = 2131297644;

    public static final int withinBounds = 2131297645;

    public static final int worm = 2131297646;

    public static final int wrap = 2131297647;

    public static final int wrap_content = 2131297648;

    public static final int wrap_reverse = 2131297649;

    public static final int wrapper_controls = 2131297650;

    public static final int wrapper_reset_rotate = 2131297651;

    public static final int wrapper_rotate_by_angle = 2131297652;

    public static final int wrapper_states = 2131297653;

    public static final int year = 2131297654;

    public static final int zero_corner_chip = 2131297655;

    /**
     * Last constant, at position 1400: 2131296256 + 1400 = 2131297656, which gives 1401 fields in
     * all. The value is below Integer.MAX_VALUE (2147483647), so the whole sequence fits in a
     * positive int.
     */
    public static final int zxingview = 2131297656;
}
