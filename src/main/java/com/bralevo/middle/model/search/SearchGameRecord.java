/*
 * Stores in Realm when a game was last searched; the id is the primary key, so the database holds
 * at most one record per id.
 */
package com.bralevo.middle.model.search;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class SearchGameRecord extends RealmObject {

    @PrimaryKey
    private String id;

    private Date lastSearchedDate;

    /**
     * Realm needs this public no-argument constructor to create managed instances.
     */
    @SuppressWarnings("unused")
    public SearchGameRecord() {
    }

    public SearchGameRecord(String id, Date lastSearchedDate) {
        this.id = id;
        this.lastSearchedDate = lastSearchedDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getLastSearchedDate() {
        return lastSearchedDate;
    }

    public void setLastSearchedDate(Date lastSearchedDate) {
        this.lastSearchedDate = lastSearchedDate;
    }
}
