/*
 * Holds the server endpoint addresses as string constants. Every endpoint except the video one is
 * built by appending a path to baseUrl, so moving the whole set to another server means changing
 * that single field. Some pairs share one exact string, such as DELETECLASS and ADDCLASS, or
 * GETWORK and GETPRAXIS, so the address alone does not tell them apart.
 */
package com.calveria.base;

public class Api {

    /**
     * This field and the fields built from it are compile-time constant strings, so Java inlines
     * their values into any code that reads them. A change here only takes effect in classes that
     * are recompiled.
     */
    public static  final String baseUrl="https://learning.example/client-api";

    /**
     * This address is not built from baseUrl. It names a separate host and port over plain http,
     * and no other constant in this class uses it.
     */
    public static  final String baseVideoUrl="http://203.0.113.10:88";

    public static final String LOGIN=baseUrl+"/common/account/sign/signIn";

    public static final String LOGINOUT=baseUrl+"/common/account/sign/signOut";
    //获取验证码
    public static final String GETCODE=baseUrl+"/common/account/sign/verify";
    //忘记密码
    public static final String FORGETPSW=baseUrl+"/common/account/sign/forgetPassword";

    public static final String REGISTER=baseUrl+"/common/account/sign/signUp";
    //首页
    public static final String GETHOME=baseUrl+"/common/page/mainpage";
    //个人信息
    public static final String GETPERSION=baseUrl+"/account/userinfo";
    //更新
    public static final String EDTPERSION=baseUrl+"/common/account/sign/updateSelf";

    public static final String UPDATAPSW=baseUrl+"/common/account/sign/updatePassword";
    //直播
    public static final String GETLIVE=baseUrl+"/common/live/courseLive/list";
    //直播系
    public static final String GETMAJOR=baseUrl+"/common/live/courseLive/majorList";
    //直播课
    public static final String GETCORSE=baseUrl+"/common/live/courseLive/courseList";
    //我的课
    public static final String GETSTUDY=baseUrl+"/student/study/studentCourse/list";
    /**
     * Teacher counterpart of GETSTUDY: the same trailing path, under /teacher instead of /student.
     */
    public static final String GETTEACHERALASS=baseUrl+"/teacher/study/studentCourse/list";
    //退课
    public static final String DELETECLASS=baseUrl+"/student/study/studentCourse";
    //报课
    public static final String ADDCLASS=baseUrl+"/student/study/studentCourse";

    public static final String SEARCGCLASS=baseUrl+"/common/resource/course/listByKeyword";

    public static final String GETCORSED=baseUrl+"/common/resource/course/listByMajor";

    /**
     * The address ends in a slash, so it is only a prefix and the caller must append the final
     * segment before use. SAVE, GETLIVEACK, MSGDELETE, GETDETAIL, GETTPRAXIS, SENDTNOTE, GETNOTE2
     * and DELETENOTE follow the same rule.
     */
    public static final String GETCLASSD=baseUrl+"/common/resource/course/details/";
    //课件
    public static final String GETWARES=baseUrl+"/student/study/studentCourseWare/list";

    public static final String GETTWARES=baseUrl+"/teacher/study/ware/list";

    public static final String SAVE=baseUrl+"/student/study/studentCourseWare/quit/";
    //账号
    public static final String GETANSWER=baseUrl+"/account/answer/search";

    public static final String GETSYSMSG=baseUrl+"/account/message/search";
    //直播
    public static final String GETLIVEACK=baseUrl+"/common/live/courseLive/playback/";
    //消息
    public static final String GETMESSAGE=baseUrl+"/common/message/notice/list";

    public static final String GETMSGCOUNT=baseUrl+"/common/account/sign/messageCount";

    public static final String GETMSG=baseUrl+"/common/message/notice/info";

    public static final String MSGDELETE=baseUrl+"/common/message/notice/";

    public static final String GETDETAIL=baseUrl+"/common/message/notice/read/";
    //作业
    public static final String GETWORK=baseUrl+"/student/study/studentTask/list";

    /**
     * Same string as GETWORK, so either constant yields the same address.
     */
    public static final String GETPRAXIS=baseUrl+"/student/study/studentTask/list";

    public static final String GETTPRAXIS=baseUrl+"/teacher/study/studentTask/list/";

    public static final String GETRECODE2=baseUrl+"/teacher/study/record/listAll";
    //笔记交流
    public static final String GETNOTE=baseUrl+"/student/study/studentQuiz/list";

    /**
     * Teacher counterpart of GETNOTE, with the same studentQuiz list path under /teacher.
     */
    public static final String GETTNOTE=baseUrl+"/teacher/study/studentQuiz/list";

    public static final String SENDTNOTE=baseUrl+"/teacher/study/studentQuiz/answer/";

    public static final String GETNOTE1=baseUrl+"/student/study/studentNote/list";

    public static final String GETNOTE2=baseUrl+"/teacher/study/studentNote/list/";

    public static final String SENDNOTE=baseUrl+"/student/study/studentQuiz";

    public static final String NOTESAVA=baseUrl+"/student/study/studentNote";

    /**
     * This is SENDNOTE plus a trailing slash, so it addresses a sub-path of the quiz resource once
     * a segment is appended, not the resource itself.
     */
    public static final String DELETENOTE=baseUrl+"/student/study/studentQuiz/";

    public static final String GETTYPE=baseUrl+"/common/live/courseLive/type/list";

    public static final String FEELBACK=baseUrl+"/common/message/feedback";

    public static final String UPLOAD_PIC=baseUrl+"/common/account/sign/upload";
}
