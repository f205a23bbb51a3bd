/*
 * Holds the server endpoints and the JSON field names used when downloaded MCQ and notes records
 * are parsed, so each record is read field by field through these constants.
 */
package com.TorsaVex.KeralaPSC;

public class Config {
	public static final String URL_ADD="http://quiz-api.example/addEmp.php";
    public static final String URL_GET_ALL = "http://quiz-api.example/getAllMCQ.php";
    /**
     * The two delta endpoints end with an open id parameter; the service passes the last stored
     * value for MCQs or for notes alongside them when it requests newer records.
     */
    public static final String URL_GET_ALL_DELTA = "http://quiz-data.example/getAllLatestMCQ_GK.php?id=";
    public static final String URL_GET_ALL_NOTES_DELTA = "http://quiz-data.example/getAllLatestNotes_GK.php?id=";
    
    public static final String URL_GET_EMP = "http://quiz-api.example/getEmp.php?id=";
    public static final String URL_UPDATE_EMP = "http://quiz-api.example/updateEmp.php";
    public static final String URL_DELETE_EMP = "http://quiz-api.example/deleteEmp.php?id=";


    //Keys for MCQ params
    public static final String KEY_ID = "id";
    /**
     * The KEY_ names are the fields read from each downloaded MCQ object.
     */
    public static final String KEY_CATEGORY = "category";
    /**
     * An MCQ's sub-category is read from the set field, while notes read theirs from sub_category,
     * so the two record types are not parsed alike.
     */
    public static final String KEY_SUB_CATEGORY = "set";
    public static final String KEY_QUESTION = "question";
    public static final String KEY_OPTION_A = "optionA";
    public static final String KEY_OPTION_B = "optionB";
    public static final String KEY_OPTION_C = "optionC";
    public static final String KEY_OPTION_D = "optionD";
    public static final String KEY_ANSWER = "answer";
    public static final String KEY_EXPLANATION = "explanations";



    //JSON Tags
    public static final String TAG_ID = "id";
    public static final String TAG_CATEGORY = "category";
    /**
     * The TAG_ names mirror the keys but use sub_category rather than set for the sub-category
     * field.
     */
    public static final String TAG_SUB_CATEGORY = "sub_category";
    public static final String TAG_QUESTION = "question";
    public static final String TAG_OPTION_A = "optionA";
    public static final String TAG_OPTION_B = "optionB";
    public static final String TAG_OPTION_C = "optionC";
    public static final String TAG_OPTION_D = "optionD";
    public static final String TAG_ANSWER = "answer";
    public static final String TAG_EXPLANATION = "explanations";
    public static final String TAG_TITLE = "title";
    public static final String TAG_DESC = "desc";
    
    public static final String TAG_SET = "set";
    public static final String EMP_ID = "emp_id";
    
    //Notes JSON Tags
    public static final String TAG_JSON_ARRAY="result";
    /**
     * Notes records are read from the array under TAG_JSON_ARRAY, the same result array that MCQ
     * responses use.
     */
    public static final String KEY_NOTES_ID = "id";
    public static final String KEY_NOTES_CATEGORY = "category";
    public static final String KEY_NOTES_SUB_CATEGORY = "sub_category";
    public static final String KEY_NOTES_SET = "set";
    public static final String KEY_NOTES_TITLE = "title";
    public static final String KEY_NOTES_DESC = "desc";
    
    
}
