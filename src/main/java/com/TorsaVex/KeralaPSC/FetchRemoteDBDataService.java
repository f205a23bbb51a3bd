/*
 * Downloads new MCQs and notes from a remote server into the local database each time the service
 * is started, and then stops itself. Each start runs four steps in order on a new thread: read the
 * last stored MCQ value, request and store newer MCQs, read the last stored notes value, then
 * request and store newer notes. The read steps set the static strings that the request tasks
 * send, so each must run before its task. The tasks pass their responses through the shared
 * JSON_STRING field to the parse methods, which insert every record and post a notification.
 */
package com.TorsaVex.KeralaPSC;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchRemoteDBDataService extends Service {
    private static final String TAG = "HelloService";
    private boolean isRunning  = false;
    DBAdapter dbAdapter;
    /**
     * Record totals from the latest parse, kept so the notes step can add the MCQ total to its own
     * when it posts a notification.
     */
    public Integer recordCountDB_MCQ_Download = 0;
    public Integer recordCountDB_NOTES_Download = 0;
    /**
     * Static, so it keeps the highest record id seen by either parse for as long as the process
     * lives, across service starts.
     */
    public static Integer dbKeyValue = 0;
    /**
     * The default 0 is sent when the database returns no row; otherwise the field holds the first
     * column of the last row from the matching query.
     */
    public static String recordCountDB_MCQ = "0";
    public static String recordCountDB_QA = "0";
    public static String recordCountDB_NOTES = "0";
    
    // JSON Variables
    private String JSON_STRING;
    
    // Offline MCQ Tagging
    public static final String c_General_Knowledge = "General Knowledge";
	public static final String c_General_English = "General English";
	public static final String c_General_Aptitude = "General Aptitude";
	public static final String c_General_Science = "General Science";
	public static final String c_Constitution_India = "Constitution of India";
	/**
	 * A downloaded MCQ whose category contains this text is also copied into the older Current
	 * Affairs table.
	 */
	public static final String c_Current_Affairs = "Current Affairs";
    

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "Service onBind");
        // Binding is not offered; the service works only through start requests.
        return null;
    }
 
    @Override
    public void onCreate() {
        Log.i(TAG, "Service onCreate");
        isRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        
        System.out.println("####### Inside ONSTART COMMAND ######");
        
        Log.i(TAG, "Service onStartCommand");
         
        //Creating new thread for my service
        //Always write your long running tasks in a separate thread, to avoid ANR
        new Thread(new Runnable() {
            @Override
            public void run() {
            	
            	System.out.println("####### Inside RUN METHOD ######");
            	
            	getLastRecordCount();
            	getJSON();
            	
            	// FETCH NOTES DELTA
            	getLastRecordCountNotes();
            	getJSONNotes();
            }
        }).start();
        
        // START_STICKY lets the system recreate the service after it is killed; the intent
        // argument is not read here.
        return Service.START_STICKY;
    }
 
    @Override
    public void onDestroy() {
        isRunning = false;
        Log.i(TAG, "Service onDestroy");
    }
    
    // Get Notes from Remote DB based on Last ID/Delta Records
    private void getJSONNotes() {
    	// Has the same shape as the MCQ task in getJSON but uses the notes delta endpoint and
    	// recordCountDB_NOTES, and its completion ends the service.
    	class GetJSON extends AsyncTask<Void, Void, String> {
        	
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                JSON_STRING = s;
                FetchAllDataFromRemoteDBNotes();
                // The tasks run one after another, so the MCQs are stored by now too
                stopSelf();
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler();
                String s = rh.sendGetRequestParam(Config.URL_GET_ALL_NOTES_DELTA,recordCountDB_NOTES);
                return s;
            }
        }
        GetJSON gj = new GetJSON();
        gj.execute();

    }
    
    private void getLastRecordCountNotes () {
		
		dbAdapter = new DBAdapter(this);
		dbAdapter.open();
        
        Cursor cur1 = dbAdapter.fetchLastRecordCountNotesDB();
        System.out.println("@@@-AFTER CURSOR @@@@@@@@@@@@@@@@@@@@@@@@");
              
        if(cur1!=null){
        	if(cur1.moveToFirst())
        	{
        		// Reads every row but keeps only the first column of the last one; with rows
        		// holding 40 and then 57, the value sent is 57.
        		for(int i=0;i<cur1.getCount();i++) { 
        			recordCountDB_NOTES = cur1.getString(0);
        			System.out.println("####### NOTES RECORD COUNT ###### : " + recordCountDB_NOTES);
        			cur1.moveToNext();
        			}
        		}
        	cur1.close();
        	}
        dbAdapter.close();
	}

    private void FetchAllDataFromRemoteDBNotes() {

		try {
			//Getting the entire JSON object from the response
			JSONObject jsonObject = new JSONObject(JSON_STRING);
			
			//Fetching the JSON Array using TAG
			JSONArray result = jsonObject.getJSONArray(Config.TAG_JSON_ARRAY);
			
			// A new adapter is opened here because the one from getLastRecordCountNotes was
			// already closed.
			dbAdapter = new DBAdapter(this);
			dbAdapter.open();
			
			//Updated notes record count variable
			recordCountDB_NOTES_Download = result.length();
			
			//Traversing through the JSON Array
			for(int i=0;i<result.length();i++) {
				
				//Getting JSON object from above Json Array using the index
				JSONObject jo = result.getJSONObject(i);
				
				//Now fetching values from the JSON Object for the corresponding tag
				Integer id = jo.getInt(Config.KEY_NOTES_ID);
				String category = jo.getString(Config.KEY_NOTES_CATEGORY);
				String sub_category = jo.getString(Config.KEY_NOTES_SUB_CATEGORY);
				String set = jo.getString(Config.KEY_NOTES_SET);
				String title = jo.getString(Config.KEY_NOTES_TITLE);
				String desc = jo.getString(Config.KEY_NOTES_DESC);
			
				System.out.println("Question No: = " + i + " " + title);
				// Each record is inserted as soon as it is read, so a bad field in a later object
				// throws JSONException after the earlier rows are already stored.
				dbAdapter.insertRecordtoNOTESTable(category, sub_category, set, title, desc);
					
				// Get the Highest ID from Records
				if(id > dbKeyValue){
					dbKeyValue = id;
				}
				
			}
			// The total includes the MCQ count from the earlier step: with 12 MCQs and 5 notes the
			// text reads New 17 MCQs & Notes Added.! When no notes arrive, the MCQ-only
			// notification stays.
			if (result.length() > 0){
				// Posted under the MCQs' id, so it replaces their notification with the total
				sendNotification(recordCountDB_MCQ_Download, recordCountDB_NOTES_Download);
			}
			
			dbAdapter.close();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
    
    
    private void sendNotification(Integer l_Record_Count_MCQ, Integer l_Record_Count_Notes) {
    	
        // Both fields start at 0, so when no MCQs were downloaded the total is just the notes
        // count.
        Integer count = l_Record_Count_MCQ + l_Record_Count_Notes;
        String l_Message = "New " + count + " MCQs & Notes Added.!";

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.kerala_logo)
                .setContentTitle("Kerala GK Current Affairs - App")
                .setContentText(l_Message);
                
        
        Intent resultIntent = new Intent(this, MainActivity.class);

        // Tapping the notification opens MainActivity; request code 0 with FLAG_UPDATE_CURRENT
        // reuses one pending intent and updates it instead of adding another.
        PendingIntent resultPendingIntent =
            PendingIntent.getActivity(
            this,
            0,
            resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        );

        mBuilder.setContentIntent(resultPendingIntent);

        int mNotificationId = 1;
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr = 
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(mNotificationId, mBuilder.build());
		
	}
    
    /**
     * Used after the MCQ step alone; it shares id 1 with the two-count overload, so the notes step
     * can later replace this message with the combined total.
     */
    private void sendNotification(Integer l_Record_Count_MCQ) {

        String l_Message = "New " + l_Record_Count_MCQ + " MCQs & Notes Added.!";

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.kerala_logo)
                .setContentTitle("Kerala GK Current Affairs - App")
                .setContentText(l_Message);
                
        
        Intent resultIntent = new Intent(this, MainActivity.class);

        PendingIntent resultPendingIntent =
            PendingIntent.getActivity(
            this,
            0,
            resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        );

        mBuilder.setContentIntent(resultPendingIntent);

        int mNotificationId = 1;
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr = 
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(mNotificationId, mBuilder.build());
		
	}
    
	/**
	 * Must finish before getJSON starts, because recordCountDB_MCQ is the id the request sends.
	 */
	private void getLastRecordCount () {
		
		dbAdapter = new DBAdapter(this);
		dbAdapter.open();
        
        Cursor cur1 = dbAdapter.fetchLastRecordCountMCQ();
        System.out.println("@@@-AFTER CURSOR @@@@@@@@@@@@@@@@@@@@@@@@");
              
        if(cur1!=null){
        	if(cur1.moveToFirst())
        	{
        		for(int i=0;i<cur1.getCount();i++) { 
        			recordCountDB_MCQ = cur1.getString(0);
        			cur1.moveToNext();
        			}
        		}
        	cur1.close();
        	}
        dbAdapter.close();
	}
	
	private void getJSON() {
        class GetJSON extends AsyncTask<Void, Void, String> {
        	
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                JSON_STRING = s;
                FetchAllDataFromRemoteDB();
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler();
                // recordCountDB_MCQ is read when the task runs, after getLastRecordCount has
                // already set it on the calling thread.
                String s = rh.sendGetRequestParam(Config.URL_GET_ALL_DELTA,recordCountDB_MCQ);
                return s;
            }
        }
        GetJSON gj = new GetJSON();
        gj.execute();

    }
	private void FetchAllDataFromRemoteDB() {
		
        try {
			//Getting the entire JSON object from the response
			JSONObject jsonObject = new JSONObject(JSON_STRING);
			
			//Fetching the JSON Array using TAG
			JSONArray result = jsonObject.getJSONArray(Config.TAG_JSON_ARRAY);
			
			dbAdapter = new DBAdapter(this);
			dbAdapter.open();
			
			// Updated Record Count Variable
			recordCountDB_MCQ_Download = result.length();
			
			//Traversing through the JSON Array
			for(int i=0;i<result.length();i++) {
				
				//Getting JSON object from above Json Array using the index
				JSONObject jo = result.getJSONObject(i);
				
				//Now fetching values from the JSON Object for the corresponding tag
				Integer id = jo.getInt(Config.KEY_ID);
				String category = jo.getString(Config.KEY_CATEGORY);
				String sub_category = jo.getString(Config.KEY_SUB_CATEGORY);
				String question = jo.getString(Config.KEY_QUESTION);
				String optionA = jo.getString(Config.KEY_OPTION_A);
				String optionB = jo.getString(Config.KEY_OPTION_B);
			    String optionC = jo.getString(Config.KEY_OPTION_C);
				String optionD = jo.getString(Config.KEY_OPTION_D);
			    String answer = jo.getString(Config.KEY_ANSWER);
			    String explanation = jo.getString(Config.KEY_EXPLANATION);
			    
			    System.out.println("Question No: = " + i + " " + question);
			    dbAdapter.insertRecordtoMCQTable(category, sub_category, question, optionA, optionB, optionC, optionD, answer, explanation);
			    
			    // OFFLINE DB LOAD
			    if(category.contains(c_Current_Affairs) || category.contains("CURRENT AFFAIRS")){
			    	// The check is case-sensitive, so only the mixed-case and all-caps spellings
			    	// match. The copy passes sub_category first and the fixed category name
			    	// second, unlike the main insert.
			    	dbAdapter.insertRecordtoMCQCAtoOldDB(sub_category, c_Current_Affairs, question, optionA, optionB, optionC, optionD, answer, explanation);
			    }
			    
			    // Get the Highest ID from Records
			    if(id > dbKeyValue){
			    	// Updated only when larger, so after ids 8, 15 and 11 it holds 15.
			    	dbKeyValue = id;
			    }
							
			}
			
			if (result.length() > 0){
				// Counts MCQs only; the notes step may replace this with the combined total.
				sendNotification(result.length());
			}
			
			dbAdapter.close();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
