/*
 * Retrofit calls for member profile data: GET /members returns a Member, and a form-encoded PUT to
 * the same path sends face, sex, nickname and birthday and returns a Member.
 */
package app.member.api

import com.dorlalio.dolamall.bean.mine.Member
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT

interface MemberApi {

    /**
     * 获取会员资料
     */
    @GET("/members")
    fun getMembers(): Observable<Member>

    /**
     * 更新会员资料
     */
    @FormUrlEncoded
    @PUT("/members")
    fun updateMember(
            @Field("face") face: String,
            @Field("sex") sex: Int,
            @Field("nickname") nickname: String,
            @Field("birthday") birthday: String
    ): Observable<Member>
}
