/*
 * Carries the result of a live permission check: an int flag and reason, an access token, a replay
 * URL, several provider-specific permission, account and parameter objects, the publishing user's
 * name and ids, a vid array, and a nested holder of replay lists. Apart from accessors, the only
 * logic is in two nested record types whose equality rests on one field each. Sets of them
 * therefore keep one entry per record path or per url. Nothing is validated, so every field stays
 * null or zero until it is set.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.view.bean.ZsAuthBean;

import java.util.List;

/**
 * Most fields have no access modifier, so code in the same package can reach them without going
 * through the accessors.
 */
public class CheckLivePermissionBean {


    int flag;
    String reason;

    public int getFlag() {
        return flag;
    }

    public String getReason() {
        return reason;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }


    String assessToken;

    public String getAssessToken() {
        return assessToken;
    }

    public void setAssessToken(String assessToken) {
        this.assessToken = assessToken;
    }

    String replayUrl;

    public String getReplayUrl() {
        return replayUrl;
    }

    public void setReplayUrl(String replayUrl) {
        this.replayUrl = replayUrl;
    }

    // 展视直播权限
    ZsAuthBean zsAuth;

    public ZsAuthBean getZsAuth() {
        return zsAuth;
    }

    public void setZsAuth(ZsAuthBean zsAuth) {
        this.zsAuth = zsAuth;
    }

    // 天客云 账号
    YunduoTky tkyAccount;

    public YunduoTky getTkyAccount() {
        return tkyAccount;
    }

    public void setTkyAccount(YunduoTky tkyAccount) {
        this.tkyAccount = tkyAccount;
    }

    YunduoCcLiveParams ccPaream;

    public YunduoCcLiveParams getCcPaream() {
        return ccPaream;
    }

    public void setCcPaream(YunduoCcLiveParams ccPaream) {
        this.ccPaream = ccPaream;
    }

    AllReplayUrl allReplayUrl;

    public AllReplayUrl getAllReplayUrl() {
        return allReplayUrl;
    }

    public void setAllReplayUrl(AllReplayUrl allReplayUrl) {
        this.allReplayUrl = allReplayUrl;
    }


    /**
     * AllReplayUrl is a non-static inner class, so each instance is tied to an enclosing
     * CheckLivePermissionBean and needs one to be created; the same holds for its two nested
     * record types, which are tied to an AllReplayUrl.
     */
    public class AllReplayUrl {
        private List<RecordlistBean> recordlist;
        List<ZsRecord> zsRecordList;

        public List<ZsRecord> getZsRecordList() {
            return zsRecordList;
        }

        public void setZsRecordList(List<ZsRecord> zsRecordList) {
            this.zsRecordList = zsRecordList;
        }

        public List<RecordlistBean> getRecordlist() {
            return recordlist;
        }

        public void setRecordlist(List<RecordlistBean> recordlist) {
            this.recordlist = recordlist;
        }

        public class RecordlistBean {

            /**
             * The hash comes from recordpath alone, matching equals, so starttime plays no part:
             * adding two entries with the same path but different start times to a HashSet keeps
             * only the first.
             */
            @Override
            public int hashCode() {
                return recordpath.hashCode();
            }

            @Override
            public boolean equals(Object obj) {
                // The instanceof test returns false for null or for any other type before the cast
                // is reached.
                return obj instanceof RecordlistBean && ((RecordlistBean) obj).recordpath.equals(recordpath);
            }

            /**
             * The start time is kept as a plain string and is never parsed in this class.
             */
            private String starttime;
            private String recordpath;

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public String getRecordpath() {
                return recordpath;
            }

            public void setRecordpath(String recordpath) {
                this.recordpath = recordpath;
            }
        }

        public class ZsRecord {
            String id;
            String url;

            @Override
            public boolean equals(Object obj) {
                // Two records are equal when their urls match, whatever their ids, so a set treats
                // records with the same url but different ids as duplicates.
                return obj instanceof ZsRecord && ((ZsRecord) obj).url.equals(url);
            }

            @Override
            public int hashCode() {
                // The hash uses url only, so it agrees with equals.
                return url.hashCode();
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }


    String publicUserName;
    /**
     * These ids are primitive longs, so an id that is never set reads as 0 rather than null.
     */
    long live_userGhId;
    long live_userZsId;
    long live_userId;
    String[] vids;

    public String getPublicUserName() {
        return publicUserName;
    }

    public void setPublicUserName(String publicUserName) {
        this.publicUserName = publicUserName;
    }

    public long getLive_userGhId() {
        return live_userGhId;
    }

    public void setLive_userGhId(long live_userGhId) {
        this.live_userGhId = live_userGhId;
    }

    public long getLive_userZsId() {
        return live_userZsId;
    }

    public void setLive_userZsId(long live_userZsId) {
        this.live_userZsId = live_userZsId;
    }

    public long getLive_userId() {
        return live_userId;
    }

    public void setLive_userId(long live_userId) {
        this.live_userId = live_userId;
    }

    public String[] getVids() {
        return vids;
    }

    /**
     * The array is stored by reference and returned as-is, so later changes to it through either
     * side appear in the bean.
     */
    public void setVids(String[] vids) {
        this.vids = vids;
    }


}
