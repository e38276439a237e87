/*
 * Holds integer resource IDs for the app in nested classes, one per resource type. The lowercase
 * groups keep plain numeric IDs in static fields that other code reads by name, such as the splash
 * layout that SplashActivity inflates. The capitalized groups give readable names to the IDs used
 * by the widget layouts, and each of them copies its value from the R class. No group runs any
 * logic. The only order that matters is the JVM's: a nested class's fields are assigned when that
 * class is first accessed.
 */
package com.pelvetia.mopp;

/**
 * 应用资源 ID，按资源类型分组。
 * 字段名中的十六进制数为资源条目序号。
 */
public final class AppResources {

    /**
     * Color resource IDs. As in every lowercase group here, the fields are public static but not
     * final, so any code can reassign them and later readers get the new value. Nothing in this
     * class prevents that. Each field is assigned in the nested class's static initializer, which
     * runs on the first access to any field of that class.
     */
    public static final class color {
        public static int res_001d = 2131034141;
        public static int res_001e = 2131034142;
        public static int res_001f = 2131034143;
        public static int res_0032 = 2131034162;
        public static int res_0057 = 2131034199;
        public static int res_006d = 2131034221;
        public static int res_006e = 2131034222;
        public static int res_006f = 2131034223;
        public static int res_0070 = 2131034224;
        public static int res_0073 = 2131034227;
        public static int res_0074 = 2131034228;
        public static int res_0075 = 2131034229;
        public static int res_0076 = 2131034230;
        public static int res_0077 = 2131034231;
        public static int res_0078 = 2131034232;
        public static int res_0079 = 2131034233;
        public static int res_007a = 2131034234;
        public static int res_007b = 2131034235;
        public static int res_007c = 2131034236;
    }

    /**
     * Holds a single dimension entry. Its value is a resource ID that is passed to a resource
     * lookup, not a size in pixels.
     */
    public static final class dimen {
        public static int res_00a5 = 2131099813;
    }

    /**
     * Drawable IDs, declared out of numeric order: the 00c0 to 00cc run comes first, then 004f
     * onward. No initializer here reads another field, so declaration order has no effect on any
     * value, and a new entry can go anywhere in the list.
     */
    public static final class drawable {
        public static int res_00c0 = 2131165376;
        public static int res_00c1 = 2131165377;
        public static int res_00c2 = 2131165378;
        public static int res_00c3 = 2131165379;
        public static int res_00c4 = 2131165380;
        public static int res_00c5 = 2131165381;
        public static int res_00c6 = 2131165382;
        public static int res_00c7 = 2131165383;
        public static int res_00c8 = 2131165384;
        public static int res_00c9 = 2131165385;
        public static int res_00ca = 2131165386;
        public static int res_00cb = 2131165387;
        public static int res_00cc = 2131165388;
        public static int res_004f = 2131165263;
        public static int res_0050 = 2131165264;
        public static int res_007d = 2131165309;
        public static int res_007f = 2131165311;
        public static int res_00aa = 2131165354;
        public static int res_00ab = 2131165355;
        public static int res_00ac = 2131165356;
        public static int res_00ad = 2131165357;
        public static int res_00ae = 2131165358;
        public static int res_00af = 2131165359;
        public static int res_00b0 = 2131165360;
        public static int res_00b1 = 2131165361;
        public static int res_00b2 = 2131165362;
        public static int res_00b3 = 2131165363;
        public static int res_00b4 = 2131165364;
        public static int res_00b5 = 2131165365;
        public static int res_00b6 = 2131165366;
        public static int res_00b7 = 2131165367;
        public static int res_00b8 = 2131165368;
        public static int res_00b9 = 2131165369;
        public static int res_00ba = 2131165370;
        public static int res_00bb = 2131165371;
        public static int res_00bc = 2131165372;
        public static int res_00bd = 2131165373;
        public static int res_00be = 2131165374;
        public static int res_00bf = 2131165375;
    }

