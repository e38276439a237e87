/*
 * Supplies fixed tables of int values, all read from AppRes.Ids, grouped into small records: eight
 * Pillar entries with three hidden values each, seven Day entries and four Tag entries. Each
 * record is an immutable value class with positional componentN accessors, a copy method, a
 * mask-driven copy$default, and field-by-field equals and hashCode. The tables are static lists
 * built once when the class initializes. The getters on the shared INSTANCE return those same
 * lists, so every caller sees one shared list object per table.
 */
package com.pelvetia.mopp.widgets;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** Holds constant tables for calendar widget rendering. */
public final class CalendarTables {
	/** Shared instance. */
	public static final CalendarTables INSTANCE = new CalendarTables();

	/**
	 * Private, so no code outside this class can make another instance; the instance holds no
	 * state of its own, and everything it returns lives in static fields.
	 */
	private CalendarTables() {
		super();
	}

	/**
	 * Returns the static days list itself, not a copy. The list comes from Arrays.asList, so it is
	 * fixed-size: add or remove throw UnsupportedOperationException, while set would replace an
	 * entry for every caller. INSTANCE is created before the static lists in textual order, but
	 * the getters read the fields at call time, so they see the filled lists once class
	 * initialization has finished.
	 */
	public List<Day> getDays() {
		return days;
	}

	/**
	 * Shares the list the same way getDays does; it holds eight entries, in order pillar1 to
	 * pillar8.
	 */
	public List<Pillar> getPillars() {
		return pillars;
	}

	/**
	 * Shares the list the same way getDays does; it holds four entries, in order tag1 to tag4.
	 */
	public List<Tag> getTags() {
		return tags;
	}
	
	/**
	 * Tag.
	 *
	 * @property background Background.
	 * @property text Text.
	 */
	public static final class Tag {
		public final int background;

		public final int text;
		
		public Tag(final int background, final int text) {
			super();
			this.background = background;
			this.text = text;
		}

		/** Copies the tag, taking each field whose bit is set in {@code mask} from {@code tag}. */
		public static Tag copy$default(final Tag tag, final int background, final int text, final int mask, final Object marker) {
			// Worked example: copy$default(t, 7, 9, 2, null) keeps t.text and takes 7 as the
			// background. Mask 0 takes both arguments, and mask 3 returns a new Tag equal to t.
			return tag.copy((mask & 1) != 0 ? tag.background : background, (mask & 2) != 0 ? tag.text : text);
		}

		/**
		 * The componentN accessors return the fields in the same order as the constructor
		 * parameters, so component1 is background and component2 is text.
		 */
		public int component1() {
			return this.background;
		}

		public int component2() {
			return this.text;
		}

		/**
		 * Always builds a new Tag, even when the values match this one.
		 */
		public Tag copy(final int background, final int text) {
			return new Tag(background, text);
		}

		public int getBackground() {
			return this.background;
		}

		public int getText() {
			return this.text;
		}

		@Override
		public boolean equals(final Object o) {
			if (this == o) {
				return true;
			}
			// The instanceof test also rejects null, and because Tag is final it accepts only Tag
			// objects.
			if (!(o instanceof Tag)) {
				return false;
			}
			Tag other = (Tag) o;
			if (this.background != other.background) {
				return false;
			}
			return this.text == other.text;
		}

		@Override
		public int hashCode() {
			// Integer.hashCode returns the value itself, so Tag(2, 3) hashes to 2 * 31 + 3 = 65;
			// large values wrap in int arithmetic. The hash uses exactly the two fields that
			// equals compares, so equal tags always hash alike.
			return Integer.hashCode(this.background) * 31 + Integer.hashCode(this.text);
		}

		@Override
		public String toString() {
			// Prints both fields by name, in declaration order.
			return "Tag(background=" + this.background + ", text=" + this.text + ")";
		}
	}
	
	/**
	 * Day.
	 *
	 * @property weekday Weekday.
	 * @property selection Selection.
	 * @property number Number.
	 * @property ganzhi GanZhi.
	 * @property today Today.
	 */
	public static final class Day {
		public final int weekday;

		public final int selection;

		public final int number;

		public final int ganzhi;

		public final int today;
		
