/*
 * Builds short word problems: each generateProblem call picks one of fifteen story templates and
 * an operation (0 for addition, 1 for subtraction), asks the CalculationGenerator for operands,
 * and fills the template's localized string resources with them. The chosen operation, the
 * operands and the finished sentence are kept in fields, and the getters then read that shared
 * state to give the text, the written expression, the expected answer and a hint. generateProblem
 * must run before those getters, since calculation is only assigned there. A 2×15 table records
 * which template and operation pairs have been handed out, so repeats are avoided where possible.
 */
package com.quatatra.minimath2;

import android.app.Activity;

import java.util.Random;

class TextProblemGenerator {
	/**
	 * Number of story templates per operation; it sizes the columns of gzadania and bounds both
	 * the random template index and the next_task counter.
	 */
	private final static int MAX_WP = 15;
	/**
	 * Source of operands; generateProblem passes it the chosen operation type and keeps the
	 * Calculation it returns.
	 */
	public CalculationGenerator cg;
	String text;
	/**
	 * Operands of the current problem, read by the text builder and by every getter below.
	 */
	Calculation calculation;

	/**
	 * Operation type: 0 is addition and 1 is subtraction in every getter below. Each
	 * generateProblem call replaces the constructor's value and only ever picks 0 or 1; any other
	 * value makes the getters return an empty string.
	 */
	int wybrany_typ_dzialania;

	Activity activity;
	/**
	 * Usage table indexed as [operation][template]; an entry of 1 means generateProblem already
	 * handed out that pair. No code here sets an entry back to 0 after the constructor.
	 */
	int gzadania[][] = new int[2][MAX_WP];

	/**
	 * Position counter advanced by next_task, running from 0 up to MAX_WP - 1.
	 */
	int iter = 0;
	/**
	 * Paired with iter in next_task; it flips between 1 and 0 each time iter wraps.
	 */
	int iter_type = 1;