    /**
     * View IDs, declared interleaved in three runs rather than sorted. As with the drawable group,
     * no initializer depends on another, so reordering is harmless. What must stay fixed is each
     * name's number, because a view lookup compares the int and not the field name.
     */
    public static final class id {
        public static int res_011e = 2131231006;
        public static int res_0152 = 2131231058;
        public static int res_0186 = 2131231110;
        public static int res_011f = 2131231007;
        public static int res_0153 = 2131231059;
        public static int res_0187 = 2131231111;
        public static int res_0120 = 2131231008;
        public static int res_0154 = 2131231060;
        public static int res_0188 = 2131231112;
        public static int res_0121 = 2131231009;
        public static int res_0155 = 2131231061;
        public static int res_0189 = 2131231113;
        public static int res_0122 = 2131231010;
        public static int res_0156 = 2131231062;
        public static int res_018a = 2131231114;
        public static int res_0123 = 2131231011;
        public static int res_0157 = 2131231063;
        public static int res_018b = 2131231115;
        public static int res_0124 = 2131231012;
        public static int res_0158 = 2131231064;
        public static int res_018c = 2131231116;
        public static int res_0125 = 2131231013;
        public static int res_0159 = 2131231065;
        public static int res_018d = 2131231117;
        public static int res_0126 = 2131231014;
        public static int res_015a = 2131231066;
        public static int res_018e = 2131231118;
        public static int res_0127 = 2131231015;
        public static int res_015b = 2131231067;
        public static int res_018f = 2131231119;
        public static int res_0128 = 2131231016;
        public static int res_015c = 2131231068;
        public static int res_0190 = 2131231120;
        public static int res_0129 = 2131231017;
        public static int res_015d = 2131231069;
        public static int res_0191 = 2131231121;
        public static int res_012a = 2131231018;
        public static int res_015e = 2131231070;
        public static int res_0192 = 2131231122;
        public static int res_012b = 2131231019;
        public static int res_015f = 2131231071;
        public static int res_0193 = 2131231123;
        public static int res_012c = 2131231020;
        public static int res_0160 = 2131231072;
        public static int res_0194 = 2131231124;
        public static int res_012d = 2131231021;
        public static int res_0161 = 2131231073;
        public static int res_0195 = 2131231125;
        public static int res_012e = 2131231022;
        public static int res_0162 = 2131231074;
        public static int res_012f = 2131231023;
        public static int res_0163 = 2131231075;
        public static int res_0130 = 2131231024;
        public static int res_0164 = 2131231076;
        public static int res_0131 = 2131231025;
        public static int res_0165 = 2131231077;
        public static int res_0132 = 2131231026;
        public static int res_0166 = 2131231078;
        public static int res_0133 = 2131231027;
        public static int res_0167 = 2131231079;
        public static int res_0134 = 2131231028;
        public static int res_0168 = 2131231080;
        public static int res_0135 = 2131231029;
        public static int res_0169 = 2131231081;
        public static int res_0136 = 2131231030;
        public static int res_016a = 2131231082;
        public static int res_0137 = 2131231031;
        public static int res_016b = 2131231083;
        public static int res_0104 = 2131230980;
        public static int res_0138 = 2131231032;
        public static int res_016c = 2131231084;
        public static int res_0105 = 2131230981;
        public static int res_0139 = 2131231033;
        public static int res_016d = 2131231085;
        public static int res_0106 = 2131230982;
        public static int res_013a = 2131231034;
        public static int res_016e = 2131231086;
        public static int res_0107 = 2131230983;
        public static int res_013b = 2131231035;
        public static int res_016f = 2131231087;
        public static int res_0108 = 2131230984;
        public static int res_013c = 2131231036;
        public static int res_0170 = 2131231088;
        public static int res_0109 = 2131230985;
        public static int res_013d = 2131231037;
        public static int res_0171 = 2131231089;
        public static int res_010a = 2131230986;
        public static int res_013e = 2131231038;
        public static int res_0172 = 2131231090;
        public static int res_010b = 2131230987;
        public static int res_013f = 2131231039;
        public static int res_0173 = 2131231091;
        public static int res_010c = 2131230988;
        public static int res_0140 = 2131231040;
        public static int res_0174 = 2131231092;
        public static int res_010d = 2131230989;
        public static int res_0141 = 2131231041;
        public static int res_0175 = 2131231093;
        public static int res_010e = 2131230990;
        public static int res_0142 = 2131231042;
        public static int res_0176 = 2131231094;
        public static int res_010f = 2131230991;
        public static int res_0143 = 2131231043;
        public static int res_0177 = 2131231095;
        public static int res_0110 = 2131230992;
        public static int res_0144 = 2131231044;
        public static int res_0178 = 2131231096;
        public static int res_0111 = 2131230993;
        public static int res_0145 = 2131231045;
        public static int res_0179 = 2131231097;
        public static int res_0112 = 2131230994;
        public static int res_0146 = 2131231046;
        public static int res_017a = 2131231098;
        public static int res_0113 = 2131230995;
        public static int res_0147 = 2131231047;
        public static int res_017b = 2131231099;
        public static int res_0114 = 2131230996;
        public static int res_0148 = 2131231048;
        public static int res_017c = 2131231100;
        public static int res_0115 = 2131230997;
        public static int res_0149 = 2131231049;
        public static int res_017d = 2131231101;
        public static int res_0116 = 2131230998;
        public static int res_014a = 2131231050;
        public static int res_017e = 2131231102;
        public static int res_0117 = 2131230999;
        public static int res_014b = 2131231051;
        public static int res_017f = 2131231103;
        public static int res_0118 = 2131231000;
        public static int res_014c = 2131231052;
        public static int res_0180 = 2131231104;
        public static int res_0119 = 2131231001;
        public static int res_014d = 2131231053;
        public static int res_0181 = 2131231105;
        public static int res_011a = 2131231002;
        public static int res_014e = 2131231054;
        public static int res_0182 = 2131231106;
        public static int res_011b = 2131231003;
        public static int res_014f = 2131231055;
        public static int res_0183 = 2131231107;
        public static int res_011c = 2131231004;
        public static int res_0150 = 2131231056;
        public static int res_0184 = 2131231108;
        public static int res_011d = 2131231005;
        public static int res_0151 = 2131231057;
        public static int res_0185 = 2131231109;
    }