		public Day(final int weekday, final int selection, final int number, final int ganzhi, final int today) {
			super();
			this.weekday = weekday;
			this.selection = selection;
			this.number = number;
			this.ganzhi = ganzhi;
			this.today = today;
		}

		/** Copies the day, taking each field whose bit is set in {@code mask} from {@code day}. */
		public static Day copy$default(final Day day, final int weekday, final int selection, final int number, final int ganzhi, final int today, final int mask, final Object marker) {
			// Mask bits 1, 2, 4, 8 and 0x10 select weekday, selection, number, ganzhi and today in
			// that order. For example, mask 0x11 keeps weekday and today from day and takes the
			// other three values from the arguments.
			return day.copy((mask & 1) != 0 ? day.weekday : weekday, (mask & 2) != 0 ? day.selection : selection,
					(mask & 4) != 0 ? day.number : number, (mask & 8) != 0 ? day.ganzhi : ganzhi,
					(mask & 0x10) != 0 ? day.today : today);
		}

		/**
		 * component1 to component5 follow the constructor order: weekday, selection, number,
		 * ganzhi, today.
		 */
		public int component1() {
			return this.weekday;
		}

		public int component2() {
			return this.selection;
		}

		public int component3() {
			return this.number;
		}

		public int component4() {
			return this.ganzhi;
		}

		public int component5() {
			return this.today;
		}

		public Day copy(final int weekday, final int selection, final int number, final int ganzhi, final int today) {
			return new Day(weekday, selection, number, ganzhi, today);
		}

		public int getWeekday() {
			return this.weekday;
		}

		public int getSelection() {
			return this.selection;
		}

		public int getNumber() {
			return this.number;
		}

		public int getGanzhi() {
			return this.ganzhi;
		}

		public int getToday() {
			return this.today;
		}

