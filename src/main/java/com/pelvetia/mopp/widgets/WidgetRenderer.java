/*
 * Fills an Android home-screen widget's RemoteViews from a JSON payload and a date, using one of
 * six layouts chosen by kind. render is the entry point. It picks the layout, pads the root and
 * draws the header, then calls one body renderer for the kind. Last, it swaps the content for a
 * login prompt when a personal widget has no own profile. Every label passes through setStyledText
 * or renderHiddenStem, which convert to traditional characters when configured and append the
 * shown text to renderedTexts. That list becomes the widget's content description, so the order of
 * the rendering calls is also the order in which the texts are read out.
 */
package com.pelvetia.mopp.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.nlf.calendar.Lunar;
import com.pelvetia.mopp.AppResources;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import md.CalendarUtils;
import md.Palette;
import md.ThemeColor;
import md.WidgetMetrics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WidgetRenderer {
    /**
     * Binds one energy score to its three views (title text, score text and progress bar),
     * together with the key read from extra and the color of the score.
     */
    public static final class EnergyField {
        public final String title;
        public final String key;
        public final ThemeColor color;
        public final int titleId;
        public final int scoreId;
        public final int progressId;

        public EnergyField(String title, String key, ThemeColor color, int titleId, int scoreId, int progressId) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(color, "color");
            this.title = title;
            this.key = key;
            this.color = color;
            this.titleId = titleId;
            this.scoreId = scoreId;
            this.progressId = progressId;
        }

        /**
         * Each set bit of mask, from 1 for title up to 32 for progressId, takes that value from
         * energyField instead of the passed argument. Mask 6, for example, keeps key and color
         * from the original and uses the other four as given.
         */
        public static /* synthetic */ EnergyField copy$default(
                EnergyField energyField,
                String title,
                String key,
                ThemeColor color,
                int titleId,
                int scoreId,
                int progressId,
                int mask,
                Object marker) {
            if ((mask & 1) != 0) {
                title = energyField.title;
            }
            if ((mask & 2) != 0) {
                key = energyField.key;
            }
            if ((mask & 4) != 0) {
                color = energyField.color;
            }
            if ((mask & 8) != 0) {
                titleId = energyField.titleId;
            }
            if ((mask & 16) != 0) {
                scoreId = energyField.scoreId;
            }
            if ((mask & 32) != 0) {
                progressId = energyField.progressId;
            }
            return energyField.copy(title, key, color, titleId, scoreId, progressId);
        }

        public final String component1() {
            return this.title;
        }

        public final String component2() {
            return this.key;
        }

        public final ThemeColor component3() {
            return this.color;
        }

        public final int component4() {
            return this.titleId;
        }

        public final int component5() {
            return this.scoreId;
        }

        public final int component6() {
            return this.progressId;
        }

        public final EnergyField copy(String title, String key, ThemeColor color, int titleId, int scoreId, int progressId) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(color, "color");
            return new EnergyField(title, key, color, titleId, scoreId, progressId);
        }

        public final ThemeColor getColor() {
            return this.color;
        }

        public final String getKey() {
            return this.key;
        }

        public final int getProgressId() {
            return this.progressId;
        }

        public final int getScoreId() {
            return this.scoreId;
        }

        public final String getTitle() {
            return this.title;
        }

        public final int getTitleId() {
            return this.titleId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof EnergyField)) {
                return false;
            }
            EnergyField energyField = (EnergyField) other;
            return Intrinsics.areEqual(this.title, energyField.title)
                    && Intrinsics.areEqual(this.key, energyField.key)
                    && Intrinsics.areEqual(this.color, energyField.color)
                    && this.titleId == energyField.titleId
                    && this.scoreId == energyField.scoreId
                    && this.progressId == energyField.progressId;
        }

        @Override
        public int hashCode() {
            // Combines all six fields with the factor 31, in the same order that equals compares
            // them, so instances that are equal also hash alike.
            return ((((this.title.hashCode() * 31 + this.key.hashCode()) * 31 + this.color.hashCode()) * 31
                            + Integer.hashCode(this.titleId))
                            * 31
                            + Integer.hashCode(this.scoreId))
                    * 31
                    + Integer.hashCode(this.progressId);
        }

        @Override
        public String toString() {
            return "EnergyField(title="
                    + this.title
                    + ", key="
                    + this.key
                    + ", color="
                    + this.color
                    + ", titleId="
                    + this.titleId
                    + ", scoreId="
                    + this.scoreId
                    + ", progressId="
                    + this.progressId
                    + ')';
        }
    }

    /**
     * Pairs the finished RemoteViews with the text that render also set as the root view's content
     * description.
     */
    public static final class Rendered {
        public final RemoteViews views;
        public final String description;

        public Rendered(RemoteViews views, String description) {
            Intrinsics.checkNotNullParameter(views, "views");
            Intrinsics.checkNotNullParameter(description, "description");
            this.views = views;
            this.description = description;
        }

        /**
         * Bit 1 keeps the receiver's views and bit 2 its description, so mask 3 yields a copy
         * equal to the original.
         */
        public static /* synthetic */ Rendered copy$default(
                Rendered rendered, RemoteViews views, String description, int mask, Object marker) {
            if ((mask & 1) != 0) {
                views = rendered.views;
            }
            if ((mask & 2) != 0) {
                description = rendered.description;
            }
            return rendered.copy(views, description);
        }

        public final RemoteViews component1() {
            return this.views;
        }

        public final String component2() {
            return this.description;
        }

        public final Rendered copy(RemoteViews views, String description) {
            Intrinsics.checkNotNullParameter(views, "views");
            Intrinsics.checkNotNullParameter(description, "description");
            return new Rendered(views, description);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Rendered)) {
                return false;
            }
            Rendered rendered = (Rendered) other;
            return Intrinsics.areEqual(this.views, rendered.views) && Intrinsics.areEqual(this.description, rendered.description);
        }

        public final String getDescription() {
            return this.description;
        }

        public final RemoteViews getViews() {
            return this.views;
        }

        @Override
        public int hashCode() {
            return (this.views.hashCode() * 31) + this.description.hashCode();
        }

        @Override
        public String toString() {
            return "Rendered(views=" + this.views + ", description=" + this.description + ')';
        }
    }

    /**
     * Supplies the package name for the RemoteViews, the resources for night mode and display
     * density, and the stored configuration.
     */
    public final Context context;
    /**
     * Widget kind from 1 to 6. It selects the layout, the header title and subtitle, and the body
     * renderer; render throws for any other value.
     */
    public final int kind;
    /**
     * The whole payload. Besides chart and extra, its message, timestamp and loading keys feed the
     * status line and the prompt.
     */
    public final JSONObject data;
    /**
     * Reference moment for every date label, week, hour range and current pillar shown.
     */
    public final Date date;
    public final boolean isDarkMode;
    public final boolean isTraditional;
    public final Palette palette;
    public final JSONObject chart;
    public final JSONObject extra;
    /**
     * True only when chart holds hasSelf set to true. A missing key counts as false, which sends
     * kinds 2, 4 and 6 to the prompt.
     */
    public final boolean hasSelf;
    /**
     * Texts in the order they were set on views. A new renderer starts with it empty, and a second
     * render on the same instance would append to what is already there.
     */
    public final List<String> renderedTexts;

    /** Bits 8, 16 and 32 of {@code mask} select the default size, color and weight. */
    public static /* synthetic */ void setStyledText$default(
            WidgetRenderer widgetRenderer,
            RemoteViews views,
            int viewId,
            String text,
            float textSize,
            ThemeColor color,
            boolean bold,
            int mask,
            Object marker) {
        // Mask 40 sets bits 8 and 32: size 12 and not bold, with the passed color. Mask 56 adds
        // bit 16, so the palette's primary text color is used as well. Mask 24 keeps the passed
        // bold flag.
        if ((mask & 8) != 0) {
            textSize = 12.0f;
        }
        if ((mask & 16) != 0) {
            color = widgetRenderer.palette.primaryText();
        }
        if ((mask & 32) != 0) {
            bold = false;
        }
        widgetRenderer.setStyledText(views, viewId, text, textSize, color, bold);
    }

    /**
     * Returns the entry at position as text; renderWeek uses it to build the yi and ji lines.
     * JSONArray.optString gives an empty string when the index holds no value.
     */
    public static final CharSequence itemText(JSONArray items, int position) {
        String item = items.optString(position);
        Intrinsics.checkNotNullExpressionValue(item, "optString(...)");
        return item;
    }

    public WidgetRenderer(Context context, int kind, JSONObject data, Date now) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(now, "now");
        this.context = context;
        this.kind = kind;
        this.data = data;
        this.date = now;
        // Only an explicit night mode counts as dark, so both the unset and the explicit "no"
        // states count as light.
        this.isDarkMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Reads the stored configuration once per renderer, so a language change takes effect on
        // the next renderer built.
        String language = WidgetData.INSTANCE.loadConfiguration(context).optString("language");
        Intrinsics.checkNotNullExpressionValue(language, "optString(...)");
        // Lowercasing with Locale.ROOT makes the "hant" and "tw" checks independent of both the
        // device locale and the case of the stored value.
        String languageLower = language.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(languageLower, "toLowerCase(...)");
        this.isTraditional = StringsKt.contains(languageLower, "hant", false) || StringsKt.contains(languageLower, "tw", false);
        this.palette = new Palette();
        // A missing chart or extra becomes an empty object, so later opt lookups fall back to
        // their defaults instead of having to handle null.
        JSONObject chartObject = data.optJSONObject("chart");
        this.chart = chartObject == null ? new JSONObject() : chartObject;
        JSONObject extraObject = data.optJSONObject("extra");
        this.extra = extraObject == null ? new JSONObject() : extraObject;
        this.hasSelf = Intrinsics.areEqual(this.chart.optBoolean("hasSelf"), Boolean.TRUE);
        this.renderedTexts = new ArrayList<>();
    }

    /**
     * Bit 8 of mask marks now as omitted, and the current time is then used as the reference date.
     */
    public /* synthetic */ WidgetRenderer(Context context, int kind, JSONObject data, Date now, int mask, DefaultConstructorMarker marker) {
        this(context, kind, data, (mask & 8) != 0 ? new Date() : now);
    }

    /**
     * Looks up the view ids of pillar slot index in CalendarTables and fills its title and both
     * characters. Each character gets the color that palette.colorFor returns for its own text.
     * The title uses mask 8: default size 12, secondary color and bold. index must be smaller than
     * the size of getPillars.
     */
    public final void renderPillar(RemoteViews views, String title, String gan, String zhi, int index, float textSize) {
        CalendarTables.Pillar pillar = CalendarTables.INSTANCE.getPillars().get(index);
        setStyledText$default(this, views, pillar.getTitle(), title, 0.0f, this.palette.secondaryText(), true, 8, null);
        setStyledText(views, pillar.getGan(), gan, textSize, this.palette.colorFor(gan), true);
        setStyledText(views, pillar.getZhi(), zhi, textSize, this.palette.colorFor(zhi), true);
    }

    public final void setBackground(RemoteViews views, int viewId, int backgroundId) {
        // A backgroundId of 0 removes any background under the View.setBackgroundResource
        // contract; renderWeek relies on this to clear every day that isn't today.
        views.setInt(viewId, "setBackgroundResource", backgroundId);
    }

    /**
     * Shared by the today calendar (weekly false) and the week widget (weekly true). weekly
     * switches the year-month text from "yyyy年M月" to "yyyy.MM" followed by the weekday, and only
     * the weekly form fills the hour range.
     */
    public final void renderCalendar(RemoteViews views, boolean weekly) {
        CalendarUtils calendarUtils = CalendarUtils.INSTANCE;
        Lunar lunar = calendarUtils.lunarOf(this.date);
        // Mask 16 keeps size 36 and bold and takes the palette's primary text color.
        setStyledText$default(this, views, AppResources.Id.dayNumber, calendarUtils.format("dd", this.date), 36.0f, null, true, 16, null);
        setStyledText$default(this, views, AppResources.Id.lunarDate, lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), 18.0f, null, true, 16, null);
        String yearMonth = calendarUtils.format(weekly ? "yyyy.MM" : "yyyy年M月", this.date)
                + (weekly ? " · 周" + lunar.getWeekInChinese() : "");
        // Stays empty when weekly is false, so the hour range view is set to empty text instead of
        // keeping earlier content.
        String hourRange = "";
        setStyledText$default(this, views, AppResources.Id.yearMonth, yearMonth, 0.0f, this.palette.mutedText(), false, 40, null);
        int index = 0;
        // Each pair holds a label and a ganZhi text. take and takeLast, each called with 1,
        // produce the texts passed as gan and zhi, and the loop position selects the pillar slot.
        for (Pair<String, String> pair : calendarUtils.currentPillars(this.date)) {
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String label = pair.getFirst();
            String ganZhi = pair.getSecond();
            renderPillar(views, label, StringsKt.take(ganZhi, 1), StringsKt.takeLast(ganZhi, 1), index, 24.0f);
            index = next;
        }
        // Hour of day, moved back to the odd hour that starts its two-hour period.
        int hour = CalendarUtils.INSTANCE.calendarOf(this.date).get(Calendar.HOUR_OF_DAY);
        // Midnight maps to 23 because 0 belongs to the period starting at 23. An even hour such as
        // 14 becomes 13, and an odd hour such as 13 stays as it is.
        if (hour == 0) {
            hour = 23;
        } else if (hour % 2 == 0) {
            hour--;
        }
        if (weekly) {
            // The modulo wraps the end of the range: starting at 23 it gives 1, so the text reads
            // 23:00–01:00, while starting at 13 it reads 13:00–15:00.
            Object[] hours = {Integer.valueOf(hour), Integer.valueOf((hour + 2) % 24)};
            hourRange = String.format(lunar.getTimeZhi() + "时 %02d:00–%02d:00", hours);
            Intrinsics.checkNotNullExpressionValue(hourRange, "format(...)");
        }
        setStyledText$default(this, views, AppResources.Id.hourRange, hourRange, 0.0f, this.palette.mutedText(), false, 40, null);
    }

    /**
     * Returns text unchanged unless isTraditional is set. Otherwise it applies every whole term of
     * traditionalTerms before five single characters. The order matters: handling "周" first would
     * turn "本周历法" into "本週历法", which no longer matches its term, and "历" would stay simplified.
     */
    public final String translateToTraditional(String text) {
        if (!this.isTraditional) {
            return text;
        }
        for (Map.Entry<String, String> entry : traditionalTerms.entrySet()) {
            text = StringsKt.replace(text, entry.getKey(), entry.getValue(), false);
        }
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(text, "周", "週", false), "闰", "閏", false), "腊", "臘", false), "时", "時", false), "运", "運", false);
    }

    public final int dpToPx(float dp) {
        // Scales by the display density before passing the result to roundToInt. For example, 12 dp
        // at density 2.0 gives 24.0.
        return MathKt.roundToInt(dp * this.context.getResources().getDisplayMetrics().density);
    }

    /**
     * Fills the energy widget: tag chips from extra.tags, the fortune text and overall score, then
     * three sub-scores, each with a bar.
     */
    public final void renderFortune(RemoteViews views) {
        JSONArray tags = this.extra.optJSONArray("tags");
        if (tags == null) {
            tags = new JSONArray();
        }
        int index = 0;
        // One slot per tag defined in CalendarTables. Slots beyond the length of the tags array
        // are set to GONE and their text is cleared, so a shorter list leaves no chips from an
        // earlier render.
        for (CalendarTables.Tag tag : CalendarTables.INSTANCE.getTags()) {
            int next = index + 1;
            boolean visible = index < tags.length();
            setBackground(views, tag.getBackground(), AppResources.Drawable.tagBackground);
            views.setViewVisibility(tag.getBackground(), visible ? View.VISIBLE : View.GONE);
            if (visible) {
                int textId = tag.getText();
                JSONObject tagObject = tags.optJSONObject(index);
                // An entry that is not an object, or that has no "tag" key, shows as empty text.
                // The chip itself still shows.
                String tagText = tagObject != null ? tagObject.optString("tag") : null;
                if (tagText == null) {
                    tagText = "";
                }
                setStyledText$default(this, views, textId, tagText, 0.0f, null, false, 56, null);
            } else {
                views.setTextViewText(tag.getText(), "");
            }
            index = next;
        }
        // Missing keys show "—", for the analysis text as well as for the scores.
        String analysis = this.extra.optString("yunShiAnalyze", "—");
        setStyledText$default(this, views, AppResources.Id.fortuneAnalysis, analysis, 0.0f, this.palette.secondaryText(), false, 40, null);
        setStyledText$default(this, views, AppResources.Id.fortuneScore, this.extra.optString("score", "—"), 36.0f, null, true, 16, null);
        setStyledText$default(this, views, AppResources.Id.fortuneScoreUnit, "分", 0.0f, this.palette.mutedText(), false, 40, null);
        // The three fields are fixed: wealth in the palette's wealth color, love in the color for
        // 水 and career in the color for 木. Their titles still pass through the traditional
        // conversion.
        for (EnergyField energyField : CollectionsKt.listOf(
                new EnergyField("财富", "cyScore", this.palette.wealthColor(), AppResources.Id.wealthTitle, AppResources.Id.wealthScore, AppResources.Id.wealthProgress),
                new EnergyField("情感", "qgScore", this.palette.colorFor("水"), AppResources.Id.loveTitle, AppResources.Id.loveScore, AppResources.Id.loveProgress),
                new EnergyField("事业", "syScore", this.palette.colorFor("木"), AppResources.Id.careerTitle, AppResources.Id.careerScore, AppResources.Id.careerProgress))) {
            String score = this.extra.optString(energyField.getKey(), "—");
            setStyledText$default(this, views, energyField.getTitleId(), energyField.getTitle(), 0.0f, this.palette.secondaryText(), false, 40, null);
            int scoreId = energyField.getScoreId();
            Intrinsics.checkNotNull(score);
            setStyledText$default(this, views, scoreId, score, 0.0f, energyField.getColor(), true, 8, null);
            int progressId = energyField.getProgressId();
            // The bar's maximum is 100. When toFloatOrNull yields null, as it can for the "—"
            // placeholder, 0 is used. The value then passes through coerceIn, with 0 and 100 as its
            // bounds, and through roundToInt.
            Float parsed = StringsKt.toFloatOrNull(score);
            views.setProgressBar(progressId, 100, MathKt.roundToInt(RangesKt.coerceIn(parsed != null ? parsed.floatValue() : 0.0f, 0.0f, 100.0f)), false);
        }
    }

    public final String genderLabel() {
        // optInt returns 0 for a missing key, so only an explicit 1 gives 坤造. Any other value,
        // missing included, gives 乾造.
        return this.chart.optInt("gender") == 1 ? "坤造" : "乾造";
    }

    /**
     * The title comes from the list by kind minus one, so kind 1 shows 四柱 and kind 6 shows 今日能量.
     * Kind 4 with an own profile shows the chart's name instead. Other kinds never get here,
     * because render has already thrown in layoutForKind.
     */
    public final void renderHeader(RemoteViews views) {
        List<String> titles = CollectionsKt.listOf("四柱", "八字", "今日日历", "个人命盘", "一周干支", "今日能量");
        String title = (this.kind != 4 || !this.hasSelf)
                ? titles.get(this.kind - 1)
                : this.chart.optString("name");
        // The "墨应" prefix is itself an entry in traditionalTerms, so it converts along with the
        // title. Only the energy widget uses the larger size, 14.
        setStyledText$default(this, views, AppResources.Id.headerTitle, "墨应 · " + title, this.kind == 6 ? 14.0f : 12.0f, null, true, 16, null);
        int currentKind = this.kind;
        String subtitle = "";
        // Subtitle by kind: 3 shows the weekday, 4 shows the gender label but only with an own
        // profile, 5 shows a range built from two dates of weekOf, and 6 shows month and day.
        // Kinds 1 and 2 keep it empty.
        if (currentKind != 3) {
            if (currentKind == 4) {
                if (this.hasSelf) {
                    subtitle = genderLabel();
                }
            } else if (currentKind != 5) {
                if (currentKind == 6) {
                    subtitle = CalendarUtils.INSTANCE.format("MM.dd", this.date);
                }
            } else {
                CalendarUtils calendarUtils = CalendarUtils.INSTANCE;
                List<Date> week = calendarUtils.weekOf(this.date);
                subtitle = calendarUtils.format("MM.dd", CollectionsKt.first(week)) + "–" + calendarUtils.format("MM.dd", CollectionsKt.last(week));
            }
        } else {
            subtitle = "周" + CalendarUtils.INSTANCE.lunarOf(this.date).getWeekInChinese();
        }
        setStyledText$default(this, views, AppResources.Id.headerSubtitle, subtitle, 0.0f, this.palette.mutedText(), false, 40, null);
        // An empty subtitle is set to GONE so it takes no room in the header row.
        views.setViewVisibility(AppResources.Id.headerSubtitle, subtitle.length() == 0 ? View.GONE : View.VISIBLE);
        setBackground(views, AppResources.Id.headerIcon, AppResources.Drawable.headerIconBackground);
        views.setImageViewResource(AppResources.Id.headerIcon, AppResources.Drawable.appIcon);
    }

    /**
     * Shows two parts in one view: the left part in the given color and the rest in the palette's
     * secondary text color, at 12 dp. The combined converted text is what gets recorded in
     * renderedTexts.
     */
    public final void renderHiddenStem(RemoteViews views, int viewId, String leftText, String rightText, ThemeColor color) {
        String left = translateToTraditional(leftText);
        String combined = left + translateToTraditional(rightText);
        this.renderedTexts.add(combined);
        SpannableString spannableString = new SpannableString(combined);
        // The span ends at the length of the converted left part, so it covers exactly that part.
        spannableString.setSpan(new ForegroundColorSpan(color.resolve(this.isDarkMode)), 0, left.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.setTextViewText(viewId, spannableString);
        setTextColorFor(views, viewId, this.palette.secondaryText());
        views.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_DIP, 12.0f);
    }

    /**
     * Fills the personal chart from chart.pillars across eight slots: title, star, stem, branch
     * and hidden stems, then the day master and the update status.
     */
    public final void renderPillars(RemoteViews views) {
        String dayGan;
        CalendarUtils calendarUtils = CalendarUtils.INSTANCE;
        setStyledText$default(this, views, AppResources.Id.chartDate, calendarUtils.format("yyyy.MM.dd", this.date) + " · 周" + calendarUtils.lunarOf(this.date).getWeekInChinese(), 0.0f, this.palette.mutedText(), false, 40, null);
        Lunar lunar = calendarUtils.lunarOf(this.date);
        setStyledText$default(this, views, AppResources.Id.lunarDate, lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), 0.0f, this.palette.mutedText(), false, 40, null);
        JSONArray pillars = this.chart.optJSONArray("pillars");
        if (pillars == null) {
            pillars = new JSONArray();
        }
        for (int index = 0; index < 8; index++) {
            // optJSONObject returns null for a missing index or a non-object, and the empty object
            // then gives empty titles and "—" characters.
            JSONObject pillarObject = pillars.optJSONObject(index);
            if (pillarObject == null) {
                pillarObject = new JSONObject();
            }
            CalendarTables.Pillar pillar = CalendarTables.INSTANCE.getPillars().get(index);
            // Only slots 0 and 1 get the highlight background; the others keep the background set
            // in the layout.
            if (index < 2) {
                setBackground(views, pillar.getColumn(), AppResources.Drawable.pillarHighlight);
            }
            int titleId = pillar.getTitle();
            String title = pillarObject.optString("title");
            Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
            setStyledText$default(this, views, titleId, title, 0.0f, null, true, 24, null);
            int starId = pillar.getStar();
            String star = pillarObject.optString("star");
            Intrinsics.checkNotNullExpressionValue(star, "optString(...)");
            setStyledText$default(this, views, starId, star, 0.0f, this.palette.secondaryText(), false, 40, null);
            int ganId = pillar.getGan();
            // The shown text defaults to "—", but the color is looked up with the raw value, which
            // defaults to an empty string, so a missing stem is colored by colorFor("").
            String ganText = pillarObject.optString("gan", "—");
            Intrinsics.checkNotNullExpressionValue(ganText, "optString(...)");
            String gan = pillarObject.optString("gan");
            Intrinsics.checkNotNullExpressionValue(gan, "optString(...)");
            setStyledText(views, ganId, ganText, 24.0f, this.palette.colorFor(gan), true);
            int zhiId = pillar.getZhi();
            String zhiText = pillarObject.optString("zhi", "—");
            Intrinsics.checkNotNullExpressionValue(zhiText, "optString(...)");
            String zhi = pillarObject.optString("zhi");
            Intrinsics.checkNotNullExpressionValue(zhi, "optString(...)");
            setStyledText(views, zhiId, zhiText, 24.0f, this.palette.colorFor(zhi), true);
            JSONArray hidden = pillarObject.optJSONArray("hidden");
            if (hidden == null) {
                hidden = new JSONArray();
            }
            JSONArray hiddenStars = pillarObject.optJSONArray("hiddenStars");
            if (hiddenStars == null) {
                hiddenStars = new JSONArray();
            }
            int hiddenIndex = 0;
            // One view per id from getHidden. Index i pairs hidden[i] with hiddenStars[i], and
            // ids beyond either array get empty strings.
            for (int viewId : pillar.getHidden()) {
                String hiddenStem = hidden.optString(hiddenIndex);
                Intrinsics.checkNotNull(hiddenStem);
                String hiddenStar = hiddenStars.optString(hiddenIndex);
                Intrinsics.checkNotNullExpressionValue(hiddenStar, "optString(...)");
                renderHiddenStem(views, viewId, hiddenStem, hiddenStar, this.palette.colorFor(hiddenStem));
                hiddenIndex++;
            }
        }
        // Index 6 of the array is read as the day pillar.
        JSONObject dayPillar = pillars.optJSONObject(6);
        if (dayPillar == null || (dayGan = dayPillar.optString("gan")) == null) {
            dayGan = "";
        }
        // Element of the day stem; stems not listed here count as water.
        String element;
        switch (dayGan) {
            case "甲":
            case "乙":
                element = "木";
                break;
            case "丙":
            case "丁":
                element = "火";
                break;
            case "戊":
            case "己":
                element = "土";
                break;
            case "庚":
            case "辛":
                element = "金";
                break;
            // An empty dayGan, which is what a missing day pillar gives, also lands here and shows
            // as 水.
            default:
                element = "水";
                break;
        }
        // renderHiddenStem records "日主 " plus stem and element and sets the size. The next lines
        // then replace the shown text so that the colored span covers the stem and element instead
        // of the label, in the day stem's own color.
        renderHiddenStem(views, AppResources.Id.dayMaster, "日主 ", dayGan + element, this.palette.primaryText());
        String dayMasterText = "日主 " + dayGan + element;
        SpannableString spannableString = new SpannableString(translateToTraditional(dayMasterText));
        // The span starts after the converted label. "日主 " is three characters including the
        // space, so for "日主 甲木" the span covers indices 3 to 5.
        spannableString.setSpan(new ForegroundColorSpan(this.palette.colorFor(dayGan).resolve(this.isDarkMode)), translateToTraditional("日主 ").length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.setTextViewText(AppResources.Id.dayMaster, spannableString);
        setTextColorFor(views, AppResources.Id.dayMaster, this.palette.primaryText());
        // A non-empty message takes precedence. Otherwise the status shows the timestamp as HH:mm
        // plus 更新, and a missing timestamp, read as 0 by optLong, shows the epoch moment in local
        // time.
        String status = this.data.optString("message");
        if (status.length() == 0) {
            status = CalendarUtils.INSTANCE.format("HH:mm", new Date(this.data.optLong("timestamp"))) + " 更新";
        }
        setStyledText$default(this, views, AppResources.Id.updateStatus, status, 0.0f, this.palette.mutedText(), false, 40, null);
    }

    /**
     * The common text setter. It converts the text, records it in renderedTexts, optionally bolds
     * it, then applies color and size. Sizes are in dp.
     */
    public final void setStyledText(
            RemoteViews views,
            int viewId,
            String text,
            float fontSize,
            ThemeColor color,
            boolean bold) {
        String translated = translateToTraditional(text);
        this.renderedTexts.add(translated);
        SpannableString spannableString = new SpannableString(translated);
        if (bold) {
            // Bold across the whole string.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        views.setTextViewText(viewId, spannableString);
        setTextColorFor(views, viewId, color);
        views.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    public final Rendered render() {
        // An unknown kind throws here, before any text is recorded.
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), companion.layoutForKind(this.kind));
        WidgetMetrics metrics = WidgetMetrics.INSTANCE;
        // Horizontal and vertical padding come from WidgetMetrics for each kind in dp, are
        // converted to pixels and applied symmetrically to the root.
        int horizontalPadding = dpToPx(metrics.horizontalPadding(this.kind));
        int verticalPadding = dpToPx(metrics.verticalPadding(this.kind));
        remoteViews.setViewPadding(AppResources.Id.widgetRoot, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        renderHeader(remoteViews);
        // Taken right after renderHeader so that, when the prompt is shown, the description can be
        // reduced to the header's texts.
        List<String> headerTexts = CollectionsKt.toMutableList(this.renderedTexts);
        switch (this.kind) {
            case 1:
            case 2:
                renderBasicPillars(remoteViews);
                break;
            case 3:
                renderCalendar(remoteViews, false);
                break;
            case 4:
                renderPillars(remoteViews);
                break;
            case 5:
                renderWeek(remoteViews);
                break;
            case 6:
                renderFortune(remoteViews);
                break;
            default:
                throw new IllegalStateException("Unknown widget kind");
        }
        // Personal widgets without an own profile show only the prompt.
        boolean showPrompt = CollectionsKt.listOf(2, 4, 6).contains(Integer.valueOf(this.kind)) && !this.hasSelf;
        // The body has already recorded its texts, so they are dropped and the header's restored.
        // This must happen before renderLoginPrompt so the prompt texts follow the header in the
        // description.
        if (showPrompt) {
            this.renderedTexts.clear();
            this.renderedTexts.addAll(headerTexts);
        }
        renderLoginPrompt(remoteViews, showPrompt);
        // Content and prompt containers are always toggled opposite to each other, so exactly one
        // of them shows.
        remoteViews.setViewVisibility(AppResources.Id.contentContainer, showPrompt ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(AppResources.Id.promptContainer, showPrompt ? View.VISIBLE : View.GONE);
        // Built from renderedTexts with "，" as the separator argument. It is set on the root view
        // and returned, so both carry the same text.
        String description = CollectionsKt.joinToString(this.renderedTexts, "，", "", "", -1, "...", null);
        remoteViews.setContentDescription(AppResources.Id.widgetRoot, description);
        return new Rendered(remoteViews, description);
    }

    /**
     * When shown, the message defaults to the profile request, at size 14 and not bold (mask 32).
     * The hint is empty while the payload's loading flag is true. When not shown, both texts are
     * cleared directly and not recorded.
     */
    public final void renderLoginPrompt(RemoteViews views, boolean showPrompt) {
        String hint = "";
        if (showPrompt) {
            int messageId = AppResources.Id.promptMessage;
            String message = this.data.optString("message", "请先设置本人档案");
            Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
            setStyledText$default(this, views, messageId, message, 14.0f, this.palette.secondaryText(), false, 32, null);
            int hintId = AppResources.Id.promptHint;
            if (!this.data.optBoolean("loading")) {
                hint = "点击打开墨应";
            }
            setStyledText$default(this, views, hintId, hint, 0.0f, this.palette.mutedText(), false, 40, null);
            return;
        }
        views.setTextViewText(AppResources.Id.promptMessage, "");
        views.setTextViewText(AppResources.Id.promptHint, "");
    }

    /**
     * Kind 1 shows today's pillars from CalendarUtils, titled by date and weekday. Kind 2 shows
     * four pillars from chart, titled by name and gender label.
     */
    public final void renderBasicPillars(RemoteViews views) {
        String title;
        int index = 0;
        if (this.kind == 1) {
            CalendarUtils calendarUtils = CalendarUtils.INSTANCE;
            title = calendarUtils.format("MM.dd", this.date) + " · 周" + calendarUtils.lunarOf(this.date).getWeekInChinese();
        } else {
            title = this.chart.optString("name") + " · " + genderLabel();
        }
        int titleId = AppResources.Id.pillarsTitle;
        int currentKind = this.kind;
        // Mask 16 takes the primary text color. Kind 1 is 18 and bold, kind 2 is 14 and regular.
        setStyledText$default(this, views, titleId, title, currentKind == 1 ? 18.0f : 14.0f, null, currentKind == 1, 16, null);
        if (this.kind == 1) {
            for (Pair<String, String> pair : CalendarUtils.INSTANCE.currentPillars(this.date)) {
                int next = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                String label = pair.getFirst();
                String ganZhi = pair.getSecond();
                renderPillar(views, label, StringsKt.take(ganZhi, 1), StringsKt.takeLast(ganZhi, 1), index, 20.0f);
                index = next;
            }
            return;
        }
        JSONArray pillars = this.chart.optJSONArray("pillars");
        if (pillars == null) {
            pillars = new JSONArray();
        }
        // The last four entries are year, month, day and hour.
        int offset = RangesKt.coerceAtLeast(pillars.length() - 4, 0);
        // Positions 0 to 3 read index offset plus position and are labeled with 年, 月, 日 and 时. An
        // index with no object, for example past the array's end, gives an empty object and so "—"
        // for both characters.
        for (int position = 0; position < 4; position++) {
            JSONObject pillarObject = pillars.optJSONObject(offset + position);
            if (pillarObject == null) {
                pillarObject = new JSONObject();
            }
            String label = String.valueOf("年月日时".charAt(position));
            String gan = pillarObject.optString("gan", "—");
            Intrinsics.checkNotNullExpressionValue(gan, "optString(...)");
            String zhi = pillarObject.optString("zhi", "—");
            Intrinsics.checkNotNullExpressionValue(zhi, "optString(...)");
            renderPillar(views, label, gan, zhi, position, 20.0f);
        }
    }

    public final void setTextColorFor(RemoteViews views, int viewId, ThemeColor color) {
        // From API 31 the host receives both the light and the dark color and can follow a later
        // night-mode switch. Earlier versions fix the color once, using isDarkMode from
        // construction time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setColorInt(viewId, "setTextColor", color.light(), color.dark());
        } else {
            views.setTextColor(viewId, color.resolve(this.isDarkMode));
        }
    }

    /**
     * Calls renderCalendar with weekly true first, then fills the day cells of the week and the
     * two rows for suitable and avoid.
     */
    public final void renderWeek(RemoteViews views) {
        renderCalendar(views, true);
        setStyledText$default(this, views, AppResources.Id.weekTitle, "本周历法", 0.0f, null, true, 24, null);
        CalendarUtils calendarUtils = CalendarUtils.INSTANCE;
        setStyledText$default(this, views, AppResources.Id.weekToday, "今日 · " + calendarUtils.format("dd", this.date), 0.0f, this.palette.mutedText(), false, 40, null);
        int index = 0;
        // index walks both getDays and the labels "日一二三四五六". weekOf must return no more than seven
        // dates and getDays at least as many, and the labels assume the first date is a Sunday.
        for (Date weekDate : calendarUtils.weekOf(this.date)) {
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            CalendarTables.Day day = CalendarTables.INSTANCE.getDays().get(index);
            CalendarUtils dayUtils = CalendarUtils.INSTANCE;
            // Comparing the formatted yyyy-MM-dd strings ignores time of day, so any moment on the
            // same date counts as today.
            boolean isToday = Intrinsics.areEqual(dayUtils.format("yyyy-MM-dd", weekDate), dayUtils.format("yyyy-MM-dd", this.date));
            ThemeColor dayColor = isToday ? this.palette.highlight() : this.palette.primaryText();
            setStyledText$default(this, views, day.getWeekday(), String.valueOf("日一二三四五六".charAt(index)), 0.0f, this.palette.mutedText(), false, 40, null);
            setStyledText(views, day.getNumber(), dayUtils.format("d", weekDate), 16.0f, dayColor, true);
            setStyledText$default(this, views, day.getGanzhi(), dayUtils.lunarOf(weekDate).getDayInGanZhi(), 0.0f, dayColor, false, 40, null);
            // Mask 32 keeps size 10 and turns bold off. Days other than today get an empty marker.
            setStyledText$default(this, views, day.getToday(), isToday ? "今" : "", 10.0f, dayColor, false, 32, null);
            // A resource of 0 removes the selection background from days that aren't today.
            setBackground(views, day.getSelection(), isToday ? AppResources.Drawable.todayBackground : 0);
            index = next;
        }
        // Two fixed rows: the true row pairs 宜 with extra.yi, and the false row pairs 忌 with
        // extra.ji.
        for (Triple row : CollectionsKt.listOf(new Triple[]{
                new Triple<>(Boolean.TRUE, AppResources.Id.suitableLabel, AppResources.Id.suitableText),
                new Triple<>(Boolean.FALSE, AppResources.Id.avoidLabel, AppResources.Id.avoidText)})) {
            boolean isSuitable = ((Boolean) row.getFirst()).booleanValue();
            int labelId = ((Number) row.getSecond()).intValue();
            int textId = ((Number) row.getThird()).intValue();
            String label = isSuitable ? "宜" : "忌";
            setStyledText$default(this, views, labelId, label, 0.0f, this.palette.badgeText(), true, 8, null);
            setBackground(views, labelId, isSuitable ? AppResources.Drawable.suitableBackground : AppResources.Drawable.avoidBackground);
            JSONArray itemsArray = this.extra.optJSONArray(isSuitable ? "yi" : "ji");
            final JSONArray items = itemsArray == null ? new JSONArray() : itemsArray;
            // Indices 0 to length minus one are turned into text through itemText, with "、" as the
            // separator argument; an empty array yields no items.
            String text = CollectionsKt.joinToString(RangesKt.until(0, items.length()), "、", "", "", -1, "...",
                    (Function1<Integer, CharSequence>) position -> itemText(items, position));
            // With an own profile, an empty list shows "—". Without one, the suitable row shows
            // the payload message, or the profile request by default, and the avoid row stays
            // blank.
            if (this.hasSelf) {
                if (text.length() == 0) {
                    text = "—";
                }
            } else {
                text = isSuitable ? this.data.optString("message", "请先设置本人档案") : "";
            }
            Intrinsics.checkNotNull(text);
            setStyledText$default(this, views, textId, text, 0.0f, null, false, 56, null);
        }
    }

    /**
     * Maps a kind to its layout resource. Kinds 1 and 2 share the four-pillar layout and differ
     * only inside renderBasicPillars.
     */
    public static final class Companion {
        public Companion() {
        }

        public final int layoutForKind(int kind) {
            switch (kind) {
                case 1:
                case 2:
                    return AppResources.Layout.widgetFourPillars;
                case 3:
                    return AppResources.Layout.widgetTodayCalendar;
                case 4:
                    return AppResources.Layout.widgetPersonalChart;
                case 5:
                    return AppResources.Layout.widgetWeek;
                case 6:
                    return AppResources.Layout.widgetEnergy;
                default:
                    throw new IllegalStateException("Unknown widget kind");
            }
        }
    }

    public static final Companion companion = new Companion();

    /**
     * Whole phrases used by the first pass of translateToTraditional. A key must match the
     * simplified text exactly as the renderers pass it. Some entries, such as 今日能量 and 情感, are the
     * same on both sides and leave the text unchanged. 墨应 comes last, so the phrases that contain
     * it are matched whole first.
     */
    public static final Map<String, String> traditionalTerms = MapsKt.mapOf(
            TuplesKt.to("今日日历", "今日曆法"),
            TuplesKt.to("个人命盘", "個人命盤"),
            TuplesKt.to("一周干支", "一週干支"),
            TuplesKt.to("今日能量", "今日能量"),
            TuplesKt.to("请先设置本人档案", "請先設定本人檔案"),
            TuplesKt.to("请先登录并设置本人档案", "請先登入並設定本人檔案"),
            TuplesKt.to("请打开墨应刷新", "請開啟墨應重新整理"),
            TuplesKt.to("点击打开墨应", "點擊開啟墨應"),
            TuplesKt.to("离线缓存", "離線快取"),
            TuplesKt.to("加载中...", "載入中..."),
            TuplesKt.to("本周历法", "本週曆法"),
            TuplesKt.to("财富", "財富"),
            TuplesKt.to("情感", "情感"),
            TuplesKt.to("事业", "事業"),
            TuplesKt.to("墨应", "墨應"));
}
