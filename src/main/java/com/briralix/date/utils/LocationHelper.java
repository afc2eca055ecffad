/*
 * Runs AMap location updates in battery-saving mode once a minute and reports fixes to the server.
 * startLocation must be called first, because it creates the client that the upload callback later
 * stops and destroys. For a fix with error code 0, the listener stores the district and city in
 * shared prefs. When the city is non-empty, it also posts 'city-district' and the coordinates,
 * then calls onLocationUpdated on a new ZimMyDateService. A successful address upload broadcasts
 * location.reportsucc with the city and ends locating.
 */
package com.briralix.date.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.service.ZimMyDateService;

import java.util.HashMap;

public class LocationHelper {
    /**
     * Set only by startLocation. The address upload callback calls stopLocation and onDestroy on
     * it.
     */
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;


    //声明定位回调监听器
    public AMapLocationListener locationListener = aMapLocation -> {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                double latitude = aMapLocation.getLatitude();//获取纬度
                double longitude = aMapLocation.getLongitude();//获取经度
                String city = aMapLocation.getCity();
                String district = aMapLocation.getDistrict();

                // The district is stored only when present, so an earlier value survives a fix
                // that has none.
                if (!TextUtils.isEmpty(aMapLocation.getDistrict())) {
                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "district", aMapLocation.getDistrict());
                }
                // The city is stored with every '市' removed, or as an empty string when missing.
                // Example: 上海市 is saved as 上海.
                SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "city", TextUtils.isEmpty(city) ? "" : city.replace("市", ""));

                Log.e("hzl", "getCity: " + city);
                Log.e("hzl", "district: " + district);
                Log.e("hzl", "lat: " + latitude);
                Log.e("hzl", "lng: " + longitude);
                // Uploads happen only when the city is non-empty. The district may still be null
                // here, and string concatenation writes a null district as 'null'.
                if (!TextUtils.isEmpty(city)) {
                    uploadAddress(city + "-" + district);
                    uploadLocation(latitude,longitude);
                    // A new service object is created for this call rather than an existing one
                    // being looked up.
                    ZimMyDateService zimMyDateService=new ZimMyDateService();
                    zimMyDateService.onLocationUpdated();
                }
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    };

    private void uploadLocation(double latitude, double longitude) {
        HashMap<String, String> params = new HashMap<>();
        // Coordinates are sent as decimal strings built by concatenation. Example: 30.25 becomes
        // '30.25'.
        params.put("userid", ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance()));
        params.put("lat", latitude + "");
        params.put("lng", longitude + "");
        String url = "https://chat.example/chatserver//api/user/location/save";
        HttpClient.getInstance().doPost(url, params, new HttpCallback() {
            @Override
            public void onFailure(String message) {
                Log.e("exception", message);
            }

            @Override
            public void onSuccess(String result) {
                Log.e("zml", "上传经纬度 res:" + result);
            }
        });
    }



    private void uploadAddress(String address) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance()));
        params.put("address", address);
        String url = "https://chat.example/chatserver//api/user/address/update";
        HttpClient.getInstance().doPost(url, params, new HttpCallback() {
            @Override
            public void onFailure(String message) {
                Log.e("exception", message);
            }

            @Override
            public void onSuccess(String result) {

                Log.e("zml", "上传位置 res:" + result);
                // The city is recovered from the 'city-district' string by taking the part before
                // the first '-'.
                ZimChatApplication_keyuan.getInstance().sendBroadcast(new Intent("location.reportsucc").putExtra("city", address.split("-")[0]));

                // Updates end after the first successful address upload. If the upload fails, the
                // once-a-minute updates keep running.
                locationClient.stopLocation();
                locationClient.onDestroy();

            }
        });
    }


    public void startLocation() {
        //声明AMapLocationClient类对象
        locationClient = new AMapLocationClient(ZimChatApplication_keyuan.getInstance());
        //声明AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
       //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 60000 ms gives one fix per minute until stopped.
        locationOption.setInterval(60000L);

        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);

        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }
}
