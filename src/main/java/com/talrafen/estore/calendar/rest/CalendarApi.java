/*
 * Declares the calendar HTTP calls for Retrofit's older RestAdapter API. Each method POSTs its
 * argument as the request body and returns an Observable that emits the parsed response. Only
 * getCalendarModule puts a value in the URL: its appId argument fills the path segment. The month
 * and day schedule calls share the same ScheduleRequest body type and differ only in endpoint and
 * response type. Every path is relative to the endpoint set on the RestAdapter that creates this
 * interface.
 */
package com.talrafen.estore.calendar.rest;

import com.talrafen.estore.calendar.model.CalendarResponse;
import com.talrafen.estore.calendar.model.DayScheduleResponse;
import com.talrafen.estore.calendar.model.masters.MastersRequest;
import com.talrafen.estore.calendar.model.masters.MastersResponse;
import com.talrafen.estore.calendar.model.monthSchedule.MonthScheduleResponse;
import com.talrafen.estore.calendar.model.monthSchedule.ScheduleRequest;
import com.talrafen.estore.calendar.model.order.OrderRequest;
import com.talrafen.estore.calendar.model.order.OrderResponse;
import com.talrafen.estore.calendar.model.services.ServicesRequest;
import com.talrafen.estore.calendar.model.services.ServicesResponse;
import com.talrafen.estore.main.rest.ModuleName;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface CalendarApi {

    /**
     * The presenter fills appId from a string resource and sends the module name, platform and
     * user token as the body.
     */
    @POST("/estore/module/{appId}")
    Observable<CalendarResponse> getCalendarModule(@Path("appId") String appId,
                                                   @Body ModuleName moduleName);

    @POST("/Calendar/GetMonthSchedule/")
    Observable<MonthScheduleResponse> getMonthSchedule(@Body ScheduleRequest something);

    @POST("/Calendar/GetDaySchedule/")
    Observable<DayScheduleResponse> getDaySchedule(@Body ScheduleRequest something);

    @POST("/Calendar/GetMasters/")
    Observable<MastersResponse> getMasters(@Body MastersRequest something);

    @POST("/Calendar/GetServices/")
    Observable<ServicesResponse> getServices(@Body ServicesRequest something);

    @POST("/Calendar/AddRecordOrder/")
    Observable<OrderResponse> sendOrder(@Body OrderRequest something);

}
