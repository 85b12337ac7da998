/*
 * Has only private fields and no constructor, getters or setters, so nothing outside this class
 * can read or write them except through reflection.
 */
package com.dravadex.yunduoketang.net.response.bean;

public class YunduoTky {

    private String domain;
    private String assistantToken;
    private int companyId;
    private String patrolToken;
    private String loginName;
    private String companyKey;
    private String studentClientToken;
    private String studentWebToken;
    private String teacherToken;


    /**
     * int fields default to 0 and String fields to null whenever no value is assigned.
     */
    private int id;
    private int firstIndex;
    private int limit;
    private int liveLineType;
    private int videoFramerate;
    private int videoResolution;
    private int chargingType;
    private int totalRecords;
    private int totalPages;
    private int pageSize;
    private int lastPageNo;
    private int previousPageNo;
    private int page;
    private String password;
    private int nextPageNo;
    private int start;
    private int liveType;
    private int accountType;

}
