/*
 * Shared constants: a debug switch, a log tag, a key string, three action strings, and the
 * asc/desc words DBBussiness appends to logon_time sort clauses.
 */
package com.hp.per_information.db;

public class Constants {
    public final static boolean IS_DEBUG = false;
    public final static String AC_CODE = "ac_code";
    public final static String TAG = "per_information";
    public final static String ACTION_LOG_ON = "com.hp.per_information.LOGON";
    public final static String ACTION_LOG_OFF = "com.hp.per_information.LOGOFF";
    public final static String ACTION_INFOR_CHANGE = "com.hp.per_information.INFOR_CHANGE";
    public static final String SORT_DESC = "desc";
    public static final String SORT_ASC = "asc";
}
