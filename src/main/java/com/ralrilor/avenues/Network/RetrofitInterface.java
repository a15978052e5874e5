/*
 * Declares the form-POST operations of the remote club web service as a Retrofit interface, which
 * NetworkUtil.getRetrofit turns into a working proxy over the single Retrofit instance cached by
 * RetrofitClient. Each annotated path is relative and is appended to that base URL, so every
 * method reaches the service root chosen on the first getClient call. Retrofit encodes each
 * method's @Field parameters into an application/x-www-form-urlencoded body in parameter order,
 * and every method ends with the WebService_UserName and WebService_UserPassword fields. Each
 * method returns an unstarted Call<ResponseBody>; the caller must execute or enqueue it and then
 * read and close the raw body, with the shared 60-second OkHttp timeouts applying to each call.
 */
package com.ralrilor.avenues.Network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every return type is Call<ResponseBody>, which Retrofit handles without a converter factory;
 * RetrofitClient adds none, so switching a method to a model return type would make Retrofit
 * reject that method when it is first used.
 */
public interface RetrofitInterface {
    /**
     * Ints go out as decimal text, so CountryID 12 becomes CountryID=12 in the body, followed by
     * the two credential fields.
     */
    @FormUrlEncoded
    @POST("WS_GetMemberShipTypeMasterByCountry")
    Call<ResponseBody> GetMemberShipTypeByCountry(@Field("CountryID") int CountryID,
                                                  @Field("WebService_UserName") String WebService_UserName,
                                                  @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * The fields match GetMemberShipTypeByCountry exactly; only the path differs, so any
     * difference in the renewal result comes from the server.
     */
    @FormUrlEncoded
    @POST("WS_GetMemberShipTypeMasterByCountryForRenew")
    Call<ResponseBody> GetMemberShipTypeByCountryForRenew(@Field("CountryID") int CountryID,
                                                  @Field("WebService_UserName") String WebService_UserName,
                                                  @Field("WebService_UserPassword") String WebService_UserPassword);
    @FormUrlEncoded
    @POST("WS_GetMerchantPickForYou")
    Call<ResponseBody> GetMerchantPickForYou(@Field("MerchantID") int MerchantID,
                                             @Field("CategoryID") int CategoryID,
                                             @Field("CountryID") int CountryID,
                                             @Field("LastModifyDate") String LastModifyDate,
                                             @Field("WebService_UserName") String WebService_UserName,
                                             @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Uses the same path and the same fields in the same order as getRecentlyJoin, so the two
     * methods build identical requests.
     */
    @FormUrlEncoded
    @POST("WS_GetMerchantRecentlyJoin")
    Call<ResponseBody> GetMerchantRecentlyJoin(@Field("MerchantID") int MerchantID,
                                               @Field("CategoryID") int CategoryID,
                                               @Field("CountryID") int CountryID,
                                               @Field("LastModifyDate") String LastModifyDate,
                                               @Field("WebService_UserName") String WebService_UserName,
                                               @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Field values are URL-encoded by Retrofit, so free text in Message keeps its symbols; for
     * example "a&b" goes out as a%26b and cannot be read as a new field.
     */
    @FormUrlEncoded
    @POST("WS_PostContactUsRequest")
    Call<ResponseBody> PostContactUsRequest(@Field("Name") String Name,
                                            @Field("Email") String Email,
                                            @Field("Subject") String Subject,
                                            @Field("Message") String Message,
                                            @Field("Mobile") String Mobile,
                                            @Field("WebService_UserName") String WebService_UserName,
                                            @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Thirteen positional arguments, with Gender and MemberShipTypeID sharing one source line but
     * remaining separate parameters; the lowercase "password" field is separate from
     * WebService_UserPassword.
     */
    @FormUrlEncoded
    @POST("WS_PostMemberShipRequest")
    Call<ResponseBody> PostMemberShipRequest(@Field("Name") String Name,
                                             @Field("NameInCard") String NameInCard,
                                             @Field("NationalityID") int NationalityID,
                                             @Field("CountryID") int CountryID,
                                             @Field("Mobile") String Mobile,
                                             @Field("Email") String Email,
                                             @Field("BirthDate") String BirthDate,
                                             @Field("Gender") String Gender, @Field("MemberShipTypeID") int MemberShipTypeID,
                                             @Field("PaymentTypeID") int PaymentTypeID,
                                             @Field("password") String password,
                                             @Field("WebService_UserName") String WebService_UserName,
                                             @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * CountryIDList is a single String field, so the caller must join several countries into one
     * value before calling.
     */
    @FormUrlEncoded
    @POST("WS_PostMerchantRequest")
    Call<ResponseBody> PostMerchantRequest(@Field("Name") String Name,
                                           @Field("CategoryID") int CategoryID,
                                           @Field("Mobile") String Mobile,
                                           @Field("Email") String Email,
                                           @Field("StartDate") String StartDate,
                                           @Field("Description") String Description,
                                           @Field("CountryIDList") String CountryIDList,
                                           @Field("WebService_UserName") String WebService_UserName,
                                           @Field("WebService_UserPassword") String WebService_UserPassword);
    /**
     * BillValue is a String, so the amount reaches the server exactly as the caller formatted it,
     * with no numeric check in this layer.
     */
    @FormUrlEncoded
    @POST("WS_PostMerchantTransaction")
    Call<ResponseBody> PostMerchantTransaction(@Field("MerchantID") int MerchantID,
                                               @Field("UserID") int UserID,
                                               @Field("BillValue") String BillValue,
                                               @Field("Notes") String Notes,
                                               @Field("WebService_UserName") String WebService_UserName,
                                               @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Unlike PostMerchantTransaction, Notes comes before BillValue here and the merchant is given
     * as a MerchantCode string; swapping the two String arguments still compiles but sends each
     * value under the other field name.
     */
    @FormUrlEncoded
    @POST("WS_PostMerchantTransactionWithMrchantCode")
    Call<ResponseBody> PostMerchantTransactionWithMrchantCode(@Field("MerchantCode") String MerchantCode,
                                                              @Field("UserID") int UserID,
                                                              @Field("Notes") String Notes,
                                                              @Field("BillValue") String BillValue,
                                                              @Field("WebService_UserName") String WebService_UserName,
                                                              @Field("WebService_UserPassword") String WebService_UserPassword);
    /**
     * UserID is an int here, while OldPassword and NewPassword go out as ordinary form fields
     * alongside the two credential fields.
     */
    @FormUrlEncoded
    @POST("WS_UpdateUserPassword")
    Call<ResponseBody> UpdateUserPassword(@Field("UserID") int UserID,
                                          @Field("OldPassword") String OldPassword,
                                          @Field("NewPassword") String NewPassword,
                                          @Field("WebService_UserName") String WebService_UserName,
                                          @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * ActivationCode is text, so a code such as "0042" is sent as ActivationCode=0042 and keeps
     * its leading zeros, which an int parameter would turn into 42.
     */
    @FormUrlEncoded
    @POST("WS_UserActivation")
    Call<ResponseBody> UserActivation(@Field("UserID") int UserID,
                                      @Field("ActivationCode") String ActivationCode,
                                      @Field("WebService_UserName") String WebService_UserName,
                                      @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * The field name is Countryid, not CountryID; the server receives the annotation string
     * verbatim, so this casing must stay as it is, as in getArea, getCountery and getSettings.
     */
    @FormUrlEncoded
    @POST("WS_GetPaymentTypeByCountry")
    Call<ResponseBody> WS_GetPaymentTypeByCountry(@Field("Countryid") int Countryid,
                                                @Field("WebService_UserName") String WebService_UserName,
                                                @Field("WebService_UserPassword") String WebService_UserPassword);
    /**
     * The boolean State is sent as the text "true" or "false", and UserID is a String here rather
     * than the int used by most other methods.
     */
    @FormUrlEncoded
    @POST("WS_InsertUserFavourit")
    Call<ResponseBody> addOrRemoveFromFavourite(@Field("UserID") String UserID,
                                                @Field("MerchantID") int MerchantID,
                                                @Field("State") boolean State,
                                                @Field("WebService_UserName") String WebService_UserName,
                                                @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * The field names tokenid, deviceserial and type are lowercase and must match the server
     * exactly; type is sent as a decimal number.
     */
    @FormUrlEncoded
    @POST("WS_AddToken")
    Call<ResponseBody> addToken(@Field("tokenid") String tokenid,
                                @Field("deviceserial") String deviceserial,
                                @Field("type") int type,
                                @Field("WebService_UserName") String WebService_UserName,
                                @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * The user is sent under the lowercase field userid, unlike the UserID used elsewhere, so
     * reusing another method's field name would change the request.
     */
    @FormUrlEncoded
    @POST("WS_checkSubscription")
    Call<ResponseBody> checkSubscription(@Field("userid") int userid,
                                         @Field("WebService_UserName") String WebService_UserName,
                                         @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Passing null for Mobile or Email drops that field, so a caller can send only one of them and
     * the server sees just the one it was given.
     */
    @FormUrlEncoded
    @POST("WS_ForgetPassword")
    Call<ResponseBody> forgetPassword(@Field("Mobile") String Mobile,
                                      @Field("Email") String Email,
                                      @Field("WebService_UserName") String WebService_UserName,
                                      @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * MerchantID, AddressID and CountryID are sent in that order as decimal text, with no
     * defaults, so the caller must supply all three.
     */
    @FormUrlEncoded
    @POST("WS_GetMerchantAddress")
    Call<ResponseBody> getAddress(@Field("MerchantID") int MerchantID,
                                  @Field("AddressID") int AddressID,
                                  @Field("CountryID") int CountryID,
                                  @Field("WebService_UserName") String WebService_UserName,
                                  @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Takes only a country id, sent under the Countryid spelling, plus the credential fields.
     */
    @FormUrlEncoded
    @POST("WS_GetArea")
    Call<ResponseBody> getArea(@Field("Countryid") int Countryid,
                               @Field("WebService_UserName") String WebService_UserName,
                               @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * RequestType is an int sent beside Categoryid and LastModifyDate, and its meaning is set by
     * the server, not by this interface.
     */
    @FormUrlEncoded
    @POST("WS_GetCategory")
    Call<ResponseBody> getCategory(@Field("Categoryid") int Categoryid,
                                   @Field("LastModifyDate") String LastModifyDate,
                                   @Field("RequestType") int RequestType,
                                   @Field("WebService_UserName") String WebService_UserName,
                                   @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * The method is named getCountery but posts to WS_GetCountry; callers use the method name, and
     * the path string alone decides the URL.
     */
    @FormUrlEncoded
    @POST("WS_GetCountry")
    Call<ResponseBody> getCountery(@Field("Countryid") int Countryid,
                                   @Field("WebService_UserName") String WebService_UserName,
                                   @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * WebService_UserPassword is an int in this method, so the credential goes out as its decimal
     * digits rather than the String passed to most other methods.
     */
    @FormUrlEncoded
    @POST("WS_GetMemberShipTypeByMaster")
    Call<ResponseBody> getMemberShipTypeByMaster(@Field("Masterid") int Masterid,
                                                 @Field("WebService_UserName") String WebService_UserName,
                                                 @Field("WebService_UserPassword") int WebService_UserPassword);

    /**
     * A null Keyword is left out of the body; the path string is sent verbatim, so any edit to it
     * changes the request URL.
     */
    @FormUrlEncoded
    @POST("WS_GetMerchantAddressByCatgeoyr")
    Call<ResponseBody> getMerchantAddress(@Field("CategoryID") int CategoryID,
                                          @Field("MerchantID") int MerchantID,
                                          @Field("AddressID") int AddressID,
                                          @Field("CountryID") int CountryID,
                                          @Field("Keyword") String Keyword,
                                          @Field("WebService_UserName") String WebService_UserName,
                                          @Field("WebService_UserPassword") String WebService_UserPassword);


    /**
     * LastRow is supplied by the caller on each page request; the interface keeps no paging state,
     * so each call stands alone and the caller must track where the previous page ended.
     */
    @FormUrlEncoded
    @POST("WS_GetMerchantByCategoryPaging")
    Call<ResponseBody> getMerchantByCategoryPaging(@Field("MerchantID") int MerchantID,
                                                   @Field("CategoryID") int CategoryID,
                                                   @Field("CountryID") int CountryID,
                                                   @Field("LastRow") int LastRow,
                                                   @Field("LastModifyDate") String LastModifyDate,
                                                   @Field("WebService_UserName") String WebService_UserName,
                                                   @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Same Mobile and Password fields as getlogin, but posted to WS_MerchantLogin and without
     * DeviceSerial or target.
     */
    @FormUrlEncoded
    @POST("WS_MerchantLogin")
    Call<ResponseBody> getMerchantLogin(@Field("Mobile") String Mobile,
                                        @Field("Password") String Password,
                                        @Field("WebService_UserName") String WebService_UserName,
                                        @Field("WebService_UserPassword") String WebService_UserPassword);


    /**
     * Paging here uses LastRowID rather than LastRow, and WebService_UserPassword is again an int
     * sent as decimal digits.
     */
    @FormUrlEncoded
    @POST("WS_GetMyFavouritList")
    Call<ResponseBody> getMyFavouriteList(@Field("UserID") int UserID,
                                          @Field("LastRowID") int LastRowID,
                                          @Field("WebService_UserName") String WebService_UserName,
                                          @Field("WebService_UserPassword") int WebService_UserPassword);

    /**
     * Nationalityid uses its own casing, which must match the server's field name exactly.
     */
    @FormUrlEncoded
    @POST("WS_GetNationality")
    Call<ResponseBody> getNationality(@Field("Nationalityid") int Nationalityid,
                                      @Field("WebService_UserName") String WebService_UserName,
                                      @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Shares its fields with getPromotionList; only the path selects the home slider set.
     */
    @FormUrlEncoded
    @POST("WS_GetPromotionHome")
    Call<ResponseBody> getPromotionForTopSliderInHome(@Field("PromotionID") int PromotionID,
                                                      @Field("WebService_UserName") String WebService_UserName,
                                                      @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Same single PromotionID field as getPromotionForTopSliderInHome, posted to
     * WS_GetPromotionList.
     */
    @FormUrlEncoded
    @POST("WS_GetPromotionList")
    Call<ResponseBody> getPromotionList(@Field("PromotionID") int PromotionID,
                                        @Field("WebService_UserName") String WebService_UserName,
                                        @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Builds the same request as GetMerchantRecentlyJoin, so either method can serve a caller.
     */
    @FormUrlEncoded
    @POST("WS_GetMerchantRecentlyJoin")
    Call<ResponseBody> getRecentlyJoin(@Field("MerchantID") int MerchantID,
                                       @Field("CategoryID") int CategoryID,
                                       @Field("CountryID") int CountryID,
                                       @Field("LastModifyDate") String LastModifyDate,
                                       @Field("WebService_UserName") String WebService_UserName,
                                       @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Ten fields in a fixed order; DiscountFrom and DiscountTo are strings passed through
     * unchanged, and Category, Area, CountryID and LastRow are ints.
     */
    @FormUrlEncoded
    @POST("WS_SearchPagging")
    Call<ResponseBody> getSearchPagging(@Field("KeyWord") String KeyWord,
                                        @Field("Category") int Category,
                                        @Field("Area") int Area,
                                        @Field("DiscountFrom") String DiscountFrom,
                                        @Field("DiscountTo") String DiscountTo,
                                        @Field("Address") String Address,
                                        @Field("CountryID") int CountryID,
                                        @Field("LastRow") int LastRow,
                                        @Field("WebService_UserName") String WebService_UserName,
                                        @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Posts only Countryid and the credential fields to WS_GetAppSetting; the response body is raw
     * and parsed by the caller.
     */
    @FormUrlEncoded
    @POST("WS_GetAppSetting")
    Call<ResponseBody> getSettings(@Field("Countryid") int Countryid,
                                   @Field("WebService_UserName") String WebService_UserName,
                                   @Field("WebService_UserPassword") String WebService_UserPassword);



    /**
     * The nationality is sent under the field name NatinalityID exactly as written, which the
     * server must accept, so the annotation must not be changed independently of it.
     */
    @FormUrlEncoded
    @POST("WS_UpdateUserInfo")
    Call<ResponseBody> getUpdateUserInfo(@Field("UserID") int UserID,
                                         @Field("BirthDate") String BirthDate,
                                         @Field("Gender") String Gender,
                                         @Field("NatinalityID") int NatinalityID,
                                         @Field("Email") String Email,
                                         @Field("WebService_UserName") String WebService_UserName,
                                         @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * PayemntTypeID and Key are ints sent as decimal text; the field names are used exactly as
     * written in the annotations.
     */
    @FormUrlEncoded
    @POST("WS_Renew")
    Call<ResponseBody> get_Renew(@Field("UserID") int UserID,
                                 @Field("SubscriptionTypeID") int SubscriptionTypeID,
                                 @Field("PayemntTypeID") int PayemntTypeID,
                                 @Field("Key") int Key,
                                 @Field("WebService_UserName") String WebService_UserName,
                                 @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Besides Mobile and Password, the body carries DeviceSerial and a target string whose
     * accepted values are defined by the server.
     */
    @FormUrlEncoded
    @POST("WS_Login")
    Call<ResponseBody> getlogin(@Field("Mobile") String Mobile,
                                @Field("Password") String Password,
                                @Field("DeviceSerial") String DeviceSerial,
                                @Field("target") String target,
                                @Field("WebService_UserName") String WebService_UserName,
                                @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * UserID is a String here, so a caller holding an int user id must convert it before the call.
     */
    @FormUrlEncoded
    @POST("WS_GetMerchantDeatilsByUserByCountry")
    Call<ResponseBody> getshopDetailSlider(@Field("MerchantID") int merchantID,
                                                    @Field("UserID") String UserID,
                                                    @Field("CountryID") int CountryID,
                                                    @Field("WebService_UserName") String WebService_UserName,
                                                    @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Both Token and State are strings here, unlike the boolean State of addOrRemoveFromFavourite,
     * and WebService_UserPassword is an int.
     */
    @FormUrlEncoded
    @POST("WS_UpdateDeviceNoticationState")
    Call<ResponseBody> setNotificationState(@Field("Token") String Token,
                                            @Field("State") String State,
                                            @Field("WebService_UserName") String WebService_UserName,
                                            @Field("WebService_UserPassword") int WebService_UserPassword);


}
