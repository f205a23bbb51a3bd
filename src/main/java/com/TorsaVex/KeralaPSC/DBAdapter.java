/*
 * Wraps one SQLite database: open() builds a DatabaseHelper and takes a writable handle, every
 * query and insert then goes through that handle, and close() releases it, so all other calls
 * belong between the two. The first open on a device with no database file runs each statement of
 * the bundled SQL asset, which creates and fills the tables. Fetches hand back raw cursors:
 * DISTINCT single-column ones for category lists and _id-ordered ones for rows. Both MCQ inserts
 * share mcqValues.
 */
package com.TorsaVex.KeralaPSC;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The local database. The bundled question bank, interview Q&A and notes come from the SQL asset
 * when the database is first created; the MCQ_DB and NOTES_DB tables are filled by the sync.
 */
public class DBAdapter {

	private static final String DATABASE_NAME = "KeralaPSC.db";
	/**
	 * onCreate runs only when no database file of this name exists yet; a higher version number on
	 * an existing file calls onUpgrade instead.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Read from the app's assets, not from the file system.
	 */
	private static final String DATABASE_SQL_ASSET = "KeralaPSC.sql";

	// Bundled (old DB) tables
	private static final String TABLE_MCQ = "MCQ";
	private static final String TABLE_INTERVIEW_QA = "INTERVIEW_QA";
	private static final String TABLE_NOTES = "NOTES";
	// Synced tables
	private static final String TABLE_MCQ_DB = "MCQ_DB";
	private static final String TABLE_NOTES_DB = "NOTES_DB";

	private static final String KEY_ID = "_id";
	private static final String KEY_CATEGORY = "category";
	private static final String KEY_SUB_CATEGORY = "sub_category";
	private static final String KEY_SET = "set_name";
	private static final String KEY_QUESTION = "question";
	private static final String KEY_OPTION_A = "optionA";
	private static final String KEY_OPTION_B = "optionB";
	private static final String KEY_OPTION_C = "optionC";
	private static final String KEY_OPTION_D = "optionD";
	private static final String KEY_ANSWER = "answer";
	private static final String KEY_EXPLANATION = "explanation";
	private static final String KEY_FAVORITE = "favorite";
	private static final String KEY_TITLE = "title";
	private static final String KEY_DESC = "description";

	// Columns 0 id, 1 question, 2-5 options A-D, 6 answer, 7 explanation
	private static final String[] MCQ_COLUMNS = { KEY_ID, KEY_QUESTION, KEY_OPTION_A, KEY_OPTION_B,
			KEY_OPTION_C, KEY_OPTION_D, KEY_ANSWER, KEY_EXPLANATION };

	private final Context context;
	private DatabaseHelper dbHelper;
	/**
	 * Null until open(), so any fetch or insert before it throws NullPointerException.
	 */
	private SQLiteDatabase db;

