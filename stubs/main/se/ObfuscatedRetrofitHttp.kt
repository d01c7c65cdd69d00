// The shrunk names of Retrofit's HTTP annotations (retrofit2.http) that the WordPress client uses:
// f_2 = @GET, t_2 = @Query, s_2 = @Path.
package se

typealias f_2 = retrofit2.http.GET
typealias t_2 = retrofit2.http.Query
typealias s_2 = retrofit2.http.Path
