/*
 * Holds the server's answer to API.checkForUpdate: an update flag, the new version's code and
 * name, release notes and two download links. Every field is boxed and stays null when absent, so
 * check getCanUpdate for null before unboxing it.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CanUpdateEntity {

    private Boolean canUpdate;
    private Integer versionCode;
    private String versionName;
    private String whatsNew;
    private String downloadUrl;
    private String downloadPage;

    public Boolean getCanUpdate() {
        return canUpdate;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getWhatsNew() {
        return whatsNew;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadPage() {
        return downloadPage;
    }
}
