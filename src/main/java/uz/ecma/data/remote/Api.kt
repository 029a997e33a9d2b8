/*
 * Retrofit endpoints resolved against the base URL; each suspend call returns the Gson-decoded
 * body or throws on an HTTP or network failure.
 */
package uz.ecma.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import uz.ecma.domain.models.*

const val BASE_URL = "http://app-server.example/"

interface Api {
    @GET("version") suspend fun version(): DatabaseVersion
    @GET("operators") suspend fun operators(): List<Operator>
    @GET("menu") suspend fun menu(): List<Menu>
    @GET("catalog") suspend fun catalog(): Catalog
    @POST("token") suspend fun token(@Body body: TokenBody): Token
}
