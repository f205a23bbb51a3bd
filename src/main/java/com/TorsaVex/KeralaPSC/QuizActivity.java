/*
 * Runs a four-option multiple-choice quiz on one Android screen. onCreate queries DBAdapter,
 * copies every cursor row into parallel lists, and then closes the cursor, so all later screens
 * read only those lists through the shared index iPreRecord. Previous and Next move that index and
 * redraw the header, question and options, while radio clicks store the chosen letter in
 * userAnswerList. Finishing asks for confirmation, scores the lists in finaliseTestOption, and
 * offers review, retake or exit. The l_ReviewOrQuiz string decides whether onClick,
 * onRadioButtonClicked and onBackPressed behave in quiz mode or in review mode.
 */
package com.TorsaVex.KeralaPSC;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class QuizActivity extends Activity implements View.OnClickListener {

	/**
	 * A category equal to c_Favorite makes onCreate load the favourites query instead of a
	 * category query.
	 */
	public static final String c_Favorite = "Favorite";
	public static final String c_Quiz = "Quiz";
	public static final String c_ReviewAns = "Review";
	/**
	 * The letters c_A to c_D are the values onRadioButtonClicked stores and onClick compares
	 * against to restore a selection.
	 */
	public static final String c_A = "A";
	public static final String c_B = "B";
	public static final String c_C = "C";
	public static final String c_D = "D";
	public static final String c_about_html = "About";

	public static final String c_rate_apps_link = "market://details?id=com.example.GKIndia2013";
	public static final String c_more_apps_link = "market://search?q=pub:Example+Publisher";
	/**
	 * Parsed as a mailto URI for the feedback menu item's ACTION_SENDTO intent; c_email_subject is
	 * attached as its subject and is also the subject of shared questions.
	 */
	public static final String c_email_id = "mailto:feedback@mail.example";
	public static final String c_email_subject = "General Knowledge – iLearn : Android App";
	public static final String c_share_app = "“General Knowledge – iLearn” android app contains multiple choice questions(MCQs) on various general knowledge topics.\n\nClick on below link to download the app.\n\nAds Version:\nhttps://play.google.com/store/apps/details?id=com.example.GKIndia2013 \n\nAds FREE Version:\nhttps://play.google.com/store/apps/details?id=com.example.GKIndia.Pro";

	/**
	 * Filled from the launching intent's extras in onCreate; categoryClicked also prefixes every
	 * header line.
	 */
	static String categoryClicked;
	static String sub_categoryClicked;
	static String db_Type;
	
	/**
	 * Starts as c_Quiz and is switched to c_ReviewAns only by the results dialog's Review Answers
	 * button; the three input handlers branch on it.
	 */
	private String l_ReviewOrQuiz = c_Quiz;
	
	TextView tvQuestion;
	TextView tvAnswer;
	TextView tvHeader;
	
	RadioButton rbOptionA;
	RadioButton rbOptionB;
	RadioButton rbOptionC;
	RadioButton rbOptionD;
	
	Button buttonNext;	
	Button buttonPrevious;
	Button buttonFinishTest;
	
	RadioGroup rGroup;
	
	/**
	 * Used only inside onCreate and closed there once its rows have been copied into the lists
	 * below.
	 */
	Cursor cur;
	
	/**
	 * Zero-based index of the question on screen, used for every list below; the Previous and Next
	 * enabling keeps it between 0 and tTotRecords - 1.
	 */
	static int iPreRecord = 0;
	/**
	 * Row count of the loaded cursor and the divisor for the score percentage.
	 */
	static int tTotRecords = 0;
	static int itotalCorrectAns = 0;
	
	private String l_shareString;
	private static String c_app_link = "Download 'General Knowledge – iLearn' app from Google play.\nhttps://play.google.com/store/apps/details?id=com.example.GKIndia2013";
	
	/**
	 * One-based number of the shown question, always iPreRecord + 1; the share action reuses it.
	 */
	static int l_Question_Count = 0;
    private static String l_Question;
    private static String l_Answer;
    static String l_button_Indicator = null;
    static String l_Header_Text = null;
    
    static String sOptionA=null;
    static String sOptionB=null;
    static String sOptionC=null;
    static String sOptionD=null;
	
	DBAdapter dbAdapter;
	
	/**
	 * Parallel lists with one entry per cursor row, so index i in each list describes the same
	 * question.
	 */
	ArrayList<String> questionList = new ArrayList<String>();
	ArrayList<String> optionAList = new ArrayList<String>();
	ArrayList<String> optionBList = new ArrayList<String>();
	ArrayList<String> optionCList = new ArrayList<String>();
	ArrayList<String> optionDList = new ArrayList<String>();
	ArrayList<String> answerList = new ArrayList<String>();
	ArrayList<String> explanationList = new ArrayList<String>();
	
	/**
	 * Holds an empty string for an unanswered question and is kept the same length as answerList,
	 * because finaliseTestOption walks answerList's indices into it.
	 */
	ArrayList<String> userAnswerList = new ArrayList<String>();    // Stores the user's answer for each question.
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the banner lookup and the findViewById calls, which would
		// otherwise find no views.
		setContentView(R.layout.activity_quiz);
						
		requestGoogleBannerAds();
		
		tvQuestion = (TextView) findViewById (R.id.tvQuestions);
		tvAnswer = (TextView) findViewById (R.id.tvAnswers);
		tvHeader = (TextView) findViewById (R.id.tvHeader);
		
		buttonNext = (Button) findViewById (R.id.buttonNext);
		buttonPrevious = (Button) findViewById (R.id.buttonPrevious);
		buttonFinishTest = (Button) findViewById (R.id.buttonFinishTest);
		
		rbOptionA = (RadioButton) findViewById (R.id.rbOptionA);
		rbOptionB = (RadioButton) findViewById (R.id.rbOptionB);
		rbOptionC = (RadioButton) findViewById (R.id.rbOptionC);
		rbOptionD = (RadioButton) findViewById (R.id.rbOptionD);
		rGroup = (RadioGroup) findViewById (R.id.radioGroup1);
		
		Intent i = getIntent();
		
		// Reads the "category_name", "sub_category_name" and "db_type" extras; db_type picks the
		// query and the category also picks between normal and favourite questions.
		categoryClicked = i.getExtras().getString("category_name");
		sub_categoryClicked = i.getExtras().getString("sub_category_name");
		db_Type = i.getExtras().getString("db_type");
		
		
	//////// LOADING DATA FROM MyDatabase //////////////////////
		
		dbAdapter = new DBAdapter(QuizActivity.this);
		dbAdapter.open();
		
		// "ONLINE" in any letter case selects the sub-category query; otherwise an exact,
		// case-sensitive match on c_Favorite selects favourites, and any other category loads its
		// questions.
		if (db_Type.equalsIgnoreCase("ONLINE")) {
		    cur = dbAdapter.fetchAllMCQsBySubCategoryDB(categoryClicked,sub_categoryClicked);
		} else {
			if (!categoryClicked.equals(c_Favorite)) {
				cur = dbAdapter.fetchAllQuestions(categoryClicked);
			} else {
			    cur = dbAdapter.fetchFavoriteQuestions();
			}
		}
		
		// A null or empty cursor takes the else branch, so the lists stay empty and no question is
		// drawn.
		if (cur != null && cur.getCount() > 0) {
			tTotRecords = cur.getCount();
			cur.moveToFirst();

			// With a single question there is nowhere to move, so Next starts disabled; Previous
			// is always disabled on the first question.
			if (tTotRecords == 1) {
				buttonNext.setEnabled(false);
			} 
			
			buttonPrevious.setEnabled(false);
			iPreRecord = 0;
			
			// Copies columns 1 to 7 in the order question, options A to D, answer letter and
			// explanation; column 0 is not read. moveToNext steps the cursor to the next row.
			for (int k=0; k< cur.getCount(); k++) {
				questionList.add(cur.getString(1));
				optionAList.add(cur.getString(2));
				optionBList.add(cur.getString(3));
				optionCList.add(cur.getString(4));
				optionDList.add(cur.getString(5));
				answerList.add(cur.getString(6));
				explanationList.add(cur.getString(7));
				userAnswerList.add("");                   // No answer given yet.
				cur.moveToNext();
			}
			
			// For example, a category "History" with 12 rows gives the header "History :
			// Question-1 / 12".
			l_Question_Count = iPreRecord + 1;
			l_Header_Text = categoryClicked + " : " + "Question-" + l_Question_Count + 
					" / " + tTotRecords;

		       tvHeader.setText(l_Header_Text);

		        l_Question = "Q-" + l_Question_Count + "." + questionList.get(iPreRecord);
			tvQuestion.setText(l_Question);
			
			sOptionA = "A. " + optionAList.get(iPreRecord);
			sOptionB = "B. " + optionBList.get(iPreRecord);
			sOptionC = "C. " + optionCList.get(iPreRecord);
			sOptionD = "D. " + optionDList.get(iPreRecord);
			
			rbOptionA.setText(sOptionA);
			rbOptionB.setText(sOptionB);
			rbOptionC.setText(sOptionC);
			rbOptionD.setText(sOptionD);
			
		} else {
			// Nothing to ask: leave the quiz instead of reading a question that is not there
			Toast.makeText(this, "No Entries Found", Toast.LENGTH_LONG).show();
			// finish() does not end this method, so the cursor and adapter are still closed and
			// the listeners registered below.
			finish();
		}
		// Closing is possible here because every later screen reads from the lists rather than the
		// cursor.
		if (cur != null) {
			cur.close();
		}
		dbAdapter.close();
	   
		buttonNext.setOnClickListener(this);
		buttonPrevious.setOnClickListener(this);
		buttonFinishTest.setOnClickListener(this);
    }

	/**
	 * Handles Previous, Next and Finish. In quiz mode it redraws the question and restores the
	 * saved choice; in review mode it shows the answer and colours the options. In both modes the
	 * enabling rules keep the index in range: Previous is off at 0 and Next is off at the last
	 * index.
	 */
	@Override
	public void onClick(View v) {
		
		if (l_ReviewOrQuiz.equalsIgnoreCase(c_Quiz)){
			
			switch (v.getId()) {
			
			case R.id.buttonPrevious:

				// Previous is only enabled when iPreRecord is above 0, so the decrement cannot go
				// below 0.
				iPreRecord-- ;

				// Moving back always leaves at least one question ahead, so Next is re-enabled.
				buttonNext.setEnabled(true);

				if (iPreRecord == 0) {
					buttonPrevious.setEnabled(false);
				}

				l_Question_Count = iPreRecord + 1;
				l_Header_Text = categoryClicked + " : " + "Question-" + l_Question_Count + 
						" / " + tTotRecords;

				tvHeader.setText(l_Header_Text);

				l_Question = "Q-" + l_Question_Count + "." + questionList.get(iPreRecord);

				tvQuestion.setText(l_Question);

				// The group is cleared first because an unanswered entry matches none of the
				// branches below; without this, the previous question's selection would stay
				// checked.
				rGroup.clearCheck();
				
				// Restores the letter saved for this question; an empty string leaves all four
				// options unchecked.
				if (userAnswerList.get(iPreRecord).equalsIgnoreCase(c_A)) {
					rGroup.check(R.id.rbOptionA);
				} else if (userAnswerList.get(iPreRecord).equalsIgnoreCase(c_B)) {
					rGroup.check(R.id.rbOptionB);
				} else if (userAnswerList.get(iPreRecord).equalsIgnoreCase(c_C)) {
					rGroup.check(R.id.rbOptionC);
				} else if (userAnswerList.get(iPreRecord).equalsIgnoreCase(c_D)) {
					rGroup.check(R.id.rbOptionD);
				}

				sOptionA = "A. " + optionAList.get(iPreRecord);
				sOptionB = "B. " + optionBList.get(iPreRecord);
				sOptionC = "C. " + optionCList.get(iPreRecord);
				sOptionD = "D. " + optionDList.get(iPreRecord);

				rbOptionA.setText(sOptionA);
				rbOptionB.setText(sOptionB);
				rbOptionC.setText(sOptionC);
				rbOptionD.setText(sOptionD);				
				
				break;
				
			case R.id.buttonNext:
			
				// Next is only enabled while iPreRecord is below tTotRecords - 1, so the increment
				// stays in range.
				iPreRecord++ ;
				
				buttonPrevious.setEnabled(true);
				
				// For example, with 5 questions, moving from index 3 to index 4 reaches
				// tTotRecords - 1 and disables Next.
				if (iPreRecord == tTotRecords -1) {
					buttonNext.setEnabled(false);
				}
				
			    l_Question_Count = iPreRecord + 1;
				l_Header_Text = categoryClicked + " : " + "Question-" + l_Question_Count + 
						" / " + tTotRecords;

		       tvHeader.setText(l_Header_Text);

		        l_Question = "Q-" + l_Question_Count + ". " + questionList.get(iPreRecord);
				
				tvQuestion.setText(l_Question);
				
				rGroup.clearCheck();
				
				if (userAnswerList.get(iPreRecord).equalsIgnoreCase(c_A)) {
					rGroup.check(R.id.rbOptionA);
				} else if (userAnswerList.get(iPreRecord).equalsIgnoreCase(c_B)) {
					rGroup.check(R.id.rbOptionB);
				} else if (userAnswerList.get(iPreRecord).equalsIgnoreCase(c_C)) {
					rGroup.check(R.id.rbOptionC);
				} else if (userAnswerList.get(iPreRecord).equalsIgnoreCase(c_D)) {
					rGroup.check(R.id.rbOptionD);
				}		        
				
				sOptionA = "A. " + optionAList.get(iPreRecord);
				sOptionB = "B. " + optionBList.get(iPreRecord);
				sOptionC = "C. " + optionCList.get(iPreRecord);
				sOptionD = "D. " + optionDList.get(iPreRecord);
				
				rbOptionA.setText(sOptionA);
				rbOptionB.setText(sOptionB);
				rbOptionC.setText(sOptionC);
				rbOptionD.setText(sOptionD);			
				
				break;
				
			// Finish does not score at once; it first asks for confirmation.
			case R.id.buttonFinishTest:

				finishTestPopUp();

				break;
				
			default:
				break;
			}
			
		} else if (l_ReviewOrQuiz.equalsIgnoreCase(c_ReviewAns)){
				
			switch (v.getId()) {

			case R.id.buttonPrevious:
				
				// The answer text is blanked before the index moves and is refilled further down.
				tvAnswer.setText("");
				tvAnswer.setVisibility(TextView.VISIBLE);
				
				iPreRecord-- ;

				buttonNext.setEnabled(true);

				if (iPreRecord == 0) {
					buttonPrevious.setEnabled(false);
				}

				l_Question_Count = iPreRecord + 1;
				l_Header_Text = categoryClicked + " : " + "Question-" + l_Question_Count + 
						" / " + tTotRecords;

				tvHeader.setText(l_Header_Text);

				l_Question = "Q-" + l_Question_Count + "." + questionList.get(iPreRecord);

				tvQuestion.setText(l_Question);
				
				sOptionA = "A. " + optionAList.get(iPreRecord);
				sOptionB = "B. " + optionBList.get(iPreRecord);
				sOptionC = "C. " + optionCList.get(iPreRecord);
				sOptionD = "D. " + optionDList.get(iPreRecord);

				// In review the user's choice is shown by colour rather than by a checked button,
				// so the group stays cleared.
				rGroup.clearCheck();
				
				// All four options are reset to black first, so green or red from the previously
				// viewed question does not carry over.
				rbOptionA.setTextColor(getResources().getColor(R.color.button_black));
				rbOptionB.setTextColor(getResources().getColor(R.color.button_black));
				rbOptionC.setTextColor(getResources().getColor(R.color.button_black));
				rbOptionD.setTextColor(getResources().getColor(R.color.button_black));
					
				rbOptionA.setText(sOptionA);
				rbOptionB.setText(sOptionB);
				rbOptionC.setText(sOptionC);
				rbOptionD.setText(sOptionD);
				
				// For example, answer "B" with explanation "X" gives "\nAns: Option
				// B\n\nExplanation: X"; an empty explanation drops everything after the letter.
				if ( explanationList.get(iPreRecord).length() != 0 )
				{
					l_Answer = "\nAns: Option " + answerList.get(iPreRecord) + "\n\nExplanation: " + explanationList.get(iPreRecord);
				} else {
					System.out.println(" EXPLANATION length LE 0");
				       l_Answer = "\nAns: Option "+answerList.get(iPreRecord);
				}
			       
			       tvAnswer.setVisibility(TextView.VISIBLE);
			       tvAnswer.setText(l_Answer);
				
				// The correct option is always green. When the stored letter differs, the user's
				// option is then turned red, so an unanswered question shows only the green
				// option.
				if (userAnswerList.get(iPreRecord).equalsIgnoreCase(answerList.get(iPreRecord))) {
					
					if (answerList.get(iPreRecord).equalsIgnoreCase("A")) {
						rbOptionA.setTextColor(getResources().getColor(R.color.button_green));
					} else if (answerList.get(iPreRecord).equalsIgnoreCase("B")) {
						rbOptionB.setTextColor(getResources().getColor(R.color.button_green));
					} else if (answerList.get(iPreRecord).equalsIgnoreCase("C")) {
						rbOptionC.setTextColor(getResources().getColor(R.color.button_green));
					} else if (answerList.get(iPreRecord).equalsIgnoreCase("D")) {
						rbOptionD.setTextColor(getResources().getColor(R.color.button_green));
					}
					
				} else { // INCORRECT ANS
					
					if (answerList.get(iPreRecord).equalsIgnoreCase("A")) {
						rbOptionA.setTextColor(getResources().getColor(R.color.button_green));
					} else if (answerList.get(iPreRecord).equalsIgnoreCase("B")) {
						rbOptionB.setTextColor(getResources().getColor(R.color.button_green));
					} else if (answerList.get(iPreRecord).equalsIgnoreCase("C")) {
						rbOptionC.setTextColor(getResources().getColor(R.color.button_green));
					} else if (answerList.get(iPreRecord).equalsIgnoreCase("D")) {
						rbOptionD.setTextColor(getResources().getColor(R.color.button_green));
					}
					
					if (userAnswerList.get(iPreRecord).equalsIgnoreCase("A")) {
						rbOptionA.setTextColor(getResources().getColor(R.color.button_red));
					} else if (userAnswerList.get(iPreRecord).equalsIgnoreCase("B")) {
						rbOptionB.setTextColor(getResources().getColor(R.color.button_red));
					} else if (userAnswerList.get(iPreRecord).equalsIgnoreCase("C")) {
						rbOptionC.setTextColor(getResources().getColor(R.color.button_red));
					} else if (userAnswerList.get(iPreRecord).equalsIgnoreCase("D")) {
						rbOptionD.setTextColor(getResources().getColor(R.color.button_red));
					}
					
				}
				break;
				
			case R.id.buttonNext:
				
				tvAnswer.setText("");
				tvAnswer.setVisibility(TextView.VISIBLE);
				
				iPreRecord++ ;
				
				buttonPrevious.setEnabled(true);
				
				if (iPreRecord == tTotRecords -1) {
					buttonNext.setEnabled(false);
				}
				
			    l_Question_Count = iPreRecord + 1;
				l_Header_Text = categoryClicked + " : " + "Question-" + l_Question_Count + 
						" / " + tTotRecords;

		       tvHeader.setText(l_Header_Text);

		       l_Question = "Q-" + l_Question_Count + "." + questionList.get(iPreRecord);
				
				tvQuestion.setText(l_Question);
		        
				sOptionA = "A. " + optionAList.get(iPreRecord);
				sOptionB = "B. " + optionBList.get(iPreRecord);
				sOptionC = "C. " + optionCList.get(iPreRecord);
				sOptionD = "D. " + optionDList.get(iPreRecord);
		        
				rGroup.clearCheck();
				
				rbOptionA.setTextColor(getResources().getColor(R.color.button_black));
		        rbOptionB.setTextColor(getResources().getColor(R.color.button_black));
		        rbOptionC.setTextColor(getResources().getColor(R.color.button_black));
		        rbOptionD.setTextColor(getResources().getColor(R.color.button_black));
				
				rbOptionA.setText(sOptionA);
				rbOptionB.setText(sOptionB);
				rbOptionC.setText(sOptionC);
				rbOptionD.setText(sOptionD);
			       
			       if ( explanationList.get(iPreRecord).length() != 0 )
			       {
			    	   l_Answer = "\nAns: Option " + answerList.get(iPreRecord) + "\n\nExplanation: " + explanationList.get(iPreRecord);
			       }
			       else
			       {
			    	   System.out.println(" EXPLANATION length LE 0");
			    	   l_Answer = "\nAns: Option "+answerList.get(iPreRecord);
			       }
			       
			       tvAnswer.setVisibility(TextView.VISIBLE);
			       tvAnswer.setText(l_Answer); 
					
			       if (userAnswerList.get(iPreRecord).equalsIgnoreCase(answerList.get(iPreRecord))) {
						
						if (answerList.get(iPreRecord).equalsIgnoreCase("A")) {
							rbOptionA.setTextColor(getResources().getColor(R.color.button_green));
						} else if (answerList.get(iPreRecord).equalsIgnoreCase("B")) {
							rbOptionB.setTextColor(getResources().getColor(R.color.button_green));
						} else if (answerList.get(iPreRecord).equalsIgnoreCase("C")) {
							rbOptionC.setTextColor(getResources().getColor(R.color.button_green));
						} else if (answerList.get(iPreRecord).equalsIgnoreCase("D")) {
							rbOptionD.setTextColor(getResources().getColor(R.color.button_green));
						}
						
					} else { // INCORRECT ANS
						
						if (answerList.get(iPreRecord).equalsIgnoreCase("A")) {
							rbOptionA.setTextColor(getResources().getColor(R.color.button_green));
						} else if (answerList.get(iPreRecord).equalsIgnoreCase("B")) {
							rbOptionB.setTextColor(getResources().getColor(R.color.button_green));
						} else if (answerList.get(iPreRecord).equalsIgnoreCase("C")) {
							rbOptionC.setTextColor(getResources().getColor(R.color.button_green));
						} else if (answerList.get(iPreRecord).equalsIgnoreCase("D")) {
							rbOptionD.setTextColor(getResources().getColor(R.color.button_green));
						}
						
						if (userAnswerList.get(iPreRecord).equalsIgnoreCase("A")) {
							rbOptionA.setTextColor(getResources().getColor(R.color.button_red));
						} else if (userAnswerList.get(iPreRecord).equalsIgnoreCase("B")) {
							rbOptionB.setTextColor(getResources().getColor(R.color.button_red));
						} else if (userAnswerList.get(iPreRecord).equalsIgnoreCase("C")) {
							rbOptionC.setTextColor(getResources().getColor(R.color.button_red));
						} else if (userAnswerList.get(iPreRecord).equalsIgnoreCase("D")) {
							rbOptionD.setTextColor(getResources().getColor(R.color.button_red));
						}
					}
			       
				break;
		
			default: 				
				break;
			}
			
		}
	}
	
	/**
	 * Records the letter of the option just checked for the current index, and only in quiz mode.
	 * Unchecked events and review mode leave userAnswerList untouched.
	 */
	public void onRadioButtonClicked(View view) {
	    // Is the button now checked?
	    boolean checked = ((RadioButton) view).isChecked();
	    
	    switch(view.getId()) {
	        case R.id.rbOptionA:
	            if (checked) {
	            	if (l_ReviewOrQuiz.equalsIgnoreCase(c_Quiz)) {
	            		userAnswerList.set(iPreRecord, "A");
	            	}
	            }
	            break;
	        case R.id.rbOptionB:
	            if (checked) {
	            	if (l_ReviewOrQuiz.equalsIgnoreCase(c_Quiz)) {
	            		userAnswerList.set(iPreRecord, "B");
	            	}
	            }
	            break;
	        case R.id.rbOptionC:
	            if (checked) {
	            	if (l_ReviewOrQuiz.equalsIgnoreCase(c_Quiz)) {
	            		userAnswerList.set(iPreRecord, "C");
	            	}
	            }
	            break;
	        case R.id.rbOptionD:
	            if (checked) {
	            	if (l_ReviewOrQuiz.equalsIgnoreCase(c_Quiz)) {
	            		userAnswerList.set(iPreRecord, "D");
	            	}
	            }
	            break;
	            
		default:
			break;
	    }
	    
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.

		getMenuInflater().inflate(R.menu.activity_main, menu);
		// Menu items are handled in onOptionsItemSelected below.
		return (super.onCreateOptionsMenu(menu));
	}
	
	
	/**
	 * Share sends the current question, its options, answer and app link as plain text. Feedback
	 * opens a mail composer through ACTION_SENDTO, and More Apps opens c_more_apps_link with
	 * ACTION_VIEW. Every branch still returns the result of super.onOptionsItemSelected.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		
		case R.id.action_share:
			
			// The answer line follows the same rule as the review screen, which means the shared
			// text reveals the answer even during the quiz.
			if ( explanationList.get(iPreRecord).length() != 0 )
		    {
		    	   l_Answer = "\nAns: Option " + answerList.get(iPreRecord) + "\n\nExplanation: " + explanationList.get(iPreRecord);
		    }
		    else
		    {
		    	   System.out.println(" EXPLANATION length LE 0");
		    	   l_Answer = "\nAns: Option "+answerList.get(iPreRecord);
		    }
			
			l_shareString = "Q-" + l_Question_Count + "." + questionList.get(iPreRecord) + "\n \n" + 
							"A. " + optionAList.get(iPreRecord) + "\n" +
							"B. " + optionBList.get(iPreRecord) + "\n" +
							"C. " + optionCList.get(iPreRecord) + "\n" +
							"D. " + optionDList.get(iPreRecord) + "\n" +
							l_Answer + "\n\n" + c_app_link;

		// The chooser or target app is left to the system; EXTRA_SUBJECT is used by receivers that
		// support a subject, such as mail apps.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, l_shareString);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT,c_email_subject);
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
			break;
			
			case R.id.action_feedBack:
				
				Uri uri = Uri.parse(c_email_id);
				Intent myAct = new Intent(Intent.ACTION_SENDTO, uri);
				myAct.putExtra(Intent.EXTRA_SUBJECT, c_email_subject);
				startActivity(myAct);
				
			break;
			
			case R.id.action_moreApps:
			
				Intent marketIntent = new Intent();
				marketIntent.setAction(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse(c_more_apps_link));
				startActivity(marketIntent);
				
			break;

		default:
			break;
		}

		return (super.onOptionsItemSelected(item));
		
	}
	
	/**
	 * Yes runs finaliseTestOption. No has an empty handler, so the dialog simply closes and the
	 * quiz continues where it was.
	 */
	public void finishTestPopUp() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage("Do you want to finish Quiz ?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finaliseTestOption();
					}
				})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Counts as correct each question whose stored letter equals the answer letter, ignoring case,
	 * and counts as left each question whose stored value is still empty. Attempted is then
	 * tTotRecords minus the questions left. It builds a graded summary and shows it in a dialog
	 * that leads to review, retake or exit.
	 */
	public void finaliseTestOption() {
		
		  int l_CorrectQuestCount = 0;
		  int l_QuestionsLeft = 0;
		  
		   for (int ii=0; ii< answerList.size(); ii++)
		      {
			   if (answerList.get(ii).equalsIgnoreCase(userAnswerList.get(ii)))
			      {
				   l_CorrectQuestCount++;
			      }
		      }
		   
		   for (int jj=0; jj< answerList.size(); jj++)
		      {
			   if (userAnswerList.get(jj).equalsIgnoreCase(""))
			      {
				   l_QuestionsLeft++;
			      }
		      }

		   String l_TestResult=null;
	    
			   // The cast to double keeps the division from being integer division, which would
			   // give 0 for any score below the total.
			   double l_Percentage = (((double) l_CorrectQuestCount / tTotRecords) * 100);
			  	
			   // Truncate the percentage to two decimal places
			   int temp = (int) (Math.pow(10, 2) * l_Percentage);
			   // For example, 7 of 9 gives 77.777..., which becomes 7777 after scaling and
			   // truncating and then 77.77, so grade B. Grade A starts at 80, B at 70 and C at 50,
			   // and anything lower is D.
			   l_Percentage = temp / Math.pow(10, 2);
			   
				if (l_Percentage >= 80){

					l_TestResult = "Your score is " + 
							l_CorrectQuestCount + " out of " +
							+ tTotRecords +
							 ".\n\nGrade : A\n" + "Percentage : " + l_Percentage + "%\n" +
							"Performance : Excellent\n" + 
							"Questions attempted : " + (tTotRecords - l_QuestionsLeft) + "\n" +
							"Questions Left : " + l_QuestionsLeft +
							 "\n\nAll the Best..!!!";

				} else if (l_Percentage >= 70) {

					l_TestResult = "Your score is " + 
							l_CorrectQuestCount + " out of " +
							+ tTotRecords +
							 ".\n\nGrade : B\n" + "Percentage : " + l_Percentage + "%\n" +
							"Performance : Good\n" + 
							"Questions attempted : " + (tTotRecords - l_QuestionsLeft) + "\n" +
							"Questions Left : " + l_QuestionsLeft +
							 "\n\nAll the Best..!!!";

				} else if (l_Percentage >= 50) {
					l_TestResult = "Your score is " + 
							l_CorrectQuestCount + " out of " +
							+ tTotRecords + 
							".\n\nGrade : C\n" + "Percentage : " + l_Percentage + "%\n" +
							"Performance : Average\n" + 
							"Questions attempted : " + (tTotRecords - l_QuestionsLeft) + "\n" +
							"Questions Left : " + l_QuestionsLeft +
							 "\n\nAll the Best..!!!";
				} else {
					l_TestResult = "Your score is " + 
							l_CorrectQuestCount + " out of " +
							+ tTotRecords + 
							".\n\nGrade : D\n" + "Percentage : " + l_Percentage + "%\n" +
							"Performance : Poor\n" + 
							"Questions attempted : " + (tTotRecords - l_QuestionsLeft) + "\n" +
							"Questions Left : " + l_QuestionsLeft +
							 "\n\nBetter luck next time..!!!";
				}


	  // The three buttons are Review Answers, which enters review mode; Retake Quiz, which clears
	  // the answers; and Exit, which closes the screen.
	  AlertDialog.Builder builder = new AlertDialog.Builder(this);   
	  builder.setTitle("Quiz Results");
	  builder.setMessage(l_TestResult)
			  .setPositiveButton("Review Answers", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   // The mode must change before reviewAnswers so that later Previous and Next
		        	   // clicks use the review branch and radio taps are ignored.
		        	   l_ReviewOrQuiz = c_ReviewAns;
		        	   reviewAnswers();
		        	   
		           }
		       }).setNeutralButton("Retake Quiz", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   reTakeTest();
		           }
		       }).setNegativeButton("Exit", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		               // Exit
		        	   goBackToPreviousActivity();
		           }
		       });
	  
	  AlertDialog dialog = builder.create();
		dialog.show();

}

	
	
	/**
	 * Finishes this activity; none of the callers shown read the true it returns.
	 */
	public  boolean goBackToPreviousActivity() {
		
		this.finish();
		
		return true;
	}
	
	/**
	 * Reached only from the results dialog, which opens in quiz mode, so l_ReviewOrQuiz is still
	 * c_Quiz. The method empties every stored answer and redraws the first question.
	 */
	public void reTakeTest() {
		
		rGroup.clearCheck();
		
		for (int ii=0; ii< userAnswerList.size(); ii++)
	    {
		   userAnswerList.set(ii, "");
	    }
		
		iPreRecord =0;

		// Next is enabled only when there is a second question, matching the single-question rule
		// in onCreate.
		buttonNext.setEnabled(tTotRecords > 1);

		if (iPreRecord == 0) {
			buttonPrevious.setEnabled(false);
		}

		l_Question_Count = iPreRecord + 1;
		l_Header_Text = categoryClicked + " : " + "Question-" + l_Question_Count + 
				" / " + tTotRecords;

       tvHeader.setText(l_Header_Text);

        l_Question = "Q-" + l_Question_Count + "." + questionList.get(iPreRecord);
		tvQuestion.setText(l_Question);
		
		sOptionA = "A. " + optionAList.get(iPreRecord);
		sOptionB = "B. " + optionBList.get(iPreRecord);
		sOptionC = "C. " + optionCList.get(iPreRecord);
		sOptionD = "D. " + optionDList.get(iPreRecord);
		
		rbOptionA.setText(sOptionA);
		rbOptionB.setText(sOptionB);
		rbOptionC.setText(sOptionC);
		rbOptionD.setText(sOptionD);	
	}
	
	/**
	 * Enters review at the first question. It disables Finish, so the quiz cannot be scored again,
	 * and then shows the answer text and colours for index 0 the same way onClick's review branch
	 * does.
	 */
	public void reviewAnswers(){
		
		buttonFinishTest.setEnabled(false);
		
		tvAnswer.setText("");
		tvAnswer.setVisibility(TextView.VISIBLE);
		
		rGroup.clearCheck();
		
		iPreRecord = 0;

		buttonNext.setEnabled(tTotRecords > 1);

		if (iPreRecord == 0) {
			buttonPrevious.setEnabled(false);
		}
		
	    l_Question_Count = iPreRecord + 1;
		l_Header_Text = categoryClicked + " : " + "Question-" + l_Question_Count + 
				" / " + tTotRecords;

       tvHeader.setText(l_Header_Text);

        l_Question = "Q-" + l_Question_Count + "." + questionList.get(iPreRecord);
		
		tvQuestion.setText(l_Question);
		
		sOptionA = "A. " + optionAList.get(iPreRecord);
		sOptionB = "B. " + optionBList.get(iPreRecord);
		sOptionC = "C. " + optionCList.get(iPreRecord);
		sOptionD = "D. " + optionDList.get(iPreRecord);
		
		rbOptionA.setText(sOptionA);
		rbOptionB.setText(sOptionB);
		rbOptionC.setText(sOptionC);
		rbOptionD.setText(sOptionD);				
		
       if ( explanationList.get(iPreRecord).length() != 0 )
       {
    	   l_Answer = "\nAns: Option " + answerList.get(iPreRecord) + "\n\nExplanation: " + explanationList.get(iPreRecord);
       }
       else
       {
    	   System.out.println(" EXPLANATION length LE 0");
    	   l_Answer = "\nAns: Option "+answerList.get(iPreRecord);
       }
       
       tvAnswer.setVisibility(TextView.VISIBLE);
       tvAnswer.setText(l_Answer); 
		
		// Same colouring rule as in onClick: green for the correct letter, plus red for a
		// different stored letter.
		if (userAnswerList.get(iPreRecord).equalsIgnoreCase(answerList.get(iPreRecord))) {
			
			if (answerList.get(iPreRecord).equalsIgnoreCase("A")) { 	// CORRECT ANSWER IS "A"
				rbOptionA.setTextColor(getResources().getColor(R.color.button_green));
			} else if (answerList.get(iPreRecord).equalsIgnoreCase("B")) {
				rbOptionB.setTextColor(getResources().getColor(R.color.button_green));
			} else if (answerList.get(iPreRecord).equalsIgnoreCase("C")) {
				rbOptionC.setTextColor(getResources().getColor(R.color.button_green));
			} else if (answerList.get(iPreRecord).equalsIgnoreCase("D")) {
				rbOptionD.setTextColor(getResources().getColor(R.color.button_green));
			}
			
		} else { // INCORRECT ANS
			
			if (answerList.get(iPreRecord).equalsIgnoreCase("A")) {
				rbOptionA.setTextColor(getResources().getColor(R.color.button_green));
			} else if (answerList.get(iPreRecord).equalsIgnoreCase("B")) {
				rbOptionB.setTextColor(getResources().getColor(R.color.button_green));
			} else if (answerList.get(iPreRecord).equalsIgnoreCase("C")) {
				rbOptionC.setTextColor(getResources().getColor(R.color.button_green));
			} else if (answerList.get(iPreRecord).equalsIgnoreCase("D")) {
				rbOptionD.setTextColor(getResources().getColor(R.color.button_green));
			}
			
			if (userAnswerList.get(iPreRecord).equalsIgnoreCase("A")) {
				rbOptionA.setTextColor(getResources().getColor(R.color.button_red));
			} else if (userAnswerList.get(iPreRecord).equalsIgnoreCase("B")) {
				rbOptionB.setTextColor(getResources().getColor(R.color.button_red));
			} else if (userAnswerList.get(iPreRecord).equalsIgnoreCase("C")) {
				rbOptionC.setTextColor(getResources().getColor(R.color.button_red));
			} else if (userAnswerList.get(iPreRecord).equalsIgnoreCase("D")) {
				rbOptionD.setTextColor(getResources().getColor(R.color.button_red));
			}
			
		}
	}

	/**
	 * In quiz mode Back opens the finish confirmation instead of leaving, so answers are not lost
	 * by accident; in review mode Back closes the screen.
	 */
	@Override
	public void onBackPressed() {
			
		if (l_ReviewOrQuiz.equalsIgnoreCase(c_Quiz)) {
			finishTestPopUp();
		} else {
			goBackToPreviousActivity();
		}
	}
	
	// Ads Related tasks
	static String interAdsRequest_flag = "N";
	/**
	 * Created in requestGoogleInterstitialAds; its listener shows the ad as soon as it has loaded.
	 */
	private InterstitialAd interstitial;
	
	/**
	 * When the MY_ADS_TEST_MODE string is exactly "P", a plain request is sent. Any other value
	 * registers the emulator and the configured device id as test devices.
	 */
	private void requestGoogleBannerAds() {

		AdView adView = (AdView) findViewById(R.id.adView);
		String adsMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
		String TEST_DEVICE_ID = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);

		if ("P".equals(adsMode)) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(TEST_DEVICE_ID)
					.build();
			adView.loadAd(adRequest);
		}
	}
	
	/**
	 * Builds the interstitial for the configured unit id and attaches a listener that shows the ad
	 * once it loads; a failure to load is ignored. The request uses the same "P" versus
	 * test-device choice as the banner.
	 */
	private void requestGoogleInterstitialAds() {

		String adsUnitID = getResources().getString(R.string.MY_ADS_UNIT_ID_INTERSTITIAL);
		
	      	interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(adsUnitID);
			
	        // Set an AdListener.
	       interstitial.setAdListener(new AdListener() {
	            @Override
	            public void onAdLoaded() {
	            	interstitial.show();
	            }

	    		@Override
	    		public void onAdFailedToLoad(int errorCode) {
	    		
	    		}		            
	        });

		String adsMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
		String TEST_DEVICE_ID = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);

		if ("P".equals(adsMode)) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		} else {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(TEST_DEVICE_ID)
					.build();
			interstitial.loadAd(adRequest);
		}
	}
	
	////// Ads ends here

}
