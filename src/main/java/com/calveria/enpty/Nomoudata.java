package com.calveria.enpty;

/** Reply of studentCourseWare/quit: parsed, but nothing of it is read. */
public class Nomoudata {
    /**
     * No getters are declared, so neither field can be read from outside.
     */
    private int code;
    private String msg;
}
