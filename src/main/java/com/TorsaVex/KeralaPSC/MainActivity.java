/*
 * Home screen of a quiz app: it shows topic buttons and turns each click into an Intent with
 * category and mode extras for the matching screen. On creation it first reads, from the local
 * DBAdapter database, the last stored MCQ and notes values. If a value reads as null, an AsyncTask
 * fetches JSON from a remote script, and the rows are parsed back on the UI thread and inserted
 * locally. A notification then reports how many rows arrived. The back key opens an exit dialog,
 * and ads are requested in live or test mode depending on a string resource.
 */
package com.TorsaVex.KeralaPSC;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the single click listener for every home-screen button, so all navigation is
 * decided in onClick by view id.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener {

    // Common CONSTANT Variables
    public static final String c_email_id = "mailto:feedback@mail.example";
    /**
     * Used as the subject both when sharing the app and when composing feedback mail, so changing
     * it affects both menu actions.
     */
    public static final String c_email_subject = "Kerala GK & Current Affairs : Android App";

    /**
     * Market URIs are opened with ACTION_VIEW and need an app that handles the market scheme to
     * resolve.
     */
    public static final String c_more_apps_link = "market://search?q=pub:Example+Publisher";
    /**
     * Opened from the Rate App button of the exit dialog.
     */
    public static final String c_rate_apps_link = "market://details?id=com.TorsaVex.KeralaPSC";
    /**
     * Opened from the Hindi version download button.
     */
    public static final String c_rate_apps_link_Hindi_Version = "market://details?id=com.venugopalmn.GKHindi";
    /**
     * Sent as EXTRA_TEXT by the share menu item; the subject comes from c_email_subject.
     */
    public static final String c_share_app = "“Kerala GK & Current Affairs” android app contains multiple choice questions(MCQs), Short Notes on various General Knowledge & Current Affairs topics.\n\n" +
            "Click on below link to download the app.\n\n" +
            "https://play.google.com/store/apps/details?id=com.TorsaVex.KeralaPSC";

    /**
     * Highest remote record id seen by either import; each parsed row with a larger id replaces
     * it, e.g. ids 5, 9, 7 arriving after 0 leave 9. Being static, it survives new instances of
     * this activity within the same process.
     */
    public static Integer dbKeyValue = 0;
    /**
     * Overwritten in onCreate with the value read from the database; only a null read triggers a
     * download, and doInBackground resets it to "0" before using it as the id parameter.
     */
    public static String recordCountDB_MCQ = "0";
    public static String recordCountDB_QA = "0";
    /**
     * Same role as recordCountDB_MCQ, but for the notes download path.
     */
    public static String recordCountDB_NOTES = "0";

    public static final String c_Computer_Awareness = "Computer Awareness";
    public static final String c_Constitution_India = "Constitution of India";
    /**
     * c_Study and c_Quiz are passed as the "button_type" extra so the next screen knows whether to
     * open study or quiz mode.
     */
    public static final String c_Study = "StudyType";
    public static final String c_Quiz = "QuizType";
    /**
     * Passed as "category_name" for the favorite study and test screens, together with db_type
     * "OFFLINE".
     */
    public static final String c_Favorite = "Favorite";
    public static final String c_General_Aptitude = "General Aptitude";
    public static final String c_General_English = "General English";
    public static final String c_General_Knowledge = "General Knowledge";
    public static final String c_General_Science = "General Science";
    public static final String c_Indian_History = "Indian History";
    public static final String c_InterviewFAQs = "Interview FAQs";
    public static final String c_Current_Affairs = "Current Affairs";
    /**
     * Passed as the "html_file_name" extra to HTMLDetailsDisplay from the About menu item.
     */
    public static final String c_about_html = "About";


    /**
     * Each study/test pair maps to the same topic constant in onClick and differs only in the
     * button_type extra or target activity.
     */
    Button bGKStudy, bGKTest,
            bGSStudy, bGSTest,
            bCIStudy, bCITest,
            bCAStudy, bCATest,
            bIHStudy, bIHTest,
            bGAStudy, bGATest,
            bFavoriteStudy, bFavoriteTest,
            bComputerStudy, bComputerTest,
            bLatestMCQSTest, bLatestMCQStudy, bLatestNotes;

    Button bGKNotes, bInterviewFAQ, bHindiVersion;

    TextView tvGenKnowledge, tvGenScience, tvConstIndia, tvfavorite, tvHindiVersion, tvGenAptitude, tvCurrAffairs;

    ArrayList<String> listArrayCategory = null;

    ListView categoryListView;

    /**
     * Reassigned to a fresh adapter each time the database is used; every use opens it and closes
     * it again when done.
     */
    DBAdapter dbAdapter;
    /**
     * Holds the last downloaded response between onPostExecute and the parse method it calls. Both
     * AsyncTasks assign it and parse it within the same UI-thread callback, so one response is not
     * replaced before it is parsed.
     */
    private String JSON_STRING;
    /**
     * Only set by requestGoogleInterstitialAds; the load listener reads it to show the ad.
     */
    private InterstitialAd interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Google Ads
        requestGoogleBannerAds();

        //Remote Sync
        getLastRecordCount();
        // A download starts only when the value read back is null; if the cursor had no rows, the
        // previous value (initially "0") remains and no request is made.
        if (recordCountDB_MCQ == null) {
            getJSON();
        }

        // Notes
        getLastRecordCountNotes();
        if (recordCountDB_NOTES == null) {
            getJSONNotes();
        }

        // The views must be looked up after setContentView; before that, findViewById has no
        // layout to search.
        tvGenKnowledge = (TextView) findViewById(R.id.tvTopic1);
        tvGenScience = (TextView) findViewById(R.id.tvTopic2);
        tvConstIndia = (TextView) findViewById(R.id.tvTopic3);
        tvGenAptitude = (TextView) findViewById(R.id.tvTopic5);
        tvfavorite = (TextView) findViewById(R.id.tvTopic6);
        tvHindiVersion = (TextView) findViewById(R.id.tvTopic9);

        // MCQs
        bGKStudy = (Button) findViewById(R.id.bSelfStudy1);
        bGKTest = (Button) findViewById(R.id.bTest1);
        bGSStudy = (Button) findViewById(R.id.bSelfStudy2);
        bGSTest = (Button) findViewById(R.id.bTest2);
        bCIStudy = (Button) findViewById(R.id.bSelfStudy3);
        bCITest = (Button) findViewById(R.id.bTest3);
        bCAStudy = (Button) findViewById(R.id.bSelfStudy4);
        bCATest = (Button) findViewById(R.id.bTest4);
        bIHStudy = (Button) findViewById(R.id.bSelfStudyIH);
        bIHTest = (Button) findViewById(R.id.bTestIH);
        bGAStudy = (Button) findViewById(R.id.bSelfStudy5);
        bGATest = (Button) findViewById(R.id.bTest5);
        bFavoriteStudy = (Button) findViewById(R.id.bSelfStudy6);
        bFavoriteTest = (Button) findViewById(R.id.bTest6);

        // Notes
        bGKNotes = (Button) findViewById(R.id.bGKNotes);

        //Interview Q&A
        bInterviewFAQ = (Button) findViewById(R.id.bInterviewFAQ);

        // Computer Awareness
        bComputerStudy = (Button) findViewById(R.id.bSelfStudyComputer);
        bComputerTest = (Button) findViewById(R.id.bTestComputer);

        // Hindi Version
        bHindiVersion = (Button) findViewById(R.id.bDownload_Hindi_Version);

        // Latest Updates
        bLatestMCQStudy = (Button) findViewById(R.id.bSelfStudyNewMCQ);
        bLatestMCQSTest = (Button) findViewById(R.id.bTestNewMCQ);
        bLatestNotes = (Button) findViewById(R.id.bSelfStudyNewNotes);

        // Click Event.
        bGKStudy.setOnClickListener(this);
        // Every button below routes to onClick, which switches on the view id; a button without a
        // matching case falls to default and does nothing.
        bGKTest.setOnClickListener(this);
        bGSStudy.setOnClickListener(this);
        bGSTest.setOnClickListener(this);
        bCIStudy.setOnClickListener(this);
        bCITest.setOnClickListener(this);
        bCAStudy.setOnClickListener(this);
        bCATest.setOnClickListener(this);
        bIHStudy.setOnClickListener(this);
        bIHTest.setOnClickListener(this);
        bGAStudy.setOnClickListener(this);
        bGATest.setOnClickListener(this);
        bFavoriteStudy.setOnClickListener(this);
        bFavoriteTest.setOnClickListener(this);

        bGKNotes.setOnClickListener(this);

        bInterviewFAQ.setOnClickListener(this);

        bComputerStudy.setOnClickListener(this);
        bComputerTest.setOnClickListener(this);

        bHindiVersion.setOnClickListener(this);

        bLatestMCQStudy.setOnClickListener(this);
        bLatestMCQSTest.setOnClickListener(this);
        bLatestNotes.setOnClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Returning the superclass result keeps any menu items it adds; the inflated items are
        // handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Builds a plain-text ACTION_SEND so the user picks any sharing app; the text and
            // subject are the share and subject constants.
            case R.id.action_share: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, c_share_app);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, c_email_subject);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            }

            // ACTION_SENDTO with a mailto URI restricts the chooser to mail apps, with the
            // recipient taken from the URI and only the subject added.
            case R.id.action_feedBack: {
                Uri uri = Uri.parse(c_email_id);
                Intent myAct = new Intent(Intent.ACTION_SENDTO, uri);
                myAct.putExtra(Intent.EXTRA_SUBJECT, c_email_subject);
                startActivity(myAct);
                break;
            }

            // HTMLDetailsDisplay receives the name "About" and decides which content to show from
            // it.
            case R.id.action_about: {
                Intent aboutIntent = new Intent(MainActivity.this, HTMLDetailsDisplay.class);
                aboutIntent.putExtra("html_file_name", c_about_html);
                startActivity(aboutIntent);
                break;
            }

            default:
                break;
        }
        // The superclass result is returned for handled items as well, after their activity has
        // already been started.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        // Created up front because most cases open CategoryActivity with a category_name and
        // button_type; cases that go elsewhere build their own Intent and leave this one unused.
        Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
        switch (v.getId()) {

            // Newly Added Button
            case R.id.bSelfStudyNewMCQ:
                // Newer MCQs open MCQCategoryActivity with only the mode extra and no category,
                // unlike the topic buttons.
                Intent intent5 = new Intent(MainActivity.this, MCQCategoryActivity.class);
                intent5.putExtra("button_type", c_Study);
                startActivity(intent5);
                break;

            case R.id.bTestNewMCQ:
                Intent intent6 = new Intent(MainActivity.this, MCQCategoryActivity.class);
                intent6.putExtra("button_type", c_Quiz);
                startActivity(intent6);
                break;

            // Opens NotesCategoryActivity with no extras.
            case R.id.bSelfStudyNewNotes:
                // Display Notes Category List
                Intent i = new Intent(MainActivity.this, NotesCategoryActivity.class);
                startActivity(i);
                break;


            // Study
            case R.id.bSelfStudy1:
                // Study mode for a topic: category_name picks the topic, button_type c_Study picks
                // the mode; the matching bTest case differs only in c_Quiz.
                intent.putExtra("category_name", c_General_Knowledge);
                intent.putExtra("button_type", c_Study);
                startActivity(intent);
                break;

            case R.id.bSelfStudy2:
                intent.putExtra("category_name", c_General_Science);
                intent.putExtra("button_type", c_Study);
                startActivity(intent);
                break;

            case R.id.bSelfStudy3:
                intent.putExtra("category_name", c_Constitution_India);
                intent.putExtra("button_type", c_Study);
                startActivity(intent);
                break;

            case R.id.bSelfStudy4:
                intent.putExtra("category_name", c_Current_Affairs);
                intent.putExtra("button_type", c_Study);
                startActivity(intent);
                break;

            case R.id.bSelfStudyIH:
                intent.putExtra("category_name", c_Indian_History);
                intent.putExtra("button_type", c_Study);
                startActivity(intent);
                break;

            case R.id.bSelfStudyComputer:
                intent.putExtra("category_name", c_Computer_Awareness);
                intent.putExtra("button_type", c_Study);
                startActivity(intent);
                break;

            case R.id.bSelfStudy5:
                intent.putExtra("category_name", c_General_Aptitude);
                intent.putExtra("button_type", c_Study);
                startActivity(intent);
                break;

            // Favorite study checks the database first so an empty favorite list gives a toast
            // instead of opening an empty screen.
            case R.id.bSelfStudy6:
                // Favorite Block
                dbAdapter = new DBAdapter(MainActivity.this);
                dbAdapter.open();
                Cursor cur2 = dbAdapter.fetchFavoriteQuestions();
                // The cursor and adapter are closed in both branches before leaving, so the
                // database stays closed whether or not the activity starts.
                if (cur2.getCount() > 0)
                {
                    cur2.close();
                    dbAdapter.close();

                    // Favorite study goes straight to MCQ_Test_Activity rather than
                    // CategoryActivity, with an empty sub-category and db_type "OFFLINE".
                    Intent intent1 = new Intent(MainActivity.this, MCQ_Test_Activity.class);
                    intent1.putExtra("category_name", c_Favorite);
                    intent1.putExtra("db_type", "OFFLINE");
                    intent1.putExtra("sub_category_name", "");
                    startActivity(intent1);
                } else {
                    // No favorites: close everything and explain with a long toast; nothing is
                    // started.
                    cur2.close();
                    dbAdapter.close();
                    Toast.makeText(MainActivity.this, "There are no Favorite questions.\nMark questions as favorite by pressing STAR symbol.", Toast.LENGTH_LONG).show();
                }
                break;

            // Quiz
            case R.id.bTest1:
                // Quiz mode for a topic; CategoryActivity gets the same category_name as the study
                // case, with button_type c_Quiz.
                intent.putExtra("category_name", c_General_Knowledge);
                intent.putExtra("button_type", c_Quiz);
                startActivity(intent);
                break;

            case R.id.bTest2:
                intent.putExtra("category_name", c_General_Science);
                intent.putExtra("button_type", c_Quiz);
                startActivity(intent);
                break;


            case R.id.bTest3:
                intent.putExtra("category_name", c_Constitution_India);
                intent.putExtra("button_type", c_Quiz);
                startActivity(intent);
                break;


            case R.id.bTest4:
                intent.putExtra("category_name", c_Current_Affairs);
                intent.putExtra("button_type", c_Quiz);
                startActivity(intent);
                break;

            case R.id.bTestIH:
                intent.putExtra("category_name", c_Indian_History);
                intent.putExtra("button_type", c_Quiz);
                startActivity(intent);
                break;

            case R.id.bTestComputer:
                intent.putExtra("category_name", c_Computer_Awareness);
                intent.putExtra("button_type", c_Quiz);
                startActivity(intent);
                break;

            case R.id.bTest5:
                intent.putExtra("category_name", c_General_Aptitude);
                intent.putExtra("button_type", c_Quiz);
                startActivity(intent);
                break;

            case R.id.bTest6:
                // Favorite Block
                dbAdapter = new DBAdapter(MainActivity.this);
                dbAdapter.open();
                Cursor cur3 = dbAdapter.fetchFavoriteQuestions();
                if (cur3.getCount() > 0)
                {
                    cur3.close();
                    dbAdapter.close();

                    // Favorite test opens QuizActivity with the same extras as favorite study;
                    // only the target activity and the toast text differ.
                    Intent intent2 = new Intent(MainActivity.this, QuizActivity.class);
                    intent2.putExtra("category_name", c_Favorite);
                    intent2.putExtra("db_type", "OFFLINE");
                    intent2.putExtra("sub_category_name", "");
                    startActivity(intent2);
                } else {
                    cur3.close();
                    dbAdapter.close();
                    Toast.makeText(MainActivity.this, "There are no Favorite questions.\nMark questions as favorite from Menu.\n\n(i.e.Menu => Mark Favorite).", Toast.LENGTH_LONG).show();
                }
                break;

            // Notes list
            case R.id.bGKNotes:
                // Notes list opens NotesListActivity with no extras.
                Intent intent3 = new Intent(MainActivity.this, NotesListActivity.class);
                startActivity(intent3);
                break;

            // Interview questions pass c_InterviewFAQs as category_name to InterviewQAActivity.
            case R.id.bInterviewFAQ:
                Intent intent4 = new Intent(MainActivity.this, InterviewQAActivity.class);
                intent4.putExtra("category_name", c_InterviewFAQs);
                startActivity(intent4);
                break;

            // Hindi Version
            case R.id.bDownload_Hindi_Version:
                // Opens the market page of the Hindi version through ACTION_VIEW on its market
                // URI.
                Intent marketIntent1 = new Intent();
                marketIntent1.setAction(Intent.ACTION_VIEW);
                marketIntent1.setData(Uri.parse(c_rate_apps_link_Hindi_Version));
                startActivity(marketIntent1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: super is not called, so the activity only closes
        // through the Yes button.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Kerala GK & Current Affairs");
        builder.setMessage("Do you want to exit application?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // finish closes only this activity; other activities remain in the back
                        // stack.
                        finish();
                    }
                }).setNeutralButton("Rate App", new DialogInterface.OnClickListener() {
            // Rate App opens the market page for this app, and the dialog closes on the button
            // press without exiting.
            public void onClick(DialogInterface dialog, int id) {
                // Rate App
                Intent marketIntent1 = new Intent();
                marketIntent1.setAction(Intent.ACTION_VIEW);
                marketIntent1.setData(Uri.parse(c_rate_apps_link));
                startActivity(marketIntent1);

            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            // No just dismisses the dialog and keeps the user on the home screen.
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * The test flag is a string resource: "P" means live ads, any other value registers the
     * emulator and the configured device id as test devices.
     */
    private void requestGoogleBannerAds() {
        AdView adView = (AdView) this.findViewById(R.id.adView);
        String adsMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
        final String TEST_DEVICE_ID = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
        // The constant comes first in equals, so a null resource value simply selects test mode.
        if ("P".equals(adsMode)) {
            // LIVE MODE
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        } else {
            // TEST MODE
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(TEST_DEVICE_ID)
                    .build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Creates a new interstitial on each call and shows it as soon as it loads; a failed load is
     * ignored, so nothing is shown.
     */
    private void requestGoogleInterstitialAds() {
        String adsUnitID = getResources().getString(R.string.MY_ADS_UNIT_ID_INTERSTITIAL);
        this.interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(adsUnitID);

        // The listener is set before loadAd so that the load callback is not missed.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Showing from onAdLoaded displays the ad as soon as it arrives, whatever the user
                // is doing.
                interstitial.show();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }
        });

        String adsMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
        final String TEST_DEVICE_ID = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
        // Same live/test switch as the banner request, read from the same resource.
        if ("P".equals(adsMode)) {
            // LIVE MODE
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);

        } else {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(TEST_DEVICE_ID).build();
            interstitial.loadAd(adRequest);
        }
    }

    // Notes
    private void getLastRecordCountNotes() {
        // Reads the last notes value into recordCountDB_NOTES; onCreate uses a null result to
        // decide whether to download notes.
        dbAdapter = new DBAdapter(MainActivity.this);
        dbAdapter.open();

        Cursor cur1 = dbAdapter.fetchLastRecordCountNotesDB();

        System.out.println("@@@-AFTER CURSOR @@@@@@@@@@@@@@@@@@@@@@@@");

        // moveToFirst returns false on an empty cursor, so zero rows leave the static value
        // unchanged.
        if (cur1 != null && cur1.moveToFirst()) {
            // Walks every row and overwrites the value each time, so the last row wins: rows "12"
            // then "15" leave "15".
            for (int i = 0; i < cur1.getCount(); i++) {

                recordCountDB_NOTES = cur1.getString(0);
                cur1.moveToNext();
            }
        }
        // Closed separately from the row check so that a cursor with no rows is still closed.
        if (cur1 != null) {
            cur1.close();
        }
        dbAdapter.close();
    }

    /**
     * Parses JSON_STRING as an object with a "result" array and inserts one notes row per element.
     * The empty string from a skipped request, or any missing key, raises JSONException, which is
     * only printed; rows already passed to insert before the failure are not undone.
     */
    private void FetchAllDataFromRemoteDBNotes() {

        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING);
            JSONArray result = jsonObject.getJSONArray("result");

            dbAdapter = new DBAdapter(MainActivity.this);
            dbAdapter.open();

            for (int i = 0; i < result.length(); i++) {
                JSONObject jo = result.getJSONObject(i);

                // Every key is read with the strict getters, so one element missing a field stops
                // the loop at that element.
                Integer id = jo.getInt("id");
                String category = jo.getString("category");
                String sub_category = jo.getString("sub_category");
                String set = jo.getString("set");
                String title = jo.getString("title");
                String desc = jo.getString("desc");

                System.out.println("Question No: = " + i + " " + title);

                //Inserts a new record to the notes table.
                dbAdapter.insertRecordtoNOTESTable(category, sub_category, set, title, desc);


                // Keep the highest record id seen
                if (id > dbKeyValue)
                    dbKeyValue = id;

            }
            // The notification is sent only for a non-empty result and reports the element count,
            // e.g. 4 elements gives "New 4 Question & Answers Added.!".
            if (result.length() > 0)
                sendNotification(result.length());
            dbAdapter.close();

        } catch (JSONException e) {
            // Parse failures are only printed; the user sees the progress dialog close with no
            // message.
            e.printStackTrace();
        }
    }

    /**
     * Downloads new notes in the background with a blocking progress dialog, then parses the
     * response on the UI thread.
     */
    private void getJSONNotes() {
        class GetJSON extends AsyncTask<Void, Void, String> {

            ProgressDialog loading1;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A non-cancelable dialog blocks the screen until onPostExecute dismisses it.
                loading1 = ProgressDialog.show(MainActivity.this, "Fetching Data", "Please Wait...!", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading1.dismiss();
                // Runs on the UI thread, so the shared field is set and parsed before any other
                // UI-thread callback runs.
                JSON_STRING = s;
                FetchAllDataFromRemoteDBNotes();
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler();
                String s = "";
                // The request is made only while the value is still null; otherwise an empty
                // string is returned and the parse step fails with a printed JSONException.
                if (recordCountDB_NOTES == null) {
                    recordCountDB_NOTES = "0";
                    // The value is reset to "0" first, so the script receives id=0 as its
                    // parameter.
                    s = rh.sendGetRequestParam("http://quizdata.example/getAllLatestNotes_GK.php?id=", recordCountDB_NOTES);
                }
                return s;
            }
        }

        GetJSON gj = new GetJSON();
        gj.execute();
    }

    // MCQ
    private void getJSON() {
        // MCQ counterpart of getJSONNotes with its own AsyncTask and script; the response goes to
        // FetchAllDataFromRemoteDB.
        class GetJSON extends AsyncTask<Void, Void, String> {

            ProgressDialog loading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(MainActivity.this, "Fetching Data", "Please Wait...!", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                JSON_STRING = s;
                FetchAllDataFromRemoteDB();
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler();
                String s = "";
                // Same null guard as the notes task: the request is sent with id "0" only when the
                // value read in onCreate was null.
                if (recordCountDB_MCQ == null) {
                    recordCountDB_MCQ = "0";
                    s = rh.sendGetRequestParam("http://quizdata.example/getAllLatestMCQ_GK.php?id=", recordCountDB_MCQ);
                }
                return s;
            }
        }

        GetJSON gj = new GetJSON();
        gj.execute();
    }


    /**
     * Reads the last MCQ value from the database into recordCountDB_MCQ, keeping the last row's
     * first column, the same way as the notes version.
     */
    private void getLastRecordCount() {
        dbAdapter = new DBAdapter(MainActivity.this);
        dbAdapter.open();

        Cursor cur1 = dbAdapter.fetchLastRecordCountMCQ();

        System.out.println("@@@-AFTER CURSOR @@@@@@@@@@@@@@@@@@@@@@@@");

        // An empty cursor skips the loop and keeps the earlier static value.
        if (cur1 != null && cur1.moveToFirst()) {
            for (int i = 0; i < cur1.getCount(); i++) {

                recordCountDB_MCQ = cur1.getString(0);
                cur1.moveToNext();
            }
        }

        if (cur1 != null) {
            cur1.close();
        }
        dbAdapter.close();
    }

    /**
     * Inserts each downloaded MCQ into the MCQ table and raises dbKeyValue to the largest id.
     * Current affairs rows are also inserted a second time through a separate call.
     */
    private void FetchAllDataFromRemoteDB() {

        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING);
            // The response must be a JSON object with a "result" array; anything else raises
            // JSONException before the database is opened.
            JSONArray result = jsonObject.getJSONArray("result");

            dbAdapter = new DBAdapter(MainActivity.this);
            dbAdapter.open();

            for (int i = 0; i < result.length(); i++) {
                JSONObject jo = result.getJSONObject(i);

                Integer id = jo.getInt("id");
                String category = jo.getString("category");
                // The sub-category stored for an MCQ is read from the "set" key; there is no
                // "sub_category" key on this path.
                String sub_category = jo.getString("set");
                String question = jo.getString("question");
                String optionA = jo.getString("optionA");
                String optionB = jo.getString("optionB");
                String optionC = jo.getString("optionC");
                String optionD = jo.getString("optionD");
                String answer = jo.getString("answer");
                String explanation = jo.getString("explanations");

                System.out.println("Question No: = " + i + " " + question);

                //Inserts a new record to the mcq table.
                dbAdapter.insertRecordtoMCQTable(category, sub_category, question, optionA, optionB, optionC, optionD, answer, explanation);

                // Add Current Affairs
                if (category.contains("Current Affairs") || category.contains("CURRENT AFFAIRS")) {
                    // A case-sensitive contains: only the exact spellings "Current Affairs" or
                    // "CURRENT AFFAIRS" match, and the call passes sub_category first and the
                    // fixed text "Current Affairs" second.
                    dbAdapter.insertRecordtoMCQCAtoOldDB(sub_category, "Current Affairs", question, optionA, optionB, optionC, optionD, answer, explanation);
                }

                // Keep the highest record id seen
                if (id > dbKeyValue)
                    dbKeyValue = id;

            }
            // Same count notification as the notes import; an empty array sends none.
            if (result.length() > 0)
                sendNotification(result.length());
            dbAdapter.close();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a notification whose tap reopens MainActivity through a PendingIntent.
     */
    private void sendNotification(Integer l_Record_Count) {

        // The count is inserted into fixed text, so the notes import also reports its rows as
        // "Question & Answers".
        String l_Message = "New " + l_Record_Count + " Question & Answers Added.!";

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.kerala_logo)
                        .setContentTitle("Kerala GK Current Affairs - App")
                        .setContentText(l_Message);

        // Creates an Intent for the Activity
        Intent resultIntent = new Intent(this, MainActivity.class);

        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent instead
        // of keeping the old ones.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(this,0, resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        // A fixed id means each new notification replaces the earlier one from this method, so MCQ
        // and notes imports in the same session show only the latest.
        int mNotificationId = 1;
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr =  (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(mNotificationId, mBuilder.build());

    }

}
