/*
 * Declares the Retrofit suspend endpoints the app calls, in two groups. JSON calls sit under the
 * tab2read v2 paths. DODP calls all POST to the root path with a caller-built RequestBody, and the
 * body alone picks the operation. Each method returns a Retrofit Response, so an HTTP error status
 * comes back as a value with isSuccessful false instead of an exception, while network failures
 * still throw. Seven calls share the BaseApiResponse envelope as their result type.
 */
package com.talvalix.tab2read.service

import com.talvalix.tab2read.data.auth.RequestOTPModel
import com.talvalix.tab2read.data.auth.RequestOTPResponse
import com.talvalix.tab2read.data.auth.VerifyOTPModel
import com.talvalix.tab2read.data.auth.VerifyOTPResponse
import com.talvalix.tab2read.data.braille.DownloadBrailleResponse
import com.talvalix.tab2read.data.comment.AddCommentModel
import com.talvalix.tab2read.data.comment.AddCommentResponse
import com.talvalix.tab2read.data.comment.DeleteCommentRequest
import com.talvalix.tab2read.data.comment.ListCommentResponse
import com.talvalix.tab2read.data.comment.UpdateFlagRequest
import com.talvalix.tab2read.data.comment.UpdateLikeRequest
import com.talvalix.tab2read.data.deeplink.CreateDeepLinkRequest
import com.talvalix.tab2read.data.deeplink.CreateDeepLinkResponse
import com.talvalix.tab2read.data.dodp.bookmark.GetBookmarkResponseEnvelope
import com.talvalix.tab2read.data.dodp.bookmark.UpdateBookmarkResponseEnvelope
import com.talvalix.tab2read.data.dodp.category.GetListCategoryResponse
import com.talvalix.tab2read.data.dodp.content.GetContentMetaDataResponse
import com.talvalix.tab2read.data.dodp.favorite.FavoriteResponse
import com.talvalix.tab2read.data.dodp.issue.IssueContentResponseEnvelope
import com.talvalix.tab2read.data.dodp.logoff.LogOffBodyResponse
import com.talvalix.tab2read.data.dodp.logon.LogOnBodyResponse
import com.talvalix.tab2read.data.dodp.reading.SetReadingBodyResponse
import com.talvalix.tab2read.data.dodp.resource.GetContentResourceResponse
import com.talvalix.tab2read.data.notification.ListNotificationResponse
import com.talvalix.tab2read.data.notification.SetReadNotificationRequest
import com.talvalix.tab2read.data.notification.UpdateFCMTokenRequest
import com.talvalix.tab2read.data.profile.UserInfoResponse
import com.talvalix.tab2read.data.radio.ChannelRadioModel
import com.talvalix.tab2read.data.rating.RatingResponse
import com.talvalix.tab2read.data.rating.UpdateRatingRequest
import com.talvalix.tab2read.data.rating.UpdateRatingResponse
import com.talvalix.tab2read.data.server.DodpServerModel
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiService {
    /**
     * Leading slashes make every path absolute. Retrofit resolves each one against the host of the
     * base URL and drops any path the base URL carries.
     */
    @POST("/tab2read/v2/auth/request_otp")
    suspend fun requestOTP(@Body otpModel: RequestOTPModel): Response<RequestOTPResponse>

    @POST("/tab2read/v2/auth/verify_otp")
    suspend fun verifyOTP(@Body otpModel: VerifyOTPModel): Response<VerifyOTPResponse>

    @POST("/tab2read/v2/notification/update_token")
    suspend fun updateFCMToken(@Body model: UpdateFCMTokenRequest): Response<BaseApiResponse>

    /**
     * Uses a POST with no request body, unlike the GET used by the other list reads in this
     * interface.
     */
    @POST("/tab2read/v2/notification/list_message")
    suspend fun getListNotification(): Response<ListNotificationResponse>

    @POST("/tab2read/v2/notification/set_read_message")
    suspend fun setReadNotificationMessage(@Body model: SetReadNotificationRequest): Response<BaseApiResponse>

    /**
     * This path lies outside the tab2read prefix, like the root-path DODP calls below.
     */
    @GET("/user_info")
    suspend fun getUserInfo(): Response<UserInfoResponse>

    @POST("/tab2read/v2/create_deeplink")
    suspend fun createDeepLinkBook(@Body request: CreateDeepLinkRequest): Response<CreateDeepLinkResponse>

    /**
     * Every call from here through setBookmark POSTs to the same root URL, so the server tells
     * them apart only by the RequestBody contents. The declared return type decides which class
     * the converter parses the reply into. A body built for one operation but sent through another
     * method would be parsed as the wrong type.
     */
    @POST("/")
    suspend fun loginDODP(@Body login: RequestBody): Response<LogOnBodyResponse>

    @POST("/")
    suspend fun logoffDODP(@Body login: RequestBody): Response<LogOffBodyResponse>

    /**
     * Returns the raw ResponseBody instead of a parsed model, so the caller must read and close
     * the stream itself.
     */
    @POST("/")
    suspend fun getServiceAttribute(@Body model: RequestBody): Response<ResponseBody>

    @POST("/")
    suspend fun setReadingSystemAttribute(@Body model: RequestBody): Response<SetReadingBodyResponse>

    @POST("/")
    suspend fun getListCategory(@Body model: RequestBody): Response<GetListCategoryResponse>

    @POST("/")
    suspend fun getContentMetaData(@Body model: RequestBody): Response<GetContentMetaDataResponse>

    @POST("/")
    suspend fun getIssueContent(@Body model: RequestBody): Response<IssueContentResponseEnvelope>

    @POST("/")
    suspend fun getContentResource(@Body model: RequestBody): Response<GetContentResourceResponse>

    @POST("/")
    suspend fun setFavoriteToBook(@Body model: RequestBody): Response<FavoriteResponse>

    @POST("/")
    suspend fun getBookmark(@Body model: RequestBody): Response<GetBookmarkResponseEnvelope>

    @POST("/")
    suspend fun setBookmark(@Body model: RequestBody): Response<UpdateBookmarkResponseEnvelope>

    /**
     * Retrofit inserts bookId into the {book-id} segment and URL-encodes it, so a slash inside an
     * id does not create an extra path segment.
     */
    @GET("/tab2read/v2/braille/{book-id}")
    suspend fun getListBraille(@Path("book-id") bookId: String): Response<DownloadBrailleResponse>

    /**
     * The server list arrives as a bare JSON array rather than inside an envelope. The radio and
     * TV channel lists below work the same way.
     */
    @GET("/tab2read/v2/dodp_list")
    suspend fun getListDodp(): Response<List<DodpServerModel>>

    @GET("/tab2read/v2/live/radio")
    suspend fun getListRadio(): Response<List<ChannelRadioModel>>

    @GET("/tab2read/v2/live/tv")
    suspend fun getListTV(): Response<List<ChannelRadioModel>>

    @GET("/tab2read/v2/social/comment/{book-id}")
    suspend fun getListComments(@Path("book-id") bookId: String): Response<ListCommentResponse>

    @GET("/tab2read/v2/rating/{book-id}")
    suspend fun getBookRating(@Path("book-id") bookId: String): Response<RatingResponse>

    /**
     * Posts to the same comment path that getListComments reads and deleteComments targets. Only
     * the HTTP method selects the action.
     */
    @POST("/tab2read/v2/social/comment/{book-id}")
    suspend fun postNewComments(@Path("book-id") bookId: String, @Body commentMessageModel: AddCommentModel): Response<AddCommentResponse>

    @HTTP(method = "DELETE", path = "/tab2read/v2/social/comment/{book-id}", hasBody = true)
    suspend fun deleteComments(@Path("book-id") bookId: String, @Body comment: DeleteCommentRequest): Response<BaseApiResponse>

    /**
     * Both path segments are filled from the arguments. For example, ratingType "story" and bookId
     * "42" give /tab2read/v2/rating/story/42.
     */
    @POST("/tab2read/v2/rating/{rating-type}/{book-id}")
    suspend fun updateBookRating(
        @Path("rating-type") ratingType: String,
        @Path("book-id") bookId: String,
        @Body request: UpdateRatingRequest
    ): Response<UpdateRatingResponse>

    /**
     * Like and unlike share one path and body type and differ only in POST versus DELETE. Flag and
     * cancel-flag are paired the same way.
     */
    @POST("/tab2read/v2/social/comment/like/{comment-id}")
    suspend fun likeComments(@Path("comment-id") commentId: String, @Body request: UpdateLikeRequest): Response<BaseApiResponse>

    @HTTP(method = "DELETE", path = "/tab2read/v2/social/comment/like/{comment-id}", hasBody = true)
    suspend fun unlikeComments(@Path("comment-id") commentId: String, @Body request: UpdateLikeRequest): Response<BaseApiResponse>

    @POST("/tab2read/v2/social/comment/flag/{comment-id}")
    suspend fun flagComment(@Path("comment-id") commentId: String, @Body request: UpdateFlagRequest): Response<BaseApiResponse>

    @HTTP(method = "DELETE", path = "/tab2read/v2/social/comment/flag/{comment-id}", hasBody = true)
    suspend fun cancelFlagComment(@Path("comment-id") commentId: String, @Body request: UpdateFlagRequest): Response<BaseApiResponse>
}