    /**
     * Layout IDs. Only activity_splash has a readable name; the other entries keep their
     * hex-suffixed names and are separate from the named widget layouts in the Layout group
     * further down.
     */
    public static final class layout {
        /**
         * SplashActivity passes this to setContentView, but only on its first-launch path.
         * Changing the value changes what the splash shows. The fast path for a repeat launch
         * never inflates any layout.
         */
        public static int activity_splash = 2131427401;
        public static int res_004b = 2131427403;
        public static int res_004c = 2131427404;
        public static int res_004d = 2131427405;
        public static int res_004e = 2131427406;
        public static int res_004f = 2131427407;
        public static int res_0050 = 2131427408;
        public static int res_0051 = 2131427409;
        public static int res_0052 = 2131427410;
        public static int res_0053 = 2131427411;
        public static int res_0054 = 2131427412;
        public static int res_0055 = 2131427413;
        public static int res_0056 = 2131427414;
        public static int res_0057 = 2131427415;
        public static int res_0058 = 2131427416;
    }

    /**
     * One mipmap ID. The Drawable group below reads its app icon from R.mipmap rather than from
     * this field, so the two are separate sources for their values.
     */
    public static final class mipmap {
        public static int res_0000 = 2131492864;
    }

    /**
     * String IDs. Each is a key for a text lookup, not the text itself, so an int read from here
     * cannot be shown directly as a label.
     */
    public static final class string {
        public static int res_00d2 = 2131624146;
        public static int res_00d3 = 2131624147;
        public static int res_00d4 = 2131624148;
        public static int res_00d5 = 2131624149;
        public static int res_00d6 = 2131624150;
        public static int res_00d7 = 2131624151;
        public static int res_00d8 = 2131624152;
        public static int res_00d9 = 2131624153;
        public static int res_00da = 2131624154;
        public static int res_00db = 2131624155;
    }

    /**
     * Style IDs, three entries. Like the other lowercase groups, they are mutable static ints
     * assigned when this class is first accessed.
     */
    public static final class style {
        public static int res_00a3 = 2131689635;
        public static int res_00a4 = 2131689636;
        public static int res_00df = 2131689695;
    }

    /**
     * XML resource IDs, named 0002 through 0008 with no gaps. They resolve through the same kind
     * of resource lookup as the other groups.
     */
    public static final class xml {
        public static int res_0002 = 2131820546;
        public static int res_0003 = 2131820547;
        public static int res_0004 = 2131820548;
        public static int res_0005 = 2131820549;
        public static int res_0006 = 2131820550;
        public static int res_0007 = 2131820551;
        public static int res_0008 = 2131820552;
    }

