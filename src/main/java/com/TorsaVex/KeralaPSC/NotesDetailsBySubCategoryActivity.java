package com.TorsaVex.KeralaPSC;

import android.database.Cursor;

/**
 * Shows the synced notes of the sub-category passed in as "sub_category_name" of the category
 * passed in as "category_name", each with its title and text, on the NotesActivity screen.
 */
public class NotesDetailsBySubCategoryActivity extends NotesActivity {

	@Override
	protected Cursor fetchNotes() {
		String sub_categoryClicked = getIntent().getExtras().getString("sub_category_name");
		return dbAdapter.fetchAllNotesBySubCategoryDB(categoryClicked, sub_categoryClicked);
	}

}
