// Stand-in for the Google+ people service (a sign-in service, not rebuilt). It answers from the
// people put into `people`, PAGE_SIZE at a time: SIGN_IN_REQUIRED while the client is not
// connected, a nextPageToken while more remain, and ERROR for a page token it never gave.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class People {
    public static final int PAGE_SIZE = 10;
    public final List<Person> people = new ArrayList<Person>();
    private final Set<String> mGivenTokens = new HashSet<String>();

    public interface LoadPeopleResult {
        Status getStatus();
        PersonBuffer getPersonBuffer();
        String getNextPageToken();
    }

    public PendingResult<LoadPeopleResult> loadConnected(GoogleApiClient client) {
        return loadVisible(client, null);
    }

    public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
        if (!client.isConnected())
            return result(CommonStatusCodes.SIGN_IN_REQUIRED, new ArrayList<Person>(), null);
        if (pageToken != null && !mGivenTokens.contains(pageToken))
            return result(CommonStatusCodes.ERROR, new ArrayList<Person>(), null);
        // Page tokens here are just the start index in decimal rather than the opaque strings the
        // real service returns, so with 25 people the pages start at 0, "10" and "20".
        int start = pageToken == null ? 0 : Integer.parseInt(pageToken);
        int end = Math.min(start + PAGE_SIZE, people.size());
        String next = null;
        if (end < people.size()) {
            next = String.valueOf(end);
            mGivenTokens.add(next);
        }
        return result(CommonStatusCodes.SUCCESS, new ArrayList<Person>(people.subList(start, end)), next);
    }

    private static PendingResult<LoadPeopleResult> result(final int statusCode, final List<Person> page, final String next) {
        return new PendingResult<LoadPeopleResult>(new LoadPeopleResult() {
            public Status getStatus() { return new Status(statusCode); }
            public PersonBuffer getPersonBuffer() { return new PersonBuffer(page); }
            public String getNextPageToken() { return next; }
        });
    }
}
