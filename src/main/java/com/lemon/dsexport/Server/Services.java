/*
 * Retrofit call declarations shared by Retro and ServerClass. Each relative path resolves against
 * the base URL of whichever Retrofit instance created the proxy.
 */
package com.lemon.dsexport.Server;

import com.lemon.dsexport.Model.KamUsersCustomers;
import com.lemon.dsexport.WitPojo.GetBotResponse;
import com.lemon.dsexport.WitPojo.WitModel;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Services {

    /**
     * The fixed Authorization header is attached only to this call; Retrofit appends the q
     * parameter to the path.
     */
    @Headers("Authorization: Bearer YOUR_WIT_AI_TOKEN")
    @GET("message?")
    Call<WitModel> getWitResponse(@Query("q") String query);

    @POST("GetKamUsers")
    Call<List<KamUsersCustomers>> getKamUsers(@Query("kamName") String kamName);


    /**
     * Sends the body as raw JSON with the page, rows, loginUserName, P_lang and p_keyword query
     * parameters, and expects a JSON array back; Retrofit leaves out any query parameter passed as
     * null.
     */
    @POST("GetBotResponse")
    Call<List<GetBotResponse>> getBotResponse(@Body RequestBody jsonobject, @Query("page") String page, @Query("rows") String rows,
                                              @Query("loginUserName") String loginUserName, @Query("P_lang") String P_lang,
                                              @Query("p_keyword") String p_keyword);
}
