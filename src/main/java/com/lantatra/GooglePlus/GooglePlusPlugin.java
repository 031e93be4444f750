/*
 * Loads Google+ people lists for the signed-in player and hands them to Unity as JSON.
 * loadConnected and loadVisible take the GoogleApiClient from the Play Game Services helper and
 * register this singleton as the result callback. onResult then sends either the JSON built by
 * jsonFromPeopleData or a failure code to the GooglePlusManager object.
 */
package com.lantatra.GooglePlus;

import android.util.Log;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.prime31.GameHelper;
import com.prime31.PlayGameServicesPlugin;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlusPlugin implements ResultCallback<People.LoadPeopleResult>
{
    private String TAG = "GooglePlusPlugin";
    private static GooglePlusPlugin _instance;
    private GoogleApiClient mGoogleApiClient;
    private PlayGameServicesPlugin playGameServicesPlugin;

    public GameHelper helper;

    /**
     * Lazily creates the single shared instance on the first call.
     */
    public static GooglePlusPlugin instance()
    {
        if (_instance == null)
        {
            _instance = new GooglePlusPlugin();
        }
        return _instance;
    }
    /**
     * Builds {"nextPageToken":..., "friendInfo":[{avatarUrl, name, playerId}, ...]}, leaving out
     * nextPageToken when there is no further page; two people give a two-element friendInfo array.
     * It returns null on a JSON error, and the buffer is closed in both cases.
     */
    private String jsonFromPeopleData(People.LoadPeopleResult peopleData) {
        JSONObject rootObject = new JSONObject();
        JSONArray friendInfoArray = new JSONArray();
        PersonBuffer personBuffer = peopleData.getPersonBuffer();
        try {
            String nextPageToken = peopleData.getNextPageToken();
            if (nextPageToken != null)
            {
                rootObject.put("nextPageToken", nextPageToken);
            }

            int count = personBuffer.getCount();
            for (int i = 0; i < count; i++) {
                JSONObject personObject = new JSONObject();
                Person person = personBuffer.get(i);
                personObject.put("avatarUrl",person.getImage().getUrl());
                personObject.put("name",person.getDisplayName());
                personObject.put("playerId",person.getId());

                friendInfoArray.put(personObject);
            }
            rootObject.put("friendInfo",friendInfoArray);
        }
        catch (JSONException e) {
            Log.e(TAG, "Error creating JSON: " + e);
            return null;
        }finally {
            personBuffer.close();
        }
        Log.i(TAG, "jsonFromPeopleData: "+rootObject.toString());
        return rootObject.toString();
    }

    public void loadConnected(){
        Log.i(TAG,"loadConnected()");
        // instance() is static, so calling it through the field resolves by type.
        mGoogleApiClient = playGameServicesPlugin.instance().helper.getApiClient();
        Plus.PeopleApi.loadConnected(mGoogleApiClient).setResultCallback(this);
    }
    public void loadVisible(String object){
        Log.i(TAG,"loadVisible()");
        mGoogleApiClient = playGameServicesPlugin.instance().helper.getApiClient();
        // The string is passed as the page token, so a nextPageToken from an earlier result
        // requests the following page.
        Plus.PeopleApi.loadVisible(mGoogleApiClient, object).setResultCallback(this);
    }

    @Override
    public void onResult(People.LoadPeopleResult peopleData) {
        // Failure codes sent to Unity are "0" when sign-in is required and "-1" for any other
        // non-success status, which is also logged.
        switch (peopleData.getStatus().getStatusCode()) {
            case CommonStatusCodes.SUCCESS: {
                // The message argument is null if building the JSON failed.
                UnityPlayer.UnitySendMessage("GooglePlusManager", "LoadPeopleSuccess", jsonFromPeopleData(peopleData));
                break;
            }
            case CommonStatusCodes.SIGN_IN_REQUIRED: {
                UnityPlayer.UnitySendMessage("GooglePlusManager", "LoadPeopleFail", "0");
                break;
            }
            default: {
                Log.e(TAG, "Error when listing people: " + peopleData.getStatus());
                UnityPlayer.UnitySendMessage("GooglePlusManager", "LoadPeopleFail", "-1");
                break;
            }
        }
    }



}
