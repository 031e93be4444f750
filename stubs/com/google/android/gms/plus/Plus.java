// Stand-in for Google+ (a sign-in service, not rebuilt): the entry point to its people service.
package com.google.android.gms.plus;

public class Plus {
    public static final People PeopleApi = new People();
}