		@Override
		public boolean equals(final Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof Day)) {
				return false;
			}
			Day other = (Day) o;
			// Compares fields in declaration order and returns false at the first difference.
			if (this.weekday != other.weekday) {
				return false;
			}
			if (this.selection != other.selection) {
				return false;
			}
			if (this.number != other.number) {
				return false;
			}
			if (this.ganzhi != other.ganzhi) {
				return false;
			}
			return this.today == other.today;
		}

		@Override
		public int hashCode() {
			// Folds the five fields left to right with multiplier 31. For example, Day(1, 0, 0, 0,
			// 0) gives ((((1 * 31) * 31) * 31) * 31) = 923521. The order of the fields matters, so
			// swapping two values usually changes the hash.
			return (((Integer.hashCode(this.weekday) * 31 + Integer.hashCode(this.selection)) * 31 + Integer.hashCode(this.number)) * 31
					+ Integer.hashCode(this.ganzhi)) * 31 + Integer.hashCode(this.today);
		}

		@Override
		public String toString() {
			// Lists all five fields by name in declaration order.
			return "Day(weekday=" + this.weekday + ", selection=" + this.selection + ", number=" + this.number + ", ganzhi=" + this.ganzhi + ", today=" + this.today + ")";
		}
	}
	
	/**
	 * Pillar.
	 *
	 * @property column Column.
	 * @property title Title.
	 * @property star Star.
	 * @property gan Gan.
	 * @property zhi Zhi.
	 * @property hidden Hidden.
	 */
	public static final class Pillar {
		public final int column;

		public final int title;

		public final int star;

		public final int gan;

		public final int zhi;

		public final List<Integer> hidden;
		
		/**
		 * The int values are stored without checks; only the hidden list is tested, for null.
		 */
		public Pillar(final int column, final int title, final int star, final int gan, final int zhi, final List<Integer> hidden) {
			super();
			this.column = column;
			this.title = title;
			this.star = star;
			this.gan = gan;
			this.zhi = zhi;
			// requireNonNull throws NullPointerException for a null list, so hashCode and toString
			// never meet a null hidden list. The reference is stored as given, so later changes to
			// that list show through this Pillar.
			this.hidden = Objects.requireNonNull(hidden);
		}

		/** Copies the pillar, taking each field whose bit is set in {@code mask} from {@code pillar}. */
		public static Pillar copy$default(final Pillar pillar, final int column, final int title, final int star, final int gan, final int zhi, final List<Integer> hidden, final int mask, final Object marker) {
			// Bit 0x20 selects hidden. Mask 0x3F returns a Pillar equal to the source that shares
			// its hidden list; with bit 0x20 clear, the given list is passed to the constructor
			// and must not be null.
			return pillar.copy((mask & 1) != 0 ? pillar.column : column, (mask & 2) != 0 ? pillar.title : title,
					(mask & 4) != 0 ? pillar.star : star, (mask & 8) != 0 ? pillar.gan : gan,
					(mask & 0x10) != 0 ? pillar.zhi : zhi, (mask & 0x20) != 0 ? pillar.hidden : hidden);
		}

		public int component1() {
			return this.column;
		}

		public int component2() {
			return this.title;
		}

		public int component3() {
			return this.star;
		}

		public int component4() {
			return this.gan;
		}

		public int component5() {
			return this.zhi;
		}

		/**
		 * Returns the stored list itself, so callers share it with this Pillar and with any copies
		 * that kept it.
		 */
		public List<Integer> component6() {
			return this.hidden;
		}

		/**
		 * A new Pillar made here shares the passed list, and the constructor applies its null
		 * check.
		 */
		public Pillar copy(final int column, final int title, final int star, final int gan, final int zhi, final List<Integer> hidden) {
			return new Pillar(column, title, star, gan, zhi, hidden);
		}

		public int getColumn() {
			return this.column;
		}

		public int getTitle() {
			return this.title;
		}

		public int getStar() {
			return this.star;
		}

		public int getGan() {
			return this.gan;
		}

		public int getZhi() {
			return this.zhi;
		}

		/**
		 * Same reference as component6; a caller that changes this list also changes equals and
		 * hashCode results for this Pillar.
		 */
		public List<Integer> getHidden() {
			return this.hidden;
		}

		@Override
		public boolean equals(final Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof Pillar)) {
				return false;
			}
			Pillar other = (Pillar) o;
			if (this.column != other.column) {
				return false;
			}
			if (this.title != other.title) {
				return false;
			}
			if (this.star != other.star) {
				return false;
			}
			if (this.gan != other.gan) {
				return false;
			}
			if (this.zhi != other.zhi) {
				return false;
			}
			// Objects.equals hands off to List.equals, so two pillars whose distinct lists hold
			// the same values in the same order are equal.
			if (!Objects.equals(this.hidden, other.hidden)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			// hidden.hashCode follows the List contract, where element order counts, which keeps
			// the hash consistent with the element-wise equals above. Because the list can change
			// after construction, a Pillar used as a map key could later land in a different
			// bucket.
			return ((((Integer.hashCode(this.column) * 31 + Integer.hashCode(this.title)) * 31 + Integer.hashCode(this.star)) * 31
					+ Integer.hashCode(this.gan)) * 31 + Integer.hashCode(this.zhi)) * 31 + this.hidden.hashCode();
		}

		@Override
		public String toString() {
			// The hidden list is printed through its own toString, for example [1, 2, 3].
			return "Pillar(column=" + this.column + ", title=" + this.title + ", star=" + this.star + ", gan=" + this.gan + ", zhi=" + this.zhi + ", hidden=" + this.hidden
					+ ")";
		}
	}

	/** Holds pillars. */
	public static final List<Pillar> pillars = Arrays.asList(
		new Pillar(
			com.pelvetia.mopp.AppRes.Ids.pillar1Column,
			com.pelvetia.mopp.AppRes.Ids.pillar1Title,
			com.pelvetia.mopp.AppRes.Ids.pillar1Star,
			com.pelvetia.mopp.AppRes.Ids.pillar1Gan,
			com.pelvetia.mopp.AppRes.Ids.pillar1Zhi,
			Arrays.asList(
				com.pelvetia.mopp.AppRes.Ids.pillar1Hidden1,
				com.pelvetia.mopp.AppRes.Ids.pillar1Hidden2,
				com.pelvetia.mopp.AppRes.Ids.pillar1Hidden3
			)
		),
		new Pillar(
			com.pelvetia.mopp.AppRes.Ids.pillar2Column,
			com.pelvetia.mopp.AppRes.Ids.pillar2Title,
			com.pelvetia.mopp.AppRes.Ids.pillar2Star,
			com.pelvetia.mopp.AppRes.Ids.pillar2Gan,
			com.pelvetia.mopp.AppRes.Ids.pillar2Zhi,
			Arrays.asList(
				com.pelvetia.mopp.AppRes.Ids.pillar2Hidden1,
				com.pelvetia.mopp.AppRes.Ids.pillar2Hidden2,
				com.pelvetia.mopp.AppRes.Ids.pillar2Hidden3
			)
		),
		new Pillar(
			com.pelvetia.mopp.AppRes.Ids.pillar3Column,
			com.pelvetia.mopp.AppRes.Ids.pillar3Title,
			com.pelvetia.mopp.AppRes.Ids.pillar3Star,
			com.pelvetia.mopp.AppRes.Ids.pillar3Gan,
			com.pelvetia.mopp.AppRes.Ids.pillar3Zhi,
			Arrays.asList(
				com.pelvetia.mopp.AppRes.Ids.pillar3Hidden1,
				com.pelvetia.mopp.AppRes.Ids.pillar3Hidden2,
				com.pelvetia.mopp.AppRes.Ids.pillar3Hidden3
			)
		),
		new Pillar(
			com.pelvetia.mopp.AppRes.Ids.pillar4Column,
			com.pelvetia.mopp.AppRes.Ids.pillar4Title,
			com.pelvetia.mopp.AppRes.Ids.pillar4Star,
			com.pelvetia.mopp.AppRes.Ids.pillar4Gan,
			com.pelvetia.mopp.AppRes.Ids.pillar4Zhi,
			Arrays.asList(
				com.pelvetia.mopp.AppRes.Ids.pillar4Hidden1,
				com.pelvetia.mopp.AppRes.Ids.pillar4Hidden2,
				com.pelvetia.mopp.AppRes.Ids.pillar4Hidden3
			)
		),
		new Pillar(
			com.pelvetia.mopp.AppRes.Ids.pillar5Column,
			com.pelvetia.mopp.AppRes.Ids.pillar5Title,
			com.pelvetia.mopp.AppRes.Ids.pillar5Star,
			com.pelvetia.mopp.AppRes.Ids.pillar5Gan,
			com.pelvetia.mopp.AppRes.Ids.pillar5Zhi,
			Arrays.asList(
				com.pelvetia.mopp.AppRes.Ids.pillar5Hidden1,
				com.pelvetia.mopp.AppRes.Ids.pillar5Hidden2,
				com.pelvetia.mopp.AppRes.Ids.pillar5Hidden3
			)
		),
		new Pillar(
			com.pelvetia.mopp.AppRes.Ids.pillar6Column,
			com.pelvetia.mopp.AppRes.Ids.pillar6Title,
			com.pelvetia.mopp.AppRes.Ids.pillar6Star,
			com.pelvetia.mopp.AppRes.Ids.pillar6Gan,
			com.pelvetia.mopp.AppRes.Ids.pillar6Zhi,
			Arrays.asList(
				com.pelvetia.mopp.AppRes.Ids.pillar6Hidden1,
				com.pelvetia.mopp.AppRes.Ids.pillar6Hidden2,
				com.pelvetia.mopp.AppRes.Ids.pillar6Hidden3
			)
		),
		new Pillar(
			com.pelvetia.mopp.AppRes.Ids.pillar7Column,
			com.pelvetia.mopp.AppRes.Ids.pillar7Title,
			com.pelvetia.mopp.AppRes.Ids.pillar7Star,
			com.pelvetia.mopp.AppRes.Ids.pillar7Gan,
			com.pelvetia.mopp.AppRes.Ids.pillar7Zhi,
			Arrays.asList(
				com.pelvetia.mopp.AppRes.Ids.pillar7Hidden1,
				com.pelvetia.mopp.AppRes.Ids.pillar7Hidden2,
				com.pelvetia.mopp.AppRes.Ids.pillar7Hidden3
			)
		),
		new Pillar(
			com.pelvetia.mopp.AppRes.Ids.pillar8Column,
			com.pelvetia.mopp.AppRes.Ids.pillar8Title,
			com.pelvetia.mopp.AppRes.Ids.pillar8Star,
			com.pelvetia.mopp.AppRes.Ids.pillar8Gan,
			com.pelvetia.mopp.AppRes.Ids.pillar8Zhi,
			Arrays.asList(
				com.pelvetia.mopp.AppRes.Ids.pillar8Hidden1,
				com.pelvetia.mopp.AppRes.Ids.pillar8Hidden2,
				com.pelvetia.mopp.AppRes.Ids.pillar8Hidden3
			)
		)
	);
	
	/** Holds days. */
	public static final List<Day> days = Arrays.asList(
		new Day(
			com.pelvetia.mopp.AppRes.Ids.day1Weekday,
			com.pelvetia.mopp.AppRes.Ids.day1Selection,
			com.pelvetia.mopp.AppRes.Ids.day1Number,
			com.pelvetia.mopp.AppRes.Ids.day1Ganzhi,
			com.pelvetia.mopp.AppRes.Ids.day1Today
		),
		new Day(
			com.pelvetia.mopp.AppRes.Ids.day2Weekday,
			com.pelvetia.mopp.AppRes.Ids.day2Selection,
			com.pelvetia.mopp.AppRes.Ids.day2Number,
			com.pelvetia.mopp.AppRes.Ids.day2Ganzhi,
			com.pelvetia.mopp.AppRes.Ids.day2Today
		),
		new Day(
			com.pelvetia.mopp.AppRes.Ids.day3Weekday,
			com.pelvetia.mopp.AppRes.Ids.day3Selection,
			com.pelvetia.mopp.AppRes.Ids.day3Number,
			com.pelvetia.mopp.AppRes.Ids.day3Ganzhi,
			com.pelvetia.mopp.AppRes.Ids.day3Today
		),
		new Day(
			com.pelvetia.mopp.AppRes.Ids.day4Weekday,
			com.pelvetia.mopp.AppRes.Ids.day4Selection,
			com.pelvetia.mopp.AppRes.Ids.day4Number,
			com.pelvetia.mopp.AppRes.Ids.day4Ganzhi,
			com.pelvetia.mopp.AppRes.Ids.day4Today
		),
		new Day(
			com.pelvetia.mopp.AppRes.Ids.day5Weekday,
			com.pelvetia.mopp.AppRes.Ids.day5Selection,
			com.pelvetia.mopp.AppRes.Ids.day5Number,
			com.pelvetia.mopp.AppRes.Ids.day5Ganzhi,
			com.pelvetia.mopp.AppRes.Ids.day5Today
		),
		new Day(
			com.pelvetia.mopp.AppRes.Ids.day6Weekday,
			com.pelvetia.mopp.AppRes.Ids.day6Selection,
			com.pelvetia.mopp.AppRes.Ids.day6Number,
			com.pelvetia.mopp.AppRes.Ids.day6Ganzhi,
			com.pelvetia.mopp.AppRes.Ids.day6Today
		),
		new Day(
			com.pelvetia.mopp.AppRes.Ids.day7Weekday,
			com.pelvetia.mopp.AppRes.Ids.day7Selection,
			com.pelvetia.mopp.AppRes.Ids.day7Number,
			com.pelvetia.mopp.AppRes.Ids.day7Ganzhi,
			com.pelvetia.mopp.AppRes.Ids.day7Today
		)
	);
	
	/** Holds tags. */
	public static final List<Tag> tags = Arrays.asList(
		new Tag(
			com.pelvetia.mopp.AppRes.Ids.tag1Background,
			com.pelvetia.mopp.AppRes.Ids.tag1Text
		),
		new Tag(
			com.pelvetia.mopp.AppRes.Ids.tag2Background,
			com.pelvetia.mopp.AppRes.Ids.tag2Text
		),
		new Tag(
			com.pelvetia.mopp.AppRes.Ids.tag3Background,
			com.pelvetia.mopp.AppRes.Ids.tag3Text
		),
		new Tag(
			com.pelvetia.mopp.AppRes.Ids.tag4Background,
			com.pelvetia.mopp.AppRes.Ids.tag4Text
		)
	);
}
