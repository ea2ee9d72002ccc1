/*
 * Stand-in for the usage-record service: the answer to a write, the new record's id.
 */
package com.ibm.soa.sp.userec;

public class WriteUsageRecordResponse {

    private final Long recordID;

    WriteUsageRecordResponse(Long recordID) {
        this.recordID = recordID;
    }

    public Long getRecordID() {
        return recordID;
    }
}