	public DBAdapter(Context context) {
		this.context = context;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		private final Context context;

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Statements in the asset end with ";" at the end of a line.
			try {
				InputStream in = context.getAssets().open(DATABASE_SQL_ASSET);
				// The delimiter ends a statement at a semicolon followed by optional whitespace
				// and a line break. A statement may therefore span lines, but a semicolon at a
				// line end inside a string literal would split it.
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";\\s*\\n");
				while (scanner.hasNext()) {
					String sql = scanner.next().trim();
					// Blank tokens, such as trailing whitespace after the last delimiter, are
					// skipped because trim leaves them empty.
					if (sql.length() > 0) {
						db.execSQL(sql);
					}
				}
				scanner.close();
			} catch (IOException e) {
				// Unchecked, so a missing or unreadable asset makes the getWritableDatabase call
				// in open() fail.
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public DBAdapter open() {
		dbHelper = new DatabaseHelper(context);
		// Triggers DatabaseHelper.onCreate on first use, which can take as long as running the
		// whole asset.
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// Closing the helper closes db as well; cursors are read and closed first, as the
		// activities do.
		dbHelper.close();
	}

	// =========================================================================
	// Bundled question bank
	// =========================================================================
	public Cursor fetchAllSubCategory(String category) {
		// DISTINCT on one column with no ORDER BY, so each sub-category appears once, in SQLite's
		// order.
		return db.query(true, TABLE_MCQ, new String[] { KEY_SUB_CATEGORY }, KEY_CATEGORY + "=?",
				new String[] { category }, null, null, null, null);
	}

	public Cursor fetchAllQuestions(String sub_category) {
		return db.query(TABLE_MCQ, MCQ_COLUMNS, KEY_SUB_CATEGORY + "=?",
				new String[] { sub_category }, null, null, KEY_ID);
	}

	public Cursor fetchFavoriteQuestions() {
		// The flag is matched as the literal 1, which is what updateMCQasFavorite writes.
		return db.query(TABLE_MCQ, MCQ_COLUMNS, KEY_FAVORITE + "=1", null, null, null, KEY_ID);
	}

	public int updateMCQasFavorite(int id) {
		ContentValues values = new ContentValues();
		values.put(KEY_FAVORITE, 1);
		// Returns the number of rows changed, 0 when no row has that id; marking a row twice
		// leaves it marked.
		return db.update(TABLE_MCQ, values, KEY_ID + "=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Takes sub_category before category, the reverse of insertRecordtoMCQTable, and passes them
	 * on in mcqValues' category-first order.
	 */
	public long insertRecordtoMCQCAtoOldDB(String sub_category, String category, String question,
			String optionA, String optionB, String optionC, String optionD, String answer,
			String explanation) {
		ContentValues values = mcqValues(category, sub_category, question, optionA, optionB,
				optionC, optionD, answer, explanation);
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return db.insert(TABLE_MCQ, null, values);
	}

	public Cursor fetchAllInterviewQA() {
		return db.query(TABLE_INTERVIEW_QA, new String[] { KEY_QUESTION, KEY_ANSWER }, null, null,
				null, null, KEY_ID);
	}

	// Bundled notes: the sub_category is the topic
	public Cursor fetchAllSubCategoryNotes() {
		return db.query(true, TABLE_NOTES, new String[] { KEY_SUB_CATEGORY }, null, null, null,
				null, null, null);
	}

	// Columns 0 title, 1 text
	public Cursor fetchAllNotesBySubCategory(String sub_category) {
		// Matched on sub_category alone; the bundled NOTES table is not filtered by category.
		return db.query(TABLE_NOTES, new String[] { KEY_TITLE, KEY_DESC }, KEY_SUB_CATEGORY + "=?",
				new String[] { sub_category }, null, null, KEY_ID);
	}

	// =========================================================================
	// Synced tables
	// =========================================================================
	public long insertRecordtoMCQTable(String category, String sub_category, String question,
			String optionA, String optionB, String optionC, String optionD, String answer,
			String explanation) {
		ContentValues values = mcqValues(category, sub_category, question, optionA, optionB,
				optionC, optionD, answer, explanation);
		// Goes to MCQ_DB and leaves the bundled MCQ table untouched.
		return db.insert(TABLE_MCQ_DB, null, values);
	}

	public long insertRecordtoNOTESTable(String category, String sub_category, String set,
			String title, String desc) {
		ContentValues values = new ContentValues();
		values.put(KEY_CATEGORY, category);
		values.put(KEY_SUB_CATEGORY, sub_category);
		// Only the notes rows get set_name; mcqValues does not set it.
		values.put(KEY_SET, set);
		values.put(KEY_TITLE, title);
		values.put(KEY_DESC, desc);
		return db.insert(TABLE_NOTES_DB, null, values);
	}

	// One row: the highest _id, NULL when the table is empty
	public Cursor fetchLastRecordCountMCQ() {
		return db.rawQuery("SELECT MAX(" + KEY_ID + ") FROM " + TABLE_MCQ_DB, null);
	}

	public Cursor fetchLastRecordCountNotesDB() {
		// Same single-row result as fetchLastRecordCountMCQ, for NOTES_DB.
		return db.rawQuery("SELECT MAX(" + KEY_ID + ") FROM " + TABLE_NOTES_DB, null);
	}

	public Cursor fetchAllCategoryMCQDB() {
		return db.query(true, TABLE_MCQ_DB, new String[] { KEY_CATEGORY }, null, null, null, null,
				null, null);
	}

	public Cursor fetchAllSubCategoryMCQsDB(String category) {
		return db.query(true, TABLE_MCQ_DB, new String[] { KEY_SUB_CATEGORY }, KEY_CATEGORY + "=?",
				new String[] { category }, null, null, null, null);
	}

	public Cursor fetchAllMCQsBySubCategoryDB(String category, String sub_category) {
		// Both names are matched, so a sub-category name used under two categories returns only
		// the asked category's rows.
		return db.query(TABLE_MCQ_DB, MCQ_COLUMNS, KEY_CATEGORY + "=? AND " + KEY_SUB_CATEGORY + "=?",
				new String[] { category, sub_category }, null, null, KEY_ID);
	}

	public Cursor fetchAllCategoryNotesDB() {
		return db.query(true, TABLE_NOTES_DB, new String[] { KEY_CATEGORY }, null, null, null,
				null, null, null);
	}

	public Cursor fetchAllSubCategoryNotesDB(String category) {
		return db.query(true, TABLE_NOTES_DB, new String[] { KEY_SUB_CATEGORY }, KEY_CATEGORY + "=?",
				new String[] { category }, null, null, null, null);
	}

	// Columns 0 title, 1 text
	public Cursor fetchAllNotesBySubCategoryDB(String category, String sub_category) {
		return db.query(TABLE_NOTES_DB, new String[] { KEY_TITLE, KEY_DESC },
				KEY_CATEGORY + "=? AND " + KEY_SUB_CATEGORY + "=?",
				new String[] { category, sub_category }, null, null, KEY_ID);
	}

	/**
	 * Sets neither favorite nor set_name, so those columns take whatever the table definition
	 * gives them.
	 */
	private static ContentValues mcqValues(String category, String sub_category, String question,
			String optionA, String optionB, String optionC, String optionD, String answer,
			String explanation) {
		ContentValues values = new ContentValues();
		values.put(KEY_CATEGORY, category);
		values.put(KEY_SUB_CATEGORY, sub_category);
		values.put(KEY_QUESTION, question);
		values.put(KEY_OPTION_A, optionA);
		values.put(KEY_OPTION_B, optionB);
		values.put(KEY_OPTION_C, optionC);
		values.put(KEY_OPTION_D, optionD);
		values.put(KEY_ANSWER, answer);
		values.put(KEY_EXPLANATION, explanation);
		return values;
	}
}
