/*
 * Holds shared constants: integer request codes and Android permission names taken from
 * Manifest.permission.
 */
package com.calveria.utils;

import android.Manifest;

public class Constans {

    /**
     * All request codes in this class have distinct values; a new code has to keep that, or two
     * codes could not be told apart where they are compared.
     */
    public static final int REQUEST_CODE_PERMISSION_ALL = 0x71;
    public static final int REQUEST_CODE_PERMISSION_ALL_OF_TOKEN = 0x72;
    public static final int REQUEST_CODE_TAKEPIC = 0x73;//拍照

    public static final int REQUEST_CODE_PERMISSION_CAMERA = 0x10;
    public static final int REQUEST_CODE_PERMISSION_WRITE = 0x11;
    public static final int REQUEST_CODE_PERMISSION_READ_PHONE_STATE = 0x12;
    public static final int REQUEST_CODE_PERMISSION_READ_CONTACTS = 0x13;
    public static final int REQUEST_CODE_RECORD_AUDIO = 0x14;
    public static final int REQUEST_CODE_LOCATION = 0x15;
    public static final int REQUEST_CODE_AT_OTHERS = 0x109;

    /**
     * These permission names are static but not final, so any code can reassign them at runtime;
     * each one starts as the matching Manifest.permission constant.
     */
    public static String cameraPermission = Manifest.permission.CAMERA;
    public static String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static String phoneContactsPermission = Manifest.permission.READ_CONTACTS;
    public static String recodeAudioPermission = Manifest.permission.RECORD_AUDIO;
    public static String accessCoarseLocationPermission = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * These are declared out of numeric order (0x112 follows 0x113, and 0x118 follows 0x119), so
     * check the values, not their positions, before adding a new code.
     */
    public static final int REQUEST_CODE_SEND_TOKEN = 0x110;
    public static final int REQUEST_CODE_SEND_YUE = 0x111;
    public static final int REQUEST_CODE_EDIT_HERE = 0x113;
    public static final int REQUEST_CODE_XIANCHANG = 0x112;
    public static final int REQUEST_CODE_SELECT_FILE = 0x114;
    public static final int REQUEST_CODE_EDIT_TEXT = 0x115;
    public static final int REQUEST_CODE_EDIT_TEXT_LINK = 0x116;
    public static final int REQUEST_CODE_ADD_TXT = 0x117;
    public static final int REQUEST_CODE_ADD_CARD = 0x119;
    public static final int REQUEST_CODE_SORT_DETAIL = 0x118;

}