    /**
     * View ids of the widget layouts, by name.
     */
    public static final class Id {
        /**
         * Unlike the lowercase groups, these fields are final and are set from R.id, so they
         * cannot be reassigned at runtime. If a view id is renamed in a layout, this line stops
         * compiling until the matching R reference is updated, which keeps the names here in step
         * with the layouts.
         */
        public static final int widgetRoot = R.id.widgetRoot;
        public static final int headerIcon = R.id.headerIcon;
        public static final int headerTitle = R.id.headerTitle;
        public static final int headerSubtitle = R.id.headerSubtitle;
        public static final int contentContainer = R.id.contentContainer;
        public static final int promptContainer = R.id.promptContainer;
        public static final int promptMessage = R.id.promptMessage;
        public static final int promptHint = R.id.promptHint;
        public static final int pillarsTitle = R.id.pillarsTitle;
        public static final int dayNumber = R.id.dayNumber;
        public static final int lunarDate = R.id.lunarDate;
        public static final int yearMonth = R.id.yearMonth;
        public static final int hourRange = R.id.hourRange;
        public static final int chartDate = R.id.chartDate;
        public static final int dayMaster = R.id.dayMaster;
        public static final int updateStatus = R.id.updateStatus;
        public static final int weekTitle = R.id.weekTitle;
        public static final int weekToday = R.id.weekToday;
        public static final int suitableLabel = R.id.suitableLabel;
        public static final int suitableText = R.id.suitableText;
        public static final int avoidLabel = R.id.avoidLabel;
        public static final int avoidText = R.id.avoidText;
        public static final int fortuneAnalysis = R.id.fortuneAnalysis;
        public static final int fortuneScore = R.id.fortuneScore;
        public static final int fortuneScoreUnit = R.id.fortuneScoreUnit;
        /**
         * Wealth, love and career each use the same triple of title, score and progress IDs. Code
         * that fills one of the three can be repeated for the others by swapping the IDs.
         */
        public static final int wealthTitle = R.id.wealthTitle;
        public static final int wealthScore = R.id.wealthScore;
        public static final int wealthProgress = R.id.wealthProgress;
        public static final int loveTitle = R.id.loveTitle;
        public static final int loveScore = R.id.loveScore;
        public static final int loveProgress = R.id.loveProgress;
        public static final int careerTitle = R.id.careerTitle;
        public static final int careerScore = R.id.careerScore;
        public static final int careerProgress = R.id.careerProgress;
    }

    /**
     * The widgets' click targets: the open link and the refresh button.
     */
    public static final class ViewId {
        /**
         * Both values come from R.id, the same source as the Id group; they are kept in their own
         * group only by naming.
         */
        public static final int widgetOpen = R.id.widgetOpen;
        public static final int widgetRefresh = R.id.widgetRefresh;
    }

    /**
     * Drawables that the widget renderer sets.
     */
    public static final class Drawable {
        /**
         * Every entry reads R.drawable except appIcon.
         */
        public static final int tagBackground = R.drawable.tag_background;
        public static final int headerIconBackground = R.drawable.header_icon_background;
        /**
         * Comes from R.mipmap, not R.drawable. Code that loads these entries must accept a mipmap
         * ID for this one.
         */
        public static final int appIcon = R.mipmap.ic_launcher;
        public static final int pillarHighlight = R.drawable.pillar_highlight;
        public static final int todayBackground = R.drawable.today_background;
        public static final int suitableBackground = R.drawable.suitable_background;
        public static final int avoidBackground = R.drawable.avoid_background;
    }

    /**
     * The widget layouts, by kind.
     */
    public static final class Layout {
        /**
         * Five layout IDs read from R.layout, each the root layout for one kind of widget. The
         * numeric entries in the lowercase layout group carry no names that link them to these.
         */
        public static final int widgetFourPillars = R.layout.widget_four_pillars;
        public static final int widgetTodayCalendar = R.layout.widget_today_calendar;
        public static final int widgetPersonalChart = R.layout.widget_personal_chart;
        public static final int widgetWeek = R.layout.widget_week;
        public static final int widgetEnergy = R.layout.widget_energy;
    }
}