	/**
	 * Stores the collaborators and marks every template as unused for both operations.
	 */
	TextProblemGenerator(CalculationGenerator calculationGenerator_,
			int wybrany_typ_dzialania_, Activity activity_) {
		cg = calculationGenerator_;
		wybrany_typ_dzialania = wybrany_typ_dzialania_;
		activity = activity_;
		for (int ii = 0; ii < MAX_WP; ii++) {
			gzadania[0][ii] = 0;
			gzadania[1][ii] = 0;
		}
		switch (wybrany_typ_dzialania) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		}
	}

	/**
	 * Shortcut used by the later templates to read a localized string from the activity's
	 * resources by its id.
	 */
	String getString(int idr) {
		return activity.getString(idr);
	}

	/**
	 * Walks through all template positions once per type: with MAX_WP of 15, iter counts 0 to 14
	 * while iter_type is 1, then resets to 0 with iter_type 0. It counts to 14 again and resets to
	 * 0 with iter_type 1.
	 */
	void next_task() {
		if (iter == MAX_WP - 1 && iter_type == 1) {
			iter = 0;
			iter_type = 0;
		} else if (iter == MAX_WP - 1 && iter_type == 0) {
			iter = 0;
			iter_type = 1;
		} else
			iter++;
	}

	/**
	 * Always returns 1; the actual results are left in text, calculation and wybrany_typ_dzialania
	 * for the getters.
	 */
	int generateProblem() {
		Random gen = new Random();
		int i = 0;
		boolean calc_found = false;
		int j = 0;

		// pick a random problem and operation, trying up to 10 times for one not used yet
		do {
			// nextInt(MAX_WP) yields 0 to 14, matching the fifteen cases in each inner switch
			// below.
			i = gen.nextInt(MAX_WP);

			// nextInt(2) yields only 0 or 1, so the operation switch below always reaches one of
			// its two branches.
			wybrany_typ_dzialania = gen.nextInt(2);
			j++;
			// A fresh pair is claimed at once by setting its flag, so later calls skip it. If all
			// ten draws land on used pairs, the loop still exits with the last drawn pair, which
			// is then shown again. Once all thirty pairs are used, every call repeats one.
			if (gzadania[wybrany_typ_dzialania][i] == 0) {
				gzadania[wybrany_typ_dzialania][i] = 1;
				calc_found = true;
			}
		} while (j < 10 && !calc_found);

		// Each branch first fetches operands for the chosen operation. It then builds the text by
		// concatenating resource fragments with x and y inserted, writing out the spacing and
		// punctuation between fragments separately for each template.
		switch (wybrany_typ_dzialania) {
		case 0:
			// Operation 0, addition; every template in this branch inserts x before y, the same
			// order getCalculationString uses.
			calculation = cg.generateCalculation(0);
			switch (i) {
			case 0:
				text = activity.getString(R.string.text_6_There_are);
				text += " " + calculation.x.toString();
				text += " " + activity.getString(R.string.text_6_apples_trees);
				text += " ";
				text += " " + calculation.y.toString();
				text += " "
						+ activity.getString(R.string.text_6_plum_trees);
				text += ". ";
				text += activity.getString(R.string.text_6_how_many);
				break;
			case 1:
				text = activity.getString(R.string.text_7_John_has);
				text += " " + calculation.x.toString();
				text += " " + activity.getString(R.string.text_7_friends);
				text += " ";
				text += " " + calculation.y.toString();
				text += " "
						+ activity.getString(R.string.text_7_neighborhood);
				text += ". ";
				text += activity.getString(R.string.text_7_how_many);
				break;
			case 2:
				text = activity.getString(R.string.text_8_Johns_house_has);
				text += ". "
						+ activity.getString(R.string.text_8_first_room);
				text += " ";
				text += " " + calculation.x.toString();
				text += " "
						+ activity.getString(R.string.text_8_windows_second);
				text += " ";
				text += " " + calculation.y.toString();
				text += " "
						+ activity.getString(R.string.text_8_windows);
				text += ". ";
				text += activity.getString(R.string.text_8_how_many);
				break;
			case 3:
				text = activity.getString(R.string.text_9_Johns_has);
				text += " " + calculation.x.toString();
				text += " " + activity.getString(R.string.text_9_dogs);
				text += " ";
				text += " " + calculation.y.toString();
				text += " " + activity.getString(R.string.text_9_cats);

				text += ". ";
				text += activity.getString(R.string.text_9_how_many);
				break;
			case 4:
				text = activity
						.getString(R.string.text_10_Johns_likes_books);
				text += " "
						+ activity.getString(R.string.text_10_He_has);
				text += " " + calculation.x.toString();
				text += " "
						+ activity
								.getString(R.string.text_10_books_on_book_shelf);
				text += " ";
				text += " " + calculation.y.toString();
				text += " " + activity.getString(R.string.text_10_books_on_his);

				text += ". ";
				text += activity.getString(R.string.text_10_how_many);
				break;
			case 5:
				text = activity
						.getString(R.string.text_13_John_needs);
				text += " "
						+ activity.getString(R.string.text_13_he_has);
				text += " " + calculation.x.toString();
				text += " "
						+ activity
								.getString(R.string.text_13_exercises_books);
				text += " ";
				text += " " + calculation.y.toString();
				text += " "
						+ activity.getString(R.string.text_13_books_on_his);

				text += ". ";
				text += activity.getString(R.string.text_13_how_many);
				break;
			case 6:
				text = activity
						.getString(R.string.text_14_there_are);
				text += " " + calculation.x.toString() + " "
						+ activity.getString(R.string.text_14_inches_of_snow)
						+ ".";
				text += " "
						+ activity.getString(R.string.text_14_during_night);
				text += " ";
				text += " " + calculation.y.toString();
				text += " "
						+ activity
								.getString(R.string.text_14_more_have_fallen);

				text += ". ";
				text += activity.getString(R.string.text_14_how_many);
				break;
			// Templates 7, 11 and 13 share their opening fragments with the same index in the
			// subtraction branch. They differ only in the fragments that follow y, such as
			// text_15_more here against text_15_less there.
			case 7:
				text = getString(R.string.text_15_john_has);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_15_toy_soldiers);
				text += " " + getString(R.string.text_15_his_Mark_has)+" "+calculation.y.toString()+" "+getString(R.string.text_15_more)+" "+getString(R.string.text_15_ts_than_j);
				text += " "+getString(R.string.text_15_how_many_toy);
				break;
			case 8:
				text = getString(R.string.text_16_john_had);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_16_fish_hooks);
				text += " " + getString(R.string.text_16_his_gf_gave_him)+" "+calculation.y.toString()+" "+getString(R.string.text_16_more);
				text += " "+getString(R.string.text_16_how_many_fish_hooks);
				break;
			case 9:
				text = getString(R.string.text_18_jh);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_18_sp);
				text += " " + getString(R.string.text_18_his_mother)+" "+calculation.y.toString()+" "+getString(R.string.text_18_more);
				text += " "+getString(R.string.text_18_hm);
				break;
			case 10:
				text = getString(R.string.text_21_jhs);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_21_bal);
				text += " " + getString(R.string.text_21_tg)+" "+calculation.y.toString()+" "+getString(R.string.text_21_more);
				text += " "+getString(R.string.text_21_hmb);
				break;
			case 11:
				text = getString(R.string.text_22_jhsf);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_22_fi);
				text += " " + getString(R.string.text_22_jc)+" "+calculation.y.toString()+" "+getString(R.string.text_22_m)+" "+getString(R.string.text_22_ftf);
				text += " "+getString(R.string.text_22_jhs);
				break;
			case 12:
				text = getString(R.string.text_24_jf);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_24_ms);
				text += " " + calculation.y.toString()+" "+getString(R.string.text_24_os)+" "+getString(R.string.text_24_hmm);
				break;
			case 13:
				text = getString(R.string.text_25_js);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_25_pcg)+" "+getString(R.string.text_25_jfm);
				text += " " + calculation.y.toString()+" "+getString(R.string.text_25_m)+" "+getString(R.string.text_25_ptj);
				text += " "+getString(R.string.text_25_hm);
				break;
			case 14:
				text = getString(R.string.text_26_jar);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_26_phb)+" "+getString(R.string.text_26_hh);
				text += " " + calculation.y.toString()+" "+getString(R.string.text_26_mp)+" "+getString(R.string.text_26_hm);
				break;
			}
			
			break;
		case 1:
			// Operation 1, subtraction; x is again inserted first and y second, so y is the amount
			// subtracted in getResult's x - y.
			calculation = cg.generateCalculation(1);
			switch (i) {
			case 0:
				text = activity.getString(R.string.text_1_John_has);
				text += " " + calculation.x.toString();
				text += " " + activity.getString(R.string.text_1_apples);
				text += ". "
						+ activity.getString(R.string.text_1_he_eats);
				text += " " + calculation.y.toString();
				text += ". ";
				text += activity.getString(R.string.text_1_how_many);
				break;
			case 1:
				text = activity.getString(R.string.text_2_John_has);
				text += " " + calculation.x.toString();
				text += " " + activity.getString(R.string.text_2_apples);
				text += ". "
						+ activity
								.getString(R.string.text_2_he_gives);
				text += " " + calculation.y.toString();
				text += " "
						+ activity
								.getString(R.string.text_2_he_toys_to_h_B);
				text += ". ";
				text += activity.getString(R.string.text_2_how_many);
				break;
			case 2:
				text = activity.getString(R.string.text_3_John_has);
				text += " " + calculation.x.toString();
				text += " " + activity.getString(R.string.text_3_apples);
				text += ". "
						+ activity
								.getString(R.string.text_3_he_gives);
				text += " " + calculation.y.toString();
				text += " "
						+ activity
								.getString(R.string.text_3_to_friend);
				text += ". ";
				text += activity.getString(R.string.text_3_how_many);
				break;
			case 3:
				text = activity.getString(R.string.text_4_there_are);
				text += " " + calculation.x.toString();
				text += " " + activity.getString(R.string.text_4_cars_in);
				text += ". " + calculation.y.toString() + " "
						+ activity.getString(R.string.text_4_cars_go_away);
				text += ". ";
				text += activity.getString(R.string.text_4_how_many);
				break;
			case 4:
				text = activity.getString(R.string.text_5_there_are);
				text += " " + calculation.x.toString();
				text += " " + activity.getString(R.string.text_5_birds);
				text += ". " + calculation.y.toString() + " "
						+ activity.getString(R.string.text_5_birds_fly);
				text += ". ";
				text += activity.getString(R.string.text_5_how_many);
				break;
			case 5:
				text = activity.getString(R.string.text_51_Johns_has);
				text += " " + calculation.x.toString() + " "
						+ activity.getString(R.string.text_51_to);
				text += " " + calculation.y.toString() + " "
						+ activity.getString(R.string.text_51_exercises);
				text += ". ";
				text += activity.getString(R.string.text_51_how_many);
				break;
			case 6:
				text = activity.getString(R.string.text_52_Johns_has);
				text += " " + calculation.x.toString() + " "
						+ activity.getString(R.string.text_52_to);
				text += " " + calculation.y.toString() + ". ";
				text += activity.getString(R.string.text_52_how_many);
				break;
			case 7:
				text = getString(R.string.text_15_john_has);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_15_toy_soldiers);
				text += " " + getString(R.string.text_15_his_Mark_has)+" "+calculation.y.toString()+" "+getString(R.string.text_15_less);
				text += " "+getString(R.string.text_15_how_many_toy);
				break;
			case 8:
				text = getString(R.string.text_17_john_has);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_17_fish_hooks);
				text += " " + getString(R.string.text_17_his_brother_borr)+" "+calculation.y.toString()+" "+getString(R.string.text_17_hooks);
				text += " "+getString(R.string.text_17_how_many);
				break;
			case 9:
				text = getString(R.string.text_19_jh);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_19_sp);
				text += " " + calculation.y.toString()+" "+getString(R.string.text_19_of_them);
				text += " "+getString(R.string.text_19_hm);
				break;
			case 10:
				text = getString(R.string.text_20_jhs);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_20_bal);
				text += " " + calculation.y.toString()+" "+getString(R.string.text_20_belong);
				text += " "+getString(R.string.text_20_hmb);
				break;
			case 11:
				text = getString(R.string.text_22_jhsf);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_22_fi);
				text += " " + getString(R.string.text_22_jc)+" "+calculation.y.toString()+" "+getString(R.string.text_22_less);
				text += " "+getString(R.string.text_22_jhs);
				break;
			case 12:
				text = getString(R.string.text_23_jf);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_23_m);
				text += " " + getString(R.string.text_23_thad)+" "+calculation.y.toString()+" "+getString(R.string.text_23_m)+" "+getString(R.string.text_23_hmm);
				break;
			case 13:
				text = getString(R.string.text_25_js);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_25_pcg)+" "+getString(R.string.text_25_jfm);
				text += " " + calculation.y.toString()+" "+getString(R.string.text_25_less);
				text += " "+getString(R.string.text_25_hm);
				break;
			case 14:
				text = getString(R.string.text_27_jbh);
				text += " " + calculation.x.toString() + " " + getString(R.string.text_27_p)+" "+getString(R.string.text_27_jhr);
				text += " " + calculation.y.toString()+" "+getString(R.string.text_27_phb)+" "+getString(R.string.text_27_hmp);
				break;
			}
			break;
		}

		return 1;
	}

	/**
	 * Returns the sentence built by the last generateProblem call, or null before the first call.
	 */
	String getText() {
		return text;
	}

	Calculation getCalculation() {
		return calculation;
	}

	/**
	 * Writes the expression in the order the story uses the numbers; for example x = 7, y = 3
	 * gives "7 + 3" for addition and "7 - 3" for subtraction.
	 */
	String getCalculationString() {
		if (wybrany_typ_dzialania == 0)
			return calculation.x.toString() + " + " + calculation.y.toString();
		else if (wybrany_typ_dzialania == 1)
			return calculation.x.toString() + " - " + calculation.y.toString();
		else
			return "";
	}

	/**
	 * Gives a second accepted form of the expression. For addition the operands are swapped, so x
	 * = 7, y = 3 yields "3 + 7". For subtraction, where swapping would change the value, it
	 * returns the marker "*" instead.
	 */
	String getCalculationString2() {
		if (wybrany_typ_dzialania == 0)
			return calculation.y.toString() + " + " + calculation.x.toString();
		else if (wybrany_typ_dzialania == 1)
			return "*";
		else
			return "";
	}

	/**
	 * Computes the expected answer from the same operands and type: x = 7, y = 3 gives "10" for
	 * addition and "4" for subtraction.
	 */
	String getResult() {
		if (wybrany_typ_dzialania == 0)
			return (Integer.valueOf(calculation.x + calculation.y)).toString();
		else if (wybrany_typ_dzialania == 1)
			return (Integer.valueOf(calculation.x - calculation.y)).toString();
		else
			return "";
	}

	/**
	 * Returns the hint resource that matches the current problem's operation, or an empty string
	 * for any other type value.
	 */
	String getAdvice() {
		if (wybrany_typ_dzialania == 0)
			return activity.getString(R.string.try_addition);
		else if (wybrany_typ_dzialania == 1)
			return activity.getString(R.string.try_subtraction);
		else
			return "";
	}
}
