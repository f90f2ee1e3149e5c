/*
 * Lazily builds one Retrofit RestAdapter from the given endpoint and client, with a default Gson
 * converter and logging off. getRestAdapter returns null until initGsonRestAdapter has run.
 */
package com.SolveDex.api.instances;

import com.SolveDex.api.base.CustomEndpoint;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.GsonConverter;

public class GsonRestAdapter {

    RestAdapter restAdapter;
    public void initGsonRestAdapter(CustomEndpoint customEndpoint, Client client) {
        // Later calls keep the first adapter and ignore their arguments.
        if (restAdapter == null) {
            Gson gson = new GsonBuilder().create();

            restAdapter = new RestAdapter.Builder()
                    .setClient(client)
                    .setEndpoint(customEndpoint)
                    .setConverter(new GsonConverter(gson))
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();
        }
    }

    public RestAdapter getRestAdapter() {
        return restAdapter;
    }
}
