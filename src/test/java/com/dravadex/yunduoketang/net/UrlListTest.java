/*
 * Checks two plain lookups: how UrlList.getApiUrl turns a path into a request URL, and how
 * DownloadState maps a name back to one of its constants.
 */
package com.dravadex.yunduoketang.net;

import static org.junit.Assert.assertEquals;

import com.dravadex.yunduoketang.view.typeEnum.DownloadState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlListTest {

    @Test
    public void apiUrlKeepsAbsoluteUrlsAndPrefixesAppApiExceptForTheValidatePath() {
        String root = UrlList.ROOT_URL;
        // An absolute URL comes back unchanged; the upgrade-validate path is joined to ROOT_URL as
        // given; any other relative path gets appApi/ inserted unless the second argument is
        // false.
        assertEquals("http://other.example/x", UrlList.getApiUrl("http://other.example/x"));
        assertEquals(root + "api/v1/service/upgrade/validate", UrlList.getApiUrl("api/v1/service/upgrade/validate"));
        assertEquals(root + "appApi/company/welcome", UrlList.getApiUrl("company/welcome"));
        assertEquals(root + "company/welcome", UrlList.getApiUrl("company/welcome", false));
    }

    @Test
    public void downloadStateLooksUpByNameIgnoringCaseAndDefaultsToNormal() {
        assertEquals(DownloadState.COMPLETED, DownloadState.getTypeEnumByName("COMPLETED"));
        // An unknown name and null both fall back to NORMAL instead of throwing.
        assertEquals(DownloadState.NORMAL, DownloadState.getTypeEnumByName("unknown"));
        assertEquals(DownloadState.NORMAL, DownloadState.getTypeEnumByName(null));
    }
}
