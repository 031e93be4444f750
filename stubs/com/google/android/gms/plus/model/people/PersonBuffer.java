// Stand-in for the Google+ buffer of people: close() releases them.
package com.google.android.gms.plus.model.people;

import java.util.Collections;
import java.util.List;

public class PersonBuffer {
    private List<Person> mPeople;

    public PersonBuffer(List<Person> people) {
        mPeople = people;
    }

    public int getCount() {
        return mPeople.size();
    }

    public Person get(int i) {
        return mPeople.get(i);
    }

    public void close() {
        mPeople = Collections.emptyList();
    }
}
